/*
 * Shows three order lists in a swipeable pager under a sliding tab strip, opening on the tab given
 * by the "tabFlag" extra. initFragment builds three OrderListFragment pages with arguments 0, 3
 * and 4. It hands them and the titles to TabViewPagerAdapter and then binds the pager to the tab
 * strip. A page listener on the strip keeps tabLayoutPosition equal to the last selected page.
 * While a page scrolls, the listener posts that position on the Otto bus as a MedicalRecordEvent.
 * The back view closes the activity.
 */
package com.privorix.medicalnetwork.home;

import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.privorix.medicalnetwork.Event.MedicalRecordEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.TabViewPagerAdapter;
import com.privorix.medicalnetwork.shopping.OrderListFragment;
import com.framework.otto.BusProvider;

import google.samples.apps.iosched.ui.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyMedicalListActivity extends FragmentActivity implements View.OnClickListener {
    public static final String TAG = MyMedicalListActivity.class.getSimpleName();
    /**
     * Titles are matched to fragments by index, so this array and the fragments list must stay the
     * same length and order.
     */
    private String[] mTabTitle = {"我的药单", "进行中", "待点评"};
    private LinearLayout ll_yaodan_back;
    private TabViewPagerAdapter tabViewPagerAdapter;
    /**
     * Starts at the launch tab and is then overwritten in onPageSelected; it is the value that
     * scroll events carry.
     */
    private int tabLayoutPosition = 0; //滑动页面相应的位置值
    private Intent intent;
    private int tabFlag = 0;
    private FragmentManager supportFragmentManager;
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymedicallistactivity);
        intent = getIntent();
        // A missing extra gives 0, the first tab; the value is used directly as the pager index in
        // initFragment.
        tabFlag = intent.getIntExtra("tabFlag", 0);
        // Seeded here so that events posted before any page is selected report the tab that is
        // actually shown.
        tabLayoutPosition = tabFlag;
        initView();
        initFragment();
    }

    private void initView() {
        ll_yaodan_back = (LinearLayout) findViewById(R.id.gog_back);
        ll_yaodan_back.setOnClickListener(this);
    }

    private void initFragment() {
        // Each page is the same fragment class with a different argument, and the argument at
        // index i belongs to mTabTitle[i].
        fragments.add(OrderListFragment.newInstance(0));
        fragments.add(OrderListFragment.newInstance(3));
        fragments.add(OrderListFragment.newInstance(4));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_yaodan_viewpager);
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.stl_yaodan_sliding_tabs);
        tabViewPagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), this);
        tabViewPagerAdapter.setTitle(mTabTitle);//加载标题
        tabViewPagerAdapter.setList(fragments);//加载fragment
        // With three pages the limit is 2, so every page stays alive once created and tab switches
        // don't rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // The adapter must be set before setCurrentItem, which needs the page count to move to the
        // launch tab.
        viewPager.setAdapter(tabViewPagerAdapter);
        slidingTabLayout.setDistributeEvenly(true);//设置自适应平均
        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Posts the last selected index, not the position being scrolled; onPageScrolled
                // fires many times per swipe, so subscribers receive repeated events with the same
                // value.
                BusProvider.getInstance().post(medicalEvent(tabLayoutPosition));
            }

            private MedicalRecordEvent medicalEvent(int position) {
                return new MedicalRecordEvent(position);
            }

            @Override
            public void onPageSelected(int position) {
                // Only a completed selection changes the value that later scroll callbacks post.
                tabLayoutPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        slidingTabLayout.setCustomTabView(R.layout.item_sliding_tab_layout, R.id.tv_stlitem_id);//加载自定义布局
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // The position is ignored, so every tab gets the same indicator colour.
                return getResources().getColor(R.color.green);
            }
        });
        // Done before setViewPager so the strip starts highlighted on the same tab the pager
        // shows.
        viewPager.setCurrentItem(tabFlag);
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gog_back:
                finish();
                break;

            default:
                break;
        }

    }
}
