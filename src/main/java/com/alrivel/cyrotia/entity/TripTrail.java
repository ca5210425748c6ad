/*
 * Holds one segment of a trip: start and end time, duration, address, mileage, and start and end
 * coordinates as longs. It is Parcelable, so a TripData can carry a list of them through a Parcel.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TripTrail implements Parcelable {

    public String StartTime;
    public String EndTime;
    public String TimeLength;
    public String Address;
    public String Mileage;

    public long begLongitude;
    public long begLatitude;
    public long endLongitude;
    public long endLatitude;

    @Override
    public String toString() {
        return "TripTrail{" +
                "StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", Address='" + Address + '\'' +
                ", TimeLength='" + TimeLength + '\'' +
                ", Mileage='" + Mileage + '\'' +
                ", begLongitude=" + begLongitude +
                ", begLatitude=" + begLatitude +
                ", endLongitude=" + endLongitude +
                ", endLatitude=" + endLatitude +
                '}';
    }

    public TripTrail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.StartTime);
        dest.writeString(this.EndTime);
        // Address is written before TimeLength, unlike the field declarations. The Parcel
        // constructor reads in this same order, and that match is what counts, since a Parcel
        // carries no field names.
        dest.writeString(this.Address);
        dest.writeString(this.TimeLength);
        dest.writeString(this.Mileage);
        // Four longs follow the five strings; changing the order or count on either side makes the
        // reader take the wrong values.
        dest.writeLong(this.begLongitude);
        dest.writeLong(this.begLatitude);
        dest.writeLong(this.endLongitude);
        dest.writeLong(this.endLatitude);
    }

    protected TripTrail(Parcel in) {
        this.StartTime = in.readString();
        this.EndTime = in.readString();
        this.Address = in.readString();
        this.TimeLength = in.readString();
        this.Mileage = in.readString();
        this.begLongitude = in.readLong();
        this.begLatitude = in.readLong();
        this.endLongitude = in.readLong();
        this.endLatitude = in.readLong();
    }

    /**
     * Used both for single objects and by createTypedArrayList in TripData to rebuild each list
     * entry.
     */
    public static final Parcelable.Creator<TripTrail> CREATOR = new Parcelable.Creator<TripTrail>() {
        @Override
        public TripTrail createFromParcel(Parcel source) {
            return new TripTrail(source);
        }

        @Override
        public TripTrail[] newArray(int size) {
            return new TripTrail[size];
        }
    };
}
