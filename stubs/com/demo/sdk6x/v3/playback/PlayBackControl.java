// Stand-in for the Hikvision 6.x demo classes (com.demo.sdk6x.v3.playback.PlayBackControl): one playback. startPlayBack
// with a URL moves through PLAYBACK_STREAM (MSG_START_SUCCESS) to PLAYBACK_PLAY (MSG_PLAY_SUCCESS); nothing is fetched
// or decoded. Without a URL it reports MSG_START_FAIL. stopPlayBack reports MSG_STOP_SUCCESS and goes back to PLAYBACK_INIT.
package com.demo.sdk6x.v3.playback;

public class PlayBackControl {
    public static final int PLAYBACK_INIT = 0, PLAYBACK_STREAM = 1, PLAYBACK_PLAY = 2, PLAYBACK_RELEASE = 3;
    public static final int MSG_START_FAIL = 1000, MSG_START_SUCCESS = 1001, MSG_PLAY_SUCCESS = 1007, MSG_STOP_SUCCESS = 1018;

    private volatile int state = PLAYBACK_INIT;
    private PlayBackCallBack callBack;

    public void startPlayBack(PlayBackParams params) {
        if (params == null || params.url == null || params.url.isEmpty()) {
            send(MSG_START_FAIL);
            return;
        }
        state = PLAYBACK_STREAM;
        send(MSG_START_SUCCESS);
        state = PLAYBACK_PLAY;
        send(MSG_PLAY_SUCCESS);
    }

    public void stopPlayBack() {
        if (state == PLAYBACK_INIT) return;
        state = PLAYBACK_INIT;
        send(MSG_STOP_SUCCESS);
    }

    private void send(int message) {
        if (callBack != null) callBack.onMessageCallback(message);
    }

    public int getPlayBackState() { return state; }

    public void setPlayBackCallBack(PlayBackCallBack callBack) { this.callBack = callBack; }
}
