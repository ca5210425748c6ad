// Stand-in for MPAndroidChart (com.github.mikephil.charting.formatter.LargeValueFormatter): shortens values by
// thousands (k, m, b, t) and appends the given text, e.g. 1500 with "km" gives "1.5kkm".
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class LargeValueFormatter extends ValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private final String appendix;

    public LargeValueFormatter(String appendix) {
        this.appendix = appendix;
    }

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int i = 0;
        while (Math.abs(v) >= 1000 && i < SUFFIX.length - 1) {
            v /= 1000;
            i++;
        }
        return new DecimalFormat("#.#").format(v) + SUFFIX[i] + appendix;
    }
}
