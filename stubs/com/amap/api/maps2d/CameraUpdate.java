/*
 * Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.CameraUpdate (a camera move, made by
 * CameraUpdateFactory and applied by AMap.moveCamera).
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdate {

    static final int ZOOM_TO = 1;
    static final int POSITION = 2;
    static final int BOUNDS = 3;

    final int kind;
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int padding;

    CameraUpdate(int kind, LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.kind = kind;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this move, given the camera before it and the view size in pixels.
     */
    CameraPosition apply(CameraPosition current, int width, int height) {
        switch (kind) {
            case ZOOM_TO:
                return new CameraPosition(current.target, zoom);
            case POSITION:
                return new CameraPosition(target, zoom);
            default:
                return MapProjection.fit(bounds, padding, width, height);
        }
    }
}
