/*
 * Common request fields inherited by the parameter classes: a fixed user, a temporary token for
 * each instance, and the video id, channel and vehicle identifier set by callers.
 */
package com.cyrotia.net.param;

import java.util.UUID;

public class BaseParam {
    /**
     * user
     */
    private String user = "admin";
    /**
     * 临时令牌
     */
    private String tempToken = UUID.randomUUID().toString();
    /**
     * 视频 ID
     */
    private String videoID;
    /**
     * 通道索引号
     */
    private Integer channelID;
    /**
     * 车辆识别码 200 字节 ASCⅡ码
     */
    private String carBrand;

    public String getUser() {
        return user;
    }

    /**
     * The token is generated once, when the object is built, so reusing an instance reuses its
     * token.
     */
    public String getTempToken() {
        return tempToken;
    }

    public String getVideoID() {
        return videoID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }
}
