/*
 * Stand-in for the AMap location SDK class com.amap.api.location.AMapLocation (the device fix).
 * Written from the app's callers: a Location that also carries the city name.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * A position fix with the city it lies in. It is an android.location.Location, so it can be
 * handed to anything that takes a Location (the map's my-location layer does).
 */
public class AMapLocation extends Location {

    private String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String toString() {
        return "AMapLocation[city=" + city + ", latitude=" + getLatitude()
                + ", longitude=" + getLongitude() + ", provider=" + getProvider()
                + ", time=" + getTime() + "]";
    }
}
