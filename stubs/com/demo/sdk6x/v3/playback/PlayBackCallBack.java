// Stand-in for the Hikvision 6.x demo classes (com.demo.sdk6x.v3.playback.PlayBackCallBack).
package com.demo.sdk6x.v3.playback;

public interface PlayBackCallBack {
    void onMessageCallback(int message);
}
