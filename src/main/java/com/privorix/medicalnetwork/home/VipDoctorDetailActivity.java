/*
 * Shows the VIP profile of the doctor named by the launching intent's doctorId extra, and lets the
 * user start a phone or video consultation or follow the doctor. initContext binds the views,
 * points the round photo at an authenticated image URL built from that id, and calls docVipMerage.
 * docVipMerage fetches the doctor, fills the text views, stores the bean in doctorBean and posts
 * it on the Otto bus. doctorConsult hands doctorBean to Vipyishengzixun, so the consultation
 * screen gets whatever the field holds at click time. The activity is registered on the bus only
 * between onResume and onPause.
 */
package com.privorix.medicalnetwork.home;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privorix.medicalnetwork.ActivityBase;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101D02ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02C3Bean;
import com.privorix.medicalnetwork.data.request.GuanzhuDoctorRequestData;
import com.privorix.medicalnetwork.data.request.VipyishengRequestData;
import com.privorix.medicalnetwork.data.response.GuanzhuDoctorResponseData;
import com.privorix.medicalnetwork.data.response.VipyishengResponseData;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.medicalnetwork.view.LoginActivity;
import com.privorix.nimlib.innermessage.SdkHelper;
import com.framework.otto.BusProvider;
import com.framework.view.ECircleImageView;
import com.framework.view.ProgressLayout;

import java.util.List;
import java.util.Map;

public class VipDoctorDetailActivity extends ActivityBase implements View.OnClickListener{
    public static final String TAG = VipDoctorDetailActivity.class.getSimpleName();


    private AppController myData;
    private LinearLayout ll_dianhuazixun,ll_video_zixun,ll_leave_message;//电话、视频、留言
    private RemoteProcess rp;
    /**
     * Set only by a successful docVipMerage. It stays null before the reply arrives or after a
     * failed fetch.
     */
    private DDX1101M02C3Bean doctorBean;

    private TextView tv_name,tv_zhiwu,tv_keshi,tv_hospital,tv_wenzhen,tv_pinfen,tv_guanzhu,tv_videoPrice,tv_phonePrice;
    private ECircleImageView tv_photo;

    /**
     * Switches between a spinner, the loaded content and an error text while the profile loads.
     */
    private ProgressLayout progressLayout;

