package com.privorix.medicalnetwork.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 提示信息: one Toast is reused, so a new message replaces the one on screen instead of queuing
 * behind it.
 */
public class MyToastUtils {

    private static Toast toast;

    private MyToastUtils() {
    }

    /**
     * Shows msg briefly; nothing is shown without a context (e.g. a detached fragment) or text.
     */
    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
