/*
 * Keeps a result code and a list of BaseData in private fields with getters and setters; with no
 * toString override, printing an instance shows Object's default form.
 */
package com.alrivel.xrcl.net.result;

import com.alrivel.cyrotia.entity.BaseData;

import java.util.ArrayList;

public class GetEnumsResult {
	private int GetEnumsResult;
	private ArrayList<BaseData> baseDatas;
	public int getGetEnumsResult() {
		return GetEnumsResult;
	}
	public void setGetEnumsResult(int getEnumsResult) {
		GetEnumsResult = getEnumsResult;
	}
	public ArrayList<BaseData> getBaseDatas() {
		return baseDatas;
	}
	public void setBaseDatas(ArrayList<BaseData> baseDatas) {
		this.baseDatas = baseDatas;
	}
	
}
