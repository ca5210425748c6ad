/*
 * Shows one vehicle on a Baidu map inside a fragment, along with the user's own location and an
 * optional driving route between the two. The constructor ties the map view to the fragment
 * lifecycle, and resume, pause and destroy events are forwarded to it. addOrUpdateMarker creates
 * the car marker on the first call and moves it on later calls. openLocation supplies the map's
 * location data, which routeSearch, showMarkerBounds and getMyLocation read, so a route can only
 * be planned after both a marker and a location fix exist. The mIsRouted flag links the parts:
 * while it is true, marker updates stop recentering the map, and changeRouted re-plans the route
 * when the car moves.
 */
package com.alrivel.cyrotia.util.maputil.cartrack;

import android.animation.TypeEvaluator;
import android.view.animation.BounceInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.animation.ScaleAnimation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.entity.map.baidu.DrivingRouteOverlay;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.RotationBaiduUtil;
import com.alrivel.cyrotia.util.SettingsMapManager;
import com.alrivel.cyrotia.view.LoadingDialog;

import java.util.List;

/**
 * 车辆
 */
public class CarTrackBaiduUtil {

    private final TextureMapView mapview;
    private final BaiduMap mMap;
    /**
     * Stays null until the first addOrUpdateMarker call, and most public methods return early
     * while it is null.
     */
    private Marker carMarker;
    /**
     * Holds the last info passed to addOrUpdateMarker; the marker click listener and getCarGps
     * both report it.
     */
    private PackInfo mGpsInfo;
    private ScaleAnimation mMarkerClickAnimation;
    private final Fragment mFragment;
    private LoadingDialog mLoadingDialog;

    /**
     * The map is fetched and the lifecycle observer registered immediately, so the fragment passed
     * here must own the lifecycle the map view should follow.
     */
    public CarTrackBaiduUtil(Fragment fragment, TextureMapView mapview) {
        this.mapview = mapview;
        mFragment = fragment;
        mMap = mapview.getMap();
        init();
    }

