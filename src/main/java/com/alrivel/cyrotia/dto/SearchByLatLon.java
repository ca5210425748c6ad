/*
 * Plain serializable data holder for a range query result: an array of record objects plus an int
 * return value, with no logic beyond accessors and toString. Each GetRangeCarsResult record
 * carries string, boxed and primitive fields and nests three further holders, Company, Dept and
 * LastGPS. Every type in the graph implements Serializable and every field is a String, a boxed or
 * primitive number, a primitive array or one of these nested types, so a whole result can go
 * through Java serialization. Nothing is validated or copied: setters store what they are given
 * and getters hand back the same references.
 */
package com.alrivel.cyrotia.dto;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 按经纬度范围查找结果封装DTO
 */
public class SearchByLatLon implements Serializable{

	/**
	 * Fixed version id, so Java serialization still accepts streams written before fields were
	 * added or removed, as long as this value is left unchanged.
	 */
	private static final long serialVersionUID = -2015160398735981124L;
	
	/**
	 * Field and nested type share the name GetRangeCarsResult; inside this class a bare
	 * GetRangeCarsResult in an expression resolves to the field, not the type, so static members
	 * of the nested class need the qualified name there.
	 */
	private GetRangeCarsResult[] GetRangeCarsResult;
	/**
	 * Primitive, so it reads 0 until setIntReturn is called and cannot signal an absent value.
	 */
	private int intReturn;
	/**
	 * Bean introspection turns this getter's name into the property getRangeCarsResult, and it
	 * returns the stored array itself, so changes to its elements show in this object.
	 */
	public GetRangeCarsResult[] getGetRangeCarsResult() {
		return GetRangeCarsResult;
	}
	/**
	 * Arrays.toString prints each element through GetRangeCarsResult.toString, which in turn
	 * prints its nested objects; a null array prints as "null" rather than throwing.
	 */
	@Override
	public String toString() {
		return "SearchByLatLon [GetRangeCarsResult="
				+ Arrays.toString(GetRangeCarsResult) + ", intReturn="
				+ intReturn + "]";
	}
	/**
	 * The parameter differs from the field only in its first letter's case, so the unqualified
	 * assignment targets the field; the array is kept by reference, not copied.
	 */
	public void setGetRangeCarsResult(GetRangeCarsResult[] getRangeCarsResult) {
		GetRangeCarsResult = getRangeCarsResult;
	}
	public int getIntReturn() {
		return intReturn;
	}
	public void setIntReturn(int intReturn) {
		this.intReturn = intReturn;
	}
	/**
	 * Static nested class, so instances need no enclosing SearchByLatLon and can be built or
	 * serialized on their own.
	 */
	public static class GetRangeCarsResult implements Serializable{

