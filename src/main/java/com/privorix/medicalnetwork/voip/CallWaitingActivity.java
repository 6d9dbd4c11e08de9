package com.privorix.medicalnetwork.voip;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privorix.medicalnetwork.R;
import com.privorix.nimlib.config.preference.Preferences;
import com.privorix.nimlib.innermessage.InnerMessage;
import com.privorix.nimlib.innermessage.OnInnerMessageCallback;
import com.privorix.nimlib.innermessage.SdkHelper;

/**
 * 视频呼叫等待: opened with extra "sendTo" (the doctor to call, an InnerMessage). It leaves a
 * waiting message with the doctor (type 4, kept by the doctor's SdkHelper, which replies with
 * type 8 and the number of waiting messages), shows who is called and the reply, and hangs up:
 * the waiting message is withdrawn (clear) and the screen closes. The call itself comes from the
 * doctor.
 */
public class CallWaitingActivity extends Activity implements View.OnClickListener,
        OnInnerMessageCallback {

    /** 存消息 */
    private static final int TYPE_WAIT = 4;
    /** 回复 */
    private static final int TYPE_REPLY = 8;

    private InnerMessage sendTo;
    private TextView tv_call_name;
    private TextView tv_call_state;
    private Button bt_call_hangup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_waiting);
        sendTo = getIntent().getParcelableExtra("sendTo");
        initView();
        // Without the extra no name is shown and hangUp does nothing.
        if (sendTo != null) {
            // Falls back to the account when the user name is empty.
            tv_call_name.setText(TextUtils.isEmpty(sendTo.getUserName()) ? sendTo.getTo() : sendTo.getUserName());
            // The doctor answers to the sender's account.
            if (TextUtils.isEmpty(sendTo.getUserId())) {
                sendTo.setUserId(Preferences.getUserAccount());
            }
            // Set on the object hangUp clones, so the withdrawal carries the same fields with
            // clear set to true.
            sendTo.setType(TYPE_WAIT);
            sendTo.setClear(false);
        }
        // Registered before sending, so a quick reply is not missed.
        SdkHelper.getHelper().addInnerMessageCallback(this);
        SdkHelper.getHelper().sendInnerMsg(sendTo);
    }

    private void initView() {
        tv_call_name = (TextView) findViewById(R.id.tv_call_name);
        tv_call_state = (TextView) findViewById(R.id.tv_call_state);
        bt_call_hangup = (Button) findViewById(R.id.bt_call_hangup);
        bt_call_hangup.setOnClickListener(this);
    }

    @Override
    public boolean onMessage(final InnerMessage msg) {
        // The doctor's reply to the waiting message carries how many are waiting.
        if (msg != null && msg.getType() == TYPE_REPLY && sendTo != null
                && TextUtils.equals(msg.getUserId(), sendTo.getTo())) {
            // The text view may only be touched on the UI thread, and the callback's thread is not
            // bound to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_call_state.setText("医生已收到呼叫，当前等候 " + msg.getCount() + " 人");
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_call_hangup:// 挂断
                hangUp();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Back withdraws the waiting message as well, before closing.
     */
    @Override
    public void onBackPressed() {
        hangUp();
        super.onBackPressed();
    }

    /**
     * Withdraws the waiting message from the doctor.
     */
    private void hangUp() {
        if (sendTo == null) {
            return;
        }
        try {
            InnerMessage clear = (InnerMessage) sendTo.clone();
            clear.setClear(true);
            SdkHelper.getHelper().sendInnerMsg(clear);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Nulled so a second hang-up sends nothing and later replies no longer match in onMessage.
        sendTo = null;
    }

    @Override
    protected void onDestroy() {
        // Removed so the helper stops calling back into the destroyed screen.
        SdkHelper.getHelper().removeInnerMessageCallback(this);
        super.onDestroy();
    }
}
