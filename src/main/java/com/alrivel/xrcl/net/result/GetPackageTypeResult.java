/*
 * Holds an integer result code and a list of PackageType entries; both fields are public, and
 * toString prints both.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.util.PackageType;

import java.util.ArrayList;

public class GetPackageTypeResult {

	public int GetPackageTypeResult;
	public ArrayList<PackageType> PackageTypes;
	@Override
	public String toString() {
		return "GetPackageTypeResult [GetPackageTypeResult="
				+ GetPackageTypeResult + ", PackageTypes=" + PackageTypes + "]";
	}
	
	
	

}
