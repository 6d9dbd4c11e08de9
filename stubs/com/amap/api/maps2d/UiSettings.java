/*
 * Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.UiSettings (which of the map's own
 * controls are shown).
 */
package com.amap.api.maps2d;

/**
 * The zoom buttons (+/-, bottom right) are shown by default; the my-location button (bottom left,
 * centres the map on the my-location point) is not.
 */
public final class UiSettings {

    private final MapView view;
    boolean zoomControlsEnabled = true;
    boolean myLocationButtonEnabled = false;

    UiSettings(MapView view) {
        this.view = view;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        view.invalidate();
    }
}
