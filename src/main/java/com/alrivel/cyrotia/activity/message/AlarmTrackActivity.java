/*
 * Shows where one alarm happened on an AMap map and, for suitable alarms, the route driven until
 * the alarm cleared. The alarm arrives as a Message parcel whose MessageBody is JSON, and its
 * position gets a start marker with the camera centred on it. When the type and timing checks
 * pass, getHistory requests track points between alarm time and clear time. startWayPoints then
 * draws them as a textured line with an end marker and refits the camera. The activity forwards
 * its lifecycle callbacks to the map view.
 */
package com.alrivel.cyrotia.activity.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.Message;
import com.alrivel.cyrotia.entity.MessageBody;
import com.alrivel.cyrotia.entity.newbean.GetTrajectoryKeyParam;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsMapManager;

import java.util.List;

public class AlarmTrackActivity extends CommonBarActivity {
    private TextureMapView mMapView;
    private TextView tv_address;
    private AMap mMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_track;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews(savedInstanceState);
    }

    private void initViews(Bundle savedInstanceState) {
        // The map view gets the saved state before getMap, and onSaveInstanceState below writes
        // that state back.
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();
        mMap.setMapType(SettingsMapManager.getMapStyle());
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-70);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        Message message = getIntent().getParcelableExtra("Object");
        MessageBody messageBody = GsonUtils.fromJson(message.MessageBody, MessageBody.class);
        tv_address.setText(messageBody.Address);
        // Stored coordinates are divided by 3600000 to get degrees; for example, 414000000 becomes
        // 115.0.
        LatLng latLng = new LatLng(messageBody.JPLatitude / 3600000D, messageBody.JPLongitude / 3600000D);
        mMap.addMarker(new MarkerOptions().position(latLng).title(messageBody.AlarmTime).icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmap(R.drawable.ic_marker_start))));
        // Zoom 12 centred on the alarm is the view kept unless a track of two or more points is
        // drawn.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));

        //报警类型不为1、2、4、5，且解除时间在报警后1分钟以上、7天以内时，加载轨迹
        if (message.AlarmType != 1 && message.AlarmType != 2
                && message.AlarmType != 4 && message.AlarmType != 5
                && !TextUtils.isEmpty(messageBody.ClearTime) && TimeUtils.getTimeSpan(messageBody.ClearTime, messageBody.AlarmTime, TimeConstants.MIN) > 1
                && TimeUtils.getTimeSpan(messageBody.ClearTime, messageBody.AlarmTime, TimeConstants.DAY) < 7) {
            // Both spans are clear time minus alarm time. For example, a clear 30 minutes after
            // the alarm gives 30 minutes (over 1) and 0 days (under 7), so the track loads.
            getHistory(messageBody);
        }
    }

    private void getHistory(MessageBody messageBody) {
        GetTrajectoryKeyParam param = new GetTrajectoryKeyParam();
        param.setFrom(messageBody.AlarmTime);
        param.setTo(messageBody.ClearTime);
        // The SOID from the message body picks which vehicle's track is fetched.
        param.setSoid(messageBody.SOID);
        NewHttpUtils.INSTANCE.getHistory(param)
                .to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<List<PackInfo>>(this) {
                    @Override
                    public void onNext(List<PackInfo> result) {
                        startWayPoints(result, messageBody);
                    }
                });
    }

    private void startWayPoints(List<PackInfo> packs, MessageBody messageBody) {
        // A null or empty result draws nothing and leaves the start-marker view.
        if (ObjectUtils.isEmpty(packs)) return;
        PolylineOptions polylineOptions = new PolylineOptions()
                .width(60)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.marker_trajectory));
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < packs.size(); i++) {
            PackInfo m = packs.get(i);
            if (i > 0) {
                PackInfo last = packs.get(i - 1);
                // Each point is compared with the one just before it in the input, not the last
                // kept point, so A, A, B, A keeps A, B, A.
                if (last.getLatitude() == m.getLatitude() && last.getLongitude() == m.getLongitude()) {
                    continue;//去除经纬度相同的重复点
                }
            }
            LatLng ml = CyroTiaUtils.getLatLng(m);
            polylineOptions.add(ml);
            builder.include(ml);
        }
        // A line needs at least two kept points. The end marker sits on the last kept point,
        // labelled with the clear time, and the camera fits every kept point with 200 px padding.
        if (polylineOptions.getPoints().size() > 1) {
            //绘制路线
            mMap.addPolyline(polylineOptions);
            //添加行驶点
            mMap.addMarker(
                    new MarkerOptions()
                            .position(polylineOptions.getPoints().get(polylineOptions.getPoints().size() - 1))
                            .title(messageBody.ClearTime)
                            .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.getBitmap(R.drawable.ic_marker_end))));
            //相机定位
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 200));
        }
    }

    private void findViews() {
        mMapView = findViewById(R.id.map);
        tv_address = findViewById(R.id.tv_address);
    }

    /**
     * Each lifecycle callback is forwarded to the map view, which needs them to render, pause and
     * release its resources.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map's state into the bundle that onCreate later hands to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected String getToolBarTitle() {
        // Fixed toolbar title meaning "alarm track".
        return "报警轨迹";
    }
}
