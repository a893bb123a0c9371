/*
 * Presenter contract adding one request for a page of sites by state and keyword.
 */
package unnamed;

import com.sylerix.medihome.component.base.BaseContract;

public interface SiteListPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

	void fetchSites(int stateId, String keyword, int page, boolean forceRefresh);
}
