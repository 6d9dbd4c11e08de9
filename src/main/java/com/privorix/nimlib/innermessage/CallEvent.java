/*
 * Plain holder pairing a CallStatus with a receiverId; both fields are public and unchecked.
 */
package com.privorix.nimlib.innermessage;

/**
 * 通话消息的数据结构
 */
public class CallEvent {
    public CallStatus status;
    public String receiverId;

    public CallEvent(CallStatus status, String receiverId) {
        this.status = status;
        this.receiverId = receiverId;
    }
}
