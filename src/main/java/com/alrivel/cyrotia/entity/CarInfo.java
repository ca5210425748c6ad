/*
 * Holds one vehicle's record behind getters and setters: ids, company and department, driver,
 * specification, service, photo, video and remark fields. It can be passed between Android
 * components as a Parcelable. The parcel constructor and writeToParcel share one fixed field
 * order, and CREATOR links them. The nested Company and Dept objects travel inside the same parcel
 * through their own Parcelable code, so a change to their layout also changes the layout of this
 * parcel.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CarInfo implements Parcelable {
    private int SOID;//车辆SID
    private String SelfNum;
    private int DeptID;//车辆所在部门ID
    private String SimID;
    private int CompanyID; //公司ID
    private String EngineNum;
    private String Model;
    private String CarVIN;
    private int CarType;
    private String CarTypeName;
    private String CarBrand;
    private double CarWeight;
    private String CarColor;
    private String ServiceDate;
    private int ServiceState;

    public String getDriveCard() {
        return DriveCard;
    }

    public void setDriveCard(String driveCard) {
        DriveCard = driveCard;
    }

    private String DriveCard;
    private String DriverMobile;

    public String getLastLoaction() {
        return LastLoaction;
    }

    public void setLastLoaction(String lastLoaction) {
        LastLoaction = lastLoaction;
    }

    private String LastLoaction;

    public CompanyByCarInfo getCompany() {
        return Company;
    }

    public void setCompany(CompanyByCarInfo company) {
        Company = company;
    }

    /**
     * CompanyID is stored apart from the nested Company object, and setting one does not change
     * the other, so Company.getCompanyID() can differ from this value.
     */
    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    /**
     * Nested company record carried inside this object's parcel; writeParcelable and
     * readParcelable pass a null through as null, so a CarInfo without a Company can still be
     * parcelled and restored.
     */
    private CompanyByCarInfo Company;

    public int getAuthentic() {
        return Authentic;
    }

    public void setAuthentic(int authentic) {
        Authentic = authentic;
    }

    private int Authentic;

    public boolean isMonitor() {
        return isMonitor;
    }

    public void setMonitor(boolean monitor) {
        isMonitor = monitor;
    }

    /**
     * Because the field is named isMonitor, its accessors are isMonitor() and setMonitor(). It
     * travels in the parcel as one byte, and any non-zero byte reads back as true.
     */
    private boolean isMonitor;

    public String getDriverName() {
        return DriverName;
    }

    public void setDriverName(String driverName) {
        DriverName = driverName;
    }

    private String DriverName;

    /**
     * CarID and SOID are separate int ids; nothing in this class derives one from the other.
     */
    public int getCarID() {
        return CarID;
    }

    public void setCarID(int carID) {
        CarID = carID;
    }

    private int CarID;

    public int getSOID() {
        return SOID;
    }

    public void setSOID(int SOID) {
        this.SOID = SOID;
    }

    public String getSelfNum() {
        return SelfNum;
    }

    public void setSelfNum(String selfNum) {
        SelfNum = selfNum;
    }

    public int getDeptID() {
        return DeptID;
    }

    public void setDeptID(int deptID) {
        DeptID = deptID;
    }

    public String getSimID() {
        return SimID;
    }

    public void setSimID(String simID) {
        SimID = simID;
    }

    public String getEngineNum() {
        return EngineNum;
    }

    public void setEngineNum(String engineNum) {
        EngineNum = engineNum;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getCarVIN() {
        return CarVIN;
    }

    public void setCarVIN(String carVIN) {
        CarVIN = carVIN;
    }

    public int getCarType() {
        return CarType;
    }

    public void setCarType(int carType) {
        CarType = carType;
    }

    public String getCarTypeName() {
        return CarTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        CarTypeName = carTypeName;
    }

    public String getCarBrand() {
        return CarBrand;
    }

    public void setCarBrand(String carBrand) {
        CarBrand = carBrand;
    }

    public double getCarWeight() {
        return CarWeight;
    }

    public void setCarWeight(double carWeight) {
        CarWeight = carWeight;
    }

    public String getCarColor() {
        return CarColor;
    }

    public void setCarColor(String carColor) {
        CarColor = carColor;
    }

    public String getServiceDate() {
        return ServiceDate;
    }

    public void setServiceDate(String serviceDate) {
        ServiceDate = serviceDate;
    }

    public int getServiceState() {
        return ServiceState;
    }

    public void setServiceState(int serviceState) {
        ServiceState = serviceState;
    }

    public String getCustomField1() {
        return CustomField1;
    }

    public void setCustomField1(String customField1) {
        CustomField1 = customField1;
    }

    public DeptByCarInfo getDept() {
        return Dept;
    }

    public void setDept(DeptByCarInfo dept) {
        Dept = dept;
    }

    /**
     * Nested department record, parcelled just like Company and likewise allowed to be null.
     */
    private DeptByCarInfo Dept;

    private int DriverID;
    public int getDriverID() {
        return DriverID;
    }

    public void setDriverID(int driverID) {
        DriverID = driverID;
    }

    /**
     * Public and outside the parcel: writeToParcel skips it, so a CarInfo rebuilt by CREATOR
     * always has it null, whatever the sender held.
     */
    public String mapTextColor;

    public String getDriverMobile() {
        return DriverMobile;
    }

    public void setDriverMobile(String driverMobile) {
        DriverMobile = driverMobile;
    }

    public String getVideoIDJson() {
        return VideoIDJson;
    }

    public void setVideoIDJson(String videoIDJson) {
        VideoIDJson = videoIDJson;
    }

    public String getVideoID() {
        return VideoID;
    }

    public void setVideoID(String videoID) {
        VideoID = videoID;
    }

    public String getCarPhoto() {
        return CarPhoto;
    }

    public void setCarPhoto(String carPhoto) {
        CarPhoto = carPhoto;
    }

    private String CustomField1;
    private String VideoIDJson;
    private String VideoID;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    private String Remark;
    private String CarPhoto;

    public int getOilBox() {
        return OilBox;
    }

    public void setOilBox(int oilBox) {
        OilBox = oilBox;
    }

    private int OilBox;


    /**
     * No-argument constructor for code that fills the record through setters; every field starts
     * at its Java default of 0, false or null.
     */
    public CarInfo() {
    }


    /**
     * Rebuilds the object from a parcel written by writeToParcel, reading the 31 values in exactly
     * the order they were written. A Parcel stores no field names, so adding, dropping or
     * reordering one read without the matching write shifts every later value into the wrong
     * field. Company and Dept are read with their own classes' loaders so their CREATOR fields can
     * be found.
     */
    protected CarInfo(Parcel in) {
        CarBrand = in.readString();
        CarColor = in.readString();
        CarID = in.readInt();
        CarType = in.readInt();
        CarTypeName = in.readString();
        CarVIN = in.readString();
        CarWeight = in.readDouble();
        Company = in.readParcelable(CompanyByCarInfo.class.getClassLoader());
        CompanyID = in.readInt();
        CustomField1 = in.readString();
        Dept = in.readParcelable(DeptByCarInfo.class.getClassLoader());
        DeptID = in.readInt();
        DriverID = in.readInt();
        DriverMobile = in.readString();
        DriverName = in.readString();
        EngineNum = in.readString();
        Model = in.readString();
        SelfNum = in.readString();
        ServiceDate = in.readString();
        ServiceState = in.readInt();
        SOID = in.readInt();
        SimID = in.readString();
        Authentic = in.readInt();
        Remark = in.readString();
        VideoID = in.readString();
        VideoIDJson = in.readString();
        OilBox = in.readInt();
        CarPhoto = in.readString();
        LastLoaction = in.readString();
        DriveCard = in.readString();
        // Reverses the single byte written for isMonitor: 1 gives true and 0 gives false.
        isMonitor = in.readByte() != 0;
    }


    /**
     * Returns 0 to declare no special contents, such as file descriptors, in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CarBrand);
        dest.writeString(CarColor);
        dest.writeInt(CarID);
        dest.writeInt(CarType);
        dest.writeString(CarTypeName);
        dest.writeString(CarVIN);
        dest.writeDouble(CarWeight);
        dest.writeParcelable(Company, flags);
        dest.writeInt(CompanyID);
        dest.writeString(CustomField1);
        dest.writeParcelable(Dept, flags);
        dest.writeInt(DeptID);
        dest.writeInt(DriverID);
        dest.writeString(DriverMobile);
        dest.writeString(DriverName);
        dest.writeString(EngineNum);
        dest.writeString(Model);
        dest.writeString(SelfNum);
        dest.writeString(ServiceDate);
        dest.writeInt(ServiceState);
        dest.writeInt(SOID);
        dest.writeString(SimID);
        dest.writeInt(Authentic);
        dest.writeString(Remark);
        dest.writeString(VideoID);
        dest.writeString(VideoIDJson);
        dest.writeInt(OilBox);
        dest.writeString(CarPhoto);
        dest.writeString(LastLoaction);
        dest.writeString(DriveCard);
        dest.writeByte((byte) (isMonitor ? 1 : 0));
    }

    /**
     * Static field that the Parcelable machinery looks up by name; createFromParcel delegates to
     * the parcel constructor, and newArray returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<CarInfo> CREATOR = new Parcelable.Creator<CarInfo>() {
        @Override
        public CarInfo createFromParcel(Parcel in) {
            return new CarInfo(in);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };
}
