package app.patientrecord;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

/**
 * A view for receiving data from the presenter.
 */
public interface RecordView extends BaseContract.View {

  /**
   * Show the record.
   *
   * @param record a {@code PatientRecord} representing the record.
   */
  void showRecord(PatientRecord record);
}
