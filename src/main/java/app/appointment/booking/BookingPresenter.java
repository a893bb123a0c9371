/*
 * Declares the presenter contract for the full booking flow: load a site's specialties, load a
 * page of doctors, load a doctor's time slots for a date, then submit the chosen appointment.
 */
package app.appointment.booking;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;
import com.sylerix.medihome.data.model.response.special.AppointmentUserSpecialService;

public interface BookingPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V>{
    void loadSpecializations(String siteCode, String specialtyName);
    /**
     * page picks which page of doctors to fetch; the implementation asks for 50 doctors per page.
     */
    void loadDoctors(boolean onlineService, String siteCode, int specialtyId, String doctorName, int page);
    void loadTimeTables(String doctorId, String selectedDate);
    void submitAppointment(boolean onlineService, PatientRecord patientRecord, AppointmentUserSpecialService service, Doctor doctor, String selectedDate, TimeTable selectedTime, Site site, String symptom);
}
