package com.privorix.medicalnetwork.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.privorix.medicalnetwork.Event.DDX1201M01Event;
import com.privorix.medicalnetwork.Event.SearchEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.fragment.ZxysFragment;
import com.privorix.module.utis.RefreshEvent;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 找医生: hosts a doctor list in a pull-to-refresh frame. The "name" extra picks the list:
 * "mingyiguan" shows the famous (VIP) doctors of MingYiGuan, any other value the doctors of
 * ZxysFragment. A refresh posts the list's query on the bus; the list loads once on open.
 */
public class ZxysActivity extends FragmentActivity {

    public static final String TAG = ZxysActivity.class.getSimpleName();
    private PtrClassicFrameLayout mPtrFrame;
    /** true for the famous-doctor list ("name" = "mingyiguan") */
    private boolean isMingYiGuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxys);
        isMingYiGuan = "mingyiguan".equals(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_title)).setText(isMingYiGuan ? "名医馆" : "找医生");
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_list_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                BusProvider.getInstance().post(produceEvent());
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down only when the list inside the fragment is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content.findViewById(R.id.fragment).findViewById(R.id.list), header);
            }
        });
        mPtrFrame.disableWhenHorizontalMove(true);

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
        if (event.equals(RefreshEvent.Finish)) {
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * The query of the shown list: every VIP doctor for MingYiGuan, an empty search (all doctors)
     * for ZxysFragment.
     */
    public Object produceEvent() {
        if (isMingYiGuan) {
            return new DDX1201M01Event(null, null, null, "1");
        }
        return new SearchEvent("");
    }
}
