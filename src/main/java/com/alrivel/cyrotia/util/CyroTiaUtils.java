/*
 * Turns raw vehicle telemetry from PackInfo records into map-ready status codes, text labels and
 * marker images. getCarRunningStatus is the hub. It combines the fix time (through formatIntTime
 * and isOffline, which compares against a refresh time kept in SPUtils by setLastGPSRefreshTime),
 * a signal bit and the scaled speed into one of four status codes. The icon, direction, ACC and
 * marker-title helpers all branch on that code. Marker builders pick drawables by the car style
 * read from SettingsMapManager; the view-based ones inflate a layout, fill an icon and a title,
 * and render it into a descriptor for either the com.amap or the com.baidu.mapapi map SDK. Raw
 * integers are fixed-point: speeds, headings, distances and temperatures are in tenths, and
 * coordinates are divided by 3,600,000.
 */
package com.alrivel.cyrotia.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.graphics.drawable.DrawableCompat;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.GPSInfo;
import com.alrivel.cyrotia.entity.newbean.CarDriverInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static helpers. Its one piece of persisted state is the last refresh timestamp kept
 * under a SharedPreferences key, which every offline check reads.
 */
public class CyroTiaUtils {

    /**
     * Status codes produced by getCarRunningStatus. They follow the order of the checks that yield
     * them: offline first, then weak signal (UNLOCK), then stopped, then running.
     */
    public static final int OFFLINE = 0;
    public static final int UNLOCK = 1;
    public static final int STOP = 2;
    public static final int RUNNING = 3;

    /**
     * IntDef lets Android lint flag any int outside these four constants wherever a parameter or
     * return value is annotated with CarRunningStatus.
     */
    @IntDef({OFFLINE, UNLOCK, STOP, RUNNING})
    public @interface CarRunningStatus {}

    /**
     * 获取车辆状态
     */
    public static int getCarRunningStatus(PackInfo gps) {
        // A missing record counts as offline. Callers such as getCarRunningStatusStrBySpeed can
        // therefore pass null without any field being read.
        if (gps == null) {
            return OFFLINE;
        }
        // intTimeToMillis returns 0 for a malformed time list or one with a zero year, and
        // isOffline treats 0 as offline, so a bad timestamp ends here.
        if (isOffline(intTimeToMillis(gps.getGpstime()))) {
            return OFFLINE;
        }
        // Checked before speed, so a weak-signal fix is never reported as stopped or running,
        // whatever its speed.
        if (isWeakSignal(gps)) {
            return UNLOCK;
        }
        // Speed is in km/h after the raw tenths are divided by 10. Raw 50 gives 5.0 and counts as
        // stopped; raw 51 gives 5.1 and falls through to RUNNING.
        if (getSpeed(gps) <= 5) {
            return STOP;
        }
        return RUNNING;
    }

    /**
     * 获取车辆状态图标
     */
    public static int getCarRunningStatusIcon(NewCarInfo carInfo, PackInfo gpsInfo) {
        // The no-service icon takes priority over any telemetry status. isService dereferences
        // carInfo, so the null test must come first; the short-circuit || relies on that order.
        if (carInfo == null || !isService(carInfo)) {
            return R.drawable.ic_car_status_no_service;
        }
        // OFFLINE shares the default branch, so any code other than the three named ones shows the
        // offline icon.
        switch (getCarRunningStatus(gpsInfo)) {
            case UNLOCK:
                return R.drawable.ic_car_status_unlock;
            case STOP:
                return R.drawable.ic_car_status_stop;
            case RUNNING:
                return R.drawable.ic_car_status_running;
            default:
                return R.drawable.ic_car_status_offline;
        }
    }

    /**
     * 车辆在线、信号正常且处于停止状态时返回true
     */
    public static boolean getCarAccShowType(PackInfo gps) {
        // Gives the same answer as getCarRunningStatus(gps) == STOP, with the same checks repeated
        // inline in the same order.
        if (gps == null || isOffline(intTimeToMillis(gps.getGpstime()))) {
            return false;
        }
        // A weak signal hides the ACC display even when the speed is low.
        if (isWeakSignal(gps)) {
            return false;
        }
        return getSpeed(gps) <= 5;
    }

    /**
     * 判断是否为离线
     */
    public static boolean isOffline(long timeMillis) {
        // Zero or negative means there is no usable fix time, which is what intTimeToMillis
        // returns for bad input. Otherwise the span between the stored refresh time and the fix
        // time is measured in minutes (unit 60000 ms). Example: a refresh at 12:30 and a fix at
        // 12:05 give a span of 25, which is not below 20, so the car is offline.
        if (timeMillis <= 0) {
            return true;
        }
        // 相差20分钟及以上即为离线
        return !(TimeUtils.getTimeSpan(getLastGPSRefreshTime(), timeMillis, 60000) < 20);
    }

