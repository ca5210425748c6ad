// Stand-in for MPAndroidChart (com.github.mikephil.charting.utils.ColorTemplate): colour palettes (this
// stand-in's own picks) and colour helpers.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Five-colour palettes and helpers; colorWithAlpha swaps the top byte for alpha & 0xff, e.g. alpha
 * 128 on 0xFF33B5E5 gives 0x8033B5E5.
 */
public final class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {Color.rgb(190, 235, 160), Color.rgb(255, 245, 150),
            Color.rgb(255, 210, 140), Color.rgb(150, 225, 250), Color.rgb(255, 150, 150)};
    public static final int[] JOYFUL_COLORS = {Color.rgb(215, 60, 110), Color.rgb(255, 150, 20),
            Color.rgb(250, 210, 90), Color.rgb(110, 180, 90), Color.rgb(50, 140, 140)};
    public static final int[] COLORFUL_COLORS = {Color.rgb(190, 40, 40), Color.rgb(240, 180, 0),
            Color.rgb(100, 160, 50), Color.rgb(30, 120, 200), Color.rgb(120, 60, 160)};
    public static final int[] LIBERTY_COLORS = {Color.rgb(200, 235, 235), Color.rgb(160, 215, 215),
            Color.rgb(120, 190, 200), Color.rgb(80, 160, 180), Color.rgb(40, 120, 150)};
    public static final int[] PASTEL_COLORS = {Color.rgb(70, 120, 140), Color.rgb(160, 130, 150),
            Color.rgb(140, 170, 120), Color.rgb(190, 160, 110), Color.rgb(130, 110, 90)};

    private ColorTemplate() {
    }

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }

    public static int colorWithAlpha(int color, int alpha) {
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }
}
