/*
 * Carries a payment's GUID, order number, pay type, source and QR code bytes. Source starts at 1,
 * and toString prints the bytes through Arrays.toString, so a null array shows as "null".
 */
package com.alrivel.cyrotia.entity;

import java.util.Arrays;


public class PayInfo {
	
	public String GUID;
	
	public String OrderNO;
	
	public int PayType;
	
	public int Source = 1;
	
	public byte[] QRCode;

	@Override
	public String toString() {
		return "PayInfo{" + "GUID='" + GUID + '\'' + ", OrderNO='" + OrderNO + '\'' + ", PayType=" + PayType + ", Source=" + Source + ", QRCode=" + Arrays.toString(QRCode) + '}';
	}
}