    /**
     * Stores the reference time under the key last_gps_refresh_time in the default SPUtils store.
     * isOffline measures every fix against this value rather than against the current clock.
     */
    public static void setLastGPSRefreshTime(long timeMillis) {
        SPUtils.getInstance().put("last_gps_refresh_time", timeMillis);
    }

    /**
     * When nothing has been stored, the default is the current time. Offline then means the fix is
     * at least 20 minutes away from now.
     */
    public static long getLastGPSRefreshTime() {
        return SPUtils.getInstance().getLong("last_gps_refresh_time", System.currentTimeMillis());
    }

    /**
     * 方向
     */
    public static float getDirection(PackInfo gps) {
        // The raw heading is in tenths of a degree, so 1800 becomes 180.0. gps must be non-null.
        return gps.getDirection() / 10f;
    }

    /**
     * 速度
     */
    public static float getSpeed(PackInfo gps) {
        // The raw speed is in tenths, so 123 becomes 12.3. That scaled value is what the threshold
        // of 5 elsewhere is compared against.
        return gps.getSpeed() / 10f;
    }

    /**
     * 根据方向获取方向字符串
     */
    public static String getDirectionStr(PackInfo gps) {
        float direction = getDirection(gps);
        float speed = getSpeed(gps);
        // The placeholder is returned when the car is treated as stopped or when the heading falls
        // outside every sector.
        String directionStr = "--";
        // At a speed of 5 or less the car counts as stopped and no heading is shown. This matches
        // the STOP threshold in getCarRunningStatus.
        if (speed <= 5) {
            return directionStr;
        }
        // The compass is split into eight 45-degree sectors centred on the compass points. The
        // cardinal sectors include both bounds and the diagonal ones exclude them, so 67.5 is east
        // and 22.5 is north. The single & evaluates both sides but gives the same boolean result
        // as &&.
        if (direction > 22.5 & direction < 67.5) {
            directionStr = "东北";
        } else if (direction >= 67.5 & direction <= 112.5) {
            directionStr = "正东";
        } else if (direction > 112.5 & direction < 157.5) {
            directionStr = "东南";
        } else if (direction >= 157.5 & direction <= 202.5) {
            directionStr = "正南";
        } else if (direction > 202.5 & direction < 247.5) {
            directionStr = "西南";
        } else if (direction >= 247.5 & direction <= 292.5) {
            directionStr = "正西";
        } else if (direction > 292.5 & direction < 337.5) {
            directionStr = "西北";
        } else if (direction >= 337.5 & direction <= 360 || direction <= 22.5 & direction >= 0) {
            directionStr = "正北";
        }
        return directionStr;
    }

    /**
     * ACC开关
     */
    public static String getAccStatusStr(PackInfo gps) {
        // getAccStatus only ever returns 0 or 1, so the two labels cover every case.
        return getAccStatus(gps) == 1 ? "ACC开" : "ACC关";
    }

    /**
     * Only bit 0 of instatus1 matters. 5 (binary 101) gives 1 and 4 (binary 100) gives 0.
     */
    public static int getAccStatus(PackInfo gps) {
        // 0:关闭；1:开启；
        return (gps.getInstatus1() & 1) != 1 ? 0 : 1;
    }

    /**
     * 正反转信息
     */
    public static String getZFZStatus(PackInfo gps) {
        //01：正转 10：反转 11：停止
        int mcStatus = gps.getInstatus1() >> 2 & 3;
        // mcStatus holds bits 2 and 3 of instatus1, because >> binds tighter than &. Example: 8
        // (binary 1000) shifts to 2 and yields the reverse label. Bits 00 match no case and yield
        // the placeholder.
        switch (mcStatus) {
            case 1:
                return "正转";
            case 2:
                return "反转";
            case 3:
                return "停止";
        }
        return "--";
    }

    /**
     * MC状态
     */
    public static String getMCStatus(PackInfo gps) {
        // Reads bit 0 of instatus2, which is independent of the doorClose field that getDoorClose
        // reads.
        return ((gps.getInstatus2() & 1) == 1) ? "开门" : "关门";
    }

    public static String getDoorClose(PackInfo packInfo) {
        // Returns an empty string, not the placeholder, when the record or its boxed doorClose
        // value is missing. A value of 1 gives the open label and every other number gives the
        // closed label.
        if (ObjectUtils.isEmpty(packInfo) || packInfo.getDoorClose() == null) {
            return "";
        }
        return packInfo.getDoorClose() == 1 ? "开门" : "关门";
    }

