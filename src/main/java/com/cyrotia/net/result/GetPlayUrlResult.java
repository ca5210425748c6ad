package com.cyrotia.net.result;

/**
 * A stream (or talk-back WebSocket) address and the session it belongs to.
 */
public class GetPlayUrlResult extends BaseResult {
    private String url;
    private String sessionKey;

    public String getUrl() {
        return url;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
