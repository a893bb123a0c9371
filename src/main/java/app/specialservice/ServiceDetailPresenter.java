/*
 * Presenter contract for fetching one service's detail by service and site key.
 */
package app.specialservice;

import com.sylerix.medihome.component.base.BaseContract;

public interface ServiceDetailPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void fetchService(String serviceKey, String siteKey);
}
