/*
 * Draws an alarm's start marker and a GPS track on an AMap TextureMapView with gestures off,
 * through the same public methods as the Baidu helper. The constructor passes resume, pause and
 * destroy from the Lifecycle to the view and applies the stored map type as is. Camera moves are
 * immediate rather than animated. The track is one textured polyline framed with padding.
 */
package com.alrivel.cyrotia.util.maputil.alarmdetail;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.ImageUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.AlarmInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsMapManager;

import java.util.List;

public class AlarmDetailGaodeUtil {

    private final AMap mMap;
    private final TextureMapView mapview;

    public AlarmDetailGaodeUtil(TextureMapView mapViewGaode, Lifecycle lifecycle) {
        this.mapview = mapViewGaode;
        this.mMap = mapViewGaode.getMap();
        init(lifecycle);
    }

    private void init(Lifecycle lifecycle) {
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
        // Unlike the Baidu helper, the stored style is passed through without a check.
        mMap.setMapType(SettingsMapManager.getMapStyle());
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-70);
        // Gestures are off, but the scale control stays visible.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomPosition(1);

    }


    public void addStartMarker(AlarmInfo infoBean) {

        // Uses the same conversion as the Baidu helper: the raw value divided by 3,600,000 gives
        // degrees.
        LatLng latLng = new LatLng(infoBean.getStartLatitude() / 3600000.0, infoBean.getStartLongitude() / 3600000.0);
        mMap.addMarker(new MarkerOptions()
                .position(latLng) // 设置 Marker 的位置
                .title(infoBean.getAlarmTime()) // 设置 Marker 的标题
                .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmap(R.drawable.ic_marker_start)))); // 设置 Marker 的图标
        // moveCamera jumps without animation, setting the centre and zoom 12 in one update.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));

    }

    /**
     * 启动轨迹
     */
    public void startWayPoints(List<PackInfo> gpsInfoList) {
        //创建折线
        PolylineOptions mOptions = new PolylineOptions();
        // A single line of width 60 carries the texture; there is no separate solid line here.
        mOptions.width(60);

        mOptions.setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.marker_trajectory));

        // 创建 LatLngBounds 的构建器
        LatLngBounds.Builder builder = LatLngBounds.builder();


        // Filters like the Baidu helper. Index 0 always gives the start marker and a line point,
        // and a later point is dropped only if it repeats the one just before it.
        for (int i = 0; i < gpsInfoList.size(); i++) {
            PackInfo point = gpsInfoList.get(i);
            if (i == 0) {
                LatLng latLng = new LatLng(point.getLatitude() / 3600000.0, point.getLongitude() / 3600000.0);
                mMap.addMarker(new MarkerOptions()
                        .position(latLng) // 设置 Marker 的位置
                        .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmap(R.drawable.ic_marker_start)))); // 设置 Marker 的图标
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
            }

            if (i > 0) {
                PackInfo lastPoint = gpsInfoList.get(i - 1);

                if (lastPoint.getLatitude() == point.getLatitude() && lastPoint.getLongitude() == point.getLongitude()) {
                    continue;
                }
            }
            // Uses CyroTiaUtils.getLatLng here, not getLatLngBaidu.
            LatLng latLng = CyroTiaUtils.getLatLng(point);
            // 添加 LatLng 到折线轨迹点列表
            mOptions.add(latLng);
            // The bounds include exactly the points that go into the line.
            builder.include(latLng);
        }

        // With fewer than two line points, nothing is drawn besides the start marker and the
        // bounds are never built.
        if (mOptions.getPoints().size() > 1) {
            mMap.addPolyline(mOptions);
            mMap.addMarker(new MarkerOptions().
                    position(mOptions.getPoints().get(mOptions.getPoints().size() - 1)).
                    icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmap(R.drawable.ic_marker_end))));

            // Frames all line points with 200 pixels of padding.
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        }
    }


    public void mapClear() {
        if (mMap != null) {
            mMap.clear();
        }
    }


    public void setOnMapClickListener(OnMapClickListener onMapClickListener){
        // Every tap on the map calls the listener; the tapped position is not passed on.
        mMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                onMapClickListener.click();
            }
        });
    }

    public interface OnMapClickListener{
        void click();
    }

}
