/*
 * Logs warnings; concatenating with "" turns a null msg into "null".
 */
package com.privorix.module.utis;

import android.util.Log;

/**
 * 日志输出
 */
public class Trace {

    public static void w(String tag, String msg) {
        Log.w(tag, "" + msg);
    }
}
