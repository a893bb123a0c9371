/*
 * Presenter contract for the examination history screen: paged loading, deleting an examination,
 * and reloading the patient record for a site.
 */
package app.history;

import com.sylerix.medihome.component.base.BaseContract;

public interface ExamHistoryPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadResults(String patientRecordCode, int page, boolean reset);

    void finishRecord(String examinationCode);

    void loadPatientRecord(String siteCode, String patientRecordCode);
}
