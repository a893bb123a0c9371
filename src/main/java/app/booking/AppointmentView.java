/*
 * Callbacks through which AppointmentPresenterImpl delivers lists, prices, booking outcomes and
 * errors to the booking screen.
 */
package app.booking;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentPrice;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Promotion;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.data.model.response.Symptom;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;
import com.sylerix.medihome.data.model.response.datlich.TimeTableResponse;

import java.util.List;

public interface AppointmentView extends BaseContract.View {
    void showSymptoms(List<Symptom> symptoms);
    void showDoctors(List<Doctor> doctors,Doctor selectedDoctor);
    void showAppointmentPrice(AppointmentPrice price);
    /**
     * Called after a paid booking passes checkAppointment, echoing the booking inputs together
     * with the fee.
     */
    void showBookingSuccess(PatientRecord record,AppointmentService service,Doctor doctor,String appointmentDate,String symptoms,TimeTable timeTable,Promotion promotion,AppointmentPrice price);
    /**
     * Carries no detail; getAppointmentPrice calls it for any failure at all.
     */
    void showPriceError();
    void showTimeTable(TimeTableResponse response);
    void showError(String message);
    void showSpecializations(List<Specialization> specializations);
    /**
     * Called once a zero-fee booking has created its appointment and order, when there is no price
     * to show.
     */
    void finishBooking();
}
