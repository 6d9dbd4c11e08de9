/*
 * Sends an order cancellation with a chosen reason. Tapping submit maps the checked radio button
 * to a type code "0" to "4", takes the memo text only for the fifth option, and sends it with the
 * "orderId" extra to service "DDX1005M01" method "doCancelOrder". Success returns RESULT_OK to the
 * caller and closes the screen. Failure shows a toast and stays open.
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
import com.privorix.medicalnetwork.data.conditionbean.DDX1001D01ConditionBean;
import com.privorix.medicalnetwork.data.request.CancelRequestData;
import com.privorix.medicalnetwork.data.response.CancelResponseData;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

public class CancelReasonActivity extends Activity {

    public static final String TAG = CancelReasonActivity.class.getSimpleName();
    private LinearLayout home;
    private RadioGroup radioGroup;
    private RadioButton one, two, three, four, five;
    private TextView tijiao;
    private String memo;
    private String type;
    private EditText et_memo;
    private RemoteProcess rp;
    private String OrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_reason);

        rp = new RemoteProcess(this);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        one = (RadioButton) findViewById(R.id.one);
        two = (RadioButton) findViewById(R.id.two);
        three = (RadioButton) findViewById(R.id.three);
        four = (RadioButton) findViewById(R.id.four);
        five = (RadioButton) findViewById(R.id.five);

        et_memo = (EditText) findViewById(R.id.et_memo);

        home = (LinearLayout) findViewById(R.id.home);
        // Leaving through this view sets no result, so the caller receives Android's default
        // RESULT_CANCELED.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tijiao = (TextView) findViewById(R.id.tijiao);
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons map one through five to "0" through "4", and only five sends the
                // memo text. With nothing checked, the type falls back to "0", the same as option
                // one.
                if (radioGroup.getCheckedRadioButtonId() == one.getId()) {
                    type = "0";
                    memo = null;
                } else if (radioGroup.getCheckedRadioButtonId() == two.getId()) {
                    type = "1";
                    memo = null;
                } else if (radioGroup.getCheckedRadioButtonId() == three.getId()) {
                    type = "2";
                    memo = null;
                } else if (radioGroup.getCheckedRadioButtonId() == four.getId()) {
                    type = "3";
                    memo = null;
                } else if (radioGroup.getCheckedRadioButtonId() == five.getId()) {
                    type = "4";
                    memo = et_memo.getText().toString();
                } else {
                    type = "0";
                    memo = null;
                }
                // The launching intent must carry extras holding "orderId", because getExtras()
                // returns null when there are none.
                String orderId = getIntent().getExtras().getString("orderId");
                quxiao(orderId);
            }

        });

    }

    private void quxiao(String orderHeadId) {

        DDX1001D01ConditionBean ecBean = new DDX1001D01ConditionBean();

        // The order id goes into the bean's id field, with the type and memo fields set by the
        // click handler.
        ecBean.setId(orderHeadId);
        ecBean.setType(type);
        ecBean.setMemo(memo);

        CancelRequestData data = new CancelRequestData();
        data.setBean(ecBean);

        rp.invoke("DDX1005M01", "doCancelOrder", data, CancelResponseData.class, new RemoteResponseInvoke<CancelResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                if (result.isSuccess()) {
                    // RESULT_OK lets the starting activity tell a completed cancellation apart
                    // from a plain back press.
                    setResult(RESULT_OK);
                    finish();

                } else {
                    Toast.makeText(CancelReasonActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
