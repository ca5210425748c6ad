/*
 * Holds the service details of a job as a serializable bean. These cover delivery time, type and
 * info, a charge item and amount, the SIM number, install position, wiring, a new brand and type,
 * and two photo lists. Setters store values as given. Only getAccept and getPhotos turn null into
 * an empty value, so the other getters, including getCarPhotos, can return null.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务内容
 */
public class ServiceContent implements Serializable{

	/**
	 * 交付时间
	 */
	private String DeliverTime;
	/**
	 * 移交类型
	 */
	private String DeliverType;
	/**
	 * 交付信息
	 */
	private String DeliverInfo;
	/**
	 * 收费项
	 */
	private String ChargingItem;
	/**
	 * 费用金额
	 */
	private double ChargeAmount;
	/**
	 * 车辆主动安全辅助状态识别
	 */
	private String Identification;
	/**
	 * SIM卡号
	 */
	private String SIMNumber;
	
	/**
	 * 设备安装位置
	 */
	private String InstallPosition;
	/**
	 *  线材走向
	 */
	private String WireWay;
	/**
	 * 新品牌
	 */
	private String NewCarBrand;
	/**
	 * 车辆类型
	 */
	private String NewCarType;
	/**
	 * 车辆照片
	 */
	private ArrayList<CarPhoto> CarPhotos;

	private String Accept;

	private ArrayList<CarPhoto> Photos;

	public String getDeliverTime() {
		return DeliverTime;
	}
	public void setDeliverTime(String deliverTime) {
		DeliverTime = deliverTime;
	}
	public String getDeliverType() {
		return DeliverType;
	}
	public void setDeliverType(String deliverType) {
		DeliverType = deliverType;
	}
	public String getDeliverInfo() {
		return DeliverInfo;
	}
	public void setDeliverInfo(String deliverInfo) {
		DeliverInfo = deliverInfo;
	}
	public String getChargingItem() {
		return ChargingItem;
	}
	public void setChargingItem(String chargingItem) {
		ChargingItem = chargingItem;
	}
	/**
	 * ChargeAmount is a double, so an unset amount reads as 0.0.
	 */
	public double getChargeAmount() {
		return ChargeAmount;
	}
	public void setChargeAmount(double chargeAmount) {
		ChargeAmount = chargeAmount;
	}
	public String getIdentification() {
		return Identification;
	}
	public void setIdentification(String identification) {
		Identification = identification;
	}
	public String getSIMNumber() {
		return SIMNumber;
	}
	public void setSIMNumber(String sIMNumber) {
		SIMNumber = sIMNumber;
	}
	public String getInstallPosition() {
		return InstallPosition;
	}
	public void setInstallPosition(String installPosition) {
		InstallPosition = installPosition;
	}
	public String getWireWay() {
		return WireWay;
	}
	public void setWireWay(String wireWay) {
		WireWay = wireWay;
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
	/**
	 * Unlike getPhotos, this returns the field as it is, so it is null until setCarPhotos runs.
	 */
	public ArrayList<CarPhoto> getCarPhotos() {
		return CarPhotos;
	}
	public void setCarPhotos(ArrayList<CarPhoto> carPhotos) {
		CarPhotos = carPhotos;
	}

	/**
	 * A null Accept reads as an empty String, while the field itself stays null.
	 */
	public String getAccept() {
		if(Accept == null){
			return "";
		}
		return Accept;
	}

	public void setAccept(String accept) {
		Accept = accept;
	}

	/**
	 * A null field gives a new empty ArrayList that is not stored, so items added to it are not
	 * kept. After setPhotos, this getter returns that same list object.
	 */
	public ArrayList<CarPhoto> getPhotos() {
		if(Photos == null){
			return new ArrayList<>();
		}
		return Photos;
	}

	public void setPhotos(ArrayList<CarPhoto> photos) {
		Photos = photos;
	}

	/**
	 * Prints the fields through CarPhotos, reading them raw. Accept and Photos do not appear.
	 */
	@Override
	public String toString() {
		return "ServiceContent [DeliverTime=" + DeliverTime + ", DeliverType=" + DeliverType + ", DeliverInfo="
				+ DeliverInfo + ", ChargingItem=" + ChargingItem + ", ChargeAmount=" + ChargeAmount + ", Identification="
				+ Identification + ", SIMNumber=" + SIMNumber + ", InstallPosition=" + InstallPosition + ", WireWay="
				+ WireWay + ", NewCarBrand=" + NewCarBrand + ", NewCarType=" + NewCarType + ", CarPhotos=" + CarPhotos
				+ "]";
	}
	
}
