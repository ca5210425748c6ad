/*
 * Records engine-off data for a vehicle: times, duration and position. Through Num, AlarmName and
 * allNum it also serves as a summary row for an item count. The string getters turn null into "",
 * while numeric fields are returned as stored. TimeLength is one vehicle's duration and
 * allTimeLength the total over several vehicles.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * 车辆熄火信息
 */
public class CarFlameout implements Serializable {

    //车辆标识
    public int SOID;
    //车牌
    public String CarNumber;
    //是否熄火
    public int IsFlameOut;
    //开始时间
    public String Beign;
    //结束时间
    public String End;
    //时长
    //单个车
    public long TimeLength;
    //多车
    public long allTimeLength;
    //位置
    public String Address;
    //经度
    public long Longitude;
    //纬度
    public long Latitude;
    //序号
    public int Num;
    //项目名称
    public String AlarmName;
    //项目数
    public int allNum;
    //地址
    public String showAddress;

    //报警编码
    public String AlarmCode;

    public CarFlameout() {
    }

    /**
     * Builds a summary entry with only a sequence number and an item name; every other field keeps
     * its default, 0 or null.
     */
    public CarFlameout(int Num, String AlarmName) {
        this.Num = Num;
        this.AlarmName = AlarmName;
    }

    public int getSOID() {
        return SOID;
    }

    /**
     * Returns "" for a null plate, so text views never receive null.
     */
    public String getCarNumber() {
        return CarNumber == null ? "" : CarNumber;
    }

    public int getIsFlameOut() {
        return IsFlameOut;
    }

    public String getBeign() {
        return Beign == null ? "" : Beign;
    }

    public String getEnd() {
        return End == null ? "" : End;
    }

    public String getAddress() {
        return Address == null ? "" : Address;
    }

    /**
     * Coordinates are returned as stored long values; no scaling is applied here.
     */
    public long getLongitude() {
        return Longitude;
    }

    public long getLatitude() {
        return Latitude;
    }

    public int getNum() {
        return Num;
    }

    public String getAlarmName() {
        return AlarmName == null ? "" : AlarmName;
    }

    public String getAlarmCode() {
        return AlarmCode == null ? "" : AlarmCode;
    }

    @Override
    public String toString() {
        return "CarFlameout{" +
                "SOID=" + SOID +
                ", CarNumber='" + CarNumber + '\'' +
                ", IsFlameOut=" + IsFlameOut +
                ", Beign='" + Beign + '\'' +
                ", End='" + End + '\'' +
                ", TimeLength=" + TimeLength +
                ", Address='" + Address + '\'' +
                ", Longitude=" + Longitude +
                ", Latitude=" + Latitude +
                ", Num=" + Num +
                ", AlarmItem='" + AlarmName + '\'' +
                ", allNum=" + allNum +
                '}';
    }
}
