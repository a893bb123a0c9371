/*
 * Presenter contract for loading one page of sites filtered by state and keyword.
 */
package site;

import com.sylerix.medihome.component.base.BaseContract;

public interface SitePresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {
    void loadSites(int stateId, String keyword, int page, boolean refresh);
}
