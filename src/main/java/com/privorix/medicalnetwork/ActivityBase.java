package com.privorix.medicalnetwork;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

/**
 * Base of the detail screens: onCreate hands over to initContext(Bundle), which by default calls
 * initContext(), where a screen sets its content. Clicks on R.id.btn_back close the screen;
 * showProgress/dismissProgress show a progress dialog while a request runs.
 */
public abstract class ActivityBase extends FragmentActivity implements View.OnClickListener {

    /** This screen, for use inside listeners */
    protected Activity mAct;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initContext, so listeners built there can use it.
        mAct = this;
        initContext(savedInstanceState);
    }

    /**
     * Builds the screen.
     */
    protected abstract void initContext();

    /**
     * Builds the screen when it needs the saved state; calls initContext() unless overridden.
     */
    protected void initContext(Bundle savedInstanceState) {
        // A subclass that overrides this method must call initContext() itself if it still needs
        // it.
        initContext();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here. Subclasses that listen to other views override
        // this and call super for back.
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    /**
     * Shows a progress dialog with the message ("加载中..." when it is empty).
     */
    protected void showProgress(String message) {
        // A dialog shown on a finishing activity can leak its window.
        if (isFinishing()) {
            return;
        }
        // One dialog is reused. A repeated call only updates the message of the dialog already
        // showing.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, or the dialog's window leaks.
        dismissProgress();
        super.onDestroy();
    }
}
