/*
 * Draws an alarm's position and a track of GPS packets on a Baidu TextureMapView that is
 * display-only. The constructor links the view's resume, pause and destroy to the given Lifecycle
 * and sets the map type and zoom. Callers then add a start marker for an AlarmInfo or a polyline
 * for a list of PackInfo, clear overlays, or listen for map taps. Markers use raw coordinates
 * divided by 3,600,000, while line points come from CyroTiaUtils.
 */
package com.alrivel.cyrotia.util.maputil.alarmdetail;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.blankj.utilcode.util.ColorUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.AlarmInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsMapManager;

import java.util.ArrayList;
import java.util.List;

public class AlarmDetailBaiduUtil {

    private final BaiduMap mMap;
    private final TextureMapView mapview;

    public AlarmDetailBaiduUtil(TextureMapView mapViewBaidu, Lifecycle lifecycle) {
        this.mapview = mapViewBaidu;
        this.mMap = mapViewBaidu.getMap();
        init(lifecycle);
    }

    private void init(Lifecycle lifecycle) {
        // Only resume, pause and destroy are passed to the map view. Other lifecycle events are
        // ignored.
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    mapview.onResume();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    mapview.onPause();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    mapview.onDestroy();
                }
            }
        });
        // Only the normal and satellite styles from SettingsMapManager are applied. Any other
        // stored value falls back to MAP_TYPE_NORMAL.
        mMap.setMapType(SettingsMapManager.getMapStyle() == BaiduMap.MAP_TYPE_NORMAL || SettingsMapManager.getMapStyle() == BaiduMap.MAP_TYPE_SATELLITE ? SettingsMapManager.getMapStyle() : BaiduMap.MAP_TYPE_NORMAL);
        // With all gestures off, the camera moves only through the calls in this class.
        mMap.getUiSettings().setAllGesturesEnabled(false);
        mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(10));

    }


    public void addStartMarker(AlarmInfo infoBean) {

        // Raw coordinates are divided by 3,600,000 to give degrees, so a latitude of 82,800,000
        // becomes 23.0.
        LatLng latLng = new LatLng(infoBean.getStartLatitude() / 3600000.0, infoBean.getStartLongitude() / 3600000.0);
        mMap.addOverlay(new MarkerOptions()
                .position(latLng) // 设置 Marker 的位置
                .title(infoBean.getAlarmTime()) // 设置 Marker 的标题
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_start))); // 设置 Marker 的图标
        // Runs as two separate animations: centre on the point, then zoom to level 12.
        mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        mMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(12));

    }

    /**
     * 启动轨迹
     */
    public void startWayPoints(List<PackInfo> gpsInfoList) {
        //创建折线点的集合
        List<LatLng> mLatLngs = new ArrayList<>();
        //百度地图的全览
        LatLngBounds.Builder booksBanBuilder = new LatLngBounds.Builder();

        // Index 0 always gets a start marker and always enters the line. A later point is skipped
        // only when it equals the point just before it, so A, A, B keeps A, B but A, B, A keeps
        // all three.
        for (int i = 0; i < gpsInfoList.size(); i++) {
            PackInfo point = gpsInfoList.get(i);
            if (i == 0) {
                LatLng latLng = new LatLng(point.getLatitude() / 3600000.0, point.getLongitude() / 3600000.0);
                mMap.addOverlay(new MarkerOptions()
                        .position(latLng) // 设置 Marker 的位置
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_start))); // 设置 Marker 的图标
                mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                mMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(12));
            }
            if (i > 0) {
                PackInfo lastPoint = gpsInfoList.get(i - 1);

                if (lastPoint.getLatitude() == point.getLatitude() && lastPoint.getLongitude() == point.getLongitude()) {
                    continue;
                }
            }
            // Line points come from CyroTiaUtils.getLatLngBaidu, not from the division used for the
            // start marker.
            LatLng latLng = CyroTiaUtils.getLatLngBaidu(point);
            mLatLngs.add(latLng);
        }
        // The bounds cover every kept point, but they are only built further down when at least
        // two points exist.
        booksBanBuilder.include(mLatLngs);

        // An empty list, a single point or a run of identical points draws no line. Only the start
        // marker from index 0 remains, if there is one.
        if (mLatLngs.size() < 2) {
            return;
        }
        PolylineOptions mPOSolid3 = new PolylineOptions().
                width(20).
                color(ColorUtils.getColor(R.color.blue_norma2)).
                points(mLatLngs);

        // Uses the same points as the solid blue line but with a bitmap texture; both lines are
        // added together below.
        PolylineOptions mPOTexture3 = new PolylineOptions().
                width(20).
                keepScale(true).
                customTexture(BitmapDescriptorFactory.fromResource(R.drawable.icon_down_white)).
                points(mLatLngs);

        if (mPOSolid3.getPoints().size() > 1) {
            mMap.addOverlay(mPOSolid3);
            mMap.addOverlay(mPOTexture3);

            mMap.addOverlay(new MarkerOptions().
                    position(mPOSolid3.getPoints().get(mPOSolid3.getPoints().size() - 1)).
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_end)));
            // Fits the camera to the whole track, then zooms out by 0.8 of a level.
            mMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(booksBanBuilder.build()));
            mMap.animateMapStatus(MapStatusUpdateFactory.zoomBy(-0.8f));
        }
    }


    /**
     * Removes every overlay, including the markers added by both methods above.
     */
    public void mapClear() {
        if (mMap != null) {
            mMap.clear();
        }
    }


    /**
     * Only plain map taps reach the listener. Taps on a point of interest are ignored, and the
     * tapped position is not passed on.
     */
    public void setOnMapClickListener(OnMapClickListener onMapClickListener) {
        mMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                onMapClickListener.click();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
    }

    public interface OnMapClickListener{
        void click();
    }

}
