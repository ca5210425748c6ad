/*
 * Shows one report's position on a Baidu MapView as a marker with an info bubble holding the
 * vehicle number and address. All work runs from the constructor through init. init ties the
 * MapView to the activity lifecycle, sets map type and gestures, places the marker, opens the
 * bubble and wires click handlers. The listeners capture the marker and bubble, so a marker click
 * toggles the bubble and a map click hides it. The report must be non-null, since its fields are
 * read without a check.
 */
package com.alrivel.cyrotia.util.maputil.report;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.newbean.ReportFormInfo;
import com.alrivel.cyrotia.util.SettingsMapManager;

public class ReportLocationBaiduUtil {

    private final MapView mapView;
    private final BaiduMap mMap;
    private final FragmentActivity mActivity;

    public ReportLocationBaiduUtil(FragmentActivity activity, MapView mapView, ReportFormInfo carFlameout) {
        this.mActivity = activity;
        this.mapView = mapView;
        this.mMap = mapView.getMap();
        init(carFlameout);
    }

    private void init(ReportFormInfo carFlameout) {
        // Lifecycle events are forwarded so the MapView resumes, pauses and is destroyed along
        // with the activity. Each construction registers another observer.
        mActivity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {

            if (event == Lifecycle.Event.ON_RESUME) {
                mapView.onResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                mapView.onPause();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                mapView.onDestroy();
            }
        });

        //类型
        int style = SettingsMapManager.getMapStyle();
        // Only styles 1 and 2 are passed on. Any other stored value, such as 0 or 3, falls back to
        // 1.
        if (style != 1 && style != 2) {
            style = 1;
        }
        mMap.setMapType(style);
        //控件显示与隐藏
        UiSettings uiSettings = mMap.getUiSettings();
        // 设置地图是否允许通过手势来旋转地图
        uiSettings.setRotateGesturesEnabled(false);
        // 设置地图是否允许通过手势来倾斜地图
        uiSettings.setOverlookingGesturesEnabled(false);
        // 设置地图是否允许通过手势来平移地图
        uiSettings.setScrollGesturesEnabled(true);


        //有关位置（坐标值除以3600000换算为度）
        LatLng latLng = new LatLng(
                carFlameout.getLatitude() / 3.6E06,
                carFlameout.getLongitude() / 3.6E06
        );
        // latLng holds the report values divided by 3.6E06, so 113040000 becomes 31.4 degrees.
        // addOverlay returns an Overlay, which is cast to Marker because MarkerOptions produces
        // one.
        Marker marker = (Marker) mMap.addOverlay(
                new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location))
                        .anchor(0.5f, 0.5f)
                        .position(latLng)
        );
        //位置定位显示
        mMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        //气泡显示
        View view = View.inflate(mActivity, R.layout.window_locmarkerinfo, null);
        // The bubble view is built once and reused for every later show, so its text stays as the
        // report was at construction.
        TextView tvTitle = view.findViewById(R.id.marker_title);
        TextView tvSnippet = view.findViewById(R.id.marker_snippet);
        tvTitle.setText(carFlameout.getCarNumber());
        // Address and detail address are joined with no separator between them.
        tvSnippet.setText(carFlameout.getAddress() + carFlameout.getDetailAddress());
        // The bubble is anchored at latLng with a vertical offset of -50.
        InfoWindow infoWindow = new InfoWindow(view, latLng, -50);
        marker.showInfoWindow(infoWindow);
        //气泡显示
        mMap.setOnMarkerClickListener(marker1 -> {
            // isInfoWindowEnabled serves as the shown state for toggling the bubble.
            if (marker1.isInfoWindowEnabled()) {
                marker1.hideInfoWindow();
            } else {
                marker1.showInfoWindow(infoWindow);
            }
//            是否使用默认点聚焦功能。
            return false;
        });
        //气泡隐藏
        mMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A map tap only hides the bubble. Only the marker listener shows it again.
                if (marker.isInfoWindowEnabled()) {
                    marker.hideInfoWindow();
                }
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {

            }
        });
        //缩放
        mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(10));


    }


}
