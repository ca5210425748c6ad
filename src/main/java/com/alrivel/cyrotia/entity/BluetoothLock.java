package com.alrivel.cyrotia.entity;

import com.blankj.utilcode.util.Utils;
import com.umeng.message.PushAgent;

public class BluetoothLock {


    private String Imei;
    //车辆标识	List群控之后  可以传多个
    public String Address;//Number Address
    public String Telephone;//空
    public String Remark;      //空
    public String MacAdress;   //空
    public int Type;  //发短信1，发数据2
    public String DeviceID;   //空
    public Long Latitude;      //空
    public Long Longitude;     //空
    public Integer Battery;       //空
    public String GUID;        //没有传，表示新增 add（）；=》有值，修改  update(）;
    public String CarBrand;
    public String Time;
    public Integer OperType;   //1激活锁上云服务器  2绑定车 3解除绑定 4openLock 开锁 5closeLock 关锁
    public String AuthorizationCode;// 授权码  是蓝牙锁ID

    /**
     * Imei is filled with the push registration ID, not a hardware IMEI. Utils must already hold
     * the application, and the push SDK must be set up first.
     */
    public BluetoothLock(int Type) {
        this.Type = Type;
        //推送注册ID
        this.Imei = PushAgent.getInstance(Utils.getApp()).getRegistrationId();
    }
}
