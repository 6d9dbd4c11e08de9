package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.privorix.medicalnetwork.R;

/**
 * 我的优惠券 (from Wodexiaoxi). The app has no list of the user's coupons yet (a code is checked in
 * YouhuimaActivity), so the page shows its empty state.
 */
public class Youhuiquan extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youhuiquan);
        // The back row is the only view wired to this listener; any other id reaching onClick is
        // ignored.
        findViewById(R.id.ll_youhuiquan_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_youhuiquan_back:
                // Closes this page and returns to the screen that opened it.
                finish();
                break;

            default:
                break;
        }
    }
}
