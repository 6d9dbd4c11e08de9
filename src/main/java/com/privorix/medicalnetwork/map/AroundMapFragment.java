/*
 * Shows drug stores or hospitals on an AMap 2D map, with a horizontal gallery of result cards kept
 * in step with the map's markers. The "type" argument picks hospitals when it is 1 and stores
 * otherwise, and it also fixes the adapter's item class. onViewCreated sets up the map and starts
 * a search through the base class's doSearch. doRequest then receives a search bean on the bus,
 * sends it through RemoteProcess and posts the Result back on the bus. onEvent draws a marker for
 * every result, fits the camera to them, refills the gallery and selects its first card. Location
 * updates go to the map only between activate and deactivate.
 */
package com.privorix.medicalnetwork.map;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.SearchEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.data.conditionbean.HospitalFromNet;
import com.privorix.medicalnetwork.data.conditionbean.StoreFromNet;
import com.privorix.medicalnetwork.tools.ToastUtil;
import com.privorix.medicalnetwork.tools.network.GsonBuilderUtil;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.framework.adapter.ListAdapter;
import com.framework.otto.BusProvider;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

public class AroundMapFragment extends AroundFragmentBase implements
		AdapterView.OnItemSelectedListener, LocationSource,
		AdapterView.OnItemClickListener, AMap.OnMarkerClickListener, View.OnClickListener,
		AMap.InfoWindowAdapter {

	/**
	 * Log tag used by onEvent.
	 */
	public static final String TAG = AroundMapFragment.class.getSimpleName();
	private MarkerOptions markerOption;
	private PoiOverlay poiOverlay;// poi图层
	private ProgressDialog progDialog = null;// 搜索时进度条
	private int hostType = 0;
	private int currentPage = 1;
	private LatLonPoint lp = new LatLonPoint(31.222429, 121.489227);

	private AMap aMap;
	private MapView mapView;
	private LocationManagerProxy mAMapLocationManager;
	private OnLocationChangedListener mListener;
	/**
	 * Last known location taken from AppController in onCreate; setUpMap centres the camera on it
	 * only when it is not null.
	 */
	private AMapLocation mLocation = null;
	/**
	 * Zoom level for every camera move. The newLatLngBounds calls in onEvent also pass it.
	 */
	private int level = 15;
	private RemoteProcess rp;
	/**
	 * Holds HospitalFromNet items when type is 1 and StoreFromNet items otherwise; onItemSelected
	 * casts with the same test, so the two must agree.
	 */
	private ListAdapter mAdapter;
	private AppController mApp;
	SlideOnePageGallery mGallery;
	ImageButton btn_next;
	ImageButton btn_pre;

	/**
	 * 1 means hospitals, any other value means stores; stays 0 when the fragment has no arguments.
	 */
	private int type = 0;

	/**
	 * Stores the type under the "type" key that onCreate reads back.
	 */
	public static AroundMapFragment newInstance(int type) {
		AroundMapFragment fragment = new AroundMapFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rp = new RemoteProcess(getActivity());
		// Requires the hosting activity's intent to carry extras; getExtras() returning null would
		// throw here.
		hostType = getActivity().getIntent().getExtras().getInt("type");
		mApp = AppController.getInstance();
		mLocation = mApp.getLocation();
		if (getArguments() != null) {
			type = getArguments().getInt("type");
		}
		// Chooses the view holder whose item class matches the casts in onItemSelected.
		if (type == 1) {
			mAdapter = new ListAdapter<HospitalFromNet>(
					new ListAdapter.ViewHolderCreator<HospitalFromNet>() {

						@Override
						public ListAdapter.ViewHolderBase<HospitalFromNet> createViewHolder() {
							return new HospitalViewHolder();
						}

					});
		} else {
			mAdapter = new ListAdapter<StoreFromNet>(
					new ListAdapter.ViewHolderCreator<StoreFromNet>() {

						@Override
						public ListAdapter.ViewHolderBase<StoreFromNet> createViewHolder() {
							return new StoreViewHolder();
						}

					});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_map, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mapView = (MapView) view.findViewById(R.id.map);
		// The MapView must get onCreate before init calls getMap; the lifecycle methods below
		// forward the later calls.
		mapView.onCreate(savedInstanceState);
		init();
		mGallery = (SlideOnePageGallery) view.findViewById(R.id.gallery);
		mGallery.setAdapter(mAdapter);
		mGallery.setOnItemSelectedListener(this);
		// Set after init so that aMap is already assigned.
		aMap.setOnMarkerClickListener(this);
		btn_next = (ImageButton) view.findViewById(R.id.btn_next);
		btn_pre = (ImageButton) view.findViewById(R.id.btn_pre);
		btn_pre.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		// Both paging buttons stay hidden until onEvent decides their visibility from the first
		// result.
		btn_pre.setVisibility(View.GONE);
		btn_next.setVisibility(View.GONE);
		aMap.setOnMapClickListener(null);
		// The dialog stays up until onEvent receives any result, success or failure; the empty
		// keyword starts the first query.
		showProgressDialog();
		doSearch(new SearchEvent(""));
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// Sets up the map of this view once; a view made again (the fragment kept, e.g. back from
		// the back stack) has a map of its own.
		if (aMap != mapView.getMap()) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	/**
	 * Styles the my-location dot, registers this fragment as the map's LocationSource and applies
	 * the zoom. With a known location, it also moves the camera there at the same zoom.
	 */
	private void setUpMap() {
		// 自定义系统定位小蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));// 设置小蓝点的图标
		myLocationStyle.strokeColor(Color.BLACK);// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏并不可触发定位，默认是false
		// Zoom is applied first, so the map still opens at level 15 when there is no location.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(level));

		if (mLocation != null) {
			LatLng myPosition = new LatLng(mLocation.getLatitude(),
					mLocation.getLongitude());
			CameraUpdate position = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(myPosition, level)); 
			aMap.moveCamera(position);
		}
		aMap.getUiSettings().setZoomControlsEnabled(false);
	}

	/**
	 * Makes two camera moves. The first goes to the item's own coordinates, parsed from strings; a
	 * parse failure is only printed. The second goes to the marker at the same index in the map's
	 * screen-marker list and opens its info window. This relies on onEvent adding the markers in
	 * list order. An index past the end of that list skips the second move.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		LatLng point;
		try {
			if (type == 1) {
				HospitalFromNet item = (HospitalFromNet) mAdapter
						.getItem(position);
				point = new LatLng(Double.valueOf(item.getLat()),
						Double.valueOf(item.getLng()));
			} else {
				StoreFromNet item = (StoreFromNet) mAdapter.getItem(position);
				point = new LatLng(Double.valueOf(item.getLat()),
						Double.valueOf(item.getLng()));
			}
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, level));
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<Marker> list = aMap.getMapScreenMarkers();
		if (list != null) {
			int size = list.size();
			if (position < size) {
				Marker marker = list.get(position);
				marker.showInfoWindow();
				point = marker.getPosition();
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, level));
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Shows the clicked index as text, for example "2".
		Toast(position + "");
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		marker.showInfoWindow();
		if (aMap != null) {
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
					marker.getPosition(), level));
		}
		// Returning false does not mark the click as consumed.
		return false;
	}

	/**
	 * Both paging paths show the progress dialog first. Afterwards the buttons are set from
	 * isFirst and isLast, and INVISIBLE keeps their layout space, unlike the GONE used at start.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pre:
			showProgressDialog();
			prePage();
			break;
		case R.id.btn_next:
			showProgressDialog();
			nextPage();
			break;
		default:
			break;
		}

		btn_pre.setVisibility(isFirst() ? View.INVISIBLE : View.VISIBLE);
		btn_next.setVisibility(isLast() ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * createView sizes each card to the screen width minus 40dp by 70dp. At density 3.0 on a
	 * 1080px screen that is 1080 − 120 = 960px by 210px. createView also caches the TextViews that
	 * showData fills afterwards.
	 */
	class StoreViewHolder extends ListAdapter.ViewHolderBase<StoreFromNet> implements
			View.OnClickListener {
		TextView title, addres;

		@Override
		public View createView(LayoutInflater layoutInflater) {
			View view = layoutInflater.inflate(R.layout.layout_poi_item, null);
			DisplayMetrics dm = getActivity().getApplicationContext()
					.getResources().getDisplayMetrics();
			view.setLayoutParams(new Gallery.LayoutParams(dm.widthPixels
					- dip2px(40), dip2px(70)));
			addres = (TextView) view.findViewById(R.id.addres);
			title = (TextView) view.findViewById(R.id.title);
			return view;
		}

		@Override
		public void showData(View convertView, int position, StoreFromNet itemData) {
			addres.setText(itemData.getAddress());
			title.setText(itemData.getName());
		}

		@Override
		public void onClick(View v) {
			v.getTag();
		}

	}

	/**
	 * Same card layout and sizing as StoreViewHolder, filled from HospitalFromNet fields.
	 */
	class HospitalViewHolder extends ListAdapter.ViewHolderBase<HospitalFromNet> implements
			View.OnClickListener {
		TextView title, addres;

		@Override
		public View createView(LayoutInflater layoutInflater) {
			View view = layoutInflater.inflate(R.layout.layout_poi_item, null);
			DisplayMetrics dm = getActivity().getApplicationContext()
					.getResources().getDisplayMetrics();
			view.setLayoutParams(new Gallery.LayoutParams(dm.widthPixels
					- dip2px(40), dip2px(70)));
			addres = (TextView) view.findViewById(R.id.addres);
			title = (TextView) view.findViewById(R.id.title);
			return view;
		}

		@Override
		public void showData(View convertView, int position,
				HospitalFromNet itemData) {
			addres.setText(itemData.getAddress());
			title.setText(itemData.getName());
		}

		@Override
		public void onClick(View v) {
			v.getTag();
		}

	}

	@Subscribe
	public void onEvent(Result<GenericResponseData> result) {
		// Logs the whole result as JSON, then closes the dialog, so it closes on failure too.
		Log.d(TAG, GsonBuilderUtil.create().toJson(result));
		dissmissProgressDialog();
		if (result.isSuccess()) {
			GenericResponseData data = result.getData();
			Log.d(TAG, "onEvent :" + type);
			// Chooses the branch by the response's runtime class, not by the fragment's type
			// field.
			if (data instanceof StoreResponseData) {
				StoreResponseData resData = (StoreResponseData) data;
				StoreBean bean = resData.getBean();
				// The count is set before the list check, so an empty or null list still updates
				// paging but leaves markers and cards unchanged.
				setCount(bean.getCount());
				List<StoreFromNet> list = bean.getStoreList();
				if (list != null && list.size() > 0) {

					// Removes the previous page's markers before adding new ones.
					aMap.clear();
					LatLngBounds.Builder builder = new LatLngBounds.Builder();
					for (StoreFromNet poi : list) {
						// A null or non-numeric coordinate throws here; nothing in this handler
						// catches it.
						LatLng latlng = new LatLng(
								Double.parseDouble(poi.getLat()),
								Double.parseDouble(poi.getLng()));
						builder.include(latlng);
						Marker marker = aMap.addMarker(new MarkerOptions()
								.position(latlng)
								.icon(BitmapDescriptorFactory
										.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
								.draggable(true));
						marker.setTitle(poi.getName());
					}
					// The second argument of newLatLngBounds is padding in pixels, so the bounds
					// get 15px of padding.
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
							builder.build(), level));

					// Replaces the adapter's items in place. Selecting card 0 then leads
					// onItemSelected to centre on the first result.
					mAdapter.getDataList().clear();
					mAdapter.getDataList().addAll(list);
					mAdapter.notifyDataSetChanged();
					mGallery.setSelection(0);// 选中第一条

				}
			} else if (data instanceof HospitalResponseData) {
				HospitalResponseData resData = (HospitalResponseData) data;
				HospitalBean bean = resData.getBean();
				setCount(bean.getCount());
				List<HospitalFromNet> list = bean.getHospitalList();
				if (list != null && list.size() > 0) {

					aMap.clear();
					LatLngBounds.Builder builder = new LatLngBounds.Builder();
					for (HospitalFromNet poi : list) {
						LatLng latlng = new LatLng(
								Double.parseDouble(poi.getLat()),
								Double.parseDouble(poi.getLng()));
						builder.include(latlng);
						Marker marker = aMap.addMarker(new MarkerOptions()
								.position(
										new LatLng(Double.parseDouble(poi
												.getLat()), Double
												.parseDouble(poi.getLng())))
								.icon(BitmapDescriptorFactory
										.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
								.draggable(true));
						marker.setTitle(poi.getName());
					}
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(
							builder.build(), level));

					mAdapter.getDataList().clear();
					mAdapter.getDataList().addAll(list);
					mAdapter.notifyDataSetChanged();
					mGallery.setSelection(0);// 选中第一条
				}
			}
			// Runs after either response type, once setCount has updated the paging state.
			btn_pre.setVisibility(isFirst() ? View.INVISIBLE : View.VISIBLE);
			btn_next.setVisibility(isLast() ? View.INVISIBLE : View.VISIBLE);
		} else {
			// isHasMessage separates a server reply with errors from a request that got no usable
			// reply.
			if (result.isHasMessage() == true) {
				Map<String, List<String>> fieldErrors = result.getData()
						.getFieldErrors();
				if (fieldErrors != null && fieldErrors.size() > 0) {
					// Concatenation shows the list's text form; for example, ["E01"] displays as
					// "[E01]", and a missing key displays as "null".
					String error = "" + fieldErrors.get("ecBean.code");
					ToastUtil.show(getActivity(), error);
				} else {
					// Shows only the first action message, and falls back to a fixed text when
					// there are none.
					List<String> list = (List<String>) result.getData()
							.getActionMessages();
					if (list != null && list.size() > 0) {
						String msg = list.get(0);
						ToastUtil.show(getActivity(), msg);
					} else {
						ToastUtil.show(getActivity(), "查询失败");
					}
				}
			} else {
				Log.d(TAG, "error");
				ToastUtil.show(getActivity(), "连接失败");
			}
		}
	}

	/**
	 * Inflates map_marker_info_view and fills it with the marker title that onEvent set.
	 */
	@Override
	public View getInfoWindow(final Marker marker) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.map_marker_info_view, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(marker.getTitle());
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.map_marker_info_view, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(marker.getTitle());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location updates while paused.
		deactivate();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onResult(AMapLocation aLocation) {
		// Forwards the fix only while the map has an active listener; deactivate clears it.
		super.onResult(aLocation);
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		// The map hands over its listener; the inherited myLoc is then started with this fragment
		// as the receiver of results.
		mListener = listener;
		myLoc.active(this);
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
		myLoc.deactivate();
	}

	/**
	 * dip转化成px
	 * 
	 */
	public int dip2px(float dipValue) {
		float m = getActivity().getResources().getDisplayMetrics().density;
		return (int) (dipValue * m + 0.5f);
	}

	/**
	 * 显示Toast消息
	 * 
	 */
	public void Toast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示进度框
	 */
	private void showProgressDialog() {
		// One dialog is created and reused. The settings are reapplied on each call, and the
		// dialog cannot be cancelled, so only dissmissProgressDialog closes it.
		if (progDialog == null)
			progDialog = new ProgressDialog(getActivity());
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage("正在搜索中");
		progDialog.show();
	}

	/**
	 * 隐藏进度框
	 */
	private void dissmissProgressDialog() {
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * Bus subscriber for a store search. It wraps the bean, calls "searchDrugStore" on the "amap"
	 * service and posts the completed Result to the bus. Otto matches events by runtime class, and
	 * generics are erased, so onEvent receives it.
	 */
	@Override
	@Subscribe
	public void doRequest(StoreBean bean) {
		StoreRequestData req = new StoreRequestData();
		req.setBean(bean);
		RemoteResponseInvoke<StoreResponseData> respInvocker = new RemoteResponseInvoke<StoreResponseData>() {

			@Override
			public void InvokeCompleted(Result<StoreResponseData> result) {
				BusProvider.getInstance().post(result);
			}
		};
		rp.invoke("amap", "searchDrugStore", req, StoreResponseData.class,
				respInvocker);
	}

	/**
	 * Same as the store request, but calls "searchHospital" with a HospitalRequestData.
	 */
	@Override
	@Subscribe
	public void doRequest(HospitalBean bean) {
		HospitalRequestData req = new HospitalRequestData();
		req.setBean(bean);
		RemoteResponseInvoke<HospitalResponseData> respInvocker = new RemoteResponseInvoke<HospitalResponseData>() {

			@Override
			public void InvokeCompleted(Result<HospitalResponseData> result) {
				BusProvider.getInstance().post(result);
			}
		};
		rp.invoke("amap", "searchHospital", req, HospitalResponseData.class,
				respInvocker);
	}
}
