// Stand-in for the Hikvision 6.x demo classes (com.demo.sdk6x.v3.playback.PlayBackParams): what a playback needs.
package com.demo.sdk6x.v3.playback;

import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.ABS_TIME;

public class PlayBackParams {
    public String url, name, passwrod;
    public ABS_TIME startTime, endTime;
    public SurfaceView surfaceView;
}
