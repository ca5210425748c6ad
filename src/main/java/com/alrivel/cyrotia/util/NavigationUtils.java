/*
 * Starts navigation to a PackInfo position using whichever map app is installed. With both AMap
 * and Baidu Maps installed, the user picks one in a dialog; with only one, that app opens
 * directly. With neither, an address is looked up over HTTP and an AMap web navigation URI is
 * opened from the caller's own location. PackInfo coordinates are divided by 3,600,000 to get
 * degrees, and Baidu targets are first converted from GCJ-02 to BD-09.
 */
package com.alrivel.cyrotia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.view.SelectNavigationMapDialog;

public class NavigationUtils {

    /**
     * These package names are checked with AppUtils.isAppInstalled to decide which branch
     * navigation takes.
     */
    private static final String AMAP_PACKAGE_NAME = "com.autonavi.minimap";//高德地图包名
    private static final String BAIDU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap";//百度地图包名

    /**
     * 跳转导航
     */
    public static void navigation(FragmentActivity activity, PackInfo info, double[] myLocation){
        if (info == null){
            ToastUtils.showShort("GPS信息为空");
            return;
        }
        // Having both apps installed is tested first, so the single-app branches below only run
        // when exactly one is present.
        if (AppUtils.isAppInstalled(AMAP_PACKAGE_NAME) && AppUtils.isAppInstalled(BAIDU_MAP_PACKAGE_NAME)){
            new SelectNavigationMapDialog.Builder(activity)
                    .setOnClickListener((dialog, view) -> {
                        int id = view.getId();
                        if (id == R.id.btn_amap) {
                            amapNavigation(activity, CyroTiaUtils.getLatLng(info));
                        } else if (id == R.id.btn_baidu) {
                            baiduNavigation(info.getLatitude(), info.getLongitude());
                        }
                        // The dialog is dismissed after either button, and also for any other view
                        // id that reaches this listener.
                        dialog.dismiss();
                    }).build().show();
        }else if (AppUtils.isAppInstalled(BAIDU_MAP_PACKAGE_NAME)){
            baiduNavigation(info.getLatitude(), info.getLongitude());
        }else if (AppUtils.isAppInstalled(AMAP_PACKAGE_NAME)){
            amapNavigation(activity, CyroTiaUtils.getLatLng(info));
        }else if (myLocation != null && myLocation.length >= 2){
            HttpUtils.getAddress(activity, info.getLatitude(), info.getLongitude(), new HttpResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty lookup result is replaced with a failure label, so the destination
                    // in the URI still has a name.
                    if (TextUtils.isEmpty(result)){
                        result = "获取地址失败";
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // The to part is written longitude first, then latitude, each divided by
                    // 3,600,000; for example, a stored longitude of 419,040,000 becomes 116.4.
                    // myLocation[0] and myLocation[1] fill the from part in those same two slots.
                    Uri uri = Uri.parse("http://uri.amap.com/navigation?" +
                            "from="+myLocation[0]+","+myLocation[1]+",当前位置" +
                            "&to="+(info.getLongitude() / 3600000.0)+","+(info.getLatitude() / 3600000.0)+","+result +
                            "&via=&mode=&policy=&src=mypage&coordinate=&callnative=1");
                    intent.setData(uri);
                    ActivityUtils.startActivity(intent);
                }
            });
        }else {
            ToastUtils.showShort("未获取到本人位置");
        }
    }

    /**
     * 百度地图导航，坐标先由高德坐标转为百度坐标
     */
    private static void baiduNavigation(double latitude, double longitude){
        // Converts to degrees before calling gcj02_To_Bd09, which works in degrees; the result
        // comes back latitude first and is written into the URI in that order.
        double[] doubles = gcj02_To_Bd09(latitude / 3600000.0, longitude / 3600000.0);
        Intent intent = new Intent();
        Uri uri = Uri.parse("baidumap://map/navi?location="+doubles[0] + "," + doubles[1]);
        intent.setData(uri);
        ActivityUtils.startActivity(intent);
    }

    // 高德坐标转百度坐标
    public static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * Converts the point to polar form about the origin, nudges the radius and angle by small
     * terms, converts back and adds fixed offsets of 0.0065 to longitude and 0.006 to latitude.
     * For input (0, 0), z is 0, so the result is {0.006, 0.0065}, latitude first.
     */
    public static double[] gcj02_To_Bd09(double gg_lat, double gg_lon) {
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new double[]{bd_lat, bd_lon};
    }

    private static void amapNavigation(Context context, LatLng latLng){
        NaviPara para = new NaviPara();
        para.setTargetPoint(latLng);
        try {
            // An AMapException is only printed, so a failed launch gives the user no message.
            AMapUtils.openAMapNavi(para, context);
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }
}
