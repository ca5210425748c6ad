/*
 * Carries an order's content, amount, reduction, payment and author details as public fields, with
 * the address held as a nested AddressInfo.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;


public class OrderContentInfo implements Serializable {
	
	public String Content;
	
	public double Amount;
	
	public String DerateContent;
	
	public double Derate;
	
	public int PayType;
	
	public String PayTime;
	
	public String FinishTime;
	
	public String PayUser;
	
	public String AddUser;
	
	public int AddUserID;
	
	public String AddTime;
	
	public String PayTypeText;
	
	public AddressInfo Address;
	
	public double AccountAmount;

	/**
	 * Prints nine of the fourteen fields: PayUser, AddUser, AddUserID, PayTypeText and
	 * AccountAmount are left out, and Address appears through its own toString.
	 */
	@Override
	public String toString() {
		return "OrderContentInfo [Content=" + Content + ", Amount=" + Amount + ", DerateContent=" + DerateContent + ", Derate=" + Derate + ", PayType=" + PayType + ", Address=" + Address
				+ ", AddTime=" + AddTime + ", PayTime=" + PayTime + ", FinishTime=" + FinishTime + "]";
	}
	
}
