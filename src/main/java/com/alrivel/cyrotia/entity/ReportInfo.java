/*
 * Describes one report as a serializable object: its ID, time, status, description, type, photo
 * paths, and nested CarInfo and GPSInfo objects. Most fields are public and are read or set
 * directly. The audit and returned flags are kept as ints and exposed as booleans. getStatusString
 * and getAccStatusString turn coded ints into Chinese display labels.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 举报信息
 */
public class ReportInfo implements Serializable{

    /** ID */
    public String GUID;
    /** 通知时间 */
    public String ReportTime;
    /** 状态（1:确认，2:退回，3:失效） */
    public int Status;
    /** 上报描述 */
    public String Description;
    /**
     * 举报类型
     */
    public String ReportType;

    /**图片地址 */
    public String[] Photos;
    /** 车辆信息 */
    public CarInfo carInfo;
    /** GPS信息 */
    public GPSInfo gpsInfo;

    /** 是否定责 */
    private int IsAudit;
    /** 是否退回 */
    private int IsBack;


    /**
     * Only a stored value of 1 reads as true. A value of 0, or any other number such as 2, reads
     * as false.
     */
    public boolean isAudit() {
        return IsAudit == 1;
    }

    /**
     * Writes 1 for true and 0 for false, so any value set here reads back through isAudit
     * unchanged.
     */
    public void setIsAudit(boolean audit) {
        IsAudit = audit ? 1 : 0;
    }

    /**
     * This follows the same rule as isAudit: it is true only when IsBack is 1.
     */
    public boolean isBack() {
        return IsBack == 1;
    }

    public void setIsBack(boolean back) {
        IsBack = back ? 1 : 0;
    }

    /**
     * 车辆信息
     */
    public static class  CarInfo implements Serializable{

        /** ID */
        public int SOID;
        /** 车牌号 */
        public String CarNumber;
        /** 自编号 */
        public String SelfNum;
        /** 驾驶员 */
        public String Driver;
        /**
         * 车辆类型
         */
        public String CarModel;

        @Override
        public String toString() {
            return "CarInfo{" +
                    "SOID=" + SOID +
                    ", CarNumber='" + CarNumber + '\'' +
                    ", SelfNum='" + SelfNum + '\'' +
                    ", Driver='" + Driver + '\'' +
                    ", CarModel='" + CarModel + '\'' +
                    '}';
        }
    }

    /**
     * GPS信息
     */
    public static class GPSInfo implements Serializable{
        /**
         * 上传请求时间
         */
        public String UpdateTime;
        /** ACC状态 0关，1开 */
        public int AccStatus;
        /** 温度 */
        public String Temperature;
        /** 经度 */
        public long Longitude;
        /** 纬度 */
        public long Latitude;
        /**
         * 位置
         */
        public String Location;

        /**
         * A value of 0 maps to the off label. Every other value, not just 1, maps to the on label.
         */
        public String getAccStatusString(){
            return AccStatus == 0 ? "关" : "开";
        }

        @Override
        public String toString() {
            return "GPSInfo{" +
                    "UpdateTime='" + UpdateTime + '\'' +
                    ", AccStatus=" + AccStatus +
                    ", Temperature='" + Temperature + '\'' +
                    ", Longitude=" + Longitude +
                    ", Latitude=" + Latitude +
                    ", Location='" + Location + '\'' +
                    '}';
        }
    }

    /**
     * Maps 1, 2 and 3 to the confirmed, returned and expired labels. A value of 0 or any other
     * code, including an unset field, falls to the default pending-confirmation label.
     */
    public String getStatusString(){
        switch (Status){

            case 1:
                return "已确认";
            case 2:
                return "已退回";
            case 3:
                return "已失效";
            default:
                return "待确认";
        }
    }


    /**
     * Photos is printed with Arrays.toString so that its elements show rather than the array
     * reference. A null array prints as null.
     */
    @Override
    public String toString() {
        return "ReportInfo{" +
                "GUID='" + GUID + '\'' +
                ", ReportTime='" + ReportTime + '\'' +
                ", Status=" + Status +
                ", Description='" + Description + '\'' +
                ", Photos=" + Arrays.toString(Photos) +
                ", carInfo=" + carInfo +
                ", gpsInfo=" + gpsInfo +
                ", IsAudit=" + IsAudit +
                ", IsBack=" + IsBack +
                ", ReportType='" + ReportType + '\'' +
                '}';
    }
}
