/*
 * Stand-in for the NetEase IM SDK class com.netease.nimlib.sdk.msg.MessageBuilder (makes messages
 * to send).
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.TextMessage;

public class MessageBuilder {

    private MessageBuilder() {
    }

    /**
     * A text message to sessionId, not yet sent (status sending; the sender is set on sending).
     */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new TextMessage(sessionId, sessionType, null, text);
    }
}
