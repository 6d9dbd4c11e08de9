/*
 * Shows the messages menu, with three rows that each open their own screen and two controls that
 * both close it. onCreate inflates the layout, builds one reusable Intent and wires every control
 * to onClick, which picks the target class from the clicked view's id.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privorix.medicalnetwork.R;

/**
 * 我得消息页面
 *
 */
public class Wodexiaoxi extends Activity implements View.OnClickListener {

    private LinearLayout ll_xitongxiaoxi, ll_yishengxinxi, ll_quan, ll_mymsg_back;
    private ImageView iv_fanhui;

    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wodexiaoxi);
        intent = new Intent();
        initView();
    }

    /**
     * Every id looked up here must exist in the wodexiaoxi layout, since each result is
     * dereferenced at once by setOnClickListener.
     */
    private void initView() {
        ll_xitongxiaoxi = (LinearLayout) findViewById(R.id.ll_xitongxiaoxi);
        ll_yishengxinxi = (LinearLayout) findViewById(R.id.ll_yishengxinxi);
        ll_quan = (LinearLayout) findViewById(R.id.ll_quan);
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
        ll_xitongxiaoxi.setOnClickListener(this);
        ll_yishengxinxi.setOnClickListener(this);
        ll_quan.setOnClickListener(this);
        iv_fanhui.setOnClickListener(this);
        ll_mymsg_back= (LinearLayout) findViewById(R.id.ll_mymsg_back);
        ll_mymsg_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_xitongxiaoxi:
                // setClass replaces any target left by an earlier click, so the shared Intent
                // never carries a stale class; no extras are added on this screen.
                intent.setClass(this, Xitongxiaoxi.class);
                startActivity(intent);
                break;
            case R.id.ll_yishengxinxi:
                intent.setClass(this, Yishengxiaoxi.class);
                startActivity(intent);
                break;
            case R.id.ll_quan:
                intent.setClass(this, Youhuiquan.class);
                startActivity(intent);
                break;
            // iv_fanhui and ll_mymsg_back both end the activity, so either back control returns to
            // the previous screen.
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.ll_mymsg_back:
                finish();
                break;
        }
    }
}
