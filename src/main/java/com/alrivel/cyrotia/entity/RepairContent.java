/*
 * Holds the full content of one repair request behind getters and setters: device, fault, contact,
 * vehicle, service times, links and photos. The setters store values unchanged, null included.
 * About half of the String getters and both list getters turn null into an empty value, so callers
 * of those can skip null checks. The rest return null when the field is unset.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class RepairContent implements Serializable{
	private String EquipmentModel;
	private String FaultDesc;
	private String Contact;
	private String Address;
	private String BestServiceTime;
	private String AppointmentTime;
	private int InstallCount;
	private String CarBrand;
	private String CarType;
	private String TerminalType;
	private String EquipmentSource;
	private String PlatformName;
	private String NewCarBrand;
	private String NewCarType;
	/**
	 * Inside this class, LinkInfo used in an expression refers to this field, while in a type
	 * position such as ArrayList<LinkInfo> it names the element type.
	 */
	private ArrayList<LinkInfo> LinkInfo;
	private String BestServiceEndTime;
	private String FaultBeginTime;
	private ArrayList<CarPhoto> PhotoList;
	private String LinkName1;
	private String Telephone1;
	private String Edition;
	private String EditionExplain;
	private String DescribeContent;
	private String TrainingTime;

	/**
	 * Source has no initializer and no constructor here sets it, so it reads 0 until setSource is
	 * called.
	 */
	private int Source;
	/**
	 * getEquipmentModel, getFaultDesc, getContact and getAddress return the raw field and may
	 * return null.
	 */
	public String getEquipmentModel() {
		return EquipmentModel;
	}
	public void setEquipmentModel(String equipmentModel) {
		EquipmentModel = equipmentModel;
	}
	public String getFaultDesc() {
		return FaultDesc;
	}
	public void setFaultDesc(String faultDesc) {
		FaultDesc = faultDesc;
	}
	public String getContact() {
		return Contact;
	}
	public void setContact(String contact) {
		Contact = contact;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getBestServiceTime() {
		// Returns "" when unset, but the field stays null, so toString still shows null for it.
		if(null == BestServiceTime) return "";
		return BestServiceTime;
	}
	public void setBestServiceTime(String bestServiceTime) {
		BestServiceTime = bestServiceTime;
	}
	/**
	 * Unlike the best-service times, AppointmentTime has no null guard.
	 */
	public String getAppointmentTime() {
		return AppointmentTime;
	}
	public void setAppointmentTime(String appointmentTime) {
		AppointmentTime = appointmentTime;
	}
	/**
	 * InstallCount is an int, so it reads 0 rather than null when never set.
	 */
	public int getInstallCount() {
		return InstallCount;
	}
	public void setInstallCount(int installCount) {
		InstallCount = installCount;
	}
	/**
	 * getCarBrand through getNewCarType return the raw field and may return null.
	 */
	public String getCarBrand() {
		return CarBrand;
	}
	public void setCarBrand(String carBrand) {
		CarBrand = carBrand;
	}
	public String getCarType() {
		return CarType;
	}
	public void setCarType(String carType) {
		CarType = carType;
	}
	public String getTerminalType() {
		return TerminalType;
	}
	public void setTerminalType(String terminalType) {
		TerminalType = terminalType;
	}
	public String getEquipmentSource() {
		return EquipmentSource;
	}
	public void setEquipmentSource(String equipmentSource) {
		EquipmentSource = equipmentSource;
	}
	public String getPlatformName() {
		return PlatformName;
	}
	public void setPlatformName(String platformName) {
		PlatformName = platformName;
	}
	public String getNewCarBrand() {
		return NewCarBrand;
	}
	public void setNewCarBrand(String newCarBrand) {
		NewCarBrand = newCarBrand;
	}
	public String getNewCarType() {
		return NewCarType;
	}
	public void setNewCarType(String newCarType) {
		NewCarType = newCarType;
	}
	public ArrayList<LinkInfo> getLinkInfo() {
		// When the field is null, this hands back a new empty list without storing it, so anything
		// added to that list is lost; call setLinkInfo to attach a list. A set list is returned by
		// reference, so edits to it change this object.
		if(null == LinkInfo) return new ArrayList<>();
		return LinkInfo;
	}
	public void setLinkInfo(ArrayList<LinkInfo> linkInfo) {
		LinkInfo = linkInfo;
	}
	public String getBestServiceEndTime() {
		if(null == BestServiceEndTime) return "";
		return BestServiceEndTime;
	}
	public void setBestServiceEndTime(String bestServiceEndTime) {
		BestServiceEndTime = bestServiceEndTime;
	}
	public String getFaultBeginTime() {
		if(null == FaultBeginTime) return "";
		return FaultBeginTime;
	}
	public void setFaultBeginTime(String faultBeginTime) {
		FaultBeginTime = faultBeginTime;
	}
	public ArrayList<CarPhoto> getPhotoList() {
		// Same rule as getLinkInfo: a null field gives a new, unstored empty list, and a set list
		// comes back by reference.
		if(null == PhotoList) return new ArrayList<>();
		return PhotoList;
	}
	public void setPhotoList(ArrayList<CarPhoto> photoList) {
		PhotoList = photoList;
	}
	/**
	 * From here on, every String getter maps null to "".
	 */
	public String getLinkName1() {
		if(null == LinkName1) return "";
		return LinkName1;
	}
	public void setLinkName1(String linkName1) {
		LinkName1 = linkName1;
	}
	public String getTelephone1() {
		if(null == Telephone1) return "";
		return Telephone1;
	}
	public void setTelephone1(String telephone1) {
		Telephone1 = telephone1;
	}
	public String getEdition() {
		if(null == Edition) return "";
		return Edition;
	}
	public void setEdition(String edition) {
		Edition = edition;
	}
	public String getEditionExplain() {
		if(null == EditionExplain) return "";
		return EditionExplain;
	}
	public void setEditionExplain(String editionExplain) {
		EditionExplain = editionExplain;
	}
	public String getDescribeContent() {
		if(null == DescribeContent) return "";
		return DescribeContent;
	}
	public void setDescribeContent(String describeContent) {
		DescribeContent = describeContent;
	}
	public String getTrainingTime() {
		if(null == TrainingTime) return "";
		return TrainingTime;
	}
	public void setTrainingTime(String trainingTime) {
		TrainingTime = trainingTime;
	}
	public int getSource() {
		return Source;
	}
	public void setSource(int source) {
		Source = source;
	}
	
	/**
	 * Prints raw fields, so unset values show as null even where the getter would return "".
	 * Edition, EditionExplain, DescribeContent, TrainingTime and Source are not included.
	 */
	@Override
	public String toString() {
		return "RepairContent{" +
				"EquipmentModel='" + EquipmentModel + '\'' +
				", FaultDesc='" + FaultDesc + '\'' +
				", Contact='" + Contact + '\'' +
				", Address='" + Address + '\'' +
				", BestServiceTime='" + BestServiceTime + '\'' +
				", AppointmentTime='" + AppointmentTime + '\'' +
				", InstallCount=" + InstallCount +
				", CarBrand='" + CarBrand + '\'' +
				", CarType='" + CarType + '\'' +
				", TerminalType='" + TerminalType + '\'' +
				", EquipmentSource='" + EquipmentSource + '\'' +
				", PlatformName='" + PlatformName + '\'' +
				", NewCarBrand='" + NewCarBrand + '\'' +
				", NewCarType='" + NewCarType + '\'' +
				", LinkInfo=" + LinkInfo +
				", BestServiceEndTime='" + BestServiceEndTime + '\'' +
				", FaultBeginTime='" + FaultBeginTime + '\'' +
				", PhotoList=" + PhotoList +
				", LinkName1='" + LinkName1 + '\'' +
				", Telephone1='" + Telephone1 + '\'' +
				'}';
	}
}
