// Part of the Google Maps stand-in (see MapView): the map's controls, kept; the stand-in draws none.
package com.google.android.gms.maps;

public class UiSettings {
    private boolean mapToolbarEnabled;
    private boolean myLocationButtonEnabled;
    private boolean compassEnabled;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
