/*
 * Holds six string fields about a car's service state behind plain getters and setters, and makes
 * them transferable between Android components through Parcelable. writeToParcel writes the fields
 * in a fixed order, and CREATOR rebuilds an object through the Parcel constructor, which reads
 * them back in that same order.
 */
package com.lanlevio.xrcl.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RepairCarInfo implements Parcelable {
    private String CarNumber;
    private String ServiceStatus;
    private String ServiceTime;
    private String Identification;
    private String ServiceNum;
    private String IsRepair;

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

    /**
     * Empty instance for code that fills it through the setters; every field starts as null.
     */
    public RepairCarInfo() {
        super();
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are allowed: Parcel.writeString records null and readString returns it. The
     * order here is the wire format, so a new field must be appended here and read at the same
     * position in RepairCarInfo(Parcel).
     */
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
     * Android finds this static field by the exact name CREATOR when unparceling, so renaming it
     * breaks reading.
     */
    public static final Parcelable.Creator<RepairCarInfo> CREATOR = new Creator<RepairCarInfo>() {

        @Override
        public RepairCarInfo[] newArray(int size) {
            return new RepairCarInfo[size];
        }

        @Override
        public RepairCarInfo createFromParcel(Parcel source) {
            return new RepairCarInfo(source);
        }
    };

    /**
     * Reads must follow writeToParcel's order; swapping two reads would, for example, put the
     * stored ServiceStatus into CarNumber.
     */
    public RepairCarInfo(Parcel in) {
        CarNumber = in.readString();
        ServiceStatus = in.readString();
        ServiceTime = in.readString();
        Identification = in.readString();
        ServiceNum = in.readString();
        IsRepair = in.readString();
    }

}
