/*
 * Holds five device strings, each set through its own setter; with no getters, the values are read
 * only through serialization of the fields.
 */
package com.alrivel.cyrotia.dto;

import java.io.Serializable;

/**
 * The phone's description sent as ClientInfo (see MsgUtil); Gson writes the fields under these
 * names.
 */
public class DeviceInfo implements Serializable
{
	/**
	 * Fixed, so Java serialization accepts stored instances as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String DeviceID;
	private String DeviceType;
	private String DeviceModel;
	private String ClientVersion;
	private String OSVersion;

	public void setDeviceID(String deviceID) {
		this.DeviceID = deviceID;
	}

	public void setDeviceType(String deviceType) {
		this.DeviceType = deviceType;
	}

	public void setDeviceModel(String deviceModel) {
		this.DeviceModel = deviceModel;
	}

	public void setClientVersion(String clientVersion) {
		this.ClientVersion = clientVersion;
	}

	public void setOSVersion(String oSVersion) {
		this.OSVersion = oSVersion;
	}
}
