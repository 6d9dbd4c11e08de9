/*
 * Stand-in for the ShareSDK class cn.sharesdk.framework.Platform (a third-party sign-in platform
 * such as QQ, WeChat or Weibo, which would ask its maker's servers). Here nobody can sign in or
 * share on a platform unless a test has set its user with ShareSDK.setTestUser.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * authorize(), showUser(String) and share(ShareParams) answer the listener asynchronously, on the
 * main looper: with onComplete and the user when the platform has one, with onError otherwise.
 */
public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFO = 2;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in on the platform. */
    public void authorize() {
        answer(ACTION_AUTHORIZING);
    }

    /**
     * Reads the signed-in user (account null) or another account; here only the test user is
     * known.
     */
    public void showUser(String account) {
        // The account is ignored in this stub, unlike ShareSDK, which reads the details of the
        // named account.
        answer(ACTION_USER_INFO);
    }

    /** Shares on the platform (as the signed-in user: here only the test user can). */
    public void share(ShareParams params) {
        answer(ACTION_SHARE);
    }

    private void answer(final int action) {
        final String[] user = ShareSDK.testUser(name);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (user == null) {
                    listener.onError(Platform.this, action,
                            new IllegalStateException("no user can sign in on " + name));
                } else {
                    HashMap<String, Object> res = new HashMap<String, Object>();
                    res.put("openid", user[0]);
                    res.put("nickname", user[1]);
                    listener.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    @Override
    public String toString() {
        return name;
    }

    /** What to share: a title and a text. */
    public static class ShareParams {
        private String title;
        private String text;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
