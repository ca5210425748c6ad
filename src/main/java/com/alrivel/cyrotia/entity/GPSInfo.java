/*
 * Holds one vehicle position report as plain fields with getters and setters; no method converts,
 * checks or clamps anything, so coordinates stay as scaled integers and every time value stays as
 * a raw byte array. GetAddressListParam.Coordinate reads SOID, latitude and longitude from an
 * instance, so those three must be set before that copy is made. longitude, latitude and alldis
 * are public and also have accessors, so code may reach them either way and both routes hit the
 * same field.
 */
package com.alrivel.cyrotia.entity;

import java.util.List;

public class GPSInfo {
    /**
     * Vehicle ID; GetAddressListParam.Coordinate copies it into its ID, so an instance whose SOID
     * was never set gives ID 0 there.
     */
    private int SOID;
    private byte[] gpstm; // BYTE	GPS信号产生的时间	样例:new byte[] {14, 9, 18, 6, 15, 6} = 2014 - 09 - 18 06:15:06 = 1410984906
    /**
     * Written through setLongitude or directly on this public field; under the ×1000000 scale a
     * stored 121473700 stands for 121.4737 degrees, and integer division by 1000000 would drop the
     * fraction.
     */
    public int longitude; //int	经度*1000000
    /**
     * Same scale as longitude: 31230400 stands for 31.2304 degrees; divide as a double, e.g.
     * latitude / 1000000.0, to keep the decimals.
     */
    public int latitude; //int	纬度*1000000
    private int direction; //int	方向 正北为 0	0-3600
    private int speed; //int	车速，单位：（公里/小时）	0-65535
    private int gpsHeight; //int	海拔高度	0-65535
    private int DayDis; //int	当天里程（KM）
    /**
     * A separate list from Temperture1; getTemperture and getTemperture1 differ only by the
     * trailing 1, so check which list a caller fills before reading either.
     */
    private List<Integer> temperture;
    /**
     * Worked example of the stored split: 45250 / 1000 gives 45 litres and 45250 % 1000 gives 250
     * millilitres.
     */
    private int oil; //int	油量（升）	被整除出1000等于升，余数为毫升
    private int loclongitude; //int	补传数据时，标志经度
    private int loclatitude; //int	补传数据时，标志纬度
    private List<Integer> Temperture1;//	温感1 2 3的温度
    private String address; //	string	这个是当前GPS的地址，当不传offline的情况下，这个会返回 GPS的地址
    private int IsGPS;//	int	是定位还是非定位，1定位，0非定位
    /**
     * Test one bit with (InStatus1 & (1 << n)) != 0, e.g. n = 2 for fogl; read the bit8~15 group
     * with (InStatus1 >>> 8) & 0xFF and the bit16~31 group with InStatus1 >>> 16, using the
     * unsigned shift because a set bit31 makes the int negative.
     */
    private int InStatus1;//	int	32个开关量的状态位图，bit0-terminate，bit1-pedel，bit2-fogl，bit3-fogr，bit4-foga，bit5-defogb，bit6-defrostf，bit7-defrostb，bit8~15-canfront，bit16~31-canback
    /**
     * Read bit16 the same way as in InStatus1: (InStatus2 & (1 << 16)) != 0.
     */
    private int InStatus2;//	int	32个开关量的状态位图，bit16-canrear

    private int MoveNo; //int	移动无线信号场强数
    private int WarnFlag1; // int	报警状态
    private int WarnFlag2;
    private int byLock; //byte 是否锁车 补传数据时才有用
    private byte[] DoorClose; //byte[] 门自动锁止时间，补传数据时才有用
    private byte[] ACCTime; //byte[] 补传数据时，标志ACC关闭时间
    private List<Integer> bExtend;// 未解析的GPS报文
    private byte[] LastFTime; //byte[]	第一次定位的时间	可以取到天，UTC存储存储格式
    private int TmlStatus1;
    /**
     * Public like longitude and latitude while also exposed through getAlldis and setAlldis.
     */
    public int alldis; //int	终端总里程（KM）
    private int TmlStatus2;
    private byte[] LastStopTime;//byte[]	最后停车的时间
    private int DayOilCost;
    private int smsID1;//int	GPSSMS的ID
    private int smsID2; //int	补传时的短信ID
    private int resver2;

    public int getDayDis() {
        return DayDis;
    }

    public void setDayDis(int dayDis) {
        DayDis = dayDis;
    }

