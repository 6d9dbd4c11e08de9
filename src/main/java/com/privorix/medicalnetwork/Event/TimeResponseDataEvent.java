package com.privorix.medicalnetwork.Event;

import com.privorix.medicalnetwork.data.response.TimeResponseData;

/**
 * 医生排班查询结果: the reply (null on failure) and a message ("成功" or the error).
 */
public class TimeResponseDataEvent {

    private TimeResponseData data;
    private String msg;

    public TimeResponseDataEvent(TimeResponseData data, String msg) {
        this.data = data;
        this.msg = msg;
    }

    /**
     * Null when the query failed. Check for null before use, and show getMsg() instead.
     */
    public TimeResponseData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
