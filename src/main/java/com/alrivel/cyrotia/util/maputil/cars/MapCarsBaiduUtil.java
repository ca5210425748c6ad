/*
 * Drives a Baidu map that shows cars as clustered markers, moves the camera to cars or to the
 * device, and takes a one-shot location fix. The constructor binds the map view to the given
 * lifecycle and builds the cluster overlay that every item method delegates to. Cars enter through
 * setClusterItems or addClusterItem, each paired with a GPS record; later GPS updates, icon
 * refreshes and deletions go to the same overlay. openLocation starts a client whose listener
 * writes the fix into the map's location layer and, if setIsMoveToMyLocation was called first,
 * recentres once.
 */
package com.alrivel.cyrotia.util.maputil.cars;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.util.ClusterOverlayBaidu;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsMapManager;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapCarsBaiduUtil {
    private final Fragment mFragment;
    private final TextureMapView mapview;
    private final BaiduMap mMap;
    /**
     * Set once during construction in init; each overlay method below forwards to it.
     */
    private ClusterOverlayBaidu mClusterOverlay;

    /**
     * Both listeners are read when the event fires, so they can be set or replaced after
     * construction; while null, the event is dropped.
     */
    private OnClusterClickListener clusterClickListener;
    private OnMapClickListener onMapClickListener;

    /**
     * One-shot flag: set by setIsMoveToMyLocation and cleared by the next accepted fix, which
     * recentres the map.
     */
    private boolean isMoveToMyLocation = false;//是否移动到当前位置

    /**
     * Null until openLocation first runs.
     */
    private LocationClient mLocationClient;

    public MapCarsBaiduUtil(Fragment fragment, Lifecycle lifecycle, TextureMapView mapview) {
        this.mFragment = fragment;
        this.mapview = mapview;
        this.mMap = mapview.getMap();
        init(lifecycle);
    }

    private void init(Lifecycle lifecycle) {
        // Forwarding these events keeps the map view in step with the owner's lifecycle; on
        // destroy, the location client and overlay are released before the view itself is
        // destroyed.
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
        //百度地图定位先设置agreePrivacy为true
        LocationClient.setAgreePrivacy(true);

        //百度地图
        mMap.setMapType(SettingsMapManager.getMapStyle() == BaiduMap.MAP_TYPE_NORMAL || SettingsMapManager.getMapStyle() == BaiduMap.MAP_TYPE_SATELLITE ? SettingsMapManager.getMapStyle() : BaiduMap.MAP_TYPE_NORMAL);
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);//禁用地图旋转
        uiSettings.setOverlookingGesturesEnabled(false);//禁用地图俯视手势
        mMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (onMapClickListener != null) {
                    onMapClickListener.click();
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });

        mClusterOverlay = new ClusterOverlayBaidu(mMap);
        // Each cluster click hands the listener the car of the item reported by the overlay.
        mClusterOverlay.setOnClusterClickListener((marker, item) -> {
            if (clusterClickListener != null) {
                clusterClickListener.onClick(item.getCar());
            }
        });

        // Starting zoom; moveCameraByZoom later compares the current zoom against level 16.
        mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(10));
    }

    public void overlayClear() {
        if (mClusterOverlay == null) {
            return;
        }
        mClusterOverlay.clear();
    }

    /**
     * Overload that passes true for isZoom.
     */
    public void setClusterItems(Collection<NewCarInfo> cars, SparseArray<PackInfo> mGPSMap) {
        setClusterItems(cars, mGPSMap, true);
    }

    public void setClusterItems(Collection<NewCarInfo> cars, SparseArray<PackInfo> mGPSMap, boolean isZoom) {
        if (mClusterOverlay == null) {
            return;
        }
        // The list is built fresh on each call and handed to the overlay in one call; an empty
        // collection passes an empty list.
        CopyOnWriteArrayList<ClusterOverlayBaidu.ClusterItem> items = new CopyOnWriteArrayList<>();
        for (NewCarInfo car : cars) {
            PackInfo gpsInfo = mGPSMap.get(car.getSoid());
            // Cars without a GPS record in the map, or whose latitude or longitude is zero or
            // negative, get no marker; for example, a longitude of -0.5 excludes the car.
            if (gpsInfo != null && gpsInfo.getLatitude() > 0 && gpsInfo.getLongitude() > 0) {
                items.add(new ClusterOverlayBaidu.ClusterItem(car, gpsInfo));
            }
        }
        mClusterOverlay.setClusterItems(items, isZoom);
    }

    /**
     * Unlike setClusterItems, no coordinate check is made here, so any PackInfo passed is added as
     * it is.
     */
    public void addClusterItem(NewCarInfo car, PackInfo gpsInfo) {
        if (mClusterOverlay == null) {
            return;
        }
        mClusterOverlay.addClusterItem(new ClusterOverlayBaidu.ClusterItem(car, gpsInfo));
    }

    /**
     * Returns 0 when there is no overlay.
     */
    public int getClusterCount() {
        if (mClusterOverlay == null) {
            return 0;
        }
        return mClusterOverlay.getCount();
    }

    public void updateClusterGPS(PackInfo gpsInfo) {
        if (mClusterOverlay == null) {
            return;
        }
        mClusterOverlay.updateGPS(gpsInfo);
    }

    //更新车辆标记图标
    public void updateMarkerIcon() {
        if (mClusterOverlay == null) {
            return;
        }
        mClusterOverlay.updateMarkerIcon();
    }

    //删除车辆标记
    public void deleteCluster(int soid) {
        if (mClusterOverlay == null) {
            return;
        }
        mClusterOverlay.deleteCluster(soid);
    }

    //移动镜头到车辆 根据当前缩放级别(16以下，缩放到16级，16及以上，放大一级)
    public void moveCameraByZoom(PackInfo gpsInfo) {
        if (mMap == null) {
            return;
        }
        float zoom = mMap.getMapStatus().zoom;
        // Below 16 it jumps to 16 (12 becomes 16); at 16 or above it steps up one (17 becomes 18).
        // In both branches the recentre on the car is issued after the zoom.
        if (zoom < 16) {
            mMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(16));
            mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(CyroTiaUtils.getLatLngBaidu(gpsInfo)));
        } else {
            mMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom + 1));
            mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(CyroTiaUtils.getLatLngBaidu(gpsInfo)));
        }
    }

    //移动镜头 是否缩放
    public void moveCamera(PackInfo gpsInfo, boolean isScaleView) {
        //视角缩放到18级并平移
        if (isScaleView) {
            // With isScaleView the zoom goes to a fixed 18 whatever the current level, then
            // recentres; otherwise only the centre moves and the zoom is kept.
            mMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(18));
            mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(CyroTiaUtils.getLatLngBaidu(gpsInfo)));
        } else {
            mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(CyroTiaUtils.getLatLngBaidu(gpsInfo)));
        }
    }

    /**
     * 设置地图类型
     */
    public void setMapType(int mapType) {
        // Codes 1 and 2 map directly, 3 and 5 fall back to normal, and any other value, 4
        // included, leaves the current type unchanged.
        switch (mapType) {
            case 1:
                mMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                break;
            case 2:
                mMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                break;
            case 3:
                //百度地图没有地形图，切换默认地图
                mMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                break;
            case 5:
                //百度地图没有3D地图，切换默认地图
                mMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                break;
            default:
                break;
        }
    }

    /**
     * 获取当前位置
     */
    public double[] getMyLocationData() {
        // Returns {latitude, longitude} from the map's location layer, which the openLocation
        // listener fills; null until a fix has been set.
        if (mMap != null && mMap.getLocationData() != null) {
            return new double[]{mMap.getLocationData().latitude, mMap.getLocationData().longitude};
        }
        return null;
    }

    /**
     * 移动到当前位置
     */
    public void moveMyLocation() {
        // The same check as in getMyLocationData comes first, so the array indexed below is not
        // null.
        if (mMap != null && mMap.getLocationData() != null) {
            getMyLocationData();
            mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(getMyLocationData()[0], getMyLocationData()[1])));
        }
    }

    /**
     * 开启定位
     */
    public void openLocation() {
        if (mMap == null) {
            return;
        }
        try {
            //1、启用定位图层
            mMap.setMyLocationEnabled(true);
            // Each call creates a new client and overwrites the field, so a client still running
            // from an earlier call is stopped first; onDestroy stops the client held there.
            if (mLocationClient != null && mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            // Uses the fragment's activity as the client's context.
            mLocationClient = new LocationClient(mFragment.getActivity());
            //2、配置定位SDK各配置参数
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            //设置返回经纬度坐标类型
            //gcj02：国测局坐标；
            //bd09ll：百度经纬度坐标；
            //bd09：百度墨卡托坐标；
            option.setCoorType("gcj02");

            mLocationClient.setLocOption(option);
            //3、继承BDAbstractLocationListener实现定位监听回调
            mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    //4、获取到位置信息后，停止定位
                    mLocationClient.stop();

                    // A null result ends with a toast; the client has already been stopped, so no
                    // more fixes arrive until openLocation runs again.
                    if (bdLocation == null) {
                        ToastUtils.showShort("定位失败");
                        return;
                    }
                    // Only GPS and network fixes are accepted; for any other type the code is
                    // shown in the failure toast below.
                    if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                            || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        mMap.setMyLocationData(new MyLocationData.Builder()
                                .accuracy(bdLocation.getRadius())
                                .direction(bdLocation.getDirection())
                                .latitude(bdLocation.getLatitude())
                                .longitude(bdLocation.getLongitude()).build()
                        );
                        // The flag is cleared before moving, so only the first accepted fix after
                        // setIsMoveToMyLocation recentres; setMapStatus moves at once, without
                        // animation.
                        if (isMoveToMyLocation) {
                            isMoveToMyLocation = false;
                            LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                            mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                        }
                    } else {
                        ToastUtils.showLong("定位失败，错误码：" + bdLocation.getLocType());
                    }
                }
            });
            //5、启动定位
            mLocationClient.start();
        } catch (Exception e) {
            // Any exception during setup is printed and reported with the short failure toast; the
            // location layer enabled at the start of the block stays on.
            e.printStackTrace();
            ToastUtils.showShort("定位失败");
        }
    }

    /**
     * 设置轨迹车辆是否聚合
     */
    public void setIsCluster(boolean isCluster) {
        if (mClusterOverlay != null) {
            mClusterOverlay.setIsCluster(isCluster);
        }
    }

    //设置是否移动到当前位置
    public void setIsMoveToMyLocation() {
        // Has no effect until the next accepted fix from openLocation.
        this.isMoveToMyLocation = true;
    }

    public void setOnClusterClickListener(OnClusterClickListener clusterClickListener) {
        this.clusterClickListener = clusterClickListener;
    }

    public interface OnClusterClickListener {
        void onClick(NewCarInfo car);
    }

    public void setOnMapClickListener(OnMapClickListener onMapClickListener) {
        this.onMapClickListener = onMapClickListener;
    }

    public interface OnMapClickListener {
        void click();
    }

    public interface OnTrafficEnabledClickListener {
        void click(boolean isTrafficEnabled);
    }

    /**
     * 开启关闭路况
     */
    public void setTrafficEnabledClickListener(OnTrafficEnabledClickListener listener) {
        if (mMap == null) {
            return;
        }
        //切换路况
        boolean isTrafficEnabled = !mMap.isTrafficEnabled();
        mMap.setTrafficEnabled(isTrafficEnabled);
        listener.click(isTrafficEnabled);
    }

    /**
     * Stops location tracking and releases the overlay; the lifecycle observer calls it on
     * destroy, before the map view is destroyed.
     */
    public void onDestroy() {
        // The isStarted check leaves alone a client that its listener has already stopped after a
        // fix.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        if (mMap != null) {
            mMap.setMyLocationEnabled(false);
        }
        if (mClusterOverlay != null) {
            mClusterOverlay.onDestroy();
        }
    }
}
