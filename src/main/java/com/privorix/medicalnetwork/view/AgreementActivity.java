package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.Constant;

/**
 * Shows the user agreement page in a WebView, with a back button that closes the activity.
 */
public class AgreementActivity extends Activity implements View.OnClickListener {
    /**
     * 用户协议
     */
    private WebView wv_yonghuxieyi_content;
    private ImageView iv_yonghuxieyi_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yonghuxieyi);
        initView();
        initData();
    }

    private void initData() {
        // Loads the agreement page of the app's server each time the activity is created.
        wv_yonghuxieyi_content.loadUrl(Constant.agreementUrl);
    }

    private void initView() {
        wv_yonghuxieyi_content = (WebView) findViewById(R.id.wv_yonghuxieyi_content);
        iv_yonghuxieyi_back = (ImageView) findViewById(R.id.iv_yonghuxieyi_back);
        iv_yonghuxieyi_back.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Back only finishes this activity; nothing is returned to the caller.
            case R.id.iv_yonghuxieyi_back:
                finish();
                break;
            default:
                break;
        }
    }
}
