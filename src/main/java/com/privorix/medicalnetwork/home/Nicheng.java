/*
 * Edits the user's nickname. The text field is prefilled from the "name" extra. Tapping save wraps
 * the text in a DDX0401M01ConditionBean and sends it through RemoteProcess as
 * "DDX0401M01"/"updatePersonInfoM". On success the callback copies the name into the user info
 * held by AppController and closes the screen. Otherwise it toasts the most specific message it
 * can find: a field error, then the first action message, then a generic text.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX0401M01ConditionBean;
import com.privorix.medicalnetwork.data.request.NichengRequestData;
import com.privorix.medicalnetwork.data.response.NichengResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.List;
import java.util.Map;

public class Nicheng extends Activity implements View.OnClickListener {
    protected static final String TAG = Nicheng.class.getSimpleName();
    private LinearLayout ll_nc_back;
    private EditText et_nc_name;
    private TextView baocun;
    private Intent intent;
    /**
     * The Application object; its user info is updated only after the server accepts the new name.
     */
    private AppController myData;
    private RemoteProcess rp;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nicheng);
        myData = (AppController) getApplication();
        intent = getIntent();
        rp = new RemoteProcess(Nicheng.this);
        requestQueue = AppController.getInstance().getRequestQueue();
        initView();
    }

    private void initView() {
        baocun = (TextView) findViewById(R.id.tv_baocun_nicheng);
        baocun.setOnClickListener(this);
        et_nc_name = (EditText) findViewById(R.id.et_nc_name);
        ll_nc_back = (LinearLayout) findViewById(R.id.ll_nc_back);
        ll_nc_back.setOnClickListener(this);
        // A missing "name" extra leaves the field empty.
        et_nc_name.setText(intent.getStringExtra("name"));
        // Puts the cursor after the prefilled text so typing appends to it.
        et_nc_name.setSelection(et_nc_name.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
//          返回
            case R.id.ll_nc_back:
                this.finish();
                break;
//            保存
            case R.id.tv_baocun_nicheng:
                Baocun();
                break;
            default:
                break;
        }
    }

    //  保存
    private void Baocun() {
        // Adding "" turns the Editable into a String; nothing rejects an empty field, so an empty
        // nickname is sent as-is.
        String name = et_nc_name.getText() + "";
        final DDX0401M01ConditionBean ecBean = new DDX0401M01ConditionBean();

        ecBean.setNickname(name);

        final NichengRequestData data = new NichengRequestData();
        data.setBean(ecBean);

        // The anonymous callback reads name and this activity, so everything it does happens
        // against this screen's state.
        rp.invoke("DDX0401M01", "updatePersonInfoM", data, NichengResponseData.class, new RemoteResponseInvoke<NichengResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                if (result.isSuccess()) {
                    MyToastUtils.show(Nicheng.this, "保存成功");
                    // Keeps the in-memory user info equal to what the server just accepted; this
                    // runs before finish so it is set by the time the screen closes.
                    myData.getUserInfo().setNickname(name);
                    finish();
                } else if (result.isHasMessage()) {
                    // Field errors win over action messages when both are present.
                    Map<String, String> fieldErrors = result.getData().getFieldErrors();
                    if (fieldErrors != null && fieldErrors.size() > 0) {
                        // Only the "ecBean.code" entry is shown; the + "" makes it a String, so if
                        // other keys exist but this one does not, the toast reads "null".
                        String error = fieldErrors.get("ecBean.code") + "";
                        MyToastUtils.show(Nicheng.this, error);
                    } else {
                        @SuppressWarnings("unchecked")
                        List<String> list = (List<String>) result.getData().getActionMessages();
                        if (list != null && list.size() > 0) {
                            // Only the first action message is shown; any others are dropped.
                            String msg = list.get(0);
                            MyToastUtils.show(Nicheng.this, msg);
                        } else {
                            MyToastUtils.show(Nicheng.this, "保存失败");
                        }
                    }
                } else {
                    Log.d(TAG, "error");
                    MyToastUtils.show(Nicheng.this, "连接失败");
                }

            }
        });

    }
}
