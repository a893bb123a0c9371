/*
 * View callback that receives the site produced by the site presenter.
 */
package app.booking.site;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Site;

public interface SiteView extends BaseContract.View {

	void onSiteSelected(Site site);

}
