/*
 * Pairs a vehicle SOID with its list of AlarmItem entries and makes the pair Parcelable. The list
 * is written with writeTypedList and rebuilt with createTypedArrayList using AlarmItem.CREATOR, so
 * AlarmItem's own Parcel code flattens each item.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//车辆报警设置
public class CarAlarmSetting implements Parcelable {

    public static final Creator<CarAlarmSetting> CREATOR = new Creator<CarAlarmSetting>() {
        @Override
        public CarAlarmSetting createFromParcel(Parcel in) {
            return new CarAlarmSetting(in);
        }

        @Override
        public CarAlarmSetting[] newArray(int size) {
            return new CarAlarmSetting[size];
        }
    };
    //车辆标识
    public int SOID;
    //系统报警项
    public ArrayList<AlarmItem> AlarmItems;

    /**
     * Reads SOID first and then the list, matching writeToParcel; a null list that was written out
     * comes back as null.
     */
    protected CarAlarmSetting(Parcel in) {
        SOID = in.readInt();
        AlarmItems = in.createTypedArrayList(AlarmItem.CREATOR);
    }

    public CarAlarmSetting() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SOID);
        dest.writeTypedList(AlarmItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "CarAlarmSetting{" +
                "SOID=" + SOID +
                ", AlarmItems=" + AlarmItems +
                '}';
    }
}
