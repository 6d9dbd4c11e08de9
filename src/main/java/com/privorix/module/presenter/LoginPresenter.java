package com.privorix.module.presenter;

import android.content.Context;

import com.privorix.medicalnetwork.AppController;
import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.privorix.medicalnetwork.data.request.AccessRequestData;
import com.privorix.medicalnetwork.data.response.AccessResponseData;
import com.privorix.medicalnetwork.moudle.Settings;
import com.privorix.medicalnetwork.tools.network.RemoteProcess;
import com.privorix.medicalnetwork.tools.network.RemoteResponseInvoke;
import com.privorix.medicalnetwork.tools.network.Result;
import com.privorix.module.ViewHandler;
import com.privorix.module.utis.ToastUtil;
import com.privorix.module.viewHandler.LoginModule;

import java.util.Collection;
import java.util.Map;

/**
 * 账号登录: logs in with mobile and password. On success the user is kept on AppController, the
 * credentials are saved for the next automatic login, and the view gets onResult(226, user);
 * otherwise the server's message is shown and the view gets onError(226, message).
 */
public class LoginPresenter {
    /**
     * Differs from NimLoginPresenter's 227, so a view handling both logins can tell the answers
     * apart.
     */
    public static final int ACTION_LOGIN = 226;

    private final ViewHandler handler;
    private final RemoteProcess remoteProcess;

    public LoginPresenter(Context context, ViewHandler handler) {
        this.handler = handler;
        this.remoteProcess = new RemoteProcess(context);
    }

    public void login(final String mobile, final String pwd) {
        UserConditionBean ecBean = new UserConditionBean();
        ecBean.setMobile(mobile);
        ecBean.setPassword(pwd);
        ecBean.setRole("0001");

        AccessRequestData data = new AccessRequestData();
        data.setBean(ecBean);
        remoteProcess.invoke(LoginModule.name, LoginModule.METHOD_LOGIN_NORMAL, data,
                AccessResponseData.class,
                new RemoteResponseInvoke<AccessResponseData>() {

                    @Override
                    public void InvokeCompleted(Result<AccessResponseData> result) {
                        if (result.isSuccess()) {
                            // On success the response data and its bean are taken as present.
                            UserConditionBean user = result.getData().getBean();
                            AppController.getInstance().setUserInfo(user);
                            // Saved only after a successful login, so a wrong password never
                            // replaces the stored one; NimLoginPresenter reads it as the IM token.
                            Settings.getInstance().commit(mobile, pwd);
                            handler.onResult(ACTION_LOGIN, user);
                        } else {
                            String msg = errorMessage(result, "登录失败");
                            ToastUtil.showMessage(msg);
                            handler.onError(ACTION_LOGIN, msg);
                        }
                    }
                });
    }

    /**
     * The first field error, action error or action message the server sent; the given text
     * when it sent none, "连接失败" when no answer came.
     */
    private static String errorMessage(Result<AccessResponseData> result, String def) {
        AccessResponseData data = result.getData();
        // No parsed answer means the connection failed, whatever default the caller gave.
        if (data == null) {
            return "连接失败";
        }
        // Priority is field errors, then action errors, then action messages; only the first of
        // each is shown.
        Map<?, ?> fieldErrors = data.getFieldErrors();
        if (fieldErrors != null && !fieldErrors.isEmpty()) {
            return first(fieldErrors.values(), def);
        }
        Collection<?> actionErrors = data.getActionErrors();
        if (actionErrors != null && !actionErrors.isEmpty()) {
            return first(actionErrors, def);
        }
        Collection<?> actionMessages = data.getActionMessages();
        if (actionMessages != null && !actionMessages.isEmpty()) {
            return first(actionMessages, def);
        }
        return def;
    }

    /**
     * First element as text; a field error may itself be a list of texts.
     */
    private static String first(Collection<?> values, String def) {
        // Callers pass only non-empty collections, so next() has an element.
        Object value = values.iterator().next();
        if (value instanceof Collection) {
            Collection<?> list = (Collection<?>) value;
            // An empty inner list falls back to the default text.
            value = list.isEmpty() ? null : list.iterator().next();
        }
        return value == null ? def : value.toString();
    }
}
