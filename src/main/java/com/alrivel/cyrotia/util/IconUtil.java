/*
 * Picks map marker and alarm icon drawable ids from static tables. getDirection sorts a heading in
 * degrees into one of eight 45° sectors. That sector index selects a column in the eight-entry
 * image arrays, whose entries run east, southeast, south, southwest, west, northwest, north,
 * northeast. The truck and cement tables are two-dimensional and put a status row in front of the
 * direction column, while the bicycle, electric and ferry tables hold only the direction column.
 * Alarm type codes are mapped separately by a switch that has a fallback icon.
 */
package com.alrivel.cyrotia.util;

import com.alrivel.cyrotia.R;

public class IconUtil {

    /**
     * 方向，0是正北
     * 向右旋转45°
     */
    public static int getImageRes(int[] images, float dir){
        // The array must hold at least eight entries in the direction order of the tables below,
        // because getDirection returns indexes 0 to 7; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        return images[getDirection(dir)];
    }

    /**
     * status selects the row, so for TRUCK_IMAGES and CEMENT_IMAGES it must be 0 to 3 (offline,
     * stationary, parked, moving, in the order the rows are commented); any other value throws
     * ArrayIndexOutOfBoundsException. For example, status 3 with dir 180 gives the moving,
     * due-south icon.
     */
    public static int getImageRes(int[][] images, int status, float dir){
        return images[status][getDirection(dir)];
    }

    /**
     * Codes 1 to 13 each have their own drawable; zero, a negative code or any code above 13 falls
     * through the switch to the catch-all icon returned after it.
     */
    public static int getAlarmType(int type){
        switch (type){
            case 1:
                return R.drawable.ic_message_alarm_dai;
            case 2:
                return R.drawable.ic_message_alarm_qidong;
            case 3:
                return R.drawable.ic_message_alarm_chu;
            case 4:
                return R.drawable.ic_message_alarm_ting;
            case 5:
                return R.drawable.ic_message_alarm_li;
            case 6:
                return R.drawable.ic_message_alarm_chao;
            case 7:
                return R.drawable.ic_message_alarm_wei;
            case 8:
                return R.drawable.ic_message_alarm_pi;
            case 9:
                return R.drawable.ic_message_alarm_adas;
            case 10:
                return R.drawable.ic_message_alarm_chao_yu;
            case 11:
                return R.drawable.ic_message_alarm_wei_yu;
            case 12:
                return R.drawable.ic_message_alarm_pi_yu;
            case 13:
                return R.drawable.ic_message_alarm_jin;
        }
        return R.drawable.ic_message_alarm_qita;
    }

    /**
     * Maps a heading in degrees, 0 at due north and growing clockwise, to a column index of the
     * direction tables; each sector spans 45° centred on a compass point. For example, 90 gives 0
     * (east), 45 gives 7 (northeast), and both 10 and 350 give 6 (north).
     */
    private static int getDirection(float direction) {
        // Sector edges alternate between exclusive and inclusive, so an exact boundary goes to the
        // cardinal point: 22.5 and 337.5 give north, 67.5 and 112.5 give east, 157.5 and 202.5
        // give south, 247.5 and 292.5 give west.
        if (direction > 22.5 & direction < 67.5) {
            return 7;
        } else if (direction >= 67.5 & direction <= 112.5) {
            return 0;
        } else if (direction > 112.5 & direction < 157.5) {
            return 1;
        } else if (direction >= 157.5 & direction <= 202.5) {
            return 2;
        } else if (direction > 202.5 & direction < 247.5) {
            return 3;
        } else if (direction >= 247.5 & direction <= 292.5) {
            return 4;
        } else if (direction > 292.5 & direction < 337.5) {
            return 5;
        } else if (direction >= 337.5 & direction <= 360 || direction >= 0 & direction <= 22.5) {
            return 6;
        } else {
            return 0;
        }
    }


    /**
     * Rows are indexed by the status argument of getImageRes and columns by getDirection, so every
     * row must keep exactly eight entries in the east-first order shown.
     */
    public static final int[][] TRUCK_IMAGES = {
            // 离线
            {
                    R.drawable.ic_marker_truck_e_offline,//正东
                    R.drawable.ic_marker_truck_e_s_offline,//东南
                    R.drawable.ic_marker_truck_s_offline,//正南
                    R.drawable.ic_marker_truck_w_s_offline,//西南
                    R.drawable.ic_marker_truck_w_offline,//正西
                    R.drawable.ic_marker_truck_w_n_offline,//西北
                    R.drawable.ic_marker_truck_n_offline,//正北
                    R.drawable.ic_marker_truck_e_n_offline,//东北
            },
            // 静止
            {
                    R.drawable.ic_marker_truck_nolock_e,//正东
                    R.drawable.ic_marker_truck_nolock_e_s,//东南
                    R.drawable.ic_marker_truck_nolock_s,//正南
                    R.drawable.ic_marker_truck_nolock_w_s,//西南
                    R.drawable.ic_marker_truck_nolock_w,//正西
                    R.drawable.ic_marker_truck_nolock_w_n,//西北
                    R.drawable.ic_marker_truck_nolock_n,//正北
                    R.drawable.ic_marker_truck_nolock_e_n,//东北
            },
            // 停车
            {
                    R.drawable.ic_marker_truck_e_p,//正东
                    R.drawable.ic_marker_truck_p_e_s,//东南
                    R.drawable.ic_marker_truck_p_s,//正南
                    R.drawable.ic_marker_truck_p_w_s,//西南
                    R.drawable.ic_marker_truck_w_p,//正西
                    R.drawable.ic_marker_truck_p_w_n,//西北
                    R.drawable.ic_marker_truck_p_n,//正北
                    R.drawable.ic_marker_truck_p_e_n,//东北
            },
            // 行驶
            {
                    R.drawable.ic_marker_truck_e,//正东
                    R.drawable.ic_marker_truck_e_s,//东南
                    R.drawable.ic_marker_truck_s,//正南
                    R.drawable.ic_marker_truck_w_s,//西南
                    R.drawable.ic_marker_truck_w,//正西
                    R.drawable.ic_marker_truck_w_n,//西北
                    R.drawable.ic_marker_truck_n,//正北
                    R.drawable.ic_marker_truck_e_n,//东北
                    }
    };

