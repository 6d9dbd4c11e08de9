/*
 * Stand-in for the AMap 2D map SDK interface com.amap.api.maps2d.LocationSource (what feeds the
 * map's my-location layer).
 */
package com.amap.api.maps2d;

import android.location.Location;

/**
 * The map activates its location source while my-location is enabled and the map view is resumed,
 * and deactivates it otherwise. The source reports fixes to the listener it was activated with.
 */
public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
