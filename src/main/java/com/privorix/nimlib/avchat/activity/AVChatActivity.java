/*
 * makeCall packs the account and call type into an intent and starts this screen. onCreate reads
 * them back and builds the layout in code, with no layout resource: the callee's account, a status
 * line for the call type, and a hang-up button that only finishes the activity.
 */
package com.privorix.nimlib.avchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * 音视频通话界面 (outgoing call): shows whom is called and how, and a hang-up button that ends
 * the screen.
 */
public class AVChatActivity extends Activity {
    /**
     * Both keys are shared by makeCall and onCreate, so a change to one must be made in both.
     */
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_CALL_TYPE = "callType";

    /**
     * 发起呼叫
     *
     * @param account  对方账号
     * @param callType AVChatType的值
     */
    public static void makeCall(Context context, String account, int callType) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_CALL_TYPE, callType);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String account = getIntent().getStringExtra(KEY_ACCOUNT);
        // If the extra is missing, the call type defaults to video.
        int callType = getIntent().getIntExtra(KEY_CALL_TYPE, AVChatType.VIDEO.getValue());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        TextView callee = new TextView(this);
        callee.setGravity(Gravity.CENTER);
        callee.setTextSize(20);
        callee.setText(account);
        root.addView(callee);

        TextView status = new TextView(this);
        status.setGravity(Gravity.CENTER);
        // Any value other than VIDEO's shows the voice-call text.
        status.setText(callType == AVChatType.VIDEO.getValue() ? "视频通话 呼叫中..." : "语音通话 呼叫中...");
        root.addView(status);

        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the screen; nothing else is told about the hang-up here.
                finish();
            }
        });
        root.addView(hangUp);

        setContentView(root);
    }
}
