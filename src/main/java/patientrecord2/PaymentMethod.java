package patientrecord2;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;

/**
 * View of the patient-record form (PatientRecordEditFragment): results of create, update and
 * insurance-card lookup.
 */
public interface PaymentMethod extends BaseContract.View {

    void onRecordCreated(PatientRecord patientRecord);

    void onRecordUpdated(PatientRecord patientRecord);

    void onInsuranceCardLoaded(HealthInsuranceCard healthInsuranceCard);
}
