/*
 * Shows a doctor's profile screen and lets the user start a video call to that doctor or follow
 * them. Every step is keyed by the "doctorId" extra of the launching intent. initContext wires the
 * views, loads the photo and starts update. onResume repeats that fetch and registers with the
 * event bus. update's callback stores the result in myDoctor, shows the name and posts the bean on
 * the bus. The video-call click depends on myDoctor, so it only works after a fetch has succeeded,
 * while following (guanzhu) needs only the intent extra.
 */
package com.privorix.medicalnetwork.home;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privorix.medicalnetwork.ActivityBase;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101D02ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1101M02A6Bean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1701M02ConditionBean;
import com.privorix.medicalnetwork.data.request.GuanzhuDoctorRequestData;
import com.privorix.medicalnetwork.data.request.LeaveMsgRequestData;
import com.privorix.medicalnetwork.data.request.YishenngxqRequestData;
import com.privorix.medicalnetwork.data.response.GuanzhuDoctorResponseData;
import com.privorix.medicalnetwork.data.response.LeaveMsgResponseData;
import com.privorix.medicalnetwork.data.response.YishengxqResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.medicalnetwork.voip.CallWaitingActivity;
import com.privorix.module.utis.ToastUtil;
import com.privorix.nimlib.innermessage.InnerMessage;
import com.framework.otto.BusProvider;
import com.framework.view.ECircleImageView;
import com.framework.view.ProgressLayout;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DoctorDetailActivity extends ActivityBase implements View.OnClickListener {

    public static final String TAG = DoctorDetailActivity.class.getSimpleName();
    private ProgressLayout progressLayout;
    private LinearLayout tv_chat;
    private LinearLayout tv_vedio;
    private ECircleImageView tv_photo;
    private AppController myData;
    private RemoteProcess rp;
    private ImageView leaveMsgImgBtn;
    private ImageView vedioImgBtn;
    private ImageView imgbtn_leave_message;
    private TextView name;
    /**
     * Null until update succeeds; replaced on every later successful fetch, so the video-call
     * branch of onClick always reads the most recently loaded details.
     */
    private DDX1101M02A6Bean myDoctor;

    @Override
    protected void initContext() {
        setContentView(R.layout.activity_doctor_detail);
        // One RemoteProcess serves the photo URL and every remote call on this screen, so it must
        // exist before the first findViewById-dependent call that uses it below.
        rp = new RemoteProcess(this);
        myData = (AppController) getApplication();
        tv_photo = (ECircleImageView) this.findViewById(R.id.tv_photo);
        progressLayout = (ProgressLayout) this.findViewById(R.id.progress);
        tv_chat = (LinearLayout) this.findViewById(R.id.tv_chat);
        tv_vedio = (LinearLayout) this.findViewById(R.id.tv_vedio);
        vedioImgBtn = (ImageView) this.findViewById(R.id.imgbtn_vedio);
        leaveMsgImgBtn = (ImageView) this.findViewById(R.id.imgbtn_leave_message);
        imgbtn_leave_message = (ImageView) this.findViewById(R.id.imgbtn_leave_message);
        imgbtn_leave_message.setOnClickListener(this);
        name = (TextView) this.findViewById(R.id.name);
        tv_chat.setOnClickListener(this);
        tv_vedio.setOnClickListener(this);
        vedioImgBtn.setOnClickListener(this);
        leaveMsgImgBtn.setOnClickListener(this);
        findViewById(R.id.tv_guanzhu).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The default and error images are set before the URL so they already apply to the first
        // load: the default shows while loading, the error image if the download fails.
        tv_photo.setDefaultImageResId(R.drawable.default_img);
        tv_photo.setErrorImageResId(R.drawable.default_image);
        // The photo URL carries three parameter pairs, the last holding the doctor id, and is
        // fetched with the authenticated image loader. getExtras() is null when the intent has no
        // extras, so launching without a "doctorId" extra throws here.
        tv_photo.setImageUrl(rp.prepareUrlWithParameter(
                "access", "profileDocImage",
                "doctorImgKey", getIntent().getExtras().getString("doctorId")),
                AppController.getInstance().getImageLoaderAuth());
        // Loads the details once the views exist, because the callback writes into name and
        // progressLayout.
        update(getIntent().getExtras().getString("doctorId"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any queued requests in the shared queue tagged with this activity, so late
        // responses are not delivered to a destroyed screen.
        AppController.getInstance().getRequestQueue().cancelAll(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration in onResume is balanced by unregistration in onPause, so this activity
        // receives bus events only while in the foreground.
        BusProvider.getInstance().register(this);
        // Fetching again on each resume refreshes the name and myDoctor after the user returns
        // from another screen, such as a finished call.
        update(getIntent().getExtras().getString("doctorId"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    private void update(String id) {
        // The progress view stays up until one of the callback branches replaces it with content
        // or an error text.
        progressLayout.showProgress();
        DDX1101M02A6Bean bean = new DDX1101M02A6Bean();
        bean.setDoctorId(id);
        YishenngxqRequestData requestData = new YishenngxqRequestData();
        requestData.setBean(bean);
        rp.invoke("DDX1101M0201", "docMerage", requestData,
                YishengxqResponseData.class,
                new RemoteResponseInvoke<YishengxqResponseData>() {
                    public void InvokeCompleted(Result result) {
                        // Three outcomes: success shows content; a server reply with messages
                        // shows the server's text; anything else is treated as a connection
                        // failure ("连接失败").
                        if (result.isSuccess()) {
                            YishengxqResponseData mydata = (YishengxqResponseData) result.getData();
                            DDX1101M02A6Bean ecBean = mydata.getBean();
                            // Stored before posting so the click handler and bus subscribers see
                            // the same bean.
                            DoctorDetailActivity.this.myDoctor = ecBean;
                            name.setText(ecBean.getName());
                            // Publishes the loaded bean on the bus for any subscriber, which
                            // includes this activity itself since it registered in onResume.
                            BusProvider.getInstance().post(ecBean);
                            progressLayout.showContent();
                        } else if (result.isHasMessage()) {
                            Map<String, String> fieldErrors = result.getData()
                                    .getFieldErrors();
                            // Field errors take priority over action messages; only the value
                            // under the key "ecBean.code" is displayed.
                            if (fieldErrors != null && fieldErrors.size() > 0) {
                                String errorMsg = "";
                                errorMsg += fieldErrors.get("ecBean.code");
                                progressLayout.showErrorText(errorMsg);
                            } else {
                                List<String> actionErrors = result.getData()
                                        .getActionMessages();
                                // Without field errors the first action message is shown; if there
                                // are none either, a generic query-failed text ("查询失败") is used.
                                if (actionErrors != null
                                        && actionErrors.size() > 0) {
                                    String errorMsg = actionErrors.get(0);
                                    progressLayout.showErrorText(errorMsg);
                                } else {
                                    progressLayout.showErrorText("查询失败");
                                }
                            }
                        } else {
                            Log.d(TAG, "error");
                            progressLayout.showErrorText("连接失败");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vedio:
            case R.id.imgbtn_vedio:
                // A call needs the doctor's communication user id; before the first successful
                // fetch, or when the server returns an empty id, a toast is shown and no call
                // screen opens.
                if (myDoctor == null || TextUtils.isEmpty(
                        myDoctor.getCmUserId())) {
                    ToastUtil.showMessage("null call id");
                    return;
                }
                // The message describing the callee carries the target user id, the display name,
                // and the doctor id as icon key, matching the key used for the profile photo
                // above.
                InnerMessage inner = new InnerMessage();
                inner.setTo(myDoctor.getCmUserId());
                inner.setUserName(myDoctor.getName());
                inner.setIcon(myDoctor.getDoctorId());
                Intent voipIntent = new Intent(this,CallWaitingActivity.class);
                // The InnerMessage travels as an intent extra, which requires it to be
                // Serializable or Parcelable.
                voipIntent.putExtra("sendTo", inner);
                startActivity(voipIntent);
                break;
            case R.id.imgbtn_leave_message:
                // The leave-message button only shows a toast saying the feature is being
                // upgraded.
                Toast.makeText(this, "功能升级中，敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_guanzhu:
                // Following uses the id from the intent rather than myDoctor, so it works even
                // while the details are still loading or failed to load.
                guanzhu(getIntent().getExtras().getString("doctorId"));
                break;
        }
    }

    /**
     * Sends a follow request for the given doctor id and reports the result as a toast. No
     * progress view is shown, and every non-success result, including server messages, gets the
     * same failure text ("加入失败"). Repeated taps send repeated requests.
     */
    private void guanzhu(String id) {
        DDX1101D02ConditionBean ecbean = new DDX1101D02ConditionBean();
        ecbean.setId(id);
        GuanzhuDoctorRequestData requestData = new GuanzhuDoctorRequestData();
        requestData.setBean(ecbean);
        rp.invoke("DDX1301M01",
                "doAddDoctorAttention", requestData,
                GuanzhuDoctorResponseData.class,
                new RemoteResponseInvoke<GuanzhuDoctorResponseData>() {
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            Toast.makeText(DoctorDetailActivity.this, "加入成功",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(DoctorDetailActivity.this, "加入失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void startChatActivity(String giftShowText) {

    }

    /**
     * 留言
     */
    private void leaveMsg(DDX1101M02A6Bean doctor) {
        DDX1701M02ConditionBean ecBean = new DDX1701M02ConditionBean();
        ecBean.setReceive(doctor.getDoctorId());
        ecBean.setIsSend("0");
        LeaveMsgRequestData requestData = new LeaveMsgRequestData();
        requestData.setBean(ecBean);
        rp.invoke("DDX1701M02", "leaveMsg", requestData,
                LeaveMsgResponseData.class,
                new RemoteResponseInvoke<LeaveMsgResponseData>() {
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            LeaveMsgResponseData mydata = (LeaveMsgResponseData) result.getData();
                            DDX1701M02ConditionBean bean = mydata.getBean();
                            String giftShowText = bean.getShowText();

                            startChatActivity(giftShowText);

                        } else if (result.isHasMessage()) {
                            Map<String, String> fieldErrors = result.getData()
                                    .getFieldErrors();
                            if (fieldErrors != null && fieldErrors.size() > 0) {
                                String errorMsg = "";
                                String[] strKey = new String[1];
                                Iterator<Map.Entry<String, String>> entryIterator = fieldErrors
                                        .entrySet().iterator();
                                // only the first field error is shown
                                while (entryIterator.hasNext()) {
                                    Map.Entry<String, String> entry = entryIterator
                                            .next();
                                    strKey[0] = entry.getKey();
                                    break;
                                }
                                errorMsg += fieldErrors.get(strKey[0]);
                                MyToastUtils.show(DoctorDetailActivity.this,
                                        errorMsg);
                            } else {
                                List<String> actionErrors = result.getData()
                                        .getActionMessages();
                                if (actionErrors != null
                                        && actionErrors.size() > 0) {
                                    String errorMsg = actionErrors.get(0);
                                    MyToastUtils.show(DoctorDetailActivity.this,
                                            errorMsg);
                                } else {
                                    MyToastUtils.show(DoctorDetailActivity.this,
                                            "信息获取失败");
                                }
                            }
                        } else {
                            Log.d(TAG, "error");
                            MyToastUtils.show(DoctorDetailActivity.this,
                                    "连接失败");
                        }
                    }
                });
    }
}
