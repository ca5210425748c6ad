/*
 * Holds one vehicle trip summary: vehicle SOID, start and end, mileage, fuel, running and stopped
 * time, average speed, and a list of TripTrail segments. It implements Parcelable so Android can
 * pass it between components. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, and the segment list goes through TripTrail's own CREATOR.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 行程信息
 * Describe:车辆行驶的历史路线（行程信息）
 */

public class TripData implements Parcelable {

    public int SOID;
    public String From;
    public String To;
    public String TotalMileage;
    public String TotalOil;
    public String TotalRunTime;
    public String TotalStopTime;
    public String AverageRunSpeed;

    public ArrayList<TripTrail> TrailDatas;

    public TripData() {
    }

    @Override
    public String toString() {
        return "TripData{" +
                "SOID=" + SOID +
                ", From='" + From + '\'' +
                ", To='" + To + '\'' +
                ", TotalMileage='" + TotalMileage + '\'' +
                ", TotalOil='" + TotalOil + '\'' +
                ", TotalRunTime='" + TotalRunTime + '\'' +
                ", TotalStopTime='" + TotalStopTime + '\'' +
                ", AverageRunSpeed='" + AverageRunSpeed + '\'' +
                ", TrailDatas=" + TrailDatas +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.SOID);
        dest.writeString(this.From);
        dest.writeString(this.To);
        dest.writeString(this.TotalMileage);
        dest.writeString(this.TotalOil);
        dest.writeString(this.TotalRunTime);
        dest.writeString(this.TotalStopTime);
        dest.writeString(this.AverageRunSpeed);
        // A null list is written as a marker that createTypedArrayList reads back as null, so null
        // survives the round trip.
        dest.writeTypedList(this.TrailDatas);
    }

    protected TripData(Parcel in) {
        this.SOID = in.readInt();
        this.From = in.readString();
        this.To = in.readString();
        this.TotalMileage = in.readString();
        this.TotalOil = in.readString();
        this.TotalRunTime = in.readString();
        this.TotalStopTime = in.readString();
        this.AverageRunSpeed = in.readString();
        this.TrailDatas = in.createTypedArrayList(TripTrail.CREATOR);
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds a TripData from a
     * parcel; renaming it breaks unparceling.
     */
    public static final Parcelable.Creator<TripData> CREATOR = new Parcelable.Creator<TripData>() {
        @Override
        public TripData createFromParcel(Parcel source) {
            return new TripData(source);
        }

        @Override
        public TripData[] newArray(int size) {
            return new TripData[size];
        }
    };
}
