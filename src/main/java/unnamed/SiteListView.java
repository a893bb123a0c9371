/*
 * View callbacks for the site list: a page of sites with its clear flag, or an error message.
 */
package unnamed;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Site;

import java.util.List;

public interface SiteListView extends BaseContract.View {

    void showSites(List<Site> sites, boolean clear);

    void onGetDataError(String message);
}
