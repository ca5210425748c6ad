/*
 * Holds a map type code, a map key and two app key strings.
 */
package com.alrivel.cyrotia.entity;


public class ParameterCofig {
	
	public int MapType;
	
	public String MapKey;
	
	public String UmengAppKey;
	
	public String UmengPushKey;
	
}