    public int getDayOilCost() {
        return DayOilCost;
    }

    public void setDayOilCost(int dayOilCost) {
        DayOilCost = dayOilCost;
    }

    public int getInStatus1() {
        return InStatus1;
    }

    public void setInStatus1(int inStatus1) {
        InStatus1 = inStatus1;
    }

    public int getInStatus2() {
        return InStatus2;
    }

    public void setInStatus2(int inStatus2) {
        InStatus2 = inStatus2;
    }

    public int getIsGPS() {
        return IsGPS;
    }

    public void setIsGPS(int isGPS) {
        IsGPS = isGPS;
    }

    public int getMoveNo() {
        return MoveNo;
    }

    public void setMoveNo(int moveNo) {
        MoveNo = moveNo;
    }

    public int getSOID() {
        return SOID;
    }

    public void setSOID(int SOID) {
        this.SOID = SOID;
    }

    public int getTmlStatus1() {
        return TmlStatus1;
    }

    public void setTmlStatus1(int tmlStatus1) {
        TmlStatus1 = tmlStatus1;
    }

    public int getTmlStatus2() {
        return TmlStatus2;
    }

    public void setTmlStatus2(int tmlStatus2) {
        TmlStatus2 = tmlStatus2;
    }

    public int getWarnFlag1() {
        return WarnFlag1;
    }

    public void setWarnFlag1(int warnFlag1) {
        WarnFlag1 = warnFlag1;
    }

    public int getWarnFlag2() {
        return WarnFlag2;
    }

    public void setWarnFlag2(int warnFlag2) {
        WarnFlag2 = warnFlag2;
    }
    public int getAlldis() {
        return alldis;
    }

    public void setAlldis(int alldis) {
        this.alldis = alldis;
    }

    public int getByLock() {
        return byLock;
    }

    public void setByLock(int byLock) {
        this.byLock = byLock;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getGpsHeight() {
        return gpsHeight;
    }

    public void setGpsHeight(int gpsHeight) {
        this.gpsHeight = gpsHeight;
    }

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getLoclatitude() {
        return loclatitude;
    }

    public void setLoclatitude(int loclatitude) {
        this.loclatitude = loclatitude;
    }

    public int getLoclongitude() {
        return loclongitude;
    }

    public void setLoclongitude(int loclongitude) {
        this.loclongitude = loclongitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }

    public int getOil() {
        return oil;
    }

    public void setOil(int oil) {
        this.oil = oil;
    }

    public int getResver2() {
        return resver2;
    }

    public void setResver2(int resver2) {
        this.resver2 = resver2;
    }

    public int getSmsID1() {
        return smsID1;
    }

    public void setSmsID1(int smsID1) {
        this.smsID1 = smsID1;
    }

    public int getSmsID2() {
        return smsID2;
    }

    public void setSmsID2(int smsID2) {
        this.smsID2 = smsID2;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into the result changes this object;
     * the other byte[] and List getters here behave the same way.
     */
    public byte[] getACCTime() {
        return ACCTime;
    }

    /**
     * Keeps the caller's reference, so later edits to that array show up here; the same holds for
     * every byte[] and List setter in this class.
     */
    public void setACCTime(byte[] ACCTime) {
        this.ACCTime = ACCTime;
    }

    public byte[] getDoorClose() {
        return DoorClose;
    }

    public void setDoorClose(byte[] doorClose) {
        DoorClose = doorClose;
    }

    public byte[] getLastFTime() {
        return LastFTime;
    }

    public void setLastFTime(byte[] lastFTime) {
        LastFTime = lastFTime;
    }

    public byte[] getLastStopTime() {
        return LastStopTime;
    }

    public void setLastStopTime(byte[] lastStopTime) {
        LastStopTime = lastStopTime;
    }

    public List<Integer> getTemperture1() {
        return Temperture1;
    }

    public void setTemperture1(List<Integer> temperture1) {
        Temperture1 = temperture1;
    }

    public List<Integer> getBExtend() {
        return bExtend;
    }

    public void setBExtend(List<Integer> bExtend) {
        this.bExtend = bExtend;
    }

    public byte[] getGpstm() {
        return gpstm;
    }

    public void setGpstm(byte[] gpstm) {
        this.gpstm = gpstm;
    }

    public List<Integer> getTemperture() {
        return temperture;
    }

    public void setTemperture(List<Integer> temperture) {
        this.temperture = temperture;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
