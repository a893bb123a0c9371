/*
 * Callbacks for the record list: sorted records on success, an error message when loading fails,
 * and a signal that a delete finished.
 */
package patientrecord;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.util.List;

public interface RecordListViewContract extends BaseContract.View {

    void onGetDataSuccess(List<PatientRecord> data);

    void onGetDataError(String message);

    void onDeleteSuccess();
}
