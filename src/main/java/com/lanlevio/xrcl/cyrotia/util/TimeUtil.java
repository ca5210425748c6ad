/*
 * Converts between dates and their "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" text forms: it assembles,
 * shifts, validates, trims and measures time strings. All methods are static and share the lazily
 * created simpleDateFormat and calendar fields, and createMonthStr builds its dates through
 * ciTime.
 */
package com.lanlevio.xrcl.cyrotia.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    public static SimpleDateFormat simpleDateFormat = null;
    public static Calendar calendar = null;
    static SimpleDateFormat MMSS;
    static ArrayList<String> list = new ArrayList<>();
    public static String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static String YMD = "yyyy-MM-dd";

    /**
     * Expects at least six values in this order: year (two digits), month, day, hour, minute,
     * second. Each value is cut at its decimal point and padded, so 5.0 becomes "05", and the year
     * gets a "20" prefix. A null or empty array gives null.
     */
    public static String byteToTime(double[] time) {
        String newTime = null;
        if (time != null && time.length != 0) {
            String tm_year = get2LengthStr(String.valueOf(time[0]).substring(0, String.valueOf(time[0]).indexOf(".")));
            String tm_mon = get2LengthStr(String.valueOf(time[1]).substring(0, String.valueOf(time[1]).indexOf(".")));
            String tm_mday = get2LengthStr(String.valueOf(time[2]).substring(0, String.valueOf(time[2]).indexOf(".")));
            String tm_hour = get2LengthStr(String.valueOf(time[3]).substring(0, String.valueOf(time[3]).indexOf(".")));
            String tm_min = get2LengthStr(String.valueOf(time[4]).substring(0, String.valueOf(time[4]).indexOf(".")));
            String tm_sec = get2LengthStr(String.valueOf(time[5]).substring(0, String.valueOf(time[5]).indexOf(".")));

            newTime = "20" + tm_year + "-" + tm_mon
                    + "-" + tm_mday + " " + tm_hour + ":"
                    + tm_min + ":" + tm_sec;
        }
        return newTime;

    }

    private static String get2LengthStr(String str) {
        if (str.length() == 1)
            return "0" + str;
        else
            return str;

    }

    /**
     * @return 返回当前时间字符串
     */
    public static String toNowTime() {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat(YMDHMS);
        }
        return simpleDateFormat.format(new Date());
    }

    /**
     * @return 返回当前时间字符串 yyyy-MM-dd hh:mm:ss
     */
    public static String ciTime(int mon, int dat, int hour) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat(YMDHMS);
        }
        // Applies mon months, then dat days, then hour hours to the current moment; negative
        // values go back in time.
        calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, mon);
        calendar.add(Calendar.DATE, dat);
        calendar.add(Calendar.HOUR_OF_DAY, hour);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * 返回自定义时间
     *
     * @param timeStr yyyy-MM-dd hh:mm:ss
     */
    public static String toFormatTime(String timeStr, int mon, int dat,
                                      int hour) {
        try {
            if (simpleDateFormat == null) {
                simpleDateFormat = new SimpleDateFormat(YMDHMS);
            }
            calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(timeStr));
            calendar.add(Calendar.MONTH, mon);
            calendar.add(Calendar.DATE, dat);
            calendar.add(Calendar.HOUR_OF_DAY, hour);
            return simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
        }
        // Reached when parsing throws, so unparsable input comes back unchanged.
        return timeStr;
    }

    // 生成时间字符串
    public static ArrayList<String> createMonthStr() {
        // The shared list is cleared and refilled, so a list returned by an earlier call changes
        // too. The result holds four labels (last hour, last three hours, today, yesterday) and 28
        // dates.
        list.clear();
        list.add("最近一小时");
        list.add("最近三小时");

        list.add("今天");
        list.add("昨天");

        // Starting at 2 skips today and yesterday, which already have labels; each entry is the
        // date i days back, cut to yyyy-MM-dd.
        int i = 2;
        for (; i < 30; i++) {
            list.add(TimeUtil.ciTime(0, -(i), 0).substring(0, 10));
        }
        return list;
    }

    /**
     * 用于判断 时间选择是否 有效
     */
    public static int IsTimeOK(String StartTime, String EndTime) {
        // Result codes are 1 for valid, -1 for an empty start, -2 for an empty end, -3 for a start
        // after now, -4 for a start after the end, and 0 if a parse fails.
        int IsOK = 0;
        if (MMSS == null) {
            MMSS = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        try {
            if (TextUtils.isEmpty(StartTime)) {
                IsOK = -1;
            } else if (TextUtils.isEmpty(EndTime)) {
                IsOK = -2;
            } else {
                // Reformatting drops the seconds, e.g. 10:15:42 becomes 10:15, so a start in the
                // current minute does not count as in the future.
                Date current_time = MMSS.parse(MMSS.format(new Date()));
                Date StartDate = MMSS.parse(StartTime);
                Date EndDate = MMSS.parse(EndTime);
                if (StartDate.after(current_time)) {
                    IsOK = -3;
                } else if (StartDate.after(EndDate)) {
                    IsOK = -4;
                } else {
                    IsOK = 1;
                }
            }
        } catch (Exception e) {
        }
        return IsOK;
    }

    public static long lastGpsTimelong(String lastGpsTime) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat(YMDHMS);
        }
        long differTimeLong = 0;
        try {
            Date DataTimeNow = simpleDateFormat.parse(toNowTime());
            Date DateTimeGPSTM = simpleDateFormat.parse(lastGpsTime);
            // Gives the milliseconds since lastGpsTime, with now in whole seconds: now 12:00:00
            // against 11:59:30 gives 30000. A parse failure leaves 0.
            differTimeLong = DataTimeNow.getTime() - DateTimeGPSTM.getTime();
        } catch (Exception e) {
        }
        return differTimeLong;
    }

    public static String toShowTime(String time) {
        boolean isOK = time != null;
        // Only strings longer than 10 characters are cut to their yyyy-MM-dd part; null and
        // shorter strings return as given.
        isOK = isOK && time.length() > 10;
        if (isOK) {
            time = time.substring(0, 10);
        }
        return time;
    }


    // 转换日期
    public static String convertJosnDateToDateString(String data) {
        String timeString = null;
        if (data != null) {
            // "/Date(1431845235450+0800)/"
            int start = data.indexOf("(") + 1;
            int end = start;
            // Reads an optional minus and then digits, so a trailing offset such as "+0800" is
            // ignored. With no "(" the scan starts at index 0, and with no digits parseLong throws
            // NumberFormatException.
            while (end < data.length() && (Character.isDigit(data.charAt(end))
                    || (end == start && data.charAt(end) == '-'))) {
                end++;
            }
            timeString = data.substring(start, end);
            long timeLong = Long.parseLong(timeString);

            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cl = Calendar.getInstance();

            // The value is taken as epoch milliseconds and formatted in the device's default time
            // zone.
            cl.setTimeInMillis(timeLong);

            timeString = sdf.format(cl.getTime());

        }
        return timeString;// yyyy-MM-dd
    }
}
