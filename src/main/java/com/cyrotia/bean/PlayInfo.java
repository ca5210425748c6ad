/*
 * Holds the stream settings a player needs, copied from a GetLiveUrlParam when it is built. The
 * stream url and the session key are not part of that request, so they stay null until set
 * afterwards through their setters.
 */
package com.cyrotia.bean;

import com.cyrotia.net.param.GetLiveUrlParam;

/**
 * 用于播放器配置的视频流信息
 */
public class PlayInfo {
    /** 流地址 */
    private String url;
    /** 会话id */
    private String sessionKey;
    /** 流地址类型{@link com.cyrotia.enums.UrlTypeEnum} */
    private int urlType;
    /** 实时视频：0-转发；1-设备 */
    private int videoType;
    /** 视频 ID */
    private String videoID;
    /** 通道索引号 */
    private int channelID;
    /** 车牌号 */
    private String carBrand;
    /** 码流类型：0-高清 1-标清 */
    private int streamType;

    /**
     * Only these fields are copied; urlValidTime and the inherited user and token are not carried
     * over.
     */
    public PlayInfo(GetLiveUrlParam param){
        urlType = param.getUrlType();
        videoType = param.getVideoType();
        videoID = param.getVideoID();
        channelID = param.getChannelID();
        carBrand = param.getCarBrand();
        streamType = param.getStreamType();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getVideoID() {
        return videoID;
    }

    public int getChannelID() {
        return channelID;
    }

    public int getUrlType() {
        return urlType;
    }

    /**
     * Uses the live request's coding, where 0 is high definition and 1 is standard definition; any
     * other value is shown as its number, e.g. 2 gives "2".
     */
    public String getStreamTypeStr(){
        switch (streamType) {
            case 0: return "高清";
            case 1: return "标清";
            default: return String.valueOf(streamType);
        }
    }
}
