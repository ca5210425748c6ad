/*
 * Draws a vehicle's recorded track on an AMap view and plays it back by moving a car marker along
 * it. startWayPoints draws the whole track into mainLine, with a textured copy on top, and
 * startTripTrail draws one time slice into tripLine; each returns the PackInfo list whose order
 * matches the drawn points. addCarMarker must run before changeProgress, which looks up the point
 * for a seek-bar position on tripLine or mainLine and then moves, rotates and centres the map on
 * the marker. showInfoWindow and setStartAndEnd set flags that the info window adapter reads; when
 * asked, the adapter fetches an address and hands it to the address listener.
 */
package com.alrivel.cyrotia.util.maputil.track;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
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
import com.alrivel.cyrotia.util.RotationUtil;
import com.alrivel.cyrotia.util.SettingsMapManager;
import com.alrivel.cyrotia.util.ValueUtil;

import java.util.ArrayList;
import java.util.List;

public class TrackGaodeUtil {
    private final Fragment mFragment;

    // 高德
    private final TextureMapView mapview;
    /**
     * Taken from mapview in the constructor; every drawing call goes through it.
     */
    private final AMap mMap;
    /**
     * Replaced on each startTripTrail; removeTripLine takes it off the map but keeps the
     * reference, so tripLineNull returns false once any trip line has been drawn.
     */
    private Polyline tripLine; // 分段轨迹
    private Polyline mainLine; // 主要轨迹
    private Polyline textureLine; // 主要轨迹纹理
    /**
     * Created by the first addCarMarker call; changeProgress and showInfoWindow do nothing while
     * it is null.
     */
    private Marker carMarker; // 车辆图标
    /**
     * Set by showInfoWindow and read when the info window is built; an address is looked up only
     * while it is true.
     */
    private boolean showAddress = false;//是否显示地址
    /**
     * One-shot flag: the next info window built while showAddress is true clears it and skips the
     * address lookup.
     */
    private boolean startAndEnd = false;//是否点击了开始结束
    private OnGetAddressClickListener onGetAddressClickListener;

    /**
     * The listener receives the StopData of a tapped stop marker; the map is configured right away
     * in init.
     */
    public TrackGaodeUtil(Fragment fragment, Lifecycle lifecycle, TextureMapView mapView, OnMarkerClickListener listener) {
        this.mapview = mapView;
        this.mFragment = fragment;
        this.mMap = mapview.getMap();
        init(lifecycle, listener);
    }

