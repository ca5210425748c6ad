// Stand-in for the Hikvision VMS SDK (com.hikvision.vmsnetsdk.VMSNetSDK): there is no VMS server, so
// every platform call fails and getLastErrorCode() answers NET_ERROR.
package com.hikvision.vmsnetsdk;

import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;

public class VMSNetSDK {
    /** The stand-in's error code: the platform could not be reached. */
    public static final int NET_ERROR = -1;

    private static final VMSNetSDK INSTANCE = new VMSNetSDK();
    private int lastErrorCode;

    public static VMSNetSDK getInstance() { return INSTANCE; }

    private boolean fail() {
        lastErrorCode = NET_ERROR;
        return false;
    }

    public boolean login(String servAddr, String userName, String password, int lineType, String macAddress, int clientType, ServInfo servInfo) {
        return fail();
    }

    public boolean getCameraInfoEx(String servAddr, String sessionID, String cameraID, CameraInfoEx cameraInfoEx) {
        return fail();
    }

    public boolean getDeviceInfo(String servAddr, String sessionID, String deviceID, DeviceInfo deviceInfo) {
        return fail();
    }

    public boolean getRealPlayURL(String servAddr, String sessionID, String cameraID, int streamType, RealPlayURL realPlayURL) {
        return fail();
    }

    /** A play token, or null when none could be had. */
    public String getPlayToken(String sessionID) {
        fail();
        return null;
    }

    public boolean queryCameraRecord(String servHeadAddr, String sessionID, String cameraID, String recordType, String recordPos,
                                     ABS_TIME startTime, ABS_TIME endTime, RecordInfo recordInfo) {
        return fail();
    }

    public boolean queryNcgCameraRecord(String servHeadAddr, String sessionID, String cameraID, int recordType, int recordPos,
                                        String startTime, String endTime, RecordInfo recordInfo) {
        return fail();
    }

    /** The MAG version of the last platform reached; 0 when none was. */
    public int isNewMagVersion() { return 0; }

    public int getLastErrorCode() { return lastErrorCode; }

    public void openLog(boolean open) {
    }
}
