/*
 * Shows vehicles as clustered markers on an AMap map view, follows the user's location and reports
 * map and marker taps. The constructor runs init, which sets the location-privacy flags, ties the
 * map view to the given lifecycle, styles the map, registers the map listeners and creates a
 * ClusterOverlay. The overlay's clicks are relayed to the settable OnClusterClickListener. Cluster
 * methods hand work to that overlay and return quietly when it is null, while camera methods act
 * on mMap directly. The flag isMoveToMyLocation is shared between setIsMoveToMyLocation and the
 * location listener, giving a one-shot recentre on the next fix.
 */
package com.alrivel.cyrotia.util.maputil.cars;

import android.graphics.Color;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.application.XRCLApplication;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.util.ClusterOverlay;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsMapManager;

import java.util.ArrayList;
import java.util.Collection;

public class MapCarsGaodeUtil {

    private final TextureMapView mapview;
    private final AMap mMap;
    /**
     * Read at click time by the overlay relay in init, so a listener set after construction still
     * receives clicks.
     */
    private OnClusterClickListener clusterClickListener;
    private OnMapClickListener onMapClickListener;
    private ClusterOverlay mClusterOverlay;
    /**
     * Set by setIsMoveToMyLocation and cleared by the location listener after one camera move, so
     * only the next location fix recentres the map.
     */
    private boolean isMoveToMyLocation;

    public MapCarsGaodeUtil(Lifecycle lifecycle,TextureMapView mapview) {
        this.mapview = mapview;
        // The map is taken from the view before init, because every listener and the overlay
        // created there attach to this instance.
        this.mMap = mapview.getMap();
        init(lifecycle);
    }

