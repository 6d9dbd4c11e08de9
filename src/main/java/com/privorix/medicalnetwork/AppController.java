/*
 * Application instance that screens reach through getInstance(). It creates on demand one Volley
 * request queue, one bitmap memory cache and two image loaders sharing both; the second loader
 * sends the stored session id as a cookie header with each image request. Lifecycle callbacks keep
 * the list of open activities that exit() finishes, and getters and setters hold the state screens
 * share: session, user, health profile, location and the cart's order fields.
 */
package com.privorix.medicalnetwork;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.privorix.medicalnetwork.data.Constant;
import com.privorix.medicalnetwork.data.conditionbean.DDX0402M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX0601D01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.DDX1002M01ConditionBean;
import com.privorix.medicalnetwork.data.conditionbean.UserConditionBean;
import com.privorix.nimlib.innermessage.SdkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: holds the Volley request queue and image loaders, the server session id and
 * the state the screens share (logged-in user, health profile, shopping-cart order data, last
 * location).
 */
public class AppController extends Application {

    /**
     * Tag given to requests added with a null or empty tag, so cancelPendingRequests(TAG) cancels
     * all of them.
     */
    public static final String TAG = AppController.class.getSimpleName();

    /**
     * Set in onCreate; getInstance() returns null before the Application is created.
     */
    private static AppController mInstance;

    /**
     * Created by the first getRequestQueue() call.
     */
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private ImageLoader mImageLoaderAuth;
    /**
     * Shared by both loaders, so an image cached through one is served from memory through the
     * other under the same key.
     */
    private BitmapCache mBitmapCache;

    /** 服务器会话（Cookie 值） */
    private String sessionid;
    /** 登录用户 */
    private UserConditionBean userInfo;
    /** 个人健康信息 */
    private DDX0601D01ConditionBean personBean;
    /** 最后一次定位 */
    private AMapLocation location;

    /** 是否切换到购物车页 */
    private boolean isShopCart;
    /** 是否已退出登录 */
    private boolean isExit;

    // 购物车提交订单用的数据
    private DDX0402M01ConditionBean address;
    private String youHuiMa;
    private double youHuiMaPrice;
    private String songHuoTime;
    private List<DDX1002M01ConditionBean> drugList;
    /** 所选药品是否处方药，由 setDrugList 设定 */
    public String isRx;
    /** 订单提交结果，1 为提交成功 */
    public int drugCommitResult;

    /** 打开着的 Activity，exit() 时全部结束 */
    private final List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the lines below can already use getInstance().
        mInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on creation and removed on destruction, so the list holds activities
                // created and not yet destroyed.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        SdkHelper.init(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Built with the application context so the queue holds no activity; Volley.newRequestQueue
     * also starts the queue's dispatcher threads.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * The tag lets cancelPendingRequests(tag) cancel this request later.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * With no queue created yet there is nothing pending, so nothing is done.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    private BitmapCache getBitmapCache() {
        if (mBitmapCache == null) {
            mBitmapCache = new BitmapCache();
        }
        return mBitmapCache;
    }

    /**
     * Loads images from public addresses.
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), getBitmapCache());
        }
        return mImageLoader;
    }

    /**
     * Loads images that the server gives only to the logged-in session (e.g. doctors' photos):
     * each image request carries the session cookie.
     */
    public ImageLoader getImageLoaderAuth() {
        if (mImageLoaderAuth == null) {
            // ImageLoader builds each fetch through makeImageRequest; this override makes the same
            // ImageRequest with the session header added, and reports back through
            // onGetImageSuccess and onGetImageError so caching and listeners work as in the plain
            // loader.
            mImageLoaderAuth = new ImageLoader(getRequestQueue(), getBitmapCache()) {
                @Override
                protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
                                                           ImageView.ScaleType scaleType, final String cacheKey) {
                    return new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            onGetImageSuccess(cacheKey, response);
                        }
                    }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            onGetImageError(cacheKey, error);
                        }
                    }) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> headers = new HashMap<String, String>();
                            // Without a session the request goes out with no cookie header at all.
                            if (sessionid != null) {
                                headers.put(Constant.RemoteCookieRequest, sessionid);
                            }
                            return headers;
                        }
                    };
                }
            };
        }
        return mImageLoaderAuth;
    }

    /**
     * Memory cache of decoded images, limited to an eighth of the heap.
     */
    private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapCache() {
            // maxMemory is in bytes; dividing by 1024 gives KB and by 8 an eighth. Example: a 64
            // MB heap gives 65536 / 8 = 8192 KB of cache.
            super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Size in KB, the unit of the limit. Example: 200x100 at 4 bytes per pixel is 800 *
            // 100 / 1024 = 78 KB; integer division counts an image under 1 KB as 0.
            return value.getRowBytes() * value.getHeight() / 1024;
        }

        @Override
        public Bitmap getBitmap(String url) {
            // The url argument is the cache key ImageLoader builds, not only the address.
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }

    /**
     * Finishes every open activity (the app's exit).
     */
    public void exit() {
        // Loops over a copy so removals made by onActivityDestroyed cannot change the list being
        // walked.
        List<Activity> open = new ArrayList<Activity>(activities);
        for (Activity activity : open) {
            // Activities already finishing are left alone.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public UserConditionBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserConditionBean userInfo) {
        this.userInfo = userInfo;
    }

    public DDX0601D01ConditionBean getPersonBean() {
        return personBean;
    }

    public void setPersonBean(DDX0601D01ConditionBean personBean) {
        this.personBean = personBean;
    }

    public AMapLocation getLocation() {
        return location;
    }

    /**
     * Kept by whoever receives a location fix, for the searches around the user.
     */
    public void setLocation(AMapLocation location) {
        this.location = location;
    }

    public boolean isShopCart() {
        return isShopCart;
    }

    /**
     * Only stored here; screens read it to decide whether to switch to the cart page.
     */
    public void setIsShopCart(boolean isShopCart) {
        this.isShopCart = isShopCart;
    }

    public boolean isExit() {
        return isExit;
    }

    public void setIsExit(boolean isExit) {
        this.isExit = isExit;
    }

    public DDX0402M01ConditionBean getAddress() {
        return address;
    }

    public void setAddress(DDX0402M01ConditionBean address) {
        this.address = address;
    }

    public String getYouHuiMa() {
        return youHuiMa;
    }

    public void setYouHuiMa(String youHuiMa) {
        this.youHuiMa = youHuiMa;
    }

    public double getYouHuiMaPrice() {
        return youHuiMaPrice;
    }

    public void setYouHuiMaPrice(double youHuiMaPrice) {
        this.youHuiMaPrice = youHuiMaPrice;
    }

    public String getSongHuoTime() {
        return songHuoTime;
    }

    public void setSongHuoTime(String songHuoTime) {
        this.songHuoTime = songHuoTime;
    }

    public List<DDX1002M01ConditionBean> getDrugList() {
        return drugList;
    }

    /**
     * Keeps the drugs chosen for the order and whether they are prescription drugs.
     */
    public void setDrugList(List<DDX1002M01ConditionBean> drugList, String isRx) {
        // Both are replaced together so isRx always describes the list now held; the list is kept
        // as given.
        this.drugList = drugList;
        this.isRx = isRx;
    }
}
