/*
 * Describes one vehicle stop: start and end time strings, a duration, and the stop's longitude and
 * latitude as longs. It is Parcelable, and the Parcel constructor reads the fields in the order
 * writeToParcel writes them. gainStopTimeLength builds a Chinese duration label from the two time
 * strings.
 */
package com.alrivel.cyrotia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;

/**
 * 停靠数据
 */
public class StopData implements Parcelable {

    /** 开始时间 */
    public String startTime;
    /** 停靠时长  */
    public long duration;
    /** 结束时间 */
    public String endTime;
    /** 停留经度 */
    public long stopLongitude;
    /** 停留纬度 */
    public long stopLatitude;

    protected StopData(Parcel in) {
        startTime = in.readString();
        duration = in.readLong();
        endTime = in.readString();
        stopLongitude = in.readLong();
        stopLatitude = in.readLong();
    }


    public static final Creator<StopData> CREATOR = new Creator<StopData>() {
        @Override
        public StopData createFromParcel(Parcel in) {
            return new StopData(in);
        }

        @Override
        public StopData[] newArray(int size) {
            return new StopData[size];
        }
    };

    /**
     * 停留时长
     */
    public String gainStopTimeLength(){
        // Takes the span from startTime to endTime in seconds, computed from the two strings
        // rather than the duration field. The strings must therefore be in a format that TimeUtils
        // can parse.
        long timeSpan = TimeUtils.getTimeSpan(endTime,startTime,TimeConstants.SEC);
        // Splits the seconds into days, hours, minutes and seconds. For example, 90061 gives 1
        // day, then 3661 % 86400 → 1 hour, 61 → 1 minute and 1 second, producing the label
        // 1天1小时1分钟1秒.
        long day = timeSpan / 86400;
        long hour = (timeSpan % 86400) / 3600;
        long minute = (timeSpan % 3600) / 60;
        long second = timeSpan % 60;

        String length = "";

        // Zero parts are skipped, so 3600 seconds yields only 1小时. A span of zero or less gives an
        // empty String.
        if(day > 0){
            length += String.valueOf(day) +"天";
        }

        if(hour > 0){
            length += String.valueOf(hour) +"小时";
        }

        if(minute > 0){
            length += String.valueOf(minute) +"分钟";
        }

        if(second > 0){
            length += String.valueOf(second) +"秒";
        }

        return length;

    }

    @Override
    public String toString() {
        return "StopData{" +
                "startTime=" + startTime +
                ", duration='" + duration + '\'' +
                ", endTime='" + endTime + '\'' +
                ", longitude=" + stopLongitude +
                ", stopLatitude=" + stopLatitude +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(startTime);
        parcel.writeLong(duration);
        parcel.writeString(endTime);
        parcel.writeLong(stopLongitude);
        parcel.writeLong(stopLatitude);

    }
}