    //初始化
    private void init() {
        // TextureMapView needs these lifecycle calls forwarded. On destroy, this class's own
        // cleanup runs first, so its calls on the map (removing the marker, disabling my-location)
        // happen before the view is destroyed. Each resume also recenters on the marker through
        // enlargeMarker.
        mFragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                mapview.onResume();
                enlargeMarker();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                mapview.onPause();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                onDestroy();
                mapview.onDestroy();
            }
        });
        // Set here, before openLocation constructs any LocationClient.
        LocationClient.setAgreePrivacy(true);
        // Only a stored normal or satellite style is applied; any other stored value falls back to
        // the normal map type.
        mMap.setMapType(SettingsMapManager.getMapStyle() == BaiduMap.MAP_TYPE_NORMAL
                || SettingsMapManager.getMapStyle() == BaiduMap.MAP_TYPE_SATELLITE ?
                SettingsMapManager.getMapStyle() : BaiduMap.MAP_TYPE_NORMAL);
        //关闭旋转和3D俯视手势
        UiSettings settings = mMap.getUiSettings();
        settings.setRotateGesturesEnabled(false);
        settings.setOverlookingGesturesEnabled(false);
        // Initial zoom before any marker exists; later centering calls keep this level unless they
        // zoom explicitly.
        mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(10f));
    }

    /**
     * 添加或更新监控设备标记
     *
     * @param info
     */
    public void addOrUpdateMarker(PackInfo info) {
        this.mGpsInfo = info;
        // The first call builds the marker, and icon and position are applied only when they
        // resolve to non-null values.
        if (carMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .anchor(0.5f, 0.5f);
            BitmapDescriptor icon = CyroTiaUtils.getMarkerIconBaidu(info);
            if (icon != null) {
                markerOptions.icon(icon);
            }
            LatLng latLng = CyroTiaUtils.getLatLngBaidu(info);
            if (latLng != null) {
                markerOptions.position(latLng);
            }
            carMarker = (Marker) mMap.addOverlay(markerOptions);
        }
        // While no route is shown, each update recenters on the car; once a route is drawn the
        // camera is left alone so the route view is not disturbed.
        if (!mIsRouted) {
            mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(CyroTiaUtils.getLatLngBaidu(info)));
        }

        // The icon is refreshed on every call because it is derived from the latest info.
        BitmapDescriptor icon = CyroTiaUtils.getMarkerIconBaidu(info);
        if (icon != null) {
            carMarker.setIcon(icon);
        }
        // With the arrow style and a stopped car, the arrow is reset to rotation 0 and jumps to
        // the new point without animation. In every other case the marker takes the negated
        // direction and glides from its current position to the new one over 2000 ms. On the very
        // first call both points are the same.
        if (SettingsMapManager.getCarStyleType() == SettingsMapManager.ARROW
                && CyroTiaUtils.getCarRunningStatus(info) == CyroTiaUtils.STOP) {
            carMarker.setRotate(0);
            LatLng position = CyroTiaUtils.getLatLngBaidu(info);
            if (position != null) {
                carMarker.setPosition(position);
            }
        } else {
            carMarker.setRotate(-CyroTiaUtils.getDirection(info));
            LatLng oldpoint = carMarker.getPosition();
            LatLng newPoint = CyroTiaUtils.getLatLngBaidu(info);
            Transformation transformation = new Transformation(new LatLng[]{oldpoint, newPoint});
            transformation.setDuration(2000);
            carMarker.setAnimation(transformation);
            carMarker.startAnimation();
        }

    }

    /**
     * 移动到车辆位置并播放标记弹出动画
     */
    public void showMarkerAnimation(boolean isTrack) {
        // Does nothing before the marker exists.
        if (carMarker == null) {
            return;
        }
        // Both branches center on the car; tracking also forces zoom level 14.
        if (isTrack) {
            mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(carMarker.getPosition()));
            mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14f));
        } else {
            mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(carMarker.getPosition()));
        }
        // Built once and reused: scales from 0 to full size in 500 ms with a bounce.
        if (mMarkerClickAnimation == null) {
            //设置标记弹出动画效果
            mMarkerClickAnimation = new ScaleAnimation(0, 1, 0, 1);
            mMarkerClickAnimation.setDuration(500);
            mMarkerClickAnimation.setInterpolator(new BounceInterpolator());
        }
        carMarker.setAnimation(mMarkerClickAnimation);
        carMarker.startAnimation();
    }

    //定位init
    private LocationClient mLocationClient;

    //开启定位
    public void openLocation() {
        try {
            mMap.setMyLocationEnabled(true);
            // Any running client is stopped before it is replaced, so repeated calls leave only
            // the newest one active.
            if (mLocationClient != null && mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            mLocationClient = new LocationClient(mFragment.getActivity());
            //声明LocationClient类实例并配置定位参数
            LocationClientOption locationOption = new LocationClientOption();
            locationOption.setOpenGps(true);
            //设置返回经纬度坐标类型
            locationOption.setCoorType("gcj02");
            //定位参数配置生效
            mLocationClient.setLocOption(locationOption);

            //注册监听函数
            mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // The client stops on its first callback, so each openLocation call yields one
                    // fix.
                    mLocationClient.stop();
                    if (bdLocation == null) {
                        ToastUtils.showShort("定位失败");
                        return;
                    }
                    // Only GPS or network fixes become the map's location data; any other type
                    // shows its error code.
                    if (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                            || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(bdLocation.getRadius())
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                                .direction(bdLocation.getDirection())
                                .latitude(bdLocation.getLatitude())
                                .longitude(bdLocation.getLongitude()).build();
                        mMap.setMyLocationData(locData);
                    } else {
                        ToastUtils.showLong("定位失败，错误码：" + bdLocation.getLocType());
                    }
                }
            });
            //开始定位
            mLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("定位失败");
        }
    }

    //路线搜索
    private RoutePlanSearch routePlanSearch;
    private DrivingRouteOverlay mDrivingRouteOverlay;
    /**
     * True after a driving route is drawn, and false again after removeFromMap.
     */
    private boolean mIsRouted;
    /**
     * These two are stored per call because the search callback is created once and reads the
     * fields, so it always uses the values from the latest routeSearch call.
     */
    private boolean mRouteIsTrack;
    private RouteSearchOverListener mRouteListener;

    /**
     * 驾车路线搜索（从当前位置到车辆位置）
     *
     * @param isTrack 是否缩放地图以同时显示当前位置和车辆
     * @param listener
     */
    public void routeSearch(boolean isTrack, RouteSearchOverListener listener) {
        // Both the marker and a location fix are required; if either is missing, the call returns
        // before the loading dialog appears.
        if (carMarker == null) {
            return;
        }
        if (mMap.getLocationData() == null) {
            return;
        }
        showLoading();
        mRouteIsTrack = isTrack;
        mRouteListener = listener;
        // The search object and its callback are created once and reused until onDestroy releases
        // them and sets the field back to null.
        if (routePlanSearch == null) {
            routePlanSearch = RoutePlanSearch.newInstance();
            routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
                @Override
                public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

                }

                @Override
                public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

                }

                @Override
                public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

                }

                @Override
                public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                    //关闭水球
                    hideLoading();
                    // The ambiguity case is checked before the null check. A null result and
                    // RESULT_NOT_FOUND share one message.
                    if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                        //起终点或途经点地址有岐义
                        ToastUtils.showShort("起终点或途经点地址有岐义");
                        return;
                    }
                    if (drivingRouteResult == null || drivingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                        ToastUtils.showShort("抱歉，未找到结果");
                        return;
                    }
                    if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        List<DrivingRouteLine> routeLines = drivingRouteResult.getRouteLines();
                        // Only the first route line is drawn. The listener is notified before the
                        // overlay is added. The overlay also becomes the map's marker click
                        // listener, replacing any listener set through setMarkerClickListener.
                        if (routeLines != null && routeLines.size() > 0) {
                            mIsRouted = true;
                            if (mRouteListener != null) {
                                mRouteListener.over();
                            }
                            mDrivingRouteOverlay = new DrivingRouteOverlay(mMap);
                            mMap.setOnMarkerClickListener(mDrivingRouteOverlay);
                            mDrivingRouteOverlay.setData(routeLines.get(0));
                            mDrivingRouteOverlay.addToMap();
                            if (mRouteIsTrack) {
                                showMarkerBounds();
                            }
                        }

                    } else {
                        ToastUtils.showShort("路径规划出错，错误码：" + drivingRouteResult.error);
                    }


                }

                @Override
                public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

                }

                @Override
                public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

                }
            });
        }
        // The start is the current location fix and the end is the marker's current position.
        PlanNode startNode = PlanNode.withLocation(new LatLng(mMap.getLocationData().latitude, mMap.getLocationData().longitude));
        PlanNode endNode = PlanNode.withLocation(carMarker.getPosition());
        routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(startNode)
                .to(endNode));
    }

    //从地图移除路线
    public void removeFromMap() {
        // Returns without changing mIsRouted if no overlay was ever created.
        if (mDrivingRouteOverlay == null) {
            return;
        }
        mIsRouted = false;
        mDrivingRouteOverlay.removeFromMap();
    }

    //获取是否已经显示路线
    public boolean getmIsRouted() {
        return mIsRouted;
    }

    //获取当前位置坐标
    public double[] getMyLocation() {
        // Returns [latitude, longitude], or null when no fix exists yet.
        if (mMap == null) {
            return null;
        }
        if (mMap.getLocationData() == null) {
            return null;
        }
        return new double[]{mMap.getLocationData().latitude, mMap.getLocationData().longitude};

    }

    //地图缩放到合适大小
    public void showMarkerBounds() {
        if (carMarker == null) {
            return;
        }
        MyLocationData locationData = mMap.getLocationData();
        if (locationData == null) {
            return;
        }
        // The bounds cover both the user's location and the car. The fit is then followed by
        // zooming out 0.9 levels, giving a margin around the two points.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(locationData.latitude, locationData.longitude));
        builder.include(carMarker.getPosition());

        LatLngBounds bounds = builder.build();
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds);        // 大小会自动缩放，会贴着窗口显示
        mMap.animateMapStatus(update);
        MapStatusUpdate update1 = MapStatusUpdateFactory.zoomBy(-0.9f);     //稍稍缩小一点
        mMap.animateMapStatus(update1);
    }

    //放大mark到16层
    public void enlargeMarker() {
        if (mMap == null || carMarker == null) {
            return;
        }
        // The zoom level is read before recentering. Below 16 it jumps to 16; otherwise it goes
        // one level deeper, for example 17 becomes 18. Because this runs on every resume, repeated
        // resumes at level 16 or above keep zooming in.
        float mapZoomLevel = mMap.getMapStatus().zoom;
        mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(carMarker.getPosition()));
        if (mapZoomLevel < 16) {
            mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
        } else {
            mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mapZoomLevel + 1f));
        }
    }

    //当前位置是否有开启
    public boolean isMyLocationEnabled() {
        if (mMap == null) {
            return false;
        }
        return mMap.isMyLocationEnabled();
    }

    //判断车辆标记是否存在
    public boolean carMarkerNull() {
        return carMarker == null;
    }

    //显示当前位置
    public void showMyLocation() {
        if (mMap == null) {
            return;
        }
        double[] myLocations = getMyLocation();
        // Pans with animation only when a location fix is available.
        if (myLocations != null && myLocations.length >= 2) {
            mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(myLocations[0], myLocations[1])));
        }

    }

    /**
     * Called once a driving route has been found, before the route is drawn.
     */
    public interface RouteSearchOverListener {
        void over();
    }

    //判断车辆位置是否移动了，如移动，并且有路线，更新路线
    public void changeRouted(PackInfo info) {
        if (carMarker == null) {
            return;
        }
        //计算当前位置和设备位置的距离
        double distance = DistanceUtil.getDistance(carMarker.getPosition(), CyroTiaUtils.getLatLngBaidu(info));
        addOrUpdateMarker(info);
        // The marker is always updated first. The route is redone only when a route is shown, the
        // car moved at least 100 m and a fix exists; for example, an 80 m move keeps the old
        // route.
        if (!mIsRouted) {
            return;
        }
        if (distance < 100) {
            return;
        }
        if (mMap.getLocationData() == null) {
            return;
        }
        if (mDrivingRouteOverlay != null) {
            mDrivingRouteOverlay.removeFromMap();
        }
        // The re-search passes no listener and does not refit the camera, and it clears any
        // listener stored earlier.
        routeSearch(false, null);
    }

    //开启关闭路况
    public void openTraffic(OpenTrafficListener listener) {
        // Toggles the traffic layer and reports the new state; the listener must not be null.
        boolean enable = !mMap.isTrafficEnabled();
        mMap.setTrafficEnabled(enable);
        listener.open(enable);
    }

    public interface OpenTrafficListener {
        void open(boolean isOpen);
    }

    /**
     * Interpolates linearly between two LatLng values, so fraction 0.5 gives the midpoint. The
     * rotation depends only on the start and end points, so it is the same for every fraction and
     * is set only when it differs from the marker's current value.
     */
    public class PositionEvaluatorWithRotate implements TypeEvaluator {

        private Marker mMarker;

        PositionEvaluatorWithRotate(Marker marker) {
            mMarker = marker;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            LatLng startPoint = (LatLng) startValue;
            LatLng endPoint = (LatLng) endValue;
            double lng = startPoint.longitude + fraction * (endPoint.longitude - startPoint.longitude); // 线性插值，中间点转向即起始点转向
            double lat = startPoint.latitude + fraction * (endPoint.latitude - startPoint.latitude);
            float rotate = (float) RotationBaiduUtil.getAngle(startPoint, endPoint);     //计算旋转角度
            if (mMarker != null && rotate != mMarker.getRotate()) {
                mMarker.setRotate(rotate);
            }
            return new LatLng(lat, lng);
        }

    }

    /**
     * Replaces the map-wide marker click listener. Any clicked marker reports the latest mGpsInfo,
     * and returning false lets the map continue its default handling.
     */
    public void setMarkerClickListener(final OnMarkerClickListener listener) {
        if (mMap == null) {
            return;
        }
        mMap.setOnMarkerClickListener(marker -> {
            listener.onMarkerClick(mGpsInfo);
            return false;
        });
    }

    /**
     * Releases the marker, the location client, my-location display, the route search and the
     * dialog. Because routePlanSearch is set to null here, a later routeSearch would build a new
     * one.
     */
    public void onDestroy() {
        if (carMarker != null) {
            carMarker.cancelAnimation();
            carMarker.remove();
        }
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        mMap.setMyLocationEnabled(false);
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
            routePlanSearch = null;
        }
        hideLoading();
    }

    public interface OnMarkerClickListener {
        void onMarkerClick(PackInfo info);
    }

    public PackInfo getCarGps() {
        return this.mGpsInfo;
    }

    /**
     * Shows the dialog only while the hosting activity exists and is not finishing; the dialog is
     * created once per instance.
     */
    protected void showLoading() {
        if (mFragment == null) {
            return;
        }
        FragmentActivity activity = mFragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.create(activity);
        }
        mLoadingDialog.show();
    }

    /**
     * Does nothing if showLoading never created the dialog.
     */
    protected void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

}