    private void init(Lifecycle lifecycle) {
        // The AMap location SDK needs its privacy consent flags set before location is used; both
        // calls take the activity the application currently tracks.
        AMapLocationClient.updatePrivacyAgree(XRCLApplication.getInstance().getCurrentActivity(), true);//   高德定位
        AMapLocationClient.updatePrivacyShow(XRCLApplication.getInstance().getCurrentActivity(), true, true);//  高德定位
        // Forwards lifecycle events to the map view. On destroy, this helper's onDestroy runs
        // before the view's, so the overlay and location layer are torn down while the map still
        // exists.
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                mapview.onResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                mapview.onPause();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                onDestroy();
                mapview.onDestroy();
            }
        });
        mMap.setMapType(SettingsMapManager.getMapStyle());
        setupLocationStyle();

        // Fires on every location update but acts only when armed. The flag is cleared first, then
        // the camera jumps to the fix at zoom 16.
        mMap.setOnMyLocationChangeListener(location -> {
            if (isMoveToMyLocation) {
                isMoveToMyLocation = false;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
            }
        });

        // The tapped position is ignored; the callback only learns that the map was tapped.
        mMap.addOnMapClickListener(latLng -> {
            if (onMapClickListener != null) {
                onMapClickListener.click();
            }
        });

        UiSettings uiSettings = mMap.getUiSettings();//实例化UiSettings类
        uiSettings.setRotateGesturesEnabled(false);// 旋转手势
        uiSettings.setTiltGesturesEnabled(false);// 倾斜手势
        uiSettings.setZoomPosition(1);// 缩放按钮显示位置 中右

        mClusterOverlay = new ClusterOverlay(mMap);
        // The overlay passes the tapped item; only its car is handed on to the listener.
        mClusterOverlay.setOnClusterClickListener((marker, clusterItem) -> {
            if (clusterClickListener != null) {
                clusterClickListener.onClick(clusterItem.getCar());
            }
        });
    }

    /**
     * 设置定位蓝点样式
     */
    private void setupLocationStyle() {
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(5);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked));// 定位图标
        locationStyle.strokeColor(Color.argb(180, 3, 145, 255));// 精度圈的边框颜色
        locationStyle.strokeWidth(5);// 精度圆环的宽度
        locationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));// 精度圈的颜色
        mMap.setMyLocationStyle(locationStyle);
    }

    /**
     * 清除覆盖物
     */
    public void overlayClear() {
        if (mClusterOverlay == null) return;
        mClusterOverlay.clear();
    }

    public void setClusterItems(Collection<NewCarInfo> carlist, SparseArray<PackInfo> mGPSMap) {
        setClusterItems(carlist, mGPSMap, true);
    }

    /**
     * Builds a fresh item list, keeping only cars whose soid has a GPS pack with latitude and
     * longitude both above zero. For example, a car whose pack is at latitude 0 is dropped, as is
     * a car with no pack. The whole list then replaces the overlay's items, and moveMapLevel is
     * passed on unchanged.
     */
    public void setClusterItems(Collection<NewCarInfo> carlist, SparseArray<PackInfo> mGPSMap, boolean moveMapLevel) {
        if (mClusterOverlay == null) return;
        ArrayList<ClusterOverlay.ClusterItem> clusterItems = new ArrayList<>();
        for (NewCarInfo car : carlist) {
            PackInfo gpsInfo = mGPSMap.get(car.getSoid());
            if (gpsInfo != null && gpsInfo.getLatitude() > 0 && gpsInfo.getLongitude() > 0) {
                clusterItems.add(new ClusterOverlay.ClusterItem(car, gpsInfo));
            }
        }
        mClusterOverlay.setClusterItems(clusterItems, moveMapLevel);
    }

    public void addClusterItem(NewCarInfo car, PackInfo gpsInfo) {
        if (mClusterOverlay == null) return;
        // Any exception while building or adding the item is printed and swallowed, so the caller
        // never sees it.
        try {
            mClusterOverlay.addClusterItem(new ClusterOverlay.ClusterItem(car, gpsInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getClusterCount() {
        if (mClusterOverlay == null) return 0;
        return mClusterOverlay.getCount();
    }

    public void updateClusterGPS(PackInfo gpsInfo) {
        if (mClusterOverlay == null) return;
        mClusterOverlay.updateGPS(gpsInfo);
    }

    public void updateMarkerIcon() {
        if (mClusterOverlay == null) return;
        mClusterOverlay.updateMarkerIcon();
    }

    public void deleteCluster(int soid) {
        if (mClusterOverlay == null) return;
        mClusterOverlay.deleteCluster(soid);
    }

    /**
     * Below zoom 16 it jumps to 16, otherwise it goes one level deeper, centred on the pack. For
     * example, zoom 12 becomes 16 and zoom 17 becomes 18. The move is immediate, not animated.
     */
    public void moveCameraByZoom(PackInfo info) {
        if (mMap == null) return;
        float zoom = mMap.getCameraPosition().zoom;
        if (zoom < 16) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(CyroTiaUtils.getLatLng(info), 16));
        } else {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(CyroTiaUtils.getLatLng(info), zoom + 1));
        }
    }

    /**
     * 移动地图
     *
     * @param isCancel 是否同时放大到18级
     */
    public void moveCamera(PackInfo pack, boolean isCancel) {
        // When true it animates to zoom 18; when false it pans and keeps the current zoom.
        if (isCancel) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(CyroTiaUtils.getLatLng(pack), 18));
        } else {
            mMap.animateCamera(CameraUpdateFactory.newLatLng(CyroTiaUtils.getLatLng(pack)));
        }
    }

    /**
     * 设置地图样式
     *
     * @param type 地图类型，只处理 1、2、3、5
     */
    public void setMapType(int type) {
        // Values other than 1, 2, 3 and 5 are ignored and leave the map type unchanged.
        switch (type) {
            case 1:
                mMap.setMapType(1);
                break;
            case 2:
                mMap.setMapType(2);
                break;
            case 3:
                mMap.setMapType(3);
                break;
            case 5:
                mMap.setMapType(5);
                break;
        }
    }

    /**
     * 获取当前定位点的经纬度
     */
    public double[] getMyLocationData() {
        // Returns null when there is no fix yet; otherwise returns {latitude, longitude}.
        if (mMap == null || mMap.getMyLocation() == null) return null;
        return new double[]{mMap.getMyLocation().getLatitude(), mMap.getMyLocation().getLongitude()};
    }

    /**
     * 移动到定位位置
     */
    public void moveMyLocation() {
        // This guard ensures that the getMyLocationData calls below return a non-null array. The
        // pan keeps the current zoom.
        if (mMap == null || mMap.getMyLocation() == null) return;
        getMyLocationData();
        mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(getMyLocationData()[0], getMyLocationData()[1])));

    }

    /**
     * 开启定位
     */
    public void openLocation() {
        if (mMap == null) return;
        // Turns on the location layer, whose updates feed the my-location listener registered in
        // init.
        mMap.setMyLocationEnabled(true);
    }

    /**
     * 设置是否聚合显示车辆
     */
    public void setIsCluster(boolean isCluster) {
        if (mClusterOverlay != null) {
            mClusterOverlay.setIsCluster(isCluster);
        }
    }

    /**
     * 聚合点击
     */
    public void setOnClusterClickListener(OnClusterClickListener clusterClickListener) {
        this.clusterClickListener = clusterClickListener;
    }

    public void setOnMapClickListener(OnMapClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
    }

    /**
     * 下次定位变化时移动到定位位置
     */
    public void setIsMoveToMyLocation() {
        isMoveToMyLocation = true;
    }

    /**
     * 切换路况显示
     */
    public void setTrafficEnabledClickListener(OnTrafficEnabledClickListener onTrafficEnabledClickListener) {
        if (mMap == null) return;
        // Reads the current traffic state, inverts it, applies it and reports the new state to the
        // callback. The callback must be non-null, and it is not called when mMap is null.
        boolean enabled = !mMap.isTrafficEnabled();
        mMap.setTrafficEnabled(enabled);
        onTrafficEnabledClickListener.click(enabled);
    }

    /**
     * Also runs from the lifecycle observer on ON_DESTROY. It destroys the overlay and turns the
     * location layer off.
     */
    public void onDestroy() {
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
        if (mMap != null) {
            mMap.setMyLocationEnabled(false);
        }
    }

    public
    interface OnClusterClickListener {
        void onClick(NewCarInfo info);
    }

    public
    interface OnMapClickListener {
        void click();
    }

    public
    interface OnTrafficEnabledClickListener {
        void click(boolean isEnabled);
    }
}
