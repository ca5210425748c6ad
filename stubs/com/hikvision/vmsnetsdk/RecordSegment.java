// Stand-in for the Hikvision VMS SDK (com.hikvision.vmsnetsdk.RecordSegment): one recorded span.
package com.hikvision.vmsnetsdk;

public class RecordSegment {
    ABS_TIME startTime, endTime;
    String playUrl, ncg_startTime, ncg_endTime;

    public ABS_TIME getStartTime() { return startTime; }

    public ABS_TIME getEndTime() { return endTime; }

    public String getPlayUrl() { return playUrl; }

    public String getNcg_startTime() { return ncg_startTime; }

    public String getNcg_endTime() { return ncg_endTime; }
}
