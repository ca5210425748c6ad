/*
 * Public-field record with no constructor or methods, so every field starts at Java's default of 0
 * or null until set.
 */
package com.alrivel.cyrotia.entity;

public class GPS_LockID {
    public int CompanyID;
    public String LockID;
    public String AddTime;
    public int AddUserID;
    public String AddUser;
    public String UpdateUser;
    public int UpdateUserID;
    public String ExtensionData;
    public byte IsLock;
    public String UpString;
    public int Status;
    public int SetFlag;
    public int SOID;
    public int SetFlag2;
    public int BatteryVol;
    public String Password;
    public String Password2;
}
