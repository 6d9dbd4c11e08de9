/*
 * Clears local state on logout: the UI kit cache, DemoCache and the login sync observer; the SDK
 * logout itself is in SdkHelper.logout.
 */
package com.privorix.nimlib.login;

import com.privorix.nimlib.DemoCache;
import com.netease.nim.uikit.LoginSyncDataStatusObserver;
import com.netease.nim.uikit.NimUIKit;

/**
 * 注销帮助类
 */
public class LogoutHelper {
    public static void logout() {

        // 清理缓存&清除状态
        NimUIKit.clearCache();
        DemoCache.clear();

        LoginSyncDataStatusObserver.getInstance().reset();
    }
}
