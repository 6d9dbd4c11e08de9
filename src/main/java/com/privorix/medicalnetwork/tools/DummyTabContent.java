package com.privorix.medicalnetwork.tools;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Empty tab content: TabHost needs a content for every tab, while the real pages are fragments
 * that the activity swaps itself.
 */
public class DummyTabContent implements TabHost.TabContentFactory {

    private Context mContext;

    public DummyTabContent(Context context) {
        mContext = context;
    }

    @Override
    public View createTabContent(String tag) {
        // A fresh empty view per tab; zero minimum size so it takes no room beside the fragments.
        View v = new View(mContext);
        v.setMinimumWidth(0);
        v.setMinimumHeight(0);
        return v;
    }
}
