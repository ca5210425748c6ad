/*
 * A bill summary (GUID, name, amount, time, status code) made Parcelable so bills can be passed
 * between Android components. The private Parcel constructor is reachable only through CREATOR. It
 * must read the fields in the same order that writeToParcel writes them.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账单
 */
public class BillInfo implements Parcelable {

    public static final Parcelable.Creator<BillInfo> CREATOR = new Parcelable.Creator<BillInfo>() {

        @Override
        public BillInfo[] newArray(int size) {
            return new BillInfo[size];
        }

        @Override
        public BillInfo createFromParcel(Parcel source) {
            return new BillInfo(source);
        }
    };

    public String GUID;

    public String Name;

    public double Amount;

    public String Time;
    //状态：0添加，1提交，3审核退回，4审核通过 6推送账户，7收款完成，8开票，9财务确认，10客服确认，11邮寄
    public int Status;

    public BillInfo() {
    }


    /**
     * The order is GUID, Name, Amount (double), Time, Status (int). Any mismatch with
     * writeToParcel shifts every later value.
     */
    private BillInfo(Parcel parcel) {
        GUID = parcel.readString();
        Name = parcel.readString();
        Amount = parcel.readDouble();
        Time = parcel.readString();
        Status = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GUID);
        dest.writeString(Name);
        dest.writeDouble(Amount);
        dest.writeString(Time);
        dest.writeInt(Status);
    }

    @Override
    public String toString() {
        return "BillInfo [GUID=" + GUID + ", Name=" + Name + ", Amount="
                + Amount + ", Time=" + Time + ", Status=" + Status + "]";
    }
}
