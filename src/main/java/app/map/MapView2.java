/*
 * View contract for receiving and showing a list of loaded sites.
 */
package app.map;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.response.Site;

import java.util.List;

public interface MapView2 extends BaseContract.View {

    void showSites(List<Site> sites);

}
