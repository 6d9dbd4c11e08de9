/*
 * Stand-in for the Umeng analytics SDK class com.umeng.analytics.MobclickAgent (it would report
 * page visits to the maker's servers). Here it does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