		private static final long serialVersionUID = -9072827461288260125L;
		private String CarBrand;
		private String CarColor;
		private String CarGroup;
		/**
		 * Boxed, unlike DeptID and CarType, so an unset value is null; unboxing it into an int
		 * throws NullPointerException.
		 */
		private Integer CarID;
		private String CarOwner;
		private int CarType;
		private String CarVIN;
		/**
		 * Same-name case as above: within this class the bare names Company, Dept and LastGPS in
		 * expressions mean these fields, while in type positions they still name the nested
		 * classes.
		 */
		private Company Company;
		/**
		 * String here, whereas Company.CompanyID is an int, so matching the two needs a
		 * conversion.
		 */
		private String CompanyID;
		private String CompanyName;
		private String CreateTime;
		private Dept Dept;
		private int DeptID;
		private String DeptName;
		private String DriveCard;
		/**
		 * Boxed like CarID and GroupID: null when unset, so compare with equals or check for null
		 * before unboxing.
		 */
		private Integer DriverID;
		private String EditTime;
		private String EngineNum;
		private Integer GroupID;
		private LastGPS LastGPS;
		private String Model;
		private String Remark;
		/**
		 * long here, while LastGPS.SOID is an int; values above Integer.MAX_VALUE (2147483647) fit
		 * only in this one.
		 */
		private long SOID;
		private String SelfNum;
		/**
		 * Nested objects are concatenated through their own toString overrides, and a null one
		 * appears as "null"; the text is only for logging, and no code here parses it back.
		 */
		@Override
		public String toString() {
			return "GetRangeCarsResult [CarBrand=" + CarBrand + ", CarColor="
					+ CarColor + ", CarGroup=" + CarGroup + ", CarID=" + CarID
					+ ", CarOwner=" + CarOwner + ", CarType=" + CarType
					+ ", CarVIN=" + CarVIN + ", Company=" + Company
					+ ", CompanyID=" + CompanyID + ", CompanyName="
					+ CompanyName + ", CreateTime=" + CreateTime + ", Dept="
					+ Dept + ", DeptID=" + DeptID + ", DeptName=" + DeptName
					+ ", DriveCard=" + DriveCard + ", DriverID=" + DriverID
					+ ", EditTime=" + EditTime + ", EngineNum=" + EngineNum
					+ ", GroupID=" + GroupID + ", LastGPS=" + LastGPS
					+ ", Model=" + Model + ", Remark=" + Remark + ", SOID="
					+ SOID + ", SelfNum=" + SelfNum + "]";
		}
		public String getCarBrand() {
			return CarBrand;
		}
		public void setCarBrand(String carBrand) {
			CarBrand = carBrand;
		}
		public String getCarColor() {
			return CarColor;
		}
		public void setCarColor(String carColor) {
			CarColor = carColor;
		}
		public String getCarGroup() {
			return CarGroup;
		}
		public void setCarGroup(String carGroup) {
			CarGroup = carGroup;
		}
		public Integer getCarID() {
			return CarID;
		}
		public void setCarID(Integer carID) {
			CarID = carID;
		}
		public String getCarOwner() {
			return CarOwner;
		}
		public void setCarOwner(String carOwner) {
			CarOwner = carOwner;
		}
		public int getCarType() {
			return CarType;
		}
		public void setCarType(int carType) {
			CarType = carType;
		}
		public String getCarVIN() {
			return CarVIN;
		}
		public void setCarVIN(String carVIN) {
			CarVIN = carVIN;
		}
		public Company getCompany() {
			return Company;
		}
		public void setCompany(Company company) {
			Company = company;
		}
		public String getCompanyID() {
			return CompanyID;
		}
		public void setCompanyID(String companyID) {
			CompanyID = companyID;
		}
		public String getCompanyName() {
			return CompanyName;
		}
		public void setCompanyName(String companyName) {
			CompanyName = companyName;
		}
		public String getCreateTime() {
			return CreateTime;
		}
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}
		public Dept getDept() {
			return Dept;
		}
		public void setDept(Dept dept) {
			Dept = dept;
		}
		public LastGPS getLastGPS() {
			return LastGPS;
		}
		public void setLastGPS(LastGPS lastGPS) {
			LastGPS = lastGPS;
		}
		public int getDeptID() {
			return DeptID;
		}
		public void setDeptID(int deptID) {
			DeptID = deptID;
		}
		public String getDeptName() {
			return DeptName;
		}
		public void setDeptName(String deptName) {
			DeptName = deptName;
		}
		public String getDriveCard() {
			return DriveCard;
		}
		public void setDriveCard(String driveCard) {
			DriveCard = driveCard;
		}
		public Integer getDriverID() {
			return DriverID;
		}
		public void setDriverID(Integer driverID) {
			DriverID = driverID;
		}
		public String getEditTime() {
			return EditTime;
		}
		public void setEditTime(String editTime) {
			EditTime = editTime;
		}
		public String getEngineNum() {
			return EngineNum;
		}
		public void setEngineNum(String engineNum) {
			EngineNum = engineNum;
		}
		public Integer getGroupID() {
			return GroupID;
		}
		public void setGroupID(Integer groupID) {
			GroupID = groupID;
		}
		public String getModel() {
			return Model;
		}
		public void setModel(String model) {
			Model = model;
		}
		public String getRemark() {
			return Remark;
		}
		public void setRemark(String remark) {
			Remark = remark;
		}
		public String getSelfNum() {
			return SelfNum;
		}
		public void setSelfNum(String selfNum) {
			SelfNum = selfNum;
		}
		public long getSOID() {
			return SOID;
		}
		public void setSOID(long sOID) {
			SOID = sOID;
		}
		
