/*
 * Groups one repair record: ids, a numeric type and status with their text forms, car brand,
 * duration, latest update and phone. It also holds a nested RepairContent, ServiceContent,
 * JudgeInfo and a list of OperateRecord entries. Setters store values unchanged, and only the two
 * text-form getters map null to "".
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RepairContentInfo implements Serializable{
	/**
	 * RepairType and RepairTypeStr, like RepairStatus and RepairStatusStr, are set separately;
	 * nothing here derives the text from the number or keeps the pair in step.
	 */
	private int RepairID;
	private int RepairType;
	private String RepairTypeStr;
	private int RepairStatus;
	
	private String RepairStatusStr;
	
	private String CarBrand;
	
	private String TimeLength;
	
	private String LatestDynamic;
	
	private String Phone;
	
	/**
	 * The three nested objects start as null, and their getters return null until they are set.
	 */
	private RepairContent repairContent;
	
	private ServiceContent serviceContent;
	
	private JudgeInfo judgeInfo;
	
	private ArrayList<OperateRecord> OperateRecords;
	
	public int getRepairID() {
		return RepairID;
	}
	public void setRepairID(int repairID) {
		RepairID = repairID;
	}
	public int getRepairType() {
		return RepairType;
	}
	public void setRepairType(int repairType) {
		RepairType = repairType;
	}
	public int getRepairStatus() {
		return RepairStatus;
	}
	public void setRepairStatus(int repairStatus) {
		RepairStatus = repairStatus;
	}
	public String getCarBrand() {
		return CarBrand;
	}
	public void setCarBrand(String carBrand) {
		CarBrand = carBrand;
	}
	public String getTimeLength() {
		return TimeLength;
	}
	public void setTimeLength(String timeLength) {
		TimeLength = timeLength;
	}
	public String getLatestDynamic() {
		return LatestDynamic;
	}
	public void setLatestDynamic(String latestDynamic) {
		LatestDynamic = latestDynamic;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public RepairContent getRepairContent() {
		return repairContent;
	}
	public void setRepairContent(RepairContent repairContent) {
		this.repairContent = repairContent;
	}
	public ServiceContent getServiceContent() {
		return serviceContent;
	}
	public void setServiceContent(ServiceContent serviceContent) {
		this.serviceContent = serviceContent;
	}
	public JudgeInfo getJudgeInfo() {
		return judgeInfo;
	}
	public void setJudgeInfo(JudgeInfo judgeInfo) {
		this.judgeInfo = judgeInfo;
	}
	
	/**
	 * Unlike the list getters in RepairContent, this returns the field as is, so callers get null
	 * when no records were set.
	 */
	public ArrayList<OperateRecord> getOperateRecords() {
		return OperateRecords;
	}
	public void setOperateRecords(ArrayList<OperateRecord> operateRecords) {
		OperateRecords = operateRecords;
	}
	
	public String getRepairTypeStr() {
		if(null == RepairTypeStr) return "";
		return RepairTypeStr;
	}
	public void setRepairTypeStr(String repairTypeStr) {
		RepairTypeStr = repairTypeStr;
	}
	
	public String getRepairStatusStr() {
		if(null == RepairStatusStr) return "";
		return RepairStatusStr;
	}
	public void setRepairStatusStr(String repairStatusStr) {
		RepairStatusStr = repairStatusStr;
	}
	
	/**
	 * Leaves out RepairTypeStr and RepairStatusStr. The nested objects and the record list print
	 * through their own toString, so any that are unset show as null.
	 */
	@Override
	public String toString() {
		return "RepairContentInfo [RepairID=" + RepairID + ", RepairType=" + RepairType + ", RepairStatus=" + RepairStatus + ", CarBrand=" + CarBrand + ", TimeLength=" + TimeLength + ", LatestDynamic="
				+ LatestDynamic + ", Phone=" + Phone + ", repairContent=" + repairContent + ", serviceContent=" + serviceContent + ", judgeInfo=" + judgeInfo + ", OperateRecords=" + OperateRecords + "]";
	}
}
