/*
 * Describes the running device for server requests. The constructor records the push registration
 * id, device model, OS release and a client version string once, so later changes to any of them
 * do not reach an existing instance.
 */
package com.alrivel.cyrotia.entity;

import android.os.Build;

import com.blankj.utilcode.util.Utils;
import com.umeng.message.PushAgent;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    /**
     * 设备类型：300
     */
    public int DeviceType = 300;
    public String DeviceID;

    public String ClientVersion;

    public String DeviceModel;

    public String OSVersion;

    public DeviceInfo() {
        DeviceID = PushAgent.getInstance(Utils.getApp()).getRegistrationId();
        DeviceModel = Build.MODEL;
        OSVersion = Build.VERSION.RELEASE;
        // Dots are stripped from the version before the prefix is added: "3.7.8" becomes "378",
        // giving "301.378".
        ClientVersion = "301." +  "3.7.8".replace(".","") ;
    }



    @Override
    public String toString() {
        return "DeviceInfo{" +
                "DeviceID='" + DeviceID + '\'' +
                ", DeviceType=" + DeviceType +
                ", ClientVersion='" + ClientVersion + '\'' +
                ", DeviceModel='" + DeviceModel + '\'' +
                ", OSVersion='" + OSVersion + '\'' +
                '}';
    }
}
