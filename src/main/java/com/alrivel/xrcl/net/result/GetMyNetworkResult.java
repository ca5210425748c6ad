/*
 * Holds an integer result code and a list of NetworkInfo entries, which toString reports under the
 * label network.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.NetworkInfo;

import java.util.ArrayList;

public class GetMyNetworkResult {
	public int GetMyNetworkResult;
	public ArrayList<NetworkInfo> network;
	@Override
	public String toString() {
		return "GetMyNetworkResult [GetMyNetworkResult=" + GetMyNetworkResult
				+ ", network=" + network + "]";
	}
	
	
}
