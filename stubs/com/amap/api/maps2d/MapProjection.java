/*
 * Part of the stand-in for the AMap 2D map SDK (com.amap.api.maps2d): the Web Mercator sums that
 * place coordinates on the plain map view. Not an SDK class.
 */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

/**
 * World coordinates: at zoom z the whole world is a square of 256 * 2^z pixels, x growing east
 * and y growing south.
 */
final class MapProjection {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 19f;

    private MapProjection() {
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double x(double longitude, float zoom) {
        return (longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    static double y(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static LatLng toLatLng(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double longitude = x / size * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    /** Metres per pixel at a latitude and zoom. */
    static double metresPerPixel(double latitude, float zoom) {
        return 40075016.686 * Math.cos(Math.toRadians(latitude)) / worldSize(zoom);
    }

    /**
     * The camera that shows the bounds centred, as large as fits in width x height less the
     * padding on each side.
     */
    static CameraPosition fit(LatLngBounds bounds, int padding, int width, int height) {
        double west = x(bounds.southwest.longitude, 0);
        double east = x(bounds.northeast.longitude, 0);
        double north = y(bounds.northeast.latitude, 0);
        double south = y(bounds.southwest.latitude, 0);
        double spanX = east - west;
        double spanY = south - north;
        double freeX = Math.max(1, width - 2 * padding);
        double freeY = Math.max(1, height - 2 * padding);
        double scale = Math.min(spanX > 0 ? freeX / spanX : Double.MAX_VALUE,
                spanY > 0 ? freeY / spanY : Double.MAX_VALUE);
        float zoom = clampZoom((float) (Math.log(scale) / Math.log(2)));
        LatLng centre = toLatLng((west + east) / 2, (north + south) / 2, 0);
        return new CameraPosition(centre, zoom);
    }
}
