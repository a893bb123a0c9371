/*
 * Presenter contract that loads appointment services for a site code, given the isEthnic flag.
 */
package appointment2;

import com.sylerix.medihome.component.base.BaseContract;

public interface AppointmentPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadServices(boolean isEthnic, String maCoSo);
}
