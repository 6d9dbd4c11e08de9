/*
 * Opened from search when no drug matched. On creation it sends the searched text from the "text"
 * extra to the server as "DDX2401M01"/"doAddM", then builds a spinner on the layout. Success needs
 * no user-visible step. Failures produce a toast chosen in the same order as the other request
 * screens: a field error, then the first action message, then a fallback.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX2401D01ConditionBean;
import com.privorix.medicalnetwork.data.request.NoyplbRequstData;
import com.privorix.medicalnetwork.data.response.NoyplbResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.List;
import java.util.Map;

public class Noyplb extends Activity {
    public static final String TAG = Noyplb.class.getSimpleName();
    /**
     * Never assigned in this class, so it keeps its default 0.
     */
    private int select;
    private RequestQueue requestQueue;
    private Spinner spinner_color;
    private RemoteProcess rp;
    private static final boolean monotor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yaopinliebiao_meiyouzhaodao);
        rp = new RemoteProcess(Noyplb.this);
        requestQueue= AppController.getInstance().getRequestQueue();
        // Runs once per creation, so a configuration change that recreates the activity sends the
        // same text again.
        noyplb();

        // Created without items, so the spinner starts empty.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                Noyplb.this, android.R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_color = (Spinner) findViewById(R.id.spinner_color);
        spinner_color.setAdapter(adapter);
        // With select at 0 this asks for the first row of an empty adapter.
        spinner_color.setSelection(select);
    }
    private void noyplb() {
        final DDX2401D01ConditionBean ecBean = new DDX2401D01ConditionBean();

        // The content is the searched text that found no drug.
        ecBean.setContent(getIntent().getStringExtra("text"));//搜索的内容

        final NoyplbRequstData data = new NoyplbRequstData();
        data.setBean(ecBean);

        // The service and method names choose the server action; the bean carries only the content
        // text.
        rp.invoke("DDX2401M01", "doAddM", data, NoyplbResponseData.class, new RemoteResponseInvoke<NoyplbResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                // The success branch shows nothing, so the user gets no confirmation that the text
                // was sent.
                if (result.isSuccess()) {
                    NoyplbResponseData rd = (NoyplbResponseData) result.getData();
                    rd.getBean();

                } else if (result.isHasMessage()) {
                    Map<String, String> fieldErrors = result.getData().getFieldErrors();
                    if (fieldErrors != null && fieldErrors.size() > 0) {
                        // Only the "ecBean.code" field error is shown; an absent entry prints as
                        // "null" because of the string concatenation.
                        String error = fieldErrors.get("ecBean.code") + "";
                        MyToastUtils.show(Noyplb.this, error);
                    } else {
                        @SuppressWarnings("unchecked")
                        List<String> list = (List<String>) result.getData().getActionMessages();
                        if (list != null && list.size() > 0) {
                            String msg = list.get(0);
                            MyToastUtils.show(Noyplb.this, msg);
                        } else {
                            // Fallback when the server flagged a message but sent neither field
                            // errors nor action messages.
                            MyToastUtils.show(Noyplb.this, "查询失败");
                        }
                    }
                } else {
                    // No success and no message is reported as a connection failure.
                    Log.d(TAG, "error");
                    MyToastUtils.show(Noyplb.this, "连接失败");
                }
            }
        });

    }
}
