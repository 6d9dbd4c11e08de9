/*
 * Stand-in for the old AMap location SDK class com.amap.api.location.LocationManagerProxy.
 * The app only declares a field of this type and never uses it, so it has no members;
 * locations come from AMapLocationClient.
 */
package com.amap.api.location;

public class LocationManagerProxy {
}
