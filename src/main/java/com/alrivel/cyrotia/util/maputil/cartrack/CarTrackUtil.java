/*
 * Chooses one map provider when built and forwards each call to the matching helper, either the
 * Gaode or the Baidu one. The map key is set first, then the provider type is read once and kept
 * for the object's life. Each void method switches on that type and does nothing for an unknown
 * type, while the methods that return a value use the Baidu helper for any type other than Gaode.
 * The nested listener interfaces are adapted to each helper's parameter types by method
 * references, so callers do not depend on either provider.
 */
package com.alrivel.cyrotia.util.maputil.cartrack;

import androidx.fragment.app.Fragment;

import com.amap.api.maps.TextureMapView;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.util.maputil.MapUtil;

/**
 * 需要调用以下方法
 * 添加车辆Marker   高德地图
 * 显示Marker动画
 * 开启定位
 * 规划路径
 * 设置标点点击事件
 * 转移视图
 * 显示Marker范围
 * 是否开启了定位
 * Marker是否为空
 * 去定位
 */

public class CarTrackUtil {
    /**
     * Only the helper for mapShowType is built; the other stays null.
     */
    private CarTrackGaodeUtil carTrackGaodeUtil;
    private CarTrackBaiduUtil carTrackBaiduUtil;
    private final int mapShowType;

    /**
     * Both map views are passed in, but only the one matching the provider type is handed to a
     * helper.
     */
    public CarTrackUtil(Fragment fragmemt, TextureMapView gaodeMap, com.baidu.mapapi.map.TextureMapView baiduMap) {
        // The key is set before the type is read and before either helper is built.
        MapUtil.setMapKey();
        // Type 1 builds the Gaode delegate and type 2 the Baidu one. Any other value leaves both
        // unset. Every method uses the type read here.
        mapShowType = MapUtil.getMapShowType();
        switch (mapShowType) {
            case MapUtil.GAO_DE: // 高德
                carTrackGaodeUtil = new CarTrackGaodeUtil(fragmemt, gaodeMap);
                break;
            case MapUtil.BAI_DU: // 百度
                carTrackBaiduUtil = new CarTrackBaiduUtil(fragmemt, baiduMap);
                break;
        }
    }

    /**
     * Same shape as the Gaode helper's listener; the method reference in openTraffic bridges the
     * two.
     */
    public interface OpenTrafficListener {
        void open(boolean isOpen);
    }

    public interface OnMarkerClickListener {
        void onMarkerClick(PackInfo gpsInfo);
    }

    public interface RouteSearchOverListener {
        void over();
    }

