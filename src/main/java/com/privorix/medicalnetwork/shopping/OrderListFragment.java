/*
 * Shows a user's orders filtered by one status type, with pull-to-refresh. getData sends the type
 * as a status string to the remote service. On success it sorts the order heads newest-first by
 * their first item's datetime and replaces the adapter's rows. Pull-to-refresh and a delayed
 * auto-refresh both call getData, and getData also runs once from onCreate. Each row copies its
 * order's items, sorts them by product picture string, shows the first item's org, date and
 * amount, and adds one MedicalItemView per item. The fragment is registered on the event bus only
 * between onResume and onPause.
 */
package com.privorix.medicalnetwork.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1004M01E14ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.OrderBean;
import com.privorix.medicalnetwork.data.conditionbean.OrderHeadIfaceBean;
import com.privorix.medicalnetwork.data.request.YaodanRequestData;
import com.privorix.medicalnetwork.data.response.YaodanResponseData;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.medicalnetwork.view.MedicalItemView;
import com.privorix.medicalnetwork.view.MyOrderDetailActivity;
import com.framework.adapter.ListAdapter;
import com.framework.otto.BusProvider;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderListFragment extends Fragment {
	/**
	 * These values go to the server as the status filter text; for example, TYPE_COMMITED is sent
	 * as "3".
	 */
	public static final int TYPE_ALL = 0;
	public static final int TYPE_COMMITED = 3;
	public static final int TYPE_UNCOMMENT = 4;
	public static final String TAG = OrderListFragment.class.getName();

	private AppController mApp;
	private RemoteProcess rp;
	private ListView mListView;
	protected ListAdapter<OrderHeadIfaceBean> mAdapter;
	private PtrClassicFrameLayout mPtrFrame;

	private int type = TYPE_ALL;

	/**
	 * The type is stored in the arguments Bundle so it is kept when the fragment is recreated;
	 * onCreate reads it back.
	 */
	public static OrderListFragment newInstance(int type) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		OrderListFragment fragment = new OrderListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp = AppController.getInstance();
		rp = new RemoteProcess(getActivity());
		// Without arguments, type keeps its default of TYPE_ALL.
		if (getArguments() != null) {
			type = getArguments().getInt("type");
		}
		getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.medical_type_1, null);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView = (ListView) view.findViewById(R.id.lv_yaodan_list);
		mListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						// The position indexes the adapter's list, which holds the sorted order
						// from getData, so the tapped row and the opened order match.
						intent.putExtra("orderId",
								mAdapter.getDataList().get(position)
										.getOrderHeadId());
						intent.setClass(getActivity(),
								MyOrderDetailActivity.class);
						startActivity(intent);
					}
				});
		mAdapter = new ListAdapter<OrderHeadIfaceBean>(
				new ListAdapter.ViewHolderCreator() {
					@Override
					public ListAdapter.ViewHolderBase createViewHolder() {
						return new ViewHolder();
					}
				});
		mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.drop_down);
		// Ties the header's "last updated" time to this fragment instance.
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				// A pull only starts a refresh while the list is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame,
						mListView, header);
			}
		});
		mPtrFrame.disableWhenHorizontalMove(true);
		// The short delay lets layout finish first. autoRefresh shows the header and calls
		// onRefreshBegin, which calls getData.
		mPtrFrame.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPtrFrame.autoRefresh();
			}
		}, 200L);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so bus events reach this fragment only while it
		// is resumed.
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	public class ViewHolder extends
			ListAdapter.ViewHolderBase<OrderHeadIfaceBean> {

		LinearLayout ll_medical_item;
		TextView tv_type, tv_orgName, tv_orderDatetime, tv_amt, tv_button,
				tv_button1;
		ImageView iv_delete;

		@Override
		public View createView(LayoutInflater inflater) {

			View view = inflater.inflate(R.layout.item_my_medicine_single,
					null);
			ll_medical_item = (LinearLayout) view
					.findViewById(R.id.ll_medical_item);
			tv_type = (TextView) view.findViewById(R.id.tv_type);
			tv_orgName = (TextView) view.findViewById(R.id.tv_orgName);
			tv_orderDatetime = (TextView) view
					.findViewById(R.id.tv_orderDatetime);
			tv_amt = (TextView) view.findViewById(R.id.tv_amt);
			return view;
		}

		// 0 等待提交 1 清单已提交 2 清单已确认 3 配送中 4 取消配送 5 已送达 6 等待自提 7
		// 已自提 8 已取消
		void setStatus(int status, int reviewflag) {
			switch (status) {
			case 0:
				tv_type.setText("等待提交");
				break;
			case 1:
				tv_type.setText("清单已提交");
				break;
			case 2:
				tv_type.setText("清单已确认");
				break;
			case 3:
				tv_type.setText("配送中");
				break;
			case 4:
				tv_type.setText("取消配送");
				break;
			case 5:
				tv_type.setText("已送达");
				break;
			case 6:
				tv_type.setText("等待自提");
				break;
			case 7:
				tv_type.setText("已自提");
				break;
			case 8:
				tv_type.setText("已取消");
				break;
			default:
				break;
			}
		}

		@Override
		public void showData(View convertView, int position,
				OrderHeadIfaceBean itemData) {
			// Sorting a copy leaves the bean's own item list in its original order.
			List<OrderBean> orderList = new ArrayList<OrderBean>();
			orderList.addAll(itemData.getOrderList());
			Collections.sort(orderList, new Comparator<OrderBean>() {
				@Override
				public int compare(OrderBean lhs, OrderBean rhs) {
					// Sorts descending by the picture string. This sets both which item fills the
					// row header and the order in which items are laid out.
					return rhs.getProductPic().compareTo(lhs.getProductPic());
				}
			});
			OrderBean order = orderList.get(0);
			tv_orgName.setText(order.getOrgName());
			tv_orderDatetime.setText(order.getOrderDatetime());
			// The amount arrives as text and is shown with two decimals; for example, "12.5"
			// becomes "12.50".
			double price = Double.valueOf(order.getAmt());
			tv_amt.setText(String.format("%.2f", price));
			// Cleared first: a recycled row must not keep the items of the order it showed before.
			ll_medical_item.removeAllViews();
			for (int i = 0; i < orderList.size(); i++) {
				OrderBean orderBean = orderList.get(i);
				// A lone item gets the full width and the true flag; with several items, each
				// wraps its content and gets false.
				if (orderList.size() <= 1) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					ll_medical_item.addView(new MedicalItemView(getActivity(),
							orderBean, true), layoutParams);
				} else {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					ll_medical_item.addView(new MedicalItemView(getActivity(),
							orderBean, false), layoutParams);
				}
			}

		}
	}

	public void getData() {

		DDX1004M01E14ConditionBean ecbean = new DDX1004M01E14ConditionBean();
		ecbean.setStatus("" + type);

		YaodanRequestData data = new YaodanRequestData();
		data.setBean(ecbean);

		// Calls method "myOrder" of service "DDX1004M01" and parses the reply as
		// YaodanResponseData.
		rp.invoke("DDX1004M01", "myOrder", data,
				YaodanResponseData.class,
				new RemoteResponseInvoke<YaodanResponseData>() {
					public void InvokeCompleted(
							Result<YaodanResponseData> result) {

						// Stopping the header before the success check hides it on failures as
						// well.
						mPtrFrame.refreshComplete();

						if (result.isSuccess()) {

							YaodanResponseData data = result.getData();
							DDX1004M01E14ConditionBean bean = data.getBean();
							final List<OrderHeadIfaceBean> orderList = bean
									.getOrderHeadList();
							// A null list leaves the rows already shown in place.
							if (orderList != null) {
								// Newest orders first
								Collections.sort(orderList,
										new Comparator<OrderHeadIfaceBean>() {
											@Override
											public int compare(
													OrderHeadIfaceBean lhs,
													OrderHeadIfaceBean rhs) {
												// Compares the first item's datetime strings in
												// reverse. The lexical compare matches time order
												// only when the strings have a fixed-width,
												// most-significant-first format.
												return rhs
														.getOrderList()
														.get(0)
														.getOrderDatetime()
														.compareTo(
																lhs.getOrderList()
																		.get(0)
																		.getOrderDatetime());
											}
										});
								// Clearing and then adding replaces the rows rather than
								// appending, so repeated refreshes do not duplicate orders.
								mAdapter.getDataList().clear();
								mAdapter.getDataList().addAll(orderList);
								mListView.setAdapter(mAdapter);
							}

						} else {
							// On failure, a message is shown, with the given text as its fallback.
							Utils.showResult(getActivity(), result, "查询失败");
						}

					}

				});
	}

}
