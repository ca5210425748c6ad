/*
 * Callback interface that delivers an integer message code to a listener.
 */
package com.lanlevio.hkplay.live;

public interface LiveCallBack {
    void onMessageCallback(int message);
}
