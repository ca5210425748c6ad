/*
 * Holds one package type as three public strings, Type, TypeName and Description, all null until
 * set.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;


public class PackageType implements Serializable {
	
	public String Type;
	
	public String TypeName;
	
	public String Description;

	@Override
	public String toString() {
		return "PackageType [Type=" + Type + ", TypeName=" + TypeName + ", Description=" + Description + "]";
	}
	
}