    /**
     * 添加和更新车辆信息
     */
    public void addOrUpdateMarker(PackInfo gpsInfo) {
        // The map type read in the constructor is used, so the call reaches the delegate built.
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                carTrackGaodeUtil.addOrUpdateMarker(gpsInfo);
                break;
            case MapUtil.BAI_DU:
                carTrackBaiduUtil.addOrUpdateMarker(gpsInfo);
                break;
        }
    }

    /**
     * 显示Marker动画
     *
     * @param showZoom true 显示动画同时显示放大级别   false 显示动画，不显示放大级别
     */
    public void showMarkerAnimation(boolean showZoom) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                carTrackGaodeUtil.showMarkerAnimation(showZoom);
                break;
            case MapUtil.BAI_DU:
                carTrackBaiduUtil.showMarkerAnimation(showZoom);
                break;
        }
    }

    /**
     * 开启定位
     */
    public void openLocation() {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                carTrackGaodeUtil.openLocation();
                break;
            case MapUtil.BAI_DU:
                carTrackBaiduUtil.openLocation();
                break;
        }
    }


    /**
     * 路径规划
     *
     * @param showZoom                显示放大级别
     * @param mRouteSearchOverListener 路径规划结束
     */
    public void routeSearch(boolean showZoom, RouteSearchOverListener mRouteSearchOverListener) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                // The method reference is evaluated here, so the listener must be non-null; the
                // Gaode helper calls it only after a successful search with at least one path.
                carTrackGaodeUtil.routeSearch(showZoom, mRouteSearchOverListener::over);
                break;
            case MapUtil.BAI_DU:
                carTrackBaiduUtil.routeSearch(showZoom, mRouteSearchOverListener::over);
                break;
        }
    }


    /**
     * 删除路径路线并恢复成未规划状态
     */
    public void removeFromMap() {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                carTrackGaodeUtil.removeFromMap();
                break;
            case MapUtil.BAI_DU:
                carTrackBaiduUtil.removeFromMap();
                break;
        }
    }


    /**
     * 是否规划好路径
     */
    public boolean getmIsRouted() {
        // Any type other than Gaode reads the Baidu helper.
        if (mapShowType == MapUtil.GAO_DE)
            return carTrackGaodeUtil.getmIsRouted();
        else
            return carTrackBaiduUtil.getmIsRouted();
    }

    /**
     * For Gaode this is {latitude, longitude}, or null before the device has a fix.
     */
    public double[] getMyLocation() {
        if (mapShowType == MapUtil.GAO_DE)
            return carTrackGaodeUtil.getMyLocation();
        else
            return carTrackBaiduUtil.getMyLocation();
    }

    /**
     * 将地图上的所有Marker放到地图中心显示
     */
    public void showMarkerBounds() {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                carTrackGaodeUtil.showMarkerBounds();
                break;
            case MapUtil.BAI_DU:
                carTrackBaiduUtil.showMarkerBounds();
                break;
        }
    }


    /**
     * 放大地图,车辆为中心
     */
    public void enlargeMarker() {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                carTrackGaodeUtil.enlargeMarker();
                break;
            case MapUtil.BAI_DU:
                carTrackBaiduUtil.enlargeMarker();
                break;
        }
    }


    public boolean isMyLocationEnabled() {
        if (mapShowType == MapUtil.GAO_DE)
            return carTrackGaodeUtil.isMyLocationEnabled();
        else
            return carTrackBaiduUtil.isMyLocationEnabled();
    }

    public boolean carMarkerNull() {
        if (mapShowType == MapUtil.GAO_DE)
            return carTrackGaodeUtil.carMarkerNull();
        else
            return carTrackBaiduUtil.carMarkerNull();
    }

    public void showMyLocation() {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                carTrackGaodeUtil.showMyLocation();
                break;
            case MapUtil.BAI_DU:
                carTrackBaiduUtil.showMyLocation();
                break;
        }
    }


    /**
     * 仅定位刷新的时候 路径已经规划
     * 改变最新定位，如果 最新定位 Marker位置和地图上Marker的位置超过100米，就重新导航
     */
    public void changeRouted(PackInfo gpsInfo) {
        // For Gaode the marker always moves, and the route is searched again only when one exists
        // and the car moved at least 100 m.
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                carTrackGaodeUtil.changeRouted(gpsInfo);
                break;
            case MapUtil.BAI_DU:
                carTrackBaiduUtil.changeRouted(gpsInfo);
                break;
        }
    }

    public void openTraffic(OpenTrafficListener openTrafficListener) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                // The helper toggles traffic and reports the new state through this adapted
                // listener.
                carTrackGaodeUtil.openTraffic(openTrafficListener::open);
                break;
            case MapUtil.BAI_DU:
                carTrackBaiduUtil.openTraffic(openTrafficListener::open);
                break;
        }
    }

    public void setMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                // For Gaode the listener receives the latest stored update, whichever marker was
                // clicked.
                carTrackGaodeUtil.setMarkerClickListener(onMarkerClickListener::onMarkerClick);
                break;
            case MapUtil.BAI_DU:
                carTrackBaiduUtil.setMarkerClickListener(onMarkerClickListener::onMarkerClick);
                break;
        }
    }


    /**
     * Forwards cleanup to the active helper only.
     */
    public void onDestroy() {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                carTrackGaodeUtil.onDestroy();
                break;
            case MapUtil.BAI_DU:
                carTrackBaiduUtil.onDestroy();
                break;
        }
    }

    /**
     * For Gaode this is the latest update given to addOrUpdateMarker or changeRouted, or null
     * before any.
     */
    public PackInfo getCarGps() {
        if (mapShowType == MapUtil.GAO_DE) {
            return carTrackGaodeUtil.getCarGps();
        } else {
            return carTrackBaiduUtil.getCarGps();
        }
    }
}
