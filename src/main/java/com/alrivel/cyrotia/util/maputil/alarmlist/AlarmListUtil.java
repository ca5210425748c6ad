/*
 * Places one fixed, non-interactive marker on each small map preview, for either the AMap or the
 * Baidu map SDK, at the position stored in an alarm record, and turns any tap on the map or marker
 * into a single callback. Each view passed in is remembered, so that one later onDestroy call
 * destroys all of them together; the owner makes that call when the previews go away.
 */
package com.alrivel.cyrotia.util.maputil.alarmlist;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.AlarmInfo;
import com.alrivel.cyrotia.util.SettingsMapManager;

import java.util.ArrayList;
import java.util.List;

public class AlarmListUtil {
    /**
     * Views collected by the two setters in call order; the lists are only read in onDestroy.
     */
    private final List<TextureMapView> mGaodeMapViews = new ArrayList<>();
    private final List<com.baidu.mapapi.map.TextureMapView> mBaiduMapViews = new ArrayList<>();

    //高德地图
    public void setGaodeMap(TextureMapView gaodeMapView, AlarmInfo alarmInfo, OnMapClickListener onMapClickListener) {
        mGaodeMapViews.add(gaodeMapView);
        // Starts the AMap view lifecycle before its map is read; null gives it no saved state to
        // restore.
        gaodeMapView.onCreate(null);
        //根据gps设置位置
        LatLng latLng = new LatLng(alarmInfo.getLatitude() / 3600000.0, alarmInfo.getLongitude() / 3600000.0);
        AMap aMap = gaodeMapView.getMap();
        aMap.setMapType(SettingsMapManager.getMapStyle());//设置地图类型
        UiSettings settings = aMap.getUiSettings();
        settings.setAllGesturesEnabled(false);//设置地图是否可以手势操作
        // Clearing first means a view bound again shows only this alarm's marker, not one left
        // from an earlier call.
        aMap.clear();//清除所有标记
        //添加位置图标
        aMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .position(latLng)
                .title(alarmInfo.getAlarmTime())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location)));
        //移动地图
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
        aMap.setOnMapClickListener(latlng -> {
            onMapClickListener.click();
        });
        //标记点击事件
        aMap.setOnMarkerClickListener(marker -> {
            onMapClickListener.click();
            return true;
        });
    }

    //百度地图
    public void setBaiduMap(com.baidu.mapapi.map.TextureMapView baiduMapView, AlarmInfo alarmInfo, OnMapClickListener onMapClickListener) {
        // No onCreate call is made on this path; the view is only queued for onDestroy.
        mBaiduMapViews.add(baiduMapView);
        com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(alarmInfo.getLatitude() / 3600000.0, alarmInfo.getLongitude() / 3600000.0);
        BaiduMap baiduMap = baiduMapView.getMap();
        // The stored style is kept only if it equals normal or satellite; any other value shows
        // the normal map.
        baiduMap.setMapType(SettingsMapManager.getMapStyle() == BaiduMap.MAP_TYPE_NORMAL || SettingsMapManager.getMapStyle() == BaiduMap.MAP_TYPE_SATELLITE ?
                SettingsMapManager.getMapStyle()
                : BaiduMap.MAP_TYPE_NORMAL);//设置地图类型
        com.baidu.mapapi.map.UiSettings uiSettings = baiduMap.getUiSettings();
        uiSettings.setAllGesturesEnabled(false);
        baiduMap.clear();//清除所有标记
        baiduMap.addOverlay(new com.baidu.mapapi.map.MarkerOptions()
                .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.ic_location))
                .position(latLng)
                .anchor(0.5f, 0.5f));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));//设置地图中心点
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(com.baidu.mapapi.model.LatLng latLng) {
                onMapClickListener.click();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
        //标记点击事件
        baiduMap.setOnMarkerClickListener(marker -> {
            onMapClickListener.click();
            return true;
        });
    }

    /**
     * Single no-argument callback, fired for taps on either the map or the marker from both SDK
     * paths.
     */
    public interface OnMapClickListener {
        void click();
    }

    /**
     * Destroys every view added through either setter; call it once the previews are no longer
     * shown.
     */
    public void onDestroy() {
        for (TextureMapView mapView : mGaodeMapViews) {
            mapView.onDestroy();
        }
        for (com.baidu.mapapi.map.TextureMapView mapView : mBaiduMapViews) {
            mapView.onDestroy();
        }
    }
}
