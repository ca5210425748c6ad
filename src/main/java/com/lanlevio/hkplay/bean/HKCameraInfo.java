/*
 * Extends the SDK's CameraInfoEx with a serializable selection flag and overrides the id,
 * device-net-id and cascade-flag accessors to use its own fields.
 */
package com.lanlevio.hkplay.bean;

import com.hikvision.vmsnetsdk.CameraInfoEx;

import java.io.Serializable;

public class HKCameraInfo extends CameraInfoEx implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Public so the adapter reads it directly for the checkbox state.
	 */
	public boolean isSelect;
	private String Id;
	private int DeviceNetId;
	private int CascadeFlag;

	@Override
	public String getId() {
		return Id;
	}

	@Override
	public void setId(String id) {
		Id = id;
	}


	@Override
	public int getDeviceNetId() {
		return DeviceNetId;
	}

	@Override
	public void setDeviceNetId(int deviceNetId) {
		DeviceNetId = deviceNetId;
	}

	@Override
	public int getCascadeFlag() {
		return CascadeFlag;
	}

	@Override
	public void setCascadeFlag(int cascadeFlag) {
		CascadeFlag = cascadeFlag;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Lists only this class's four fields, none inherited.
	 */
	@Override
	public String toString() {
		return "HKCameraInfo [isSelect=" + isSelect + ", Id=" + Id
				+ ", DeviceNetId=" + DeviceNetId + ", CascadeFlag="
				+ CascadeFlag + "]";
	}


}
