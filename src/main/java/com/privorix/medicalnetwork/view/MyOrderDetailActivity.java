/*
 * Shows one order's details and lets the user act on it. initContext must run first, because it
 * builds rp and the view fields that the later callbacks use. It reads the order id from the
 * intent, asks the "DDX1004M01" service for "orderDetail", and the reply fills the text views and
 * adds one inflated row per drug. Buttons open a contact menu, a confirm dialog that sends
 * "confirmOrder", the advice screen and the rating screen. Every action after loading reads the
 * orderId field. Cancellation runs through CancelReasonActivity and returns to onActivityResult
 * under REQ_CANCEL.
 */
package com.privorix.medicalnetwork.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.privorix.medicalnetwork.ActivityBase;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DrugBean;
import com.privorix.medicalnetwork.data.conditionbean.OrderDetailBean;
import com.privorix.medicalnetwork.data.request.OrderDetailConfirmReqData;
import com.privorix.medicalnetwork.data.request.OrderDetailReqData;
import com.privorix.medicalnetwork.data.response.OrderDetailConfirmResData;
import com.privorix.medicalnetwork.data.response.OrderDetailResData;
import com.privorix.medicalnetwork.home.Pingjia;
import com.privorix.medicalnetwork.tools.MyDialog;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.ToastUtil;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyOrderDetailActivity extends ActivityBase {

	public static final String TAG = MyOrderDetailActivity.class
			.getSimpleName();
	/**
	 * onActivityResult compares against this request code to recognise a return from
	 * CancelReasonActivity, so it must differ from any other request code this activity uses.
	 */
	private final static int REQ_CANCEL = 224;
	/**
	 * Fallback id, replaced in initContext only when the "orderId" extra is non-empty. The cancel,
	 * confirm, advice and rating actions all read this field.
	 */
	String orderId = "4028b88151131f2d015113281d730000";
	/**
	 * setData assigns this before calling setStatus, which dereferences it. It stays null until
	 * the first successful detail reply.
	 */
	OrderDetailBean mData;
	ArrayList<DrugBean> drugList = new ArrayList<DrugBean>();
	LinearLayout ll_medicaldetail;
	ListView mListView;
	TextView btn_contact;
	RemoteProcess rp;
	/**
	 * Builds the screen, wires every button and starts the detail request; ActivityBase is
	 * expected to call it once while the activity is being created.
	 */
	@Override
	protected void initContext() {
		setContentView(R.layout.activity_order_detail);
		this.rp=new RemoteProcess(this);
		btn_contact=(TextView)findViewById(R.id.btn_contact);
		// This local shadows the field, and getData below receives it exactly as read, even if
		// null or empty. The field takes the value only when it is non-empty.
		String orderId = getIntent().getStringExtra("orderId");
		Log.d(TAG, "extra :" + orderId);
		ll_medicaldetail = (LinearLayout) findViewById(R.id.ll_medicaldetail);
		if (!TextUtils.isEmpty(orderId)) {
			this.orderId = orderId;
		}
		// btn_back and btn_call are routed to the activity's own onClick handler.
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_call).setOnClickListener(this);
		// The request is asynchronous, so the listeners below are attached before any reply
		// arrives.
		getData(orderId);
		btn_contact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showMenuDialog();
			}
		});
		findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showConfirm();
			}
		});
		findViewById(R.id.btn_advice).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyOrderDetailActivity.this, AdviceActivity.class).putExtra("orderHeadId", MyOrderDetailActivity.this.orderId));
			}
		});
		// One listener serves all three rating buttons. The tag must be a String set on each
		// button, or the cast throws ClassCastException.
		View.OnClickListener onRate = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each rating button's tag is its satisfaction degree: 1, 3 or 5.
				startActivity(new Intent(MyOrderDetailActivity.this, Pingjia.class).putExtra("orderId", MyOrderDetailActivity.this.orderId)
						.putExtra("satisfactionDegree", (String) v.getTag()));
			}
		};
		findViewById(R.id.btn_pingjia_1).setOnClickListener(onRate);
		findViewById(R.id.btn_pingjia_3).setOnClickListener(onRate);
		findViewById(R.id.btn_pingjia_5).setOnClickListener(onRate);
	}
	/**
	 * Shows a full-width sheet pinned to the bottom of the window with three entries. Only the
	 * cancel entry starts anything.
	 */
	void showMenuDialog(){
		View view = getLayoutInflater().inflate(R.layout.dialog_menu_order_contact, null);
		final Dialog dialog = new Dialog(this, R.style.DialogMenu);
		dialog.setContentView(view);
		
		Window win = dialog.getWindow();
		// Five pixels of padding on every side of the decor view keep the sheet off the screen
		// edges.
		win.getDecorView().setPadding(5, 5, 5, 5);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		View.OnClickListener onMenuClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the switch, so tapping any entry, including the two
				// that do nothing, dismisses it.
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.menu_cancel:
					// This orderId is the field, since no local shadows it here. The outcome
					// returns through onActivityResult under REQ_CANCEL.
					startActivityForResult(new Intent(MyOrderDetailActivity.this, CancelReasonActivity.class).putExtra("orderId", orderId), REQ_CANCEL);
					break;
				case R.id.menu_tel:
					break;
				case R.id.menu_tel_store:
					break;
				}
			}
		};
		view.findViewById(R.id.menu_cancel).setOnClickListener(onMenuClick);
		view.findViewById(R.id.menu_tel).setOnClickListener(onMenuClick);
		view.findViewById(R.id.menu_tel_store).setOnClickListener(onMenuClick);
		dialog.show();
	}
	/**
	 * action_settings is consumed with no effect; every other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows progress, then wraps the id in an OrderDetailBean inside an OrderDetailReqData. The
	 * callback always hides progress first. On success it passes a non-null bean to setData; on
	 * failure it reports through Utils.showResult.
	 */
	void getData(String orderId) {
		Log.d(TAG, "getData :" + orderId);
		showProgress(null);
		OrderDetailBean param = new OrderDetailBean();
		param.setOrderId(orderId);
		OrderDetailReqData req = new OrderDetailReqData();
		req.setBean(param);
		RemoteResponseInvoke<OrderDetailResData> respInvode = new RemoteResponseInvoke<OrderDetailResData>() {
			@Override
			public void InvokeCompleted(Result<OrderDetailResData> result) {
				dismissProgress();
				if (result.isSuccess()) {
					Log.d(TAG,
							"InvokeCompleted orderDetail:"
									+ new Gson().toJson(result.getData()));
					OrderDetailResData resData = result.getData();
					OrderDetailBean detail = resData.getBean();
					if (detail != null) {
						setData(detail);
					}
				} else {
					Utils.showResult(MyOrderDetailActivity.this, result, "查询失败");
				}
			}
		};
		rp.invoke("DDX1004M01", "orderDetail", req,
				OrderDetailResData.class, respInvode);
	}

	/**
	 * Falls back to defValue when tx is null or empty. vid must exist in the current layout, or tv
	 * is null and setText throws.
	 */
	void setText(int vid, String tx, String defValue) {
		TextView tv = (TextView) findViewById(vid);
		if (TextUtils.isEmpty(tx)) {
			tv.setText(defValue);
		} else {
			tv.setText(tx);
		}
	}

	/**
	 * mData is stored before setStatus runs because setStatus reads it. Drug rows are appended to
	 * ll_medicaldetail without clearing it first, so a second call adds a second set of rows.
	 */
	private void setData(OrderDetailBean detail) {
		this.mData = detail;
		setStatus();
		setText(R.id.tv_order_num,
				getString(R.string.tx_order_num, detail.getOrderNumber()), "");
		setText(R.id.tv_send_time,
				getString(R.string.tx_send_time, detail.getArriveTime()), "");
		setText(R.id.tv_price, getString(R.string.tx_price, detail.getAMT()),
				"");
		setText(R.id.tv_price_order,
				getString(R.string.tx_price, detail.getORDER_AMT()), "0");
		setText(R.id.tv_price_delivery,
				getString(R.string.tx_price, detail.getDELIVERY_AMT()), "0");
		setText(R.id.tv_yaodian, detail.getHosName(), "");
		String imgUrl = detail.getStoreImg();
		ImageView imgYaodian = (ImageView) findViewById(R.id.img_yaodian);
		// Both discount fields always show the amount formatted with "0", whatever the order
		// contains.
		setText(R.id.tv_diyongquan, getString(R.string.tx_youhui, "0"), "0");
		setText(R.id.tv_youhui, getString(R.string.tx_youhui, "0"), "0");

		setText(R.id.tv_order_num_2, detail.getOrderNumber(), "");
		setText(R.id.tv_contact_name, detail.getContactName(), "");
		setText(R.id.tv_contact_addr, detail.getAddress(), "");
		setText(R.id.tv_contact_num, detail.getTel(), "");
		setText(R.id.tv_pay_type, detail.getPayType(), "");
		setText(R.id.tv_order_time, detail.getOrderTime(), "");
		setText(R.id.tv_arrive_time, detail.getArriveTime(), "");
		setText(R.id.tv_invoice, detail.getInvoice(), "");
		// getDrugList must return non-null for the loop below; an empty list simply adds no rows.
		List<DrugBean> drugList = detail.getDrugList();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (DrugBean medical:drugList) {
			View child = inflater.inflate(R.layout.item_order_detail, null);
			ll_medicaldetail.addView(child);
			NetworkImageView img = (NetworkImageView) child.findViewById(R.id.img);
			TextView title = (TextView) child.findViewById(R.id.tv_title);
			TextView count = (TextView) child.findViewById(R.id.tv_count);
			TextView price = (TextView) child.findViewById(R.id.tv_price);
			// The default drawable shows while the image loads and stays when no image is fetched.
			img.setDefaultImageResId(R.drawable.medicine);
			img.setImageUrl(medical.getDrugImg(), AppController.getInstance().getImageLoader());
			title.setText(medical.getDrugName());
			// The count gets a leading "x", so a drug number of "2" shows as "x2".
			count.setText("x"+medical.getDrugNum());
			price.setText(medical.getPrice());
		}
	}

	/**
	 * Reads mData's status as an integer to decide whether the rating panel shows.
	 */
	private void setStatus() {
		int status = -1;
		try {
			// A null or non-numeric status throws here and leaves -1, which hides the rating
			// panel. For example, "5" shows it and "3" hides it.
			status = Integer.parseInt(mData.getStatus());
		} catch (Exception e) {

		}
		// Only a received order (5 已送达, 7 已自提) can be rated.
		findViewById(R.id.ll_pingjia).setVisibility(status == 5 || status == 7 ? View.VISIBLE : View.GONE);
		int color0 = getResources().getColor(R.color.order_status_0);
		int color1 = getResources().getColor(R.color.order_status_1);
		String payType = mData.getPayType();
		// A missing pay type is treated as 货到付款.
		if (TextUtils.isEmpty(payType)) {
			payType = "货到付款";
		}
		if (payType.equals("货到付款")) {

		}
	}

	/**
	 * Asks for confirmation. The left button only closes the dialog; the right button closes it,
	 * then sends the confirmation.
	 */
	void showConfirm() {
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(R.layout.dialog_confirm_order);
		dialog.findViewById(R.id.btnLeft).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.findViewById(R.id.btnRight).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						doConfirm();
					}
				});
		dialog.show();
		// Because the dialog is not cancelable, Back and outside taps do nothing, and only the two
		// buttons close it.
		dialog.setCancelable(false);
	}

	/**
	 * Sends the orderId field as "confirmOrder" inside an OrderDetailConfirmReqData. On success
	 * the callback only logs the reply; the displayed detail is not reloaded here.
	 */
	private void doConfirm() {
		showProgress("");
		OrderDetailBean param = new OrderDetailBean();
		param.setOrderId(orderId);
		OrderDetailConfirmReqData req = new OrderDetailConfirmReqData();
		req.setBean(param);
		RemoteResponseInvoke<OrderDetailConfirmResData> respInvode = new RemoteResponseInvoke<OrderDetailConfirmResData>() {
			@Override
			public void InvokeCompleted(Result<OrderDetailConfirmResData> result) {
				dismissProgress();
				if (result.isSuccess()) {
					Log.d(TAG,
							"InvokeCompleted orderDetail:"
									+ new Gson().toJson(result.getData()));
					OrderDetailConfirmResData resData = result.getData();
					OrderDetailBean detail = resData.getBean();
				} else if (result.isHasMessage()) {
					Map<String, List<String>> fieldErrors = result.getData()
							.getFieldErrors();
					// A field error takes priority over action messages. The value is a List, so
					// += appends its toString: ["bad"] becomes "[bad]", and a missing
					// "ecBean.code" key becomes "null".
					if (fieldErrors != null && fieldErrors.size() > 0) {
						String error = "";
						error += fieldErrors.get("ecBean.code");
						ToastUtil.show(mAct, error);
					} else {
						@SuppressWarnings("unchecked")
						List<String> list = (List<String>) result.getData()
								.getActionMessages();
						if (list != null && list.size() > 0) {
							// Only the first action message is shown, even when there are more.
							String msg = list.get(0);
							ToastUtil.show(mAct, msg);
						} else {
							MyToastUtils.show(mAct, "查询失败");
						}
					}
				} else {
					// A reply with neither success nor a message is reported as a connection
					// failure.
					Log.d(TAG, "error");
					ToastUtil.show(mAct, "连接失败");
				}
			}
		};
		rp.invoke("DDX1004M01", "confirmOrder", req,
				OrderDetailConfirmResData.class, respInvode);
	}
	/**
	 * Only REQ_CANCEL with RESULT_OK shows the success dialog, and its button then closes this
	 * activity. Any other request or result code is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_CANCEL) {
			if (resultCode == RESULT_OK) {
				new MyDialog.Builder(this).setTitle("提示")
						.setMessage("订单取消成功")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int arg1) {
								dialog.dismiss();
								MyOrderDetailActivity.this.finish();
							}
						}).create().show();
			}
		}
	}
}