		/**
		 * Only an int id and a name; both default to 0 and null until set.
		 */
		public static class Company implements Serializable{

			private static final long serialVersionUID = 9150444179707591216L;
			private int CompanyID;
			private String Name;
			@Override
			public String toString() {
				return "Company [CompanyID=" + CompanyID + ", Name=" + Name
						+ "]";
			}
			public int getCompanyID() {
				return CompanyID;
			}
			public void setCompanyID(int companyID) {
				CompanyID = companyID;
			}
			public String getName() {
				return Name;
			}
			public void setName(String name) {
				Name = name;
			}			
		}
		
		/**
		 * Holds a CompanyID alongside its own ID and Name, so a department can be tied to a
		 * company without the outer record.
		 */
		public static class Dept implements Serializable{

			private static final long serialVersionUID = -9096284547422561530L;
			
			private int CompanyID;
			private int ID;
			private String Name;
			public int getCompanyID() {
				return CompanyID;
			}
			public void setCompanyID(int companyID) {
				CompanyID = companyID;
			}
			public int getID() {
				return ID;
			}
			public void setID(int iD) {
				ID = iD;
			}
			public String getName() {
				return Name;
			}
			public void setName(String name) {
				Name = name;
			}
			@Override
			public String toString() {
				return "Dept [CompanyID=" + CompanyID + ", ID=" + ID
						+ ", Name=" + Name + "]";
			}	
		}
		
		/**
		 * All position and status values are kept as raw numbers with no unit conversion or range
		 * check, so callers must read them as delivered.
		 */
		public static class LastGPS implements Serializable{

			private static final long serialVersionUID = -2136717060694148890L;
			
			private int InStatus1;
			private int InStatus2;
			private int MoveNo;
			private int SOID;
			/**
			 * Java bytes are signed, so these four flag fields range from -128 to 127; a raw value
			 * of 0xFF reads as -1 unless masked with & 0xFF.
			 */
			private byte TmlStatus1;
			private byte TmlStatus2;
			private byte WarnFlag1;
			private byte WarnFlag2;
			private int alldis;
			/**
			 * Arrays of primitives are themselves serializable, which keeps this class
			 * serializable without custom write logic.
			 */
			private byte[] bExtend;
			private int byLock;
			private int direction;
			private int gpsHeight;
			/**
			 * Stored by reference; a caller that changes the array after setGpstm or getGpstm
			 * changes this object's state too.
			 */
			private double[] gpstm;
			private int latitude;
			private int longitude;
			private int oil;
			private int resver2;
			private int smsID1;
			private int smsID2;
			private int speed;
			private double[] temperture;
			
