/*
 * Shows the cart as an ExpandableListView of items grouped by org id, loaded by the remote
 * "listCartM" call in getList. getList groups the items into mMap, works out each item's line
 * total and whole quantity into priceMap and numMap keyed by group and child index, hands all of
 * it to a new ExpandableAdapter and expands every group. The adapter reports deletions through the
 * JiaJianInterface callback, which calls "batchDelCartM" and reloads on success. getList runs on
 * each onResume and on a DrugCommitResultEvent with state 1, and it relies on bar, rp and the
 * views set up in onCreateView.
 */
package com.privorix.medicalnetwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.Event.DrugCommitResultEvent;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.adapter.ExpandableAdapter;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002M01ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX1002D01RequestData;
import com.privorix.medicalnetwork.data.response.DDX1002M01ResponseData;
import com.privorix.medicalnetwork.home.SearchActivity;
import com.privorix.medicalnetwork.tools.CustomProgressBar;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = ShoppingCartFragment.class.getSimpleName();
	private AppController myData;
	private RemoteProcess rp;
	private RequestQueue requestQueue;
	public static ShoppingCartFragment newInstance() {
		ShoppingCartFragment fragment = new ShoppingCartFragment();
		return fragment;
	}

	private ExpandableAdapter expandableAdapter;
	private ExpandableListView elv_list;
	private TextView tv_cart_ordernum;
	private TextView tv_cart_total;
	private TextView tv_cart_shandianmaiyao;
	private LinearLayout ll_cart_hide;
	private LinearLayout ll_cart_content;
	private RelativeLayout rl_cart_menue;
	private CheckBox cb_cart_edit;
	private TextView tv_cart_delete;
	private Intent intent;
	/**
	 * Cart items grouped by getOrgId, each group keeping the order the server sent; getList
	 * replaces it with a new map on each call.
	 */
	private Map<String, List<DDX1002M01ConditionBean>> mMap;
	/**
	 * Line totals: the outer key is the group's index in keyList, the inner key is the item's
	 * index in its group, and the value is qty times price rounded half-up to two decimals.
	 * Cleared and refilled on each non-empty load.
	 */
	private Map<Integer,Map<Integer,Double>> priceMap = new HashMap<>();
	/**
	 * Quantities under the same two indices as priceMap, stored as whole-number strings.
	 */
	private Map<Integer,Map<Integer,String>> numMap = new HashMap<>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = new Intent();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// bar, rp and the views must be ready here because onResume, which comes after
		// onCreateView, calls getList.
		bar = CustomProgressBar.getInstance(getActivity());
		myData = (AppController) getActivity().getApplication();
		rp = new RemoteProcess(getActivity());
		requestQueue = AppController.getInstance().getRequestQueue();
		View view = inflater.inflate(R.layout.activity_my_shoppingcart, null);
		initView(view);
		return view;
	}

	@Subscribe
	public void onBusEvent(DrugCommitResultEvent event) {
		if(event.state == 1){
			getList();
		}

	}

	/**
	 * Returns a new callback on each call; getList hands one to each adapter it builds, and the
	 * callback routes that adapter's delete requests to deleteDrugForId.
	 */
	private ShoppingCartFragment.JiaJianInterface getAnInterface() {
		return new ShoppingCartFragment.JiaJianInterface() {

			@Override
			public void deleteDrug(String id) {
				deleteDrugForId(id);
			}
		};
	}

	private CustomProgressBar bar ;
	private void deleteDrugForId(final String id){
		bar.show();
		DDX1002D01ConditionBean bean = new DDX1002D01ConditionBean();
		// The id string goes to the server unchanged as the order pre ids of the batch delete.
		bean.setOrderPreIds(id);
		DDX1002D01RequestData data = new DDX1002D01RequestData();
		data.setBean(bean);
		rp.invoke("DDX1002M01", "batchDelCartM", data, DDX1002M01ResponseData.class, new RemoteResponseInvoke<DDX1002M01ResponseData>() {

			@Override
			public void InvokeCompleted(Result result) {
				bar.dismiss();
				if (result.isSuccess()) {
					// The labels are zeroed at once, and getList zeroes them again when its own
					// answer arrives.
					tv_cart_total.setText("0.00");
					tv_cart_ordernum.setText("去结算(0)");
					getList();
				}else{
					Utils.showResult(getActivity(), result, "删除失败");
				}
			}
		});
	}

	private void getList() {
		// A fresh adapter per load; it is attached to elv_list only when the answer holds items,
		// so an empty or failed load leaves the previous adapter attached.
		expandableAdapter = new ExpandableAdapter(getActivity(), getAnInterface());
		bar.show();
		mMap = new HashMap<String, List<DDX1002M01ConditionBean>>();
		DDX1002D01ConditionBean bean = new DDX1002D01ConditionBean();
		DDX1002D01RequestData data = new DDX1002D01RequestData();
		data.setBean(bean);
		rp.invoke("DDX1002M01", "listCartM", data, DDX1002M01ResponseData.class, new RemoteResponseInvoke<DDX1002M01ResponseData>() {

			@Override
			public void InvokeCompleted(Result result) {
				bar.dismiss();
				// Both labels are reset on every answer, success or failure, before any new totals
				// are known.
				tv_cart_total.setText("0.00");
				tv_cart_ordernum.setText("去结算(0)");
				if (result.isSuccess()) {
					expandableAdapter.setTotalView(tv_cart_total, tv_cart_ordernum,tv_cart_delete);
					DDX1002M01ResponseData rd = (DDX1002M01ResponseData) result.getData();
					List<DDX1002M01ConditionBean> mList = rd.getBeanList();
					// An empty or null list shows only ll_cart_hide.
					if (mList != null&&mList.size()>0) {
						ll_cart_hide.setVisibility(View.GONE);
						rl_cart_menue.setVisibility(View.VISIBLE);
						ll_cart_content.setVisibility(View.VISIBLE);
						elv_list.setVisibility(View.VISIBLE);
						List<String> keyList= new ArrayList<String>();
						mMap.clear();
						// Example: items with org ids A, B, A give A → [item 0, item 2] and B →
						// [item 1].
						for (int i = 0; i < mList.size(); i++) {
							if (mMap.containsKey(mList.get(i).getOrgId())) {
								mMap.get(mList.get(i).getOrgId()).add(mList.get(i));
							} else {
								List<DDX1002M01ConditionBean> list = new ArrayList<DDX1002M01ConditionBean>();
								list.add(mList.get(i));
								mMap.put(mList.get(i).getOrgId(), list);
							}
						}
						keyList.clear();
						priceMap.clear();
						numMap.clear();
						// keyList follows HashMap iteration order, not arrival order; the group
						// indices in priceMap, numMap and expandGroup all come from this one list,
						// so they stay aligned with what setOrgIdList gives the adapter.
						for(String str : mMap.keySet()){
							keyList.add(str);
						}
						for (int i = 0; i < keyList.size(); i++) {
							for (int j = 0; j < mMap.get(keyList.get(i)).size(); j++) {
								if(priceMap.get(i) == null){
									priceMap.put(i, new HashMap<Integer, Double>());
								}
								if(numMap.get(i) == null){
									numMap.put(i, new HashMap<Integer, String>());
								}
								BigDecimal bdNum = new BigDecimal(mMap.get(keyList.get(i)).get(j).getQty());
								BigDecimal bdPrice = new BigDecimal(mMap.get(keyList.get(i)).get(j).getPrice());
								// Example: qty 3 and price 12.5 give 37.50; half-up rounding keeps
								// two decimals.
								BigDecimal total = bdNum.multiply(bdPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
								priceMap.get(i).put(j, Double.valueOf(total+""));
								double num = mMap.get(keyList.get(i)).get(j).getQty();
								// The quantity is cut to a whole number: 2.0 gives "2", and 2.9
								// also gives "2".
								numMap.get(i).put(j, (int)Double.parseDouble(num+"")+"");
							}
						}
						expandableAdapter.setMap(mMap);
						expandableAdapter.setOrgIdList(keyList);
						expandableAdapter.setPriceTotalMap(priceMap);
						expandableAdapter.setNumMap(numMap);
						elv_list.setAdapter(expandableAdapter);
						expandableAdapter.notifyDataSetChanged();
						for (int i = 0; i < keyList.size(); i++) {//控制默认展开
							elv_list.expandGroup(i);
						}
					} else {
						// Empty cart: only the empty-state layout shows; elv_list's own visibility
						// is left as it was.
						ll_cart_hide.setVisibility(View.VISIBLE);
						rl_cart_menue.setVisibility(View.GONE);
						ll_cart_content.setVisibility(View.GONE);
					}
				} else {
					Utils.showResult(getActivity(), result, "数据获取失败");
				}

			}
		});
	}

	private void initView(View v) {
		tv_cart_delete = (TextView) v.findViewById(R.id.tv_cart_delete);
		tv_cart_ordernum = (TextView) v.findViewById(R.id.tv_cart_ordernum);
		elv_list = (ExpandableListView) v.findViewById(R.id.elv_list);
		// The list, content and menu start hidden until a load returns items.
		elv_list.setVisibility(View.GONE);
		ll_cart_hide = (LinearLayout) v.findViewById(R.id.ll_cart_hide);
		ll_cart_content = (LinearLayout) v.findViewById(R.id.ll_cart_content);
		ll_cart_content.setVisibility(View.GONE);
		rl_cart_menue = (RelativeLayout) v.findViewById(R.id.rl_cart_menue);
		rl_cart_menue.setVisibility(View.GONE);
		tv_cart_shandianmaiyao = (TextView) v.findViewById(R.id.tv_cart_shandianmaiyao);
		tv_cart_shandianmaiyao.setOnClickListener(this);
		tv_cart_total = (TextView) v.findViewById(R.id.tv_cart_total);
		cb_cart_edit = (CheckBox) v.findViewById(R.id.cb_cart_edit);
		cb_cart_edit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked shows the order-count view and hides delete; unchecked shows delete and
				// hides the count. The box's label switches between the two texts.
				if(isChecked){
					cb_cart_edit.setText("编辑");
					tv_cart_delete.setVisibility(View.GONE);
					tv_cart_ordernum.setVisibility(View.VISIBLE);
				}else{
					cb_cart_edit.setText("取消");
					tv_cart_delete.setVisibility(View.VISIBLE);
					tv_cart_ordernum.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_cart_shandianmaiyao:
				// Opens SearchActivity with search "medical", isyouhui 0 and keyboard true.
				intent.setClass(getActivity(), SearchActivity.class);
				intent.putExtra("search", "medical");// 购买药品
				intent.putExtra("isyouhui", 0);
				intent.putExtra("keyboard",true);
				startActivity(intent);
				break;

			default:
				break;
		}

	}

	/**
	 * Implemented only by getAnInterface, whose deleteDrug forwards the id to deleteDrugForId.
	 */
	public interface JiaJianInterface {

		public void deleteDrug(String id);

	}

	@Override
	public void onResume() {
		super.onResume();
		// A drugCommitResult of 1 in AppController zeroes the labels before the reload below.
		if(myData.drugCommitResult == 1){
			tv_cart_total.setText("0.00");
			tv_cart_ordernum.setText("去结算(0)");
		}

		getList();
	}

	@Override
	public void onPause() {
		super.onPause();

	}
}
