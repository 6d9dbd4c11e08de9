/*
 * Stand-in for the NetEase IM SDK interface com.netease.nimlib.sdk.msg.MsgServiceObserve (message
 * events), got from NIMClient.getService(MsgServiceObserve.class).
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * register true adds the observer (once), false removes it. Observers are called on the main
 * looper.
 */
public interface MsgServiceObserve {

    /** A sent message changed status. */
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);

    /** Messages arrived (in the stand-in only through NIMClient.receiveForTest). */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);
}
