/*
 * Holds the filter, key, paging, operation type and From/To range for one query as public fields.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;


public class QueryInfo implements Serializable {
	
	public String Filter;
	
	public String Key;
	
	public int PageIndex;
	
	public int PageSize;
	
	public int OperType;
	
	public String From;
	public String To;
	
	public QueryInfo(){
		
	}
	/**
	 * Sets only OperType. The no-arg constructor leaves it 0, and every other field starts as null
	 * or 0 either way.
	 */
	public QueryInfo(int operType){
		OperType = operType;
	}
	
	@Override
	public String toString() {
		return "QueryInfo{" + "Filter='" + Filter + '\'' + ", Key='" + Key + '\'' + ", PageIndex=" + PageIndex + ", PageSize=" + PageSize + ", OperType=" + OperType + ", From='" + From + '\'' + ", To='" + To + '\'' + '}';
	}
}
