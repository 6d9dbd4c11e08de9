/*
 * Stand-in for the NetEase IM SDK interface com.netease.nimlib.sdk.msg.model.IMMessage (a message
 * sent or received).
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public interface IMMessage {

    /** The other party of the conversation (for a P2P message: its account). */
    String getSessionId();

    SessionTypeEnum getSessionType();

    /** The sender's account (for a message being sent: set when it is sent). */
    String getFromAccount();

    MsgTypeEnum getMsgType();

    /** The text of a text message. */
    String getContent();

    MsgStatusEnum getStatus();
}
