package com.alrivel.cyrotia.entity;

/**
 * 蓝牙锁信息
 */
public class BluetoothInfo {

    public String GUID;

    //车辆编号
    public String bind_code;
    //蓝牙锁编号
    public String device_code;
    //型号规格
    public String device_name;
    //待机电量
    public String battery;
    //硬件版本
    public String version;
    //mac地址
    public String mac;
    //开锁方式
    public String barcode;
    //最后一次上报定位
    public int last_locate;
    //工作状态
    public String status;
    //是否在线
    public boolean online;
    //故障状态
    public int error;
    /**
     * Coordinates are stored as whole numbers, so a fractional degree cannot be held directly.
     */
    public long latitude;
    public long longitude;
    //唯一ID
    public int id;
    public int OpType;
}
