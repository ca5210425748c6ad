// Stand-in for the Hikvision MCR SDK (com.hik.mcrsdk.rtsp.PlaybackInfo): the parts of a playback URL.
package com.hik.mcrsdk.rtsp;

/**
 * Each setter stores its argument unchecked in the like-named public field.
 */
public class PlaybackInfo {
    public String magIp, playbackUrl, token, begin, end;
    public int magPort, magVersion;

    public void setMagIp(String magIp) { this.magIp = magIp; }

    public void setMagPort(int magPort) { this.magPort = magPort; }

    public void setMagVersion(int magVersion) { this.magVersion = magVersion; }

    public void setPlaybackUrl(String playbackUrl) { this.playbackUrl = playbackUrl; }

    public void setToken(String token) { this.token = token; }

    public void setBegin(String begin) { this.begin = begin; }

    public void setEnd(String end) { this.end = end; }
}
