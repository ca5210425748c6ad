/*
 * Holds the same trip summary as TripData, but with lower-case field names and TripTrailData
 * segments. writeToParcel and the Parcel constructor move SOID, the seven strings and the segment
 * list in one fixed order. Any field added must go into both methods at the same position.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 行程信息
 * Describe:车辆行驶的历史路线（行程信息）
 */

public class TripDataInfo implements Parcelable {

    public int soid;
    public String from;
    public String to;
    public String totalMileage;
    public String totalOil;
    public String totalRunTime;
    public String totalStopTime;
    public String averageRunSpeed;

    public ArrayList<TripTrailData> trailDatas;

    public TripDataInfo() {}

    @Override
    public String toString() {
        return "TripData{" +
                "soid=" + soid +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", totalMileage='" + totalMileage + '\'' +
                ", totalOil='" + totalOil + '\'' +
                ", totalRunTime='" + totalRunTime + '\'' +
                ", totalStopTime='" + totalStopTime + '\'' +
                ", averageRunSpeed='" + averageRunSpeed + '\'' +
                ", trailDatas=" + trailDatas +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.soid);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.totalMileage);
        dest.writeString(this.totalOil);
        dest.writeString(this.totalRunTime);
        dest.writeString(this.totalStopTime);
        dest.writeString(this.averageRunSpeed);
        // Each segment is written by TripTrailData.writeToParcel; a null list comes back as null
        // when read.
        dest.writeTypedList(this.trailDatas);
    }

    protected TripDataInfo(Parcel in) {
        this.soid = in.readInt();
        this.from = in.readString();
        this.to = in.readString();
        this.totalMileage = in.readString();
        this.totalOil = in.readString();
        this.totalRunTime = in.readString();
        this.totalStopTime = in.readString();
        this.averageRunSpeed = in.readString();
        // Rebuilds each segment with TripTrailData.CREATOR. That code must consume exactly what
        // TripTrailData.writeToParcel wrote, or every later value shifts.
        this.trailDatas = in.createTypedArrayList(TripTrailData.CREATOR);
    }

    /**
     * Required under exactly this name for Parcelable; newArray only allocates an empty array of
     * the given size.
     */
    public static final Parcelable.Creator<TripDataInfo> CREATOR = new Parcelable.Creator<TripDataInfo>() {
        @Override
        public TripDataInfo createFromParcel(Parcel source) {
            return new TripDataInfo(source);
        }

        @Override
        public TripDataInfo[] newArray(int size) {
            return new TripDataInfo[size];
        }
    };
}
