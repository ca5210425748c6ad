/*
 * Holds flags, counts, paging values and a list of nested Address entries, with no toString
 * override.
 */
package com.alrivel.cyrotia.net.result;

import java.util.List;

public class GetSTAddressListResult {
	public boolean Go;
	public String Info;
	/**
	 * ErrCode has package access, unlike the other fields, so only code in this package can reach
	 * it directly.
	 */
	int ErrCode;
	public double dSum;
	public boolean Suc;
	public String GUID;
	public long Times;
	public List<Address> Data;
	public List<String> PowerOpt;
	public int Page;
	public double SumValue;
	public int total;
	public int SumCount;


	public static class Address {
		public int ID;
		public String Address;
	}

}
