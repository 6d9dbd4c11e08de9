/*
 * Stand-in for the AMap location SDK client com.amap.api.location.AMapLocationClient (a device:
 * GPS / network positioning). There is no device here, so the position is the one that the
 * settings give, as system properties:
 *   amap.city       city name          (default 北京市)
 *   amap.latitude   degrees            (default 39.9087)
 *   amap.longitude  degrees            (default 116.3975)
 * The settings are read on each startLocation().
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Each startLocation() delivers one fix to the listener, asynchronously: it is posted to the main
 * looper and reaches AMapLocationListener.onLocationChanged there. stopLocation() (or onDestroy())
 * before that drops the pending fix. Calling startLocation() again while a fix is pending does not
 * queue a second one.
 */
public class AMapLocationClient {

    public static final String PROVIDER = "amap";
    static final String DEFAULT_CITY = "北京市";
    static final String DEFAULT_LATITUDE = "39.9087";
    static final String DEFAULT_LONGITUDE = "116.3975";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private Runnable pending;
    private boolean destroyed = false;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (destroyed || pending != null) {
            return;
        }
        final AMapLocation fix = readFix();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (listener != null) {
                    listener.onLocationChanged(fix);
                }
            }
        };
        // Posted once per start, unlike AMap, whose client by default keeps sending fixes at an
        // interval until stopLocation.
        handler.post(pending);
    }

    public void stopLocation() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
        destroyed = true;
    }

    /**
     * Builds the fix from the settings.
     */
    static AMapLocation readFix() {
        AMapLocation fix = new AMapLocation(PROVIDER);
        fix.setCity(System.getProperty("amap.city", DEFAULT_CITY));
        fix.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", DEFAULT_LATITUDE)));
        fix.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", DEFAULT_LONGITUDE)));
        fix.setTime(System.currentTimeMillis());
        return fix;
    }
}
