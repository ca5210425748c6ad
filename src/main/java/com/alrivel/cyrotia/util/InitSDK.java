/*
 * Keeps third-party SDK keys in the app's default SharedPreferences through SPUtils, with one
 * getter and setter pair per key. It also pushes an AMap key into the AMap map, search and
 * location SDKs. Each getter returns an empty string when its key was never stored.
 */
package com.alrivel.cyrotia.util;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.blankj.utilcode.util.SPUtils;

/**
 * 初始化其他SDK
 */
public class InitSDK {

    /**
     * These constants are the preference key names under which the values are stored, not the
     * values themselves.
     */
    private static final String UMENG_APPKEY = "UMENG_APPKEY";//友盟AppKey
    private static final String UMENG_MESSAGE_SECRET = "UMENG_MESSAGE_SECRET";//友盟 Message Secret
    private static final String GAODE_MAP = "GAODE_MAP";//高德地图AppKey
    private static final String BAIDU_MAP = "BAIDU_MAP";//百度地图AppKey

    public static String getUmengAppkey() {
        return SPUtils.getInstance().getString(UMENG_APPKEY, "");
    }

    public static void putUmengAppkey(String umengAppkey) {
        SPUtils.getInstance().put(UMENG_APPKEY, umengAppkey);
    }

    public static String getUmengMessageSecret() {
        return SPUtils.getInstance().getString(UMENG_MESSAGE_SECRET, "");
    }

    public static void putUmengMessageSecret(String umengMessageSecret) {
        SPUtils.getInstance().put(UMENG_MESSAGE_SECRET, umengMessageSecret);
    }

    public static String getGaodeMap() {
        return SPUtils.getInstance().getString(GAODE_MAP, "");
    }

    public static void putGaodeMap(String gaodeMap) {
        SPUtils.getInstance().put(GAODE_MAP, gaodeMap);
    }

    public static String getBaiduMap() {
        return SPUtils.getInstance().getString(BAIDU_MAP, "");
    }

    public static void putBaiduMap(String baiduMap) {
        SPUtils.getInstance().put(BAIDU_MAP, baiduMap);
    }

    /**
     * setKey passes one fixed literal to all three AMap entry points and does not read
     * getGaodeMap, so a value saved with putGaodeMap has no effect here.
     */
    public static void setKey(){
        //初始化高德地图SDK
        MapsInitializer.setApiKey("YOUR_AMAP_API_KEY");
        ServiceSettings.getInstance().setApiKey("YOUR_AMAP_API_KEY");
        AMapLocationClient.setApiKey("YOUR_AMAP_API_KEY");
    }
}
