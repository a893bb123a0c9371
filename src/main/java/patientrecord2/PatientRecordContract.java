/*
 * Declares the patient-record form's presenter calls: create a record, update one by id, and look
 * up an insurance card from a QR code string.
 */
package patientrecord2;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;

import java.util.List;

/**
 * Presenter of the patient-record form (PatientRecordPresenter).
 */
public interface PatientRecordContract<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    /**
     * Takes the existing records alongside the form's fields, which are passed as strings apart
     * from the three booleans.
     */
    void addRecord(List<PatientRecordDto> currentRecords, boolean setDefault, String name, boolean patientGender, String dob,
                   boolean ethnic, String zip, String phone, String address, String weight, String height,
                   String patientId, String healthInsuranceCode);

    void updateRecord(int id, boolean editingDefault, boolean setDefault, String name, boolean patientGender, String dob,
                      boolean ethnic, String zip, String phone, String address, String weight, String height,
                      String patientId, String healthInsuranceCode);

    void lookupInsuranceCard(String qrCode);
}
