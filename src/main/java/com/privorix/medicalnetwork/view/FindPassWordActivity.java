/*
 * Resets a forgotten password in two server calls: the get-code link checks the mobile and asks
 * the login module to send an SMS code, then the submit button checks all four fields and sends
 * mobile, new password and code. Both requests share one RemoteProcess and one progress bar, which
 * is shown before each request and dismissed in its callback. All input checks happen in onClick,
 * so getMsgCode and resetPassword take their arguments as already checked. The screen closes on a
 * successful reset or through the back area.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.Constant;
import com.privorix.medicalnetwork.data.conditionbean.DDX0201D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.privorix.medicalnetwork.data.request.AccessRequestData;
import com.privorix.medicalnetwork.data.request.DDX0101M01RequestData;
import com.privorix.medicalnetwork.data.response.AccessResponseData;
import com.privorix.medicalnetwork.data.response.DDX0101M01ResponseData;
import com.privorix.medicalnetwork.tools.CustomProgressBar;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.module.viewHandler.LoginModule;

/**
 * 重置密码: mobile, the SMS code sent for a forgotten password, and the new password twice.
 * Opened from the settings screen (修改登录密码).
 */
public class FindPassWordActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = FindPassWordActivity.class.getSimpleName();
	private LinearLayout ll_findpwd_back;// 返回键
	private EditText et_findpwd_phone;// 手机号
	private EditText et_findpwd_code;// 验证码
	private EditText et_findpwd_pwd;// 新密码
	private EditText et_findpwd_repwd;// 重复新密码
	private TextView tv_findpwd_getcode;// 获取验证码
	private Button bt_findpwd_submit;// 确定

	/**
	 * One RemoteProcess bound to this activity, used by both the code request and the reset
	 * request.
	 */
	private RemoteProcess rp;
	/**
	 * Shown at the start of each request and dismissed first thing in its callback, on success or
	 * failure alike.
	 */
	private CustomProgressBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_pass_word);
		// Created before initView, so they are ready by the time any click listener can fire.
		rp = new RemoteProcess(this);
		bar = CustomProgressBar.getInstance(this);
		initView();
	}

	private void initView() {
		ll_findpwd_back = (LinearLayout) findViewById(R.id.ll_findpwd_back);
		ll_findpwd_back.setOnClickListener(this);
		et_findpwd_phone = (EditText) findViewById(R.id.et_findpwd_phone);
		et_findpwd_code = (EditText) findViewById(R.id.et_findpwd_code);
		et_findpwd_pwd = (EditText) findViewById(R.id.et_findpwd_pwd);
		et_findpwd_repwd = (EditText) findViewById(R.id.et_findpwd_repwd);
		tv_findpwd_getcode = (TextView) findViewById(R.id.tv_findpwd_getcode);
		tv_findpwd_getcode.setOnClickListener(this);
		bt_findpwd_submit = (Button) findViewById(R.id.bt_findpwd_submit);
		bt_findpwd_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read for every click, the back area included; only the two request branches check it.
		String phone = et_findpwd_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.ll_findpwd_back:
			finish();
			break;
		case R.id.tv_findpwd_getcode:// 获取验证码
			// An empty value after trim is caught before the format check, so blank input gets the
			// "cannot be empty" message instead of the format one.
			if (phone.length() <= 0) {
				et_findpwd_phone.requestFocus();
				MyToastUtils.show(this, "手机号不能为空");
				return;
			}
			if (!Utils.isCellphone(phone)) {
				et_findpwd_phone.requestFocus();
				MyToastUtils.show(this, "手机号码格式不正确");
				return;
			}
			getMsgCode(phone);
			break;
		case R.id.bt_findpwd_submit:// 重置密码
			String code = et_findpwd_code.getText().toString().trim();
			String pwd = et_findpwd_pwd.getText().toString().trim();
			String repwd = et_findpwd_repwd.getText().toString().trim();
			if (phone.length() <= 0) {
				et_findpwd_phone.requestFocus();
				MyToastUtils.show(this, "手机号码不能为空");
				return;
			}
			if (!Utils.isCellphone(phone)) {
				et_findpwd_phone.requestFocus();
				MyToastUtils.show(this, "手机号码格式不正确");
				return;
			}
			if (code.length() <= 0) {
				et_findpwd_code.requestFocus();
				MyToastUtils.show(this, "验证码不能为空");
				return;
			}
			// Length is counted after trim, so "  abc12 " counts as 5 and is rejected.
			if (pwd.length() < 6) {
				et_findpwd_pwd.requestFocus();
				MyToastUtils.show(this, "密码长度不能小于6");
				return;
			}
			// Both values are trimmed before comparing, so "123456" and "123456 " count as equal.
			if (!pwd.equals(repwd)) {
				et_findpwd_repwd.requestFocus();
				MyToastUtils.show(this, "两次密码不同,请重新输入");
				return;
			}
			// Argument order is mobile, password, code, matching resetPassword's parameters.
			resetPassword(phone, pwd, code);
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the server to send the code for a forgotten password to the mobile.
	 */
	private void getMsgCode(String phone) {
		bar.show();
		UserConditionBean ecBean = new UserConditionBean();
		ecBean.setMobile(phone);
		// The same fixed role and source device are sent in both requests.
		ecBean.setRole("0001");
		ecBean.setSourceDevice("ANDROID");
		AccessRequestData data = new AccessRequestData();
		data.setBean(ecBean);
		rp.invoke(LoginModule.name, LoginModule.MethodForgotPasswordMobile, data,
				AccessResponseData.class, new RemoteResponseInvoke<AccessResponseData>() {

					@Override
					public void InvokeCompleted(Result result) {
						bar.dismiss();
						if (result.isSuccess()) {
							MyToastUtils.show(FindPassWordActivity.this, "短信已发送,请注意查收");
							// Utils.timeStart is called on the get-code link only after the server
							// accepts the request.
							Utils.timeStart(tv_findpwd_getcode, R.color.white, R.color.white);
						} else {
							// On failure Utils.showResult handles the message, with "获取失败" as the
							// fallback text.
							Utils.showResult(FindPassWordActivity.this, result, "获取失败");
						}
					}
				});
	}

	/**
	 * Sets the new password of the mobile, checked against the SMS code.
	 */
	private void resetPassword(String mobile, String password, String code) {
		bar.show();
		DDX0201D01ConditionBean ecBean = new DDX0201D01ConditionBean();
		ecBean.setMobile(mobile);// 手机号
		ecBean.setRole("0001");
		ecBean.setPassword(password);// 新密码
		ecBean.setCode(code);// 验证码
		ecBean.setSourceDevice("ANDROID");

		DDX0101M01RequestData data = new DDX0101M01RequestData();
		data.setBean(ecBean);
		// The reset goes through Constant.ModuleDDX0101 with the DDX0101M01 request and response
		// types, not through LoginModule like the code request.
		rp.invoke(Constant.ModuleDDX0101.name, Constant.ModuleDDX0101.MethodForgotPasswordMobile, data,
				DDX0101M01ResponseData.class, new RemoteResponseInvoke<DDX0101M01ResponseData>() {

					@Override
					public void InvokeCompleted(Result result) {
						bar.dismiss();
						if (result.isSuccess()) {
							MyToastUtils.show(FindPassWordActivity.this, "密码已重置");
							// Finishes only on success; on failure the fields stay filled so the
							// user can try again.
							finish();
						} else {
							Utils.showResult(FindPassWordActivity.this, result, "重置失败");
						}
					}
				});
	}
}
