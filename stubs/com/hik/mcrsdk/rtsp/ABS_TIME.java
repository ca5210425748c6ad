// Stand-in for the Hikvision MCR SDK (com.hik.mcrsdk.rtsp.ABS_TIME): a wall time; month is 1-based.
package com.hik.mcrsdk.rtsp;

public class ABS_TIME {
    public int year, month, day, hour, minute, second;

    public void setYear(int year) { this.year = year; }

    public void setMonth(int month) { this.month = month; }

    public void setDay(int day) { this.day = day; }

    public void setHour(int hour) { this.hour = hour; }

    public void setMinute(int minute) { this.minute = minute; }

    public void setSecond(int second) { this.second = second; }
}
