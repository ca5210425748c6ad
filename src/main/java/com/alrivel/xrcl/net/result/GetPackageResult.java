/*
 * Holds a code in GetPackageListResult plus a list of PackageType entries from com.lanlevio.util.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.util.PackageType;

import java.util.ArrayList;

public class GetPackageResult {

	public int GetPackageListResult;
	public ArrayList<PackageType> packageList;
	@Override
	public String toString() {
		return "GetPackageResult [GetPackageListResult="
				+ GetPackageListResult + ", packageList=" + packageList + "]";
	}
	
	

}
