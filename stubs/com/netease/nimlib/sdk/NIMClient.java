/*
 * Stand-in for the NetEase IM SDK class com.netease.nimlib.sdk.NIMClient (the IM client, which
 * would talk to the maker's IM servers). Here there is no server: log-in always completes for a
 * non-empty account, sent messages report their status to the observers, and messages only
 * arrive when a test delivers one with receiveForTest.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One client per process. getService gives the AuthService, MsgService and MsgServiceObserve.
 * Answers and events are posted to the main looper.
 */
public final class NIMClient {

    private static final Services services = new Services();
    private static StatusCode status = StatusCode.UNLOGIN;
    private static String account;
    private static Handler handler;

    private NIMClient() {
    }

    /**
     * @throws IllegalArgumentException for a service the stand-in does not have
     */
    public static <T> T getService(Class<T> clazz) {
        // Only the types that Services implements come back here (AuthService, MsgService and
        // MsgServiceObserve). Any other service the SDK provides, such as TeamService, throws
        // IllegalArgumentException in this stub instead of being returned.
        if (clazz.isInstance(services)) {
            return clazz.cast(services);
        }
        throw new IllegalArgumentException("no such service: " + clazz.getName());
    }

    public static StatusCode getStatus() {
        return status;
    }

    /**
     * For tests only: a P2P text message from fromAccount arrives; the observers registered with
     * observeReceiveMessage get it (a list of one), on the main looper.
     */
    public static IMMessage receiveForTest(String fromAccount, String text) {
        final TextMessage message = new TextMessage(fromAccount, SessionTypeEnum.P2P, fromAccount, text);
        message.setStatus(MsgStatusEnum.success);
        post(new Runnable() {
            @Override
            public void run() {
                List<IMMessage> messages = new ArrayList<IMMessage>();
                messages.add(message);
                for (Observer<List<IMMessage>> observer : new ArrayList<Observer<List<IMMessage>>>(
                        services.receiveObservers)) {
                    observer.onEvent(Collections.unmodifiableList(messages));
                }
            }
        });
        return message;
    }

    private static synchronized void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    /** The services; all of them work on NIMClient's state. */
    private static final class Services implements AuthService, MsgService, MsgServiceObserve {

        final List<Observer<IMMessage>> statusObservers = new ArrayList<Observer<IMMessage>>();
        final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<Observer<List<IMMessage>>>();

        @Override
        public AbortableFuture<LoginInfo> login(final LoginInfo info) {
            final Answer<LoginInfo> answer = new Answer<LoginInfo>() {
                @Override
                void onAbort() {
                    if (status == StatusCode.LOGINING) {
                        status = StatusCode.UNLOGIN;
                    }
                }
            };
            status = StatusCode.LOGINING;
            post(new Runnable() {
                @Override
                public void run() {
                    if (answer.aborted) {
                        return;
                    }
                    if (info == null || info.getAccount() == null || info.getAccount().length() == 0) {
                        status = StatusCode.UNLOGIN;
                        account = null;
                        answer.fail(414);
                    } else {
                        account = info.getAccount();
                        status = StatusCode.LOGINED;
                        answer.succeed(info);
                    }
                }
            });
            return answer;
        }

        @Override
        public void logout() {
            status = StatusCode.UNLOGIN;
            account = null;
        }

        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            // Only the stub's own TextMessage can be sent, so an image or any other kind of
            // message, which the SDK would send, throws here. The resend argument is ignored.
            if (!(message instanceof TextMessage)) {
                throw new IllegalArgumentException("not a message of MessageBuilder: " + message);
            }
            final TextMessage sent = (TextMessage) message;
            final Answer<Void> answer = new Answer<Void>();
            final boolean online = status == StatusCode.LOGINED;
            sent.setFromAccount(account);
            sent.setStatus(MsgStatusEnum.sending);
            post(new Runnable() {
                @Override
                public void run() {
                    sent.setStatus(online ? MsgStatusEnum.success : MsgStatusEnum.fail);
                    for (Observer<IMMessage> observer : new ArrayList<Observer<IMMessage>>(statusObservers)) {
                        observer.onEvent(sent);
                    }
                    if (online) {
                        answer.succeed(null);
                    } else {
                        answer.fail(401);
                    }
                }
            });
            return answer;
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            observe(statusObservers, observer, register);
        }

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(receiveObservers, observer, register);
        }

        private static <T> void observe(List<T> observers, T observer, boolean register) {
            if (!register) {
                observers.remove(observer);
            } else if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /** The answer to one request, handed to its callback when both are there. */
    private static class Answer<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private boolean ok;
        private T result;
        private int code;
        boolean aborted;

        @Override
        public void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            deliver();
        }

        @Override
        public boolean abort() {
            if (done || aborted) {
                return false;
            }
            aborted = true;
            onAbort();
            return true;
        }

        void onAbort() {
        }

        void succeed(T result) {
            this.done = true;
            this.ok = true;
            this.result = result;
            deliver();
        }

        void fail(int code) {
            this.done = true;
            this.ok = false;
            this.code = code;
            deliver();
        }

        private void deliver() {
            if (!done || aborted || callback == null) {
                return;
            }
            RequestCallback<T> cb = callback;
            callback = null;
            if (ok) {
                cb.onSuccess(result);
            } else {
                cb.onFailed(code);
            }
        }
    }
}
