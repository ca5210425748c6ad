/*
 * Holds a person's name, ids, sex, mobile and company and department links, each link kept both as
 * an int id and as an object.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;


public class Person implements Serializable {
	
	public String Name;
	
	/**
	 * PersonID is a boxed Integer, so it may be null, unlike the int ids.
	 */
	public Integer PersonID;
	
	public int CompanyID;
	
	public Company Company;
	
	public int DeptID;
	
	public Dept Dept;
	
	public int Sex;
	
	public String Mobile;

	@Override
	public String toString() {
		return "Person [Company=" + Company + ", CompanyID=" + CompanyID + ", Dept=" + Dept + ", DeptID=" + DeptID + ", Mobile=" + Mobile + ", Name=" + Name + ", PersonID=" + PersonID + ", Sex="
				+ Sex + "]";
	}
	
}
