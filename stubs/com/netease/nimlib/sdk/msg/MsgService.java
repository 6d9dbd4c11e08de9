/*
 * Stand-in for the NetEase IM SDK interface com.netease.nimlib.sdk.msg.MsgService (sending
 * messages), got from NIMClient.getService(MsgService.class).
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgService {

    /**
     * Sends a message made by MessageBuilder, asynchronously. It is sent (status success) when the
     * client is logged in, and fails (status fail, onFailed(401)) otherwise; either way the
     * observers registered with MsgServiceObserve.observeMsgStatus get the message with its new
     * status, on the main looper. There is no IM server behind: the message reaches nobody.
     *
     * @param resend true when the message was sent before
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);
}
