/*
 * Holds the fields of one repair order as a serializable bean, with a getter and setter for each
 * field. The fields down to repairCarInfo come back exactly as stored, so an unset int reads as 0
 * and an unset String as null. The later fields behave differently: their getters turn null into
 * an empty String or a new empty list, so callers reading them never get null. It nests a
 * RepairCarInfo and holds lists of LinkInfo and MaintainCarPhoto. Its toString prints only the
 * first group of fields.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 维修单信息
 */
public class RepairFormInfo implements Serializable{

	/**
	 * 维修ID
	 */
	private int RepairID;
	/**
	 * 维修类型
	 */
	private int RepairType;
	/**
	 * 联系人
	 */
	private String LinkName;
	/**
	 * 联系电话
	 */
	private String Telephone;
	/**
	 * 安装地点
	 */
	private String Address;
	/**
	 * 安装数量
	 */
	private int InstallCount;
	/**
	 * 车辆类型
	 */
	private int CarType;
	/**
	 * 终端类型
	 */
	private String TerminalType;
	/**
	 * 设备来源
	 */
	private int EquipmentSource;
	/**
	 * SIM卡来源
	 */
	private int SIMSource;
	/**
	 * 用户平台
	 */
	private String Platform;
	/**
	 * 上门时间
	 */
	private String BestServiceTime;
	/**
	 * 备注说明
	 */
	private String Remark;
	/**
	 * 车牌号
	 */
	private String CarNumber;
	/**
	 * 故障描述
	 */
	private String FaultDesc;
	/**
	 * 注意事项
	 */
	private String AttentionDec;
	/**
	 * 新车牌号
	 */
	private String NewCarNumber;
	/**
	 * 维保车辆信息
	 */
	private RepairCarInfo repairCarInfo;
	/**
	 * 通知人
	 */
	private List<LinkInfo> LinkInfo;
	/**
	 * 上门结束时间
	 */
	private String BestServiceEndTime;
	/** 故障开始时间 */
	private String FaultBeginTime;
	/**
	 * 维护车辆照片
	 */
	private ArrayList<MaintainCarPhoto> PhotoList;
	
	/**
	 * 其他联系人
	 */
	private String LinkName1;
	/**
	 * 其他联系人电话
	 */
	private String Telephone1;
	/**
	 * 版本
	 */
	private String Edition;

	/**
	 * 版本的说明
	 */
	private String EditionExplain;

	/**
	 * 描述
	 */
	private String DescribeContent;

