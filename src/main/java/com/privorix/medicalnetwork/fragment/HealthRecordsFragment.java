/*
 * Hosts the health-records screen: three child fragments in a ViewPager under sliding tabs, all
 * inside a pull-to-refresh layout. A pull posts a HealthRecordsEvent carrying the selected tab
 * index on the Otto bus, so the matching child can reload. HealthInformationFragment reacts to
 * index 1 and stops the spinner itself, and a five-second timer stops it in every case.
 * onCreateView must call initData before initView, because initView hands fList to the adapter.
 * Selecting tab 1 also shows the link to the full case list.
 */
package com.privorix.medicalnetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privorix.medicalnetwork.Event.HealthRecordsEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.TabViewPagerAdapter;
import com.privorix.medicalnetwork.view.MyCaseListActivity;
import com.framework.otto.BusProvider;

import google.samples.apps.iosched.ui.widget.SlidingTabLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康档案
 */
public class HealthRecordsFragment extends Fragment {

    private LinearLayout ll_yinsiguanli;
    private LinearLayout ll_zixunjilu;
    private LinearLayout ll_jiankangxinxi;
    private FrameLayout fl_person;
    private TextView tv_bg_yinsiguanli;
    private TextView tv_bg_zixunjilu;
    private TextView tv_bg_jiankangxinxi;
    private TextView tv_yinsiguanli;
    private TextView tv_zixunjilu;
    private TextView tv_jiankangxinxi;
    private TextView tv_health_allcase;
    /**
     * Updated only by the tab listener; it starts at 0, so a refresh before any tab change targets
     * the first tab.
     */
    private int tabLayoutPosition =0;//当前处于的TabLayout的位置

    private TabViewPagerAdapter tabViewPagerAdapter;
    private List<Fragment> fList;
    private FragmentManager fm;


    private PtrClassicFrameLayout pcfl_jkda_refresh;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_healthrecords, null);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * 初始化数据
     * 添加对应子Fragment到fList
     */
    private void initData(){
        // Makes new child fragments each time the view is created; their order must match the tab
        // titles set in initView.
        fList = new ArrayList<Fragment>();
        fList.add(new AdvisoryRecordFragment());
        fList.add(new HealthInformationFragment());
        fList.add(new PrivacyManageFragment());
    }

    private HealthRecordsEvent produceHealthRecordEvent(int position){
        return new HealthRecordsEvent(position);
    }


    private void initView(View view) {
        pcfl_jkda_refresh = (PtrClassicFrameLayout)view.findViewById(R.id.pcfl_jkda_refresh);

        // the following are default settings ，以下设置为默认设置
        pcfl_jkda_refresh.setLastUpdateTimeRelateObject(this);
        // Keeps horizontal swipes between tabs from being taken as a pull.
        pcfl_jkda_refresh.disableWhenHorizontalMove(true);

        // Starts one refresh 200 ms after the view is built, which runs onRefreshBegin and posts
        // an event for the current tab.
        pcfl_jkda_refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pcfl_jkda_refresh.autoRefresh();
            }
        }, 200);

        pcfl_jkda_refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 通知当前页刷新，5秒后结束刷新状态
                BusProvider.getInstance().post(produceHealthRecordEvent(tabLayoutPosition));
                // Stops the spinner after five seconds even on tabs whose fragment never calls
                // refreshComplete.
                pcfl_jkda_refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pcfl_jkda_refresh.refreshComplete();
                    }
                }, 5 * 1000);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull at any time, whatever the scroll position of the page content.
                return true;
            }


        });

        ViewPager pager = (ViewPager) view.findViewById(R.id.vp_health_viewpager);
        tv_health_allcase = (TextView) view.findViewById(R.id.tv_health_allcase);
        tv_health_allcase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyCaseListActivity.class));
            }
        });
        SlidingTabLayout indicator = (SlidingTabLayout) view.findViewById(R.id.stl_sliding_tabs);

        // The adapter uses the child fragment manager, so the tab fragments belong to this
        // fragment and are made again with its view.
        tabViewPagerAdapter = new TabViewPagerAdapter(getChildFragmentManager(),getActivity());
        // Titles match fList by index: consultation records, health information, privacy
        // management.
        tabViewPagerAdapter.setTitle(new String[]{"咨询记录", "健康信息", "隐私管理"});
        tabViewPagerAdapter.setList(fList);
        pager.setAdapter(tabViewPagerAdapter);
        indicator.setDistributeEvenly(true);

        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembered so that the next pull posts an event for this tab.
                tabLayoutPosition = position;
                // Tab 1 holds HealthInformationFragment, so the all-cases link appears only there;
                // INVISIBLE keeps its space in the layout.
                if(position == 1){
                    tv_health_allcase.setVisibility(View.VISIBLE);
                }else{
                    tv_health_allcase.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Bind the tabs to the ViewPager
        indicator.setCustomTabView(R.layout.item_sliding_tab_layout, R.id.tv_stlitem_id);
        indicator.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

            @Override
            public int getIndicatorColor(int position) {
                // Every tab uses the same green indicator.
                return getResources().getColor(R.color.green);
            }
        });
        // Called last so that the custom tab view and the colorizer are already set when the tabs
        // are built.
        indicator.setViewPager(pager);
    }
}
