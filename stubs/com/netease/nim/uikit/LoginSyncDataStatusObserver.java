/*
 * Stand-in for the NetEase IM UI kit class com.netease.nim.uikit.LoginSyncDataStatusObserver
 * (follows the data sync after a log-in). The stand-in IM client syncs no data, so there is no
 * sync state to reset.
 */
package com.netease.nim.uikit;

public final class LoginSyncDataStatusObserver {

    private static final LoginSyncDataStatusObserver INSTANCE = new LoginSyncDataStatusObserver();

    private LoginSyncDataStatusObserver() {
    }

    public static LoginSyncDataStatusObserver getInstance() {
        return INSTANCE;
    }

    public void reset() {
    }
}
