/*
 * Request parameters for a live stream address: address type, stream quality and live source, plus
 * a validity period. PlayInfo copies these fields when it is built.
 */
package com.cyrotia.net.param;

/**
 * 实时视频流地址请求参数
 */
public class GetLiveUrlParam extends BaseParam {
    /**
     * 流地址类型{@link com.cyrotia.enums.UrlTypeEnum}
     */
    private int urlType;
    /**
     * 码流类型：0-高清 1-标清
     */
    private int streamType;
    /**
     * 流地址有效时长（单位：秒）<br>
     * 默认30秒
     */
    private int urlValidTime = 30;
    /**
     * 实时视频：0-转发；1-设备
     */
    private int videoType;

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    /**
     * Nothing in this class assigns it other than its initializer of 30 seconds, since it has no
     * setter.
     */
    public int getUrlValidTime() {
        return urlValidTime;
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

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }
}
