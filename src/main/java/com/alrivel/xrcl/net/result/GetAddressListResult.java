/*
 * Holds a result code, a list of AddressInfo entries and a separate total count; nothing here ties
 * total to the list's size.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.AddressInfo;

import java.util.ArrayList;

public class GetAddressListResult {
	public int GetAddressListResult;
	public ArrayList<AddressInfo> addressInfos;
	public int total;
	@Override
	public String toString() {
		return "GetAddressListResult [GetAddressListResult="
				+ GetAddressListResult + ", addressInfos=" + addressInfos
				+ ", total=" + total + "]";
	}
	
	
	
}