	/**
	 * 培训时间
	 */
	private String TrainingTime;
	
	
	/**
	 * The getters and setters from here to getRepairCarInfo pass values through unchanged, and
	 * none of them checks for null or for a valid range.
	 */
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
	public String getLinkName() {
		return LinkName;
	}
	public void setLinkName(String linkName) {
		LinkName = linkName;
	}
	public String getTelephone() {
		return Telephone;
	}
	public void setTelephone(String telephone) {
		Telephone = telephone;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public int getInstallCount() {
		return InstallCount;
	}
	public void setInstallCount(int installCount) {
		InstallCount = installCount;
	}
	public int getCarType() {
		return CarType;
	}
	public void setCarType(int carType) {
		CarType = carType;
	}
	public String getTerminalType() {
		return TerminalType;
	}
	public void setTerminalType(String terminalType) {
		TerminalType = terminalType;
	}
	public int getEquipmentSource() {
		return EquipmentSource;
	}
	public void setEquipmentSource(int equipmentSource) {
		EquipmentSource = equipmentSource;
	}
	public int getSIMSource() {
		return SIMSource;
	}
	/**
	 * The parameter is named sIMSource, but it writes the int to SIMSource exactly as given.
	 */
	public void setSIMSource(int sIMSource) {
		SIMSource = sIMSource;
	}
	public String getPlatform() {
		return Platform;
	}
	public void setPlatform(String platform) {
		Platform = platform;
	}
	public String getBestServiceTime() {
		return BestServiceTime;
	}
	public void setBestServiceTime(String bestServiceTime) {
		BestServiceTime = bestServiceTime;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getCarNumber() {
		return CarNumber;
	}
	public void setCarNumber(String carNumber) {
		CarNumber = carNumber;
	}
	public String getFaultDesc() {
		return FaultDesc;
	}
	public void setFaultDesc(String faultDesc) {
		FaultDesc = faultDesc;
	}
	public String getAttentionDec() {
		return AttentionDec;
	}
	public void setAttentionDec(String attentionDec) {
		AttentionDec = attentionDec;
	}
	public String getNewCarNumber() {
		return NewCarNumber;
	}
	public void setNewCarNumber(String newCarNumber) {
		NewCarNumber = newCarNumber;
	}
	public RepairCarInfo getRepairCarInfo() {
		return repairCarInfo;
	}
	public void setRepairCarInfo(RepairCarInfo repairCarInfo) {
		this.repairCarInfo = repairCarInfo;
	}
	
	/**
	 * A null field yields a new empty ArrayList that is not stored back. Items added to that
	 * returned list are lost unless setLinkInfo is called with it. After setLinkInfo, the caller's
	 * own list is returned and shared.
	 */
	public List<LinkInfo> getLinkInfo() {
		if(LinkInfo == null){
			return new ArrayList<>();
		}
		return LinkInfo;
	}
	public void setLinkInfo(List<LinkInfo> linkInfo) {
		LinkInfo = linkInfo;
	}
	
	/**
	 * A null field reads as an empty String, so callers can concatenate or compare without a null
	 * check. The field itself stays null until a setter assigns it.
	 */
	public String getBestServiceEndTime() {
		if(BestServiceEndTime == null){
			return "";
		}
		
		return BestServiceEndTime;
	}
	public void setBestServiceEndTime(String bestServiceEndTime) {
		BestServiceEndTime = bestServiceEndTime;
	}
	
	public String getFaultBeginTime() {
		if(FaultBeginTime == null){
			return "";
		}
		return FaultBeginTime;
	}
	public void setFaultBeginTime(String faultBeginTime) {
		FaultBeginTime = faultBeginTime;
	}
	
	/**
	 * This follows the same null rule as getLinkInfo. An empty ArrayList is returned but not kept,
	 * while a list set through setPhotoList is returned as the same object.
	 */
	public ArrayList<MaintainCarPhoto> getPhotoList() {
		if(PhotoList == null){
			return new ArrayList<>();
		}
		return PhotoList;
	}
	public void setPhotoList(ArrayList<MaintainCarPhoto> photoList) {
		PhotoList = photoList;
	}
	

	/**
	 * From here down, each String getter maps a null field to an empty String. The setters accept
	 * null and store it unchanged, so the empty value appears only on read.
	 */
	public String getLinkName1() {
		if(LinkName1 == null){
			return "";
		}
		return LinkName1;
	}
	public void setLinkName1(String linkName1) {
		LinkName1 = linkName1;
	}
	
	public String getTelephone1() {
		if(Telephone1 == null){
			return "";
		}
		return Telephone1;
	}
	public void setTelephone1(String telephone1) {
		Telephone1 = telephone1;
	}
	
	public String getEdition() {
		if(Edition == null){
			return "";
		}
		return Edition;
	}
	public void setEdition(String edition) {
		Edition = edition;
	}
	
	public String getEditionExplain() {
		if(EditionExplain == null){
			return "";
		}
		return EditionExplain;
	}
	public void setEditionExplain(String editionExplain) {
		EditionExplain = editionExplain;
	}

	public String getDescribeContent() {
		if(DescribeContent == null){
			return "";
		}
		return DescribeContent;
	}

	public void setDescribeContent(String describeContent) {
		DescribeContent = describeContent;
	}

	public String getTrainingTime() {
		if(TrainingTime == null){
			return "";
		}
		return TrainingTime;
	}
	public void setTrainingTime(String trainingTime) {
		TrainingTime = trainingTime;
	}
	/**
	 * Prints the fields from RepairID through repairCarInfo, reading the raw fields rather than
	 * the getters, so unset Strings show as null. LinkInfo, the photo list and the fields declared
	 * after repairCarInfo are left out.
	 */
	@Override
	public String toString() {
		return "RepairFormInfo [RepairID=" + RepairID + ", RepairType=" + RepairType + ", LinkName=" + LinkName
				+ ", Telephone=" + Telephone + ", Address=" + Address + ", InstallCount=" + InstallCount + ", CarType="
				+ CarType + ", TerminalType=" + TerminalType + ", EquipmentSource=" + EquipmentSource + ", SIMSource="
				+ SIMSource + ", Platform=" + Platform + ", BestServiceTime=" + BestServiceTime + ", Remark=" + Remark
				+ ", CarNumber=" + CarNumber + ", FaultDesc=" + FaultDesc + ", AttentionDec=" + AttentionDec
				+ ", NewCarNumber=" + NewCarNumber + ", repairCarInfo=" + repairCarInfo + "]";
	}




	
}
