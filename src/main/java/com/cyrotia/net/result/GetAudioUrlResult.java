package com.cyrotia.net.result;

/**
 * The WebSocket address that carries a stream's audio.
 */
public class GetAudioUrlResult extends BaseResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
