/*
 * Takes a coupon code from the user and checks it remotely against the order total passed in by
 * the caller. A tap on the confirm view rejects blank input with a toast; otherwise codeIsEnabled
 * shows a progress bar and sends the code and the priceTotal extra to the loadCoupon method. On
 * success the deduction and the code returned by the server are added to the launching intent,
 * which is handed back with result code 401 before the activity finishes. On failure
 * Utils.showResult reports the error and the activity stays open.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1003M03ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX1003M03RequestData;
import com.privorix.medicalnetwork.data.response.DDX1003M03ResponseData;
import com.privorix.medicalnetwork.tools.CustomProgressBar;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

public class YouhuimaActivity extends Activity implements View.OnClickListener {
    /**
     * 优惠码（Activity）
     */
    private EditText et_youhui_code;
    private TextView tv_youhui_ok;
    private CustomProgressBar bar;
    private AppController myData;
    private RequestQueue requestQueue;
    private RemoteProcess rp;

    private LinearLayout ll_youhui_back;
    /**
     * Holds the launching intent, which is read for priceTotal and then reused as the result
     * intent, so the caller gets back its own extras plus the coupon fields.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youhuima);
        bar = CustomProgressBar.getInstance(YouhuimaActivity.this);
        rp = new RemoteProcess(YouhuimaActivity.this);
        requestQueue = AppController.getInstance().getRequestQueue();
        intent = getIntent();
        initView();
    }

    private void initView() {
        et_youhui_code = (EditText) findViewById(R.id.et_youhui_code);
        tv_youhui_ok = (TextView) findViewById(R.id.tv_youhui_ok);
        tv_youhui_ok.setOnClickListener(this);
        ll_youhui_back = (LinearLayout) findViewById(R.id.ll_youhui_back);
        ll_youhui_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_youhui_back:
                //返回
                 finish();
                 break;
            case R.id.tv_youhui_ok:
                // Whitespace-only input counts as empty because the length check runs on the
                // trimmed text.
                if (et_youhui_code.getText() == null || et_youhui_code.getText().toString().trim().length() <= 0){
                    MyToastUtils.show(YouhuimaActivity.this, "请输入优惠码");
                } else {
                    //向服务器发送请求
                    String code = et_youhui_code.getText() + "";
                    codeIsEnabled(code);
                }
                break;
            default:
                break;
        }
    }

    /*
    * 验证优惠码
    * */
    private void codeIsEnabled(String code) {
        bar.show();
        final DDX1003M03ConditionBean bean = new DDX1003M03ConditionBean();
        // Defaults to 0 when the caller supplied no priceTotal extra.
        double price = intent.getDoubleExtra("priceTotal", 0);
        bean.setCode(code);
        bean.setFull(price);

        DDX1003M03RequestData data = new DDX1003M03RequestData();
        data.setBean(bean);


        rp.invoke("DDX1003M03", "loadCoupon", data, DDX1003M03ResponseData.class, new RemoteResponseInvoke<DDX1003M03ResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                // Dismissed before branching, so the bar closes on success and on failure alike.
                bar.dismiss();
                if (result.isSuccess()) {
                    DDX1003M03ResponseData data = (DDX1003M03ResponseData) result.getData();
                    double youHui = data.getBean().getDeduction();
                    intent.putExtra("youHui", youHui);
                    intent.putExtra("youHuiCode", data.getBean().getCode());
                    // The caller tells this outcome apart by result code 401 and reads the youHui
                    // and youHuiCode extras; backing out through finish alone returns no result
                    // intent.
                    setResult(401, intent);
                    finish();
                } else {
                    Utils.showResult(YouhuimaActivity.this, result, "验证失败");
                }
            }
        });
    }
}
