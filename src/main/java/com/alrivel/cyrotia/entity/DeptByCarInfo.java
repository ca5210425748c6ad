/*
 * Holds a department's company id, id and name in a form Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor move the three fields in the same order:
 * CompanyID, ID, Name. CREATOR rebuilds instances through that constructor.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeptByCarInfo implements Parcelable {

    private int CompanyID;
    private int ID;
    private String Name;

    public DeptByCarInfo() {
    }

    public String getName() {
        return Name;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Reads must stay in the order writeToParcel writes; swapping the two ints on either side
     * silently exchanges CompanyID and ID.
     */
    protected DeptByCarInfo(Parcel in) {
        CompanyID = in.readInt();
        ID = in.readInt();
        Name = in.readString();
    }
    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CompanyID);
        dest.writeInt(ID);
        dest.writeString(Name);
    }
    public static final Creator<DeptByCarInfo> CREATOR = new Creator<DeptByCarInfo>() {
        @Override
        public DeptByCarInfo createFromParcel(Parcel in) {
            return new DeptByCarInfo(in);
        }

        @Override
        public DeptByCarInfo[] newArray(int size) {
            return new DeptByCarInfo[size];
        }
    };
}
