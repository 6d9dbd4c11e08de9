/*
 * Lets the user change the account email: it checks the typed text on the save tap, sends it to
 * the server and, once the server accepts it, copies it into the shared user info held by
 * AppController. onCreate must run before any tap, because onClick reads et_update_email and
 * saveEmail uses the rp and myData set there. Results arrive in a RemoteResponseInvoke callback
 * that shows one toast per outcome.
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
 * 修改邮箱
 */
public class Xiugaiyoujian extends Activity implements View.OnClickListener {
    private static final String TAG = Xiugaiyouxiangdizhi.class.getSimpleName();
    /**
     * Application object cast to AppController; its cached user info receives the new email after
     * a successful save.
     */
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
        // rp sends every request of this screen and reports back through InvokeCompleted.
        rp = new RemoteProcess(this);
        requestQueue = AppController.getInstance().getRequestQueue();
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
                // Appending "" turns the Editable into a String, so email is never null and the null
                // check below never fires.
                String email = et_update_email.getText() + "";
                // Blank input, such as three spaces, stops here; only non-blank text reaches the
                // format check, and isEmail receives it with any surrounding spaces intact.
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
     * Wraps the email in a DDX0401M01ConditionBean inside a NichengRequestData and calls the
     * "updatePersonInfoM" method of "DDX0401M01"; the parameter is final so the callback can write
     * it to the cached user info.
     */
    public void saveEmail(final String email) {
        DDX0401M01ConditionBean ecBean = new DDX0401M01ConditionBean();
        ecBean.setEmail(email);
        NichengRequestData data = new NichengRequestData();
        data.setBean(ecBean);
        rp.invoke("DDX0401M01", "updatePersonInfoM", data, NichengResponseData.class, new RemoteResponseInvoke<NichengResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                if (result.isSuccess()) {
                    MyToastUtils.show(Xiugaiyoujian.this, "保存成功");
                    // The cache changes only on a success result, so a failed save leaves the old
                    // email in memory.
                    myData.getUserInfo().setEmail(email);
                } else if (result.isHasMessage()) {
                    // Errors are shown in priority order: a field error first, else the first
                    // action message, else a generic failure toast; only one toast appears per
                    // reply.
                    Map<String, String> fieldErrors = result.getData().getFieldErrors();
                    if (null != fieldErrors && fieldErrors.size() > 0) {
                        // Only the "ecBean.code" entry is shown, even when the map holds other
                        // keys; concatenating with "" turns the value into a String.
                        String error = "" + fieldErrors.get("ecBean.code");
                        MyToastUtils.show(Xiugaiyoujian.this, error);
                    } else {
                        List<String> list = result.getData().getActionMessages();
                        if (null != list && list.size() > 0) {
                            String msg = list.get(0);
                            MyToastUtils.show(Xiugaiyoujian.this, msg);
                        } else {
                            MyToastUtils.show(Xiugaiyoujian.this, "保存失败");
                        }
                    }

                } else {
                    // A result that is neither a success nor carries a message is treated as a
                    // connection failure and logged at debug level.
                    Log.d(TAG, "error");
                    MyToastUtils.show(Xiugaiyoujian.this, "连接失败");
                }
            }
        });
    }

}
