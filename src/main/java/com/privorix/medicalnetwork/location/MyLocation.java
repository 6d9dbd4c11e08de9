package com.privorix.medicalnetwork.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.privorix.medicalnetwork.AppController;

/**
 * 定位: active(callback) starts locating and hands each fix to the callback (on the main thread)
 * until deactivate(); each fix is also kept as AppController's location. Calling active again
 * while active only replaces the callback.
 */
public class MyLocation implements AMapLocationListener {

    private Context mContext;
    private AMapLocationClient mLocationClient;
    private ICallback<AMapLocation> mCallback;

    public MyLocation(Context context) {
        // The application context keeps the client from holding on to an activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Starts locating; the fixes go to callback.
     */
    public void active(ICallback<AMapLocation> callback) {
        mCallback = callback;
        // The client is made once and reused, so a repeated active only restarts it.
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext);
            mLocationClient.setLocationListener(this);
        }
        mLocationClient.startLocation();
    }

    /**
     * Stops locating; a fix still pending is dropped. Safe to call from the callback.
     */
    public void deactivate() {
        // The callback is cleared first, so no fix reaches it after deactivate.
        mCallback = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            // A destroyed client is not reused; setting it to null lets the next active make a new
            // one.
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A null fix leaves the stored location unchanged.
        if (location == null) {
            return;
        }
        // kept for the searches around the user (AppController.getLocation())
        AppController.getInstance().setLocation(location);
        if (mCallback != null) {
            mCallback.onResult(location);
        }
    }
}
