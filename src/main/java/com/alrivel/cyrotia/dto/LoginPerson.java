/*
 * Holds a nested, serializable record built from plain static classes: LoginPerson carries an int
 * result code and an Info, Info holds login fields plus one Person and one CarInfo, and CarInfo in
 * turn holds a Company, a Dept and a LastGPS. Each type stores values through getter and setter
 * pairs with no validation or copying, apart from two CarInfo getters that map null to 0. No
 * setter syncs related fields, so a CompanyID and the CompanyID inside Company can disagree.
 * toString walks the whole tree, each level calling its children's toString, and masks only
 * LoginKey and Password.
 */
package com.alrivel.cyrotia.dto;

import java.io.Serializable;
import java.util.Arrays;

public class LoginPerson implements Serializable {
    /**
     * Java serialization compares this value with the one recorded in a serialized stream, so
     * changing it makes earlier serialized LoginPerson objects fail to deserialize with
     * InvalidClassException. Each nested class declares its own value.
     */
    private static final long serialVersionUID = -7571354901335404418L;
    /**
     * Plain int, so it reads 0 until its setter runs, and nothing here gives meaning to particular
     * values. The getter is get followed by the field name, hence getGetLoginInfoResult.
     */
    private int GetLoginInfoResult;

    @Override
    public String toString() {
        // Delegates to Info.toString, so every field of Info, Person and CarInfo is printed here,
        // except that LoginKey and Password are masked. A null info prints as "null".
        return "LoginPerson [GetLoginInfoResult=" + GetLoginInfoResult + ", info=" + info + "]";
    }

    public int getGetLoginInfoResult() {
        return GetLoginInfoResult;
    }

