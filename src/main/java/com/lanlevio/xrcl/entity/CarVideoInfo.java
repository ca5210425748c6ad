/*
 * Serializable holder for one vehicle's video settings, such as server address, port, credentials,
 * channel bytes and IDs. It is filled through public fields and has no behaviour beyond toString.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;
import java.util.Arrays;

public class CarVideoInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String BusBrand;
	public String BusNumber;
	public int CarID;
	public int DeviceFactory;
	public String Password;
	public int SOID;
	public String ServerIP;
	public int ServerPort;
	public int ServiceStatus;
	public String UserName;
	public byte[] VideoChannel;
	public String VideoID;

	@Override
	public String toString() {
		// Arrays.toString prints each channel byte instead of the array's identity hash.
		return "CarVideoInfo [BusBrand=" + BusBrand + ", BusNumber="
				+ BusNumber + ", CarID=" + CarID + ", DeviceFactory="
				+ DeviceFactory + ", Password=" + Password + ", SOID=" + SOID
				+ ", ServerIP=" + ServerIP + ", ServerPort=" + ServerPort
				+ ", ServiceStatus=" + ServiceStatus + ", UserName="
				+ UserName + ", VideoChannel=" + Arrays.toString(VideoChannel)
				+ ", VideoID=" + VideoID + "]";
	}

}
