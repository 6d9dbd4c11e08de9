package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.Constant;

/**
 * 用户协议: opened from the register screen; shows the agreement page of the server
 * (Constant.agreementUrl) and a back button.
 */
public class AgreementActivity extends Activity implements View.OnClickListener {

    private LinearLayout ll_agreement_back;
    private WebView wv_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initView();
    }

    private void initView() {
        ll_agreement_back = (LinearLayout) findViewById(R.id.ll_agreement_back);
        ll_agreement_back.setOnClickListener(this);
        wv_agreement = (WebView) findViewById(R.id.wv_agreement);
        // Links inside the agreement open in this view, not in a browser.
        wv_agreement.setWebViewClient(new WebViewClient());
        wv_agreement.loadUrl(Constant.agreementUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_agreement_back:
                finish();
                break;
            default:
                break;
        }
    }
}
