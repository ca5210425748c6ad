/*
 * Serializable holder of contact and service-area text fields, with a toString that lists all
 * nine.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

public class LinkInfo implements Serializable {
	public String LinkMan;
	public String LinkManTel;
	public String LinkAddress;
	public String ServiceTime;
	public String ServiceEndTime;
	public String LinkArea;
	public String AreaProvince;
	public String AreaCity;
	public String AreaCounty;

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so a null field prints as 'null' and looks the
		// same as the text "null".
		return "LinkInfo{" +
				"LinkMan='" + LinkMan + '\'' +
				", LinkManTel='" + LinkManTel + '\'' +
				", LinkAddress='" + LinkAddress + '\'' +
				", ServiceTime='" + ServiceTime + '\'' +
				", ServiceEndTime='" + ServiceEndTime + '\'' +
				", LinkArea='" + LinkArea + '\'' +
				", AreaProvince='" + AreaProvince + '\'' +
				", AreaCity='" + AreaCity + '\'' +
				", AreaCounty='" + AreaCounty + '\'' +
				'}';
	}
}
