// Part of the Google Maps stand-in (see com.google.android.gms.maps.MapView): a marker on the map, shown as its icon.
package com.google.android.gms.maps.model;

import android.view.View;

public final class Marker {
    private final MarkerOptions options;
    private final View iconView;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, View iconView) {
        this.options = options;
        this.iconView = iconView;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public View getIconView() {
        return iconView;
    }

    /** The stand-in draws no info window; it keeps that the window is open. */
    public void showInfoWindow() {
        infoWindowShown = true;
    }
}
