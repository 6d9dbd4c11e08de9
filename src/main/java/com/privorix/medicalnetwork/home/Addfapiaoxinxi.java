/*
 * Sends an invoice title for a person to the server as soon as the screen opens, taking PersonId
 * and InvoiceTitle from the starting Intent. onCreate fires the DDX1006M01 doAdd request through
 * RemoteProcess, and its callback passes a failed result to Utils.showResult. The back icon just
 * finishes the screen, and onResume/onPause report the session to Umeng analytics.
 */
package com.privorix.medicalnetwork.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX1006M01ConditionBean;
import com.privorix.medicalnetwork.data.request.AddfpRequestData;
import com.privorix.medicalnetwork.data.response.AddfpResponseData;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.umeng.analytics.MobclickAgent;

public class Addfapiaoxinxi extends Activity {

	public static final String TAG = Addfapiaoxinxi.class.getSimpleName();
	private RemoteProcess rp;
	private ImageView iv_fanhui;
	private String PersonId;
	private String InvoiceTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfapiaoxinxi);

		rp = new RemoteProcess(this);
		// Both extras are read as strings and passed on as given, so a missing extra reaches the
		// request bean as null.
		PersonId = getIntent().getStringExtra("PersonId");
		InvoiceTitle = getIntent().getStringExtra("InvoiceTitle");
		addfapiao(PersonId, InvoiceTitle);
		iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);
		iv_fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	private void addfapiao(String PersonId, String InvoiceTitle) {
		DDX1006M01ConditionBean ecBean = new DDX1006M01ConditionBean();
		ecBean.setPersonId(PersonId);
		ecBean.setInvoiceTitle(InvoiceTitle);
		AddfpRequestData data = new AddfpRequestData();
		data.setBean(ecBean);
		// The call names the server module and action, the request body and the class the reply is
		// read into; the callback runs once the reply or an error arrives.
		rp.invoke("DDX1006M01", "doAdd", data,
				AddfpResponseData.class,
				new RemoteResponseInvoke<AddfpResponseData>() {
					@Override
					public void InvokeCompleted(
							Result result) {
						if (result.isSuccess()) {

						} else {
							Utils.showResult(
									Addfapiaoxinxi.this, result,
									"查询失败");
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below; Umeng analytics uses the two to bound the time this
		// screen is in the foreground.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
