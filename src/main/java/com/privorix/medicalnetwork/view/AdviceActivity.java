/*
 * Submits a complaint or advice about an order. Tapping submit maps the checked radio button to a
 * type code, takes the memo text only for the third option, and sends it with the order id from
 * the launching intent to service "DDX2601M01" method "doAdd". Success shows a toast and closes
 * the screen. Failure shows a toast and keeps the form open.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX2601M01ConditionBean;
import com.privorix.medicalnetwork.data.request.AdviceRequestData;
import com.privorix.medicalnetwork.data.response.AdviceResponseData;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

public class AdviceActivity extends Activity implements View.OnClickListener {

    public static final String TAG = AdviceActivity.class.getSimpleName();
    private LinearLayout ll_tousu_back;
    private RadioGroup radioGroup;
    private RadioButton one, two, three;
    private TextView tijiao;
    private EditText ed_memo;
    /**
     * Filled in by the submit click just before advice reads them into the request bean.
     */
    String type;
    String memo;

    private RemoteProcess rp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        rp = new RemoteProcess(this);

        ll_tousu_back = (LinearLayout) findViewById(R.id.ll_tousu_back);
        ll_tousu_back.setOnClickListener(this);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        one = (RadioButton) findViewById(R.id.one);
        two = (RadioButton) findViewById(R.id.two);
        three = (RadioButton) findViewById(R.id.three);

        tijiao = (TextView) findViewById(R.id.tijiao);

        ed_memo = (EditText) findViewById(R.id.ed_memo);

        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mapping is one to "1", two to "2", and three to "0" with the memo text; with
                // nothing checked the type falls back to "1". For every choice except three, memo
                // is null, so text typed in the box is not sent.
                if (radioGroup.getCheckedRadioButtonId() == one.getId()) {
                    type = "1";
                    memo = null;
                } else if (radioGroup.getCheckedRadioButtonId() == two.getId()) {
                    type = "2";
                    memo = null;
                } else if (radioGroup.getCheckedRadioButtonId() == three.getId()) {
                    type = "0";
                    memo = ed_memo.getText().toString();
                } else {
                    type = "1";
                    memo = null;
                }

                // The launching intent must carry extras, because getExtras() returns null when
                // there are none.
                String orderHeadId = getIntent().getExtras().getString("orderHeadId");
                advice(orderHeadId);

            }
        });

    }

    private void advice(String orderHeadId) {

        // Builds the request from the type and memo fields set by the submit click, plus the given
        // order id.
        DDX2601M01ConditionBean ecBean = new DDX2601M01ConditionBean();

        ecBean.setOrderHeadId(orderHeadId);
        ecBean.setType(type);
        ecBean.setMemo(memo);

        AdviceRequestData data = new AdviceRequestData();
        data.setBean(ecBean);

        rp.invoke("DDX2601M01", "doAdd", data, AdviceResponseData.class, new RemoteResponseInvoke<AdviceResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                // The screen closes only on success. After a failure the form stays open, so the
                // user can submit again.
                if (result.isSuccess()) {
                    Toast.makeText(AdviceActivity.this, "已提交", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(AdviceActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back view is routed here; submit has its own listener.
        switch (v.getId()) {
            case R.id.ll_tousu_back:
                finish();
                break;
        }
    }
}
