package com.cyrotia.net.param;

import com.cyrotia.bean.VideoFile;

/**
 * 回放地址请求参数
 */
public class GetPlaybackUrlParam extends BaseParam {
    /**
     * 回放起始时间，默认从文件开始位置
     */
    private int startTime;
    /**
     * 回放终止时间，默认到文件结束位置
     */
    private int endTime;
    /**
     * 按文件时间回放；0按时间回放 1按文件文件回放
     */
    private int playbackMode;
    /**
     * 流地址类型，RTMP HLS
     */
    private int urlType;
    /**
     * 流地址有效时长（秒），默认30
     */
    private int urlValidTime = 30;
    /**
     * 回放开始时间起始范围 用于查询，当指定了playtype为1时，offset才有效。不可超过一天，
     */
    private int fileOffset;
    /**
     * 回放开始时间终止范围 用于查询，当指定了playtype为1时，span才有效。不可超过一天，
     */
    private int fileSpan;
    /**
     * 码流类型：1-高清 2-标清
     */
    private int streamType;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 存储类型 1 主存储器 2 备份存储器
     */
    private int memType;
    /**
     * 音视频类型：0-音视频 1-音频 2-视频
     */
    private int videoType;
    /**
     * 回放模式 0:按时间回放，1：按文件回放 默认 0
     */
    private int playType;
    /**
     * 0:从文件起始位置开始播放 1:从指定位置开始播放 2: 把读写地址移到正向结束的位置 2: 把读写地址移到反向 0 地址
     */
    private int seekType;
    /**
     * 设置回放播放速度 {@link PlayBackSpeedTypeEnum}取值范围 0至128（0: 0x; 4: 一倍速; 8:二倍速; 16:四倍速;
     * 32: 八倍速; 128: 32倍速）
     */
    private int playSpeed;

    /**
     * Built from a recorded file; urlValidTime is fixed at 30 seconds with no setter.
     */
    public GetPlaybackUrlParam(VideoFile file) {
        // Milliseconds become whole seconds, truncating: 1,500,999 ms gives 1500 s. Values past
        // Integer.MAX_VALUE seconds wrap in the int cast.
        startTime = (int) (file.startTime / (long) 1000);
        endTime = (int) (file.endtime / (long) 1000);
        // Copied unchanged, so the 1 and 2 stream codes of VideoFile carry over.
        streamType = file.streamType;
        fileName = file.fileName;
        memType = file.memType;
        videoType = file.videoType;
        // Always file playback; playType stays 0 unless setPlayType is called.
        playbackMode = 1;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public int getUrlType(){
        return urlType;
    }

    public void setFileOffset(int fileOffset) {
        this.fileOffset = fileOffset;
    }

    public void setPlaySpeed(int playSpeed) {
        this.playSpeed = playSpeed;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }


}
