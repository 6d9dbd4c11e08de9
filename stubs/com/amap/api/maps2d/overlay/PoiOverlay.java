/*
 * Stand-in for the AMap 2D map SDK class com.amap.api.maps2d.overlay.PoiOverlay (a layer of POI
 * markers). The app only declares a field of this type and never uses it, so it has no members.
 */
package com.amap.api.maps2d.overlay;

public class PoiOverlay {
}