    /**
     * 温度
     */
    public static String getTemperature(PackInfo gps) {
        // The placeholder is the result for a null record, an empty list, or a list in which every
        // reading is filtered out.
        String temperatureStr = "--";
        if (gps == null) {
            return temperatureStr;
        }

        List<Integer> temperatureInts = gps.getTemperature1();
        if (ObjectUtils.isEmpty(temperatureInts)) {
            return temperatureStr;
        }
        StringBuilder sb = new StringBuilder();
        // Each boxed reading is unboxed into an int, so the list must not contain null entries.
        for (int temperatureInt : temperatureInts) {
            float f = temperatureInt;
            // These two raw values are skipped before scaling. The comparison runs on the float
            // copy of the int.
            if (f == 625350f || f == 1270f) {
                continue;
            }
            // Readings are in tenths, so 253 becomes 25.3. Values below -300 or above 2000 after
            // scaling are dropped.
            f = f / 10f;
            if (f < -300 || f > 2000) {
                continue;
            }
            sb.append(f);
            sb.append(",");
        }
        // Every kept value is followed by a comma, so cutting one character removes the trailing
        // comma. Example: [253, 1270, -50] gives 25.3,-5.0.
        if (sb.length() > 0) {
            temperatureStr = sb.substring(0, sb.length() - 1);
            if (temperatureStr.equals("")) {
                temperatureStr = "--";
            }
        }
        return temperatureStr;
    }

    public static LatLng getLatLng(GPSInfo gps) {
        // A zero in either coordinate is treated as having no position and yields null. Callers
        // must handle null before placing a marker.
        if (gps == null || gps.latitude == 0 || gps.longitude == 0) {
            return null;
        }
        return new LatLng(formatLatLng(gps.latitude), formatLatLng(gps.longitude));
    }

    /**
     * Same rule and scaling as the GPSInfo overload, but reads the PackInfo getters and builds the
     * com.amap maps LatLng.
     */
    public static LatLng getLatLng(PackInfo gps) {
        if (gps == null || gps.getLatitude() == 0 || gps.getLongitude() == 0) {
            return null;
        }
        return new LatLng(formatLatLng(gps.getLatitude()), formatLatLng(gps.getLongitude()));
    }

    /**
     * Identical checks and scaling, producing the com.baidu.mapapi LatLng for the other map SDK.
     */
    public static com.baidu.mapapi.model.LatLng getLatLngBaidu(PackInfo gps) {
        if (gps == null || gps.getLatitude() == 0 || gps.getLongitude() == 0) {
            return null;
        }
        return new com.baidu.mapapi.model.LatLng(formatLatLng(gps.getLatitude()), formatLatLng(gps.getLongitude()));
    }

    /**
     * Produces the com.amap services LatLonPoint type under the same null-on-zero rule.
     */
    public static LatLonPoint getLatLonPoint(PackInfo gps) {
        if (gps == null || gps.getLatitude() == 0 || gps.getLongitude() == 0) {
            return null;
        }
        return new LatLonPoint(formatLatLng(gps.getLatitude()), formatLatLng(gps.getLongitude()));
    }

    /**
     * 车辆是否在服务期内（未欠费停机、未号码保护）
     */
    public static boolean isService(NewCarInfo carInfo) {
        // Any status string other than the two listed codes counts as in service. Both carInfo and
        // its service status must be non-null.
        return !(carInfo.getServiceStatus().equals("ARREARSSHUTDOWN")
                || carInfo.getServiceStatus().equals("NUMBERPROTECTION"));
    }

    /**
     * 车辆信号是否弱
     */
    private static boolean isWeakSignal(PackInfo gps) {
        // A set 0x80 bit in lock means a normal signal; a clear bit means a weak fix, which
        // getCarRunningStatus reports as UNLOCK. Example: 0x81 is normal and 0x01 is weak.
        return (gps.getLock() & 0x80) != 0x80;
    }

    public static String getCarPhoto(NewCarInfo carInfo) {
        String url = carInfo.getPicUrl();
        // A null or empty URL becomes null, so callers need only one check.
        return TextUtils.isEmpty(url) ? null : url;
    }

