/*
 * Shows one report's position on an AMap MapView as a marker titled with the vehicle number, with
 * the address as its snippet. The constructor calls init, which binds the MapView to the activity
 * lifecycle and applies map type and UI settings. If a report is given, init then moves the
 * camera, adds the marker, installs a custom info-window adapter and click listeners, and opens
 * the bubble. The adapter reads title and snippet back from the marker, so the bubble shows
 * whatever the marker carries.
 */
package com.alrivel.cyrotia.util.maputil.report;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo;
import com.alrivel.cyrotia.util.SettingsMapManager;

public class ReportLocationGaodeUtil {

    private final MapView mapView;
    private final AMap mMap;
    private final FragmentActivity mActivity;

    public ReportLocationGaodeUtil(FragmentActivity activity, MapView mapView, ReportFormInfo carFlameout) {
        this.mActivity = activity;
        this.mapView = mapView;
        this.mMap = mapView.getMap();
        init(carFlameout);
    }

    private void init(ReportFormInfo carFlameout) {
        // Lifecycle events are forwarded so the MapView resumes, pauses and is destroyed with the
        // activity. Each construction adds another observer.
        mActivity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                mapView.onResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                mapView.onPause();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                mapView.onDestroy();
            }
        });
        //地图类型
        mMap.setMapType(SettingsMapManager.getMapStyle());
        //UI控制
        UiSettings uiSettings=mMap.getUiSettings();
        //地图logo位置调整
        uiSettings.setLogoBottomMargin(-70);
        //控制倾斜手势是否开启
        uiSettings.setTiltGesturesEnabled(false);
        //控制旋转手势是否开启
        uiSettings.setRotateGesturesEnabled(false);
        //控制比例尺控件是否显示
        uiSettings.setScaleControlsEnabled(true);

        // With no report the map is still configured, but there is no camera move, marker or
        // listener.
        if (carFlameout == null) return;
        //有关位置（坐标值除以3600000换算为度）
        double latitude = carFlameout.getLatitude() / 3.6E06;
        double longitude = carFlameout.getLongitude() / 3.6E06;
        // Values are divided by 3.6E06, so 113040000 becomes 31.4 degrees. The camera then jumps
        // without animation to that point at zoom 14.
        LatLng latLng = new LatLng(latitude,longitude);
        //地图定位显示
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,14));
        //地址标记
        Marker marker = mMap.addMarker(new MarkerOptions()
                .anchor(0.5f,0.5f)//设置锚点
                .position(latLng)//设置标记坐标
                .title(carFlameout.getCarNumber())//图层标题
                .snippet(carFlameout.getAddress() + carFlameout.getDetailAddress())//图层内容

        );
        //气泡显示
        mMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // A new view is inflated on each call and filled from the marker passed in, not
                // from the report.
                View view = mActivity.getLayoutInflater().inflate(R.layout.window_locmarkerinfo,null);
                TextView tvTitle = view.findViewById(R.id.marker_title);
                TextView tvSnippet = view.findViewById(R.id.marker_snippet);
                tvTitle.setText(marker.getTitle());
                tvSnippet.setText(marker.getSnippet());
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // getInfoWindow always supplies the whole bubble, so this content hook is not
                // relied on.
                return null;
            }
        });
        //标记点击事件
        mMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.isInfoWindowShown()){
                    marker.hideInfoWindow();
                }else {
                    marker.showInfoWindow();
                }
                // Returning true consumes the click, so the default marker handling does not run
                // on top of the toggle.
                return true;
            }
        });
        //地图点击事件
        mMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap only hides the bubble. Only the marker listener shows it again.
                if (marker.isInfoWindowShown()){
                    marker.hideInfoWindow();
                }
            }
        });
        // The bubble opens only after the adapter is set, so its first display already uses the
        // custom layout.
        marker.showInfoWindow();

    }



}
