/*
 * Holds one operation record in five private fields behind plain getters and setters that store
 * and return values unchanged, nulls included; toString prints all five fields.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;


public class OperateRecord implements Serializable {
	
	private String OperType;
	
	private String Content;
	
	/**
	 * Type is the only int field, so it reads 0 until set, while the four Strings start as null.
	 */
	private int Type;
	
	private String OperName;
	
	/**
	 * OperTime is a plain String; nothing here parses it or checks its format.
	 */
	private String OperTime;

	public String getOperType() {
		return OperType;
	}

	public void setOperType(String operType) {
		OperType = operType;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getOperName() {
		return OperName;
	}

	public void setOperName(String operName) {
		OperName = operName;
	}

	public String getOperTime() {
		return OperTime;
	}

	public void setOperTime(String operTime) {
		OperTime = operTime;
	}

	@Override
	public String toString() {
		return "OperateRecord [OperType=" + OperType + ", Content=" + Content + ", Type=" + Type + ", OperName=" + OperName + ", OperTime=" + OperTime + "]";
	}

	
	
}
