/*
 * Holds one car's details and last position as plain fields, each with a getter and a setter and
 * no checks, so any value, including null strings and arrays, is stored as given. It is
 * Serializable with no declared serialVersionUID, so its field set decides the computed serial
 * version. Adding, removing or retyping a field therefore stops older serialized copies from being
 * read back.
 */
package com.alrivel.cyrotia.bean;

/** A car of the older map screens, as stored in the provider's car table and read from the GPS answers. */
public class Car implements java.io.Serializable {

	/**
	 * A long, separate from the int carID; nothing here ties one to the other.
	 */
	private long id;
	private int carID;
	private String carBrand;
	private String carGroup;
	private String carType;
	private String carTypeName;
	private String soID;
	/**
	 * This date and editTime are kept as strings with no parsing, in whatever format the writer
	 * set.
	 */
	private String serivceDate;
	private String carVIN;
	private String companyName;
	private String deptName;
	private String driverName;
	/**
	 * Coordinates that are never set stay 0.0, so a car never given a position reads as lat 0, lng
	 * 0.
	 */
	private double lat;
	private double lng;
	/**
	 * False until setMonitor is called.
	 */
	private boolean monitor;
	/**
	 * Speed and direction are whole numbers, so a fractional source value must be rounded or cut
	 * before it is set.
	 */
	private int speed;
	private int direction;
	private String location;
	private String remark;
	private String selfNum;
	private String editTime;
	/**
	 * byLock and serviceState are ints with no range check here, and both read 0 when never set.
	 */
	private int byLock;
	private int serviceState;
	private double oil;
	private double restOil;
	private int oilBox;
	private int oilDisplayType16;
	private int oilDisplayType64;
	/**
	 * Both arrays are stored and returned as the same reference, so a caller that changes the
	 * array after setTemperture or getTemperture also changes this car's array.
	 */
	private byte[] temperture;
	/**
	 * An int[] beside the byte[] above; each has its own accessors and neither is filled from the
	 * other.
	 */
	private int[] temperture1;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getCarID() {
		return carID;
	}

	public void setCarID(int carID) {
		this.carID = carID;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public String getCarGroup() {
		return carGroup;
	}

	public void setCarGroup(String carGroup) {
		this.carGroup = carGroup;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public String getSoID() {
		return soID;
	}

	public void setSoID(String soID) {
		this.soID = soID;
	}

	public String getSerivceDate() {
		return serivceDate;
	}

	public void setSerivceDate(String serivceDate) {
		this.serivceDate = serivceDate;
	}

	public String getCarVIN() {
		return carVIN;
	}

	public void setCarVIN(String carVIN) {
		this.carVIN = carVIN;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public boolean isMonitor() {
		return monitor;
	}

	public void setMonitor(boolean monitor) {
		this.monitor = monitor;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSelfNum() {
		return selfNum;
	}

	public void setSelfNum(String selfNum) {
		this.selfNum = selfNum;
	}

	public String getEditTime() {
		return editTime;
	}

	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}

	public int getByLock() {
		return byLock;
	}

	public void setByLock(int byLock) {
		this.byLock = byLock;
	}

	public int getServiceState() {
		return serviceState;
	}

	public void setServiceState(int serviceState) {
		this.serviceState = serviceState;
	}

	public double getOil() {
		return oil;
	}

	public void setOil(double oil) {
		this.oil = oil;
	}

	public double getRestOil() {
		return restOil;
	}

	public void setRestOil(double restOil) {
		this.restOil = restOil;
	}

	public int getOilBox() {
		return oilBox;
	}

	public void setOilBox(int oilBox) {
		this.oilBox = oilBox;
	}

	public int getOilDisplayType16() {
		return oilDisplayType16;
	}

	public void setOilDisplayType16(int oilDisplayType16) {
		this.oilDisplayType16 = oilDisplayType16;
	}

	public int getOilDisplayType64() {
		return oilDisplayType64;
	}

	public void setOilDisplayType64(int oilDisplayType64) {
		this.oilDisplayType64 = oilDisplayType64;
	}

	public byte[] getTemperture() {
		return temperture;
	}

	public void setTemperture(byte[] temperture) {
		this.temperture = temperture;
	}

	public int[] getTemperture1() {
		return temperture1;
	}

	public void setTemperture1(int[] temperture1) {
		this.temperture1 = temperture1;
	}
}
