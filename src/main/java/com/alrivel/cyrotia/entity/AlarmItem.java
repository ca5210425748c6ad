/*
 * Represents one selectable alarm item and makes it Parcelable so it can travel in an Android
 * Parcel, for example inside CarAlarmSetting's list. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must handle the four fields in the same order.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报警项
 */
public class AlarmItem implements Parcelable {


    public static final Creator<AlarmItem> CREATOR = new Creator<AlarmItem>() {
        @Override
        public AlarmItem createFromParcel(Parcel in) {
            return new AlarmItem(in);
        }

        @Override
        public AlarmItem[] newArray(int size) {
            return new AlarmItem[size];
        }
    };

    public String AlarmCode;
    public String AlarmName;
    public int AlarmID;
    /**
     * isSelect is an int flag, so it goes through readInt/writeInt rather than a boolean.
     */
    public int isSelect;

    public AlarmItem() {
    }

    /**
     * Reads code, name, ID, then isSelect, exactly as writeToParcel writes them; a new field must
     * be added at the same position in both.
     */
    protected AlarmItem(Parcel in) {
        AlarmCode = in.readString();
        AlarmName = in.readString();
        AlarmID = in.readInt();
        isSelect = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AlarmCode);
        dest.writeString(AlarmName);
        dest.writeInt(AlarmID);
        dest.writeInt(isSelect);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AlarmItem{" +
                "AlarmCode='" + AlarmCode + '\'' +
                ", AlarmName='" + AlarmName + '\'' +
                ", AlarmID=" + AlarmID +
                ", isSelect=" + isSelect +
                '}';
    }
}