			public int getInStatus1() {
				return InStatus1;
			}
			public void setInStatus1(int inStatus1) {
				InStatus1 = inStatus1;
			}
			public int getInStatus2() {
				return InStatus2;
			}
			public void setInStatus2(int inStatus2) {
				InStatus2 = inStatus2;
			}
			public int getMoveNo() {
				return MoveNo;
			}
			public void setMoveNo(int moveNo) {
				MoveNo = moveNo;
			}
			public int getAlldis() {
				return alldis;
			}
			public void setAlldis(int alldis) {
				this.alldis = alldis;
			}
			/**
			 * Accessor names follow the field spelling, so these appear as getbExtend and
			 * getTemperture rather than camel-cased forms; renaming them changes the bean property
			 * names.
			 */
			public byte[] getbExtend() {
				return bExtend;
			}
			public void setbExtend(byte[] bExtend) {
				this.bExtend = bExtend;
			}
			public int getByLock() {
				return byLock;
			}
			public void setByLock(int byLock) {
				this.byLock = byLock;
			}
			public int getDirection() {
				return direction;
			}
			public void setDirection(int direction) {
				this.direction = direction;
			}
			public int getGpsHeight() {
				return gpsHeight;
			}
			public void setGpsHeight(int gpsHeight) {
				this.gpsHeight = gpsHeight;
			}
			public double[] getGpstm() {
				return gpstm;
			}
			public void setGpstm(double[] gpstm) {
				this.gpstm = gpstm;
			}
			public double[] getTemperture() {
				return temperture;
			}
			public void setTemperture(double[] temperture) {
				this.temperture = temperture;
			}
			public int getLatitude() {
				return latitude;
			}
			public void setLatitude(int latitude) {
				this.latitude = latitude;
			}
			public int getLongitude() {
				return longitude;
			}
			public void setLongitude(int longitude) {
				this.longitude = longitude;
			}
			public int getOil() {
				return oil;
			}
			public void setOil(int oil) {
				this.oil = oil;
			}
			public int getResver2() {
				return resver2;
			}
			public void setResver2(int resver2) {
				this.resver2 = resver2;
			}
			public int getSmsID1() {
				return smsID1;
			}
			public void setSmsID1(int smsID1) {
				this.smsID1 = smsID1;
			}
			public int getSmsID2() {
				return smsID2;
			}
			public void setSmsID2(int smsID2) {
				this.smsID2 = smsID2;
			}
			public int getSpeed() {
				return speed;
			}
			public void setSpeed(int speed) {
				this.speed = speed;
			}
			public int getSOID() {
				return SOID;
			}
			public void setSOID(int sOID) {
				SOID = sOID;
			}
			public byte getTmlStatus1() {
				return TmlStatus1;
			}
			public void setTmlStatus1(byte tmlStatus1) {
				TmlStatus1 = tmlStatus1;
			}
			public byte getTmlStatus2() {
				return TmlStatus2;
			}
			public void setTmlStatus2(byte tmlStatus2) {
				TmlStatus2 = tmlStatus2;
			}
			public byte getWarnFlag1() {
				return WarnFlag1;
			}
			public void setWarnFlag1(byte warnFlag1) {
				WarnFlag1 = warnFlag1;
			}
			public byte getWarnFlag2() {
				return WarnFlag2;
			}
			public void setWarnFlag2(byte warnFlag2) {
				WarnFlag2 = warnFlag2;
			}
			/**
			 * Uses Arrays.toString for bExtend, gpstm and temperture so contents are printed
			 * rather than array identity; each null array prints as "null".
			 */
			@Override
			public String toString() {
				return "LastGPS [InStatus1=" + InStatus1 + ", InStatus2="
						+ InStatus2 + ", MoveNo=" + MoveNo + ", SOID=" + SOID
						+ ", TmlStatus1=" + TmlStatus1 + ", TmlStatus2="
						+ TmlStatus2 + ", WarnFlag1=" + WarnFlag1
						+ ", WarnFlag2=" + WarnFlag2 + ", alldis=" + alldis
						+ ", bExtend=" + Arrays.toString(bExtend) + ", byLock="
						+ byLock + ", direction=" + direction + ", gpsHeight="
						+ gpsHeight + ", gpstm=" + Arrays.toString(gpstm)
						+ ", latitude=" + latitude + ", longitude=" + longitude
						+ ", oil=" + oil + ", resver2=" + resver2
						+ ", smsID1=" + smsID1 + ", smsID2=" + smsID2
						+ ", speed=" + speed + ", temperture="
						+ Arrays.toString(temperture) + "]";
			}		
		}
		
	}
}
