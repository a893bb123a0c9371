/*
 * Callbacks driven by the booking presenter: one for each loaded list or time table, one for a
 * successful submission, and showError for localized booking errors mapped from server messages.
 */
package app.appointment.booking;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTableResponse;

import java.util.List;

public interface BookingView extends BaseContract.View{
    void showSpecializations(List<Specialization> specializations);
    void showDoctors(List<Doctor> doctors);
    void showTimeTables(TimeTableResponse timeTables);
    void onAppointmentSubmitted();
    void showError(String s);
}
