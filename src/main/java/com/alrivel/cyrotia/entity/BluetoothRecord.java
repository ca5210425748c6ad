/*
 * Holds one logged Bluetooth lock event as plain public fields, with coordinates as longs and
 * battery as an int.
 */
package com.alrivel.cyrotia.entity;

public class BluetoothRecord {
    public String Operator;
    public String Time;
    public String Address;
    public String Remark;
    public String MacAdress;
    public String Imei;
    public int Type;
    public String DeviceID;
    public long Latitude;
    public long Longitude;
    public int Battery;
}
