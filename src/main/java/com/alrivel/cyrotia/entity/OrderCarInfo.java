/*
 * Carries a service order's car, department, service state and money figures as public fields with
 * no accessors or checks; toString prints all ten fields in declaration order.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;


public class OrderCarInfo implements Serializable {
	
	public String SoID;
	
	public String CarBrand;
	
	public String DeptName;
	
	public String ServiceState;
	
	public String ServiceDate;
	
	public String MTName;
	
	/**
	 * The three money fields are doubles that start at 0.0, while MoneyDate and ServiceDate stay
	 * raw strings.
	 */
	public double ArrearMoney;
	
	public double MTFee;
	
	public double Rebate;
	
	public String MoneyDate;

	@Override
	public String toString() {
		return "OrderCarInfo [SoID=" + SoID + ", CarBrand=" + CarBrand + ", DeptName=" + DeptName + ", ServiceState=" + ServiceState + ", ServiceDate=" + ServiceDate + ", MTName=" + MTName
				+ ", ArrearMoney=" + ArrearMoney + ", MTFee=" + MTFee + ", Rebate=" + Rebate + ", MoneyDate=" + MoneyDate + "]";
	}
	
}
