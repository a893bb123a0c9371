/*
 * View callbacks for a site list: a page of results with its refresh flag, or an error message.
 */
package site;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Site;

import java.util.List;

public interface SiteView extends BaseContract.View {
    void onGetDataError(String message);

    void showSites(List<Site> list, boolean refresh);
}
