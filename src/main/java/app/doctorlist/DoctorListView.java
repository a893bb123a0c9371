/*
 * Callbacks the presenter uses to deliver results: the site that continues booking, a page of
 * doctors with a flag to replace the list, and the specializations.
 */
package app.doctorlist;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.data.model.response.datlich.Doctor;

import java.util.List;

public interface DoctorListView extends BaseContract.View {

    void onSiteSelected(Site site);

    void showDoctors(List<Doctor> items, boolean needClearData);

    void showSpecializations(List<Specialization> specializations);
}
