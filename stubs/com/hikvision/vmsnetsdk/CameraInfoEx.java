// Stand-in for the Hikvision VMS SDK (com.hikvision.vmsnetsdk.CameraInfoEx): a camera's platform record.
package com.hikvision.vmsnetsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacking setters, name, deviceId, channelNo and online stay null, null, 0, false outside this
 * package.
 */
public class CameraInfoEx {
    private String id;
    String name, deviceId;
    private int deviceNetId, cascadeFlag;
    int channelNo;
    boolean online;
    private List<Integer> recordPos = new ArrayList<>();

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getName() { return name; }

    public String getDeviceId() { return deviceId; }

    public int getChannelNo() { return channelNo; }

    public int getDeviceNetId() { return deviceNetId; }

    public void setDeviceNetId(int deviceNetId) { this.deviceNetId = deviceNetId; }

    public int getCascadeFlag() { return cascadeFlag; }

    public void setCascadeFlag(int cascadeFlag) { this.cascadeFlag = cascadeFlag; }

    public boolean isOnline() { return online; }

    public List<Integer> getRecordPos() { return recordPos; }
}
