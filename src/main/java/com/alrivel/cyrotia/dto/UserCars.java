/*
 * Holds a serializable tree of plain data: an outer holder with an array of per-car records and an
 * int return value. Each record can nest one company object, one department object and one
 * latest-GPS snapshot. Values go in and come out only through setters and getters. No method
 * validates or converts a value except getDriverID and getGroupID, which turn null into 0. Each
 * toString calls the toString of the objects it contains, so printing the holder prints every
 * record, its nested objects and the contents of their arrays.
 */
package com.alrivel.cyrotia.dto;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Outer holder whose state is the record array and intReturn declared near the end of the class.
 * The nested classes are static, so a record can be built and serialized without an enclosing
 * UserCars instance.
 */
public class UserCars implements Serializable
{
	/**
	 * One element of the holder's array. It mixes boxed Integer fields (CarID, DriverID, GroupID),
	 * which stay null until set, with primitive ints (CarType, DeptID, ServiceState), which read
	 * as 0 until set.
	 */
	public static class GetCarsResult implements Serializable
	{
		/**
		 * Java serialization checks this explicit value against the one in the stream, so changing
		 * it makes previously serialized records fail to deserialize with InvalidClassException;
		 * the same holds for every serialVersionUID here.
		 */
		private static final long serialVersionUID = -9072827461288260125L;

		/**
		 * Its int CompanyID is separate from the record's String CompanyID and CompanyName fields.
		 * No code copies one into the other, so the two may disagree.
		 */
		public static class Company implements Serializable
		{
			private static final long serialVersionUID = 9150444179707591216L;
			private int CompanyID;
			private String Name;
			public int getCompanyID() {
				return this.CompanyID;
			}
			
			public void setCompanyID(int companyID) {
				this.CompanyID = companyID;
			}
			public String getName() {
				return this.Name;
			}
			public void setName(String name) {
				this.Name = name;
			}
			@Override
			public String toString() {
				return "Company [CompanyID=" + CompanyID + ", Name=" + Name
						+ "]";
			}
			
		}
		
		/**
		 * The same applies here: this object's ID and Name are separate from the record's DeptID
		 * and DeptName fields.
		 */
		public static class Dept implements Serializable
		{
			private static final long serialVersionUID = -9096284547422561530L;
			private int CompanyID;
			private int ID;
			private String Name;
			public int getCompanyID() {
				return this.CompanyID;
			}
			public void setCompanyID(int companyID) {
				this.CompanyID = companyID;
			}
			public int getID() {
				return this.ID;
			}
			public void setID(int id) {
				this.ID = id;
			}
			public String getName() {
				return this.Name;
			}
			public void setName(String name) {
				this.Name = name;
			}
			@Override
			public String toString() {
				return "Dept [CompanyID=" + CompanyID + ", ID=" + ID + ", Name="
						+ Name + "]";
			}
			
		}
	
		
		/**
		 * The four array fields are stored and returned by reference. The setters assign the
		 * caller's array and the getters hand back the same array, so later edits to it through
		 * either side change this snapshot's contents.
		 */
		public static class LastGPS implements Serializable
		{
			private static final long serialVersionUID = -2136717060694148890L;
			
			private byte[] ACCTime;
			private int InStatus1;
			private int InStatus2;
			private int MoveNo;
			private int SOID;
			private int TmlStatus1;
			private int TmlStatus2;
			private int WarnFlag1;
			private int WarnFlag2;
			private int alldis;
			private byte[] bExtend;
			private int byLock;
			private int direction;
			private int gpsHeight;
			private double[] gpstm;
			private int latitude;
			private int longitude;
			private int oil;
			private int resver2;
			private int smsID1;
			private int smsID2;
			private int speed;
			private double[] temperture;
			public byte[] getACCTime() {
				return this.ACCTime;
			}
			public void setACCTime(byte[] accTime) {
				this.ACCTime = accTime;
			}
			