    /**
     * Same layout as TRUCK_IMAGES: four status rows of eight headings each, read through
     * getImageRes(int[][], int, float).
     */
    public static final int[][] CEMENT_IMAGES = {
            // 离线
            {
                    R.drawable.ic_marker_cement_e_offline,//正东
                    R.drawable.ic_marker_cement_e_s_offline,//东南
                    R.drawable.ic_marker_cement_s_offline,//正南
                    R.drawable.ic_marker_cement_w_s_offline,//西南
                    R.drawable.ic_marker_cement_w_offline,//正西
                    R.drawable.ic_marker_cement_w_n_offline,//西北
                    R.drawable.ic_marker_cement_n_offline,//正北
                    R.drawable.ic_marker_cement_e_n_offline,//东北
            },
            // 静止
            {
                    R.drawable.ic_marker_cement_nolock_e,//正东
                    R.drawable.ic_marker_cement_nolock_e_s,//东南
                    R.drawable.ic_marker_cement_nolock_s,//正南
                    R.drawable.ic_marker_cement_nolock_w_s,//西南
                    R.drawable.ic_marker_cement_nolock_w,//正西
                    R.drawable.ic_marker_cement_nolock_w_n,//西北
                    R.drawable.ic_marker_cement_nolock_n,//正北
                    R.drawable.ic_marker_cement_nolock_e_n,//东北
            },
            // 停车
            {
                    R.drawable.ic_marker_cement_p_e,//正东
                    R.drawable.ic_marker_cement_e_s_p,//东南
                    R.drawable.ic_marker_cement_p_s,//正南
                    R.drawable.ic_marker_cement_w_s_p,//西南
                    R.drawable.ic_marker_cement_p_w,//正西
                    R.drawable.ic_marker_cement_w_n_p,//西北
                    R.drawable.ic_marker_cement_p_n,//正北
                    R.drawable.ic_marker_cement_e_n_p,//东北
            },
            // 行驶
            {
                    R.drawable.ic_marker_cement_e,//正东
                    R.drawable.ic_marker_cement_e_s,//东南
                    R.drawable.ic_marker_cement_s,//正南
                    R.drawable.ic_marker_cement_w_s,//西南
                    R.drawable.ic_marker_cement_w,//正西
                    R.drawable.ic_marker_cement_w_n,//西北
                    R.drawable.ic_marker_cement_n,//正北
                    R.drawable.ic_marker_cement_e_n,//东北
            },
    };
    /**
     * A single row read through getImageRes(int[], float); its order must match getDirection's
     * indexes, with east at 0 and northeast at 7.
     */
    public static final int[] BICYCLE_IMAGES = {
            R.drawable.ic_marker_bicycle_running_e,//正东
            R.drawable.ic_marker_bicycle_running_e_s,//东南
            R.drawable.ic_marker_bicycle_running_s,//正南
            R.drawable.ic_marker_bicycle_running_w_s,//西南
            R.drawable.ic_marker_bicycle_running_w,//正西
            R.drawable.ic_marker_bicycle_running_w_n,//西北
            R.drawable.ic_marker_bicycle_running_n,//正北
            R.drawable.ic_marker_bicycle_running_e_n,//东北
    };
    /**
     * Same eight-heading order as BICYCLE_IMAGES.
     */
    public static final int[] ELECTRIC_IMAGES = {
            R.drawable.ic_marker_electric_running_e,//正东
            R.drawable.ic_marker_electric_running_e_s,//东南
            R.drawable.ic_marker_electric_running_s,//正南
            R.drawable.ic_marker_electric_running_w_s,//西南
            R.drawable.ic_marker_electric_running_w,//正西
            R.drawable.ic_marker_electric_running_w_n,//西北
            R.drawable.ic_marker_electric_running_n,//正北
            R.drawable.ic_marker_electric_running_e_n,//东北
    };
    /**
     * Same eight-heading order as BICYCLE_IMAGES.
     */
    public static final int[] FERRY_IMAGES = {
            R.drawable.ic_marker_ferry_running_e,//正东
            R.drawable.ic_marker_ferry_running_e_s,//东南
            R.drawable.ic_marker_ferry_running_s,//正南
            R.drawable.ic_marker_ferry_running_w_s,//西南
            R.drawable.ic_marker_ferry_running_w,//正西
            R.drawable.ic_marker_ferry_running_w_n,//西北
            R.drawable.ic_marker_ferry_running_n,//正北
            R.drawable.ic_marker_ferry_running_e_n,//东北
    };
}
