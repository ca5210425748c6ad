/*
 * Holds one operation log entry in private fields behind getters and setters that store values
 * unchanged.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class OperateRecord implements Serializable{

	private String OperName;
	private String OperTime;
	
	/**
	 * OperType is free text, while Type below is an int code; the two are separate fields.
	 */
	private String OperType;
	private String Content;
	
	/**
	 * An unset Type reads as 0, the same as the first code, so a record cannot show that it was
	 * never set.
	 */
	private int Type;//0表示待办，1表示未处理，2表示已处理

	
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
        return "OperateRecord [OperType=" + OperType + ", Content=" + Content + ", Type=" + Type + ", OperName="
                + OperName + ", OperTime=" + OperTime + "]";
    }
	
}
