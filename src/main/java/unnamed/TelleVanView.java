/*
 * Callbacks the records presenter uses to hand the fragment a loaded list or a load error message,
 * or to ask it to reload.
 */
package unnamed;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.List;

public interface TelleVanView extends BaseContract.View {
    void reloadRecords();
    void onGetDataError(String stringError);

    void onGetDataSuccess(List<PatientRecord> patientRecords);
}
