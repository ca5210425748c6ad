/*
 * Drives a Baidu map for trip playback: it draws the full route with an arrow overlay and start
 * and end markers, an optional red highlighted segment filtered by time, and stop markers coloured
 * by how long each stop lasted. It also moves a single car marker along whichever line is active
 * as a seek bar advances, and shows a speed bubble over the car, which can trigger a
 * reverse-geocoded address lookup during live tracking. The fields mainLine, tripLine and
 * carMarker are shared between the drawing and playback methods. changeProgress does nothing until
 * addCarMarker and either startWayPoints or startTripTrail have been called.
 */
package com.alrivel.cyrotia.util.maputil.track;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.StopData;
import com.alrivel.cyrotia.entity.TripTrailData;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.RotationBaiduUtil;
import com.alrivel.cyrotia.util.SettingsMapManager;
import com.alrivel.cyrotia.util.ValueUtil;

import java.util.ArrayList;
import java.util.List;

public class TrackBaiduUtil {
    private final BaiduMap mMap;
    private final TextureMapView mapview;
    private Polyline tripLine;//分段轨迹
    private Polyline mainLine;//主轨迹
    private Polyline arrowLine;//主轨迹箭头
    private Marker carMarker;//车辆图标
    private OnGetAddressClickListener onGetAddressClickListener;
    private final Fragment mFragment;
    /**
     * Bundle key under which addStopPointToMap stores each StopData on its marker; the marker
     * click listener reads the same key to tell stop markers apart from the others.
     */
    private static final String STOP_DATA = "stopData";
    /**
     * Last position for which an address was requested; both start at 0, so the first live call is
     * almost always farther than 20 metres away and triggers a lookup.
     */
    private double changeLatitude;
    private double changeLongitude;
    /**
     * When true, the next live showInfoWindow call skips the address lookup and clears the flag,
     * so the flag suppresses exactly one request.
     */
    private boolean startAndEnd = false;//标记是否已切换实时追踮
    private TextView tv_speed;

    /**
     * The map is taken from the view once here, and init must run before any drawing so that
     * lifecycle forwarding and the click handling are in place.
     */
    public TrackBaiduUtil(Fragment fragment, Lifecycle lifecycle, TextureMapView mapView, OnMarkerClickListener listener) {
        this.mapview = mapView;
        this.mFragment = fragment;
        this.mMap = mapView.getMap();
        init(lifecycle, listener);
    }


