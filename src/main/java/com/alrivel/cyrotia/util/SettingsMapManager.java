/*
 * Stores map display settings in the default SPUtils preferences: the map style number, the marker
 * icon style and the list of title fields shown for a vehicle. Title fields are the Chinese labels
 * in the TitleStyle constants, and marker styles are the CarStyle integers.
 */
package com.alrivel.cyrotia.util;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import com.blankj.utilcode.util.SPUtils;

import java.util.List;

public class SettingsMapManager {
    private static final String MAP_STYLE = "MAP_STYLE";
    private static final String CAR_STYLE_TYPE = "CAR_STYLE_TYPE";
    private static final String TITLE_STYLE_TYPE = "TITLE_STYLE_TYPE";

    public static final String SELF_NUMBER = "自编号";
    public static final String CAR_NUMBER = "车牌号";
    public static final String MODEL = "品牌型号";
    public static final String SPEED = "速度";
    public static final String DRIVER = "驾驶员";
    public static final String OIL = "油量";
    public static final String TEMPERATURE = "温度";

    @StringDef({SELF_NUMBER, CAR_NUMBER, MODEL, SPEED, DRIVER, OIL, TEMPERATURE})
    public @interface TitleStyle {
    }

    public static final int ARROW = 1;
    public static final int CAR = 2;
    public static final int TRUCK = 3;
    public static final int CEMENT = 4;
    public static final int ELECTRIC = 5;
    public static final int BICYCLE = 6;
    public static final int FERRY = 7;
    @IntDef({ARROW, CAR, TRUCK, CEMENT, ELECTRIC, BICYCLE, FERRY})
    public @interface CarStyle {
    }

    /**
     * 地图样式
     */
    public static int getMapStyle() {
        // 默认普通地图
        return SPUtils.getInstance().getInt(MAP_STYLE, 1);
    }

    public static void setMapStyle(int mapStyle) {
        SPUtils.getInstance().put(MAP_STYLE, mapStyle);
    }

    /**
     * 标题显示
     */
    public static void setTitleStyleType(List<String> strings) {
        // Saves the list's toString form, such as "[车牌号, 速度]" with brackets and comma-space
        // separators. getTitleStyleType returns that text without parsing it.
        SPUtils.getInstance().put(TITLE_STYLE_TYPE, strings.toString());
    }

    public static String getTitleStyleType() {
        String string;
        try {
            // When nothing is stored the default is the bare label without brackets, so the result
            // is either a single label or a bracketed list.
            string = SPUtils.getInstance().getString(TITLE_STYLE_TYPE, CAR_NUMBER);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed read, such as the key holding a non-string value, and an empty stored
            // string both fall back to CAR_NUMBER.
            string = null;
        }
        return TextUtils.isEmpty(string) ? CAR_NUMBER : string;
    }

    /**
     * marker图标样式
     */
    public static void setCarStyleType(@CarStyle int type) {
        SPUtils.getInstance().put(CAR_STYLE_TYPE, type);
    }

    public static int getCarStyleType() {
        // CAR is the marker style until another one is stored.
        return SPUtils.getInstance().getInt(CAR_STYLE_TYPE, CAR);
    }
}
