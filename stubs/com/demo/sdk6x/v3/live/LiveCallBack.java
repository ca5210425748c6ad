// Stand-in for the Hikvision 6.x demo classes (com.demo.sdk6x.v3.live.LiveCallBack).
package com.demo.sdk6x.v3.live;

public interface LiveCallBack {
    void onMessageCallback(int message);
}
