/*
 * Shows toasts from any thread by posting to the main looper and reusing one shared Toast, so a
 * new message replaces the text on screen instead of queueing behind the old one.
 */
package com.privorix.nimlib.innermessage;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.privorix.nimlib.NimApp;

public class ToastUtil {
    private static final String TAG = ToastUtil.class.getSimpleName();

    /**
     * Bound to the main looper because a Toast must be created and shown on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created on the first show with the app context from NimApp, then reused with new text and
     * duration.
     */
    private static Toast toast = null;
    private static Object synObj = new Object();

    /**
     * Toast @message
     *
     * @param msg 提示信息
     */

    public static void showMessage(String msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int msg) {
        showMessage(msg, Toast.LENGTH_SHORT);
    }

    /**
     * @param msg 提示信息
     * @param len 显示时间
     */
    public static void showMessage(final CharSequence msg, final int len) {
        // Null or empty text is logged and skipped without touching the toast.
        if (msg == null || msg.equals("")) {
            Trace.w(TAG, "[ToastUtil] response message is null.");
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(NimApp.getInstance().getAppContext(), msg,
                                len);
                    }
                    toast.show();
                }
            }
        });
    }

    /**
     * Here msg is a string resource id, and unlike the text overload there is no empty check.
     */
    public static void showMessage(final int msg, final int len) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (synObj) {
                    if (toast != null) {
                        toast.setText(msg);
                        toast.setDuration(len);
                    } else {
                        toast = Toast.makeText(NimApp.getInstance().getAppContext(), msg,
                                len);
                    }
                    toast.show();
                }
            }
        });
    }
}
