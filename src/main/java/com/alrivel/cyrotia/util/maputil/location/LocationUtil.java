/*
 * Picks the AMap or Baidu location helper according to MapUtil.getMapShowType() and forwards
 * location requests to it. It also defines MyLat, a Parcelable holder for latitude, longitude, an
 * optional POI name and an address, and the callback interface that receives it. The map type is
 * read in both the constructor and getLocation, so it must not change between those calls.
 */
package com.alrivel.cyrotia.util.maputil.location;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alrivel.cyrotia.util.maputil.MapUtil;

public class LocationUtil {
    private LocationGaodeUtil locationGaodeUtil;
    private LocationBaiduUtil locationBaiduUtil;

    public LocationUtil(Context context) {
        // Only the helper for the current type is created, and the other field stays null. An
        // unknown type leaves both null.
        switch (MapUtil.getMapShowType()) {
            case MapUtil.GAO_DE:
                locationGaodeUtil = new LocationGaodeUtil(context);
                break;
            case MapUtil.BAI_DU:
                locationBaiduUtil = new LocationBaiduUtil(context);
                break;
            default:
                break;
        }
    }

    public void getLocation(OnLocationClickListener listener) {
        // The type is read again here. If it differs from the constructor's choice, the helper for
        // the new type is null and the call throws NullPointerException. An unknown type drops the
        // request, and the listener never runs.
        switch (MapUtil.getMapShowType()) {
            case MapUtil.GAO_DE:
                locationGaodeUtil.getLocation(listener);
                break;
            case MapUtil.BAI_DU:
                locationBaiduUtil.getLocation(listener);
                break;
            default:
                break;
        }
    }


    public static class MyLat implements Parcelable {
        public double latitude;
        public double longitude;
        public String poiname;
        public String address;

        /**
         * This two-argument form leaves poiname and address null.
         */
        public MyLat(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public MyLat(double latitude, double longitude, String poiname, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.poiname = poiname;
            this.address = address;
        }

        /**
         * Fields are read in the order writeToParcel writes them: the two doubles, then the two
         * strings. Changing one order without the other corrupts the values.
         */
        protected MyLat(Parcel in) {
            latitude = in.readDouble();
            longitude = in.readDouble();
            poiname = in.readString();
            address = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
            dest.writeString(poiname);
            dest.writeString(address);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<MyLat> CREATOR = new Creator<MyLat>() {
            @Override
            public MyLat createFromParcel(Parcel in) {
                return new MyLat(in);
            }

            @Override
            public MyLat[] newArray(int size) {
                return new MyLat[size];
            }
        };
    }
    /**
     * Receives the resulting position. The AMap helper calls it only for a non-null result with
     * error code 0.
     */
    public interface OnLocationClickListener{
        void click(MyLat lat);
    }
}
