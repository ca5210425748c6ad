// Stand-in for the Hikvision MCR SDK (com.hik.mcrsdk.rtsp.LiveInfo): the parts of a live URL.
package com.hik.mcrsdk.rtsp;

/**
 * Plain holder: each setter stores its argument, unchecked, in the public field of the same name.
 */
public class LiveInfo {
    public String magIp, token, cameraIndexCode;
    public int magPort, deviceNetID, mcuNetID, streamType, iPriority, isInternet, cascadeFlag;
    public boolean bTranscode;

    public void setMagIp(String magIp) { this.magIp = magIp; }

    public void setMagPort(int magPort) { this.magPort = magPort; }

    public void setToken(String token) { this.token = token; }

    public void setCameraIndexCode(String cameraIndexCode) { this.cameraIndexCode = cameraIndexCode; }

    public void setDeviceNetID(int deviceNetID) { this.deviceNetID = deviceNetID; }

    public void setMcuNetID(int mcuNetID) { this.mcuNetID = mcuNetID; }

    public void setStreamType(int streamType) { this.streamType = streamType; }

    public void setbTranscode(boolean bTranscode) { this.bTranscode = bTranscode; }

    public void setiPriority(int iPriority) { this.iPriority = iPriority; }

    public void setIsInternet(int isInternet) { this.isInternet = isInternet; }

    public void setCascadeFlag(int cascadeFlag) { this.cascadeFlag = cascadeFlag; }
}
