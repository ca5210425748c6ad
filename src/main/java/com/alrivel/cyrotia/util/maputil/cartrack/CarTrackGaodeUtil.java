/*
 * Drives an AMap map view for one tracked vehicle: it places and animates a car marker from each
 * PackInfo update, plans a driving route from the device's own location to that marker, and moves
 * the camera around both points. The constructor hooks the map view to the owning fragment's
 * lifecycle, so resume, pause and destroy reach the map without callers doing it. carMarker and
 * smoothMarker are created by the first addOrUpdateMarker, and most other methods return early
 * until then. mIsRouted is set by a successful route search and cleared by removeFromMap; while it
 * is set, updates stop recentring the camera and changeRouted may re-plan.
 */
package com.alrivel.cyrotia.util.maputil.cartrack;

import android.graphics.Color;
import android.location.Location;
import android.view.animation.BounceInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.application.XRCLApplication;
import com.alrivel.cyrotia.entity.map.DrivingRouteOverlay;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsMapManager;
import com.alrivel.cyrotia.view.LoadingDialog;

import java.util.ArrayList;

/**
 * 需要调用以下方法
 * 添加车辆Marker   高德地图
 * 显示Marker动画
 * 开启定位
 * 规划路径
 * 获取当前位置
 * 设置标点点击事件
 * 转移视图- 放大
 * 显示Marker范围
 * 是否开启了定位
 * Marker是否为空
 * 去定位
 */

public class CarTrackGaodeUtil {
    private final TextureMapView mapview;
    private final Fragment mFragment;
    private final AMap mMap;
    /**
     * Glides carMarker between consecutive positions; it is created together with carMarker and
     * destroyed in onDestroy.
     */
    private MovingPointOverlay smoothMarker;
    private Marker carMarker;
    /**
     * Set only by a successful drive route search and cleared only by removeFromMap.
     */
    private boolean mIsRouted;//是否路径规划完毕
    /**
     * showZoom of the latest routeSearch call, read later by the asynchronous result callback.
     */
    private boolean mRouteShowZoom;
    /**
     * Listener of the latest routeSearch call; it may be null, as when changeRouted re-plans.
     */
    private RouteSearchOverListener mRouteListener;
    private DrivingRouteOverlay mDrivingRouteOverlay;
    private LoadingDialog mLoadingDialog;
    /**
     * Built lazily by the first showMarkerAnimation and reused by every later call.
     */
    private ScaleAnimation mMarkerClickAnimation;
    private RouteSearch mRouteSearch;
    /**
     * Latest update passed to addOrUpdateMarker; marker clicks and getCarGps report it.
     */
    private PackInfo mGpsInfo;

    /**
     * init runs at once, so the privacy flags, lifecycle observer and map settings are all in
     * place before any other method can be called.
     */
    public CarTrackGaodeUtil(Fragment fragmemt, TextureMapView map) {
        this.mapview = map;
        this.mFragment = fragmemt;
        mMap = map.getMap();
        init();
    }

    private void init() {
        //更新隐私合规
        AMapLocationClient.updatePrivacyAgree(XRCLApplication.getInstance().getCurrentActivity(), true);
        // Both privacy calls use the application's current activity as context, not the
        // fragment's.
        AMapLocationClient.updatePrivacyShow(XRCLApplication.getInstance().getCurrentActivity(), true, true);
        // On resume the observer also zooms toward the car through enlargeMarker, which does
        // nothing before the first marker exists; on destroy this object's cleanup runs before the
        // map view's own.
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
        //地图样式
        mMap.setMapType(SettingsMapManager.getMapStyle());

        setupLocationStyle();
        UiSettings mapSettings = mMap.getUiSettings();
        mapSettings.setRotateGesturesEnabled(false);//不允许旋转
        mapSettings.setTiltGesturesEnabled(false);//不允许倾斜
        mapSettings.setZoomPosition(1);// 缩放按钮位置
    }


