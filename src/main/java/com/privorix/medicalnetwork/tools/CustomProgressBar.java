package com.privorix.medicalnetwork.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.privorix.medicalnetwork.R;

/**
 * 加载进度条: a small dialog with a spinner, shown while a request runs. show() does nothing
 * once the activity is finishing, and dismiss() is safe after the screen has gone.
 */
public class CustomProgressBar {

    private Context context;
    private Dialog dialog;

    private CustomProgressBar(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(R.layout.tools_progress_bar);
        // Back closes the spinner; a touch outside does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * A progress bar for the given screen.
     */
    public static CustomProgressBar getInstance(Context context) {
        // Each call makes a new dialog; dismiss must be called on the same instance that was
        // shown.
        return new CustomProgressBar(context);
    }

    public void show() {
        // Also skips a second show while one is already showing.
        if (isFinishing() || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    public void dismiss() {
        if (!dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // the window is already gone with its activity
        }
    }

    private boolean isFinishing() {
        // A context that is not an activity never counts as finishing.
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
