/*
 * A serializable, mutable holder of five public fields, whose toString prints each one as
 * name=value in declaration order.
 */
package com.lanlevio.util;

import java.io.Serializable;

// 提交车辆保养
public class CarMTQuery implements Serializable {

	
	public String CarID;
	public String Type;
	public String ServiceDate;
	public int IsAuto;
	public String MTQuanIDs;
	@Override
	public String toString() {
		return "CarMTQuery [CarID=" + CarID + ", Type=" + Type
				+ ", ServiceDate=" + ServiceDate + ", IsAuto=" + IsAuto
				+ ", MTQuanIDs=" + MTQuanIDs + "]";
	}
}
