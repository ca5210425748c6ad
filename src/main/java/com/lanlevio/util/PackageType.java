/*
 * A serializable holder of three public strings (a type ID, a name and a description), which
 * toString prints as name=value pairs.
 */
package com.lanlevio.util;

import java.io.Serializable;

/**
 * 维保套餐类型
 * 
 * 
 */
public class PackageType implements Serializable {

	public String Type; //类型ID
	public String TypeName; //类型名称
	public String Description; //描述
	@Override
	public String toString() {
		return "PackageType [Type=" + Type + ", TypeName=" + TypeName
				+ ", Description=" + Description + "]";
	}

}
