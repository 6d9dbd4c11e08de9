/*
 * Fragment that shows several child fragments as tabs, using a TabManager built in initView over
 * R.id.tabcontent. Each fragment from getFragments adds one tab, tagged with its index and given
 * getIndicator's view for that index; only the fragment's class is passed on. Save, restore and
 * view destruction are forwarded to the same TabManager, so initView must have run before those
 * callbacks.
 */
package com.framework.base;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TabHost;

import com.framework.R;

import java.util.List;

/**
 * 抽象多个Fragment合并显示
 *
 */
public abstract class BaseTabFragment extends BaseFragment {
    private TabManager mTabManager;

    @Override
    public int getTitle() {
        // 0 means this container has no title resource.
        return 0;
    }

    public TabManager getTabManager() {
        return mTabManager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 返回用于管理标签页的FragmentManager
     *
     * @return
     */
    public abstract FragmentManager getTabFragmentManager();

    /**
     * 返回多个Fragment用于填充
     *
     * @return
     */
    public abstract List<BaseMenuFragment> getFragments();

    /**
     * 返回标签指示器布局
     *
     * @param position
     * @return
     */
    public abstract View getIndicator(int position);

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mTabManager = new TabManager(getActivity(), getTabFragmentManager(),
                R.id.tabcontent);
        TabHost host = mTabManager.handleCreateView(view);
        int position = 0;
        // Tabs are tagged "0", "1" and so on in list order, matching the position passed to
        // getIndicator.
        for (BaseMenuFragment fragment : getFragments()) {
            mTabManager.addTab(
                    host.newTabSpec(String.valueOf(position)).setIndicator(getIndicator(position)),
                    fragment.getClass(), null);
            position++;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mTabManager.handleSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        mTabManager.handleViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTabManager.handleDestroyView();
    }
}