			public int getInStatus1()
			{
				return InStatus1;
			}
			public void setInStatus1(int inStatus1)
			{
				InStatus1 = inStatus1;
			}
			public int getInStatus2()
			{
				return InStatus2;
			}
			public void setInStatus2(int inStatus2)
			{
				InStatus2 = inStatus2;
			}
			public int getMoveNo()
			{
				return MoveNo;
			}
			public void setMoveNo(int moveNo)
			{
				MoveNo = moveNo;
			}
			public int getSOID()
			{
				return SOID;
			}
			public void setSOID(int sOID)
			{
				SOID = sOID;
			}
			public int getTmlStatus1()
			{
				return TmlStatus1;
			}
			public void setTmlStatus1(int tmlStatus1)
			{
				TmlStatus1 = tmlStatus1;
			}
			public int getTmlStatus2()
			{
				return TmlStatus2;
			}
			public void setTmlStatus2(int tmlStatus2)
			{
				TmlStatus2 = tmlStatus2;
			}
			public int getWarnFlag1()
			{
				return WarnFlag1;
			}
			public void setWarnFlag1(int warnFlag1)
			{
				WarnFlag1 = warnFlag1;
			}
			public int getWarnFlag2()
			{
				return WarnFlag2;
			}
			public void setWarnFlag2(int warnFlag2)
			{
				WarnFlag2 = warnFlag2;
			}
			public int getAlldis()
			{
				return alldis;
			}
			public void setAlldis(int alldis)
			{
				this.alldis = alldis;
			}
			public byte[] getbExtend()
			{
				return bExtend;
			}
			public void setbExtend(byte[] bExtend)
			{
				this.bExtend = bExtend;
			}
			public int getByLock()
			{
				return byLock;
			}
			public void setByLock(int byLock)
			{
				this.byLock = byLock;
			}
			public int getDirection()
			{
				return direction;
			}
			public void setDirection(int direction)
			{
				this.direction = direction;
			}
			public int getGpsHeight()
			{
				return gpsHeight;
			}
			public void setGpsHeight(int gpsHeight)
			{
				this.gpsHeight = gpsHeight;
			}
			public double[] getGpstm()
			{
				return gpstm;
			}
			public void setGpstm(double[] gpstm)
			{
				this.gpstm = gpstm;
			}
			public double[] getTemperture()
			{
				return temperture;
			}
			public void setTemperture(double[] temperture)
			{
				this.temperture = temperture;
			}
			public int getLatitude()
			{
				return latitude;
			}
			public void setLatitude(int latitude)
			{
				this.latitude = latitude;
			}
			public int getLongitude()
			{
				return longitude;
			}
			public void setLongitude(int longitude)
			{
				this.longitude = longitude;
			}
			public int getOil()
			{
				return oil;
			}
			public void setOil(int oil)
			{
				this.oil = oil;
			}
			public int getResver2()
			{
				return resver2;
			}
			public void setResver2(int resver2)
			{
				this.resver2 = resver2;
			}
			public int getSmsID1()
			{
				return smsID1;
			}
			public void setSmsID1(int smsID1)
			{
				this.smsID1 = smsID1;
			}
			public int getSmsID2()
			{
				return smsID2;
			}
			public void setSmsID2(int smsID2)
			{
				this.smsID2 = smsID2;
			}
			public int getSpeed()
			{
				return speed;
			}
			public void setSpeed(int speed)
			{
				this.speed = speed;
			}
			@Override
			public String toString() {
				// Arrays.toString prints array contents, for example [1, 2] for a two-element byte
				// array, rather than an identity hash. A null array prints as "null", so this
				// never throws on unset arrays. InStatus1 is printed ahead of ACCTime, unlike the
				// field order.
				return "LastGPS [InStatus1=" + InStatus1 + ",ACCTime=" + Arrays.toString(ACCTime) + ", InStatus2="
						+ InStatus2 + ", MoveNo=" + MoveNo + ", SOID=" + SOID
						+ ", TmlStatus1=" + TmlStatus1 + ", TmlStatus2="
						+ TmlStatus2 + ", WarnFlag1=" + WarnFlag1
						+ ", WarnFlag2=" + WarnFlag2 + ", alldis=" + alldis
						+ ", bExtend=" + Arrays.toString(bExtend) + ", byLock="
						+ byLock + ", direction=" + direction + ", gpsHeight="
						+ gpsHeight + ", gpstm=" + Arrays.toString(gpstm)
						+ ", latitude=" + latitude + ", longitude=" + longitude
						+ ", oil=" + oil + ", resver2=" + resver2 + ", smsID1="
						+ smsID1 + ", smsID2=" + smsID2 + ", speed=" + speed
						+ ", temperture=" + Arrays.toString(temperture) + "]";
			}
			
			
		}
		
		private String CarBrand;
		private String CarColor;
		private String CarGroup;
		/**
		 * getCarID returns this Integer as is, so callers can receive null, whereas getDriverID
		 * and getGroupID return 0 in that case.
		 */
		private Integer CarID;   //车辆id
		private String CarOwner;
		private int CarType;
		private String CarTypeName; // 车型号
		private String CarVIN;
		/**
		 * A field may share its name with a nested type because Java decides from context which
		 * one is meant. Here Company names the field in expressions such as this.Company, and the
		 * type in declarations.
		 */
		private Company Company;
		private String CompanyID;
		private String CompanyName;
		private String CreateTime;
		private String ServiceDate;  //服务到期时间

