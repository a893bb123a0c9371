package app.tellevan;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

public interface ChronicView extends BaseContract.View {
    void showPatientRecord(PatientRecord patientRecord);
    void showNotification(int countUnread, String title);
}
