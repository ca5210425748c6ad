// Stand-in for the Hikvision MCR SDK (com.hik.mcrsdk.rtsp.NCGPlaybackInfo): the parts of a cascaded playback URL.
package com.hik.mcrsdk.rtsp;

/**
 * Each setter stores its argument unchecked in the like-named public field.
 */
public class NCGPlaybackInfo {
    public String begin, end, cameraIndexCode, fileName, magIp, token;
    public int magPort, recordPos, recordType;

    public void setBegin(String begin) { this.begin = begin; }

    public void setEnd(String end) { this.end = end; }

    public void setCameraIndexCode(String cameraIndexCode) { this.cameraIndexCode = cameraIndexCode; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public void setMagIp(String magIp) { this.magIp = magIp; }

    public void setMagPort(int magPort) { this.magPort = magPort; }

    public void setRecordPos(int recordPos) { this.recordPos = recordPos; }

    public void setRecordType(int recordType) { this.recordType = recordType; }

    public void setToken(String token) { this.token = token; }
}
