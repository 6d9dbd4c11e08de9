package com.privorix.medicalnetwork.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息: each message gets its own short Toast.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
