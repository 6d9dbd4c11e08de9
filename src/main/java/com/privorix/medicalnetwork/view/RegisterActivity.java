/*
 * Registers a new account from a phone number, an SMS verification code and a password entered
 * twice. initView binds the widgets and ties the register button's enabled state to the agreement
 * checkbox. onClick validates the register form in a fixed order, stopping at the first failed
 * check with a focus move and a toast, then calls regist; the code button validates only the phone
 * and calls getMsgCode. Both requests read the phone field that onClick fills first, and both show
 * the shared progress bar before sending and dismiss it in their callback.
 */
package com.privorix.medicalnetwork.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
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

import java.util.List;
import java.util.Map;

/**
 * 注册界面
 * */
public class RegisterActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = RegisterActivity.class.getSimpleName();
	private LinearLayout ll_register_back;// 返回键
	private LinearLayout ll_register_phone;// 编辑框获取焦点
	private LinearLayout ll_focus_phone;// 编辑框获取焦点
	private LinearLayout ll_focus_yzm;// 编辑框获取焦点
	private LinearLayout ll_focus_pwd;// 编辑框获取焦点
	private LinearLayout ll_focus_repwd;// 编辑框获取焦点
	private TextView tv_msgcode;// 验证码
	private EditText et_phone;// 电话号码
	private EditText et_yzm;// 验证码
	private EditText et_pwd;// 密码
	private EditText et_repwd;// 重复输入密码
	private LinearLayout ll_agreed;
	private ImageView iv_back;
	private Button bt_register;
	private CheckBox cb_agreed;

	private RemoteProcess rp;
	private CustomProgressBar bar;
	/**
	 * Set in onClick just before getMsgCode or regist; getMsgCode reads this field, not the
	 * EditText, so onClick must fill it first.
	 */
	private String phone;
	private String yzm;
	private String pwd;
	private String repwd;
	private RequestQueue requestQueue;
	private AppController MyData;
	private TextView tv_msgcodelogin;
	private TextView tv_login;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		MyData=(AppController)getApplication();
		rp = new RemoteProcess(this);
		bar = CustomProgressBar.getInstance(this);
		requestQueue = AppController.getInstance().getRequestQueue();
		initView();
	}


	/**
	 * Tapping it opens AgreementActivity.
	 */
	private TextView xieyi;

	private void initView() {
		ll_register_back = (LinearLayout) findViewById(R.id.ll_register_back);//返回键
		ll_register_back.setOnClickListener(this);

		ll_register_phone = (LinearLayout) findViewById(R.id.ll_register_phone);//编輯框
		ll_register_phone.setOnClickListener(this);
		
		cb_agreed = (CheckBox) findViewById(R.id.cb_agreed);
		// Background and enabled state change together, so the button looks clickable only when it
		// is. initView sets no starting state, so until the box first changes it comes from the
		// layout.
		cb_agreed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
					bt_register.setBackgroundResource(R.drawable.selector_register_bg);
					bt_register.setEnabled(true);
                }else{
					bt_register.setBackgroundResource(R.drawable.shape_register_bg1);
					bt_register.setEnabled(false);
				}
			}
		});
		xieyi=(TextView)findViewById(R.id.xieyi);
		xieyi.setOnClickListener(this);


		tv_login=(TextView)findViewById(R.id.tv_login);
		tv_login.setOnClickListener(this);

		iv_back=(ImageView)findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		ll_agreed=(LinearLayout)findViewById(R.id.ll_agreed);
		ll_agreed.setOnClickListener(this);

		// This button's id is tv_register, which is the case onClick matches for registering.
		bt_register=(Button)findViewById(R.id.tv_register);
		bt_register.setOnClickListener(this);

		tv_msgcode = (TextView) findViewById(R.id.tv_msgcode);//验证码字样
		tv_msgcode.setOnClickListener(this);

		et_phone = (EditText) findViewById(R.id.et_phone);//手机号
		et_yzm = (EditText) findViewById(R.id.et_yzm);//验证码
		et_pwd = (EditText) findViewById(R.id.et_pwd);//密码
		et_repwd = (EditText) findViewById(R.id.et_repwd);//重复密码

		ll_focus_phone = (LinearLayout) findViewById(R.id.ll_focus_phone);
		ll_focus_phone.setOnClickListener(this);
		
		ll_focus_yzm = (LinearLayout) findViewById(R.id.ll_focus_yzm);
		ll_focus_yzm.setOnClickListener(this);
		
		ll_focus_pwd = (LinearLayout) findViewById(R.id.ll_focus_pwd);
		ll_focus_pwd.setOnClickListener(this);
		
		ll_focus_repwd = (LinearLayout) findViewById(R.id.ll_focus_repwd);
		ll_focus_repwd.setOnClickListener(this);
		
		tv_msgcodelogin= (TextView) findViewById(R.id.tv_msgcodelogin);
		tv_msgcodelogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Checks run in this order: phone empty, phone format via Utils.isCellphone, code empty,
		// password empty, password shorter than 6, and the two passwords differing. The first
		// failure moves focus to its field, shows a toast and returns before any request.
		case R.id.tv_register:// 注冊
			phone = et_phone.getText()+ "".trim();
			yzm = et_yzm.getText()+ "".trim();
			pwd = et_pwd.getText()+ "".trim();
			repwd = et_repwd.getText()+ "".trim();
			if ("".equals(phone)|| phone == null) {
				et_phone.requestFocus();
				MyToastUtils.show(this, "手机号码不能为空");
				return;
			}
			if(!Utils.isCellphone(phone)){
				et_phone.requestFocus();
				MyToastUtils.show(this, "手机号码格式不正确");
				return;
			}
			if ("".equals(yzm)|| yzm == null) {
				et_yzm.requestFocus();
				MyToastUtils.show(this, "验证码不能为空");
				return;
			}
			if ("".equals(pwd)|| pwd == null) {
				et_pwd.requestFocus();
				MyToastUtils.show(this, "密码不能为空");
				return;
			}
			// For example "abc12" has length 5 and is rejected, while "abc123" passes.
			if ((""+pwd).trim().length() < 6) {
				et_pwd.requestFocus();
				MyToastUtils.show(this, "密码长度不能小于6");
				return;
			}
			// equals is case-sensitive, so "Abc123" and "abc123" count as different.
			if (!pwd.equals(repwd)) {
				et_repwd.requestFocus();
				MyToastUtils.show(this, "两次密码不同,请重新输入");
				return;
			}
			regist(phone, pwd, yzm);
			break;
			
			// The back image, back bar and both login links only close this screen.
			case R.id.iv_back:
		case R.id.ll_register_back:
		case R.id.tv_login:
		case R.id.tv_msgcodelogin:
			finish();
			break;
			
		// Only the phone is checked here; the code, the passwords and the agreement box are not
		// needed to request an SMS.
		case R.id.tv_msgcode:
			phone = et_phone.getText()	+ "".trim();//手机号
			if(phone == null || phone.length()<=0){
				MyToastUtils.show(this, "手机号不能为空");
				return;
			}
			if(!Utils.isCellphone(phone)){
				et_phone.requestFocus();
				MyToastUtils.show(this, "手机号码格式不正确");
				return;
			}
			getMsgCode();
			break;
		case R.id.ll_register_phone:// 获取焦点
			et_phone.requestFocus();
			break;
		case R.id.ll_focus_phone:// 获取焦点
			et_phone.requestFocus();
			break;
		case R.id.ll_focus_yzm:// 获取焦点
			et_yzm.requestFocus();
			break;
		case R.id.ll_focus_pwd:// 获取焦点
			et_pwd.requestFocus();
			break;
		case R.id.ll_focus_repwd:// 获取焦点
			et_repwd.requestFocus();
			break;
			
			case R.id.xieyi:
				Intent intent=new Intent();
				intent.setClass(this, AgreementActivity.class);
				startActivity(intent);
				break;
		}
	}
	

	private void getMsgCode() {
		bar.show();//加载进度条
		UserConditionBean ecBean = new UserConditionBean();
		ecBean.setMobile(phone);//手机号
		// getMsgCode and regist both send role "0001" and source device "ANDROID".
		ecBean.setRole("0001");
		ecBean.setSourceDevice("ANDROID");
		AccessRequestData data = new AccessRequestData();
		data.setBean(ecBean);
		rp.invoke("accessm", "getMobileCodeByRegister", data,
				AccessResponseData.class, new RemoteResponseInvoke<AccessResponseData>() {

					@Override
					public void InvokeCompleted(Result result) {
						bar.dismiss();
						if (result.isSuccess()) {
							MyToastUtils.show(RegisterActivity.this, "短信已发送,请注意查收");
							// tv_msgcode is passed to Utils.timeStart only after a successful
							// send, so a failed request leaves the label untouched.
							Utils.timeStart(tv_msgcode, R.color.white, R.color.white);
						} else {
							Utils.showResult(RegisterActivity.this, result, "获取失败");
						}
					}
				});
	}

	// 注冊
	private void regist(final String mobile, String password, final String code) {
		// Every branch of the callback below dismisses this bar before reporting.
		bar.show();
		DDX0201D01ConditionBean ecBean = new DDX0201D01ConditionBean();
		ecBean.setMobile(mobile);//手机号
		ecBean.setRole("0001");
		ecBean.setPassword(password);//密码
		ecBean.setCode(code);//	验证码
		ecBean.setSourceDevice("ANDROID");

		DDX0101M01RequestData data = new DDX0101M01RequestData();
		data.setBean(ecBean);
		rp.invoke("DDX0101M01", "doSignUpJson", data,
				DDX0101M01ResponseData.class, new RemoteResponseInvoke<DDX0101M01ResponseData>() {

					@Override
					public void InvokeCompleted(Result result) {
						bar.dismiss();
						// Success finishes the screen. Otherwise, when the result has messages,
						// field errors take priority over action messages, and the generic failure
						// toast shows only when both are empty; a result with no messages is
						// logged and reported as a connection failure.
						if (result.isSuccess()) {
							MyToastUtils.show(RegisterActivity.this, "注册成功");
							finish();
						} else if(result.isHasMessage()){
							Map fieldErrors=result.getData().getFieldErrors();
							if(fieldErrors!=null&&fieldErrors.size()>0){
								// Only the "ecBean.code" entry is shown, even if the map also
								// holds errors for other fields.
								String error=fieldErrors.get("ecBean.code")+"";
								MyToastUtils.show(RegisterActivity.this, error);
							}else{
								List<String> list=(List<String>) result.getData().getActionMessages();
								if(list!=null&&list.size()>0){
									// Only the first action message is shown.
									String msg=list.get(0);
									MyToastUtils.show(RegisterActivity.this, msg);
								}else{
									MyToastUtils.show(RegisterActivity.this, "注册失败");
								}
							}
						} else {
							Log.d(TAG, "error");
							MyToastUtils.show(RegisterActivity.this, "连接失败");
						}
					}
				});
	}
}
