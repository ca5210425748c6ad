/*
 * Holds a company's int id and name so they can travel inside CarInfo's parcel. writeToParcel
 * writes CompanyID and then Name, and the parcel constructor reads them in that order.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyByCarInfo implements Parcelable {
    private int CompanyID;
    private String Name;

    public CompanyByCarInfo() {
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

    public void setName(String name) {
        Name = name;
    }

    /**
     * Must stay in step with writeToParcel, since reading in another order would load the wrong
     * bytes into each field. CarInfo embeds this parcel, so any change here also changes CarInfo's
     * parcel layout.
     */
    protected CompanyByCarInfo(Parcel in) {
        CompanyID = in.readInt();
        Name = in.readString();
    }

    public static final Creator<CompanyByCarInfo> CREATOR = new Creator<CompanyByCarInfo>() {
        @Override
        public CompanyByCarInfo createFromParcel(Parcel in) {
            return new CompanyByCarInfo(in);
        }

        @Override
        public CompanyByCarInfo[] newArray(int size) {
            return new CompanyByCarInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(CompanyID);
        dest.writeString(Name);
    }
}
