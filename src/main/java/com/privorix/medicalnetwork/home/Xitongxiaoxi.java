package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.privorix.medicalnetwork.R;

/**
 * 系统消息 (from Wodexiaoxi). The app has no source of system messages yet, so the page shows its
 * empty state.
 */
public class Xitongxiaoxi extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xitongxiaoxi);
        // The back row is the only view wired to this listener; any other id reaching onClick is
        // ignored.
        findViewById(R.id.ll_xitongxiaoxi_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_xitongxiaoxi_back:
                // Closes this page and returns to the screen that opened it.
                finish();
                break;

            default:
                break;
        }
    }
}
