/*
 * Reads the logged-in user from AppController and the password saved by Settings, then starts an
 * asynchronous IM login with them as account and token. The account login must have run first:
 * with no user or mobile it fails at once and sends no request. Success reports to the ViewHandler
 * under 227.
 */
package com.privorix.module.presenter;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.privorix.medicalnetwork.moudle.Settings;
import com.privorix.module.ViewHandler;
import com.privorix.module.utis.ToastUtil;
import com.privorix.nimlib.config.preference.Preferences;

/**
 * 云信登录: after the account login, logs the user in to IM with the mobile as account and the
 * saved password as token. On success the account is saved (Preferences) and the view gets
 * onResult(227, account); otherwise onError(227, message).
 */
public class NimLoginPresenter {
    public static final int ACTION_LOGIN_IM = 227;

    private final ViewHandler handler;

    public NimLoginPresenter(Context context, ViewHandler handler) {
        this.handler = handler;
    }

    public void login() {
        UserConditionBean user = AppController.getInstance().getUserInfo();
        // Both a missing user and a missing mobile take this early failure path.
        if (user == null || user.getMobile() == null) {
            fail("未登录");
            return;
        }
        final String account = user.getMobile();
        String token = Settings.getInstance().getPassword();
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        // The account is saved before the view is told, so the view can already
                        // read it from Preferences.
                        Preferences.saveUserAccount(account);
                        handler.onResult(ACTION_LOGIN_IM, account);
                    }

                    @Override
                    public void onFailed(int code) {
                        // The SDK's failure code is appended in parentheses to the message.
                        fail("聊天登录失败(" + code + ")");
                    }

                    public void onException(Throwable exception) {
                        fail("聊天登录失败");
                    }
                });
    }

    /**
     * All three failure paths end here: a toast, then onError under 227 with the same text.
     */
    private void fail(String msg) {
        ToastUtil.showMessage(msg);
        handler.onError(ACTION_LOGIN_IM, msg);
    }
}
