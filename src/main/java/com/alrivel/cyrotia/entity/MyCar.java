/*
 * Describes one vehicle entry in the account's car list together with its shares, and travels
 * between Android components as a Parcelable. The String and list getters never return null: they
 * give "" or a new empty list instead. Parcel writing and reading follow one fixed field order,
 * with the shares nested through MyCarShare's own Parcelable code.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyCar implements Parcelable {
    /**
     * GUID : String，32位
     * SOID : Int 车辆ID
     * CarBrand : 车牌号
     * CompanyID : 所属公司ID
     * CompanyName : 所属公司名称
     * Type : 类别 0-与主账号同一公司的车辆1-与主账号同一公司的车辆 2-主账号的分享车辆 3-非主账号公司的分享车辆
     * Status : 状态
     * shares : []
     */
    public String GUID;
    public int SOID;
    public String CarBrand;
    public int CompanyID;
    public String CompanyName;
    public int Type;
    public int Status;
    /**
     * May be null; read it through getShares when a non-null list is needed.
     */
    public ArrayList<MyCarShare> shares;

    /**
     * Has no getter and is not among the documented fields, but it is still printed by toString
     * and carried through the Parcel.
     */
    public int isCheck;

    public MyCar() {
    }

    public String getGUID() {
        // Returns "" for a null GUID; getCarBrand and getCompanyName handle null the same way.
        return GUID == null ? "" : GUID;
    }

    public int getSOID() {
        return SOID;
    }

    public String getCarBrand() {
        return CarBrand == null ? "" : CarBrand;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public String getCompanyName() {
        return CompanyName == null ? "" : CompanyName;
    }

    public int getType() {
        return Type;
    }

    public int getStatus() {
        return Status;
    }

    public ArrayList<MyCarShare> getShares() {
        // The empty list made for a null field is not stored, so adding to it leaves this car's
        // shares unchanged.
        return shares == null ? new ArrayList<>() : shares;
    }

    @Override
    public String toString() {
        return "MyCar{" +
                "GUID='" + GUID + '\'' +
                ", SOID=" + SOID +
                ", CarBrand='" + CarBrand + '\'' +
                ", CompanyID=" + CompanyID +
                ", CompanyName='" + CompanyName + '\'' +
                ", Type=" + Type +
                ", Status=" + Status +
                ", shares=" + shares +
                ", isCheck=" + isCheck +
                '}';
    }

    /* Parcel */
    protected MyCar(Parcel in) {
        // Must mirror writeToParcel field for field; one mismatch shifts every later value,
        // including the nested share list.
        GUID = in.readString();
        SOID = in.readInt();
        CarBrand = in.readString();
        CompanyID = in.readInt();
        CompanyName = in.readString();
        Type = in.readInt();
        Status = in.readInt();
        // Reads back what writeTypedList wrote: a null list round-trips as null, and each element
        // is rebuilt through MyCarShare.CREATOR.
        shares = in.createTypedArrayList(MyCarShare.CREATOR);
        isCheck = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GUID);
        dest.writeInt(SOID);
        dest.writeString(CarBrand);
        dest.writeInt(CompanyID);
        dest.writeString(CompanyName);
        dest.writeInt(Type);
        dest.writeInt(Status);
        // Delegates each share to MyCarShare.writeToParcel, so a change in MyCarShare's layout
        // also changes this parcel.
        dest.writeTypedList(shares);
        dest.writeInt(isCheck);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyCar> CREATOR = new Creator<MyCar>() {
        @Override
        public MyCar createFromParcel(Parcel in) {
            return new MyCar(in);
        }

        @Override
        public MyCar[] newArray(int size) {
            return new MyCar[size];
        }
    };
}
