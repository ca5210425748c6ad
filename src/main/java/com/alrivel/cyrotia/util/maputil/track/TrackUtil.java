/*
 * Puts the AMap and Baidu track helpers behind one API. The constructor reads the map type once
 * and builds only the matching helper. Every later call switches on that stored type to forward to
 * it. Listeners are wrapped into each helper's own interfaces, and addresses found by a helper are
 * relayed to whatever listener is set here when they arrive.
 */
package com.alrivel.cyrotia.util.maputil.track;

import android.graphics.Point;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.amap.api.maps.TextureMapView;
import com.baidu.mapapi.map.BaiduMap;
import com.alrivel.cyrotia.entity.StopData;
import com.alrivel.cyrotia.entity.TripTrailData;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.util.maputil.MapUtil;

import java.util.List;

public class TrackUtil {
    private TrackBaiduUtil trackBaiduUtil;
    private TrackGaodeUtil trackGaodeUtil;
    private OnGetAddressClickListener onGetAddressClickListener;
    /**
     * Fixed at construction; void methods do nothing for a type that is neither GAO_DE nor BAI_DU,
     * while methods that return a value route such types to the Baidu helper.
     */
    private final int mapShowType;

    public TrackUtil(Fragment fragment, Lifecycle lifecycle, TextureMapView mapViewGaode, com.baidu.mapapi.map.TextureMapView textureMapView, OnMarkerClickListener listener) {
        // Called before the map type is read and before either helper is built.
        MapUtil.setMapKey();
        // Only the helper for this type is created; the other stays null. Every method uses the
        // type read here.
        mapShowType = MapUtil.getMapShowType();
        switch (mapShowType) {
            case MapUtil.GAO_DE://高德
                // listener::onClick adapts this class's stop listener to the helper's own
                // interface.
                trackGaodeUtil = new TrackGaodeUtil(fragment, lifecycle, mapViewGaode, listener::onClick);
                // The relay reads onGetAddressClickListener when an address arrives, so a listener
                // set after construction still receives it.
                trackGaodeUtil.getOnAddressClickListener((gpsInfo, address) -> {
                    if (onGetAddressClickListener != null) {
                        onGetAddressClickListener.onAddress(gpsInfo, address);
                    }
                });
                break;
            case MapUtil.BAI_DU://百度
                BaiduMap map = textureMapView.getMap();
                trackBaiduUtil = new TrackBaiduUtil(fragment, lifecycle, textureMapView, listener::onClick);
                trackBaiduUtil.getOnAddressClickListener((gpsInfo, address) -> {
                    if (onGetAddressClickListener != null) {
                        onGetAddressClickListener.onAddress(gpsInfo, address);
                    }
                });
                // Runs once the map has loaded, when the view's height is known, and puts the zoom
                // controls at the left edge halfway down; e.g. a 1200 px tall view puts them at y
                // 600.
                map.setOnMapLoadedCallback(() -> {//设置地图缩放控件位置
                    textureMapView.setZoomControlsPosition(new Point(0, textureMapView.getHeight() / 2));
                });
                break;
        }
    }

