/*
 * Shows a finished consultation with the doctor profile, call duration, advice and recommended
 * drugs, and lets the user call the doctor or put all recommended drugs in the cart. initContext
 * binds the views and requests DDX1206M02 orderDetail for the commId extra. On success the reply
 * bean is kept in mData, and setData fills the screen and copies the drugs into drugBeans. The
 * call and add buttons depend on that state, so before the reply arrives a call tap is ignored and
 * an add tap reports that there are no drugs. Adding sends one DDX1002M01 addCartM request per
 * drug and reports only after every reply is back.
 */
package com.privorix.medicalnetwork.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.privorix.medicalnetwork.ActivityBase;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I1Bean;
import com.privorix.medicalnetwork.data.conditionbean.DrugBean;
import com.privorix.medicalnetwork.data.request.AddgouwucheRquestData;
import com.privorix.medicalnetwork.data.request.I1requestData;
import com.privorix.medicalnetwork.data.response.AddgouwucheResponseData;
import com.privorix.medicalnetwork.data.response.I1ResponsData;
import com.privorix.medicalnetwork.tools.MyDialog;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.medicalnetwork.view.MainActivity;
import com.privorix.medicalnetwork.voip.CallWaitingActivity;
import com.privorix.module.utis.ToastUtil;
import com.privorix.nimlib.config.preference.Preferences;
import com.privorix.nimlib.innermessage.InnerMessage;
import com.framework.view.ECircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ConsultationDetailActivity extends ActivityBase {
    public static final String TAG = ConsultationDetailActivity.class.getSimpleName();
    String commId;
    private ECircleImageView doctor;
    private TextView name, keshi, zhiwu, hospital, shanchang, wenzhen, pinfen, point_time, time, advice;
    DDX1206M02I1Bean mData;
    LinearLayout drugList;

    @Override
    protected void initContext() {
        setContentView(R.layout.consultation_detail);
        // Reading commId needs the Intent to carry extras, since getExtras() is null without any.
        commId = getIntent().getExtras().getString("commId");
        doctor = (ECircleImageView) findViewById(R.id.tv_photo);           ///头像
        name = (TextView) findViewById(R.id.tv_name);             ///姓名
        keshi = (TextView) findViewById(R.id.tv_keshi);
        zhiwu = (TextView) findViewById(R.id.tv_zhiwu);
        hospital = (TextView) findViewById(R.id.tv_hospital);
        shanchang = (TextView) findViewById(R.id.tv_shanchang);
        wenzhen = (TextView) findViewById(R.id.tv_wenzhen);
        pinfen = (TextView) findViewById(R.id.tv_pinfen);
        point_time = (TextView) findViewById(R.id.appoint_time);
        time = (TextView) findViewById(R.id.time);
        advice = (TextView) findViewById(R.id.advice);

        drugList = (LinearLayout) findViewById(R.id.drugList);

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        getOrderdetail(commId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reads mData, which stays null until the detail request succeeds; until then a tap
            // does nothing.
            case R.id.btn_call:
                if (mData == null) break;
                // The message is addressed to the bean's CmUserId, carries the doctor's image and
                // the signed-in account as sender, and goes to CallWaitingActivity under "sendTo".
                InnerMessage msg = new InnerMessage();
                msg.setTo(mData.getCmUserId());
                msg.setIcon(mData.getImg());
                msg.setUserId(Preferences.getUserAccount());
                Intent intent = new Intent(this, CallWaitingActivity.class);
                intent.putExtra("sendTo", msg);
                startActivity(intent);
                break;
            case R.id.btn_add:
                add2Cart();
                break;
        }
        // Every click, including btn_back which the switch does not handle, is also passed on to
        // ActivityBase.onClick.
        super.onClick(v);
    }

    private void add2Cart() {
        if (drugBeans.size()==0) ToastUtil.showMessage("没有推荐的药品");
        else {
            showProgress("数据提交中...");
            // Disabled while the batch runs so a second tap can't start another batch; the
            // callback turns it back on once all replies are in.
            findViewById(R.id.btn_add).setEnabled(false);
            // 各自从总数倒数,两者之和回到总数时全部请求已返回
            final AtomicInteger success = new AtomicInteger(drugBeans.size());
            final AtomicInteger fail = new AtomicInteger(drugBeans.size());
            for (DrugBean drug : drugBeans) {
                DDX1002D01ConditionBean ecbean = new DDX1002D01ConditionBean();
                ecbean.setOrgProductUid(drug.getOrgProductId());//商品id
                ecbean.setQty(Double.valueOf(drug.getDrugNum()));
                AddgouwucheRquestData data = new AddgouwucheRquestData();
                data.setBean(ecbean);
                RemoteProcess rp = new RemoteProcess(this);
                rp.invoke("DDX1002M01", "addCartM", data, AddgouwucheResponseData.class, new RemoteResponseInvoke<AddgouwucheResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        if (result.isSuccess()) {
                            success.decrementAndGet();
                        } else {
                            fail.decrementAndGet();
                        }
                        // Before all replies are in, the sum is above the list size: with 3 drugs,
                        // one success makes it 2 + 3 = 5. After all three replies it is 3 whatever
                        // the mix, e.g. 2 successes and 1 failure give 1 + 2.
                        if (success.get() + fail.get() == drugBeans.size()) {
                            dismissProgress();
                            findViewById(R.id.btn_add).setEnabled(true);
                            // success counts down on each success, so what remains in it is the
                            // number of failures. Any failure at all gives the failure toast, and
                            // only a batch where every drug was added reaches the dialog.
                            if (success.get() > 0) {
                                Toast.makeText(mAct, "加入失败", Toast.LENGTH_SHORT).show();
                            } else {
                                MyDialog.Builder builder = new MyDialog.Builder(mAct);
                                builder.setTitle("提示");
                                builder.setMessage("加入成功");
                                // Opens MainActivity on index 1 with the shop-cart flag set on
                                // AppController, then closes this screen.
                                builder.setPositiveButton("查看购物车", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(mAct, MainActivity.class);
                                        intent.putExtra("index", 1);
                                        AppController.getInstance().setIsShopCart(true);
                                        mAct.startActivity(intent);
                                        finish();
                                    }
                                });
                                builder.create().show();
                            }
                        }
                    }
                });
            }
        }
    }

    private void getOrderdetail(String commId) {
        showProgress("数据获取中...");
        DDX1206M02I1Bean ecBean = new DDX1206M02I1Bean();
        ecBean.setCommId(commId);
        I1requestData data = new I1requestData();
        data.setBean(ecBean);
        RemoteProcess rp = new RemoteProcess(this);
        rp.invoke("DDX1206M02", "orderDetail", data, I1ResponsData.class, new RemoteResponseInvoke<I1ResponsData>() {
            @Override
            public void InvokeCompleted(Result<I1ResponsData> result) {
                dismissProgress();
                if (result.isSuccess()) {
                    I1ResponsData rd = result.getData();
                    // mData is set before setData runs, since setData and the call button both
                    // read it.
                    mData = rd.getBean();
                    findViewById(R.id.btn_add).setEnabled(true);
                    setData();
                } else {
                    // A failed load leaves mData null and drugBeans empty, so the call button does
                    // nothing and the add button only shows the no-drugs toast.
                    Utils.showResult(ConsultationDetailActivity.this, result, "获取药品列表失败");
                }
            }
        });
    }

    /**
     * Filled only by setData from the loaded detail; add2Cart and its callbacks read its size, so
     * it must not change while a batch is running.
     */
    List<DrugBean> drugBeans = new ArrayList<>();

    private void setData() {
        name.setText(mData.getName());
        keshi.setText(mData.getDept());
        zhiwu.setText(mData.getLever());
        hospital.setText(mData.getHospital());
        shanchang.setText(mData.getSpec());
        wenzhen.setText(mData.getInterCount());
        pinfen.setText(mData.getScore());
        point_time.setText(mData.getConsuTime());
        doctor.setDefaultImageResId(R.drawable.default_img);
        doctor.setErrorImageResId(R.drawable.default_image);
        // getAllTimeLength is read as milliseconds and divided down to whole seconds.
        // formatElapsedTime then gives MM:SS, or H:MM:SS from an hour on, so "125000" shows as
        // 02:05. A non-numeric value makes parseInt throw.
        time.setText(DateUtils.formatElapsedTime(Integer.parseInt(mData.getAllTimeLength()) / 1000));
        // RemoteProcess builds the photo URL from the access/profileDocImage action with the image
        // key as doctorImgKey. Until it loads the default image shows, and a failed load shows the
        // error image.
        doctor.setImageUrl(new RemoteProcess(this).prepareUrlWithParameter("access", "profileDocImage", "doctorImgKey", mData.getImg()), AppController.getInstance().getImageLoader());
        advice.setText(mData.getAdvice());
        // This local list shadows the field; the field receives the same items through addAll, and
        // only the local one drives the rows below.
        List<DrugBean> drugBeans = mData.getDataList();
        if (drugBeans != null && drugBeans.size() > 0) {
            findViewById(R.id.ll_druglist).setVisibility(View.VISIBLE);
            this.drugBeans.addAll(drugBeans);
        } else {
            findViewById(R.id.ll_druglist).setVisibility(View.GONE);
        }
        // A null list draws nothing, while an empty one falls through and the loop adds no rows.
        if (drugBeans == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // One row per drug, with name, price, count and picture, is appended to drugList.
        for (DrugBean drug : drugBeans) {
            View child = inflater.inflate(R.layout.item_consult_drug, null);
            ((TextView) child.findViewById(R.id.name)).setText(drug.getDrugName());
            ((TextView) child.findViewById(R.id.price)).setText(drug.getPrice());
            ((TextView) child.findViewById(R.id.count)).setText(drug.getDrugNum());
            NetworkImageView img = (NetworkImageView) child.findViewById(R.id.icon);
            img.setDefaultImageResId(R.drawable.default_img);
            img.setErrorImageResId(R.drawable.default_image);
            img.setImageUrl(drug.getDrugImg(), AppController.getInstance().getImageLoader());
            drugList.addView(child);
        }
    }
}
