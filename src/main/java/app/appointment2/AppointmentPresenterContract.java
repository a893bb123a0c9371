/*
 * Presenter contract for loading appointment activities filtered by an integer status.
 */
package app.appointment2;

import com.sylerix.medihome.component.base.BaseContract;

public interface AppointmentPresenterContract<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadAppointments(int i);
}
