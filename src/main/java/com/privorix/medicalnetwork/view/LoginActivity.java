/*
 * Sign-in screen offering password login, links to registration and SMS-code login, and QQ
 * authorization. Password login goes through LoginPresenter. Its success reaches onResult, which
 * starts the IM login through NimLoginPresenter, and only after that second success does the
 * screen return RESULT_OK with a "currentTag" extra. When opened with a "BroadCast" extra,
 * initContext first prepares a new session id and, if saved credentials exist, signs in with them
 * while the form is hidden. QQ authorization reports back through the PlatformActionListener
 * methods, which forward the openid to a separate server login.
 */
package com.privorix.medicalnetwork.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.RequestQueue;
import com.privorix.medicalnetwork.ActivityBase;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.R;
import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.privorix.medicalnetwork.data.renzhibean.VoiceDao;
import com.privorix.medicalnetwork.data.renzhibean.VoiceInfo;
import com.privorix.medicalnetwork.data.request.AccessRequestData;
import com.privorix.medicalnetwork.data.response.AccessResponseData;
import com.privorix.medicalnetwork.moudle.Settings;
import com.privorix.medicalnetwork.tools.MyToastUtils;
import com.privorix.medicalnetwork.tools.Utils;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.RemoteResponsePrepare;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.module.ViewHandler;
import com.privorix.module.presenter.LoginPresenter;
import com.privorix.module.presenter.NimLoginPresenter;
import com.privorix.module.utis.ToastUtil;

import java.util.HashMap;

