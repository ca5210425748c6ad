package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of an enum list (GetEnums): a key, usually a number as text, and its display value.
 * Parcelable because the project list is handed to SelectServiceProjectActivity in a Bundle.
 */
public class Data implements Parcelable {

    private String Key;
    private String Value;

    public Data() {
    }

    protected Data(Parcel in) {
        Key = in.readString();
        Value = in.readString();
    }

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Key);
        dest.writeString(Value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };
}
