/*
 * Presenter contract that fetches one page of special services for a search keyword and site code.
 */
package specialservice;

import com.sylerix.medihome.component.base.BaseContract;

public interface SpecialServicePresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void fetchServices(String keyword, String siteCode, int pageNumber, boolean reset);
}
