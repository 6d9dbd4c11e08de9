package com.privorix.medicalnetwork.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.DDX1201M01Event;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX2501M02ConditionBean;
import com.privorix.medicalnetwork.data.request.KszhaoyaoRequestData;
import com.privorix.medicalnetwork.data.response.KszhaoyaoResponseData;
import com.privorix.medicalnetwork.fragment.ChooseKSPopWindow;
import com.privorix.medicalnetwork.fragment.SequencePopWindow;
import com.privorix.medicalnetwork.fragment.ZxysFragment;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.module.utis.RefreshEvent;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 找医生: hosts a doctor list in a pull-to-refresh frame. The "name" extra picks the list:
 * "mingyiguan" shows the famous (VIP) doctors of MingYiGuan, any other value the doctors of
 * ZxysFragment. A refresh posts the list's query on the bus; the list loads once on open, and
 * again when a department (科室) or a sort order (排序) is picked in the filter bar.
 */
public class ZxysActivity extends FragmentActivity {

    public static final String TAG = ZxysActivity.class.getSimpleName();
    private PtrClassicFrameLayout mPtrFrame;
    /** true for the famous-doctor list ("name" = "mingyiguan") */
    private boolean isMingYiGuan;
    /** the picked department name (departments are known by name) and sort order; null for none */
    private String depId;
    private String sord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxys);
        // A missing or different "name" extra gives false, so the ZxysFragment list is the
        // default.
        isMingYiGuan = "mingyiguan".equals(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_title)).setText(isMingYiGuan ? "名医馆" : "找医生");
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        // Keys the header's "last updated" time to this activity.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only subscribers registered on the bus at this moment load; the event carries
                // the current city, department and sort order.
                BusProvider.getInstance().post(produceEvent());
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down only when the list inside the fragment is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content.findViewById(R.id.fragment).findViewById(R.id.list), header);
            }
        });
        // Horizontal drags never start a pull, so sideways scrolling inside the content is left
        // alone.
        mPtrFrame.disableWhenHorizontalMove(true);
        findViewById(R.id.tv_title_keshi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenuDepartment();
            }
        });
        findViewById(R.id.tv_title_sequence).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopMenuSequence();
            }
        });

        // After recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            Fragment fragment;
            if (isMingYiGuan) {
                fragment = MingYiGuan.newInstance();
            } else {
                fragment = ZxysFragment.newInstance();
            }
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
            // First load, once the list fragment is resumed and registered on the bus.
            mPtrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrame.autoRefresh();
                }
            }, 200);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so a Finish posted while paused is missed and the header
        // keeps spinning.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * ZxysFragment reports the end of its load with RefreshEvent.Finish; MingYiGuan completes the
     * refresh itself.
     */
    @Subscribe
    public void onComplete(RefreshEvent event) {
        // Other RefreshEvent values are ignored here.
        if (event.equals(RefreshEvent.Finish)) {
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * The query of the shown list: the user's city (when located), the picked department and
     * sort order; every VIP doctor for MingYiGuan.
     */
    public Object produceEvent() {
        // Before the first location fix the city is null.
        String city = AppController.getInstance().getLocation() == null ? null
                : AppController.getInstance().getLocation().getCity();
        // "1" asks for VIP doctors only; the other list passes null.
        return new DDX1201M01Event(city, depId, sord, isMingYiGuan ? "1" : null);
    }

    /** The department names from the server, in a grid; a pick reloads the list. */
    private void showPopMenuDepartment() {
        KszhaoyaoRequestData data = new KszhaoyaoRequestData();
        data.setBean(new DDX2501M02ConditionBean());
        // The department list is fetched again on every tap of the filter.
        new RemoteProcess(this).invoke("DDX2501M02", "getDepartmentList", data, KszhaoyaoResponseData.class,
                new RemoteResponseInvoke<KszhaoyaoResponseData>() {
                    @Override
                    public void InvokeCompleted(Result result) {
                        // On failure a message is shown and no popup opens.
                        if (!result.isSuccess()) {
                            Utils.showResult(ZxysActivity.this, result, "查询失败");
                            return;
                        }
                        final ArrayList<String> list = new ArrayList<String>();
                        for (DDX2501M02ConditionBean dep : ((KszhaoyaoResponseData) result.getData()).getListApp()) {
                            // Only names are kept, so depId holds a name, not an id.
                            list.add(dep.getDepNm());
                        }
                        View bar = findViewById(R.id.ll_filter);
                        int[] point = new int[2];
                        // The popup's top is placed at the bar's bottom edge: bar top 300 px +
                        // height 48 px gives 348.
                        bar.getLocationOnScreen(point);
                        ChooseKSPopWindow<String> pop = new ChooseKSPopWindow<String>(ZxysActivity.this, list,
                                point[1] + bar.getHeight());
                        pop.setOnMenuClickListener(new ChooseKSPopWindow.OnMenuClickListener() {
                            @Override
                            public void getValue(int curSelect) {
                                // Set before autoRefresh, so produceEvent picks up the new
                                // department.
                                depId = list.get(curSelect);
                                ((TextView) findViewById(R.id.tv_title_keshi)).setText(depId);
                                mPtrFrame.autoRefresh();
                            }
                        });
                        pop.showAsDropDown(bar, 0, 0);
                    }
                });
    }

    /** The sort orders DDX1201M01 knows: sord "0" most consultations, "1" best score. */
    private void showPopMenuSequence() {
        final ArrayList<String> list = new ArrayList<String>();
        list.add("问诊最多");
        list.add("评分最高");
        // The size argument is 46 per row (45 + 1): two rows give 92.
        SequencePopWindow<String> pop = new SequencePopWindow<String>(this, list, 45 * list.size() + list.size());
        pop.setOnMenuClickListener(new SequencePopWindow.OnMenuClickListener() {
            @Override
            public void getValue(int position) {
                // sord is the row index as text, so the list order must stay "0" most
                // consultations, "1" best score.
                sord = position + "";
                ((TextView) findViewById(R.id.tv_title_sequence)).setText(list.get(position));
                mPtrFrame.autoRefresh();
            }
        });
        pop.showAsDropDown(findViewById(R.id.ll_filter), 0, 0);
    }
}
