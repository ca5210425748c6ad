// Stand-in for the Hikvision 6.x demo classes (com.demo.sdk6x.v3.live.LiveControl): one live view.
// There is no RTSP server or player library, so startLive reports MSG_RTSP_FAIL and the state stays LIVE_INIT.
package com.demo.sdk6x.v3.live;

import android.view.SurfaceView;

public class LiveControl {
    public static final int LIVE_INIT = 0, LIVE_STREAM = 1, LIVE_PLAY = 2, LIVE_RELEASE = 3;
    public static final int MSG_RTSP_FAIL = 10006;

    private int viewId;
    private LiveCallBack callBack;

    /** Nothing can be played, so the URL and login are not needed. */
    public void setLiveParams(String url, String name, String password) {
    }

    public void startLive(SurfaceView surfaceView) {
        if (callBack != null) callBack.onMessageCallback(MSG_RTSP_FAIL);
    }

    /** Nothing plays, so there is nothing to stop. */
    public void stop() {
    }

    public int getLiveState() { return LIVE_INIT; }

    public void setLiveCallBack(LiveCallBack callBack) { this.callBack = callBack; }

    public int getViewId() { return viewId; }

    public void setViewId(int viewId) { this.viewId = viewId; }
}
