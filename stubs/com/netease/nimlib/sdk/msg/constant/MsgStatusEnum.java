/*
 * Stand-in for the NetEase IM SDK enum com.netease.nimlib.sdk.msg.constant.MsgStatusEnum (where a
 * message stands: being sent, sent, failed).
 */
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK enum has more states, such as draft, read and unread.
 */
public enum MsgStatusEnum {
    sending,
    success,
    fail
}