    /**
     * 设置自定义定位蓝点
     */
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);// 定位蓝点模式
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(5);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));// 设置圆形的填充颜色
        mMap.setMyLocationStyle(myLocationStyle);
    }


    /**
     * 添加和更新车辆信息
     */
    public void addOrUpdateMarker(PackInfo gpsInfo) {
        // Kept so that marker clicks and getCarGps report the latest update.
        this.mGpsInfo = gpsInfo;
        // The marker and its smooth-move overlay are created together on the first call and
        // reused; the 0.5 anchor centres the icon on the coordinate.
        if (carMarker == null) {
            carMarker = mMap.addMarker(new MarkerOptions().anchor(0.5F, 0.5F));
            smoothMarker = new MovingPointOverlay(mMap, carMarker);
        }
        //车辆图标
        BitmapDescriptor carIcon = CyroTiaUtils.getMarkerIcon(gpsInfo);
        // A null icon keeps whatever icon the marker already shows.
        if (carIcon != null) {
            carMarker.setIcon(carIcon);
        }

        //加载地图之后移动到相应位置
        if (!mIsRouted) {
            // Before a route is planned the camera follows every update; afterwards it stays where
            // it is, so the route view is not disturbed.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(CyroTiaUtils.getLatLng(gpsInfo)));
        }

        // A stopped car in arrow style jumps straight to the new point with angle 0; every other
        // case rotates by the negated direction and then moves.
        if (SettingsMapManager.getCarStyleType() == SettingsMapManager.ARROW && CyroTiaUtils.getCarRunningStatus(gpsInfo) == CyroTiaUtils.STOP) {
            carMarker.setPosition(CyroTiaUtils.getLatLng(gpsInfo));
            carMarker.setRotateAngle(0);
        }else{
            carMarker.setRotateAngle(-CyroTiaUtils.getDirection(gpsInfo));
            // A marker with no position yet is placed directly, since the glide needs a start
            // point.
            if (carMarker.getPosition() == null) {
                carMarker.setPosition(CyroTiaUtils.getLatLng(gpsInfo));
            } else {
                // Two-point path from the marker's current spot to the new fix, played over 2
                // seconds; a later update starts a new glide from wherever the marker then is.
                ArrayList<LatLng> points = new ArrayList<>();
                points.add(carMarker.getPosition());
                points.add(CyroTiaUtils.getLatLng(gpsInfo));
                smoothMarker.setPoints(points);
                smoothMarker.setTotalDuration(2);
                smoothMarker.startSmoothMove();
            }
        }
    }


    /**
     * 显示Marker动画
     *
     * @param showZoom true 显示动画同时显示放大级别   false 显示动画，不显示放大级别
     */
    public void showMarkerAnimation(boolean showZoom) {
        // Needs a marker from addOrUpdateMarker; without one neither the camera nor the marker
        // changes.
        if (carMarker == null) {
            return;
        }

        // true also sets zoom 14; false keeps the current zoom and only recentres on the car.
        if (showZoom) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(carMarker.getPosition(), 14));
        } else {
            mMap.moveCamera(CameraUpdateFactory.newLatLng(carMarker.getPosition()));
        }

        if (mMarkerClickAnimation == null) {
            // 设置自定义动画
            mMarkerClickAnimation = new ScaleAnimation(0, 1, 0, 1);
            mMarkerClickAnimation.setDuration(500);
            mMarkerClickAnimation.setInterpolator(new BounceInterpolator());
        }
        // 为指定Marker设置动画（即车辆Marker）
        carMarker.setAnimation(mMarkerClickAnimation);
        // 开始动画
        carMarker.startAnimation();
    }


    /**
     * 开启定位
     */
    public void openLocation() {
        if (mMap == null) return;
        // Until this layer has a fix, getMyLocation stays null, and routeSearch, showMarkerBounds
        // and getMyLocation need it.
        mMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
    }


    /**
     * 路径规划
     *
     * @param showZoom                显示放大级别
     * @param mRouteSearchOverListener 路径规划结束
     */
    public void routeSearch(boolean showZoom, RouteSearchOverListener mRouteSearchOverListener) {
        // The device location is the start and the car marker the destination; without either the
        // call is ignored and no loading dialog appears.
        if (carMarker == null || mMap.getMyLocation() == null) return;
        // The dialog opened here is closed by the result callback, by the failure branch below, or
        // by onDestroy.
        showLoading();
        // Stored in fields because the result arrives later, on a callback shared by every call.
        mRouteShowZoom = showZoom;
        mRouteListener = mRouteSearchOverListener;

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(mMap.getMyLocation().getLatitude(), mMap.getMyLocation().getLongitude()), new LatLonPoint(carMarker.getPosition().latitude, carMarker.getPosition().longitude));
        RouteSearch.DriveRouteQuery routeQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                null, null, "");
        // The search object and its callback are built on the first call only. The callback reads
        // the showZoom and listener of the latest call; changeRouted passes none.
        if (mRouteSearch == null) {
            // If building the search client fails, an error dialog is shown and the field stays
            // null, so the next call tries again.
            try {
                mRouteSearch = new RouteSearch(mFragment.getContext());
            } catch (AMapException e) {
                e.printStackTrace();
                DialogHelper.getMessageDialog("路劲规划初始化失败！").show();
                hideLoading();
                return;
            }
            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                    // A result that arrives once the fragment has fallen below CREATED is ignored;
                    // the dialog is then left to onDestroy.
                    if (!mFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                        return;
                    }
                    hideLoading();
                    // Only code 1000 counts as success; any other code is shown in a toast and
                    // mIsRouted keeps its value.
                    if (errorCode == 1000) {
                        // An empty path list leaves mIsRouted unchanged and does not call the
                        // listener.
                        if (ObjectUtils.isEmpty(result.getPaths())) {
                            ToastUtils.showShort("没有可用路径");
                            return;
                        }
                        // The listener is told before the overlay is drawn, and only the first
                        // path is shown.
                        mIsRouted = true;
                        if (mRouteListener != null) {
                            mRouteListener.over();
                        }
                        DrivePath drivePath = result.getPaths().get(0);
                        mDrivingRouteOverlay = new DrivingRouteOverlay(mMap, drivePath, result.getStartPos(), result.getTargetPos());
                        mDrivingRouteOverlay.setNodeIconVisibility(false);//不显示节点图标
                        mDrivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                        mDrivingRouteOverlay.addToMap();
                        // zoomToSpan frames the route; with showZoom the camera then animates once
                        // more to fit the device and the car through showMarkerBounds.
                        mDrivingRouteOverlay.zoomToSpan();
                        if (mRouteShowZoom) {

                            showMarkerBounds();
                        }
                    } else {
                        ToastUtils.showShort("路径规划出错，错误码：" + errorCode);
                    }

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

                }

            });
        }
        // Runs asynchronously; the result reaches the listener set above.
        mRouteSearch.calculateDriveRouteAsyn(routeQuery);
    }


    /**
     * 删除路径路线并恢复成未规划状态
     */
    public void removeFromMap() {
        // Before the first successful search there is no overlay, so the call does nothing.
        if (mDrivingRouteOverlay == null) return;
        mIsRouted = false;
        mDrivingRouteOverlay.removeFromMap();
    }


    /**
     * 是否规划好路径
     */
    public boolean getmIsRouted() {
        return mIsRouted;
    }

    /**
     * Returns {latitude, longitude} of the device, or null before a location is known.
     */
    public double[] getMyLocation() {
        if (mMap == null || mMap.getMyLocation() == null) {
            return null;
        }
        return new double[]{mMap.getMyLocation().getLatitude(), mMap.getMyLocation().getLongitude()};
    }



    /**
     * 将地图上的所有Marker放到地图中心显示
     */
    public void showMarkerBounds() {
        if (carMarker == null) {
            return;
        }
        // Needs both the car marker and a device location; if either is missing the camera does
        // not move.
        Location location = mMap.getMyLocation();
        if (location == null) {
            return;
        }
        // The bounds hold just the device position and the car, framed with 250 pixels of padding.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        b.include(new LatLng(location.getLatitude(), location.getLongitude()));
        b.include(carMarker.getPosition());

        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 250));
    }



    /**
     * 放大地图,车辆为中心
     */
    public void enlargeMarker() {
        if (mMap == null || carMarker == null) return;
        // Zooms to at least 16 around the car: zoom 12 jumps to 16, while 16.5 goes to 17.5.
        float zoom = mMap.getCameraPosition().zoom;
        if (zoom < 16) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(carMarker.getPosition(), 16));
        } else {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(carMarker.getPosition(), zoom + 1));
        }
    }


    /**
     * Reports the my-location layer that openLocation switches on.
     */
    public boolean isMyLocationEnabled() {
        if (mMap == null) return false;
        return mMap.isMyLocationEnabled();
    }

    /**
     * True until the first addOrUpdateMarker call.
     */
    public boolean carMarkerNull() {
        return carMarker == null;
    }


    /**
     * Animates to the device location without changing zoom; nothing happens before a location is
     * known.
     */
    public void showMyLocation() {
        if (mMap == null) return;
        double[] location = getMyLocation();
        if (location != null && location.length >= 2) {
            mMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location[0], location[1])));
        }
    }

    /**
     * 仅定位刷新的时候 路径已经规划
     * 改变最新定位，如果 最新定位 Marker位置和地图上Marker的位置超过100米，就重新导航
     */
    public void changeRouted(PackInfo gpsInfo) {
        // Does nothing before the first addOrUpdateMarker, so the first update must go through
        // that method.
        if (carMarker == null) {
            return;
        }
        // Measured in metres before the marker moves, between its old position and the new fix.
        float dis = AMapUtils.calculateLineDistance(carMarker.getPosition(), CyroTiaUtils.getLatLng(gpsInfo));

        // The marker always updates, and the camera recentres only while no route exists.
        addOrUpdateMarker(gpsInfo);

        // For example, a 150 m jump removes the old overlay and searches again with no zoom and no
        // listener, while a 60 m jump only moves the marker.
        if (mIsRouted && dis >= 100 && mMap.getMyLocation() != null) {
            if (mDrivingRouteOverlay != null) {
                mDrivingRouteOverlay.removeFromMap();
            }
            routeSearch(false, null);
        }
    }
    public void openTraffic(OpenTrafficListener listener) {
        // The new state is the opposite of the current one and is passed to the listener, which
        // must be non-null.
        boolean isTraffic = !mMap.isTrafficEnabled();
        mMap.setTrafficEnabled(isTraffic);
        listener.open(isTraffic);
    }

    public void setMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
        if (mMap == null) {
            return;
        }
        // Each call adds one more listener; a click on any marker reports the latest stored
        // update, and returning true consumes the click.
        mMap.addOnMarkerClickListener(marker -> {
            onMarkerClickListener.onMarkerClick(mGpsInfo);
            return true;
        });
    }

    /**
     * Also run by the lifecycle observer on destroy, before the map view itself is destroyed.
     */
    public void onDestroy() {
        hideLoading();
        if(smoothMarker != null){
            smoothMarker.destroy();
        }
    }

    public PackInfo getCarGps() {
        return mGpsInfo;
    }

    /**
     * Shows the dialog only while the fragment's activity exists and is not finishing; the dialog
     * is made once and reused.
     */
    protected void showLoading() {
        if (mFragment == null) {
            return;
        }
        FragmentActivity context = mFragment.getActivity();
        if (context != null && !context.isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = LoadingDialog.create(context);
            }
            mLoadingDialog.show();
        }
    }

    protected void hideLoading() {
        if(mLoadingDialog != null){
            mLoadingDialog.dismiss();
        }
    }


    public interface OpenTrafficListener {
        void open(boolean isOpen);
    }

    public interface OnMarkerClickListener {
        void onMarkerClick(PackInfo gpsInfo);
    }

    /**
     * Called once a drive route search succeeds with at least one path, before the route is drawn.
     */
    public interface RouteSearchOverListener {
        void over();
    }

}
