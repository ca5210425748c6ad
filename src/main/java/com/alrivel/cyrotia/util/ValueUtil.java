/*
 * Provides number-to-text helpers and decimal subtraction. The formatters show up to, or exactly,
 * two decimals. DecimalSubtract goes through BigDecimal to avoid binary rounding, and the toString
 * overloads join elements with ", ".
 */
package com.alrivel.cyrotia.util;

import com.blankj.utilcode.util.ObjectUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class ValueUtil {

    private static DecimalFormat sDecimalFormat;

    /**
     * Zero returns "0" before the formatter is used. Otherwise at most two fraction digits are
     * kept and trailing zeros are dropped, so 3.10 gives "3.1". The formatter is created once and
     * cached in sDecimalFormat.
     */
    public static String formatDecimal(double value) {
        if (value == 0) {
            return "0";
        }
        if (sDecimalFormat == null) {
            sDecimalFormat = new DecimalFormat("###.##");
        }
        String s = sDecimalFormat.format(value);
        return s;
    }

    public static String double2String(double dValue) {
        // Always prints two fraction digits in the default locale's format, so 3.1 gives "3.10".
        DecimalFormat formater = new DecimalFormat("0.00");
        return formater.format(dValue);

    }


    public static Double DecimalSubtract(double obj1, double obj2) {
        // Concatenating with "" uses Double.toString, so BigDecimal sees the shortest decimal
        // form. For example, 0.3 minus 0.1 yields 0.2, where plain double subtraction gives
        // 0.19999999999999998. NaN or infinite inputs make the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal bg1 = new BigDecimal("" + obj1), bg2 = new BigDecimal("" + obj2);
        return bg1.subtract(bg2).doubleValue();
    }

    public static Double DecimalSubtract(double obj1, double obj2, double obj3) {
        BigDecimal bg1 = new BigDecimal("" + obj1), bg2 = new BigDecimal("" + obj2), bg3 = new BigDecimal("" + obj3);
        return bg1.subtract(bg2).subtract(bg3).doubleValue();
    }

    public static String toString(Object[] list) {
        if (list == null) return "";
        int iLen = list.length - 1;
        if (iLen == -1) return "";
        StringBuilder sb = new StringBuilder();
        // The loop has no exit condition. It returns right after appending the last element, so ",
        // " only goes between items: {1, 2, 3} gives "1, 2, 3".
        for (int i = 0; ; i++) {
            sb.append(String.valueOf(list[i]));
            if (i == iLen) return sb.toString();
            sb.append(", ");
        }
    }

    public static String toString(List<?> list) {
        if (ObjectUtils.isEmpty(list)) return "";
        int iLen = list.size() - 1;
        if (iLen == -1) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; ; i++) {
            sb.append(String.valueOf(list.get(i)));
            if (i == iLen) return sb.toString();
            sb.append(", ");
        }
    }


}