    @Override
    protected void initContext() {
        setContentView(R.layout.activity_vipdoctor_detail);
        rp = new RemoteProcess(this);

        myData = (AppController) getApplication();
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_zhiwu = (TextView) findViewById(R.id.tv_zhiwu);
        tv_keshi = (TextView) findViewById(R.id.tv_keshi);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_wenzhen = (TextView) findViewById(R.id.tv_wenzhen);
        tv_pinfen = (TextView) findViewById(R.id.tv_pinfen);
        tv_videoPrice = (TextView) findViewById(R.id.tv_videoPrice);
        tv_phonePrice = (TextView) findViewById(R.id.tv_phonePrice);
        progressLayout = (ProgressLayout) findViewById(R.id.progress);
        ll_dianhuazixun = (LinearLayout) findViewById(R.id.ll_dianhuazixun);
        ll_video_zixun = (LinearLayout) findViewById(R.id.ll_video_zixun);
        ll_leave_message = (LinearLayout) findViewById(R.id.ll_leave_message);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        tv_guanzhu.setOnClickListener(this);

        ll_dianhuazixun.setOnClickListener(this);
        ll_video_zixun.setOnClickListener(this);
        ll_leave_message.setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipDoctorDetailActivity.this.finish();
            }
        });
        tv_photo = (ECircleImageView) findViewById(R.id.tv_photo);
        tv_photo.setDefaultImageResId(R.drawable.default_img);
        tv_photo.setErrorImageResId(R.drawable.default_image);
        // The URL is built for the access/profileDocImage action with doctorImgKey set to the
        // doctor id, then fetched by the authenticated image loader. default_img shows while it
        // loads and default_image shows if the load fails.
        tv_photo.setImageUrl(rp.prepareUrlWithParameter("access", "profileDocImage", "doctorImgKey", getIntent().getExtras().getString("doctorId")), AppController
                .getInstance().getImageLoaderAuth());

        docVipMerage(getIntent().getExtras().getString("doctorId"));
    }

    private void docVipMerage(String doctorId){
        // The spinner shows until the callback replaces it with either the content or an error
        // text.
        progressLayout.showProgress();
        DDX1101M02C3Bean ecBean =new DDX1101M02C3Bean();
        ecBean.setDoctorId(doctorId);
        VipyishengRequestData data = new VipyishengRequestData();
        data.setBean(ecBean);
        rp.invoke("DDX1101M0201", "docVipMerage", data, VipyishengResponseData.class,
                new RemoteResponseInvoke<VipyishengResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            VipyishengResponseData rd = (VipyishengResponseData) result.getData();

                            doctorBean = rd.getBean();
                            tv_name.setText(doctorBean.getName());
                            tv_keshi.setText(doctorBean.getDept());
                            tv_zhiwu.setText(doctorBean.getLever());
                            tv_wenzhen.setText(doctorBean.getInterCount());
                            tv_hospital.setText(doctorBean.getHospital());
                            tv_pinfen.setText(doctorBean.getScore());
                            // The ternary takes the whole concatenation as its else branch. A null
                            // price therefore shows a bare "0" with no unit, while a price of "5"
                            // shows "5元/分钟".
                            tv_videoPrice.setText(doctorBean.getVideoPrice()==null?"0":doctorBean.getVideoPrice()+"元/分钟");
                            tv_phonePrice.setText(doctorBean.getPhonePrice()==null?"0":doctorBean.getPhonePrice()+"元/分钟");
                            // The follow flag arrives as a string. "1" shows the followed label
                            // and any other number shows the follow prompt. A null or non-numeric
                            // value makes parseInt throw NumberFormatException.
                            if (Integer.parseInt(doctorBean.getIsCollect())==1) {
                                tv_guanzhu.setText("已关注");
                                tv_guanzhu.getResources().getColor(R.color.text_color6);
                            }else {
                                tv_guanzhu.setText("+ 关注");
                                tv_guanzhu.getResources().getColor(R.color.aa);
                            }
                            // Otto hands the bean to every subscriber registered for this type at
                            // the moment of posting.
                            BusProvider.getInstance().post(doctorBean);
                            progressLayout.showContent();
                        }else{
                            // Same message order as a plain error reply elsewhere. Here the text
                            // goes to the progress layout's error view instead of a toast.
                            if (result.isHasMessage()) {
                                Map<String, String> fieldErrors = result.getData().getFieldErrors();
                                if (fieldErrors != null && fieldErrors.size() > 0) {
                                    // When the error map has entries but none under ecBean.code,
                                    // the shown text is "null".
                                    String error = "" + fieldErrors.get("ecBean.code");

                                    progressLayout.showErrorText(error);
                                } else {
                                    List<String> list = (List<String>) result.getData().getActionMessages();
                                    if (list != null && list.size() > 0) {
                                        String msg = list.get(0);

                                        progressLayout.showErrorText(msg);
                                    } else {
                                        progressLayout.showErrorText("查询失败");
                                    }
                                }
                            } else {
                                Log.d(TAG, "error");
                                progressLayout.showErrorText("连接失败");
                            }
                        }
                    }
                });
    }

    /**
     * The phone and video rows and the follow view act. The leave-message view is wired to this
     * listener but falls through silently.
     */
    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_dianhuazixun:
                doctorConsult("phone");
                break;
            case R.id.ll_video_zixun:
                doctorConsult("video");
                break;
            case R.id.tv_guanzhu:
                // The id is read from the intent, not from doctorBean, so a follow request can be
                // sent before or without a successful profile fetch.
                guanzhu(getIntent().getExtras().getString("doctorId"));
                break;
           }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register here and unregister in onPause keep the subscription limited to the resumed
        // state.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    private void guanzhu(String DoctorId){
        DDX1101D02ConditionBean ecbean = new DDX1101D02ConditionBean();
        ecbean.setId(DoctorId);
        GuanzhuDoctorRequestData data = new GuanzhuDoctorRequestData();
        data.setBean(ecbean);
        // The doctor id goes into the id field of DDX1101D02ConditionBean for the DDX1301M01
        // doAddDoctorAttention action. The reply only triggers a success or failure toast;
        // tv_guanzhu's label is not changed.
        rp.invoke("DDX1301M01", "doAddDoctorAttention", data, GuanzhuDoctorResponseData.class,
                new RemoteResponseInvoke<GuanzhuDoctorResponseData>() {
                    @Override public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            Toast.makeText(VipDoctorDetailActivity.this,"加入成功",Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(VipDoctorDetailActivity.this,"加入失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    void doctorConsult(String type) {
        Intent intent = new Intent();
        // Both checks must pass: a stored user and an online messaging SDK session. If either
        // fails, the intent targets LoginActivity and carries no extras.
        if(AppController.getInstance().getUserInfo() != null && SdkHelper.getHelper().isOnline()) {
            // Vipyishengzixun reads an int type (1 phone, 2 video, as in AppointmentFragment) and
            // the doctor bean itself.
            intent.putExtra("type","phone".equals(type)?1:2);
            intent.putExtra("doctorBean",doctorBean);
            intent.setClass(this, Vipyishengzixun.class);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        // Starts whichever screen the branch above chose.
        startActivity(intent);
    }
}
