/*
 * Hosts the around-me screen in one fragment container. It reads the type from the intent and sets
 * the title from it. The right-hand check box swaps between the list fragment and the map
 * fragment. The search area opens SearchActivity with the same type and the "search.around"
 * marker.
 */
package com.privorix.medicalnetwork.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.privorix.medicalnetwork.ActivityBase;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.home.SearchActivity;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;

public class MapActivity extends ActivityBase implements
		CompoundButton.OnCheckedChangeListener {

	RemoteProcess rp;
	Bundle bundle;
	int type = 0;

	@Override
	protected void initContext() {
	}

	@Override
	protected void initContext(Bundle savedInstanceState) {
		rp = new RemoteProcess(this);
		setContentView(R.layout.activity_map);
		FragmentManager fm = getSupportFragmentManager();
		// The type and title come from the intent on every start; the first fragment is added
		// only on a fresh start, since after recreation the fragment manager restores it.
		bundle = getIntent().getExtras();
		// Requires the intent to carry extras; getExtras() returning null would throw here.
		type = bundle.getInt("type");

		// Type 1 is hospitals (as in the fragments), any other value stores.
		if (type != 1) {
			((TextView) findViewById(R.id.tv_title))
					.setText(R.string.tv_title_stores);
		} else {
			((TextView) findViewById(R.id.tv_title))
					.setText(R.string.tv_title_hospitals);
		}

		if (savedInstanceState == null) {
			AroundListFragment fragment = AroundListFragment.newInstance(bundle);
			fm.beginTransaction().add(R.id.fragment, fragment).commit();
		}
		// Clicks on the search area and the back button both go to onClick.
		findViewById(R.id.ll_search).setOnClickListener(this);
		((CheckBox) findViewById(R.id.cb_right))
				.setOnCheckedChangeListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click reaches the base class first; only ll_search is handled here.
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_search:
			intent.setClass(this, SearchActivity.class);
			intent.putExtra("search", "search.around");
			intent.putExtra("type", type);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Checked shows the map fragment, and the label switches to "列表" (list), naming the view the
	 * next toggle returns to. Unchecked shows the list. replace drops the current fragment, so
	 * each switch to the map runs a fresh search from onViewCreated.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FragmentManager fm = getSupportFragmentManager();
		if (isChecked) {
			AroundMapFragment fragment = AroundMapFragment.newInstance(type);
			fm.beginTransaction().replace(R.id.fragment, fragment).commit();
			((CheckBox) findViewById(R.id.cb_right)).setText("列表");
		} else {
			AroundListFragment fragment = AroundListFragment.newInstance(type);
			fm.beginTransaction().replace(R.id.fragment, fragment).commit();
			((CheckBox) findViewById(R.id.cb_right)).setText("地图");
		}
	}

}