    public void changeProgress(int sleepTime, int type, SeekBar progressBar, int currentProgress, boolean fromUser,
                               OnProgressChangeListener listener) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                // A new adapter is made on each call and forwards onChange and onCBFalse
                // unchanged; the AMap helper may sleep inside this call during automatic playback.
                trackGaodeUtil.changeProgress(sleepTime, type, progressBar, currentProgress, fromUser, new TrackGaodeUtil.OnProgressChangeListener() {
                    @Override
                    public void onChange(int currentProgress) {
                        listener.onChange(currentProgress);
                    }

                    @Override
                    public void onCBFalse() {
                        listener.onCBFalse();
                    }
                });
                break;
            case MapUtil.BAI_DU:
                trackBaiduUtil.changeProgress(sleepTime, type, progressBar, currentProgress, fromUser, new TrackBaiduUtil.OnProgressChangeListener() {
                    @Override
                    public void onChange(int currentProgress) {
                        listener.onChange(currentProgress);
                    }

                    @Override
                    public void onCBFalse() {
                        listener.onCBFalse();
                    }
                });
                break;
        }
    }

    /**
     * 添加停车点
     */
    public void addStopPointToMap(List<StopData> datas) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                trackGaodeUtil.addStopPointToMap(datas);
                break;
            case MapUtil.BAI_DU:
                trackBaiduUtil.addStopPointToMap(datas);
                break;
        }
    }


    /**
     * 开始分段轨迹
     *
     * @param tripTrailData 要显示的分段轨迹时间段
     */
    public List<PackInfo> startTripTrail(List<PackInfo> newTrailList, TripTrailData tripTrailData) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                // Returns the helper's list, whose order matches the drawn trip line points.
                return trackGaodeUtil.startTripTrail(newTrailList, tripTrailData);
            // Covers BAI_DU and any other type.
            default:
                return trackBaiduUtil.startTripTrail(newTrailList, tripTrailData);
        }
    }

    /**
     * 开始轨迹回放
     */
    public List<PackInfo> startWayPoints(List<PackInfo> newTrailList) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                return trackGaodeUtil.startWayPoints(newTrailList);
            default:
                return trackBaiduUtil.startWayPoints(newTrailList);
        }
    }

    /**
     * 显示车辆定位图标
     */
    public void addCarMarker(PackInfo item) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                trackGaodeUtil.addCarMarker(item);
                break;
            case MapUtil.BAI_DU:
                trackBaiduUtil.addCarMarker(item);
                break;
        }
    }

    /**
     * 删除分段轨迹
     */
    public void removeTripLine() {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                trackGaodeUtil.removeTripLine();
                break;
            case MapUtil.BAI_DU:
                trackBaiduUtil.removeTripLine();
                break;
        }
    }

    /**
     * 判断主轨迹是否为空     true为空
     */
    public boolean mainLineNull() {
        // For the AMap helper this stays true until startWayPoints has drawn a track.
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                return trackGaodeUtil.mainLineNull();
            default:
                return trackBaiduUtil.mainLineNull();
        }
    }

    /**
     * 判断分段轨迹是否为空     true为空
     */
    public boolean tripLineNull() {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                return trackGaodeUtil.tripLineNull();
            default:
                return trackBaiduUtil.tripLineNull();
        }
    }

    /**
     * 显示定位标记点
     */
    public void showInfoWindow(PackInfo gpsInfo, boolean showAddress) {
        // showAddress decides whether the helper requests an address for this point.
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                trackGaodeUtil.showInfoWindow(gpsInfo, showAddress);
                break;
            case MapUtil.BAI_DU:
                trackBaiduUtil.showInfoWindow(gpsInfo, showAddress);
                break;
        }
    }

    /**
     * Kept here rather than passed down; the relays set in the constructor read it.
     */
    public void getOnAddressClickListener(OnGetAddressClickListener onGetAddressClickListener) {
        this.onGetAddressClickListener = onGetAddressClickListener;
    }

    public void moveCamera(PackInfo packInfo) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                trackGaodeUtil.moveCamera(packInfo);
                break;
            case MapUtil.BAI_DU:
                trackBaiduUtil.moveCamera(packInfo);
                break;
        }
    }

    /**
     * For the AMap helper this makes the next info window with addresses on skip its lookup.
     */
    public void setStartAndEnd(boolean isStartAndEnd) {
        switch (mapShowType) {
            case MapUtil.GAO_DE:
                trackGaodeUtil.setStartAndEnd(isStartAndEnd);
                break;
            case MapUtil.BAI_DU:
                trackBaiduUtil.setStartAndEnd(isStartAndEnd);
                break;
        }
    }

    public interface OnMarkerClickListener {
        void onClick(StopData stopData);
    }

    /**
     * Same shape as each helper's own progress listener, so callers need not depend on either map
     * library.
     */
    public interface OnProgressChangeListener {
        void onChange(int currentProgress);

        void onCBFalse();
    }

    public interface OnGetAddressClickListener {
        void onAddress(PackInfo gpsInfo, String address);
    }
}
