package com.cyrotia.bean;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;

/**
 * 视频文件信息
 */
public class VideoFile {
    /** 通道索引号 */
    public int     fileIndex;
    /** 文件名 */
    public String  fileName;
    /** 开始时间，毫秒 */
    public long    startTime;
    /** 结束时间，毫秒 */
    public long    endtime;
    /** 视频文件大小，小于 0 时显示“--” */
    private long   fileSize;
    /** 报警标记 0-自动录像 其它值-报警录像 */
    public int     alarmFlag1;
    /** 录像标记 0-有普通录像文件 1-有报警文件 */
    public int     alarmFlag2;
    /** 音视频类型 0-音视频 1-音频 2-视频 */
    public int     videoType;
    /** 码流类型 1-高清 2-标清 */
    public int     streamType;
    /** 子码类型 GB28181 使用，0-全部 1-子码 2-主码，国标使用 */
    public int     subType;
    /** 主/备类型 民用使用，码流类型：4-备类型 2-主类型，备存储器专用 */
    public int     mainType;
    /** 存储类型 1 主存储器 2 备份存储器 */
    public int     memType;
    /** 与 UTC 时间的差值 返回的时间是 UTC 时间，即 0 时区的时间值，该值为时间 8时区与 0 时区相差的小时数 */
    public int    timeDiffH;
    /** 与 UTC 时间的差值 与 timediffh 作为与 UTC 时区相差的分钟数 */
    public int    timeDiffM;

    public String getFileSize() {
        // Negative sizes display as "--"; others are formatted with two decimal places.
        return fileSize >= 0 ? ConvertUtils.byte2FitMemorySize(fileSize, 2) : "--";
    }

    public String getStartTimeStr(String format){
        // startTime and endtime are treated as milliseconds here; GetPlaybackUrlParam divides them
        // by 1000 for seconds.
        return TimeUtils.millis2String(startTime, format);
    }

    public String getEndTimeStr(String format){
        return TimeUtils.millis2String(endtime, format);
    }

    public String getVideoTypeStr(){
        // Unmatched types fall through to a label with the raw number appended.
        switch (videoType) {
            case 0: return "音视频";
            case 1: return "音频";
            case 2: return "视频";
        }
        return "视频类型" + videoType;
    }

    public String getMemTypeStr(){
        switch (memType) {
            case 1: return "主存储器";
            case 2: return "备份存储器";
            default: return "存储器类型" + memType;
        }
    }

    public String getStreamTypeStr(){
        // Stream type codes here are 1 and 2, unlike the 0 and 1 used by PlayInfo and
        // GetLiveUrlParam.
        switch (streamType) {
            case 1: return "高清";
            case 2: return "标清";
            default: return "码流类型" + streamType;
        }
    }

}
