// Stand-in for the Hikvision MCR SDK (com.hik.mcrsdk.rtsp.RtspClient): the generate calls build an rtsp URL on the
// media gateway (magIp:magPort) from the info they are handed, and answer null only when a field they need is empty.
package com.hik.mcrsdk.rtsp;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RtspClient {
    private static final RtspClient INSTANCE = new RtspClient();

    /**
     * Empty body with no native library to start, so the generate calls work without initLib or
     * finiLib, unlike the SDK, which must set up its library first.
     */
    public static void initLib() {
    }

    public static void finiLib() {
    }

    public static RtspClient getInstance() { return INSTANCE; }

    private static boolean empty(String... fields) {
        for (String f : fields) if (f == null || f.isEmpty()) return true;
        return false;
    }

    private static String token(String token) {
        return empty(token) ? "" : "&token=" + token;
    }

    public String generateLiveUrl(LiveInfo info) {
        if (empty(info.magIp, info.cameraIndexCode)) return null;
        return "rtsp://" + info.magIp + ":" + info.magPort + "/realplay/" + info.cameraIndexCode + "?streamtype=" + info.streamType
                + "&transcode=" + (info.bTranscode ? 1 : 0) + "&internet=" + info.isInternet + "&mcunetid=" + info.mcuNetID
                + "&devnetid=" + info.deviceNetID + "&cascade=" + info.cascadeFlag + "&priority=" + info.iPriority + token(info.token);
    }

    public String generatePlaybackUrl(PlaybackInfo info) {
        if (empty(info.magIp, info.playbackUrl, info.begin, info.end)) return null;
        return "rtsp://" + info.magIp + ":" + info.magPort + "/playback?magversion=" + info.magVersion + "&begin=" + info.begin + "&end=" + info.end
                + "&url=" + URLEncoder.encode(info.playbackUrl, StandardCharsets.UTF_8) + token(info.token);
    }

    public String generateNCGPlaybackUrl(NCGPlaybackInfo info) {
        if (empty(info.magIp, info.cameraIndexCode, info.begin, info.end)) return null;
        return "rtsp://" + info.magIp + ":" + info.magPort + "/ncgplayback/" + info.cameraIndexCode + "/" + (empty(info.fileName) ? "" : info.fileName)
                + "?begin=" + info.begin + "&end=" + info.end + "&recordpos=" + info.recordPos + "&recordtype=" + info.recordType + token(info.token);
    }
}