    private void init(Lifecycle lifecycle, OnMarkerClickListener listener) {
        // Forwards the host lifecycle's resume, pause and destroy events to the map view; other
        // events are ignored.
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                mapview.onResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                mapview.onPause();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                mapview.onDestroy();
            }
        });
        mMap.setMapType(SettingsMapManager.getMapStyle());
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-70); // 隐藏 logo
        uiSettings.setTiltGesturesEnabled(false); // 禁止屏幕倾斜
        uiSettings.setRotateGesturesEnabled(false); // 禁止旋转手势
        uiSettings.setScaleControlsEnabled(true); // 显示比例尺
        uiSettings.setZoomPosition(1);
        mMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            // Last point an address was requested for; it starts at 0,0, so the first lookup runs
            // for any position more than 20 m from there.
            double latitude;
            double longitude;

            @Override
            public View getInfoWindow(Marker marker) {
                // The cast relies on the marker object being a PackInfo, which showInfoWindow sets
                // on the car marker before showing it.
                PackInfo gpsInfo = (PackInfo) marker.getObject();
                LatLng position = marker.getPosition();
                View view = LayoutInflater.from(mFragment.getContext()).inflate(R.layout.info_window_speed, null, false);
                TextView tvSpeed = view.findViewById(R.id.tv_speed);
                tvSpeed.setText(ValueUtil.formatDecimal(CyroTiaUtils.getSpeed(gpsInfo)));
                if (showAddress) {
                    if (startAndEnd) {//如果点击的开始或者结束,不获取地址显示
                        startAndEnd = false;
                    } else {
                        // Only asks again after the marker is more than 20 m from the last
                        // requested point, so stepping a few metres along the track sends no new
                        // request.
                        if (AMapUtils.calculateLineDistance(position, new LatLng(latitude, longitude)) > 20) {
                            latitude = position.latitude;
                            longitude = position.longitude;
                            // Scales degrees by the same 3600000 factor that addStopPointToMap
                            // divides by; e.g. 30.5 degrees becomes 109800000, and the cast
                            // truncates toward zero.
                            long lat = (long) (position.latitude * 3600000);
                            long lng = (long) (position.longitude * 3600000);

                            HttpUtils.getAddress(mFragment, lat, lng, new HttpResultCallback<String>() {
                                @Override
                                public void onSuccess(String address) {
                                    // Checked when the reply arrives, so a listener set after the
                                    // request was sent still receives the address.
                                    if (onGetAddressClickListener != null) {
                                        onGetAddressClickListener.onAddress(gpsInfo, address);
                                    }
                                }
                            });
                        }
                    }
                }
                // The speed view is returned at once; a fetched address arrives later through the
                // listener, not in this view.
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        //停车点监听
        mMap.setOnMarkerClickListener(marker -> {
            String title = marker.getTitle();
            // Stop markers are recognised by the title addStopPointToMap gives them; returning
            // true consumes the tap, while false leaves other markers, such as the car, to the
            // map's default handling.
            if ("停车点".equals(title)) {
                listener.onClick((StopData) marker.getObject());
                mMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                return true;
            }
            return false;
        });
    }

    /**
     * 改变车标位置
     *
     * @param currentProgress 当前seekbar位置
     * @implNote 高德
     */
    public void changeProgress(int sleepTime, int type, SeekBar progressBar, int currentProgress, boolean fromUser, OnProgressChangeListener listener) {
        // Does nothing until addCarMarker has created the marker.
        if (carMarker == null) return;
        // Type 1 plays tripLine and any other value plays mainLine; both branches use the same
        // index rule.
        if (type == 1) {//分段轨迹
            if (tripLine == null) return;
            // For progress p from 1 to max-1 the marker sits on point p-1 and faces point p; e.g.
            // with max 100 and p 1 it sits on point 0 heading toward point 1. get throws if the
            // line holds fewer than max points.
            if (currentProgress != 0 && currentProgress < progressBar.getMax()) {
                LatLng trailItem1 = tripLine.getPoints().get(currentProgress - 1);
                LatLng trailItem2 = tripLine.getPoints().get(currentProgress);
                carMarker.setPosition(trailItem1);
                mMap.animateCamera(CameraUpdateFactory.newLatLng(trailItem1));
                listener.onChange(currentProgress);
                float rotateAngle = (float) RotationUtil.getAngle(trailItem1, trailItem2);
                // When getAngle returns 361 the marker keeps its previous rotation.
                if (rotateAngle != 361) {
                    carMarker.setRotateAngle(rotateAngle);
                }
                // During automatic playback (not a user drag) the calling thread is blocked for
                // sleepTime ms after each step, which sets the playback pace.
                if (!fromUser) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else if (currentProgress == progressBar.getMax()) {//最后一个
                LatLng trailItem1 = tripLine.getPoints().get(currentProgress - 1);
                carMarker.setPosition(trailItem1);
                listener.onChange(currentProgress);
                listener.onCBFalse();
            } else {//第一个
                listener.onCBFalse();
            }
        } else {//整体轨迹
            if (mainLine == null) return;
            if (currentProgress != 0 && currentProgress < progressBar.getMax()) {
                LatLng trailItem1 = mainLine.getPoints().get(currentProgress - 1);
                LatLng trailItem2 = mainLine.getPoints().get(currentProgress);
                carMarker.setPosition(trailItem1);
                mMap.animateCamera(CameraUpdateFactory.newLatLng(trailItem1));
                listener.onChange(currentProgress);
                double rotateAngle = RotationUtil.getAngle(trailItem1, trailItem2);
                if (rotateAngle != 361) {
                    carMarker.setRotateAngle((float) rotateAngle);
                }
                if (!fromUser) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else if (currentProgress == progressBar.getMax()) {//移动到最后一个点停止
                LatLng trailItem1 = mainLine.getPoints().get(currentProgress - 1);
                carMarker.setPosition(trailItem1);
                listener.onChange(currentProgress);
                listener.onCBFalse();
            } else {
                listener.onCBFalse();
            }
        }
    }

    /**
     * 添加停车点
     */
    public void addStopPointToMap(List<StopData> datas) {
        // Nothing is drawn for a null or empty list; markers from earlier calls stay on the map,
        // so each call adds to them.
        if (mMap == null || datas == null || datas.isEmpty()) return;
        for (StopData data : datas) {
            // Stop length in seconds (the 1000 unit divides the millisecond span): under 300 gives
            // blue, under 1800 orange, otherwise red; e.g. a 10 minute stop (600) is orange.
            long difValue = TimeUtils.getTimeSpan(data.endTime, data.startTime, 1000);
            int id;
            if (difValue < 300) {
                id = R.drawable.ic_stop_blue;
            } else if (difValue < 1800) {
                id = R.drawable.ic_stop_orange;
            } else {
                id = R.drawable.ic_stop_red;
            }
            // Stored coordinates are divided by 3600000 to give degrees, and the title is what the
            // marker click listener matches on.
            MarkerOptions add = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmap(id)))
                    .position(new LatLng(data.stopLatitude / 3600000.0, data.stopLongitude / 3600000.0))
                    .title("停车点");
            Marker marker = mMap.addMarker(add);
            // The StopData rides on the marker so that the click listener can hand it back.
            marker.setObject(data);
        }
    }

    /**
     * 开始分段轨迹
     */
    public List<PackInfo> startTripTrail(List<PackInfo> newTrailList, TripTrailData tripData) {
        if (mMap == null) return new ArrayList<>();
        List<PackInfo> packInfoList = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<LatLng> trailPointsList = new ArrayList<>();
        // Both bounds are parsed from the trip's time strings and compared with each point's GPS
        // time converted to millis.
        long tripLineStartTimeMillis = TimeUtils.string2Millis(tripData.startTime);
        long tripLineEndTimeMillis = TimeUtils.string2Millis(tripData.endTime);
        for (int i = 0; i < newTrailList.size(); i++) {
            PackInfo packInfo = newTrailList.get(i);
            // Points with speed 0 or less are left out entirely, including from the end check.
            if (packInfo.getSpeed() > 0) {
                long gpsTime = CyroTiaUtils.intTimeToMillis(packInfo.getGpstime());
                // Points before the start are skipped; the first moving point at or past the end
                // is still kept if it is not before the start, and then the loop stops.
                if (tripLineStartTimeMillis <= gpsTime) {//大于开始
                    LatLng pointer = CyroTiaUtils.getLatLng(newTrailList.get(i));
                    trailPointsList.add(pointer);
                    builder.include(pointer);
                    packInfoList.add(packInfo);
                }
                if (tripLineEndTimeMillis <= gpsTime) {//大于结束
                    break;
                }
            }
        }
        // Returns an empty list after the toast, leaving any earlier tripLine on the map.
        if (trailPointsList.size() == 0) {//当前时间段没有行驶数据
            ToastUtils.showShort("获取分段轨迹失败");
            return new ArrayList<>();
        }
        // A single point is doubled so that the polyline has two vertices and changeProgress can
        // read index 1.
        if (trailPointsList.size() == 1) {
            trailPointsList.add(trailPointsList.get(0));
            builder.include(trailPointsList.get(0));
        }
        removeTripLine();//不为空先把之前的删除再画新的
        tripLine = mMap.addPolyline(new PolylineOptions().addAll(trailPointsList)
                .width(40f)
                .transparency(0.8f)
                .color(ColorUtils.string2Int("#80FC4A3A")));
        // Fits the camera to all kept points with 200 px of padding.
        LatLngBounds bounds = builder.build();
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
        // Same order as the tripLine points, so index i here matches point i during playback.
        return packInfoList;
    }

    /**
     * 开始轨迹回放
     */
    public List<PackInfo> startWayPoints(List<PackInfo> newTrailList) {
        if (mMap == null) return new ArrayList<>();
        // A null or empty list shows a toast and leaves the existing lines as they are.
        if (ObjectUtils.isEmpty(newTrailList)) {
            ToastUtils.showShort("此搜索区间无车辆行驶轨迹");
            return new ArrayList<>();
        }
        List<PackInfo> packInfoList = new ArrayList<>();
        List<LatLng> trailPointsList = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (PackInfo packInfo : newTrailList) {
            packInfoList.add(packInfo);//都添加到回放列表中
            LatLng pointer = CyroTiaUtils.getLatLng(packInfo);
            trailPointsList.add(pointer);
            builder.include(pointer); //把轨迹所有点都包含
        }

        // Only this plain line is kept in mainLine and drives playback. The textured line below is
        // drawn over it. The lines of an earlier search are removed first.
        if (mainLine != null) mainLine.remove();
        if (textureLine != null) textureLine.remove();
        mainLine = mMap.addPolyline(new PolylineOptions().addAll((trailPointsList))
                .width(30f)
                .color(ColorUtils.getColor(R.color.blue_norma2)));
        //轨迹添加纹理贴图
        textureLine = mMap.addPolyline(new PolylineOptions().addAll(trailPointsList)
                .width(80)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.custtexture_aolr)));

        // The start and end markers are not clickable and not stored, so they stay on the map
        // across later calls.
        mMap.addMarker(new MarkerOptions()
                .position(trailPointsList.get(0))
                .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmap(R.drawable.ic_marker_start)))).setClickable(false);
        mMap.addMarker(new MarkerOptions()
                .position(trailPointsList.get(trailPointsList.size() - 1))
                .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmap(R.drawable.ic_marker_end)))).setClickable(false);

        LatLngBounds bounds = builder.build();
        // The camera only moves when the bounds span both latitude and longitude; e.g. a track
        // running due north keeps one longitude and leaves the camera where it is, and a single
        // point is skipped the same way.
        if (trailPointsList.size() > 1 && bounds.northeast != null && bounds.southwest != null
                && bounds.northeast.latitude != bounds.southwest.latitude
                && bounds.northeast.longitude != bounds.southwest.longitude) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
        }
        // Index i matches point i of mainLine, which changeProgress plays for any type other than
        // 1.
        return packInfoList;
    }

    /**
     * 显示车辆定位图标
     */
    public void addCarMarker(PackInfo item) {
        // The first call creates the marker; later calls only move it.
        if (carMarker == null) {
            if (mMap == null) return;
            LatLng pointer = CyroTiaUtils.getLatLng(item);
            // If getLatLng returns null, no marker is created, and the next call tries again.
            if (pointer == null) return;
            // Flat with a centred anchor, so setRotateAngle in changeProgress turns the icon about
            // its middle as it lies on the map.
            carMarker = mMap.addMarker(new MarkerOptions()
                    .position(pointer)
                    .setFlat(true)//设置marker平贴地图效果
                    .anchor(0.5f, 0.5f)
                    .title("车辆")
                    .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmap(CyroTiaUtils.getTrackMarkerIcon())))
            );
        } else {
            setMarkerPosition(item);
        }
    }

    /**
     * 获取车辆定位位置并设置坐标
     */
    private void setMarkerPosition(PackInfo item) {
        if (carMarker == null) return;
        LatLng pointer = CyroTiaUtils.getLatLng(item);
        if (pointer == null) return;
        carMarker.setPosition(pointer);
    }

    //删除分段轨迹
    public void removeTripLine() {
        // The reference is kept, so calling this again runs remove on the same line.
        if (mMap != null && tripLine != null) tripLine.remove();
    }

    //判断主轨迹是否为空
    public boolean mainLineNull() {
        return null == mainLine;
    }

    //判断分段轨迹是否为空
    public boolean tripLineNull() {
        return tripLine == null;
    }

    /**
     * 点击点显示对话框
     */
    public void showInfoWindow(PackInfo gpsInfo, boolean showAddress) {
        // The flag is stored even when no car marker exists yet, so it applies to the next window
        // shown.
        this.showAddress = showAddress;
        if (carMarker == null) return;
        // The info window adapter reads this PackInfo for the speed and for the address request.
        carMarker.setObject(gpsInfo);
        carMarker.showInfoWindow();
    }

    /**
     * Stores the listener that receives looked-up addresses; with null, fetched addresses are
     * dropped.
     */
    public void getOnAddressClickListener(OnGetAddressClickListener onGetAddressClickListener) {
        this.onGetAddressClickListener = onGetAddressClickListener;
    }

    /**
     * 移动到中间
     */
    public void moveCamera(PackInfo packInfo) {
        if (mMap == null) return;
        LatLng pointer = CyroTiaUtils.getLatLng(packInfo);
        if (pointer == null) return;
        mMap.animateCamera(CameraUpdateFactory.newLatLng(pointer));
    }

    /**
     * 开始结束start
     */
    public void setStartAndEnd(boolean isStartAndEnd) {
        // Consumed by the next info window built while showAddress is true, which clears it and
        // skips the address lookup.
        this.startAndEnd = isStartAndEnd;
    }

    /**
     * onChange gets the progress the marker was moved to; onCBFalse is called at progress 0 and at
     * the bar maximum.
     */
    public interface OnProgressChangeListener {
        void onChange(int currentProgress);

        void onCBFalse();
    }

    /**
     * Receives the StopData stored on a tapped stop marker.
     */
    public interface OnMarkerClickListener {
        void onClick(StopData it);
    }

    public interface OnGetAddressClickListener {
        void onAddress(PackInfo gpsInfo, String address);
    }
}
