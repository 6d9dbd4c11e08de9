/*
 * Submits an order rating as soon as the screen opens. It puts the "orderId" and
 * "satisfactionDegree" extras into a DDX1204D01ConditionBean and sends them as
 * "DDX1205M01"/"doEdit". Success does nothing further, so the pjia layout stays on screen. A
 * failure toasts a field error, the first action message or a fallback, in that order.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1204D01ConditionBean;
import com.privorix.medicalnetwork.data.request.PingjiaRequestData;
import com.privorix.medicalnetwork.data.response.PingjiaResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.List;
import java.util.Map;

public class Pingjia extends Activity {
    public static final String TAG = Pingjia.class.getSimpleName();
    /**
     * Held as fields as well as passed to pingjia; nothing else here reads them.
     */
    private String Id;
    private String SatisfactionDegree;

    private RemoteProcess rp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pjia);
        rp = new RemoteProcess(Pingjia.this);
        // The order and the rating chosen by the screen that starts this one.
        Id = getIntent().getStringExtra("orderId");
        SatisfactionDegree = getIntent().getStringExtra("satisfactionDegree");
        // Missing extras are passed on as null; the bean is filled with whatever arrived.
        pingjia(Id,SatisfactionDegree);
    }
    private void pingjia(String Id,String SatisfactionDegree){
        final DDX1204D01ConditionBean ecBean = new DDX1204D01ConditionBean();

        ecBean.setId(Id);
        ecBean.setSatisfactionDegree(SatisfactionDegree);

        final PingjiaRequestData data = new PingjiaRequestData();
        data.setBean(ecBean);

        // Fires once per creation, so recreating the activity resubmits the same rating.
        rp.invoke("DDX1205M01", "doEdit", data, PingjiaResponseData.class, new RemoteResponseInvoke<PingjiaResponseData>() {
            @Override
            public void InvokeCompleted(Result result) {
                // Left empty: no toast and no finish on success.
                if (result.isSuccess()) {

                } else if (result.isHasMessage()) {
                    Map<String, String> fieldErrors = result.getData().getFieldErrors();
                    if (fieldErrors != null && fieldErrors.size() > 0) {
                        // Only the "ecBean.code" entry is shown; if it is absent the toast reads
                        // "null".
                        String error = fieldErrors.get("ecBean.code") + "";
                        MyToastUtils.show(Pingjia.this, error);
                    } else {
                        @SuppressWarnings("unchecked")
                        List<String> list = (List<String>) result.getData().getActionMessages();
                        if (list != null && list.size() > 0) {
                            String msg = list.get(0);
                            MyToastUtils.show(Pingjia.this, msg);
                        } else {
                            // Reached only when the server flagged a message but supplied none the
                            // code can show.
                            MyToastUtils.show(Pingjia.this, "查询失败");
                        }
                    }
                } else {
                    // Treats the absence of both success and a message as a connection failure.
                    Log.d(TAG, "error");
                    MyToastUtils.show(Pingjia.this, "连接失败");
                }
            }
        });
    }
}
