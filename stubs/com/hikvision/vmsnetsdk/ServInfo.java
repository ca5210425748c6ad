// Stand-in for the Hikvision VMS SDK (com.hikvision.vmsnetsdk.ServInfo): what a login returns; empty until one succeeds.
package com.hikvision.vmsnetsdk;

import com.hikvision.vmsnetsdk.netLayer.mag.MAGServer;

/**
 * Fields have no setters and are package-private; toString shows only sessionID.
 */
public class ServInfo {
    String sessionID;
    MAGServer magServer;
    int appNetId, userAuthority;
    boolean internet, newPlatform, tokenVerify;

    public String getSessionID() { return sessionID; }

    public MAGServer getMagServer() { return magServer; }

    public int getAppNetId() { return appNetId; }

    public int getUserAuthority() { return userAuthority; }

    public boolean isInternet() { return internet; }

    public boolean isNewPlatform() { return newPlatform; }

    public boolean isTokenVerify() { return tokenVerify; }

    @Override
    public String toString() { return "ServInfo{sessionID=" + sessionID + "}"; }
}
