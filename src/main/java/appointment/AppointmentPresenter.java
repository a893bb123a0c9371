/*
 * Presenter contract whose single operation loads appointment data for its view.
 */
package appointment;

import com.sylerix.medihome.component.base.BaseContract;

public interface AppointmentPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void getData();
}
