package com.privorix.nimlib;

import android.content.Context;

/**
 * Holds the application context for the nimlib code (toasts, preferences). SdkHelper.init sets
 * it.
 */
public class NimApp {
    private static final NimApp sInstance = new NimApp();
    private Context appContext;

    public static NimApp getInstance() {
        return sInstance;
    }

    private NimApp() {
    }

    /**
     * Null until setAppContext runs; Preferences fails before that.
     */
    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        // Keeps the application context, so the static holder never keeps an Activity alive.
        this.appContext = context.getApplicationContext();
    }
}
