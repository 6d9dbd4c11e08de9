/*
 * Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.model.BitmapDescriptorFactory.
 */
package com.amap.api.maps2d.model;

/**
 * Makes marker icons: the default pin in a hue (degrees on the colour wheel, 0-360), or an icon
 * from a drawable resource.
 */
public final class BitmapDescriptorFactory {

    public static final float HUE_AZURE = 210.0f;

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, hue);
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId, HUE_AZURE);
    }
}