    /**
     * 本地地图点的图标
     */
    public static int getTrackMarkerIcon() {
        // Starts at 0, which is returned when the style matches no case. Every style uses its
        // running image regardless of the car's current status.
        int resId = 0;
        switch (SettingsMapManager.getCarStyleType()) {
            case SettingsMapManager.ARROW:
                resId = R.drawable.ic_marker_arrow_running;
                break;
            case SettingsMapManager.CAR:
                resId = R.drawable.ic_marker_car_running;
                break;
            case SettingsMapManager.TRUCK:
                resId = R.drawable.ic_marker_truck_n;
                break;
            case SettingsMapManager.CEMENT:
                resId = R.drawable.ic_marker_cement_n;
                break;
            case SettingsMapManager.ELECTRIC:
                resId = R.drawable.ic_marker_electric_running_n;
                break;
            case SettingsMapManager.BICYCLE:
                resId = R.drawable.ic_marker_bicycle_running_n;
                break;
            case SettingsMapManager.FERRY:
                resId = R.drawable.ic_marker_ferry_running_n;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * 获取车辆标志点的默认图标
     */
    public static BitmapDescriptor getMarkerIcon(PackInfo gps) {
        // -1 marks that no image has been chosen. It stays when gps is null or the style is
        // unknown, and the final line turns any non-positive id into null.
        int resId = -1;
        if (gps != null) {
            switch (SettingsMapManager.getCarStyleType()) {
                case SettingsMapManager.ARROW:
                    // Each style branch asks for the status once. All four status codes are
                    // covered, so a known style with non-null gps always sets an id.
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_arrow_running;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_arrow_stop;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_arrow_unlock;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_arrow_offline;
                            break;
                    }
                    break;
                case SettingsMapManager.CAR:
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_car_running;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_car_stop;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_car_unlock;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_car_offline;
                            break;
                    }
                    break;
                case SettingsMapManager.TRUCK:
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_truck_n;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_truck_p_n;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_truck_nolock_n;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_truck_n_offline;
                            break;
                    }
                    break;
                case SettingsMapManager.CEMENT:
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_cement_n;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_cement_p_n;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_cement_nolock_n;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_cement_n_offline;
                            break;
                    }
                    break;
                case SettingsMapManager.ELECTRIC:
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_electric_running_n;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_electric_stop;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_electric_unlock;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_electric_offline;
                            break;
                    }
                    break;
                case SettingsMapManager.BICYCLE:
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_bicycle_running_n;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_bicycle_stop;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_bicycle_unlock;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_bicycle_offline;
                            break;
                    }
                    break;
                case SettingsMapManager.FERRY:
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_ferry_running_n;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_ferry_stop;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_ferry_unlock;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_ferry_offline;
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        // fromResource is only called with a real resource id. Callers get null, not a descriptor,
        // when no image applies.
        return resId <= 0 ? null : BitmapDescriptorFactory.fromResource(resId);
    }

    /**
     * 百度地图的模式
     */
    public static com.baidu.mapapi.map.BitmapDescriptor getMarkerIconBaidu(PackInfo gps) {
        // Mirrors getMarkerIcon(PackInfo) case for case but builds the com.baidu.mapapi
        // descriptor. Any change to the image table must be made in both methods.
        int resId = -1;
        if (gps != null) {
            switch (SettingsMapManager.getCarStyleType()) {
                case SettingsMapManager.ARROW:
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_arrow_running;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_arrow_stop;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_arrow_unlock;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_arrow_offline;
                            break;
                    }
                    break;
                case SettingsMapManager.CAR:
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_car_running;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_car_stop;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_car_unlock;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_car_offline;
                            break;
                    }
                    break;
                case SettingsMapManager.TRUCK:
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_truck_n;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_truck_p_n;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_truck_nolock_n;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_truck_n_offline;
                            break;
                    }
                    break;
                case SettingsMapManager.CEMENT:
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_cement_n;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_cement_p_n;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_cement_nolock_n;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_cement_n_offline;
                            break;
                    }
                    break;
                case SettingsMapManager.ELECTRIC:
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_electric_running_n;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_electric_stop;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_electric_unlock;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_electric_offline;
                            break;
                    }
                    break;
                case SettingsMapManager.BICYCLE:
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_bicycle_running_n;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_bicycle_stop;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_bicycle_unlock;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_bicycle_offline;
                            break;
                    }
                    break;
                case SettingsMapManager.FERRY:
                    switch (getCarRunningStatus(gps)) {
                        case RUNNING:
                            resId = R.drawable.ic_marker_ferry_running_n;
                            break;
                        case STOP:
                            resId = R.drawable.ic_marker_ferry_stop;
                            break;
                        case UNLOCK:
                            resId = R.drawable.ic_marker_ferry_unlock;
                            break;
                        case OFFLINE:
                            resId = R.drawable.ic_marker_ferry_offline;
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Same null-for-no-image rule as the com.amap variant.
        return resId <= 0 ? null : com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(resId);
    }

    /**
     * 标记View
     */
    public static BitmapDescriptor getMarkerIcon(NewCarInfo carInfo, PackInfo gps) {
        // Without both records, a generic location pin is returned instead of the composed view.
        if (carInfo == null || gps == null) {
            return BitmapDescriptorFactory.fromResource(R.drawable.ic_location);
        }
        // Inflated against the application context with no parent. The view is only drawn into a
        // bitmap and is never attached to a window.
        View view = LayoutInflater.from(Utils.getApp()).inflate(R.layout.view_marker, null, false);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        // mutate() gives this view its own drawable state, so the tint does not spread to other
        // views that share the same background resource. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(carInfo.getMapTextColor())) {
            Drawable drawable = tvTitle.getBackground().mutate();
            DrawableCompat.setTint(drawable, Color.parseColor(carInfo.getMapTextColor()));
            tvTitle.setBackground(drawable);
        }
        switch (SettingsMapManager.getCarStyleType()) {
            // Arrow markers rotate to the heading only while running. The other statuses keep the
            // default rotation of 0.
            case SettingsMapManager.ARROW:
                switch (getCarRunningStatus(gps)) {
                    case RUNNING:
                        ivIcon.setImageResource(R.drawable.ic_marker_arrow_running);
                        ivIcon.setRotation(getDirection(gps));
                        break;
                    case STOP:
                        ivIcon.setImageResource(R.drawable.ic_marker_arrow_stop);
                        break;
                    case UNLOCK:
                        ivIcon.setImageResource(R.drawable.ic_marker_arrow_unlock);
                        break;
                    case OFFLINE:
                        ivIcon.setImageResource(R.drawable.ic_marker_arrow_offline);
                        break;
                }
                break;
            case SettingsMapManager.CAR:
                switch (getCarRunningStatus(gps)) {
                    case RUNNING:
                        ivIcon.setImageResource(R.drawable.ic_marker_car_running);
                        break;
                    case STOP:
                        ivIcon.setImageResource(R.drawable.ic_marker_car_stop);
                        break;
                    case UNLOCK:
                        ivIcon.setImageResource(R.drawable.ic_marker_car_unlock);
                        break;
                    case OFFLINE:
                        ivIcon.setImageResource(R.drawable.ic_marker_car_offline);
                        break;
                }
                // Car markers rotate to the heading in every status, unlike the arrow style.
                ivIcon.setRotation(getDirection(gps));
                break;
            case SettingsMapManager.TRUCK:
                // Truck and cement styles pass both the status and the heading to IconUtil, which
                // returns the drawable id to show. No rotation is applied here.
                ivIcon.setImageResource(IconUtil.getImageRes(IconUtil.TRUCK_IMAGES, getCarRunningStatus(gps), getDirection(gps)));
                break;
            case SettingsMapManager.CEMENT:
                ivIcon.setImageResource(IconUtil.getImageRes(IconUtil.CEMENT_IMAGES, getCarRunningStatus(gps), getDirection(gps)));
                break;
            case SettingsMapManager.ELECTRIC:
                // For the electric, bicycle and ferry styles, only the running status uses a
                // heading-dependent image from IconUtil. The other statuses use fixed drawables
                // with no rotation.
                switch (getCarRunningStatus(gps)) {
                    case RUNNING:
                        ivIcon.setImageResource(IconUtil.getImageRes(IconUtil.ELECTRIC_IMAGES, getDirection(gps)));
                        break;
                    case STOP:
                        ivIcon.setImageResource(R.drawable.ic_marker_electric_stop);
                        break;
                    case UNLOCK:
                        ivIcon.setImageResource(R.drawable.ic_marker_electric_unlock);
                        break;
                    case OFFLINE:
                        ivIcon.setImageResource(R.drawable.ic_marker_electric_offline);
                        break;
                }
                break;
            case SettingsMapManager.BICYCLE:
                switch (getCarRunningStatus(gps)) {
                    case RUNNING:
                        ivIcon.setImageResource(IconUtil.getImageRes(IconUtil.BICYCLE_IMAGES, getDirection(gps)));
                        break;
                    case STOP:
                        ivIcon.setImageResource(R.drawable.ic_marker_bicycle_stop);
                        break;
                    case UNLOCK:
                        ivIcon.setImageResource(R.drawable.ic_marker_bicycle_unlock);
                        break;
                    case OFFLINE:
                        ivIcon.setImageResource(R.drawable.ic_marker_bicycle_offline);
                        break;
                }
                break;
            case SettingsMapManager.FERRY:
                switch (getCarRunningStatus(gps)) {
                    case RUNNING:
                        ivIcon.setImageResource(IconUtil.getImageRes(IconUtil.FERRY_IMAGES, getDirection(gps)));
                        break;
                    case STOP:
                        ivIcon.setImageResource(R.drawable.ic_marker_ferry_stop);
                        break;
                    case UNLOCK:
                        ivIcon.setImageResource(R.drawable.ic_marker_ferry_unlock);
                        break;
                    case OFFLINE:
                        ivIcon.setImageResource(R.drawable.ic_marker_ferry_offline);
                        break;
                }
                break;
            default:
                break;
        }

        // Title parts are added in this fixed order whatever order the setting lists them in, and
        // each is followed by one space. The setting is matched by substring, so one string can
        // enable several parts.
        StringBuffer sb = new StringBuffer();
        String titleStyle = SettingsMapManager.getTitleStyleType();
        if (titleStyle.contains("车牌号")) {
            sb.append(carInfo.getCarBrand()).append(" ");
        }
        if (titleStyle.contains("自编号") && !TextUtils.isEmpty(carInfo.getSelfNum())) {
            sb.append(carInfo.getSelfNum()).append(" ");
        }
        String driverName = "";
        // The first driver whose isMain is YES supplies the name. getDrivers must return a
        // non-null list; when no driver is marked main, the name stays empty and that part is left
        // out.
        for (CarDriverInfo driverInfo : carInfo.getDrivers()) {
            if (driverInfo.isMain().equals("YES")) {
                driverName = driverInfo.getPersonName();
                break;
            }
        }
        if (titleStyle.contains("驾驶员") && !TextUtils.isEmpty(driverName)) {
            sb.append(driverName).append(" ");
        }
        if (titleStyle.contains("品牌型号") && !TextUtils.isEmpty(carInfo.getModel())) {
            sb.append(carInfo.getModel()).append(" ");
        }

        // Adds the status text: offline, weak signal, the stop duration, or the speed in km/h.
        if (titleStyle.contains("速度")) {
            sb.append(getCarRunningStatusStrBySpeed(gps)).append(" ");
        }
        if (titleStyle.contains("油量")) {
            sb.append(OilHelper.calculateOil(gps, carInfo)).append(" ");
        }
        if (titleStyle.contains("温度")) {
            sb.append(getTemperature(gps)).append(" ");
        }
        // An empty buffer falls back to the getCarBrand value; otherwise the trailing space is
        // deleted. Example: a setting containing 车牌号 and 速度 for a running car gives the
        // getCarBrand value, one space, then the formatted speed followed by km/h.
        tvTitle.setText(TextUtils.isEmpty(sb) ? carInfo.getCarBrand() : sb.deleteCharAt(sb.length() - 1));
        // fromView renders the filled view into a bitmap, so all text, images, tint and rotation
        // must be set before this line. The drawing caches are released only after the capture.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
        ivIcon.destroyDrawingCache();
        tvTitle.destroyDrawingCache();
        view.destroyDrawingCache();
        return bitmapDescriptor;
    }

    /**
     * 百度地图模式
     */
    public static com.baidu.mapapi.map.BitmapDescriptor getMarkerIconBaidu(NewCarInfo carInfo, PackInfo gps) {
        // Same composition as the com.amap view marker, differing only in the descriptor factory.
        // Keep the two in step when changing icons or title rules.
        if (carInfo == null || gps == null) {
            return com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.ic_location);
        }
        View view = LayoutInflater.from(Utils.getApp()).inflate(R.layout.view_marker, null, false);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(carInfo.getMapTextColor())) {
            Drawable drawable = tvTitle.getBackground().mutate();
            DrawableCompat.setTint(drawable, Color.parseColor(carInfo.getMapTextColor()));
            tvTitle.setBackground(drawable);
        }
        switch (SettingsMapManager.getCarStyleType()) {
            case SettingsMapManager.ARROW:
                switch (getCarRunningStatus(gps)) {
                    case RUNNING:
                        ivIcon.setImageResource(R.drawable.ic_marker_arrow_running);
                        ivIcon.setRotation(getDirection(gps));
                        break;
                    case STOP:
                        ivIcon.setImageResource(R.drawable.ic_marker_arrow_stop);
                        break;
                    case UNLOCK:
                        ivIcon.setImageResource(R.drawable.ic_marker_arrow_unlock);
                        break;
                    case OFFLINE:
                        ivIcon.setImageResource(R.drawable.ic_marker_arrow_offline);
                        break;
                }
                break;
            case SettingsMapManager.CAR:
                switch (getCarRunningStatus(gps)) {
                    case RUNNING:
                        ivIcon.setImageResource(R.drawable.ic_marker_car_running);
                        break;
                    case STOP:
                        ivIcon.setImageResource(R.drawable.ic_marker_car_stop);
                        break;
                    case UNLOCK:
                        ivIcon.setImageResource(R.drawable.ic_marker_car_unlock);
                        break;
                    case OFFLINE:
                        ivIcon.setImageResource(R.drawable.ic_marker_car_offline);
                        break;
                }
                // As in the com.amap version, car markers rotate in every status.
                ivIcon.setRotation(getDirection(gps));
                break;
            case SettingsMapManager.TRUCK:
                ivIcon.setImageResource(IconUtil.getImageRes(IconUtil.TRUCK_IMAGES, getCarRunningStatus(gps), getDirection(gps)));
                break;
            case SettingsMapManager.CEMENT:
                ivIcon.setImageResource(IconUtil.getImageRes(IconUtil.CEMENT_IMAGES, getCarRunningStatus(gps), getDirection(gps)));
                break;
            case SettingsMapManager.ELECTRIC:
                switch (getCarRunningStatus(gps)) {
                    case RUNNING:
                        ivIcon.setImageResource(IconUtil.getImageRes(IconUtil.ELECTRIC_IMAGES, getDirection(gps)));
                        break;
                    case STOP:
                        ivIcon.setImageResource(R.drawable.ic_marker_electric_stop);
                        break;
                    case UNLOCK:
                        ivIcon.setImageResource(R.drawable.ic_marker_electric_unlock);
                        break;
                    case OFFLINE:
                        ivIcon.setImageResource(R.drawable.ic_marker_electric_offline);
                        break;
                }
                break;
            case SettingsMapManager.BICYCLE:
                switch (getCarRunningStatus(gps)) {
                    case RUNNING:
                        ivIcon.setImageResource(IconUtil.getImageRes(IconUtil.BICYCLE_IMAGES, getDirection(gps)));
                        break;
                    case STOP:
                        ivIcon.setImageResource(R.drawable.ic_marker_bicycle_stop);
                        break;
                    case UNLOCK:
                        ivIcon.setImageResource(R.drawable.ic_marker_bicycle_unlock);
                        break;
                    case OFFLINE:
                        ivIcon.setImageResource(R.drawable.ic_marker_bicycle_offline);
                        break;
                }
                break;
            case SettingsMapManager.FERRY:
                switch (getCarRunningStatus(gps)) {
                    case RUNNING:
                        ivIcon.setImageResource(IconUtil.getImageRes(IconUtil.FERRY_IMAGES, getDirection(gps)));
                        break;
                    case STOP:
                        ivIcon.setImageResource(R.drawable.ic_marker_ferry_stop);
                        break;
                    case UNLOCK:
                        ivIcon.setImageResource(R.drawable.ic_marker_ferry_unlock);
                        break;
                    case OFFLINE:
                        ivIcon.setImageResource(R.drawable.ic_marker_ferry_offline);
                        break;
                }
                break;
            default:
                break;
        }

        StringBuffer sb = new StringBuffer();
        String titleStyle = SettingsMapManager.getTitleStyleType();
        if (titleStyle.contains("车牌号")) {
            sb.append(carInfo.getCarBrand()).append(" ");
        }
        if (titleStyle.contains("自编号") && !TextUtils.isEmpty(carInfo.getSelfNum())) {
            sb.append(carInfo.getSelfNum()).append(" ");
        }
        String driverName = "";
        // Same main-driver lookup as the com.amap variant, with the same need for a non-null
        // driver list.
        for (CarDriverInfo driverInfo : carInfo.getDrivers()) {
            if (driverInfo.isMain().equals("YES")) {
                driverName = driverInfo.getPersonName();
                break;
            }
        }
        if (titleStyle.contains("驾驶员") && !TextUtils.isEmpty(driverName)) {
            sb.append(driverName).append(" ");
        }
        if (titleStyle.contains("品牌型号") && !TextUtils.isEmpty(carInfo.getModel())) {
            sb.append(carInfo.getModel()).append(" ");
        }

        if (titleStyle.contains("速度")) {
            sb.append(getCarRunningStatusStrBySpeed(gps)).append(" ");
        }
        if (titleStyle.contains("油量")) {
            sb.append(OilHelper.calculateOil(gps, carInfo)).append(" ");
        }
        if (titleStyle.contains("温度")) {
            sb.append(getTemperature(gps)).append(" ");
        }
        // Same empty fallback and trailing-space removal as the com.amap version.
        tvTitle.setText(TextUtils.isEmpty(sb) ? carInfo.getCarBrand() : sb.deleteCharAt(sb.length() - 1));
        // Rendered with the com.baidu.mapapi factory after every field of the view has been
        // filled.
        com.baidu.mapapi.map.BitmapDescriptor bitmapDescriptor = com.baidu.mapapi.map.BitmapDescriptorFactory.fromView(view);
        ivIcon.destroyDrawingCache();
        tvTitle.destroyDrawingCache();
        view.destroyDrawingCache();
        return bitmapDescriptor;
    }

    /**************************************** 格式化类 ********************************************/

    public static double formatLatLng(int latLng) {
        // Zero stays zero, so the callers' zero checks still mean that there is no position.
        if (latLng == 0) {
            return 0;
        }
        // Divides by 3,600,000. Example: 108000000 becomes 30.0 and 414000000 becomes 115.0.
        return latLng / 3600000.0;
    }

    /**************************************** 时间运算类 ******************************************/

    /**
     * 数字时间转字符串
     */
    public static String intTimeToString(CharSequence inFormat, List<Integer> systemTimes) {
        // Returns null for any time list that formatIntTime rejects, so callers such as getAccTime
        // test the result for emptiness.
        Calendar calendar = formatIntTime(systemTimes);
        if (calendar == null) {
            return null;
        }
        // Formats the calendar's fields with an android.text.format.DateFormat pattern.
        return DateFormat.format(inFormat, calendar).toString();
    }

    /**
     * 数字时间转字符串
     */
    public static String intTimeToString(List<Integer> systemTimes) {
        // The default pattern is a four-digit year, month and day, followed by the 24-hour time to
        // the second.
        return intTimeToString("yyyy-MM-dd HH:mm:ss", systemTimes);
    }

    /**
     * 格式化数字时间，systemTimes 依次为年、月、日、时、分、秒
     */
    public static Calendar formatIntTime(List<Integer> systemTimes) {
        // Needs exactly six entries and a non-zero year; anything else yields null.
        // intTimeToMillis turns that null into 0, and intTimeToString turns it into null.
        if (systemTimes == null || systemTimes.size() != 6 || systemTimes.get(0) == 0) {
            return null;
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // A year of 99 or less is treated as two-digit and has 2000 added; a larger value is used
        // as it is. The month is 1-based in the list and 0-based in Calendar, so a list month of 1
        // becomes index 0.
        calendar.set(systemTimes.get(0) > 99 ? systemTimes.get(0) : systemTimes.get(0) + 2000,
                systemTimes.get(1) - 1,
                systemTimes.get(2),
                systemTimes.get(3),
                systemTimes.get(4),
                systemTimes.get(5)
        );
        return calendar;
    }

    public static long intTimeToMillis(List<Integer> systemTimes) {
        // A result of 0 signals an unusable time, and isOffline reads it as offline.
        Calendar calendar = formatIntTime(systemTimes);
        if (calendar == null) {
            return 0;
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Builds the stopped label with the time elapsed since the last stop. Without a valid stop
     * time, the bare stop label is returned.
     */
    private static String getStopTimeLength(List<Integer> lastStopTime) {
        Calendar calendar = formatIntTime(lastStopTime);
        if (calendar == null) {
            return "停止";
        }
        // Elapsed whole seconds from the stop time to now. A value of zero, or a negative value
        // from a stop time in the future, shows the just-now label.
        long second = (System.currentTimeMillis() - calendar.getTimeInMillis()) / 1000;
        return second <= 0 ? "停止(刚刚)" : "停止(" + TimeUtil.second2FitTimeSpan(second, 3) + ")";
    }

    public static String getAccTime(PackInfo packInfo) {
        // intTimeToString yields null for a bad list, and that becomes null here. Otherwise the
        // formatted time is wrapped in 【】 brackets.
        String time = intTimeToString(packInfo.getAccTime());
        return TextUtils.isEmpty(time) ? null : "【" + time + "】";
    }

    /**
     * Elapsed seconds since the ACC time, wrapped in 【】 brackets. A missing or malformed time
     * gives null.
     */
    public static String getAccTimeLength(PackInfo packInfo) {
        Calendar calendar = formatIntTime(packInfo.getAccTime());
        if (calendar == null) {
            return null;
        }
        // Unlike the stop duration, there is no special case for zero or negative seconds here.
        long second = (System.currentTimeMillis() - calendar.getTimeInMillis()) / 1000;
        return "【" + TimeUtil.second2FitTimeSpan(second, 3) + "】";
    }

    /**
     * gps may be null. getCarRunningStatus then returns OFFLINE before any field is read, and the
     * offline label is returned.
     */
    public static String getCarRunningStatusStrBySpeed(PackInfo gps) {
        switch (getCarRunningStatus(gps)) {
            case OFFLINE:
                return "离线";
            case UNLOCK:
                return "信号弱";
            case STOP:
                // The stop duration is measured from the last stop time, not from the fix time.
                return getStopTimeLength(gps.getLastStopTime());
            case RUNNING:
                // Speed in km/h after dividing by 10, passed through ValueUtil.formatDecimal.
                return (ValueUtil.formatDecimal(getSpeed(gps)) + "km/h");
            default:
                break;
        }
        // getCarRunningStatus returns only the four constants, so this line is reached only for
        // some other code and shows the offline label.
        return "离线";
    }

    public static String getAllDis(PackInfo packInfo) {
        // Total distance is stored in tenths, so 1234 becomes 123.4 before formatting.
        return ValueUtil.formatDecimal(packInfo.getAlldis() / 10f);
    }

    public static String getDayDis(PackInfo packInfo) {
        // Daily distance uses the same tenths scaling as getAllDis.
        return ValueUtil.formatDecimal(packInfo.getDayDis() / 10f);
    }
}
