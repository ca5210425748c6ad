/*
 * Formats and compares time values: second counts become Chinese day, hour, minute and second
 * text, date strings are cut or converted to yyyy-MM-dd, and times are checked against today's
 * local midnight. getWeeOfToday supplies that midnight to getFriendlyTimeSpanByNow and
 * isYesterday.
 */
package com.alrivel.cyrotia.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.blankj.utilcode.util.TimeUtils;

import java.util.Calendar;

public class TimeUtil {

    /**
     * @param spanSeconds   秒
     * @param precision     精度：1位天/2位天时/3位天时分/4位天时分秒
     */
    public static String second2FitTimeSpan(long spanSeconds, int precision) {
        if (precision <= 0) {
            return null;
        }
        // Precision above 4 is treated as 4. Zero uses the unit of the last included level, so 0
        // seconds at precision 2 gives "0小时".
        precision = Math.min(precision, 4);
        String[] units = {"天", "小时", "分钟", "秒"};
        if (spanSeconds == 0)
            return "0" + units[precision - 1];
        StringBuilder sb = new StringBuilder();
        if (spanSeconds < 0) {
            sb.append("-");
            spanSeconds = -spanSeconds;
        }
        int[] unitCount = {24 * 3600, 3600, 60, 1};
        // Units with a zero count are skipped, and anything below the last included unit is
        // dropped. 90061 seconds at precision 3 gives 1天1小时1分钟, while 30 seconds at precision 3
        // gives an empty string.
        for (int i = 0; i < precision; i++) {
            if (spanSeconds >= unitCount[i]) {
                long count = spanSeconds / unitCount[i];
                spanSeconds -= unitCount[i] * count;
                sb.append(count);
                sb.append(units[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 截取时间字符串的前10位（日期部分）
     *
     * @param time 时间
     */
    public static String interceptTime(String time) {
        // Null, empty and strings of at most 10 characters are returned unchanged.
        if (!TextUtils.isEmpty(time) && time.length() > 10) {
            return time.substring(0, 10);
        }
        return time;
    }


    /**
     * 将 "/Date(1535097600000+0800)/" 转为 "yyyy-MM-dd"，如 2018-08-24
     */
    public static String convertJsonDateToDateString(String val) {
        if (!TextUtils.isEmpty(val)) {
            String format = "yyyy-MM-dd";
            try {
                // Takes the digits between the first '(' and the last '+' as epoch milliseconds
                // and formats them in the device time zone, so the offset in the text is not
                // applied. Without a '+' the substring call fails and the input is returned
                // unchanged.
                String substring = val.substring(val.indexOf("(") + 1, val.lastIndexOf("+"));
                long l = Long.parseLong(substring);
                val = DateFormat.format(format, l).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return val;
    }

    /**
     * 获取时间跨度与当前时间比对-友好描述
     * <p>例:今天15:24/昨天15:24，更早则返回原字符串</p>
     *
     * @param time1  时间
     * @param format 时间字符串格式
     */
    public static String getFriendlyTimeSpanByNow(String time1, java.text.DateFormat format) {
        long time = TimeUtils.string2Millis(time1, format);
        // Unparseable times and times in the future are returned as given.
        if (time <= 0) return time1;
        String friendlyTimeSpan;

        long now = System.currentTimeMillis();
        long span = now - time;
        if (span <= 0)
            return time1;
        long wee = getWeeOfToday();
        if (time >= wee) {
            // %tR prints the 24-hour time as HH:mm.
            friendlyTimeSpan = String.format("今天%tR", time);
        } else if (time >= wee - 86400000L) {
            friendlyTimeSpan = String.format("昨天%tR", time);
        } else {
            return time1;
        }
        return friendlyTimeSpan;
    }

    public static boolean isYesterday(String time) {
        long string2Millis = TimeUtils.string2Millis(time);
        // True for any time from yesterday's midnight onward, today and later included; the string
        // is parsed with TimeUtils' default pattern.
        return string2Millis >= getWeeOfToday() - 86400000L;
    }

    private static long getWeeOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Month difference of date2 minus date1, by year and month only, ignoring days. The last day
     * of one month to the first of the next gives 1, and an earlier date2 gives a negative count.
     */
    public static int getTimeSpan(String date1, String date2) {
        Calendar d1 = Calendar.getInstance();
        d1.setTime(TimeUtils.string2Date(date1));
        Calendar d2 = Calendar.getInstance();
        d2.setTime(TimeUtils.string2Date(date2));
        int year1 = d1.get(Calendar.YEAR);
        int month1 = d1.get(Calendar.MONTH) + 1;
        int year2 = d2.get(Calendar.YEAR);
        int month2 = d2.get(Calendar.MONTH) + 1;
        int c = (year2 - year1) * 12 + (month2 - month1);
        return c;
    }

}
