/*
 * Fills the profile fields from two sources. onResume copies nickname, mobile and email from the
 * user info cached on the application object, while the single remote query started in onCreate
 * overwrites only nickname and email when it succeeds. Coming back from the nickname, email or
 * address screen runs onResume again, so the fields are refilled from the cached user info, but
 * the remote query is not repeated. Tapping the back row finishes the activity, and the other rows
 * start their own screens.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX0601D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.privorix.medicalnetwork.data.request.GerenxinxiRequestData;
import com.privorix.medicalnetwork.data.response.GerenxinxiReponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.medicalnetwork.view.AddressListActivity;

import java.util.List;
import java.util.Map;

/**
 * Profile screen: shows the nickname, phone and email (cached user info, then the nickname and
 * email of DDX0401M01/initPersonInfoM) and opens the screens that edit them or list addresses.
 */
public class Gerenxinxi extends Activity implements View.OnClickListener{
	public static final String TAG = Gerenxinxi.class.getSimpleName();
	private LinearLayout ll_xiugaiyoujian;
	private LinearLayout ll_xiugainicheng;
	private LinearLayout ll_myaddress;
	private LinearLayout ll_person_back;
	private TextView tv_person_name;
	private TextView tv_person_phone;
	private TextView tv_person_email;
	private TextView tv_person_address;
	
	private RemoteProcess rp;
	private AppController myData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gerenxinxi);
		// The cast requires the application class to be AppController; any other Application type
		// throws ClassCastException here.
		myData = (AppController) getApplication();
		rp = new RemoteProcess(this);
		// initView must run before gerenxinxi, because the reply callback writes into
		// tv_person_name and tv_person_email, which would still be null otherwise.
		initView();
		 gerenxinxi();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UserConditionBean userInfo = myData.getUserInfo();
		// With no cached user info the three fields keep whatever they already show, such as the
		// remote values or the layout's text.
		if (userInfo != null) {
			String nickName = userInfo.getNickname();
			String email = userInfo.getEmail();
			String phone = userInfo.getMobile();
			tv_person_name.setText(nickName);
			tv_person_phone.setText(phone);
			tv_person_email.setText(email);
		}
	}
	/**
	 * Sends an empty DDX0601D01ConditionBean, so the request carries no user-specific fields from
	 * this screen; the phone field is never touched by the reply.
	 */
	private void gerenxinxi() {
		DDX0601D01ConditionBean ecBean = new DDX0601D01ConditionBean();
		GerenxinxiRequestData data = new GerenxinxiRequestData();
		data.setBean(ecBean);
		rp.invoke("DDX0401M01", "initPersonInfoM", data, GerenxinxiReponseData.class,
				new RemoteResponseInvoke<GerenxinxiReponseData>() {
					@Override
					public void InvokeCompleted(Result result) {
						if (result.isSuccess()) {
							GerenxinxiReponseData rd = (GerenxinxiReponseData) result.getData();
							tv_person_name.setText(rd.getEcBean().getNickname());
							tv_person_email.setText(rd.getEcBean().getEmail());
						} else if (result.isHasMessage()) {
							Map<String, String> fieldErrors = result.getData().getFieldErrors();
							if (fieldErrors != null && fieldErrors.size() > 0) {
								String error = "" + (String) fieldErrors.get("ecBean.code");
								MyToastUtils.show(Gerenxinxi.this, error);
							} else {
							
								List<String> list = (List<String>) result.getData().getActionMessages();
								if (list != null && list.size() > 0) {
									String msg = list.get(0);
									MyToastUtils.show(Gerenxinxi.this, msg);
								} else {
									MyToastUtils.show(Gerenxinxi.this, "查询失败");
								}
							}
						} else {
							// Neither success nor a server message: the failure is logged and a
							// connection-failed toast is shown.
							Log.d(TAG, "error");
							MyToastUtils.show(Gerenxinxi.this,"连接失败");
						}
					}
				});
	}
	private void initView() {
		ll_xiugaiyoujian = (LinearLayout) findViewById(R.id.ll_xiugaiyoujian);
		ll_xiugaiyoujian.setOnClickListener(this);
		ll_xiugainicheng = (LinearLayout) findViewById(R.id.ll_xiugainicheng);
		ll_xiugainicheng.setOnClickListener(this);
		ll_myaddress = (LinearLayout) findViewById(R.id.ll_myaddress);
		ll_myaddress.setOnClickListener(this);
		ll_person_back = (LinearLayout) findViewById(R.id.ll_person_back);
		ll_person_back.setOnClickListener(this);
		tv_person_name = (TextView) findViewById(R.id.tv_person_name);
		tv_person_phone = (TextView) findViewById(R.id.tv_person_phone);
		tv_person_email = (TextView) findViewById(R.id.tv_person_email);
		tv_person_address = (TextView) findViewById(R.id.tv_person_address);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_person_back:
			finish();
			break;
		case R.id.ll_xiugainicheng:
			Intent intent = new Intent();
			intent.setClass(Gerenxinxi.this, Nicheng.class);
			// Passes the displayed CharSequence, which may be the cached or the remote nickname,
			// so the edit screen starts with what the user sees.
			intent.putExtra("name", tv_person_name.getText());
			startActivity(intent);
			break;
		case R.id.ll_xiugaiyoujian:
			Intent emailIntent = new Intent();
			emailIntent.setClass(Gerenxinxi.this, Xiugaiyoujian.class);
			startActivity(emailIntent);
			break;
		case R.id.ll_myaddress:
			Intent addressIntent = new Intent();
			addressIntent.setClass(Gerenxinxi.this, AddressListActivity.class);
			startActivity(addressIntent);
			break;

		default:
			break;
		}
	}

	
}
