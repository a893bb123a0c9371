/*
 * Presenter contract adding one request: load an appointments page, flagging full reloads.
 */
package app.ui.appointment;

import com.sylerix.medihome.component.base.BaseContract;

public interface AppointmentPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadAppointments(int page, boolean loadedFromApi);
}
