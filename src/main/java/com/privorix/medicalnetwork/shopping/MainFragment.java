/*
 * Builds the home screen: it wires the click targets, shows zero counts, and starts locating the
 * device. When the first location fix arrives, the city is shown and saved to Settings, locating
 * stops, and two keyword POI searches run around that spot. Each search callback finds the total
 * number of hits by paging to the last result page. Clicks open other activities, and the message
 * icon opens the login screen when no user info is held. An update check also runs each time the
 * view is created.
 */
package com.privorix.medicalnetwork.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.home.SearchActivity;
import com.privorix.medicalnetwork.home.Wodexiaoxi;
import com.privorix.medicalnetwork.home.ZxysActivity;
import com.privorix.medicalnetwork.location.ICallback;
import com.privorix.medicalnetwork.location.MyLocation;
import com.privorix.medicalnetwork.location.SearchPoi;
import com.privorix.medicalnetwork.map.MapActivity;
import com.privorix.medicalnetwork.moudle.Settings;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.view.LoginActivity;
import com.umeng.update.UmengUpdateAgent;

public class MainFragment extends Fragment implements View.OnClickListener {

	protected static final String TAG = MainFragment.class.getSimpleName();
	private AppController mApp;
	private Context mCtx;
	/**
	 * Shared by every showLocation call: it is activated there and deactivated after the first fix
	 * it reports.
	 */
	MyLocation myloc;
	TextView tv_myloc;

	private TextView tv_around_hospital, tv_around_store;
	private RemoteProcess rp;
	private boolean isFinishing = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, null);

		mCtx = getActivity();
		mApp = AppController.getInstance();
		rp = new RemoteProcess(getActivity());

		myloc = new MyLocation(getActivity());

		tv_around_store = (TextView) view.findViewById(R.id.tv_arround_store);
		tv_around_hospital = (TextView) view
				.findViewById(R.id.tv_arround_hospital);
		// Both counters read 0 until the asynchronous searches report, so the text is never blank.
		tv_around_store.setText(getString(R.string.main_arround_store, 0));
		tv_around_hospital.setText(getString(R.string.main_arround_hospital, 0));

		tv_myloc = (TextView) view.findViewById(R.id.tv_title_city);

		view.findViewById(R.id.tv_title_city).setOnClickListener(this);

		view.findViewById(R.id.iv_message).setOnClickListener(this);
		view.findViewById(R.id.ll_doctor).setOnClickListener(this);
		view.findViewById(R.id.ll_famous_doctor).setOnClickListener(this);
		view.findViewById(R.id.ll_hospital).setOnClickListener(this);
		view.findViewById(R.id.ll_store).setOnClickListener(this);
		view.findViewById(R.id.rl_easy_buy).setOnClickListener(this);
		view.findViewById(R.id.rl_privilege_buy).setOnClickListener(this);
		// Starts locating at once; the city title and the counts fill in later from callbacks.
		showLocation();

		// With wifi-only switched off, the update check may use any connection.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(getActivity());

		return view;
	}

	void showLocation() {
		// Each keyword has its own SearchPoi, so pageTo in a callback re-queries the same search
		// that produced the result; a fresh pair is made on every call.
		final SearchPoi searchYaodian = new SearchPoi(getActivity());
		final SearchPoi searchZhensuo = new SearchPoi(getActivity());
		// Jumps to the last result page so the total count can be computed
		final ICallback<PoiResult> cbYaodian = new ICallback<PoiResult>() {

			@Override
			public void onResult(PoiResult poiResult) {
				if (poiResult != null) {
					PoiSearch.Query query = poiResult.getQuery();
					final int curPage = query.getPageNum();
					final int pageSize = query.getPageSize();
					final int pageCount = poiResult.getPageCount();

					// The total is only known on the last page, because earlier pages are full. If
					// the result is not the last page, pageTo jumps there, and this same callback
					// fires again and takes the counting branch.
					if (pageCount > 1) {
						if (curPage == pageCount - 1) {
							// Example: pageCount 3, pageSize 20, 7 POIs on the last page gives 7 +
							// 2 * 20 = 47.
							final int count = poiResult.getPois().size()
									+ (pageCount - 1) * pageSize;
							tv_around_store.setText(getString(
									R.string.tx_around_yaodian, count));
						} else {
							searchYaodian.pageTo(pageCount - 1);
						}
					} else {
						// With one page, or none (no result), the count is just this page's
						// size.
						final int count = poiResult.getPois().size();
						tv_around_store.setText(getString(
								R.string.tx_around_yaodian, count));
					}
				}
			}
		};

		// Same paging and counting as cbYaodian, but for the second keyword; it writes into
		// tv_around_hospital.
		final ICallback<PoiResult> cbZhensuo = new ICallback<PoiResult>() {

			@Override
			public void onResult(PoiResult poiResult) {
				if (poiResult != null) {
					PoiSearch.Query query = poiResult.getQuery();
					final int curPage = query.getPageNum();
					final int pageSize = query.getPageSize();
					final int pageCount = poiResult.getPageCount();

					if (pageCount > 1) {
						if (curPage == pageCount - 1) {
							final int count = poiResult.getPois().size()
									+ (pageCount - 1) * pageSize;
							tv_around_hospital.setText(getString(
									R.string.tx_around_zhensuo, count));
						} else {
							searchZhensuo.pageTo(pageCount - 1);
						}
					} else {
						final int count = poiResult.getPois().size();
						tv_around_hospital.setText(getString(
								R.string.tx_around_zhensuo, count));
					}
				}
			}
		};

		// The searches depend on a known position, so they start only from inside this fix
		// callback.
		myloc.active(new ICallback<AMapLocation>() {
			@Override
			public void onResult(AMapLocation location) {
				Log.d(TAG, "onResult :" + location.toString());
				final String city = location.getCity();
				tv_myloc.setText(city);
				// The city is also kept in the Settings singleton, beyond this screen's label.
				Settings.getInstance().setCity(city);
				tv_myloc.setVisibility(View.VISIBLE);
				// Stopping here means each showLocation call triggers at most one pair of
				// searches.
				myloc.deactivate();
				searchYaodian.doSearch("药店", location, cbYaodian);
				searchZhensuo.doSearch("诊所", location, cbZhensuo);
			}

		});

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.tv_title_city:
			// Tapping the city label re-runs locating and both counts from scratch.
			showLocation();
			break;
		case R.id.iv_message:
			// A null user info means no one is logged in, so the login screen opens instead.
			if (mApp.getUserInfo() != null) {
				intent.setClass(mCtx, Wodexiaoxi.class);
				startActivity(intent);
			} else {
				intent.setClass(mCtx, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_doctor:
			intent.putExtra("name", "zxys");
			intent.setClass(mCtx, ZxysActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_famous_doctor:
			EmptyActivity.start(getActivity(), "名医馆");
			break;
		case R.id.ll_store:
			// The map screen reads "type": 0 for the store tile and 1 for the hospital tile.
			intent.putExtra("type", 0);
			intent.setClass(mCtx, MapActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_hospital:
			intent.putExtra("type", 1);
			intent.setClass(mCtx, MapActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_easy_buy:
			intent.setClass(mCtx, SearchActivity.class);
			intent.putExtra("search", "medical");
			intent.putExtra("isyouhui", 0);
			intent.putExtra("keyboard", true);
			startActivity(intent);
			break;
		case R.id.rl_privilege_buy:
			EmptyActivity.start(getActivity(), "优惠购药");
			break;
		}
	}

}
