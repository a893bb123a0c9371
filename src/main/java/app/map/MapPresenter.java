/*
 * Presenter contract for loading sites near a coordinate within a range.
 */
package app.map;

import com.sylerix.medihome.component.base.BaseContract;

public interface MapPresenter<V extends BaseContract.View> extends BaseContract.Presenter<V> {

    void loadSites(double lat, double lon, int range);
}
