/*
 * Wraps the IM SDK in a lazily created singleton. After init is called with the Application, it
 * listens for incoming messages, turns text messages into InnerMessage objects, and passes them to
 * a shared Otto bus and to registered callbacks. Incoming messages flow from
 * incomingMessageObserver to onReceiveMsg, then to onMessage (store, notify, auto-reply), then to
 * dispatchInnerMsg. Outgoing inner messages are serialized to JSON and sent as peer-to-peer text,
 * which onReceiveMsg parses back on the receiving side. The innerMsgs map is shared state between
 * onMessage and callers of getInnerMsgs.
 */
package com.privorix.nimlib.innermessage;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.privorix.nimlib.NimApp;
import com.privorix.nimlib.R;
import com.privorix.nimlib.avchat.activity.AVChatActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkHelper {
    /**
     * Otto's Bus(String) constructor enforces the main thread, so post, register and unregister
     * must be called from the UI thread.
     */
    static final Bus BUS = new Bus("nim");
    static SdkHelper sHelper;
    private static final String TAG = SdkHelper.class.getSimpleName();
    /**
     * Set only by onInit, so init must run before sendNotify or any type-4 message reaches
     * onMessage.
     */
    private Application mApp;
    private Bitmap bmpNotify;


    private final Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage msg) {
            switch (msg.getStatus()) {
                case success:
                    break;
                case fail:
                    break;
            }
        }
    };
    /**
     * Duplicates are kept, so a callback added twice fires twice, and each remove drops one
     * occurrence.
     */
    private List<OnInnerMessageCallback> mInnerCallbacks = new ArrayList<>();

    private SdkHelper() {
    }

    public static void init(Application application) {
        getHelper().onInit(application);
    }


    /**
     * Created on the first call; init and every other entry point reach the same instance through
     * here.
     */
    public static SdkHelper getHelper() {
        if (sHelper == null) {
            sHelper = new SdkHelper();
        }
        return sHelper;
    }

    public void post(Object object) {
        BUS.post(object);
    }

    public void register(Object object) {
        BUS.register(object);
    }

    public void unregister(Object object) {
        BUS.unregister(object);
    }

    private void onInit(Application application) {

        mApp = application;
        NimApp.getInstance().setAppContext(application);
        // Decoded once and reused as the large icon of every inner-message notification.
        bmpNotify = BitmapFactory.decodeResource(mApp.getResources(), R.drawable.avatar_def);

        // incomingMessageObserver is declared further down, but field initializers run at
        // construction, so it is already non-null here.
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    //检查登录
    public boolean checkLogin(final Context context, Class<? extends Activity> loginActivityClazz) {
        StatusCode status = NIMClient.getStatus();
        // If either flag is set, the SDK will not restore the session itself, so the given login
        // screen is started and the caller gets false to stop what it was doing.
        if (status.shouldReLogin() || status.wontAutoLogin()) {
            Intent intent = new Intent(context, loginActivityClazz);
            context.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses the same status test as checkLogin but starts no activity.
     */
    public boolean isOnline() {
        StatusCode status = NIMClient.getStatus();
        if (status.shouldReLogin() || status.wontAutoLogin()) {
            return false;
        } else {
            return true;
        }
    }

    public void makeCall(final Context context, final String account, int callType) {
        AVChatActivity.makeCall(context, account, callType);
    }

    public void makeVideoCall(final Context context, final String account) {
        makeCall(context, account, AVChatType.VIDEO.getValue());
    }

    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public void sendMsg(String id, String msg) {
        IMMessage textMessage = MessageBuilder.createTextMessage(id, SessionTypeEnum.P2P, msg);
        NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
    }

    /* ------------------ inner message ------------------ */

    public void sendInnerMsg(InnerMessage msg) {
        // A null message shows a toast and sends nothing.
        if (msg == null) {
            ToastUtil.showMessage("收信人信息为空");
            return;
        }
        // The recipient comes from msg.getTo(), and the JSON text is turned back into an
        // InnerMessage by onReceiveMsg on the other side.
        sendMsg(msg.getTo(), JSON.toJSON(msg).toString());
    }

    void dispatchInnerMsg(InnerMessage msg) {
        // Every callback runs, and their boolean results are ignored.
        for (OnInnerMessageCallback cb : mInnerCallbacks) { // 本地的回调事件
            cb.onMessage(msg);
        }
    }

    public void addInnerMessageCallback(OnInnerMessageCallback callback) {
        if (callback != null) {
            mInnerCallbacks.add(callback);
        }
    }

    public void removeInnerMessageCallback(OnInnerMessageCallback callback) {
        if (callback != null) {
            mInnerCallbacks.remove(callback);
        }
    }

    /**
     * 收到的消息
     */
    public boolean onReceiveMsg(IMMessage msg) {
        if (msg == null) {
            return false;
        }
        boolean handled = false;
        MsgTypeEnum type = msg.getMsgType();
        // Fallback: if the message is not text, or its content fails to parse as InnerMessage
        // JSON, this wrapper of the raw message is what gets processed and dispatched, and the
        // method returns false.
        InnerMessage message = new InnerMessage(msg);
        try {
            // 内部消息处理
            if (type == MsgTypeEnum.text) {
                String text = msg.getContent();

                message = JSON.parseObject(text, InnerMessage.class);
                handled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Trace.e(TAG, "" + e.getMessage());
        }

        // onMessage runs before the callbacks, so the callbacks already see innerMsgs updated.
        onMessage(message); // 处理收到的消息

        dispatchInnerMsg(message); // 本地的回调事件
        return handled;
    }

    /**
     * Keyed by sender id followed by the type number, so it holds only the latest message for each
     * pair.
     */
    private Map<String, InnerMessage> innerMsgs = new HashMap<>(); // 收到的消息

    /**
     * Returns the live map, not a copy, so changes made by callers affect the count that onMessage
     * sends back.
     */
    public Map<String, InnerMessage> getInnerMsgs() {
        return innerMsgs;
    }

    // 发送本地通知
    public void sendNotify(int id, Bitmap icon, String contentTitle, String contentText) {
        Notification notification = new NotificationCompat.Builder(mApp)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.avatar_def) // Android shows no notification without one
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setLargeIcon(icon)
                .build();
        // Reusing an id replaces the earlier notification instead of adding another; onMessage
        // always passes R.id.msg_notify, so only one of its notifications shows at a time.
        NotificationManagerCompat.from(mApp).notify(id, notification);
    }

    // 内部消息的处理
    public boolean onMessage(InnerMessage msg) { // 置于 SdkHelper 中处理消息
        if (msg != null) {
            String userId = msg.getUserId();
            // Example: user "u7" with type 4 gives the key "u74".
            String key = userId + msg.getType();

            switch (msg.getType()) {

                // Type 8 is what the reply below sends, so ignoring it keeps two clients from
                // acknowledging each other's acknowledgements forever.
                case 8: // 回复消息，不处理
                    break;
                case 4:
                    // A clear flag deletes the stored entry; otherwise the message replaces any
                    // earlier one under the same key and shows a notification titled with the
                    // sender id.
                    if (msg.isClear()) {
                        innerMsgs.remove(key);
                    } else {
                        innerMsgs.put(key, msg);
                        sendNotify(R.id.msg_notify, bmpNotify, userId, "");
                    }
                    // Posted on the bus in both the clear and the store case.
                    post(msg);
                    try {
                        // 存好消息后，给发送方回消息
                        InnerMessage reply = (InnerMessage) msg.clone();
                        reply.setTo(msg.getUserId());
                        reply.setUserId(msg.getTo());
                        reply.setType(8);
                        // The count is the map size after this update, e.g. 3 stored entries give
                        // count 3, and a clear lowers it.
                        reply.setCount(innerMsgs.size());

                        getHelper().sendInnerMsg(reply); // 回复消息
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Returns true for every input, including null and unknown types.
        return true;
    }

    private final Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            // Messages are handled one at a time in list order, and each result of onReceiveMsg is
            // discarded.
            for (IMMessage msg : messages) {
                onReceiveMsg(msg);
            }
        }
    };
}
