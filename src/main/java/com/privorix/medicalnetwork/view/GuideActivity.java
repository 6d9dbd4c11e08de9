/*
 * Builds one centred TextView page for each entry in mPageTexts, coloured from mPageColors at the
 * same index, and serves these prebuilt views from a PagerAdapter that only adds them to the
 * container and removes them again. A page-change listener makes the start button visible only on
 * the last page. Clicking the button saves the flag, opens MainActivity and closes the guide.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.tools.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页: shown by SplashActivity on the first start (Utils.readIsSplash is false). The user pages
 * through a few plain pages; the button on the last page records that the guide has been shown,
 * so SplashActivity goes straight to MainActivity next time, and opens MainActivity.
 */
public class GuideActivity extends Activity implements View.OnClickListener {

    /** Page texts, one page each, in order */
    private String[] mPageTexts = {"找药购药\n附近药店送药上门", "在线问诊\n名医视频图文咨询", "健康档案\n病历用药随时查看"};
    /**
     * Must have at least as many entries as mPageTexts; initView indexes both arrays by the same
     * i, so a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private int[] mPageColors = {R.color.view_guide_1, R.color.view_guide_2, R.color.view_guide_3};

    private ViewPager vp_guide;
    private Button bt_guide_start;
    /**
     * Filled once in initView; the adapter hands out these same instances and never creates new
     * pages.
     */
    private List<View> pages = new ArrayList<View>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
    }

    private void initView() {
        for (int i = 0; i < mPageTexts.length; i++) {
            TextView page = new TextView(this);
            page.setGravity(Gravity.CENTER);
            page.setText(mPageTexts[i]);
            page.setTextSize(24);
            page.setTextColor(getResources().getColor(R.color.white));
            page.setBackgroundColor(getResources().getColor(mPageColors[i]));
            pages.add(page);
        }
        bt_guide_start = (Button) findViewById(R.id.bt_guide_start);
        bt_guide_start.setOnClickListener(this);
        vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        vp_guide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Follows the built pages, so three here.
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // This works because instantiateItem returns the page view itself as the key
                // object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The cached view is added here and removed again in destroyItem, so it is never
                // added to the container twice.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // onPageSelected is not called for the first page shown, so the button's starting
        // visibility comes from the layout. With three pages, position 2 shows the button and
        // positions 0 and 1 hide it.
        vp_guide.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The button only shows on the last page.
                bt_guide_start.setVisibility(position == pages.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_guide_start:// 立即体验
                // The flag is saved before MainActivity starts.
                Utils.saveIsSplash(this, true);
                startActivity(new Intent(this, MainActivity.class));
                // Finishing keeps back from MainActivity from returning to the guide.
                finish();
                break;
            default:
                break;
        }
    }
}
