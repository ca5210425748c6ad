/*
 * Carries the filters and paging of an inspection query (mode, department, vehicle, time range,
 * page index and page size) and lets it cross Android components as a Parcelable. Each nullable
 * Integer field is written as a presence byte, followed by the int only when a value is present.
 * The parcel constructor reads the fields back in that same order.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CarInspeQuery implements Parcelable {
    public int StatistMode;
    public Integer Departid;//车辆所在部门ID
    public Integer SOID;//车辆SID
    public String StartTime;
    public String EndTime;
    public Integer PageIndex;
    public Integer PageSize;

    public CarInspeQuery() {
    }


    /**
     * Must read in the exact order of writeToParcel. For each Integer field, a 0 byte means null
     * and no int follows, so skipping a flag read would misalign every later value.
     */
    protected CarInspeQuery(Parcel in) {
        StatistMode = in.readInt();
        if (in.readByte() == 0) {
            Departid = null;
        } else {
            Departid = in.readInt();
        }
        if (in.readByte() == 0) {
            SOID = null;
        } else {
            SOID = in.readInt();
        }
        StartTime = in.readString();
        EndTime = in.readString();
        if (in.readByte() == 0) {
            PageIndex = null;
        } else {
            PageIndex = in.readInt();
        }
        if (in.readByte() == 0) {
            PageSize = null;
        } else {
            PageSize = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(StatistMode);
        // Example: Departid 5 writes byte 1 and then int 5, while a null Departid writes only byte
        // 0, which reads back as null rather than 0.
        if (Departid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(Departid);
        }
        if (SOID == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(SOID);
        }
        dest.writeString(StartTime);
        dest.writeString(EndTime);
        if (PageIndex == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(PageIndex);
        }
        if (PageSize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(PageSize);
        }
    }

    public static final Creator<CarInspeQuery> CREATOR = new Creator<CarInspeQuery>() {
        @Override
        public CarInspeQuery createFromParcel(Parcel in) {
            return new CarInspeQuery(in);
        }

        @Override
        public CarInspeQuery[] newArray(int size) {
            return new CarInspeQuery[size];
        }
    };

}
