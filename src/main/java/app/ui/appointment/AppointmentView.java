/*
 * View contract for the appointment presenter: it receives a loaded page with its full-reload
 * flag, or an error message.
 */
package app.ui.appointment;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.datlich.HenKham;

import java.util.List;

public interface AppointmentView extends BaseContract.View {

    void showAppointments(List<HenKham> items, boolean loadedFromApi);

    void onGetDataError(String message);
}
