/*
 * Holds one electronic lock operation log entry: lock id, SOID, operation type, two longitude and
 * two latitude ints, times, users, result text and address.
 */
package com.alrivel.cyrotia.entity;

public class ELockRecord {

    public String LockID;
    public int SOID;
    public int OpType;
    /**
     * 经度
     */
    public int Longitude;
    public int Longitude2;
    /**
     * 纬度
     */
    public int Latitude;
    public int Latitude2;
    public String AddTime;
    public String UserName;
    public String Result;
    public String PostUser;
    public String PostTime;
    public String address;

    /**
     * The address field is printed under the label Address, so the log text does not match the
     * field name exactly.
     */
    @Override
    public String toString() {
        return "ELockRecord{" +
                "LockID='" + LockID + '\'' +
                ", SOID=" + SOID +
                ", OpType=" + OpType +
                ", Longitude=" + Longitude +
                ", Longitude2=" + Longitude2 +
                ", Latitude=" + Latitude +
                ", Latitude2=" + Latitude2 +
                ", AddTime='" + AddTime + '\'' +
                ", UserName='" + UserName + '\'' +
                ", Result='" + Result + '\'' +
                ", PostUser='" + PostUser + '\'' +
                ", PostTime='" + PostTime + '\'' +
                ", Address='" + address + '\'' +
                '}';
    }
}
