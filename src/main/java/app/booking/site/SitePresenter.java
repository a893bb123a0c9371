/*
 * Presenter contract for the site step, with a single site fetch.
 */
package app.booking.site;

import com.sylerix.medihome.component.base.BaseContract;

public interface SitePresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

	void fetchSites();

}
