/*
 * Callback receiving the fetched site details.
 */
package app.site;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Site;

public interface SiteView extends BaseContract.View {
    void showSite(Site site);
}
