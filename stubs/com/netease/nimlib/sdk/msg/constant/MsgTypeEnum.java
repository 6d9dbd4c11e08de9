/*
 * Stand-in for the NetEase IM SDK enum com.netease.nimlib.sdk.msg.constant.MsgTypeEnum (the kind
 * of a message). The stand-in only has text messages.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text
}
