/*
 * Collects feedback text and submits it to the server as a new record tagged with the user's
 * mobile number. Taps are routed by view id: the surrounding area hides the keyboard, the text box
 * regains focus and shows it, back closes the screen, and submit trims the text and sends it when
 * it is not empty. submit posts a DDX2601M01ConditionBean to "doAdd" and closes the screen on
 * success; any other outcome goes to Utils.showResult.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX2601M01ConditionBean;
import com.privorix.medicalnetwork.data.request.AdviceRequestData;
import com.privorix.medicalnetwork.data.response.AdviceResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

/**
 * 意见反馈
 *
 */
public class YiJianFanKui extends Activity implements View.OnClickListener{

    private static final String TAG = YiJianFanKui.class.getSimpleName();

    private LinearLayout ll_advice_back;
    private TextView tv_advice_submit;
    private EditText et_advice_content;

    private AppController myData;
    private RequestQueue requestQueue;
    private RemoteProcess rp;
    /**
     * Container around the form; a tap on it takes focus away from the text box.
     */
    RelativeLayout ll_yijianfankui_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myData = (AppController) getApplication();
        rp = new RemoteProcess(this);
        // This queue is the app's one queue and unused here; all requests go through rp.
        requestQueue = myData.getRequestQueue();
        // Inflates the lianxiwomen layout, which must hold every id looked up in initView.
        setContentView(R.layout.lianxiwomen);
        initView();
    }

    private void initView() {

        ll_yijianfankui_content= (RelativeLayout) findViewById(R.id.ll_yijianfankui_content);
        ll_yijianfankui_content.setOnClickListener(this);

        ll_advice_back = (LinearLayout) findViewById(R.id.ll_advice_back);
        ll_advice_back.setOnClickListener(this);
        tv_advice_submit = (TextView) findViewById(R.id.tv_advice_submit);
        tv_advice_submit.setOnClickListener(this);
        et_advice_content = (EditText) findViewById(R.id.et_advice_content);
        // The text box also listens for clicks, so a tap can restore focus after the container
        // made it non-focusable.
        et_advice_content.setOnClickListener(this);
    }


    /**
     * 提交数据
     */
    public void submit(String content) {
        // Needs myData.getUserInfo() to be non-null; a missing mobile number is sent as "" rather
        // than null.
        DDX2601M01ConditionBean ecBean = new DDX2601M01ConditionBean();
        ecBean.setMemo(content);
        // The type is the fixed string "0" for every submission.
        ecBean.setType("0");
        ecBean.setId(null == myData.getUserInfo().getMobile() ? "" : myData.getUserInfo().getMobile()); // 手机号
        AdviceRequestData data = new AdviceRequestData();
        data.setBean(ecBean);
        rp.invoke("DDX2601M01","doAdd", data, AdviceResponseData.class, new RemoteResponseInvoke<AdviceResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {

                if (result.isSuccess()) {
                    MyToastUtils.show(YiJianFanKui.this, "提交成功");
                    // finish() runs only on success, so after a failed submit the typed text stays
                    // on screen for another try.
                    finish();
                } else {
                    // Utils.showResult gets the whole result plus the submit-failed text as its
                    // fallback.
                    Utils.showResult(YiJianFanKui.this, result, "提交失败");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_yijianfankui_content:
                // setFocusable(false) also clears focusable-in-touch-mode, which is why the
                // text-box branch sets both flags back.
                et_advice_content.setFocusable(false);
                Utils.hiddenKeyBoard(YiJianFanKui.this,et_advice_content);

                break;

            case R.id.ll_advice_back:
                finish();
                break;

            case R.id.et_advice_content:
                et_advice_content.setFocusable(true);
                et_advice_content.setFocusableInTouchMode(true);
                // requestFocus succeeds only once the view is focusable again, so the two setters
                // above must come first.
                et_advice_content.requestFocus();
                et_advice_content.findFocus();
                Utils.showKeyBoard(this,et_advice_content);
                break;

            case R.id.tv_advice_submit:
                // Trimmed before both the check and the send: "  ok  " is submitted as "ok", while
                // whitespace-only input becomes "" and only shows a prompt.
                String content = (et_advice_content.getText() + "").trim();
                if (null == content  || "".equals(content)) {
                    MyToastUtils.show(this, "请输入内容");
                } else {
                    submit(content);
                }

                break;
        }
    }
}
