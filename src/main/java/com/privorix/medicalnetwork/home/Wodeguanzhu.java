/*
 * Shows the followed-items menu and opens one shared detail screen for whichever category row is
 * tapped. onCreate inflates the layout, creates a single Intent and registers this activity as
 * click listener on five rows. onClick then aims that Intent at GuanzhudeContentActivity and tags
 * it with an int from 0 to 3, or closes the screen when the back row is tapped.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.privorix.medicalnetwork.R;

/**
 * 我的关注页面
 *
 */
public class Wodeguanzhu extends Activity implements View.OnClickListener {

    private LinearLayout ll_wdgz_yisheng, ll_wdgz_yaopin, ll_wdgz_yaodian, ll_wdgz_jigou, ll_wdgz_back;

    /**
     * One Intent kept for the activity's lifetime; each click overwrites its target and its
     * "guanzhuParam" extra, so every launch carries the value of the latest tapped row.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wodeguanzhu);
        intent = new Intent();
        initView();
    }

    private void initView() {
        ll_wdgz_yisheng = (LinearLayout) findViewById(R.id.ll_wdgz_yisheng);
        ll_wdgz_yisheng.setOnClickListener(this);
        ll_wdgz_yaopin = (LinearLayout) findViewById(R.id.ll_wdgz_yaopin);
        ll_wdgz_yaopin.setOnClickListener(this);
        ll_wdgz_yaodian = (LinearLayout) findViewById(R.id.ll_wdgz_yaodian);
        ll_wdgz_yaodian.setOnClickListener(this);
        ll_wdgz_jigou = (LinearLayout) findViewById(R.id.ll_wdgz_jigou);
        ll_wdgz_jigou.setOnClickListener(this);
        ll_wdgz_back = (LinearLayout) findViewById(R.id.ll_wdgz_back);
        ll_wdgz_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The target is set before the switch, so it is also set on a back tap, where finish()
        // makes no use of it.
        intent.setClass(this, GuanzhudeContentActivity.class);
        switch (v.getId()) {
            case R.id.ll_wdgz_yisheng:  //医生
                // Each category row sends a distinct int, 0 to 3, in the order of the cases.
                intent.putExtra("guanzhuParam", 0);
                startActivity(intent);
                break;
            case R.id.ll_wdgz_yaopin:  //药品
                intent.putExtra("guanzhuParam", 1);
                startActivity(intent);
                break;
            case R.id.ll_wdgz_yaodian:  //药店
                intent.putExtra("guanzhuParam", 2);
                startActivity(intent);
                break;
            case R.id.ll_wdgz_jigou:  //机构
                intent.putExtra("guanzhuParam", 3);
                startActivity(intent);
                break;
            case R.id.ll_wdgz_back:
                finish();
                break;
        }
    }
}
