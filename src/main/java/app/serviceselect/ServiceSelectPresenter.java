/*
 * Declares the single presenter call that loads appointment services for a site code.
 */
package app.serviceselect;

import com.sylerix.medihome.component.base.BaseContract;

public interface ServiceSelectPresenter <V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadServices(boolean checkEthnic, final String siteCode);
}
