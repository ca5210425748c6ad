// Stand-in for the Hikvision 6.x demo classes (com.demo.sdk6x.v3.playback.PlayBackControl): one playback.
// There is no RTSP server or player library, so startPlayBack reports MSG_START_FAIL and the state stays PLAYBACK_INIT.
package com.demo.sdk6x.v3.playback;

public class PlayBackControl {
    public static final int PLAYBACK_INIT = 0, PLAYBACK_STREAM = 1, PLAYBACK_PLAY = 2, PLAYBACK_RELEASE = 3;
    public static final int MSG_START_FAIL = 1000;

    private PlayBackCallBack callBack;

    public void startPlayBack(PlayBackParams params) {
        if (callBack != null) callBack.onMessageCallback(MSG_START_FAIL);
    }

    /** Nothing plays, so there is nothing to stop. */
    public void stopPlayBack() {
    }

    public int getPlayBackState() { return PLAYBACK_INIT; }

    public void setPlayBackCallBack(PlayBackCallBack callBack) { this.callBack = callBack; }
}
