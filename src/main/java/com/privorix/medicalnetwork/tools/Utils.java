package com.privorix.medicalnetwork.tools;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privorix.medicalnetwork.data.GenericResponseData;
import com.privorix.medicalnetwork.tools.network.Result;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 公共工具方法
 */
public class Utils {

    /** 引导页是否已显示的记录 */
    private static final String SPLASH_PREFS = "splash";
    private static final String KEY_IS_SPLASH = "isSplash";

    /** 手机号: 11位, 以13-19开头 */
    private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern
            .compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** 短信验证码重发倒计时(秒) */
    private static final int RESEND_SECONDS = 60;

    /** 弹出框显示时背景的透明度 */
    private static final float POPUP_BACKGROUND_ALPHA = 0.6f;

    private Utils() {
    }

    /**
     * Shows why a request failed, the way the screens' own error branches do: the first field
     * error ("ecBean.code" first), else the first action error or action message of the server's
     * reply; without any (a connection error, or nothing readable), defaultMsg.
     */
    public static void showResult(Context context, Result result, String defaultMsg) {
        String msg = null;
        if (result != null && result.isHasMessage() && result.getData() != null) {
            GenericResponseData data = result.getData();
            Map fieldErrors = data.getFieldErrors();
            if (fieldErrors != null && !fieldErrors.isEmpty()) {
                Object error = fieldErrors.get("ecBean.code");
                if (error == null) {
                    error = fieldErrors.values().iterator().next();
                }
                msg = firstText(error);
            }
            if (TextUtils.isEmpty(msg)) {
                msg = firstText(data.getActionErrors());
            }
            if (TextUtils.isEmpty(msg)) {
                msg = firstText(data.getActionMessages());
            }
        }
        if (TextUtils.isEmpty(msg)) {
            msg = defaultMsg;
        }
        MyToastUtils.show(context, msg);
    }

    /**
     * A field error's value is either a text or a list of texts.
     */
    private static String firstText(Object value) {
        if (value instanceof Collection) {
            Iterator it = ((Collection) value).iterator();
            value = it.hasNext() ? it.next() : null;
        }
        return value == null ? null : value.toString();
    }

    /**
     * Formats a date with the given pattern, e.g. "yyyy-MM-dd"; a missing date gives "".
     */
    public static String getDateFormat(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Date and time of a consultation, "yyyy-MM-dd HH:mm"; a missing date gives "".
     */
    public static String getDateFormat(Date date) {
        return getDateFormat(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * Seconds from start to end; 0 when either is missing or the end is before the start.
     */
    public static int getTimeDelta(Date start, Date end) {
        if (start == null || end == null || end.before(start)) {
            return 0;
        }
        return (int) ((end.getTime() - start.getTime()) / 1000);
    }

    /**
     * Formats a duration in seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format("%02d:%02d", minutes, secs);
    }

    /**
     * 价格相加, 用BigDecimal避免double的误差 (0.1 + 0.2 = 0.3)
     */
    public static double getAddPriceTotal(double total, double price) {
        return new BigDecimal(Double.toString(total)).add(new BigDecimal(Double.toString(price)))
                .doubleValue();
    }

    /**
     * 价格相减, 用BigDecimal避免double的误差
     */
    public static double getJianPriceTotal(double total, double price) {
        return new BigDecimal(Double.toString(total))
                .subtract(new BigDecimal(Double.toString(price))).doubleValue();
    }

    /**
     * 设备是否有摄像头
     */
    public static boolean hasCarema(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * 隐藏软键盘
     */
    public static void hiddenKeyBoard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    public static void showKeyBoard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 是否为手机号
     */
    public static boolean isCellphone(String phone) {
        return phone != null && CELLPHONE.matcher(phone.trim()).matches();
    }

    /**
     * 是否为邮箱地址
     */
    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * Dims the activity behind a popup that the caller has just shown.
     */
    public static void onPopuWindowShow(Activity activity, PopupWindow popupWindow) {
        if (popupWindow.isShowing()) {
            setBackgroundAlpha(activity, POPUP_BACKGROUND_ALPHA);
        }
    }

    /**
     * Restores the activity's brightness when the popup goes away.
     */
    public static void onPopuWindowDismiss(Activity activity) {
        setBackgroundAlpha(activity, 1f);
    }

    private static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Whether the guide has already been shown (SplashActivity then goes straight to
     * MainActivity). False until saveIsSplash(context, true).
     */
    public static boolean readIsSplash(Context context) {
        return context.getSharedPreferences(SPLASH_PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_IS_SPLASH, false);
    }

    /**
     * Records that the guide has been shown (written by the guide screen when it is done).
     */
    public static void saveIsSplash(Context context, boolean isSplash) {
        SharedPreferences spf = context.getSharedPreferences(SPLASH_PREFS, Context.MODE_PRIVATE);
        spf.edit().putBoolean(KEY_IS_SPLASH, isSplash).commit();
    }

    /**
     * 获取验证码后的倒计时: the view is disabled and shows the seconds left in countingColor;
     * after 60 s it is enabled again, in doneColor, to send a new code. Colours are resource ids.
     */
    public static void timeStart(final TextView textView, int countingColor, final int doneColor) {
        final Context context = textView.getContext();
        textView.setEnabled(false);
        textView.setTextColor(context.getResources().getColor(countingColor));
        textView.setText(RESEND_SECONDS + "秒后重新获取");
        new CountDownTimer(RESEND_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(((millisUntilFinished + 999) / 1000) + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setTextColor(context.getResources().getColor(doneColor));
                textView.setText("重新获取");
            }
        }.start();
    }
}
