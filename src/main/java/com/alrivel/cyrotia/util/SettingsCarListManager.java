/*
 * Keeps the vehicle list settings in the default SPUtils preferences: list filter, grouping,
 * management grouping, sort order, live refresh interval, track compression, automatic grouping
 * flags and the last HTTP refresh time. Each setting has its own preference key with a static
 * getter and setter, and the getters return a fixed default when nothing is stored. The string
 * settings are limited to their constants by @StringDef annotations, which only tooling checks;
 * other strings are not blocked at run time. remove() clears only the grouping-related keys.
 */
package com.alrivel.cyrotia.util;

import androidx.annotation.StringDef;

import com.blankj.utilcode.util.SPUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SettingsCarListManager {

    private static final String CAR_LIST = "CAR_LIST";
    /**
     * These are the constants accepted for the list filter; the annotation is kept in source only.
     */
    @StringDef({CAR_LIST_ALL, CAR_LIST_MONITOR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CarListType {
    }
    public static final String CAR_LIST_ALL = "CAR_LIST_ALL";
    public static final String CAR_LIST_MONITOR = "CAR_LIST_MONITOR";
    /** 是否只显示监控车辆 */
    public static boolean isShowMonitorCars() {
        // True only when the stored filter is exactly CAR_LIST_MONITOR; the default CAR_LIST_ALL
        // gives false.
        return CAR_LIST_MONITOR.equals(getCarListType());
    }
    @CarListType
    public static String getCarListType() {
        return SPUtils.getInstance().getString(CAR_LIST, CAR_LIST_ALL);
    }
    public static void setCarListType(@CarListType String type) {
        SPUtils.getInstance().put(CAR_LIST, type);
    }

    // 分组方式
    private static final String GROUP_TYPE = "GROUP_TYPE";
    @StringDef({GROUP_TYPE_COMPANY, GROUP_TYPE_DEPT, GROUP_TYPE_MY_CAR, GROUP_TYPE_STATUS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GroupType {
    }
    public static final String GROUP_TYPE_COMPANY = "GROUP_TYPE_COMPANY";
    public static final String GROUP_TYPE_DEPT = "GROUP_TYPE_DEPT";
    public static final String GROUP_TYPE_MY_CAR = "GROUP_TYPE_MY_CAR";
    public static final String GROUP_TYPE_STATUS = "GROUP_TYPE_STATUS";
    /** 是否按状态分组 */
    public static boolean isGroupTypeByStatus() {
        // Both grouping checks read the stored value on each call, and the default company
        // grouping makes both false.
        return GROUP_TYPE_STATUS.equals(getGroupType());
    }
    /** 是否按我的车辆分组 */
    public static boolean isGroupTypeByMyCar() {
        return GROUP_TYPE_MY_CAR.equals(getGroupType());
    }
    @GroupType
    public static String getGroupType() {
        return SPUtils.getInstance().getString(GROUP_TYPE, GROUP_TYPE_COMPANY);
    }
    public static void setGroupType(@GroupType String type) {
        SPUtils.getInstance().put(GROUP_TYPE, type);
    }

    // 排序方式
    private static final String SORT_TYPE = "SORT_TYPE";
    @StringDef({SORT_TYPE_SELF_NUMBER, SORT_TYPE_CAR_NUMBER})
    public @interface SortType {
    }
    /** 自编号 */
    public static final String SORT_TYPE_SELF_NUMBER = "SORT_TYPE_SELF_NUMBER";
    /** 车牌 */
    public static final String SORT_TYPE_CAR_NUMBER = "SORT_TYPE_CAR_NUMBER";

    //默认的实时监控数据刷新时间
    public static final int DEFAULT_REFRESH_INTERVAL_SECOND = 30;
    private static final String REFRESH_INTERVAL = "REFRESH_INTERVAL";
    public static final int MIN_REFRESH_INTERVAL_SECOND = 15;
    public static final int MAX_REFRESH_INTERVAL_SECOND = 60;

    //历史轨迹压缩率
    private static final String HISTORY_COMPRESSION = "HISTORY_COMPRESSION";

    @SortType
    public static String getSortType() {
        // Car number is the sort order until another one is stored.
        return SPUtils.getInstance().getString(SORT_TYPE,SORT_TYPE_CAR_NUMBER);
    }

    public static void setSortType(@SortType String type) {
        SPUtils.getInstance().put(SORT_TYPE, type);
    }

    //实时监控数据刷新时间
    public static int getRefreshInterval(){
        // Stored values outside 15–60 seconds fall back to 30, not to the nearest limit, so a
        // stored 10 gives 30 and not 15.
        int interval = SPUtils.getInstance().getInt(REFRESH_INTERVAL,DEFAULT_REFRESH_INTERVAL_SECOND);
        if(interval > MAX_REFRESH_INTERVAL_SECOND || interval < MIN_REFRESH_INTERVAL_SECOND){
            interval = DEFAULT_REFRESH_INTERVAL_SECOND;
        }
        return interval;
    }

    public static void setRefreshInterval(int second) {
        // The same range check runs on write, so 90 is saved as 30, while exactly 15 or 60 are
        // kept.
        if(second > MAX_REFRESH_INTERVAL_SECOND || second < MIN_REFRESH_INTERVAL_SECOND){
            second = DEFAULT_REFRESH_INTERVAL_SECOND;
        }
        SPUtils.getInstance().put(REFRESH_INTERVAL, second);
    }

    //历史轨迹压缩率
    public static int getCompression(){
        // Returns 50 when unset; neither read nor write checks the range.
        return SPUtils.getInstance().getInt(HISTORY_COMPRESSION,50);
    }

    public static void setCompression(int compression) {
        SPUtils.getInstance().put(HISTORY_COMPRESSION, compression);
    }

    //自动分组
    private static final String AUTOMATIC_GROUPING = "AUTOMATIC_GROUPING";
    public static boolean getAutomaticGrouping(){
        return SPUtils.getInstance().getBoolean(AUTOMATIC_GROUPING,false);
    }

    public static void setAutomaticGrouping(boolean isAutoGroup) {
        SPUtils.getInstance().put(AUTOMATIC_GROUPING, isAutoGroup);
    }

    /**
     * Clears the automatic grouping, management grouping and rule-button flags, so their getters
     * return false, company and false again. The list filter, grouping, sort, interval,
     * compression and refresh time stay as stored.
     */
    public static void remove(){
        SPUtils.getInstance().remove(AUTOMATIC_GROUPING);
        SPUtils.getInstance().remove(MANAGE_GROUP_TYPE);
        SPUtils.getInstance().remove(SHOW_AUTOMATIC_GROUPING);
    }

    //管理分组
    private static final String MANAGE_GROUP_TYPE = "MANAGE_GROUP_TYPE";
    @StringDef({MANAGE_GROUP_TYPE_COMPANY, MANAGE_GROUP_TYPE_DEPT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ManageGroupType {
    }
    public static final String MANAGE_GROUP_TYPE_COMPANY = "MANAGE_GROUP_TYPE_COMPANY";
    public static final String MANAGE_GROUP_TYPE_DEPT = "MANAGE_GROUP_TYPE_DEPT";
    @ManageGroupType
    public static String getManageGroupType(){
        return SPUtils.getInstance().getString(MANAGE_GROUP_TYPE,MANAGE_GROUP_TYPE_COMPANY);
    }

    /**
     * Writes the same key that getManageGroupType reads and remove() clears.
     */
    public static void setManagGroupType(@ManageGroupType String type) {
        SPUtils.getInstance().put(MANAGE_GROUP_TYPE, type);
    }

    //是否显示规则配置按钮
    private static final String SHOW_AUTOMATIC_GROUPING = "SHOW_AUTOMATIC_GROUPING";
    public static boolean getShowAutomaticGrouping(){
        return SPUtils.getInstance().getBoolean(SHOW_AUTOMATIC_GROUPING,false);
    }

    public static void setShowAutomaticGrouping(boolean isAutoGroup) {
        SPUtils.getInstance().put(SHOW_AUTOMATIC_GROUPING, isAutoGroup);
    }

    /** 车辆刷新使用http的时间 */
    private static final String CARREFRESHTIME = "CAR_REFRESH_TIME";
    public static void setCarRefreshHttpTime(String time) {
        SPUtils.getInstance().put(CARREFRESHTIME,time);
    }

    public static String getCarRefreshHttpTime() {
        // Returns whatever string setCarRefreshHttpTime last stored; neither method checks its
        // format.
        return SPUtils.getInstance().getString(CARREFRESHTIME);
    }

}
