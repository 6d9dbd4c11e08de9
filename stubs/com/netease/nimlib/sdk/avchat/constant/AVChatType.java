/*
 * Stand-in for the NetEase IM SDK enum com.netease.nimlib.sdk.avchat.constant.AVChatType (the
 * kind of an audio/video call).
 */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    /**
     * The SDK enum also has AUDIO; this stub has only VIDEO.
     */
    VIDEO(2);

    private final int value;

    AVChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
