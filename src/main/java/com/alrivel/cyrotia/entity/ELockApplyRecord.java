/*
 * Holds one electronic lock application with its lock, operation, position, status and submitter
 * details, and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move nineteen fields in one fixed order. Records is not among them, so it comes back
 * null after a round trip.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 电子锁申请
 */
public class ELockApplyRecord implements Parcelable {
    /**
     * Reads follow the write order in writeToParcel exactly. A field added to one side must be
     * added at the same position on the other, or every later value is read from the wrong slot.
     */
    protected ELockApplyRecord(Parcel in) {
        SOID = in.readInt();
        GUID = in.readString();
        LockID = in.readString();
        ELockName = in.readString();
        OperType = in.readString();
        iOperType = in.readInt();
        Longitude = in.readInt();
        Longitude2 = in.readInt();
        Latitude = in.readInt();
        Latitude2 = in.readInt();
        AddUser = in.readString();
        AddTime = in.readString();
        iStatus = in.readInt();
        Status = in.readString();
        Address = in.readString();
        LockType = in.readInt();
        CarBrand = in.readString();
        Mobile = in.readString();
        Remark = in.readString();
    }

    public static final Creator<ELockApplyRecord> CREATOR = new Creator<ELockApplyRecord>() {
        @Override
        public ELockApplyRecord createFromParcel(Parcel in) {
            return new ELockApplyRecord(in);
        }

        @Override
        public ELockApplyRecord[] newArray(int size) {
            return new ELockApplyRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is what the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SOID);
        dest.writeString(GUID);
        dest.writeString(LockID);
        dest.writeString(ELockName);
        dest.writeString(OperType);
        dest.writeInt(iOperType);
        dest.writeInt(Longitude);
        dest.writeInt(Longitude2);
        dest.writeInt(Latitude);
        dest.writeInt(Latitude2);
        dest.writeString(AddUser);
        dest.writeString(AddTime);
        dest.writeInt(iStatus);
        dest.writeString(Status);
        dest.writeString(Address);
        dest.writeInt(LockType);
        dest.writeString(CarBrand);
        dest.writeString(Mobile);
        dest.writeString(Remark);
    }

    /**
     * Three status codes, 0 to 2; this class itself never checks or uses them.
     */
    public  @interface StatusType {
        int UNPROCESSED = 0;
        int PROCESSED = 1;
        int VERIFIED = 2;
    }
    public List<ReportRecord>  Records;
    public ELockApplyRecord() {
    }


    public int SOID;

    /**
     * iStatus and iOperType are int codes kept beside the String fields Status and OperType, and
     * each of the four is set on its own.
     */
    public int iStatus;
    public int iOperType;
    public String Mobile;
    public String Address;
    public String ELockName;
    public String Status;
    public String OperType;
    public String Remark;
    public int Longitude;
    public int Longitude2;

    public String CarBrand;
    public int LockType;
    public int Latitude;
    public int Latitude2;

    public String AddUser;
    public String AddTime;
    public String GUID;
    public String LockID;
}
