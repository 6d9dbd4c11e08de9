/*
 * Waiting screen shown while a consultation call is set up: onCreate reads commId, doctorId and
 * name from the intent, sends the remote callback request, shows the doctor's name and photo and
 * starts a timer counting up from zero. A PhoneStateListener registered with the telephony service
 * closes the screen as soon as the phone rings, and onDestroy removes it. A successful request
 * changes nothing on screen; only failures produce a toast.
 */
package com.privorix.medicalnetwork.home;

import android.app.Service;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.RonglianCallbackConditionBean;
import com.privorix.medicalnetwork.data.request.RonglianCallbackRequestData;
import com.privorix.medicalnetwork.data.response.RonglianCallbackResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.framework.view.ECircleImageView;

import java.util.List;
import java.util.Map;

/**
 * 等待页面
 */
public class WattingRoomActivity extends FragmentActivity {
    public static final String TAG = DoctorDetailActivity.class.getSimpleName();
    String commId;
    String doctorId;
    String name;
    TextView tv_name;
    ECircleImageView tv_photo;
    Chronometer timer;
    /**
     * One listener instance kept in a field so that onDestroy can unregister the same object.
     */
    PhoneStateListener phoneListener = new MyPhoneStateListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wattingroom);
        commId=getIntent().getStringExtra("commId");
        doctorId=getIntent().getStringExtra("doctorId");
        name=getIntent().getStringExtra("name");
        // Sent before the views are looked up; its callback only shows toasts, so it does not
        // depend on them.
        ronglianCallback(doctorId, commId);
        tv_photo=(ECircleImageView)findViewById(R.id.tv_photo);
        tv_name=(TextView)findViewById(R.id.tv_name);
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        timer =(Chronometer)findViewById(R.id.chronometer);
        // The base is set to now, so the chronometer counts the waiting time up from 00:00.
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
        tv_name.setText(name);
        tv_photo.setDefaultImageResId(R.drawable.default_img);
        tv_photo.setErrorImageResId(R.drawable.default_image);
        tv_photo.setImageUrl(new RemoteProcess(this).prepareUrlWithParameter("access",
                "profileDocImage","doctorImgKey",doctorId), AppController.getInstance().getImageLoaderAuth());

        //使用PhoneStateListener监听通话状态
        TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Service.TELEPHONY_SERVICE);
        // The listener is unregistered in onDestroy, so the service lets go of this screen.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }
        /*
    * 融联打电话
    * */
    private void  ronglianCallback(String doctorId,String vipOrderId) {
        // Sends the doctor id, and the commId received from the intent as vipOrderId; a successful
        // result is ignored.
        RonglianCallbackConditionBean ecBean=new RonglianCallbackConditionBean();
        ecBean.setDoctorId(doctorId);
        ecBean.setVipOrderId(vipOrderId);
        RonglianCallbackRequestData data = new RonglianCallbackRequestData();
        data.setBean(ecBean);
        RemoteProcess rp = new RemoteProcess(this);
        rp.invoke("ronglian", "callback", data, RonglianCallbackResponseData.class,
                new RemoteResponseInvoke<RonglianCallbackResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        if (!result.isSuccess()) {
                            if(result.isHasMessage()) {
                                Map<String, String> fieldErrors = result.getData().getFieldErrors();
                                if (fieldErrors != null && fieldErrors.size() > 0) {
                                    // Takes the key of the first entry the map's iterator returns
                                    // and shows that entry's message, so which error appears
                                    // depends on the map's iteration order; the one-element array
                                    // carries the key out of the loop.
                                    String[] strKey = new String[1];
                                    for (Map.Entry<String, String> entry : fieldErrors.entrySet()) {
                                        strKey[0] = entry.getKey();
                                        break;
                                    }
                                    String error = "" + fieldErrors.get(strKey[0]);
                                    MyToastUtils.show(WattingRoomActivity.this,error);
                                } else {
                                    // Without field errors, the first action message is shown, or
                                    // else a generic text; a result with no message at all is
                                    // reported as a connection failure.
                                    List<String> list = (List) result.getData().getActionMessages();
                                    if (list != null && list.size() > 0) {
                                        String msg = list.get(0);
                                        MyToastUtils.show(WattingRoomActivity.this,msg);
                                    } else {
                                        MyToastUtils.show(WattingRoomActivity.this,"信息获取失败");
                                    }
                                }
                            }
                            else{
                                Log.d(TAG, "error");
                                MyToastUtils.show(WattingRoomActivity.this,"连接失败");
                            }
                        }
                    }

                });
    }
    /**
     * Only CALL_STATE_RINGING is handled: an incoming ring ends the waiting screen, while off-hook
     * and idle changes leave it open.
     */
    class MyPhoneStateListener extends PhoneStateListener{
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING://来电
                    finish();
                    break;
            }
        }
    };
}
