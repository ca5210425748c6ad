/*
 * Holds one car of the older screens: identity, owner company and driver, service data, and the
 * latest position and status readings. Every setter stores its value as given with no check, so
 * unset numbers stay 0 and unset strings stay null. It implements Serializable, so a whole Car can
 * be written out by standard Java serialization.
 */
package com.lanlevio.db;

/** A car of the older screens, as stored in the provider's car table (see ContentValuesUtil) and read from the GPS answers. */
public class Car implements java.io.Serializable {

	/**
	 * Row id in the provider's car table; BusMainActivity passes it to UpdateCar to write a new
	 * position into that row.
	 */
	private long id;
	private int carID;
	private String carBrand;
	private String carGroup;
	private String carType;
	private String carTypeName;
	/**
	 * BusMainActivity keys its SparseArray by this value to match GPS answers to listed cars, so
	 * two listed cars with the same SOID leave only the last one matched.
	 */
	private int soID;
	private String serivceDate;
	private String carVIN;
	private int companyID;
	private String companyName;
	private String deptName;
	private String driverName;
	private String driverMobile;
	private String carPhoto;
	/**
	 * Kept as text; saveCars stores String.valueOf of the answer's weight in the table.
	 */
	private String carWeight;
	private String model;
	/**
	 * Latitude and longitude stay 0 until set.
	 */
	private double lat;
	private double lng;
	/**
	 * The stored column runs the other way: saveCars writes 0 for a monitored car and 1 otherwise.
	 */
	private boolean monitor;
	private int speed;
	private int direction;
	/**
	 * Text address of the last position; BusMainActivity refuses to hand a car whose location is
	 * empty to the map or history tab.
	 */
	private String location;
	private String remark;
	private String selfNum;
	private String editTime;
	private int byLock;
	/**
	 * BusMainActivity treats 0 and 2 as halted for arrears and then offers no monitoring or track.
	 */
	private int serviceState;
	private int ACCStatus;
	private String accTime;
	private int inStatus1;
	private float oil;
	private float oilBox;
	private String temperture1;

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

	public void setCarGroup(String carGroup) {
		this.carGroup = carGroup;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	/**
	 * The value BusMainActivity collects from the listed cars to ask for their latest GPS
	 * positions.
	 */
	public int getSoID() {
		return soID;
	}

	public void setSoID(int soID) {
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

	public int getCompanyID() {
		return companyID;
	}

	public void setCompanyID(int companyID) {
		this.companyID = companyID;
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

	public String getDriverMobile() {
		return driverMobile;
	}

	public void setDriverMobile(String driverMobile) {
		this.driverMobile = driverMobile;
	}

	public String getCarPhoto() {
		return carPhoto;
	}

	public void setCarPhoto(String carPhoto) {
		this.carPhoto = carPhoto;
	}

	public void setCarWeight(String carWeight) {
		this.carWeight = carWeight;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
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

	/**
	 * May be null or empty before any position is known, so callers test it with
	 * TextUtils.isEmpty.
	 */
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

	/**
	 * Read as a plain number; only 0 and 2 are treated specially by the cars tab, any other value
	 * counts as in service.
	 */
	public int getServiceState() {
		return serviceState;
	}

	public void setServiceState(int serviceState) {
		this.serviceState = serviceState;
	}

	public int getACCStatus() {
		return ACCStatus;
	}

	public void setACCStatus(int ACCStatus) {
		this.ACCStatus = ACCStatus;
	}

	public String getAccTime() {
		return accTime;
	}

	public void setAccTime(String accTime) {
		this.accTime = accTime;
	}

	public int getInStatus1() {
		return inStatus1;
	}

	public void setInStatus1(int inStatus1) {
		this.inStatus1 = inStatus1;
	}

	public float getOil() {
		return oil;
	}

	public void setOil(float oil) {
		this.oil = oil;
	}

	public float getOilBox() {
		return oilBox;
	}

	public void setOilBox(float oilBox) {
		this.oilBox = oilBox;
	}

	public String getTemperture1() {
		return temperture1;
	}

	public void setTemperture1(String temperture1) {
		this.temperture1 = temperture1;
	}

}