		private Dept Dept;
		private LastGPS LastGPS;
		private int DeptID;
		private String DeptName;

		private String DriveCard;
		private Integer DriverID;
		private String DriverName;

		private String EditTime;
		private String EngineNum;
		private Integer GroupID;
		private String Model;
		private String Remark;
		private String SelfNum;
		private String SOID;

		/**
		 * String concatenation prints a null field or nested object as "null" and otherwise calls
		 * the nested object's toString. A record with no company, department or GPS still prints
		 * without an exception.
		 */
		@Override
		public String toString() {
			return "GetCarsResult [CarBrand=" + CarBrand + ", CarColor="
					+ CarColor + ", CarGroup=" + CarGroup + ", CarID=" + CarID + ", CarOwner="
					+ CarOwner + ", CarType=" + CarType + ", CarTypeName="
					+ CarTypeName + ", CarVIN=" + CarVIN + ", Company="
					+ Company + ", CompanyID=" + CompanyID + ", CompanyName="
					+ CompanyName + ", CreateTime=" + CreateTime + ", ServiceDate=" + ServiceDate
					+ ", Dept=" + Dept + ", LastGPS=" + LastGPS + ", DeptID=" + DeptID
					+ ", DeptName=" + DeptName + ", DriveCard=" + DriveCard
					+ ", DriverID=" + DriverID + ", DriverName=" + getDriverName()
					+ ", EditTime=" + EditTime + ", EngineNum=" + EngineNum
					+ ", GroupID=" + GroupID + ", Model=" + Model
					+ ", Remark=" + Remark + ", SelfNum=" + SelfNum
					+ ", SOID=" + SOID + ", LastLoaction=" + LastLoaction
					+ ", ServiceState=" + ServiceState + "]";
		}

		/**
		 * ServiceState is a primitive int, so this returns 0 until setServiceState is called.
		 */
		public int getServiceState() {
			return ServiceState;
		}

		public void setServiceState(int serviceState) {
			ServiceState = serviceState;
		}

		public String getLastLoaction() {
			return LastLoaction;
		}

		public void setLastLoaction(String lastLoaction) {
			LastLoaction = lastLoaction;
		}
		/**
		 * These two fields are declared after the accessors that use them. Field order inside a
		 * class does not affect access from methods, and toString prints both at the end of its
		 * output.
		 */
		private String LastLoaction;
		private int ServiceState;
		
		
		public String getSOID() {
			return SOID;
		}

		public void setSOID(String sOID) {
			SOID = sOID;
		}

		public String getCarBrand() {
			return this.CarBrand;
		}
		public void setCarBrand(String carBrand) {
			this.CarBrand = carBrand;
		}
		public String getCarColor() {
			return this.CarColor;
		}
		public void setCarColor(String carColor) {
			this.CarColor = carColor;
		}
		public String getCarGroup() {
			return this.CarGroup;
		}
		public void setCarGroup(String carGroup) {
			this.CarGroup = carGroup;
		}
		public Integer getCarID() {
			return this.CarID;
		}
		
