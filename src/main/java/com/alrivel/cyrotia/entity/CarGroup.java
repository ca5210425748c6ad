/*
 * Represents a user-defined vehicle group with an id, title, color and display position, plus two
 * public check flags, and makes it Parcelable. CarGroupCrossRef holds which vehicles belong to it
 * by linking a groupId to a SOID. The constructors that take a title leave groupId at 0 until
 * setGroupId is called.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alrivel.cyrotia.activity.bus.CarsManageActivity;

/**
 * 组
 */
public class CarGroup implements Parcelable {

    private long groupId;
    private String title;
    private String color;
    private int position;
    public boolean checkCar;
    public boolean checkMap;

    public CarGroup() {

    }

    /**
     * With no color given, the group takes the first entry of CarsManageActivity.colors, so that
     * array must not be empty.
     */
    public CarGroup(String title, int position) {
        this.title = title;
        this.color = CarsManageActivity.colors[0];
        this.position = position;
    }

    public CarGroup(String title, String color, int position) {
        this.title = title;
        this.color = color;
        this.position = position;
    }

    /**
     * The field order matches writeToParcel: id, title, color, position, checkCar, then checkMap.
     */
    protected CarGroup(Parcel in) {
        groupId = in.readLong();
        title = in.readString();
        color = in.readString();
        position = in.readInt();
        // The two booleans travel as bytes (1 for true, 0 for false) because writeToParcel stores
        // them with writeByte.
        checkCar = in.readByte() != 0;
        checkMap = in.readByte() != 0;
    }

    public static final Creator<CarGroup> CREATOR = new Creator<CarGroup>() {
        @Override
        public CarGroup createFromParcel(Parcel in) {
            return new CarGroup(in);
        }

        @Override
        public CarGroup[] newArray(int size) {
            return new CarGroup[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(groupId);
        dest.writeString(title);
        dest.writeString(color);
        dest.writeInt(position);
        dest.writeByte((byte) (checkCar ? 1 : 0));
        dest.writeByte((byte) (checkMap ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
