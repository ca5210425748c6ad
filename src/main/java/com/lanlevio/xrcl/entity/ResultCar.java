/*
 * Holds one vehicle record as Serializable public fields: identity and registration data, company
 * and department, driver, last GPS, location and time, ACC status, service state and the
 * temperture1 array. The Company and Dept inner classes carry the nested company and department
 * values, and toString prints them through their own toString.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;
import java.util.Arrays;

public class ResultCar implements Serializable {
    public int ACCStatus;
    public String ACCTime;
    public String CarBrand;
    public String CarColor;
    public String CarGroup;
    /**
     * CarID, DriverID and GroupID are Integer, so they can be null. Assigning a null one to an int
     * unboxes it and throws NullPointerException. The other numeric fields are primitives that
     * default to 0.
     */
    public Integer CarID;
    public String CarPhoto;
    public int CarType;
    public String CarTypeName;
    public String CarVIN;
    public String CarWeight;
    public String CarOwner;
    /**
     * The Company and Dept objects sit beside the flat CompanyID/CompanyName and DeptID/DeptName
     * fields, and nothing here keeps the two forms in agreement.
     */
    public Company Company;
    public String CompanyID;
    public String CompanyName;
    public String CreateTime;
    public Dept Dept;
    public int DeptID;
    public String DeptName;
    public String DriveCard;
    public String DriverName;
    public String DriverMobile;
    public String EngineNum;
    public LastGPS LastGPS;
    public String LastLoaction;
    public String LastTime;
    public String Model;
    public float OilBox;
    public String Remark;
    public String SelfNum;
    public String ServiceDate;

    public int ServiceState;
    public String SOID;
    public Integer DriverID;
    public String EditTime;
    public Integer GroupID;
    /**
     * toString prints this array with Arrays.toString, which gives element values such as [1, 2]
     * rather than an array identity, and "null" when unset.
     */
    public int[] temperture1;

    @Override
    public String toString() {
        return "ResultCar [ACCStatus=" + ACCStatus + ", ACCTime=" + ACCTime
                + ", CarBrand=" + CarBrand + ", CarColor=" + CarColor
                + ", CarGroup=" + CarGroup + ", CarID=" + CarID
                + ", CarPhoto=" + CarPhoto + ", CarType=" + CarType
                + ", CarTypeName=" + CarTypeName + ", CarVIN=" + CarVIN
                + ", CarWeight=" + CarWeight + ", CarOwner=" + CarOwner
                + ", Company=" + Company + ", CompanyID=" + CompanyID
                + ", CompanyName=" + CompanyName + ", CreateTime="
                + CreateTime + ", Dept=" + Dept + ", DeptID=" + DeptID
                + ", DeptName=" + DeptName + ", DriveCard=" + DriveCard
                + ", DriverName=" + DriverName + ", EngineNum=" + EngineNum
                + ", LastGPS=" + LastGPS + ", LastLoaction=" + LastLoaction
                + ", LastTime=" + LastTime + ", Model=" + Model + ", OilBox="
                + OilBox + ", Remark=" + Remark + ", SelfNum=" + SelfNum
                + ", ServiceDate=" + ServiceDate + ", ServiceState="
                + ServiceState + ", SOID=" + SOID + ", DriverID=" + DriverID
                + ", EditTime=" + EditTime + ", GroupID=" + GroupID
                + ", temperture1=" + Arrays.toString(temperture1) + "]";
    }

    /**
     * A non-static inner class: each instance holds a hidden reference to its enclosing ResultCar
     * and can only be created from one (car.new Company()). Serializing it also writes that
     * ResultCar. Dept below works the same way.
     */
    public class Company implements Serializable {
        public int CompanyID;
        public String Name;

        @Override
        public String toString() {
            return "Company [CompanyID=" + CompanyID + ", Name=" + Name + "]";
        }


    }

    public class Dept implements Serializable {
        public int CompanyID;
        public int ID;
        public String Name;

        @Override
        public String toString() {
            return "Dept [CompanyID=" + CompanyID + ", ID=" + ID + ", Name=" + Name + "]";
        }


    }

}
