/*
 * Describes the phone. The constructor takes only the id and fills the model and OS release from
 * android.os.Build and a fixed client version string.
 */
package com.lanlevio.xrcl.entity;

import android.os.Build;

import java.io.Serializable;

/**
 *手机设备信息
 */
public class DeviceInfo implements  Serializable{

//	String	Y		手机唯一标识（推送设备必传）
	public String DeviceID;
	
//	int	Y		300安卓/400苹果
	public int DeviceType = 300;
	
//	String	Y		版本号
	public String ClientVersion;
	
	
	public String DeviceModel;
	
	public String OSVersion;

    @Override
    public String toString() {
        return "DeviceInfo [DeviceID=" + DeviceID + ", DeviceType=" + DeviceType + ", ClientVersion=" + ClientVersion
                + ", DeviceModel=" + DeviceModel + ", OSVersion=" + OSVersion + "]";
    }

	/**
	 * DeviceType keeps its 300 default. With no no-argument constructor, every instance must be
	 * given an id string.
	 */
	public DeviceInfo(String strID){
		this.DeviceID = strID;
		this.DeviceModel = Build.MODEL;
		this.OSVersion = Build.VERSION.RELEASE;
		this.ClientVersion = "301.315";
	}
}
