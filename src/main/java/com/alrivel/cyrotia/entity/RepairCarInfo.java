/*
 * Carries one vehicle's service fields as six strings and implements Android's Parcelable so an
 * instance can travel between components in a Parcel. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;


public class RepairCarInfo implements Parcelable {
	private String CarNumber;
	private String ServiceStatus;
	private String ServiceTime;
	private String Identification;
	private String ServiceNum;
	private String IsRepair;

	/**
	 * Reads must follow the order that writeToParcel uses. Since all six fields are Strings,
	 * swapping two lines here or there would silently put values into the wrong fields rather than
	 * fail.
	 */
	public RepairCarInfo(Parcel in) {
		CarNumber = in.readString();
		ServiceStatus = in.readString();
		ServiceTime = in.readString();
		Identification = in.readString();
		ServiceNum = in.readString();
		IsRepair = in.readString();
	}

	/**
	 * Leaves every field null; values then come through the setters.
	 */
	public RepairCarInfo() {

	}

	public String getCarNumber() {
		return CarNumber;
	}

	public void setCarNumber(String carNumber) {
		CarNumber = carNumber;
	}

	public String getServiceStatus() {
		return ServiceStatus;
	}

	public void setServiceStatus(String serviceStatus) {
		ServiceStatus = serviceStatus;
	}

	public String getServiceTime() {
		return ServiceTime;
	}

	public void setServiceTime(String serviceTime) {
		ServiceTime = serviceTime;
	}

	public String getIdentification() {
		return Identification;
	}

	public void setIdentification(String identification) {
		Identification = identification;
	}

	public String getServiceNum() {
		return ServiceNum;
	}

	public void setServiceNum(String serviceNum) {
		ServiceNum = serviceNum;
	}

	public String getIsRepair() {
		return IsRepair;
	}

	public void setIsRepair(String isRepair) {
		IsRepair = isRepair;
	}

	@Override
	public String toString() {
		return "RepairCarInfo [CarNumber=" + CarNumber + ", ServiceStatus="
				+ ServiceStatus + ", ServiceTime=" + ServiceTime
				+ ", Identification=" + Identification + ", ServiceNum="
				+ ServiceNum + ", IsRepair=" + IsRepair + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(CarNumber);
		dest.writeString(ServiceStatus);
		dest.writeString(ServiceTime);
		dest.writeString(Identification);
		dest.writeString(ServiceNum);
		dest.writeString(IsRepair);
	}

	/**
	 * Returns 0 because no file descriptors are written into the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android requires this public static CREATOR field to rebuild instances from a Parcel.
	 * newArray returns an array of nulls of the given size.
	 */
	public static final Creator<RepairCarInfo> CREATOR = new Creator<RepairCarInfo>() {
		@Override
		public RepairCarInfo createFromParcel(Parcel source) {
			return new RepairCarInfo(source);
		}

		@Override
		public RepairCarInfo[] newArray(int size) {
			return new RepairCarInfo[size];
		}
	};
}
