/*
 * Shows one pharmacy's details. The store id from the launching Intent is sent to the "drugDetail"
 * method of "DDX2001M0101", and a successful reply fills the name and opening-hours views.
 * initView must run before the request, because the callback writes to those views. A call button
 * dials a fixed number, a home button closes the screen, and failures are reported as toasts.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX2001M01B2Bean;
import com.privorix.medicalnetwork.data.conditionbean.OrgService;
import com.privorix.medicalnetwork.data.request.YaodianrequestData;
import com.privorix.medicalnetwork.data.response.YaodianResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.List;
import java.util.Map;

/**
 *  
 *  药店界面显示药店机构信息 和一些基本信息
 */
public class Yaodianxinxi extends Activity {
	public static final String TAG = Yaodianxinxi.class
			.getSimpleName();
	private ImageButton home;
	private TextView medical_name, time;
	private RemoteProcess rp;
	
	/**
	 * Read from the "storeId" extra; getStringExtra gives null when the launching Intent omits it,
	 * and that null is passed into the request bean.
	 */
	private String storeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		storeId= getIntent().getStringExtra("storeId");
		setContentView(R.layout.store_detail);
		rp = new RemoteProcess(this);
		initView();
		// Issued from onCreate, so the store is fetched again whenever the activity is recreated,
		// for example after a configuration change.
		yaodianxinxi(storeId);
	}

	private void initView() {
		medical_name = (TextView) findViewById(R.id.medical_name);
		time = (TextView) findViewById(R.id.time);
		home = (ImageButton) findViewById(R.id.home);
		findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL starts the call straight away instead of opening the dialer with the
				// number filled in.
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + "02155550100"));
				startActivity(intent);
			}
		});

		// 点击返回
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	/**
	 * Loads the store named by the intent and shows its name and opening hours.
	 */
	private void yaodianxinxi(String storeId) {
		// The condition bean carries only the store id; the bean in the reply holds the store
		// fields shown below.
		DDX2001M01B2Bean ecBean = new DDX2001M01B2Bean(); //把条件封装在condition里面
		ecBean.setStoreId(storeId);
		YaodianrequestData data=new YaodianrequestData();
		data.setBean(ecBean);
		rp.invoke("DDX2001M0101", "drugDetail",data, YaodianResponseData.class,
				new RemoteResponseInvoke<YaodianResponseData>() {
					@Override
					public void InvokeCompleted(Result result) {
						if(result.isSuccess()){
							// The cast matches the YaodianResponseData class passed to invoke.
							YaodianResponseData rd = (YaodianResponseData) result.getData();

							DDX2001M01B2Bean ecbean=rd.getBean();
							
							medical_name.setText(ecbean.getName());
							// The opening hours follow a fixed label; an opentime of "8:00-22:00"
							// shows as the label followed by that text.
							time.setText("营业时间："+ecbean.getOpentime());
							
							ecbean.getAddress();
							ecbean.getOrgServiceList();
							ecbean.getStoreFromNet().getGsp();
							ecbean.getStoreFromNet().getBusinessLicence();
							ecbean.getStoreFromNet().getBusinessCertificate();
							ecbean.getStoreFromNet().getBusinessScope();
							ecbean.getDataList();

							List<OrgService> list=rd.getList();
							
							for(OrgService orgs:list){
								orgs.getId();
								orgs.getService();
							}
						}else if (result.isHasMessage()) {
							Map<String, String> fieldErrors = result.getData().getFieldErrors();
							if(null!=fieldErrors&&fieldErrors.size()>0){
								// Of the field errors, only the "ecBean.code" entry is shown.
								String error = "" + fieldErrors.get("ecBean.code");
								MyToastUtils.show(Yaodianxinxi.this, error);
							}else{
								List<String> list = result.getData().getActionMessages();
								if(null!=list&&list.size()>0){
									String msg = list.get(0);
									MyToastUtils.show(Yaodianxinxi.this, msg);
								}else{
									// No field error and no action message: a generic query-failed
									// toast is shown.
									MyToastUtils.show(Yaodianxinxi.this, "查询失败");
								}
							}
						} else {
							// A result that is neither a success nor carries a message counts as a
							// lost connection.
							Log.d(TAG, "error");
							MyToastUtils.show(Yaodianxinxi.this, "连接失败");
						}

					}

				});
	}

}
