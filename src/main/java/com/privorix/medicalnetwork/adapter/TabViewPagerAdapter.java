package com.privorix.medicalnetwork.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed ViewPager: one fragment per page (setList), with the tab titles from
 * setTitle (no title for a page beyond them).
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private String[] title;
    private List<Fragment> list;

    public TabViewPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void setTitle(String[] title) {
        this.title = title;
    }

    public void setList(List<Fragment> list) {
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount is 0 while no list is set, so the pager asks for no page before setList.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With fewer titles than pages, the extra pages get a null title.
        if (title == null || position >= title.length) {
            return null;
        }
        return title[position];
    }
}
