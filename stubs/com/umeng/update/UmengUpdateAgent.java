/*
 * Stand-in for the Umeng update SDK class com.umeng.update.UmengUpdateAgent (it would ask the
 * maker's servers for a newer app version). Here it does nothing: there is never an update.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private UmengUpdateAgent() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
