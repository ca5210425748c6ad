package com.alrivel.cyrotia.entity;

import java.util.List;

/**
 * Alarm details carried inside a message body.
 */
public class MessageBody {

    public String AlarmGUID;// 报警唯一ID body
    public int SOID;// 车辆ID   body
    public int AlarmItemID;// 报警类型代码    body
    public String AlarmName;// 报警类型总称      body
    public String Content;// 报警主内容 body
    public String ContentSimple;// 报警简洁内容  body
    public String AlarmCode; // 报警判断ID，用于判断报警数据是否有新触发    body
    public String Status;// 报警状态背景色 body
    public String AlarmTime;// 报警触发时间   body
    /**
     * These coordinates are plain degrees as doubles, unlike the million-scaled ints in GPSInfo,
     * so no division is needed.
     */
    public double Longitude;// 报警触发经度    body
    public double Latitude;// 报警触发纬度      body
    public double JPLongitude;// 若有停留情况，则有经度   body
    public double JPLatitude;// 若有停留情况，则有纬度     body
    public String ClearTime;// 停留开始时间   body
    public String TimeLength;// 停留时长  body
    public String Address;// 报警触发地点 body
    public String AlarmID;// 单车启用字段   body
    public int AlarmRank;// 单车启用字段  body
    public int CarID;// 单车启用字段    body
    public int CompanyID;// 企业ID  body
    public int DepartID;// 部门ID 单车启用字段      body
    public String DepartName;// 部门名称 body
    public int Source;// body
    public String WarnSound; // 报警语音文本信息 body
    public int Speed; // 报警触发时车辆速度 body
    public int TmlSendType; // 单车启用字段, 底盘特殊数据 body
    /**
     * DriverInfo and fileInfos use types nested in Alarm, and either list may be null.
     */
    public List<Alarm.DriverInfo> DriverInfo;// 疲劳驾驶的司机信息
    public List<Alarm.FileInfo> fileInfos;
    public int RobbitHandleTime;// 单车启用字段  body
    public int PersonHandleTime;// 单车启用字段  body

    @Override
    public String toString() {
        // Leaves out DepartName, Speed, DriverInfo, fileInfos, RobbitHandleTime and
        // PersonHandleTime.
        return "MessageBody [Address=" + Address + ", AlarmCode=" + AlarmCode + ", AlarmGUID=" + AlarmGUID + ", AlarmID=" + AlarmID + ", AlarmItemID=" + AlarmItemID + ", AlarmName=" + AlarmName + ", AlarmRank=" + AlarmRank + ", AlarmTime=" + AlarmTime + ", CarID=" + CarID + ", ClearTime=" + ClearTime + ", CompanyID=" + CompanyID + ", Content=" + Content + ", ContentSimple=" + ContentSimple + ", DepartID=" + DepartID + ", JPLatitude=" + JPLatitude + ", JPLongitude=" + JPLongitude + ", Latitude=" + Latitude + ", Longitude=" + Longitude + ", SOID=" + SOID + ", Source=" + Source + ", Status=" + Status + ", TimeLength=" + TimeLength + ", TmlSendType=" + TmlSendType + ", WarnSound=" + WarnSound + "]";
    }
}
