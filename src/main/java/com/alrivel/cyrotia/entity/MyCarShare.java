/*
 * Describes one share of a vehicle with another user, and is used both on its own and nested
 * inside MyCar's parcel. Its String getters turn null into "" and its int getters return the raw
 * value. Parcel reading and writing share one fixed order of the eight fields.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCarShare implements Parcelable {
    /**
     * GUID : String，32位 主键
     * CarID : Int 车辆ID主键
     * SOID : Int 车辆SOID
     * UserID : Int 次账号的UserID
     * Mobile : 次账号的手机号
     * Name : 次账号的姓名
     * AddUserID : Int 分享车辆的主账号的UserID
     * AddTime : 添加记录时间
     */
    public String GUID;
    public int CarID;
    public int SOID;
    public int UserID;
    public String Mobile;
    public String Name;
    public int AddUserID;
    public String AddTime;

    public MyCarShare() {
    }

    /**
     * Returns "" for a null GUID; getMobile, getName and getAddTime do the same for their fields.
     */
    public String getGUID() {
        return GUID == null ? "" : GUID;
    }

    public int getCarID() {
        return CarID;
    }

    public int getSOID() {
        return SOID;
    }

    public int getUserID() {
        return UserID;
    }

    public String getMobile() {
        return Mobile == null ? "" : Mobile;
    }

    public String getName() {
        return Name == null ? "" : Name;
    }

    public int getAddUserID() {
        return AddUserID;
    }

    public String getAddTime() {
        return AddTime == null ? "" : AddTime;
    }

    @Override
    public String toString() {
        return "MyCarShare{" +
                "GUID='" + GUID + '\'' +
                ", CarID=" + CarID +
                ", SOID=" + SOID +
                ", UserID=" + UserID +
                ", Mobile='" + Mobile + '\'' +
                ", Name='" + Name + '\'' +
                ", AddUserID=" + AddUserID +
                ", AddTime='" + AddTime + '\'' +
                '}';
    }

    /* Parcel */
    protected MyCarShare(Parcel in) {
        // Reads in the same order writeToParcel writes: string, three ints, two strings, int,
        // string; reordering either side alone scrambles the fields.
        GUID = in.readString();
        CarID = in.readInt();
        SOID = in.readInt();
        UserID = in.readInt();
        Mobile = in.readString();
        Name = in.readString();
        AddUserID = in.readInt();
        AddTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because MyCar.writeToParcel calls this for each share, the layout here is part of
        // MyCar's parcel format as well.
        dest.writeString(GUID);
        dest.writeInt(CarID);
        dest.writeInt(SOID);
        dest.writeInt(UserID);
        dest.writeString(Mobile);
        dest.writeString(Name);
        dest.writeInt(AddUserID);
        dest.writeString(AddTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by MyCar's constructor through createTypedArrayList as well as by the framework to
     * rebuild single shares.
     */
    public static final Creator<MyCarShare> CREATOR = new Creator<MyCarShare>() {
        @Override
        public MyCarShare createFromParcel(Parcel in) {
            return new MyCarShare(in);
        }

        @Override
        public MyCarShare[] newArray(int size) {
            return new MyCarShare[size];
        }
    };
}
