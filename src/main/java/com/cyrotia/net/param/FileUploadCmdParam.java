package com.cyrotia.net.param;

/**
 * Upload command for recorded files; every int field, including autoDownload, defaults to 0 until
 * set, and autoDownload 0 means a single download.
 */
public class FileUploadCmdParam extends BaseParam{

    /**
     * 开始时间（开始时间，该值为针对 1970 年 1 月 1 日 0 时 0 分 0 秒的秒数，同 C 语言的 time_t 本地时间）
     */
    private long startTime;
    /**
     * 结束时间（结束时间，该值为针对 1970 年 1 月 1 日 0 时 0 分 0 秒的秒数，同 C 语言的 time_t 本地时间）
     */
    private long endTime;
    /**
     * 标志 1：录像文件有报警参数值 :0 录像文件无报警参数值
     */
    private int     alarmFlag1;
    /**
     * 报警参数 0-报警上传录像 其它值：报警录像
     */
    private int     alarmFlag2;
    /**
     * 音视频类型 0-音视频 1-音频 2-视频
     */
    private int     videoType;
    /**
     * 码流类型 0-全部 1-子码 2-主码，国标使用
     */
    private int     streamType;
    /**
     * 存储类型 1 主存储器 2 备份存储器
     */
    private int     memType;

    /**
     * 是否自动下载 1自动;0单次
     */
    private int     autoDownload;


    public long getStartTime() {
        return startTime;
    }

    /**
     * Takes seconds since 1970, not the milliseconds held by VideoFile, so divide those by 1000
     * first.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getAlarmFlag1() {
        return alarmFlag1;
    }

    public void setAlarmFlag1(int alarmFlag1) {
        this.alarmFlag1 = alarmFlag1;
    }

    public int getAlarmFlag2() {
        return alarmFlag2;
    }

    public void setAlarmFlag2(int alarmFlag2) {
        this.alarmFlag2 = alarmFlag2;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getStreamType() {
        return streamType;
    }

    /**
     * Codes here per the field comment are 0 all, 1 sub, 2 main, not the 1 and 2 of
     * VideoFile.streamType, so values are not interchangeable.
     */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getMemType() {
        return memType;
    }

    public void setMemType(int memType) {
        this.memType = memType;
    }

    public int getAutoDownload() {
        return autoDownload;
    }

    public void setAutoDownload(int autoDownload) {
        this.autoDownload = autoDownload;
    }
}
