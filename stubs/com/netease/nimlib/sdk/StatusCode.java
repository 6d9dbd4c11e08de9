/*
 * Stand-in for the NetEase IM SDK enum com.netease.nimlib.sdk.StatusCode (the client's log-in
 * state, from NIMClient.getStatus()).
 */
package com.netease.nimlib.sdk;

/**
 * The stand-in has no automatic log-in: until AuthService.login completes, and after logout, the
 * state is UNLOGIN.
 */
public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED;

    /** A new log-in is needed. */
    public boolean shouldReLogin() {
        return this == UNLOGIN;
    }

    /** No log-in will happen by itself. */
    public boolean wontAutoLogin() {
        return this == UNLOGIN;
    }
}
