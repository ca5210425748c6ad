// Stand-in for the Hikvision 6.x demo classes (com.demo.sdk6x.v3.live.LiveControl): one live view. startLive with a URL
// moves through LIVE_STREAM (MSG_RTSP_START_SUCCESS) to LIVE_PLAY (MSG_PLAY_SUCCESS); nothing is fetched or decoded.
// Without a URL it reports MSG_RTSP_FAIL. stop reports MSG_STOP_SUCCESS and goes back to LIVE_INIT.
package com.demo.sdk6x.v3.live;

import android.view.SurfaceView;

public class LiveControl {
    public static final int LIVE_INIT = 0, LIVE_STREAM = 1, LIVE_PLAY = 2, LIVE_RELEASE = 3;
    public static final int MSG_RTSP_START_SUCCESS = 10000, MSG_PLAY_SUCCESS = 10002, MSG_STOP_SUCCESS = 10003, MSG_RTSP_FAIL = 10006;

    private int viewId;
    private volatile int state = LIVE_INIT;
    private String url, name, password;
    private LiveCallBack callBack;

    public void setLiveParams(String url, String name, String password) {
        this.url = url;
        this.name = name;
        this.password = password;
    }

    public void startLive(SurfaceView surfaceView) {
        if (url == null || url.isEmpty()) {
            send(MSG_RTSP_FAIL);
            return;
        }
        state = LIVE_STREAM;
        send(MSG_RTSP_START_SUCCESS);
        state = LIVE_PLAY;
        send(MSG_PLAY_SUCCESS);
    }

    public void stop() {
        if (state == LIVE_INIT) return;
        state = LIVE_INIT;
        send(MSG_STOP_SUCCESS);
    }

    private void send(int message) {
        if (callBack != null) callBack.onMessageCallback(message);
    }

    public int getLiveState() { return state; }

    public void setLiveCallBack(LiveCallBack callBack) { this.callBack = callBack; }

    public int getViewId() { return viewId; }

    public void setViewId(int viewId) { this.viewId = viewId; }
}
