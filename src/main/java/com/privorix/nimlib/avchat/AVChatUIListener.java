package com.privorix.nimlib.avchat;

/**
 * 音视频界面动作事件回调
 */
public interface AVChatUIListener {

    /**
     * 电话未接通，关闭界面事件通知
     */
    void onHangUp();

    /**
     * 电话接通事件通知
     */
    void onReceive();

    /**
     * 电话挂断事件通知
     */
    void onRefuse();

    /**
     * 切换摄像头通知
     */
    void switchCamera();

    /**
     * 输出方式切换通知
     */
    void toggleSpeaker();

    /**
     * 声音开关通知
     */
    void toggleMute();

    /**
     * 语音通话切换成视频通话通知
     */
    void audioSwitchVideo();

    /**
     * 视频通话切换成通话通知
     */
    void videoSwitchAudio();

    /**
     * 关闭摄像头通知
     */
    void closeCamera();
}
