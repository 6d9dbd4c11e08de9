/*
 * Logs a user in with a mobile number and a code sent by text message. onClick routes taps: the
 * code link checks the number and calls achMsgCode, the login button checks both fields and calls
 * msgCodeLogin, and the other views open registration, switch to LoginActivity or close the
 * screen. Both requests go through RemoteProcess to the "accessm" service, with a
 * UserConditionBean wrapped in AccessRequestData. Each shows the shared progress bar until its
 * callback runs, and any failure becomes a toast. A successful login stores the returned bean as
 * AppController's user info, which MainActivity checks before unlocking its gated tabs.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.privorix.medicalnetwork.data.request.AccessRequestData;
import com.privorix.medicalnetwork.data.response.AccessResponseData;
import com.privorix.medicalnetwork.tools.CustomProgressBar;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;

import java.util.List;
import java.util.Map;

public class MsgCodeLoginActivity extends Activity implements
		android.view.View.OnClickListener {
	private RequestQueue requestQueue;
	private RemoteProcess rp;
	private LinearLayout ll_msglogin_back;
	private Button bt_pwd_login, bt_login;
	private TextView tv_achmsgcode, tv_register;
	private CustomProgressBar bar;
	/**
	 * A single Intent is reused for every navigation in onClick, and setClass replaces its target
	 * each time.
	 */
	private Intent intent;
	private ImageView iv_msglogin_back; 
	String username;
	private EditText et_username, et_msgcode; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_code_login);

		rp = new RemoteProcess(MsgCodeLoginActivity.this);
		requestQueue = AppController.getInstance().getRequestQueue();
		// Obtained once here; each request shows it, and its callback dismisses it before looking
		// at the result.
		bar = CustomProgressBar.getInstance(this);
		intent = new Intent();
		initView();
	}

	private void initView() {
		
		ll_msglogin_back = (LinearLayout) findViewById(R.id.ll_msglogin_back);
		ll_msglogin_back.setOnClickListener(this);
		bt_pwd_login = (Button) findViewById(R.id.bt_pwd_login);
		bt_pwd_login.setOnClickListener(this);
		bt_login = (Button) findViewById(R.id.bt_login);
		bt_login.setOnClickListener(this);
		tv_achmsgcode = (TextView) findViewById(R.id.tv_achmsgcode);
		tv_achmsgcode.setOnClickListener(this);
		iv_msglogin_back = (ImageView) findViewById(R.id.iv_msglogin_back);
		iv_msglogin_back.setOnClickListener(this);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_register.setOnClickListener(this); 
		et_username = (EditText) findViewById(R.id.et_username);
		et_msgcode = (EditText) findViewById(R.id.et_msgcode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_register:// 注册界面
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_msglogin_back:// 返回
			finish();
			break;
		case R.id.tv_achmsgcode:
			// Concatenating with "" turns the Editable into a String; a number that is blank after
			// trimming shows a toast instead of sending a request.
			username = et_username.getText()+"";
			if (username.trim() != null && username.trim().length() > 0) {
				achMsgCode(username);
			} else {
				MyToastUtils.show(this, "手机号不能为空");
			}
			break;
		case R.id.bt_login:
			username = (et_username.getText()+"").trim();
			String msgcode = et_msgcode.getText()+"";
			// The number must be non-empty after trimming and the code non-empty as typed; each
			// missing field shows its own toast.
			if (username != null && username.length() > 0) {
				if (msgcode != null
						&& msgcode.length() > 0) {
					username = et_username.getText()+"";
					msgCodeLogin(username, msgcode);
				} else {
					MyToastUtils.show(this, "验证码不能为空");
				}
			} else {
				MyToastUtils.show(this, "手机号不能为空");
			}
			break;
		case R.id.bt_pwd_login:// 密码登录
			// Finishes after starting LoginActivity, so the two login screens replace each other
			// instead of stacking.
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	private void msgCodeLogin(final String username, String msgcode) {
		// Shown before the request is built; the callback dismisses it whatever the outcome.
		bar.show();
		UserConditionBean ecBean = new UserConditionBean();
		ecBean.setMobile(username);
		ecBean.setCode(msgcode);
		ecBean.setRole("0001");// 0001 个人
		AccessRequestData data = new AccessRequestData();
		data.setBean(ecBean);
		// Calls "loginMobile" on "accessm", with the reply parsed as AccessResponseData.
		rp.invoke("accessm", "loginMobile", data,
				AccessResponseData.class,
				new RemoteResponseInvoke<AccessResponseData>() {

					@Override
					public void InvokeCompleted(Result result) {
						bar.dismiss();
						if (result.isSuccess()) {
							MyToastUtils.show(MsgCodeLoginActivity.this, "登录成功");
							// The stored bean is what AppController.getUserInfo returns, which
							// MainActivity uses as its logged-in test; finishing then returns to
							// the screen below.
							AppController.getInstance().setUserInfo(((AccessResponseData) result.getData()).getBean());
							finish();
						} else {
							// On failure, the field error for "ecBean.mobile" is shown first,
							// otherwise the first action message, otherwise a generic toast; a
							// result with no message at all is reported as a connection failure.
							// If the field map lacks that key, the concatenation turns the null
							// into the text "null".
							if (result.isHasMessage()) {
								Map<String, String> fieldErrors = result
										.getData().getFieldErrors();
								if (fieldErrors != null && fieldErrors.size() > 0) {
									String error = fieldErrors.get("ecBean.mobile")+"";
									MyToastUtils.show(MsgCodeLoginActivity.this,
											error);
								} else {
									List<String> list = (List<String>) result.getData()
											.getActionMessages();
									if (list != null && list.size() > 0) {
										String msg = list.get(0);
										MyToastUtils.show(
												MsgCodeLoginActivity.this, msg);
									} else {
										MyToastUtils.show(
												MsgCodeLoginActivity.this,
												"登录失败");
									}
								}
							} else {
								Log.d(TAG, "error");
								MyToastUtils.show(MsgCodeLoginActivity.this,
										"连接失败");
							}
						}
					}
				});
	};

	protected static final String TAG = MsgCodeLoginActivity.class
			.getSimpleName();

	private void achMsgCode(String username) {
		bar.show();
		UserConditionBean ecBean = new UserConditionBean();
		ecBean.setMobile(username);
		ecBean.setRole("0001");// 0001 个人
		// Unlike the login request, this one also sets the source device.
		ecBean.setSourceDevice("ANDROID");
		AccessRequestData data = new AccessRequestData();
		data.setBean(ecBean);
		rp.invoke("accessm",
				"getMobileCodeByLogin", data, AccessResponseData.class,
				new RemoteResponseInvoke<AccessResponseData>() {

					@Override
					public void InvokeCompleted(Result result) {
						bar.dismiss();
						if (result.isSuccess()) {
							// Only on success is tv_achmsgcode passed to Utils.timeStart, with
							// white for both colour arguments.
							Utils.timeStart(tv_achmsgcode, R.color.white, R.color.white);
							MyToastUtils.show(MsgCodeLoginActivity.this,
									"短信已发送,请注意查收");
						} else {
							if (result.isHasMessage()) {
								Map<String, String> fieldErrors = result
										.getData().getFieldErrors();
								if (fieldErrors != null && fieldErrors.size() > 0) {
									// Uses the same fallback chain as the login callback, but the
									// field error shown here is the one keyed "ecBean.code".
									String error = fieldErrors.get("ecBean.code")+"";
									MyToastUtils.show(MsgCodeLoginActivity.this,
											error);
								} else {
									List<String> list = (List<String>) result.getData()
											.getActionMessages();
									if (list != null && list.size() > 0) {
										String msg = list.get(0);
										MyToastUtils.show(
												MsgCodeLoginActivity.this, msg);
									} else {
										MyToastUtils.show(
												MsgCodeLoginActivity.this,
												"获取失败");
									}
								}
							} else {
								Log.d(TAG, "error");
								MyToastUtils.show(MsgCodeLoginActivity.this,
										"连接失败");
							}
						}
					}
				});
	};

}
