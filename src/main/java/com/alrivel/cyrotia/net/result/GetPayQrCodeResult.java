/*
 * Holds an int result code, a PayInfo in outPayInfo and an errorMsg; toString quotes errorMsg, so
 * an absent message prints as 'null'.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.PayInfo;

public class GetPayQrCodeResult {

	public int GetPayQrCodeResult;
	public PayInfo outPayInfo;
	public String errorMsg;
	@Override
	public String toString() {
		return "GetPayQrCodeResult{" +
				"GetPayQrCodeResult=" + GetPayQrCodeResult +
				", outPayInfo=" + outPayInfo +
				", errorMsg='" + errorMsg + '\'' +
				'}';
	}
}