    /**
     * Forwards the owner's resume, pause and destroy events to the TextureMapView, which depends
     * on these calls. It accepts only map style 1 or 2 and falls back to 1, fixes the camera at
     * zoom 10 and disables tilt and rotation so marker headings stay in screen terms.
     */
    private void init(Lifecycle lifecycle, OnMarkerClickListener listener) {
        //生命周期绑定
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                mapview.onResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                mapview.onPause();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                mapview.onDestroy();
            }
        });
        //设置地图类型
        mMap.setMapType(SettingsMapManager.getMapStyle() == 1 || SettingsMapManager.getMapStyle() == 2 ? SettingsMapManager.getMapStyle() : 1);
        UiSettings mUiSettings = mMap.getUiSettings();
        mUiSettings.setOverlookingGesturesEnabled(false);//禁用俯视手势
        mUiSettings.setRotateGesturesEnabled(false);//禁用旋转手势
        mUiSettings.setScrollGesturesEnabled(true);
        mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(10));
        // Only markers whose extra bundle holds a StopData, which are those added by
        // addStopPointToMap, consume the click and recentre the map; the car and start/end markers
        // return false and keep the map's default handling.
        BaiduMap.OnMarkerClickListener listenerMap = marker -> {
            Bundle bundle = marker.getExtraInfo();
            if (bundle != null && bundle.getParcelable(STOP_DATA) != null
                    && bundle.getParcelable(STOP_DATA) instanceof StopData) {
                listener.onClick((StopData) bundle.getParcelable(STOP_DATA));
                mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
                return true;
            } else {
                return false;
            }
        };

        mMap.setOnMarkerClickListener(listenerMap);
    }

    /**
     * 改变滑块进度
     *
     * @param changeProgressDelay 改变进度的时间间隔
     * @param trackOrWayPoints    1为行程轨迹 2为途径轨迹
     * @param seekBar             滑块
     * @param progress            当前进度
     * @param fromUser            是否是用户改变的进度
     * @param listener            接口
     */
    public void changeProgress(int changeProgressDelay, int trackOrWayPoints, SeekBar seekBar, int progress, boolean fromUser, OnProgressChangeListener listener) {

        // Type 1 plays tripLine and any other value plays mainLine; the two branches are otherwise
        // identical.
        if (carMarker == null) return;
        if (trackOrWayPoints == 1) {
            if (tripLine == null) return;
            // Progress is treated as one past a point index: the car sits at point progress-1 and
            // faces point progress. For example, if the bar's max equals a 5-point line, progress
            // 3 places the car on index 2 facing index 3, and progress 5 places it on the last
            // point and ends playback via onCBFalse.
            if (progress == 0 || progress >= seekBar.getMax()) {
                if (progress == seekBar.getMax()) {
                    carMarker.setPosition(tripLine.getPoints().get(progress - 1));
                    listener.onChange(progress);
                    listener.onCBFalse();
                } else {
                    listener.onCBFalse();
                }

                return;
            }
            LatLng latLng = tripLine.getPoints().get(progress - 1);


            LatLng latLng1 = tripLine.getPoints().get(progress);
            carMarker.setPosition(latLng);
            mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            listener.onChange(progress);
            // The heading is applied only when getAngle returns something other than 361;
            // otherwise the marker keeps its previous rotation.
            final float rotation = (float) RotationBaiduUtil.getAngle(latLng, latLng1);
            if (rotation != 361) {
                carMarker.setRotate(rotation);
            }

        } else {
            if (mainLine == null) return;
            if (progress == 0 || progress >= seekBar.getMax()) {
                if (progress == seekBar.getMax()) {
                    carMarker.setPosition(mainLine.getPoints().get(progress - 1));
                    listener.onChange(progress);
                    listener.onCBFalse();
                } else {
                    listener.onCBFalse();
                }
                return;
            }
            LatLng latLng = mainLine.getPoints().get(progress - 1);
            LatLng latLng1 = mainLine.getPoints().get(progress);
            carMarker.setPosition(latLng);
            mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
            listener.onChange(progress);
            final double rotation = RotationBaiduUtil.getAngle(latLng, latLng1);
            if (rotation != 361) {
                carMarker.setRotate((float) rotation);
            }

        }
        // Only automatic playback is paced: the calling thread blocks for the delay, while user
        // drags return at once.
        if (!fromUser) {
            try {
                //记得另起一个线程进行该操作
                Thread.sleep(changeProgressDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把停车点添加到地图上
     *
     * @param stopData 返回停车数据集合
     */
    public void addStopPointToMap(List<StopData> stopData) {
        if (mMap == null) return;
        if (stopData == null || stopData.isEmpty()) return;

        for (StopData data : stopData) {
            // Stop length in minutes picks the icon, for example 5 gives blue, 12 gives orange and
            // 31 gives red.
            long time_h = TimeUtils.getTimeSpan(data.endTime, data.startTime, TimeConstants.MIN);
            int resId;
            if (time_h <= 5) {
                resId = R.drawable.ic_stop_blue;
            } else if (time_h <= 30) {
                resId = R.drawable.ic_stop_orange;
            } else {
                resId = R.drawable.ic_stop_red;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable(STOP_DATA, data);
            // Stored coordinates are divided by 3.6E06 here, the same factor showInfoWindow
            // multiplies by when it sends a position to the address service.
            mMap.addOverlay(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(resId))
                    .position(new LatLng((double) data.stopLatitude / 3.6E06,
                            (double) data.stopLongitude / 3.6E06))
                    .extraInfo(bundle)
                    .title("停车点"));
        }
    }

    /**
     * 根据数据，画分段轨迹
     *
     * @param result   所有轨迹点
     * @param tripData 分段数据
     */
    public List<PackInfo> startTripTrail(List<PackInfo> result, TripTrailData tripData) {
        if (mMap == null) return new ArrayList<>();
        List<PackInfo> gpsInfoList = new ArrayList<>();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        List<LatLng> latLngList = new ArrayList<>();
        //过滤数据
        long starttime = TimeUtils.string2Millis(tripData.startTime);
        long endTime = TimeUtils.string2Millis(tripData.endTime);

        for (int i = 0; i < result.size(); i++) {
            PackInfo info = result.get(i);
            if (info.getSpeed() > 0) {
                long timeStart = CyroTiaUtils.intTimeToMillis(info.getGpstime());
                if (starttime <= timeStart) {

                    LatLng position = CyroTiaUtils.getLatLngBaidu(result.get(i));
                    latLngList.add(position);
                    boundsBuilder.include(position);
                    gpsInfoList.add(info);
                }
                if (endTime <= timeStart) break;
            }
        }
        if (latLngList.size() == 0) {
            ToastUtils.showShort("获取分段轨迹失败");
            return new ArrayList<>();
        }
        // A single match is doubled so the polyline gets two points and changeProgress can read
        // index 1.
        if (latLngList.size() == 1) {
            latLngList.add(latLngList.get(0));
            boundsBuilder.include(latLngList.get(0));
        }
        // Removes the previous segment from the map before the new one is assigned, so only one
        // highlight is visible at a time.
        removeTripLine();
        //高亮区域
        OverlayOptions ooPolyline = new PolylineOptions()
                .width(25)
                .color(0xAAFF0000)
                .points(latLngList);
        tripLine = (Polyline) mMap.addOverlay(ooPolyline);
        mMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(boundsBuilder.build()));
        // After fitting the bounds, it zooms out by 0.9 so the line's ends are not flush with the
        // view edges.
        mMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(-0.9f));
        // The returned list matches latLngList index for index, except in the single-point case,
        // where the line has one extra copy.
        return gpsInfoList;
    }

    /**
     * @param result 轨迹数据
     *               根据数据，画有效轨迹
     */
    public List<PackInfo> startWayPoints(List<PackInfo> result) {
        if (mMap == null) return new ArrayList<>();
        if (ObjectUtils.isEmpty(result)) {
            ToastUtils.showShort("此搜索区间无车辆行驶轨迹");
            return new ArrayList<>();
        }
        // Points without a usable position are dropped from both lists together, keeping the
        // returned list aligned with mainLine's points for playback.
        List<PackInfo> gpsList = new ArrayList<>();
        List<LatLng> latLngList = new ArrayList<>();
        for (PackInfo gpsInfo : result) {
            LatLng latLng = CyroTiaUtils.getLatLngBaidu(gpsInfo);
            if (latLng == null) continue;
            gpsList.add(gpsInfo);
            latLngList.add(CyroTiaUtils.getLatLngBaidu(gpsInfo));
        }
        if (ObjectUtils.isEmpty(gpsList)) {
            ToastUtils.showShort("此搜索区间无车辆行驶轨迹");
            return new ArrayList<>();
        }
        // The previous route and arrow lines are cleared, so with fewer than two points
        // mainLineNull reports true and playback of type 2 stops.
        if (mainLine != null) mainLine.remove();
        if (arrowLine != null) arrowLine.remove();
        mainLine = null;
        arrowLine = null;
        if (latLngList.size() >= 2) {
            //添加Polyline显示
            OverlayOptions ooPolyline = new PolylineOptions()
                    .width(20)
                    .color(ColorUtils.getColor(R.color.blue_norma2))
                    .points(latLngList);
            mainLine = (Polyline) mMap.addOverlay(ooPolyline);

            // A second line over the same points draws the arrow texture on top of the blue route.
            OverlayOptions mArrowsOptions = new PolylineOptions()
                    .width(20)
                    .keepScale(true)
                    .customTexture(BitmapDescriptorFactory.fromResource(R.drawable.icon_down_white))
                    .points(latLngList);
            arrowLine = (Polyline) mMap.addOverlay(mArrowsOptions);
        }

        LatLng psStr = CyroTiaUtils.getLatLngBaidu(gpsList.get(0));
        //添加起点图标
        if (psStr != null) {
            OverlayOptions startPoint = new MarkerOptions()
                    .position(psStr)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_start))
                    .clickable(false);

            mMap.addOverlay(startPoint);
        }
        LatLng psEd = CyroTiaUtils.getLatLngBaidu(gpsList.get(gpsList.size() - 1));
        //添加终点图标
        if (psEd != null) {
            OverlayOptions endPoint = new MarkerOptions()
                    .position(psEd)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_end))
                    .clickable(false);
            mMap.addOverlay(endPoint);
        }
        LatLngBounds latLngBounds = new LatLngBounds.Builder().include(latLngList).build();
        // The camera moves only when the bounds have both height and width. A route that runs
        // exactly north–south, with equal longitudes, leaves the camera where it was.
        if (latLngList.size() > 1) {
            //区域不存在或者前后连接在一起则不做缩放
            if (latLngBounds.northeast != null && latLngBounds.southwest != null
                    && latLngBounds.northeast.latitude != latLngBounds.southwest.latitude
                    && latLngBounds.northeast.longitude != latLngBounds.southwest.longitude) {
                mMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(latLngBounds));
                mMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(-0.9f));
            }
        }
        return gpsList;
    }

    /**
     * 根据最后一个点，画车
     */
    public void addCarMarker(PackInfo gpsInfo) {
        // The marker is created once, centred on its anchor so rotation turns it about its middle;
        // later calls only move it.
        if (carMarker == null) {
            if (mMap == null) return;
            LatLng latLng = CyroTiaUtils.getLatLngBaidu(gpsInfo);
            if (latLng == null) return;
            OverlayOptions overlayOptions = new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .title("车辆")
                    .clickable(false)
                    .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmap(CyroTiaUtils.getTrackMarkerIcon())));
            carMarker = (Marker) mMap.addOverlay(overlayOptions);
        } else {
            setMarkerPosition(gpsInfo);
        }
    }


    /**
     * @param gpsInfo 设置车辆位置
     */
    private void setMarkerPosition(PackInfo gpsInfo) {
        // Does nothing before addCarMarker has created the marker or when the point has no
        // position.
        if (carMarker == null) return;
        LatLng lng = CyroTiaUtils.getLatLngBaidu(gpsInfo);
        if (lng == null) return;
        //刷新位置
        carMarker.setPosition(lng);
    }

    public void removeTripLine() {
        // The overlay is taken off the map but the field keeps its reference, so tripLineNull
        // still returns false afterwards.
        if (mMap != null && tripLine != null) {
            tripLine.remove();
        }
    }


    public boolean mainLineNull() {
        return mainLine == null;
    }

    public boolean tripLineNull() {
        return tripLine == null;
    }


    /**
     * 显示车辆信息
     *
     * @param gpsInfo gps数据
     * @param isLive  是否是实时跟踪
     */
    public void showInfoWindow(PackInfo gpsInfo, boolean isLive) {
        // A new view is inflated on each call to render the current speed. The window sits 100
        // pixels above the point, and showing it replaces the previous window.
        if (mFragment == null || mMap == null) return;

        LatLng latLng = CyroTiaUtils.getLatLngBaidu(gpsInfo);
        if (latLng == null) return;

        View view2 = View.inflate(mFragment.getActivity(), R.layout.info_window_speed, null);
        tv_speed = view2.findViewById(R.id.tv_speed);
        tv_speed.setText(ValueUtil.formatDecimal(CyroTiaUtils.getSpeed(gpsInfo)));
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view2), latLng, -100,
                () -> {

                });

        //显示InfoWindow
        mMap.showInfoWindow(mInfoWindow);
        // In live mode, the address is fetched only when the car has moved more than 20 metres
        // since the last request, and the request coordinates are scaled back by 3.6E06 into the
        // stored long form.
        if (!isLive) return;
        if (startAndEnd) {
            startAndEnd = false;
            return;
        }
        if (DistanceUtil.getDistance(latLng, new LatLng(changeLatitude, changeLongitude)) > 20) {

            changeLatitude = latLng.latitude;
            changeLongitude = latLng.longitude;
            long lat = (long) (latLng.latitude * 3.6E06);
            long lng = (long) (latLng.longitude * 3.6E06);
            // The result reaches the caller only through the listener registered with
            // getOnAddressClickListener, together with the point that triggered it.
            HttpUtils.getAddress(mFragment, lat, lng, new HttpResultCallback<String>() {

                @Override
                public void onSuccess(String response) {
                    if (onGetAddressClickListener != null) {
                        onGetAddressClickListener.onAddress(gpsInfo, response);
                    }
                }

            });
        }

    }

    /**
     * Despite the name, it registers the listener that receives addresses from showInfoWindow;
     * passing null turns delivery off.
     */
    public void getOnAddressClickListener(OnGetAddressClickListener onAddressClickListener) {
        this.onGetAddressClickListener = onAddressClickListener;

    }


    /**
     * 移动相机
     */
    public void moveCamera(PackInfo gpsInfo) {
        if (mMap == null) return;
        LatLng lng = CyroTiaUtils.getLatLngBaidu(gpsInfo);
        if (lng == null) return;
        mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(lng));
    }


    /**
     * Set to true to make the next live showInfoWindow skip its address request.
     */
    public void setStartAndEnd(boolean startAndEnd) {
        this.startAndEnd = startAndEnd;
    }


    /**
     * Receives the StopData attached to a stop marker when the user taps it.
     */
    public interface OnMarkerClickListener {
        void onClick(StopData stopData);
    }

    /**
     * Called by changeProgress as playback moves; onCBFalse signals that playback has reached an
     * end of the bar.
     */
    public interface OnProgressChangeListener {

        /**
         * 播放过程改变
         */
        void onChange(int progress);

        /**
         * 如果为最后一个点，cb要置伪
         */
        void onCBFalse();
    }

    /**
     * Receives the address text returned for a live position, together with the point it was
     * requested for.
     */
    public interface OnGetAddressClickListener {
        /**
         * 得到反向解析地址
         */
        void onAddress(PackInfo gpsInfo, String address);

    }
}
