/*
 * Forwards warnings and errors to Android Log, concatenating with "" so a null message is logged
 * as the text "null".
 */
package com.privorix.nimlib.innermessage;

import android.util.Log;

/**
 * 日志输出
 */
public class Trace {

    public static void w(String tag, String msg) {
        Log.w(tag, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }
}
