/*
 * Edits the account email using the same layout, request and result handling as Xiugaiyoujian. A
 * tap on save validates the field, then saveEmail posts the new address as a
 * DDX0401M01ConditionBean to "updatePersonInfoM". The callback toasts the outcome and, on success
 * only, stores the address in the AppController user info, so later reads of that info see the new
 * value. Views, rp and myData are set in onCreate and are needed by every later step.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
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
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.List;
import java.util.Map;

/**
 * 修改电子邮箱地址
 */
public class Xiugaiyouxiangdizhi extends Activity implements View.OnClickListener {
    private static final String TAG = Xiugaiyouxiangdizhi.class.getSimpleName();
    private AppController myData;
    private RequestQueue requestQueue;
    private RemoteProcess rp;
    private TextView tv_update_save;
    private EditText et_update_email;
    private LinearLayout ll_update_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myData = (AppController) getApplication();
        rp = new RemoteProcess(this);
        requestQueue = AppController.getInstance().getRequestQueue();
        // Shares the xiugaiyoujian layout, so every view id used in initView must come from that
        // layout.
        setContentView(R.layout.xiugaiyoujian);
        initView();
    }

    private void initView() {
        tv_update_save = (TextView) findViewById(R.id.tv_update_save);
        tv_update_save.setOnClickListener(this);
        ll_update_back = (LinearLayout) findViewById(R.id.ll_update_back);
        ll_update_back.setOnClickListener(this);
        et_update_email = (EditText) findViewById(R.id.et_update_email);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_update_back:
                finish();
                break;
            case R.id.tv_update_save:
                // Concatenating with "" makes email non-null, so only the blank check below matters;
                // the value is sent untrimmed.
                String email = et_update_email.getText() + "";
                if (null == email || "".equals(email.trim())) {
                    MyToastUtils.show(this, "请输入邮箱");
                } else {
                    if (Utils.isEmail(email)) {
                        saveEmail(email);
                    } else {
                        MyToastUtils.show(this, "邮箱格式不正确");
                    }
                }
                break;
        }
    }

    /**
     * Reached only after validation passes; builds the request and hands the outcome to
     * InvokeCompleted.
     */
    public void saveEmail(final String email) {
        DDX0401M01ConditionBean ecBean = new DDX0401M01ConditionBean();
        ecBean.setEmail(email);
        NichengRequestData data = new NichengRequestData();
        data.setBean(ecBean);
        rp.invoke("DDX0401M01", "updatePersonInfoM", data, NichengResponseData.class, new RemoteResponseInvoke<NichengResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                // Success toasts first and then updates myData, the one place this screen changes
                // cached state.
                if (result.isSuccess()) {
                    MyToastUtils.show(Xiugaiyouxiangdizhi.this, "保存成功");
                    myData.getUserInfo().setEmail(email);
                } else if (result.isHasMessage()) {
                    // Field errors win over action messages; when neither holds anything, a
                    // generic save-failed toast is shown.
                    Map<String, String> fieldErrors = result.getData().getFieldErrors();
                    if (null != fieldErrors && fieldErrors.size() > 0) {
                        // Reads only the "ecBean.code" field error, whatever other keys the map
                        // holds.
                        String error = "" + fieldErrors.get("ecBean.code");
                        MyToastUtils.show(Xiugaiyouxiangdizhi.this, error);
                    } else {
                        List<String> list = result.getData().getActionMessages();
                        if (null != list && list.size() > 0) {
                            String msg = list.get(0);
                            MyToastUtils.show(Xiugaiyouxiangdizhi.this, msg);
                        } else {
                            MyToastUtils.show(Xiugaiyouxiangdizhi.this, "保存失败");
                        }
                    }

                } else {
                    // Reached when the result is neither a success nor carries a message; logs
                    // under TAG and reports a connection failure.
                    Log.d(TAG, "error");
                    MyToastUtils.show(Xiugaiyouxiangdizhi.this, "连接失败");
                }
            }
        });
    }
}
