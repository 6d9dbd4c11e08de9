/*
 * Fetches a consultation listing when the page opens. onCreate sets the layout and creates a
 * RemoteProcess bound to the activity. It then sends a new DDX1206M02I20Bean to the DDX1206M02
 * initNews action. On success it iterates first the regular doctor list and then the VIP doctor
 * list from TuwenResponseData. On failure it toasts the first message it finds, in this order: the
 * field error under ecBean.code, the first action message, a generic query-failed text, or a
 * connection-failed text when the result carries no message.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I20Bean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorHealthBean;
import com.privorix.medicalnetwork.data.request.TuwenRequestData;
import com.privorix.medicalnetwork.data.response.TuwenResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.List;
import java.util.Map;

/**
 * 类名:Tuwenzixun 
 */
public class Tuwenzixun extends Activity {
    public static final String TAG = Tuwenzixun.class.getSimpleName();
    private RemoteProcess rp;
    private RequestQueue requestQueue;//网络队列

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuwenzixun);
        // RemoteProcess is created before tuwenzixun is called, because the request is issued
        // directly from onCreate.
        rp = new RemoteProcess(this);
        requestQueue = AppController.getInstance().getRequestQueue();
        tuwenzixun();
    }
    private void tuwenzixun() {
    	// No setter is called on the bean, so the request carries a freshly constructed
    	// DDX1206M02I20Bean.
    	DDX1206M02I20Bean ecBean =new DDX1206M02I20Bean();
    	ecBean.getPersonId();
    	TuwenRequestData data = new TuwenRequestData();
        data.setBean(ecBean);
        // TuwenResponseData.class tells RemoteProcess how to parse the reply, and on success
        // getData is cast back to that type.
        rp.invoke("DDX1206M02", "initNews", data, TuwenResponseData.class,
                new RemoteResponseInvoke<TuwenResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            TuwenResponseData rd = (TuwenResponseData) result.getData();
                            List<DoctorHealthBean> Doctor=rd.getDataList();
                            for( DoctorHealthBean Doctors:Doctor){
                            	Doctors.getName();
                            	Doctors.getImg();
                            	Doctors.getDept();
                            	Doctors.getLever();
                            	Doctors.getStartTime();
                            	Doctors.getIsVip();
                            	Doctors.getEndTime(); 
                            	Doctors.getOrderDate();
                            	Doctors.getOrderTime();
                            	Doctors.getStatus();
                            }
                            // The VIP doctors come from a separate list in the same response and
                            // are handled after the regular list.
                            List<DoctorHealthBean> VipDoctor=rd.getDataVipList();
                            for( DoctorHealthBean VipDoctors:VipDoctor){
                            	VipDoctors.getName();
                            	VipDoctors.getImg();
                            	VipDoctors.getDept();
                            	VipDoctors.getLever();
                            	VipDoctors.getStartTime();
                            	VipDoctors.getEndTime(); 
                            	VipDoctors.getIsVip(); 
                            	VipDoctors.getOrderDate();
                            	VipDoctors.getOrderTime();
                            	VipDoctors.getStatus();
                            	}
                        }else{
                        	// isHasMessage separates a server reply that carries error details
                        	// from one that does not. Only a reply without details is reported as
                        	// a connection failure.
                        	if (result.isHasMessage()) {
                                Map<String, String> fieldErrors = result.getData().getFieldErrors();
                                if (fieldErrors != null && fieldErrors.size() > 0) {
                                    // Prefixing the empty string turns a missing ecBean.code entry
                                    // into the text "null". That text is shown when the map holds
                                    // errors under other keys only.
                                    String error = "" + fieldErrors.get("ecBean.code");

                                    MyToastUtils.show(Tuwenzixun.this, error);
                                } else {
                                    // Only the first action message is shown, even when the server
                                    // returns several.
                                    List<String> list = (List<String>) result.getData().getActionMessages();
                                    if (list != null && list.size() > 0) {
                                        String msg = list.get(0);
                                        MyToastUtils.show(Tuwenzixun.this, msg);
                                    } else {
                                        MyToastUtils.show(Tuwenzixun.this, "查询失败");
                                    }
                                }
                            } else {
                            	// The log line carries no detail, so the toast text below is the
                            	// only sign of which branch ran.
                            	Log.d(TAG, "error");
                                MyToastUtils.show(Tuwenzixun.this, "连接失败");

                            }
                        	
                        }
                    }

                });
    }
}
