/*
 * Holds an int result code and a list of PackageType entries; toString prints both, relying on
 * each PackageType's own toString for the list.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.PackageType;

import java.util.List;

public class GetPackageTypeResult {


	public int GetPackageTypeResult;
	public List<PackageType> PackageTypes;

	@Override
	public String toString() {
		return "GetPackageTypeResult [GetPackageTypeResult=" + GetPackageTypeResult + ", PackageTypes=" + PackageTypes
				+ "]";
	}


}
