/*
 * Search screen that hosts one result fragment, chosen by the "search" extra, inside a
 * pull-to-refresh frame. A refresh can start from a user pull, the search button or automatically
 * 200 ms after each resume. Each refresh posts a SearchEvent on the Otto bus with the current text
 * and the isYouHui flag. The activity is on the bus only between onResume and onPause. It stops
 * the refresh spinner when a RefreshEvent.Finish arrives.
 */
package com.privorix.medicalnetwork.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.privorix.medicalnetwork.Event.SearchEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.fragment.ZxysFragment;
import com.privorix.medicalnetwork.map.AroundListFragment;
import com.privorix.medicalnetwork.shopping.DrugListFragment;
import com.privorix.module.utis.RefreshEvent;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Timer;
import java.util.TimerTask;

public class SearchActivity extends FragmentActivity implements View.OnClickListener {
    private TextView tv_search;
    private EditText searchVal;
    public Fragment fragment;
    private PtrClassicFrameLayout mPtrFrame;
    /**
     * Copied into every SearchEvent. It starts from the "isyouhui" extra (default 1); "medical"
     * forces 0, "youhui" forces 1, and other types keep the extra.
     */
    private int isYouHui = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        isYouHui = getIntent().getIntExtra("isyouhui", 1);
        initView();
        FragmentManager fm = getSupportFragmentManager();
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another would stack a second one; the fragment field stays null in that case.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            // Without extras no result fragment is added, and the container stays empty.
            if (bundle != null) {
                searchVal.setText(bundle.getString("text", ""));
                String search = bundle.getString("search");
                // Whenever extras exist, the "search" key must be present, because equals is
                // called on it directly.
                if (search.equals("medical")) {
                    fragment = DrugListFragment.newInstance();
                    isYouHui = 0;
                } else if (search.equals("search.around")) {
                    // A missing "type" reads as 0.
                    int type = bundle.getInt("type");
                    fragment = AroundListFragment.newInstance(type);
                } else if (search.equals("youhui")) {
                    fragment = DrugListFragment.newInstance(1);
                    isYouHui = 1;
                } else {
                    fragment = ZxysFragment.newInstance();
                }
                fm.beginTransaction().add(R.id.fragment, fragment).commit();
            }
        }

    }

    @Subscribe
    public void onComplete(RefreshEvent event) {
        // Only the Finish value ends the refresh; other RefreshEvent values are ignored.
        if (event.equals(RefreshEvent.Finish))
            mPtrFrame.refreshComplete();
    }

    private void initView() {
        this.tv_search = ((TextView) findViewById(R.id.tv_search));
        this.searchVal = ((EditText) findViewById(R.id.searchVal));
        this.tv_search.setOnClickListener(this);
        findViewById(R.id.ll_noyplb).setOnClickListener(this);
        this.mPtrFrame = ((PtrClassicFrameLayout) findViewById(R.id.search_ptr));
        this.mPtrFrame.setLastUpdateTimeRelateObject(this);
        this.mPtrFrame.setPtrHandler(new PtrHandler() {
            // Builds the event at post time, so it carries the text as typed at that moment.
            public void onRefreshBegin(PtrFrameLayout frame) {
                BusProvider.getInstance().post(SearchActivity.this.produceEvent());
            }

            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the view with id list inside the fragment container
                // can't scroll up further, so every hosted fragment's layout needs that id.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content.findViewById(R.id.fragment).findViewById(R.id.list), header);
            }
        });
        // Horizontal drags do not start a pull.
        this.mPtrFrame.disableWhenHorizontalMove(true);
        this.searchVal.requestFocus();
        // Runs on the Timer's own thread 300 ms later; toggleSoftInput opens the keyboard if it is
        // hidden and closes it if it is already shown.
        new Timer().schedule(new TimerTask() {
            public void run() {
                ((InputMethodManager) SearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300L);
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchVal.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                doSearch();
                break;
            case R.id.ll_noyplb:
                // Hands the current text to Noyplb, which sends it to the server as soon as it
                // opens.
                startActivity(new Intent(this, Noyplb.class).putExtra("text", searchVal.getText().toString()));
                break;

            default:
                break;
        }
    }

    public SearchEvent produceEvent() {
        SearchEvent searchEvent = new SearchEvent();
        searchEvent.setIsYouHui(isYouHui);
        searchEvent.setSearch(searchVal.getText().toString());
        return searchEvent;
    }

    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        // Registration on the line above happens first, so the Finish event for this refresh can
        // reach onComplete. Because this runs on every resume, returning from another screen
        // repeats the search.
        mPtrFrame.postDelayed(new Runnable() {
            public void run() {
                SearchActivity.this.mPtrFrame.autoRefresh();
            }
        }, 200L);

    }

    public void doSearch() {
        // Only an empty field is rejected; whitespace-only text still searches.
        if (searchVal.getText() == null || searchVal.getText().toString().length() <= 0) {
            Toast.makeText(SearchActivity.this, "请输入您要搜索的内容", Toast.LENGTH_SHORT).show();
            return;
        }
        hideSoftInput();
        // autoRefresh runs the handler's onRefreshBegin, which posts the SearchEvent; this is the
        // same path as a manual pull.
        mPtrFrame.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register in onResume; while paused, no Finish event reaches this
        // activity, so a refresh can stay open until the next resume.
        BusProvider.getInstance().unregister(this);

    }
}
