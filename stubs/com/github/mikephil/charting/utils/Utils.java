// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.Utils): number formatting.
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

public final class Utils {
    private Utils() {
    }

    /** The number with digitCount decimals, grouped by thousands when asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        DecimalFormat format = new DecimalFormat("0");
        format.setMinimumFractionDigits(digitCount);
        format.setMaximumFractionDigits(digitCount);
        format.setGroupingUsed(separateThousands);
        format.setGroupingSize(3);
        return format.format(number);
    }
}
