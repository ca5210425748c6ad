/*
 * Holds alarm data carried in a message. It has the same fields as Alarm except CarBrand, but
 * coordinates are double here and the class is not Serializable.
 */
package com.lanlevio.xrcl.entity;

public class MessageBody {

    public int SOID;

    public String AlarmID;

    public String AlarmTime;

    /**
     * Longitude, Latitude, JPLatitude and JPLongitude are double, while Alarm's same-named fields
     * are int. Copying into Alarm needs a cast that drops the fraction, so 120.5 becomes 120.
     */
    public double Longitude;

    public double Latitude;

    public String Address;

    public String AlarmGUID;

    public int AlarmRank;

    public String AlarmCode;

    public String TimeLength;

    public String ClearTime;

    public int CompanyID;

    public int CarID;

    public int TmlSendType;

    public int AlarmItemID;

    public String AlarmName;

    public String Content;

    public String ContentSimple;

    public String Status;

    public int Source;

    public int DepartID;

    public double JPLatitude;

    public double JPLongitude;

    public String WarnSound;

    /**
     * toString prints every field, with coordinates shown as decimals.
     */
    @Override
    public String toString() {
        return "MessageBody [Address=" + Address + ", AlarmCode=" + AlarmCode + ", AlarmGUID=" + AlarmGUID
                + ", AlarmID=" + AlarmID + ", AlarmItemID=" + AlarmItemID + ", AlarmName=" + AlarmName + ", AlarmRank="
                + AlarmRank + ", AlarmTime=" + AlarmTime + ", CarID=" + CarID + ", ClearTime=" + ClearTime
                + ", CompanyID=" + CompanyID + ", Content=" + Content + ", ContentSimple=" + ContentSimple
                + ", DepartID=" + DepartID + ", JPLatitude=" + JPLatitude + ", JPLongitude=" + JPLongitude
                + ", Latitude=" + Latitude + ", Longitude=" + Longitude + ", SOID=" + SOID + ", Source=" + Source
                + ", Status=" + Status + ", TimeLength=" + TimeLength + ", TmlSendType=" + TmlSendType + ", WarnSound="
                + WarnSound + "]";
    }


}
