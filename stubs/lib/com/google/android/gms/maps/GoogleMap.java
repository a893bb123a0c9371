// Part of the Google Maps stand-in (see MapView): keeps the markers and the camera; map type, style and the
// my-location layer are kept and draw nothing.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2;
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private boolean myLocationEnabled;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView icon = new ImageView(view.getContext());
        // Without an icon the ImageView stays empty and the marker shows nothing, unlike Google
        // Maps, which draws its default pin.
        if (options.getIcon() != null) {
            icon.setImageBitmap(options.getIcon().getBitmap());
        }
        icon.setContentDescription(options.getTitle());
        final Marker marker = new Marker(options, icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, or one that returns false, this stub only opens the info
                // window; Google Maps also moves the camera to the marker.
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
            }
        });
        markers.add(marker);
        view.addView(icon, MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT);
        return marker;
    }

    public void clear() {
        for (Marker marker : markers) {
            view.removeView(marker.getIconView());
        }
        markers.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        view.requestLayout();
    }

    /** No animation: the camera is where it goes at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Each marker's icon stands with its bottom centre on the marker's place, at 256 pixels per world at zoom 0. */
    void placeMarkers(int width, int height) {
        double pixelsPerDegree = 256 * Math.pow(2, cameraZoom) / 360;
        for (Marker marker : markers) {
            View icon = marker.getIconView();
            LatLng position = marker.getPosition();
            icon.setTranslationX((float) (width / 2.0 + (position.longitude - cameraTarget.longitude) * pixelsPerDegree
                    - icon.getWidth() / 2.0));
            // Latitude is scaled linearly rather than by Google Maps' Mercator projection, so
            // markers far from the camera's latitude drift from their true place.
            icon.setTranslationY((float) (height / 2.0 - (position.latitude - cameraTarget.latitude) * pixelsPerDegree
                    - icon.getHeight()));
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        return true;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }
}
