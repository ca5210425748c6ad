/*
 * Carries the time window of a recorded-file query, both ends in whole seconds, on top of what
 * BaseParam holds.
 */
package com.cyrotia.net.param;

/**
 * 录像文件查询参数
 */
public class GetPlaybackFilesParam extends BaseParam {
    /**
     * 查询起始时间，秒
     */
    private int startTime;
    /**
     * 查询终止时间，秒
     */
    private int endTime;

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