		public String getCarOwner() {
			return this.CarOwner;
		}
		public void setCarOwner(String carOwner) {
			this.CarOwner = carOwner;
		}
		public int getCarType() {
			return this.CarType;
		}
		public void setCarType(int carType) {
			this.CarType = carType;
		}
		public String getCarVIN() {
			return this.CarVIN;
		}
		public void setCarVIN(String carVIN) {
			this.CarVIN = carVIN;
		}
		public Company getCompany() {
			return this.Company;
		}
		public void setCompany(Company company) {
			this.Company = company;
		}
		public String getCompanyID() {
			return this.CompanyID;
		}
		public void setCompanyID(String companyID) {
			this.CompanyID = companyID;
		}
		public String getCompanyName() {
			return this.CompanyName;
		}
		public void setCompanyName(String companyName) {
			this.CompanyName = companyName;
		}
		public String getCreateTime() {
			return this.CreateTime;
		}
		public void setCreateTime(String createTime) {
			this.CreateTime = createTime;
		}
		/**
		 * The record has two setDriverID overloads (Integer and int) and two setGroupID overloads.
		 * A null argument can only match the Integer version, while an int argument selects the
		 * int version, which boxes the value. Both versions write the same field.
		 */
		public void setCarID(Integer carID) {
			this.CarID = carID;
		}
		/**
		 * Passing null here returns the field to its unset state, after which getDriverID reports
		 * 0.
		 */
		public void setDriverID(Integer driverID) {
			this.DriverID = driverID;
		}
		/**
		 * Passing null here likewise makes getGroupID report 0.
		 */
		public void setGroupID(Integer groupID) {
			this.GroupID = groupID;
		}
		public Dept getDept() {
			return this.Dept;
		}
		public void setDept(Dept dept) {
			this.Dept = dept;
		}
		public LastGPS getLastGPS() {
			return this.LastGPS;
		}
		public void setLastGPS(LastGPS lastGPS) {
			this.LastGPS = lastGPS;
		}
		public int getDeptID() {
			return this.DeptID;
		}
		public void setDeptID(int deptID) {
			this.DeptID = deptID;
		}
		public String getDeptName() {
			return this.DeptName;
		}
		public void setDeptName(String deptName) {
			this.DeptName = deptName;
		}
		public String getDriveCard() {
			return this.DriveCard;
		}
		public void setDriveCard(String driveCard) {
			this.DriveCard = driveCard;
		}
		/**
		 * Returns 0 while DriverID is null, as an unset int field would. toString reads the field
		 * directly and prints "null" instead.
		 */
		public int getDriverID() {
			return this.DriverID == null ? 0 : this.DriverID;
		}
		/**
		 * The int is boxed on assignment, so after this call the field is never null and
		 * getDriverID returns exactly this value, including 0.
		 */
		public void setDriverID(int driverID) {
			this.DriverID = driverID;
		}
		public String getEditTime() {
			return this.EditTime;
		}
		public void setEditTime(String editTime) {
			this.EditTime = editTime;
		}
		public String getEngineNum() {
			return this.EngineNum;
		}
		public void setEngineNum(String engineNum) {
			this.EngineNum = engineNum;
		}
		/**
		 * Returns 0 the same way while GroupID is null.
		 */
		public int getGroupID() {
			return this.GroupID == null ? 0 : this.GroupID;
		}
		/**
		 * The int overload is boxed like setDriverID(int); after it runs, getGroupID returns the
		 * given value.
		 */
		public void setGroupID(int groupID) {
			this.GroupID = groupID;
		}
		public String getModel() {
			return this.Model;
		}
		public void setModel(String model) {
			this.Model = model;
		}
		
		public String getRemark() {
			return this.Remark;
		}
		public void setRemark(String remark) {
			this.Remark = remark;
		}
		public String getSelfNum() {
			return this.SelfNum;
		}
		public void setSelfNum(String selfNum) {
			this.SelfNum = selfNum;
		}
		public String getCarTypeName() {
			return CarTypeName;
		}
		public void setCarTypeName(String carTypeName) {
			CarTypeName = carTypeName;
		}
		public String getServiceDate() {
			return ServiceDate;
		}
		public void setServiceDate(String serviceDate) {
			ServiceDate = serviceDate;
		}
		public String getDriverName() {
			return DriverName;
		}
		public void setDriverName(String driverName) {
			DriverName = driverName;
		}
		
	}

	
	/**
	 * This holder has its own serialVersionUID, independent of those in the nested classes, and
	 * the same compatibility rule applies to it.
	 */
	private static final long serialVersionUID = 6795346305276736016L;

	@Override
	public String toString() {
		// Arrays.toString prints "null" when no array was set, and prints [] for an empty array.
		// Otherwise it calls each record's toString in array order, and a null element prints as
		// "null".
		return "UserCars [GetCarsResult=" + Arrays.toString(GetCarsResult) + ", intReturn=" + intReturn + "]";
	}

	/**
	 * The getter returns this array itself and the setter stores the caller's array, so adding,
	 * replacing or clearing elements through either reference changes what this holder prints and
	 * returns.
	 */
	private GetCarsResult[] GetCarsResult;
	/**
	 * This is a primitive int, so it reads 0 until setIntReturn is called. That means a holder
	 * that was never filled in cannot be told apart from one that was set to 0.
	 */
	private int intReturn;

	public GetCarsResult[] getGetCarsResult() {
		return GetCarsResult;
	}

	public void setGetCarsResult(GetCarsResult[] getCarsResult) {
		GetCarsResult = getCarsResult;
	}

	public int getIntReturn() {
		return intReturn;
	}

	public void setIntReturn(int intReturn) {
		this.intReturn = intReturn;
	}

}
