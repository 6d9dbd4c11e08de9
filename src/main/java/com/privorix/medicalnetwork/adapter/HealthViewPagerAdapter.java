/*
 * Serves a fixed list of views as ViewPager pages: instantiateItem adds the view for the position
 * to the pager and returns it as the page key, isViewFromObject compares by identity, and
 * destroyItem removes it again. A null list gives zero pages.
 */
package com.privorix.medicalnetwork.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a ViewPager made of ready views, one per page.
 */
public class HealthViewPagerAdapter extends PagerAdapter {

    private List<View> viewList;

    public HealthViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // A view still held by another parent is removed first, since addView throws for a view
        // that already has one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
