/*
 * Contract for fetching site details for the view.
 */
package app.site;

import com.sylerix.medihome.component.base.BaseContract;

public interface SitePresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void fetchSite();
}
