/*
 * Describes a video device: channel count, device ID and types, server address and port as
 * strings, and its list of channels with serial numbers. Both classes are Serializable with fixed
 * serialVersionUID values, so changing those constants makes earlier serialized data unreadable.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.List;

/******************************************
 * 类描述： 视频信息
 ******************************************/

public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 930002824384104219L;

    public String Count;
    public String DeviceID;
    public String DeviceType;
    public String DeviceType1;
    public String ServerIP;
    public String ServerPort;

    public List<ChannelInfo> info;

    public VideoInfo() {
    }

    @Override
    public String toString() {
        return "VideoIDJson{" +
                "Count='" + Count + '\'' +
                ", DeviceID='" + DeviceID + '\'' +
                ", DeviceType='" + DeviceType + '\'' +
                ", DeviceType1='" + DeviceType1 + '\'' +
                ", ServerIP='" + ServerIP + '\'' +
                ", ServerPort='" + ServerPort + '\'' +
                ", info=" + info +
                '}';
    }

    /**
     * A non-static inner class, so each ChannelInfo needs an enclosing VideoInfo to be created,
     * and it serializes a reference to that instance.
     */
    public class ChannelInfo implements Serializable {
        private static final long serialVersionUID = 4675655681221211384L;
        public int c;       // 通道号
        public String sn;   // 序列号

        public ChannelInfo() {
        }

        @Override
        public String toString() {
            return "ChannelInfo [c=" + c + ", sn=" + sn + "]";
        }
    }
}
