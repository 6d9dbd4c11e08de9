/*
 * Loads one hospital's detail for the id passed as the "hoid" extra. The request goes to
 * "DDX2101M0101" / "hospitalDetail" as a DDX2101M01C7Bean wrapped in FujinyaodianzsRequestData. On
 * success the callback walks the returned doctors, reading each image and status. Failures become
 * toasts in three tiers: a field error, then the first action message, then a fixed text. The
 * shown code writes nothing into the inflated layout.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX2101M01C7Bean;
import com.privorix.medicalnetwork.data.conditionbean.DoctorBean;
import com.privorix.medicalnetwork.data.request.FujinyaodianzsRequestData;
import com.privorix.medicalnetwork.data.response.FujinyaodianzsResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.List;
import java.util.Map;

public class NearHospitalDetailActivity extends Activity{
	public final static String TAG = NearHospitalDetailActivity.class.getSimpleName();
    /**
     * The hospital's id, from the extra "hoid" (the nearby list's row).
     */
    private String hoid;
    /**
     * Created in onCreate before fujin runs, since the request goes through it.
     */
    private RemoteProcess rp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_hospital_detail);

        this.rp = new RemoteProcess(this);
        // A missing extra leaves hoid null, and it is sent as is.
        hoid = getIntent().getStringExtra("hoid");

        fujin(hoid);
    }
    private void fujin(String hoid){

        DDX2101M01C7Bean ecBean = new DDX2101M01C7Bean();
        ecBean.setHoId(hoid);


        FujinyaodianzsRequestData data = new FujinyaodianzsRequestData();
        data.setBean(ecBean);
        // The callback takes a raw Result, so getData must be cast to the response type.
        rp.invoke("DDX2101M0101", "hospitalDetail",data , FujinyaodianzsResponseData.class , new RemoteResponseInvoke<FujinyaodianzsResponseData>(){
            @Override
            public void InvokeCompleted(Result result) {
                if (result.isSuccess()){
                    FujinyaodianzsResponseData rd = (FujinyaodianzsResponseData) result.getData();
                    DDX2101M01C7Bean ecBean = rd.getBean();
                    ecBean.getDocList();
                    ecBean.getHospitalFromNet();
                    // Doctors are read from the response object, not from its bean. The list must
                    // be non-null, or the loop throws.
                    List<DoctorBean> doctor = rd.getDocList();
                    for (DoctorBean doctors:doctor){
                        String img = doctors.getImg();
                        String Status=doctors.getStatus();
                        
                    }
                } else if (result.isHasMessage()){
                    // Here the values are typed as String, so += appends the message itself, or
                    // "null" when "ecBean.code" is absent.
                    Map<String, String> fieldErrors = result.getData().getFieldErrors();
                    if (fieldErrors != null && fieldErrors.size() > 0){
                        String error = "";
                        error += fieldErrors.get("ecBean.code");
                        MyToastUtils.show(NearHospitalDetailActivity.this, error);
                    } else {
                        // This cast is unchecked, so nothing verifies the elements are Strings
                        // until one is read as a String.
                        List<String> list = (List<String>) result.getData().getActionMessages();
                        if (list != null && list.size() > 0){
                            String msg = list.get(0);
                            MyToastUtils.show(NearHospitalDetailActivity.this, msg);
                        } else {
                            MyToastUtils.show(NearHospitalDetailActivity.this, "查询失败");
                        }
                    }
                } else {
                    // A reply with neither success nor a message is reported as a connection
                    // failure.
                    Log.d(TAG, "error");
                    MyToastUtils.show(NearHospitalDetailActivity.this, "连接失败");
                }
            }
        });
    }
}