public class LoginActivity extends ActivityBase implements View.OnClickListener,
        PlatformActionListener, ViewHandler {
    protected static final String TAG = LoginActivity.class.getSimpleName();

    private ImageView bt_login;// 登录
    private EditText username;// 用户名
    private EditText password;// 密码
    private TextView tv_register;// 注册
    private LinearLayout ll_login_back;// 返回
    private LinearLayout ll_login_pwd;// 密码区域
    private Intent intent;
    private RemoteProcess remoteProcess;
    private RequestQueue requestQueue;
    private Button bt_findpwd;// 找回密码
    private Button bt_code_login;// 快速登录
    private LinearLayout ll_login_sina;// sina登录
    private LinearLayout ll_login_qq;// qq 登录
    private LinearLayout ll_login_weixin;// 微信登录
    private ImageView iv_login_back;
    private AppController myData;
    private String fangFa;

    /**
     * Both presenters report back to this activity through ViewHandler's onResult and onError,
     * each tagged with an action code.
     */
    LoginPresenter login;
    NimLoginPresenter loginIM;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_back:
            case R.id.ll_login_back:// 返回
                finish();
                break;
            case R.id.tv_register:// 点击注册
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_login_pwd:
                password.requestFocus();
                break;
            case R.id.iv_login:// 登录
                doLogin();
                break;
            case R.id.bt_code_login:// 快速登录
                // The login screen closes when switching to code login, so backing out of that
                // screen does not return here.
                startActivity(new Intent(this, MsgCodeLoginActivity.class));
                finish();
                break;
            case R.id.ll_login_qq:// qq 登录
                thirdAuthori(1);
                break;
            default:
                break;
        }
    }

    private void getRenZhiData() {
        try {
            Context context = createPackageContext(
                    getString(R.string.renzhi_app_name),
                    Context.CONTEXT_IGNORE_SECURITY);
            SQLiteDatabase db = SQLiteDatabase
                    .openOrCreateDatabase(
                            context.getDatabasePath(
                                    getString(R.string.renzhi_app_database_name))
                                    .getAbsolutePath(), null);
            VoiceDao vDao = new VoiceDao(db);
            VoiceInfo vInfo = new VoiceInfo();
            vInfo.setAction("Action");
            vInfo.setCtime("Ctime");
            vInfo.setId("Id");
            vInfo.setKeyword("Keyword");
            vInfo.setPck("Pck");
            vInfo.setTag("Tag");
            vDao.addVoice(vInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED, getIntent().putExtra("currentTag", true));
    }

    /**
     * 获取sessionid 以及校验是否是自动登录
     */
    private void sendHttpRequest(boolean flag) {
        // true shows the form and only refreshes the session, leaving sign-in to the user. false
        // keeps the form hidden and runs autoLogin inside prepareCompleted, which does not check
        // the result before doing so.
        if (flag) {
            findViewById(R.id.rl_login_content).setVisibility(View.VISIBLE);
            remoteProcess.prepareSessionId(new RemoteResponsePrepare() {

                @Override
                public void prepareCompleted(Result result) {

                }
            });
        } else {
            remoteProcess.prepareSessionId(new RemoteResponsePrepare() {

                @Override
                public void prepareCompleted(Result result) {
                    autoLogin();
                }
            });
        }
    }

    private void autoLogin() {
        // The progress dialog is dismissed as the first step of the callback, on both the success
        // and failure paths.
        showProgress("登录中，请稍后...");
        String getUserName = Settings.getInstance().getUsername();
        String getUserPwd = Settings.getInstance().getPassword();

        UserConditionBean ecBean = new UserConditionBean();
        ecBean.setMobile(getUserName);
        ecBean.setPassword(getUserPwd);
        // Same role value that thirdLogin sends.
        ecBean.setRole("0001");

        AccessRequestData data = new AccessRequestData();
        data.setBean(ecBean);
        remoteProcess.invoke("accessm", "login", data,
                AccessResponseData.class,
                new RemoteResponseInvoke<AccessResponseData>() {

                    @Override
                    public void InvokeCompleted(Result result) {
                        dismissProgress();
                        if (result.isSuccess()) {
                            AccessResponseData rd = (AccessResponseData) result.getData();
                            UserConditionBean ecBean = rd.getBean();
                            myData.setUserInfo(ecBean);
                            // This path finishes without calling setResult, unlike the password
                            // and QQ paths, which return RESULT_OK with the currentTag extra.
                            finish();
                        } else {
                            // Re-shows the form that initContext hid, so the user can sign in by
                            // hand after an automatic attempt fails.
                            findViewById(R.id.rl_login_content).setVisibility(
                                    View.VISIBLE);
                            Utils.showResult(LoginActivity.this, result, "登录失败");
                        }
                    }
                });
    }


    @Override
    protected void initContext() {
        // Presenters, ShareSDK and the remote process are set up before the views get their
        // listeners, so no click can reach doLogin or thirdAuthori first.
        login = new LoginPresenter(this, this);
        loginIM = new NimLoginPresenter(this, this);
        ShareSDK.initSDK(this);
        myData = (AppController) getApplication();
        remoteProcess = new RemoteProcess(LoginActivity.this);
        requestQueue = AppController.getInstance().getRequestQueue();
        String getUserName = Settings.getInstance().getUsername();
        String getUserPwd = Settings.getInstance().getPassword();
        // The layout must be set before any findViewById call below and in initView.
        setContentView(R.layout.login);
        if (getIntent().getStringExtra("BroadCast") != null) {
            // 如果不等于空，说明sessionid已经失效，重新获取sessionid并校验是否已经登录或登陆后跳转页面
            if (null != getUserName && null != getUserPwd) {
                // 获取sessionId，并自动登录
                findViewById(R.id.rl_login_content).setVisibility(View.GONE);
                sendHttpRequest(false);
            } else {
                // 获取sessionId
                sendHttpRequest(true);
            }
        } else {
            // Normal entry: the form is shown and no session refresh or automatic login happens.
            findViewById(R.id.rl_login_content).setVisibility(View.VISIBLE);
        }

        intent = new Intent();
        initView();
    }

    // 登录initview
    private void initView() {
        ll_login_back = (LinearLayout) findViewById(R.id.ll_login_back);
        ll_login_back.setOnClickListener(this);
        bt_login = (ImageView) findViewById(R.id.iv_login);
        bt_login.setOnClickListener(this);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        ll_login_pwd = (LinearLayout) findViewById(R.id.ll_login_pwd);
        ll_login_pwd.setOnClickListener(this);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);

        iv_login_back = (ImageView) findViewById(R.id.iv_login_back);
        iv_login_back.setOnClickListener(this);
        bt_code_login = (Button) findViewById(R.id.bt_code_login);
        bt_code_login.setOnClickListener(this);
        ll_login_qq = (LinearLayout) findViewById(R.id.ll_login_qq);
        ll_login_qq.setOnClickListener(this);

        // 自动填充上次登录的用户名和密码
        username.setText(Settings.getInstance().getUsername());
        password.setText(Settings.getInstance().getPassword());
    }

    private void thirdAuthori(int type) {
        // Because this activity is registered as the listener, authorize() reports back to
        // onComplete, onError or onCancel here.
        Platform platform = ShareSDK.getPlatform("QQ");
        platform.setPlatformActionListener(this);
        platform.authorize();
    }

    // 登录事件
    private void doLogin() {
        // 验证用户名密码不能为空
        if (("" + username.getText()).trim().equals("")) {
            ToastUtil.showMessage("用户名不能为空");
            return;
        }
        if (("" + password.getText()).trim().equals("")) {
            ToastUtil.showMessage("密码不能为空");
            return;
        }
        // The dialog stays up until LoginPresenter calls onResult or onError, both of which
        // dismiss it.
        showProgress("登录中，请稍侯...");
        // Both values are trimmed, so leading or trailing spaces typed in the password are dropped
        // before sending.
        String mobile = "" + username.getText().toString().trim();
        String pwd = "" + password.getText().toString().trim();
        login.login(mobile, pwd);
    }

    // 第三方登录方法
    private void thirdLogin(String openId) {
        UserConditionBean ecBean = new UserConditionBean();
        ecBean.setRole("0001");
        ecBean.setSourceDevice("ANDROID");
        // The QQ openid is sent in the code field; no password is involved in this login.
        ecBean.setCode(openId);

        AccessRequestData data = new AccessRequestData();
        data.setBean(ecBean);
        remoteProcess.invoke("accessm", "loginQq", data,
                AccessResponseData.class,
                new RemoteResponseInvoke<AccessResponseData>() {

                    @Override
                    public void InvokeCompleted(Result result) {
                        // Only success is handled; a failed result leaves the screen open and
                        // shows no message.
                        if (result.isSuccess()) {
                            AccessResponseData rd = (AccessResponseData) result.getData();
                            UserConditionBean ecBean = rd.getBean();
                            myData.setUserInfo(ecBean);
                            MyToastUtils.show(LoginActivity.this, "登录成功");
                            setResult(RESULT_OK, getIntent().putExtra("currentTag", true));
                            finish();
                        }
                    }
                });
    }

    // ----- 第三方登录需要的接口-----------
    @Override
    public void onComplete(Platform platform, int i,
                           HashMap<String, Object> hashMap) {
        // 授权用户在第三方平台的信息
        String openId = hashMap.get("openid").toString();
        // The openid taken from the authorization map is passed straight to the server-side QQ
        // login.
        thirdLogin(openId);
        Log.i("onComplete", platform + "-" + i + "onComplete============="
                + hashMap);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // 授权操作错误后操作
        MyToastUtils.show(this, "授权操作遇到错误");
        Log.i("onError", platform + "-onError=============" + throwable);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // 授权操作取消后操作
        MyToastUtils.show(this, "授权操作已取消");
        Log.i("onCancel", platform + "-onCancel=============" + i);
    }

    @Override
    public void onResult(int action, Object data) {
        dismissProgress();
        // 226: 账号登录成功，继续登录IM
        if (action == LoginPresenter.ACTION_LOGIN) {
            // The IM login starts only after account login succeeds. If it later fails, onError
            // only hides the progress and the screen stays open.
            loginIM.login();
        }
        // 227: IM登录成功
        if (action == NimLoginPresenter.ACTION_LOGIN_IM) {
            // Returns RESULT_OK with currentTag true only once both the account login and the IM
            // login have succeeded.
            setResult(RESULT_OK, getIntent().putExtra("currentTag", true));
            finish();
        }
    }

    @Override
    public void onError(int action, Object err) {
        // Only hides the progress dialog. No message is shown here, and the form stays available
        // for another attempt.
        dismissProgress();
    }
}
