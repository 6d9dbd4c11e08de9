/*
 * Lets the user type a note and hands it back to the calling screen. Saving puts the text under
 * the extra "beizhu" on the Intent that started this screen and returns it with result code 201,
 * so the caller reads it in onActivityResult. The back row finishes without setting a result.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;

/**
 * 备注页面
 */
public class BeiZhuActivity extends Activity implements View.OnClickListener {

    /** 返回按钮 */
    private LinearLayout ll_beizhu_back;
    /** 保存按钮 */
    private TextView tv_beizhu_save;
    /** 备注内容 */
    private EditText et_beizhu_content;
    /**
     * The starting Intent is reused as the result, so any extras the caller put in come back along
     * with "beizhu".
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beizhu);
        intent = getIntent();
        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        et_beizhu_content = (EditText) findViewById(R.id.et_beizhu_content);
        tv_beizhu_save = (TextView) findViewById(R.id.tv_beizhu_save);
        tv_beizhu_save.setOnClickListener(this);

        ll_beizhu_back = (LinearLayout) findViewById(R.id.ll_beizhu_back);
        ll_beizhu_back.setOnClickListener(this);
    }

    /**
     * 处理页面点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_beizhu_back:
                finish();
                break;

            case R.id.tv_beizhu_save:
                // An empty field sends back an empty string rather than nothing, so the caller
                // always gets the extra after a save.
                if (et_beizhu_content.getText() == null
                        || et_beizhu_content.length() <= 0) {
                    intent.putExtra("beizhu", "");
                    setResult(201, intent);
                    finish();
                }
                saveBeiZhu();
                break;

            default:
                break;
        }
    }

    private void saveBeiZhu() {
        // Concatenating with "" turns the Editable into a plain String for the extra.
        String content = "" + et_beizhu_content.getText();
        intent.putExtra("beizhu", content);
        setResult(201, intent);
        finish();
    }
}
