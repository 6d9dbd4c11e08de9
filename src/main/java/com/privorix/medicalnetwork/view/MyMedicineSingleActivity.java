/*
 * Hosts three OrderListFragment pages, created with the arguments 0, 3 and 4, in a ViewPager under
 * a SlidingTabLayout titled by mTabTitle. The starting tab comes from the "tabFlag" intent extra.
 * While resumed, the activity is registered on the Otto bus, and each pager scroll callback posts
 * a MedicalRecordEvent carrying the last selected tab index. The back bar starts MainActivity with
 * "index" 3.
 */
package com.privorix.medicalnetwork.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.privorix.medicalnetwork.Event.MedicalRecordEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.TabViewPagerAdapter;
import com.privorix.medicalnetwork.shopping.OrderListFragment;
import com.framework.otto.BusProvider;

import google.samples.apps.iosched.ui.widget.SlidingTabLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyMedicineSingleActivity extends FragmentActivity implements
        View.OnClickListener {
    public static final String TAG = MyMedicineSingleActivity.class
            .getSimpleName();
    private Intent intent;
    private Fragment fragment;
    /**
     * Titles are matched by position to the three fragments added in initFragment, so both must
     * keep the same length and order.
     */
    private String[] mTabTitle = {"我的药单", "进行中", "待点评"};
    private TabViewPagerAdapter tabViewPagerAdapter;
    private int tabLayoutPosition = 0;
    private LinearLayout ll_yaodan_back;
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Defaults to 0 when the extra is absent. setCurrentItem in ViewPager clamps an out-of-range
     * value to a valid page, while tabLayoutPosition keeps the raw value until a page is selected.
     */
    private int tabFlag = 0;
    private PtrClassicFrameLayout drop_down;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_medicine_single);
        intent = getIntent();
        tabFlag = intent.getIntExtra("tabFlag", 0);
        tabLayoutPosition = tabFlag;
        initView();
        initFragment();
    }

    private MedicalRecordEvent medicalEvent(int position) {
        return new MedicalRecordEvent(position);
    }

    private void initView() {
        ll_yaodan_back = (LinearLayout) findViewById(R.id.ll_yaodan_back);
        ll_yaodan_back.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so bus events reach this activity
        // only while it is in the foreground; the pair must stay balanced, because Otto throws
        // when unregistering an object that is not registered.
        BusProvider.getInstance().register(this);
        // Needs tabViewPagerAdapter, which initFragment creates during onCreate, so onCreate must
        // always run initFragment.
        tabViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    private void initFragment() {
        fragments.add(OrderListFragment.newInstance(0));
        fragments.add(OrderListFragment.newInstance(3));
        fragments.add(OrderListFragment.newInstance(4));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_yaodan_viewpager);
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.stl_yaodan_sliding_tabs);
        tabViewPagerAdapter = new TabViewPagerAdapter(
                getSupportFragmentManager(), this);
        tabViewPagerAdapter.setTitle(mTabTitle);
        tabViewPagerAdapter.setList(fragments);
        // With three pages the limit is 2, so every page stays alive when it is off screen.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(tabViewPagerAdapter);
        slidingTabLayout.setDistributeEvenly(true);
        // The listener goes on the tab strip rather than the pager; setViewPager further down
        // hooks the strip to the pager, and the strip forwards the pager's page events to this
        // listener.
        slidingTabLayout
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position,
                                               float positionOffset, int positionOffsetPixels) {
                        // Fires repeatedly while a swipe is under way, so one swipe posts many
                        // events, each carrying tabLayoutPosition rather than the position
                        // argument.
                        BusProvider.getInstance().post(
                                medicalEvent(tabLayoutPosition));
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Only place the tab index changes after onCreate; scroll events read it.
                        tabLayoutPosition = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
        slidingTabLayout.setCustomTabView(R.layout.item_sliding_tab_layout,
                R.id.tv_stlitem_id);
        slidingTabLayout
                .setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

                    @Override
                    public int getIndicatorColor(int position) {

                        // The same green is returned for every position, so all tab indicators
                        // look alike.
                        return MyMedicineSingleActivity.this.getResources()
                                .getColor(R.color.green);
                    }
                });
        // The page is chosen before setViewPager, so the tab strip starts on the tab given by
        // tabFlag.
        viewPager.setCurrentItem(tabFlag);
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_yaodan_back:
                // A new local Intent hides the field of the same name; this activity is not
                // finished here and stays on the back stack under MainActivity.
                Intent intent = new Intent();
                intent.putExtra("index", 3);
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
