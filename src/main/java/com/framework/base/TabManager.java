/*
 * Switches the fragments in one container as the user changes tabs of a TabHost. The owning
 * fragment calls handleCreateView first, then addTab for each tab, then handleViewStateRestored,
 * which turns on switching; handleSaveInstanceState and handleDestroyView carry the selected tag
 * across a view rebuild. mTabs maps tags to TabInfo, mLastTab is the tab whose fragment is
 * attached, and doTabChanged builds the transaction that detaches that fragment and attaches or
 * adds the new one.
 */
package com.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;

/**
 * 标签管理: ties a TabHost (android:id/tabhost in the fragment's view) to fragments shown in the
 * container with the given id. The TabHost's own tab content is an empty placeholder; the
 * selected tab's fragment is attached to the container, the others are detached.
 */
public class TabManager implements TabHost.OnTabChangeListener {
    /**
     * Bundle key under which the selected tab's tag is saved.
     */
    private static final String KEY_TAB = "tab";

    private final FragmentActivity mActivity;
    private final FragmentManager mManager;
    private final int mContainerId;
    /**
     * Keyed by tab tag; adding a tab with a tag already present replaces the earlier entry.
     */
    private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
    private TabHost mTabHost;
    /**
     * Tab whose fragment is attached now; null before any tab has been shown.
     */
    private TabInfo mLastTab;
    /**
     * False until handleViewStateRestored, so tab changes fired while tabs are being added are
     * ignored by onTabChanged.
     */
    private boolean mInitialized;
    /**
     * Kept through handleDestroyView so the next view selects the same tab again.
     */
    private String mCurrentTab;

    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        /**
         * Found by tag when restoring, or created on the tab's first selection.
         */
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * Gives the TabHost an empty view for each tab.
     */
    static class EmptyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        EmptyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public TabManager(FragmentActivity activity, FragmentManager manager, int containerId) {
        mActivity = activity;
        mManager = manager;
        mContainerId = containerId;
    }

    /**
     * Call once per view: a second call before handleDestroyView throws. If root has no view with
     * android.R.id.tabhost, findViewById returns null and setup() throws a NullPointerException.
     */
    public TabHost handleCreateView(View root) {
        if (mTabHost != null) {
            throw new IllegalStateException("TabHost already set");
        }
        mTabHost = (TabHost) root.findViewById(android.R.id.tabhost);
        mTabHost.setup();
        mTabHost.setOnTabChangedListener(this);
        return mTabHost;
    }

    /**
     * Needs handleCreateView first, since mTabHost is used; the fragment itself is not created
     * until the tab is selected.
     */
    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new EmptyTabFactory(mActivity));
        String tag = tabSpec.getTag();
        mTabs.put(tag, new TabInfo(tag, clss, args));
        mTabHost.addTab(tabSpec);
    }

    /**
     * Selects the saved tab (if any) and brings the fragments in line with the selection: the
     * selected one attached, fragments of other tabs left from a previous state detached.
     */
    public void handleViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mCurrentTab = savedInstanceState.getString(KEY_TAB);
        }
        if (mCurrentTab != null) {
            mTabHost.setCurrentTabByTag(mCurrentTab);
        }
        String currentTab = mTabHost.getCurrentTabTag();

        FragmentTransaction ft = null;
        for (TabInfo tab : mTabs.values()) {
            // Looked up again because the FragmentManager may have restored the fragment from a
            // saved state.
            tab.fragment = mManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                if (tab.tag.equals(currentTab)) {
                    mLastTab = tab;
                } else {
                    if (ft == null) {
                        ft = mManager.beginTransaction();
                    }
                    // Only the selected tab's fragment may stay attached; the others are detached
                    // in one transaction, begun only if needed.
                    ft.detach(tab.fragment);
                }
            }
        }

        mInitialized = true;
        // When the selected tab's fragment was found, mLastTab already equals it and doTabChanged
        // adds nothing; otherwise it adds or attaches that fragment in the same transaction.
        ft = doTabChanged(currentTab, ft);
        if (ft != null) {
            ft.commit();
            // Runs the transaction now, so the selected fragment exists when this method returns.
            mManager.executePendingTransactions();
        }
    }

    public void handleDestroyView() {
        // Saved before the host is dropped, for handleViewStateRestored and
        // handleSaveInstanceState.
        mCurrentTab = mTabHost.getCurrentTabTag();
        mTabHost = null;
        mTabs.clear();
        mLastTab = null;
        mInitialized = false;
    }

    public void handleSaveInstanceState(Bundle outState) {
        // After handleDestroyView the host is null, so the tag kept then is saved instead.
        outState.putString(KEY_TAB, mTabHost != null ? mTabHost.getCurrentTabTag() : mCurrentTab);
    }

    @Override
    public void onTabChanged(String tabId) {
        if (!mInitialized) {
            return;
        }
        // Passing null means a transaction is begun only when the tab really changes.
        FragmentTransaction ft = doTabChanged(tabId, null);
        if (ft != null) {
            ft.commit();
        }
    }

    /**
     * Example: moving from "a" to "b" when b has no fragment yet detaches a's fragment,
     * instantiates b's class with its args and adds it under tag "b". An unknown tabId gives
     * newTab null: the old fragment is detached and mLastTab becomes null.
     */
    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo newTab = mTabs.get(tabId);
        // Same tab as before: ft is returned untouched, possibly null.
        if (mLastTab != newTab) {
            if (ft == null) {
                ft = mManager.beginTransaction();
            }
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.detach(mLastTab.fragment);
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    newTab.fragment = Fragment.instantiate(mActivity, newTab.clss.getName(), newTab.args);
                    ft.add(mContainerId, newTab.fragment, newTab.tag);
                } else {
                    ft.attach(newTab.fragment);
                }
            }
            mLastTab = newTab;
        }
        return ft;
    }
}
