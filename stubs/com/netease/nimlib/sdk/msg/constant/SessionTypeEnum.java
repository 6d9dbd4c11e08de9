/*
 * Stand-in for the NetEase IM SDK enum com.netease.nimlib.sdk.msg.constant.SessionTypeEnum (who a
 * conversation is with). The stand-in only has one-to-one conversations.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
