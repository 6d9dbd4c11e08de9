/*
 * Holds shared keys, action names and int codes as compile-time constants, with no state or
 * behavior. Java inlines static final primitives and strings into the classes that use them, so
 * after a value changes, every class that uses it must be recompiled. Sender and receiver must
 * also agree on the value.
 */
package com.privorix.module.utis;

public class Extras {
    public static final String SESSION_ID = "sessionId";
    public static final String MSG_FROM = "sendFrom";
    public static final String MSG_TO = "sendTo";
    public static final String DEF_USER_ID = "402881ec51c389c30151c3a35cf30000";
    public static final String TYPE = "type";
    public static final String STORE_ID = "storeId";
    public static final String PRODUCT_ID = "productId";
    public static final String ORDER_ID= "orderId";
    /**
     * The store and hospital codes are the distinct ints 0 and 1, so code can compare a type value
     * against them to pick one case or the other.
     */
    public static final int TYPE_STORE = 0;
    public static final int TYPE_HOSPITAL = 1;
    public static final String TAB_INDEX = "index";
    public static final String SEARCH = "search";
    public static final String SEARCH_AROUND = "search.around";
    public static final String EXTRA_CALL_NUMBER = "VoIP_CALL_NUMBER";
    public static final String EXTRA_CALL_NAME = "VoIP_CALL_NAME";
    public static final String EXTRA_OUTGOING_CALL = "VoIP_OUTGOING_CALL";
    /**
     * Unlike the three broadcast action names at the end of this class, this action is a fully
     * qualified string.
     */
    public static final String ACTION_VOICE_CALL = "com.privorix.medicalnetwork.action.VOIP_CALL";

    /**
     * 呼叫的类型，视频or电话
     * 视频:video   语音:phone
     */
    public static final String TYP_CALL_VOIDE = "video";
    /**
     * Call-type values are plain strings, so any comparison against them must match their exact
     * spelling.
     */
    public static final String TYPE_CALL_PHONE = "phone";

    // 退出登录广播
    public static final String ACTION_LOGOUT = "ACTION_LOGOUT";
    // sdk建立连接广播
    public static final String ACTION_SDK_CONNECT = "ACTION_SDK_CONNECT";
    // 踢下线广播
    public static final String ACTION_KICK_OFF = "ACTION_KICK_OFF";
}
