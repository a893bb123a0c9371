/*
 * Callbacks the history presenter makes on its view: a page of results with the reset flag, an
 * updated patient record, and a full reload.
 */
package app.history;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.KetQuaKham;

import java.util.List;

public interface ExamHistoryView extends BaseContract.View {

    void showResults(List<KetQuaKham> results, boolean reset);

    void onPatientRecordUpdated(PatientRecord patientRecord);

    void reloadData();
}
