/*
 * Stand-in for the NetEase IM SDK interface com.netease.nimlib.sdk.auth.AuthService (log-in and
 * log-out), got from NIMClient.getService(AuthService.class).
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    /**
     * Logs in, asynchronously: the state is LOGINING, then LOGINED and the callback's onSuccess
     * gets the LoginInfo. There is no IM server to check the token: any account that is not empty
     * logs in; an empty account fails with onFailed(414) and the state goes back to UNLOGIN.
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    /** Logs out at once: the state is UNLOGIN. */
    void logout();
}
