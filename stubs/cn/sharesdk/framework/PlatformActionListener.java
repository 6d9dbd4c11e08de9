/*
 * Stand-in for the ShareSDK interface cn.sharesdk.framework.PlatformActionListener (how a
 * platform reports the end of a sign-in).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    /**
     * @param action Platform.ACTION_AUTHORIZING or Platform.ACTION_USER_INFO
     * @param res    the user: "openid" (user id) and "nickname" (user name)
     */
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
