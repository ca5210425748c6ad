package com.alrivel.cyrotia.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 报警
 */
public class Alarm implements Serializable {

    //车辆ID
    public int SOID;
    //报警ID
    public String AlarmID;
    //项目ID
    public int CompanyID;
    //报警项ID
    public int AlarmItemID;
    //司机
    public List<DriverInfo> DriverInfo;
    //分公司名称
    public String DepartName;
    //报警编码
    public String AlarmCode;
    //分公司ID
    public int DepartID;
    //报警值
    public int AlarmValue;
    //车辆ID
    public int CarID;
    //报警类型
    public int AlarmType;
    //报警时间
    public String AlarmTime;
    //地址
    public String Address;
    //内容
    public String Content;
    //纬度
    public int Latitude;
    //经度
    public int Longitude;
    //速度
    public int Speed;
    //机器人处理时间
    public String RobbitHandleTime;
    //人工处理时间
    public String PersonHandleTime;
    //报警GUID
    public String AlarmGUID;
    //报警名称
    public String AlarmName;
    //车牌与车牌颜色
    public String CarBrand;
    //State 1已处理 2 已清除
    public String Status;
    //报警文件
    public List<FileInfo> fileInfos;
    //报警值
    public int AlarmMaxValue;
    //报警级别
    public int AlarmRank;
    //清除时间
    public String ClearTime;

    //新增打印内容
    public String ContentSimple;
    public String TimeLength;
    public int Source;                //报警来源
    public int JPLongitude;
    public int JPLatitude;
    /**
     * The sound level is held as a String of numeric codes rather than an int.
     */
    public String WarnSound;    //报警声音 1 没声音 2一声 3 二声 4 三声
    public int TmlSendType;

    /**
     * Must stay Serializable because Alarm is Serializable and holds a list of these.
     */
    public static class FileInfo implements MultiItemEntity, Serializable {
        public static final int IMAGE = 1;
        public static final int VIDEO = 2;
        public String Url;
        /**
         * 文件类型 1 图片 2 视频
         */
        public int FileType;

        @Override
        public int getItemType() {
            // The multi-item adapter receives the raw FileType as its view type; IMAGE and VIDEO
            // are the two values named here.
            return FileType;
        }
    }

    /**
     * Serializable for the same reason as FileInfo, since Alarm keeps a list of drivers.
     */
    public static class DriverInfo implements Serializable {
        public String Name;
        public String Phone;
        public int ID;
    }
}
