/*
 * Keeps the chosen map provider and its API key in SPUtils preferences and pushes that key into
 * the matching SDK. setMapKey() reads the stored type, defaulting to GAO_DE, and calls
 * initGaodeSDK() or initBaiduSDK(). Any other stored value configures nothing. Only one key is
 * stored, so putMapKey() must hold the key for the type saved with putMapShowType().
 */
package com.alrivel.cyrotia.util.maputil;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.ServiceSettings;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.SPUtils;

public class MapUtil {

    public static final String SHOW_MAP_TYPE = "SHOW_MAP_TYPE";
    public static final String MAP_KEY = "MAP_KEY";
    public static final int GAO_DE = 1;
    public static final int BAI_DU = 2;

    /**
     * 设置申请地图的key
     */
    public static void setMapKey() {
        int mapShowType = getMapShowType();
        switch (mapShowType) {
            case GAO_DE:
                initGaodeSDK();
                break;
            case BAI_DU:
                initBaiduSDK();
                break;
        }
    }


    /**
     * 初始化高德地图key
     */
    public static void initGaodeSDK() {
        String gaodeKey = getMapKey();
        MapsInitializer.setApiKey(gaodeKey);
        ServiceSettings.getInstance().setApiKey(gaodeKey);
        // MapsInitializer, ServiceSettings and AMapLocationClient each take the key separately, so
        // all three get the same stored value.
        AMapLocationClient.setApiKey(gaodeKey);
    }

    /**
     * 初始化百度地图key
     */
    public static void initBaiduSDK() {
        String baiduKey = getMapKey();
        SDKInitializer.setApiKey(baiduKey);
        LocationClient.setKey(baiduKey);
    }


    public static void putMapKey(String key) {
        SPUtils.getInstance().put(MAP_KEY, key);
    }

    public static String getMapKey() {
        return SPUtils.getInstance().getString(MAP_KEY);
    }


    public static void putMapShowType(int showType) {
        SPUtils.getInstance().put(SHOW_MAP_TYPE, showType);
    }

    public static int getMapShowType() {
        return SPUtils.getInstance().getInt(SHOW_MAP_TYPE, GAO_DE);
    }



}
