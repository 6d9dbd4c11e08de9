/*
 * Stand-in for the ShareSDK class cn.sharesdk.framework.ShareSDK (third-party sign-in and
 * sharing through the makers' servers). Here no platform has a user, so every sign-in fails,
 * unless a test's own call to setTestUser gives one.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
    private static final Map<String, String[]> testUsers = new HashMap<String, String[]>();

    private ShareSDK() {
    }

    /** Nothing to set up here. */
    public static void initSDK(Context context) {
    }

    /** The platform of that name (e.g. "QQ", "Wechat", "SinaWeibo"), the same object each time. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /**
     * For tests only: from now on, signing in on the named platform succeeds as this user.
     * A null userId takes the user away again.
     */
    public static synchronized void setTestUser(String platformName, String userId, String userName) {
        if (userId == null) {
            testUsers.remove(platformName);
        } else {
            testUsers.put(platformName, new String[] {userId, userName});
        }
    }

    static synchronized String[] testUser(String platformName) {
        return testUsers.get(platformName);
    }
}
