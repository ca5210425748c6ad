/*
 * Reads and writes home-screen style preferences in SharedPreferences through SPUtils; style 1 is
 * assumed when nothing has been stored.
 */
package com.alrivel.cyrotia.util;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;

public class HomeStyleUtils {

    public static boolean isEnableHomeStyleSetting() {
        return !ObjectUtils.isEmpty(DataRegisterUtils.getMenuPermit());
    }

    /**
     * 当前是哪种首页样式
     */
    public static int getStyleType() {
        return SPUtils.getInstance().getInt("home_style", 1);
    }

    /**
     * 是否 特殊
     */
    public static boolean isSpecial() {
        // Also true before setStyleType was ever called, because getStyleType falls back to 1.
        return getStyleType() == 1;
    }

    /**
     * 设置 首页样式
     */
    public static void setStyleType(int type) {
        SPUtils.getInstance().put("home_style", type);
    }

    public static boolean isShowSwitchStyleDialog() {
        // Until disableSwitchStyleDialog stores false, the result follows the stored "isUpdate"
        // flag, which itself defaults to false.
        return SPUtils.getInstance().getBoolean("isShowSwitchStyleDialog", isUpdate());
    }

    public static void disableSwitchStyleDialog() {
        SPUtils.getInstance().put("isShowSwitchStyleDialog", false);
    }

    /**
     * 设置 更新
     */
    public static void setIsUpdate(boolean value) {
        SPUtils.getInstance().put("isUpdate", value);
    }

    public static boolean isUpdate() {
        return SPUtils.getInstance().getBoolean("isUpdate", false);
    }

}