    public void setGetLoginInfoResult(int getLoginInfoResult) {
        GetLoginInfoResult = getLoginInfoResult;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    /**
     * It is declared after the accessors but is an ordinary instance field. It stays null until
     * setInfo, so a chain such as getInfo().getPerson() must check it first.
     */
    private Info info;

    /**
     * Static nested class, so an instance is created without a LoginPerson, e.g. new
     * LoginPerson.Info(), and attached later through setInfo.
     */
    public static class Info implements Serializable {

        /**
         * Info and the three Person classes use 1L, and the same serialization rule applies to
         * them.
         */
        private static final long serialVersionUID = 1L;
        /**
         * The field shares its name with the nested type Info.Person. Java resolves the simple
         * name by context: in a declaration Person is the type, and in an expression inside Info
         * it is this field.
         */
        private Person Person;

        public Person getPerson() {
            return Person;
        }

        public void setPerson(Person person) {
            Person = person;
        }

        /**
         * Same name sharing as Person: the type is Info.CarInfo, while a bare CarInfo in an
         * expression within Info means this field, which is null until setCarInfo.
         */
        private CarInfo CarInfo;
        private int LogID;
        private String LogName;
        /**
         * getLoginKey returns the stored string unmasked. Only toString replaces a non-null value
         * with ***, so output built from the getters shows the real value.
         */
        private String LoginKey;

        @Override
        public String toString() {
            // Prints all seven fields, with nested objects through their own toString and
            // LoginKey and Password masked. Null members print as "null".
            return "Info [CarInfo=" + CarInfo + ", LogID=" + LogID + ", LogName=" + LogName + ", LoginKey=" + (LoginKey == null ? "null" : "***") + ", LoginType=" + LoginType
                    + ", Password=" + (Password == null ? "null" : "***") + ", Person=" + Person + "]";
        }

        /**
         * Inside Info this field obscures the LoginType enum from the same package, because a
         * simple name that can be read as a variable is read as one. LoginType.CAR written in Info
         * therefore fails to compile and needs the full name
         * com.alrivel.cyrotia.dto.LoginType.CAR. The field accepts any int and is 0 until set.
         */
        private int LoginType;
        /**
         * Same as LoginKey: it is stored and returned as given and masked only in toString.
         */
        private String Password;

        public CarInfo getCarInfo() {
            return CarInfo;
        }

        public void setCarInfo(CarInfo carInfo) {
            CarInfo = carInfo;
        }

        public int getLogID() {
            return LogID;
        }

        public void setLogID(int logID) {
            LogID = logID;
        }

        public String getLogName() {
            return LogName;
        }

        public void setLogName(String logName) {
            LogName = logName;
        }

        public String getLoginKey() {
            return LoginKey;
        }

        public void setLoginKey(String loginKey) {
            LoginKey = loginKey;
        }

        public int getLoginType() {
            return LoginType;
        }

        public void setLoginType(int loginType) {
            LoginType = loginType;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            Password = password;
        }

        /**
         * Static nested under Info. Its Company, Dept and LastGPS fields use this class's own
         * nested types, not Person.Company and Person.Dept further down, so objects of one cannot
         * be assigned to the other.
         */
        public static class CarInfo implements Serializable {
            private static final long serialVersionUID = -9072827461288260125L;
            private String CarBrand;
            private String CarColor;
            private String CarGroup;
            /**
             * Boxed Integer, so it is null until setCarID, and getCarID returns it as is. Unboxing
             * that result into an int throws NullPointerException while it is null, whereas the
             * DriverID and GroupID getters return 0 instead.
             */
            private Integer CarID;
            private String CarOwner;
            private int CarType;
            private String CarVIN;
            /**
             * Typed as CarInfo.Company, whose CompanyID is an int, while the CompanyID field below
             * is a String and CompanyName is a separate String. No setter copies one into another,
             * so a caller filling them must keep them consistent.
             */
            private Company Company;
            private String CompanyID;
            private String CompanyName;
            private String CreateTime;
            /**
             * Dept, DeptID and DeptName are stored independently, and setDept does not touch
             * DeptID or DeptName.
             */
            private Dept Dept;
            private int DeptID;
            private String DeptName;
            private String DriveCard;
            /**
             * Boxed so it can hold null. The two setDriverID overloads and getDriverID convert
             * between it and int.
             */
            private Integer DriverID;
            private String EditTime;
            private String EngineNum;
            private Integer GroupID;
            /**
             * Held by reference, so the arrays inside it are shared with whoever set them.
             */
            private LastGPS LastGPS;
            private String LastLoaction;
            private String Model;// 车型
            private String Remark;
            private int SOID;
            private String SelfNum;
            private int OilBox;
            private String ServiceDate;

            @Override
            public String toString() {
                // The text starts with GetCarsResult [, so a log search for these objects must use
                // that prefix. The tail order differs from the declarations: ServiceDate follows
                // LastLoaction and OilBox precedes SelfNum. Company, Dept and LastGPS print
                // through their own toString, and any that is null prints as null.
                return "GetCarsResult [CarBrand=" + CarBrand + ", CarColor=" + CarColor + ", CarGroup=" + CarGroup + ", CarID=" + CarID + ", CarOwner="
                        + CarOwner + ", CarType=" + CarType + ", CarVIN=" + CarVIN + ", Company=" + Company + ", CompanyID=" + CompanyID
                        + ", CompanyName=" + CompanyName + ", CreateTime=" + CreateTime + ", Dept=" + Dept + ", DeptID=" + DeptID + ", DeptName="
                        + DeptName + ", DriveCard=" + DriveCard + ", DriverID=" + DriverID + ", EditTime=" + EditTime + ", EngineNum=" + EngineNum
                        + ", GroupID=" + GroupID + ", LastGPS=" + LastGPS + ", LastLoaction=" + LastLoaction + ", ServiceDate=" + ServiceDate
                        + ", Model=" + Model + ", Remark=" + Remark + ", SOID=" + SOID + ", OilBox=" + OilBox + ", SelfNum=" + SelfNum + "]";
            }

            public int getSOID() {
                return SOID;
            }

            public void setSOID(int sOID) {
                SOID = sOID;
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

            /**
             * setCarID takes only Integer: an int argument is autoboxed, and null is stored as is.
             */
            public void setCarID(Integer carID) {
                CarID = carID;
            }

            /**
             * One of two setDriverID overloads. Java picks this one for an Integer or null
             * argument, since null cannot convert to int, and stores the value unchanged, so null
             * keeps getDriverID at 0.
             */
            public void setDriverID(Integer driverID) {
                DriverID = driverID;
            }

            /**
             * Integer overload of the setGroupID pair, picked for Integer or null arguments just
             * like setDriverID.
             */
            public void setGroupID(Integer groupID) {
                GroupID = groupID;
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

            /**
             * Returns 0 while DriverID is null, as an unset int field would.
             */
            public int getDriverID() {
                return DriverID == null ? 0 : DriverID;
            }

            /**
             * Picked for int arguments as the exact match. The value is boxed into the field, so
             * after setDriverID(0) getDriverID still returns 0 but the field is no longer null.
             */
            public void setDriverID(int driverID) {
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

            /**
             * Returns 0 the same way while GroupID is null.
             */
            public int getGroupID() {
                return GroupID == null ? 0 : GroupID;
            }

            /**
             * int overload, which boxes its argument into GroupID.
             */
            public void setGroupID(int groupID) {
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

            public int getOilBox() {
                return OilBox;
            }

            public void setOilBox(int oilBox) {
                OilBox = oilBox;
            }

            public String getServiceDate() {
                return ServiceDate;
            }

            public void setServiceDate(String serviceDate) {
                ServiceDate = serviceDate;
            }

            public String getLastLoaction() {
                return LastLoaction;
            }

            public void setLastLoaction(String lastLoaction) {
                LastLoaction = lastLoaction;
            }

            /**
             * This Dept keeps CompanyID as an int, while Person.Dept uses a long. The two print
             * the same toString format but are distinct types.
             */
            public static class Dept implements Serializable {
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
                    return "Dept [CompanyID=" + CompanyID + ", ID=" + ID + ", Name=" + Name + "]";
                }

            }

            /**
             * Fields are stored with no checks. ACCTime, Temperture1, bExtend, gpstm and
             * temperture are kept by reference, so changing an array after setting it, or one
             * obtained from a getter, changes this object too. RecRent.RecDataResult declares the
             * same names except ACCTime and Temperture1. There, oil is an int rather than a double
             * and temperture is a double array rather than a byte array.
             */
            public static class LastGPS implements Serializable {

                private static final long serialVersionUID = -2136717060694148890L;
                private double[] ACCTime;
                private byte InStatus1;
                private byte InStatus2;
                private int MoveNo;
                private int SOID;
                private int[] Temperture1;
                private byte TmlStatus1;
                private byte TmlStatus2;
                private byte WarnFlag1;
                private byte WarnFlag2;
                private int alldis;
                private byte[] bExtend;
                private int byLock;
                private int direction;
                private int gpsHeight;
                private double[] gpstm;
                private int latitude;
                private int longitude;
                private double oil;
                private int resver2;
                private int smsID1;
                private int smsID2;
                private int speed;
                private byte[] temperture;

                /**
                 * Returns the stored array itself, not a copy.
                 */
                public int[] getTemperture1() {
                    return Temperture1;
                }

                public void setTemperture1(int[] temperture1) {
                    Temperture1 = temperture1;
                }

                public double[] getACCTime() {
                    return ACCTime;
                }

                public void setACCTime(double[] aCCTime) {
                    ACCTime = aCCTime;
                }

                public byte getInStatus1() {
                    return InStatus1;
                }

                public void setInStatus1(byte inStatus1) {
                    InStatus1 = inStatus1;
                }

                public byte getInStatus2() {
                    return InStatus2;
                }

                public void setInStatus2(byte inStatus2) {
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

                public byte[] getTemperture() {
                    return temperture;
                }

                public void setTemperture(byte[] temperture) {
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

                public double getOil() {
                    return oil;
                }

                public void setOil(double oil) {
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

                @Override
                public String toString() {
                    // Arrays.toString prints each array element by element, and a null array as
                    // null. Byte fields print as signed decimals, so a byte set from 0xFF prints
                    // -1. ACCTime and Temperture1 print last even though they are declared first.
                    return "LastGPS [InStatus1=" + InStatus1 + ", InStatus2=" + InStatus2 + ", MoveNo=" + MoveNo + ", SOID=" + SOID
                            + ", TmlStatus1=" + TmlStatus1 + ", TmlStatus2=" + TmlStatus2 + ", WarnFlag1=" + WarnFlag1 + ", WarnFlag2=" + WarnFlag2
                            + ", alldis=" + alldis + ", bExtend=" + Arrays.toString(bExtend) + ", byLock=" + byLock + ", direction=" + direction
                            + ", gpsHeight=" + gpsHeight + ", gpstm=" + Arrays.toString(gpstm) + ", latitude=" + latitude + ", longitude=" + longitude
                            + ", oil=" + oil + ", resver2=" + resver2 + ", smsID1=" + smsID1 + ", smsID2=" + smsID2 + ", speed=" + speed
                            + ", temperture=" + Arrays.toString(temperture) + ", ACCTime=" + Arrays.toString(ACCTime) + ", Temperture1="
                            + Arrays.toString(Temperture1) + "]";
                }

            }

            /**
             * Its CompanyID is an int; Person.Company holds a long, so moving values between the
             * two needs a conversion.
             */
            public static class Company implements Serializable {

                private static final long serialVersionUID = 9150444179707591216L;
                private int CompanyID;
                private String Name;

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

                @Override
                public String toString() {
                    return "Company [CompanyID=" + CompanyID + ", Name=" + Name + "]";
                }

            }

        }

        /**
         * Static nested under Info. Inside Person, the names Company and Dept mean Person.Company
         * and Person.Dept: as field types they are the types, and in expressions they are the
         * fields.
         */
        public static class Person implements Serializable {
            private static final long serialVersionUID = 1L;
            private Company Company;
            /**
             * An int, separate from and not synced with the long CompanyID inside Company; the
             * same holds for DeptID and Dept.getID.
             */
            private int CompanyID;
            private Dept Dept;
            private int DeptID;
            private String Mobile;
            private String Name;
            /**
             * Boxed and returned as is, so getPersonID yields null until set, unlike getDriverID's
             * mapping of null to 0.
             */
            private Integer PersonID;
            private int Sex;

            public int getCompanyID() {
                return CompanyID;
            }

            public void setCompanyID(int companyID) {
                CompanyID = companyID;
            }

            public Company getCompany() {
                return Company;
            }

            public void setCompany(Company company) {
                Company = company;
            }

            public Dept getDept() {
                return Dept;
            }

            public void setDept(Dept dept) {
                Dept = dept;
            }

            public int getDeptID() {
                return DeptID;
            }

            public void setDeptID(int deptID) {
                DeptID = deptID;
            }

            public Integer getPersonID() {
                return PersonID;
            }

            public void setPersonID(Integer personID) {
                PersonID = personID;
            }

            @Override
            public String toString() {
                return "Person [Company=" + Company + ", CompanyID=" + CompanyID + ", Dept=" + Dept + ", DeptID=" + DeptID + ", Mobile=" + Mobile
                        + ", Name=" + Name + ", PersonID=" + PersonID + ", Sex=" + Sex + "]";
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String mobile) {
                Mobile = mobile;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public int getSex() {
                return Sex;
            }

            public void setSex(int sex) {
                Sex = sex;
            }

            /**
             * Differs from CarInfo.Dept only in the long type of CompanyID.
             */
            public static class Dept implements Serializable {
                private static final long serialVersionUID = 1L;
                private long CompanyID;
                private int ID;
                private String Name;

                public long getCompanyID() {
                    return CompanyID;
                }

                public void setCompanyID(long companyID) {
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
                    return "Dept [CompanyID=" + CompanyID + ", ID=" + ID + ", Name=" + Name + "]";
                }

            }

            /**
             * Its CompanyID is a long, but its toString text matches CarInfo.Company's, so printed
             * output alone cannot tell the two apart.
             */
            public static class Company implements Serializable {
                private static final long serialVersionUID = 1L;
                private long CompanyID;
                private String Name;

                public long getCompanyID() {
                    return CompanyID;
                }

                public void setCompanyID(long companyID) {
                    CompanyID = companyID;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String name) {
                    Name = name;
                }

                @Override
                public String toString() {
                    return "Company [CompanyID=" + CompanyID + ", Name=" + Name + "]";
                }

            }

        }

    }

}
