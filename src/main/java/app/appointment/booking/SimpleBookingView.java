package app.appointment.booking;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.datlich.TimeTableResponse;

/**
 * Same callbacks as BookingView, minus showSpecializations and showDoctors.
 */
public interface SimpleBookingView extends BaseContract.View{
    void showTimeTables(TimeTableResponse timeTables);
    void onAppointmentSubmitted();
    void showError(String s);
}
