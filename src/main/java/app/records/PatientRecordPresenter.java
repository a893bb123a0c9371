/*
 * Presenter contract taking a patient record code; the shown implementation sends a set-default
 * request with it.
 */
package app.records;

import com.sylerix.medihome.component.base.BaseContract;

public interface PatientRecordPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

  void deleteRecord(String patientRecordId);
}
