/*
 * Shows the detail of one appointment or consultation and picks which fragment to show from the
 * status passed in the Intent. onCreate reads commId, type, status and isVip from the extras and
 * drops any fragment the system restored under the tag "appointment". getOrderdetail then requests
 * DDX1206M02 orderDetail while a ProgressLayout spinner shows. On success the reply bean goes into
 * one of three fragments, all added under that same tag; on failure the ProgressLayout shows the
 * most specific error text available.
 */
package com.privorix.medicalnetwork.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1206M02I1Bean;
import com.privorix.medicalnetwork.data.request.I1requestData;
import com.privorix.medicalnetwork.data.response.I1ResponsData;
import com.privorix.medicalnetwork.fragment.AppointmentFragment;
import com.privorix.medicalnetwork.fragment.OrderDetailFragment;
import com.privorix.medicalnetwork.fragment.OrderFragment;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.framework.view.ProgressLayout;

import java.util.List;
import java.util.Map;

public class AppointmentActivity extends FragmentActivity {

    public static final String TAG = AppointmentActivity.class.getSimpleName();
    private ProgressLayout progressLayout;
    private RemoteProcess rp;
    private String commId;
    /**
     * type and status come from string extras parsed to int; status decides the fragment and the
     * title, and both are handed unchanged to the fragment.
     */
    private int type, status;
    /**
     * True only when the isVip extra is exactly "1"; any other value gives false.
     */
    private boolean isVip;
    private LinearLayout ll_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        initView();
        // All four extras must be present: a missing or non-numeric type or status makes
        // Integer.parseInt throw, and a missing isVip fails on equals, so the screen can't open
        // without them.
        commId = getIntent().getExtras().getString("commId");
        type = Integer.parseInt(getIntent().getExtras().getString("type"));
        status = Integer.parseInt(getIntent().getExtras().getString("status"));
        isVip = getIntent().getExtras().getString("isVip").equals("1");
        // Bound before getOrderdetail runs, since that method calls showProgress at once.
        progressLayout = (ProgressLayout) findViewById(R.id.progress);
        rp = new RemoteProcess(this);
        // The fragment is made again from the detail loaded below. The one that the fragment
        // manager restores after a recreation keeps none of the fields newInstance gave it, so it
        // goes before its view is made.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("appointment");
        if (restored != null) {
            getSupportFragmentManager().beginTransaction().remove(restored).commit();
            // commit only queues the removal; executePendingTransactions applies it now, so it is
            // done before the reply callback adds a new fragment.
            getSupportFragmentManager().executePendingTransactions();
        }
        getOrderdetail(commId);

    }

    private void initView() {
        ll_back = (LinearLayout) findViewById(R.id.fragemnt);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getOrderdetail(String commId) {
        // The spinner stays until the callback swaps it for content or an error text.
        progressLayout.showProgress();
        DDX1206M02I1Bean ecBean = new DDX1206M02I1Bean();
        ecBean.setCommId(commId);
        I1requestData data = new I1requestData();
        data.setBean(ecBean);
        rp.invoke("DDX1206M02", "orderDetail", data, I1ResponsData.class,
                new RemoteResponseInvoke<I1ResponsData>() {
                    @Override
                    public void InvokeCompleted(
                            Result<I1ResponsData> result) {
                        if (result.isSuccess()) {
                            progressLayout.showContent();
                            I1ResponsData rd = result.getData();
                            DDX1206M02I1Bean ecBean = rd.getBean();
                            // Status splits three ways: below 5 gives AppointmentFragment titled
                            // 预约详情; 5 or more gives OrderDetailFragment when the bean has a common
                            // list and OrderFragment when it has none, both titled 咨询详情. For
                            // example, status 6 with a null common list shows OrderFragment, while
                            // an empty but non-null list shows OrderDetailFragment.
                            if (status < 5) {
                                ((TextView) findViewById(R.id.tv_title)).setText("预约详情");
                                // The same tag is used in every branch so that onCreate can find
                                // and remove whichever fragment was restored.
                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .add(R.id.fragment,
                                                AppointmentFragment.newInstance(ecBean, commId, type, status, isVip), "appointment")
                                        .commit();
                            } else if (status >= 5 && ecBean.getCommonList() != null) {
                                ((TextView) findViewById(R.id.tv_title)).setText("咨询详情");
                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .add(R.id.fragment,
                                                OrderDetailFragment.newInstance(ecBean, commId, type, status, isVip), "appointment")
                                        .commit();
                            } else if (status >= 5 && ecBean.getCommonList() == null) {
                                ((TextView) findViewById(R.id.tv_title)).setText("咨询详情");
                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .add(R.id.fragment,
                                                OrderFragment.newInstance(ecBean, commId, type, status, isVip), "appointment")
                                        .commit();
                            }
                        } else {
                            // 判断错误信息是否为值级别,进行不同处理
                            if (result.isHasMessage()) {
                                // 值级别错误,直接使用传回错误信息
                                Map<String, String> fieldErrors = result
                                        .getData().getFieldErrors();
                                // A field error takes precedence, and only the value under the key
                                // "ecBean.code" is shown, whatever other keys the map holds.
                                if (fieldErrors != null
                                        && fieldErrors.size() > 0) {
                                    String error = "";
                                    error += fieldErrors.get("ecBean.code");
                                    progressLayout.showErrorText(error);
                                } else {
                                    List<String> list = result
                                            .getData().getActionMessages();
                                    // Without field errors, the first action message is shown and
                                    // any later ones are dropped; with none at all the fixed text
                                    // 查询失败 is used.
                                    if (list != null && list.size() > 0) {
                                        String msg = list.get(0);
                                        progressLayout.showErrorText(msg);
                                    } else {
                                        progressLayout
                                                .showErrorText("查询失败");
                                    }
                                }
                            } else {
                                // 系统级别错误,直接打印
                                Log.d(TAG, "error");
                                progressLayout.showErrorText("连接失败！");
                            }
                        }
                    }
                });
    }
}
