/*
 * Callbacks a presenter uses to deliver loaded data to the screen; RecordPresenterImpl calls each
 * one from a request's success path, and only while the view is attached.
 */
package app.home;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.AppointmentActivity;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

public interface RecordView extends BaseContract.View {
    void showPatientRecord(PatientRecord patientRecord);

    void showChronicDiseaseGroup(ChronicDiseaseGroup chronicDiseaseGroup);

    void showChronicDiseaseBmi(ChronicDiseaseBmi chronicDiseaseBmi);

    void showAppointment(AppointmentActivity appointmentActivity);
}
