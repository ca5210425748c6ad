/*
 * Holds one alarm record as public fields: ids for the car, company, department and alarm item,
 * plus time, place, text and state. Only toString has behaviour.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class Alarm implements Serializable
{
//String	N			围栏ID
    public String AlarmGUID;

    //	int	N			车辆ID
    public int CarID;

    public int CompanyID;

    public int DepartID;

    //	int	N			报警项ID
    public int AlarmItemID;
    //	String	Y		报警项名称
    public String AlarmName;

    public int AlarmRank;

    //	String	N			报警ID
    public String AlarmID;

    //	String	N			报警时间
    public String AlarmTime;

    public String Address;

    public String Content;

    public String ContentSimple;

    public int JPLatitude;

    public int JPLongitude;

    /**
     * These coordinates are int, while MessageBody holds the same-named fields as double. Copying
     * from there needs a cast, which drops any fractional part.
     */
    public int Latitude;

    public int Longitude;

    public String AlarmCode;

    public int SOID;

    public int Source;

    public int TmlSendType;

    public String WarnSound;

    public String ClearTime;

    public String TimeLength;

    /**
     * Status is a String here, not an int code as in several other classes, so compare it as text.
     */
    public String Status;

    //拓展
    public String CarBrand;

    /**
     * toString prints every field except CarBrand.
     */
    @Override
    public String toString() {
        return "Alarm [Address=" + Address + ", AlarmCode=" + AlarmCode + ", AlarmGUID=" + AlarmGUID + ", AlarmID="
                + AlarmID + ", AlarmItemID=" + AlarmItemID + ", AlarmName=" + AlarmName + ", AlarmRank=" + AlarmRank
                + ", AlarmTime=" + AlarmTime + ", CarID=" + CarID + ", CompanyID=" + CompanyID + ", Content=" + Content
                + ", ContentSimple=" + ContentSimple + ", DepartID=" + DepartID + ", JPLatitude=" + JPLatitude
                + ", JPLongitude=" + JPLongitude + ", Latitude=" + Latitude + ", Longitude=" + Longitude + ", SOID="
                + SOID + ", Source=" + Source + ", TmlSendType=" + TmlSendType + ", WarnSound=" + WarnSound
                + ", ClearTime=" + ClearTime + ", TimeLength=" + TimeLength + ", Status=" + Status + "]";
    }
}
