/*
 * Requests the view's data: a site by its code, one filtered page of doctors, and the
 * specialization list.
 */
package app.doctorlist;

import com.sylerix.medihome.component.base.BaseContract;

public interface DoctorListPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadSite(String siteCode);

    void loadDoctorPage(Boolean online, String productId, int specializationId, String date, String keyword, int page, boolean showLoading);

    void loadSpecializations();

}
