// Stand-in for the Hikvision MCR SDK (com.hik.mcrsdk.rtsp.RtspClient): without the native RTSP
// library no stream URL can be made, so every generate call answers null.
package com.hik.mcrsdk.rtsp;

public class RtspClient {
    private static final RtspClient INSTANCE = new RtspClient();

    public static void initLib() {
    }

    public static void finiLib() {
    }

    public static RtspClient getInstance() { return INSTANCE; }

    public String generateLiveUrl(LiveInfo info) { return null; }

    public String generatePlaybackUrl(PlaybackInfo info) { return null; }

    public String generateNCGPlaybackUrl(NCGPlaybackInfo info) { return null; }
}
