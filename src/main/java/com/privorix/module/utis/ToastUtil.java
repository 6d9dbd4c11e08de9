/*
 * Shows toast messages from any thread by posting work to the main looper. It reuses one shared
 * Toast, so a new message replaces the text and duration of the current toast instead of queueing
 * a second one.
 */
package com.privorix.module.utis;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.privorix.medicalnetwork.AppController;

public class ToastUtil {
	private static final String TAG = ToastUtil.class.getSimpleName();
	
	/**
	 * Bound to the main looper, so the posted runnables run on the UI thread whatever thread the
	 * caller is on.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());

	private static Toast toast = null;
	private static Object synObj = new Object();

	public static void showMessage(final String msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final int msg) {
		showMessage(msg, Toast.LENGTH_SHORT);
	}

	/**
	 * Null or empty text is logged and dropped. The int overload has no such check.
	 */
	public static void showMessage(final CharSequence msg, final int len) {
		if(msg != null && !msg.equals("")){
			handler.post(new Runnable() {
				public void run() {
					// Guards creating and reusing the single shared toast.
					synchronized (synObj) {
						if (toast != null) {
							toast.setText(msg);
							toast.setDuration(len);
						} else {
							toast = Toast.makeText(AppController.getInstance(), msg, len);
						}
						toast.show();
					}
				}
			});
		}else{
			Trace.w(TAG, "[ToastUtil] response message is null.");
		}
		
	}

	/**
	 * The int is passed to the Toast calls as a string resource id.
	 */
	public static void showMessage(final int msg, final int len) {
		handler.post(new Runnable() {
			public void run() {
				synchronized (synObj) {
					if (toast != null) {
						toast.setText(msg);
						toast.setDuration(len);
					} else {
						toast = Toast.makeText(AppController.getInstance(), msg, len);
					}
					toast.show();
				}
			}
		});
	}

}
