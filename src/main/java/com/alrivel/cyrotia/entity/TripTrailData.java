/*
 * Holds one trip segment in the fuller form used by TripDataInfo: times, duration, mileage, an
 * address plus separate begin and end addresses, two coordinate pairs for each end, and a random
 * number for each end. It is Parcelable. writeToParcel and the Parcel constructor move five
 * strings, then ten longs, then two strings, in one fixed order.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TripTrailData implements Parcelable {

    public String startTime;
    public String endTime;
    public String timeLength;
    public String address;
    public String mileage;
    public String begAddress;
    public String endAddress;

    /**
     * Each end has a Jp pair and a plain pair of coordinates; the class keeps both and does not
     * convert between them.
     */
    public long begJpLongitude;
    public long begJpLatitude;
    public long begLongitude;
    public long begLatitude;
    public long endJpLongitude;
    public long endJpLatitude;
    public long endLongitude;
    public long endLatitude;
    public long begRandomNumber;
    public long endRandomNumber;

    @Override
    public String toString() {
        return "TripTrail{" +
                "startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", address='" + address + '\'' +
                ", timeLength='" + timeLength + '\'' +
                ", mileage='" + mileage + '\'' +
                ", begJpLatitude=" + begJpLatitude +
                ", begJpLongitude=" + begJpLongitude +
                ", begLongitude=" + begLongitude +
                ", begLatitude=" + begLatitude +
                ", endJpLatitude=" + endJpLatitude +
                ", endJpLongitude=" + endJpLongitude +
                ", endLongitude=" + endLongitude +
                ", endLatitude=" + endLatitude +
                ", begRandomNumber=" + begRandomNumber +
                ", endRandomNumber=" + endRandomNumber +
                ", begAddress=" + begAddress +
                ", endAddress=" + endAddress +
                '}';
    }

    public TripTrailData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.address);
        dest.writeString(this.timeLength);
        dest.writeString(this.mileage);
        // Within each pair, latitude is written before longitude, the reverse of the declarations.
        // The constructor reads in the same order, and that match is all the Parcel relies on.
        dest.writeLong(this.begJpLatitude);
        dest.writeLong(this.begJpLongitude);
        dest.writeLong(this.begLongitude);
        dest.writeLong(this.begLatitude);
        dest.writeLong(this.endJpLatitude);
        dest.writeLong(this.endJpLongitude);
        dest.writeLong(this.endLongitude);
        dest.writeLong(this.endLatitude);
        dest.writeLong(this.begRandomNumber);
        dest.writeLong(this.endRandomNumber);
        // The two addresses come last, after all the longs, so a new field put in the middle means
        // changing both methods at the same spot.
        dest.writeString(this.begAddress);
        dest.writeString(this.endAddress);
    }

    protected TripTrailData(Parcel in) {
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.address = in.readString();
        this.timeLength = in.readString();
        this.mileage = in.readString();

        // The reads mirror the writes one for one. A Parcel is a flat stream, so any mismatch
        // silently shifts every later value.
        this.begJpLatitude = in.readLong();
        this.begJpLongitude = in.readLong();
        this.begLongitude = in.readLong();
        this.begLatitude = in.readLong();
        this.endJpLatitude = in.readLong();
        this.endJpLongitude = in.readLong();
        this.endLongitude = in.readLong();
        this.endLatitude = in.readLong();
        this.begRandomNumber = in.readLong();
        this.endRandomNumber = in.readLong();
        this.begAddress = in.readString();
        this.endAddress = in.readString();
    }

    /**
     * Called once per list entry when TripDataInfo rebuilds its segment list.
     */
    public static final Parcelable.Creator<TripTrailData> CREATOR = new Parcelable.Creator<TripTrailData>() {
        @Override
        public TripTrailData createFromParcel(Parcel source) {
            return new TripTrailData(source);
        }

        @Override
        public TripTrailData[] newArray(int size) {
            return new TripTrailData[size];
        }
    };
}
