/*
 * Both methods return an indeterminate ProgressDialog carrying the given message; the second also
 * passes a theme resource to the dialog's constructor.
 */
package com.framework.base;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 对话框工具: builds (but does not show) the dialogs used by BaseActivity.
 */
public class MsgDialog {

    public static ProgressDialog progress(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        // Indeterminate, so the dialog spins without a progress value and no maximum needs
        // setting.
        dialog.setIndeterminate(true);
        dialog.setMessage(msg);
        return dialog;
    }

    public static ProgressDialog progress(Context context, String msg, int theme) {
        ProgressDialog dialog = new ProgressDialog(context, theme);
        dialog.setIndeterminate(true);
        dialog.setMessage(msg);
        return dialog;
    }
}
