/*
 * Lets the user view and edit six yes/no lifestyle habit flags on the person record held by the
 * application object. onResume checks each RadioButton whose matching flag on the shared person
 * bean is "Y". The save button builds a new bean with "Y" or "N" for each button and sends it to
 * the remote service. On success it copies the six flags back into the shared bean and closes, so
 * later screens see the saved values without reloading. Views are bound in onCreate, which runs
 * before onResume reads them.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.DDX0601D01ConditionBean;
import com.privorix.medicalnetwork.data.request.DDX0601M01RequestData;
import com.privorix.medicalnetwork.data.response.DDX0601M01ResponseData;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

/*
 * 生活习惯页面
 */
public class LiveHabitActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = LiveHabitActivity.class.getSimpleName();

	private LinearLayout ll_addhabit_back;// 返回
	private TextView tv_save_habit;// 保存
	private RadioButton rb_live_chouyan;// 吸烟
	private RadioButton rb_live_yinjiu;// 饮酒
	private RadioButton rb_live_yinshi_guilv;// 饮食规律
	private RadioButton rb_live_sleep_guilv;// 睡眠规律
	private RadioButton rb_live_shit_guilv;// 排便规律
	private RadioButton rb_live_eatdrug;// 服药情况

	/**
	 * Shared application object whose person bean is both the source of the initial checks and the
	 * target of the saved flags.
	 */
	private AppController myData;
	private RemoteProcess remoteProcess;
	/**
	 * Holds the last flags sent; it is a field so the asynchronous callback can still read them
	 * after saveHabit has returned.
	 */
	private DDX0601D01ConditionBean ecBean;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_habit);

		myData = (AppController) getApplication();
		remoteProcess = new RemoteProcess(LiveHabitActivity.this);
		requestQueue = AppController.getInstance().getRequestQueue();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each check is written as "Y".equalsIgnoreCase(...), so a null flag leaves its button as
		// laid out instead of throwing, and "y" counts as set.
		DDX0601D01ConditionBean personBean = myData.getPersonBean();
		if (personBean != null) {
			if ("Y".equalsIgnoreCase(personBean.getFlg1())) {
				rb_live_chouyan.setChecked(true);
			}
			if ("Y".equalsIgnoreCase(personBean.getFlg2())) {
				rb_live_yinjiu.setChecked(true);
			}
			if ("Y".equalsIgnoreCase(personBean.getFlg3())) {
				rb_live_yinshi_guilv.setChecked(true);
			}
			if ("Y".equalsIgnoreCase(personBean.getFlg4())) {
				rb_live_sleep_guilv.setChecked(true);
			}
			if ("Y".equalsIgnoreCase(personBean.getFlg5())) {
				rb_live_shit_guilv.setChecked(true);
			}
			if ("Y".equalsIgnoreCase(personBean.getFlg6())) {
				rb_live_eatdrug.setChecked(true);
			}
		}
	}

	private void initView() {
		ll_addhabit_back = (LinearLayout) findViewById(R.id.ll_addhabit_back);
		ll_addhabit_back.setOnClickListener(this);
		tv_save_habit = (TextView) findViewById(R.id.tv_save_habit);
		tv_save_habit.setOnClickListener(this);
		rb_live_chouyan = (RadioButton) findViewById(R.id.rb_live_chouyan);
		rb_live_yinjiu = (RadioButton) findViewById(R.id.rb_live_yinjiu);
		rb_live_yinshi_guilv = (RadioButton) findViewById(R.id.rb_live_yinshi_guilv);
		rb_live_sleep_guilv = (RadioButton) findViewById(R.id.rb_live_sleep_guilv);
		rb_live_shit_guilv = (RadioButton) findViewById(R.id.rb_live_shit_guilv);
		rb_live_eatdrug = (RadioButton) findViewById(R.id.rb_live_eatdrug);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_addhabit_back:// 返回键
			finish();
			break;
		case R.id.tv_save_habit:// 保存字样
			saveHabit();
			break;
		}
	}

	// 保存生活习惯信息
	private void saveHabit() {

		// A fresh bean is made on every save, so the request carries only the six flags set below;
		// other person fields stay unset.
		ecBean = new DDX0601D01ConditionBean();

		if (rb_live_chouyan.isChecked()) {
			ecBean.setFlg1("Y");
		} else {
			ecBean.setFlg1("N");
		}
		if (rb_live_yinjiu.isChecked()) {
			ecBean.setFlg2("Y");
		} else {
			ecBean.setFlg2("N");
		}
		if (rb_live_yinshi_guilv.isChecked()) {
			ecBean.setFlg3("Y");
		} else {
			ecBean.setFlg3("N");
		}
		if (rb_live_sleep_guilv.isChecked()) {
			ecBean.setFlg4("Y");
		} else {
			ecBean.setFlg4("N");
		}
		if (rb_live_shit_guilv.isChecked()) {
			ecBean.setFlg5("Y");
		} else {
			ecBean.setFlg5("N");
		}
		if (rb_live_eatdrug.isChecked()) {
			ecBean.setFlg6("Y");
		} else {
			ecBean.setFlg6("N");
		}

		DDX0601M01RequestData data = new DDX0601M01RequestData();
		data.setBean(ecBean);
		// The callback runs later, after the request completes, which is why the submitted flags
		// are read from the ecBean field.
		remoteProcess.invoke("DDX0401M01", "updatePersonSetM", data,
				DDX0601M01ResponseData.class,
				new RemoteResponseInvoke<DDX0601M01ResponseData>() {

					@Override
					public void InvokeCompleted(Result result) {
						if (result.isSuccess()) {
							// If no person bean is loaded, the server is still updated but there
							// is no local copy to refresh.
							if (myData.getPersonBean() != null) {
								myData.getPersonBean().setFlg1(ecBean.getFlg1());
								myData.getPersonBean().setFlg2(ecBean.getFlg2());
								myData.getPersonBean().setFlg3(ecBean.getFlg3());
								myData.getPersonBean().setFlg4(ecBean.getFlg4());
								myData.getPersonBean().setFlg5(ecBean.getFlg5());
								myData.getPersonBean().setFlg6(ecBean.getFlg6());
							}
							MyToastUtils.show(LiveHabitActivity.this, "保存成功");
							finish();
						} else {
							// On failure the screen stays open with the user's choices intact, so
							// saving can be retried.
							Utils.showResult(LiveHabitActivity.this, result,
									"保存失败");
						}
					}
				});

	}

}
