/*
 * Presenter contract for a reduced booking flow with only two steps: load a doctor's time slots
 * for a date, then submit the appointment with the same arguments the full booking presenter
 * takes.
 */
package app.appointment.booking;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;
import com.sylerix.medihome.data.model.response.special.AppointmentUserSpecialService;

public interface SimpleBookingPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V>{
    void loadTimeTables(String doctorId, String selectedDate);
    void submitAppointment(boolean onlineService, PatientRecord patientRecord, AppointmentUserSpecialService service, Doctor doctor, String selectedDate, TimeTable selectedTime, Site site, String symptom);
}
