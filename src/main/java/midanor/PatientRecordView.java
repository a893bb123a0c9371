/*
 * Callbacks a record-list screen receives: loaded records, a load error message, a changed default
 * record and a finished sync.
 */
package midanor;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;

import java.util.List;

public interface PatientRecordView extends BaseContract.View {

    void onGetDataSuccess(List<PatientRecordDto> midaNor);

    void onGetDataError(String message);

    void onDataChanged();

    void onSyncCompleted();
}
