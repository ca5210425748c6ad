/*
 * Replays a vehicle's recorded track between two times on an AMap map. The car and the time range
 * arrive in the launching Intent. initData requests the history, decodes it into fixes and hands
 * them to startWayPoints, which fills latLngs and mWayPro and draws the route. A SeekBar then
 * drives playback: each progress value places the car marker on one point, and a Handler runnable
 * advances progress on a timer. The play checkbox, the seek listener and the speed button all
 * steer that runnable.
 */
package com.lanlevio.activity.history;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.alrivel.xrcl.net.request.XRCarsUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.db.Car;
import com.alrivel.cyrotia.util.RotationUtil;
import com.lanlevio.xrcl.entity.LastGPS;
import com.lanlevio.xrcl.main.R;
import com.lanlevio.xrcl.cyrotia.entity.GPSQuery;
import com.lanlevio.xrcl.cyrotia.entity.CyroTiaUtils;
import com.lanlevio.xrcl.cyrotia.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrajectoryActivity extends CommonActivity {
    private MapView mMapView;
    private AMap aMap;
    /**
     * Delay in milliseconds between playback steps; the speed button cycles it among 1000, 500,
     * 250 and 125, and it starts at 500.
     */
    private int TIME_INTERVAL = 500;
    /**
     * Route points in fix order; index i here matches index i of mWayPro, since startWayPoints
     * appends to both lists in the same loop iteration.
     */
    private List<LatLng> latLngs = new ArrayList<LatLng>();
    private Polyline line;
    private Marker carMarker;
    private View infoWindow;
    private TextView tv_carBrand, tv_running_speed, tv_dirct, tv_update_time, tv_current_time, tv_max_time;
    /**
     * Per-point display strings: speed text, direction text, and fix time.
     */
    private List<String[]> mWayPro = Collections.synchronizedList(new ArrayList<String[]>());
    private CheckBox cb_play;
    private SeekBar seekBar;
    private TextView bar_name;
    private int CAR_MARK_TYPE;
    private TextView tv_speed;
    private Car car;

    static Handler mWayPointHandler = new Handler() {
    };

    /**
     * Each run moves progress up by one and schedules itself again. The setProgress call fires
     * onProgressChanged synchronously, so reaching the max unchecks play and removes callbacks
     * before postDelayed queues one more run. That run then finds progress at max and rewinds to
     * 0.
     */
    private Runnable mWayPointRun = new Runnable() {
        public void run() {
            int curProgress = seekBar.getProgress();
            if (curProgress < seekBar.getMax()) {
                seekBar.setProgress(curProgress + 1);
                mWayPointHandler.postDelayed(mWayPointRun, TIME_INTERVAL);
            } else if (curProgress == seekBar.getMax()) {
                seekBar.setProgress(0);
                mWayPointHandler.removeCallbacks(mWayPointRun);
            }
        }
    };

    private void playWayPoint() {
        // Removing first keeps at most one pending run, so toggling play repeatedly cannot stack
        // timers.
        mWayPointHandler.removeCallbacks(mWayPointRun);
        if (latLngs.size() > 0) {
            mWayPointHandler.postDelayed(mWayPointRun, TIME_INTERVAL);
        }
    }

    private void pauseWayPoint() {
        mWayPointHandler.removeCallbacks(mWayPointRun);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trajectory);
        initHeadView();
        initMapView(savedInstanceState);
        findViews();
        initData();
        bindListener();
    }

    /**
     * Each handler checks that line is not null. When the track has fewer than two points, line
     * stays null and these controls have no effect.
     */
    private void bindListener() {
        cb_play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (line != null) {
                    if (isChecked) {
                        // Setting the current value again moves nothing and only keeps progress as
                        // it is before the timer restarts.
                        seekBar.setProgress(seekBar.getProgress());
                        playWayPoint();
                    } else {
                        pauseWayPoint();
                    }
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Resumes playback after a drag unless the thumb was left at the end.
                if (seekBar.getProgress() < seekBar.getMax()) {
                    cb_play.setChecked(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses playback so the timer does not fight the user's position.
                cb_play.setChecked(false);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (line != null) {
                    // Progress p in 1..max-1 shows point p-1, turned toward point p. For example,
                    // with 5 points the max is 5, and progress 3 puts the car on point 2 facing
                    // point 3.
                    if (progress != 0 && progress < seekBar.getMax()) {
                        LatLng startPoint = line.getPoints().get(progress - 1);// 上一节点
                        LatLng endPoint = line.getPoints().get(progress);// 下一节点
                        carMarker.setPosition(startPoint);
                        aMap.animateCamera(CameraUpdateFactory.changeLatLng(startPoint));
                        // The marker's object feeds the info window; getInfoWindow reads it back
                        // as the speed, direction and time strings.
                        carMarker.setObject(mWayPro.get(progress - 1));
                        // The rotation is left unchanged whenever getAngle returns 361.
                        if ((float) RotationUtil.getAngle(startPoint, endPoint) != 361)
                            carMarker.setRotateAngle((float) RotationUtil.getAngle(startPoint, endPoint));
                        carMarker.showInfoWindow();
                    } else if (progress == seekBar.getMax()) {
                        carMarker.setPosition(line.getPoints().get(progress - 1));
                        carMarker.setObject(mWayPro.get(progress - 1));
                        carMarker.showInfoWindow();
                        cb_play.setChecked(false);
                    } else {
                        cb_play.setChecked(false);
                    }
                }
            }
        });
        tv_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels double as the delay halves: 1000 gives 1X, 500 gives 2X, 250 gives 4X,
                // 125 gives 8X, and then it wraps back to 1000.
                if (TIME_INTERVAL == 1000) {
                    TIME_INTERVAL = 500;
                    tv_speed.setText("2X");
                } else if (TIME_INTERVAL == 500) {
                    TIME_INTERVAL = 250;
                    tv_speed.setText("4X");
                } else if (TIME_INTERVAL == 250) {
                    TIME_INTERVAL = 125;
                    tv_speed.setText("8X");
                } else if (TIME_INTERVAL == 125) {
                    TIME_INTERVAL = 1000;
                    tv_speed.setText("1X");
                }
            }
        });
    }

    //时间转换
    private String formatTime(String time) {
        // Keeps only the clock part of a "yyyy-MM-dd HH:mm:ss" value, so a value ending in
        // 14:05:09 yields "14:05:09". On a parse failure it returns the empty string.
        String dataStr = "";
        try {
            SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Date d = sf1.parse(time);
            dataStr = sf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dataStr;
    }

    private void findViews() {
        tv_current_time = (TextView) findViewById(R.id.tv_current_time);
        tv_max_time = (TextView) findViewById(R.id.tv_max_time);
        cb_play = (CheckBox) findViewById(R.id.cb_play);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        tv_speed = (TextView) findViewById(R.id.tv_speed);
    }

    private void initData() {
        showLoading();
        car = (Car) getIntent().getSerializableExtra("Object");
        // Index 0 holds the start time and index 1 the end time of the query range.
        String[] strings = getIntent().getStringArrayExtra("String_Array");
        bar_name.setText(car.getCarBrand());
        // Marker icon style from preferences, defaulting to 4; getCarType maps it to a drawable.
        CAR_MARK_TYPE = SpUtils.getInt(this, "car_mark", 4);
        GPSQuery gps = new GPSQuery();
        gps.compressionType = 200;
        gps.ReturnRow = 1000;
        gps.SOIDS = new int[]{car.getSoID()};
        gps.From = strings[0];
        gps.To = strings[1];
        // Two nested callbacks: getHistoryData returns the raw result, RecData decodes it into
        // LastGPS fixes, and startWayPoints consumes those fixes.
        XRCarsUtil.getHistoryData(this, gps, new XRCarsUtil.GetHistoryDataCallBack() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    hideLoading();
                    showMessage("未找到相关历史轨迹");
                } else {
                    XRCarsUtil.RecData(TrajectoryActivity.this, result, new XRCarsUtil.RecDataCallBack() {
                        @Override
                        public void onSuccess(ArrayList<LastGPS> result) {
                            if (result == null || result.isEmpty()) {
                                hideLoading();
                                showMessage("此搜索区间无车辆行驶轨迹");
                            } else {
                                // Centers on the first fix right away, unless it is null or has a
                                // zero coordinate, so the map is near the track before the bounds
                                // animation. The same division by 3600000.0 as in startWayPoints
                                // gives the degrees that LatLng expects.
                                if (result.get(0) != null && result.get(0).latitude != 0 && result.get(0).longitude != 0)
                                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(result.get(0).latitude / 3600000.0, result.get(0).longitude / 3600000.0)));
                                startWayPoints(result);
                                System.gc();
                            }
                        }
                    });
                }
            }
        });
    }

    private void startWayPoints(ArrayList<LastGPS> result) {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (LastGPS gps : result) {
            // Null fixes are skipped in both lists, so the two lists stay aligned.
            if (gps != null) {
                LatLng latLng = new LatLng(gps.latitude / 3600000.0, gps.longitude / 3600000.0);
                // Integer division drops the remainder: a raw speed of 653 becomes 65, shown as
                // "65km/h". Direction is divided by 10 the same way before
                // CyroTiaUtils.getDriection turns it into text.
                int speed = gps.speed / 10;
                latLngs.add(latLng);
                mWayPro.add(new String[]{speed + "km/h", CyroTiaUtils.getDriection(speed, gps.direction / 10), TimeUtil.byteToTime(gps.gpstm)});
                b.include(latLng);
            }
        }
        int size = latLngs.size();
        seekBar.setProgress(0);
        // The max equals the point count, so every progress value from 1 to max maps to a valid
        // point index of progress-1.
        seekBar.setMax(size);
        // A single point cannot form a route; it is treated the same as no track, and line stays
        // null.
        if (latLngs.size() <= 1) {
            hideLoading();
            showMessage("此搜索区间无车辆行驶轨迹");
        } else {
            aMap.addMarker(new MarkerOptions().position(latLngs.get(0)).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_startpoint)).anchor(0.5f, 1));
            aMap.addMarker(new MarkerOptions().position(latLngs.get(size - 1)).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_endpoint)).anchor(0.5f, 1));
            // The car marker starts on the first point with no object attached, so its info window
            // stays empty until progress first changes.
            carMarker = aMap.addMarker(new MarkerOptions().position(latLngs.get(0)).setFlat(true).anchor(0.5f, 0.5f).title(car.getCarBrand()).snippet(mWayPro.get(0)[0]).
                    icon(BitmapDescriptorFactory.fromResource(getCarType(CAR_MARK_TYPE))));
            hideLoading();
            line = aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(10).color(Color.parseColor("#020297")));
            // Fits every point into view with 10 pixels of padding.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 10));
        }
    }

    private void initMapView(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        // The map object comes from the MapView only after mMapView.onCreate has run.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        setLayer(SpUtils.getInt(this, "map_type", 1));
        UiSettings uis = aMap.getUiSettings();
        uis.setTiltGesturesEnabled(false);
        uis.setRotateGesturesEnabled(false);
        uis.setScaleControlsEnabled(true);
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoContents(Marker arg0) {
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                // The window view is inflated once and reused; each call refills the same
                // TextViews.
                if (infoWindow == null) {
                    infoWindow = getLayoutInflater().inflate(R.layout.window_marker_history, mMapView, false);
                    tv_carBrand = (TextView) infoWindow.findViewById(R.id.tv_carBrand);
                    tv_running_speed = (TextView) infoWindow.findViewById(R.id.tv_running_speed);
                    tv_dirct = (TextView) infoWindow.findViewById(R.id.tv_dirct);
                    tv_update_time = (TextView) infoWindow.findViewById(R.id.tv_update_time);
                    infoWindow.findViewById(R.id.tr_detail).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent("android.intent.action.BusActivityDetail").putExtra("Object", car));
                        }
                    });
                    // The total-time label is filled once, from the last point's time, on the
                    // first info window request.
                    tv_max_time.setText(" / " + formatTime(mWayPro.get(latLngs.size() - 1)[2]));
                }
                String[] strings = (String[]) marker.getObject();
                // The start and end markers never get an object, so they produce no custom window
                // here.
                if (strings == null) {
                    return null;
                }
                // The self number is appended in brackets only when it is present.
                tv_carBrand.setText(car.getCarBrand() + (TextUtils.isEmpty(car.getSelfNum()) ? "" : "【 " + car.getSelfNum() + " 】"));
                tv_running_speed.setText(strings[0]);
                tv_dirct.setText(strings[1]);
                tv_update_time.setText(strings[2]);
                tv_current_time.setText(formatTime(strings[2]));
                return infoWindow;
            }
        });
    }

    /**
     * Values 1 to 7 each pick an icon; any other value falls back to the same icon as 4.
     */
    private int getCarType(int carType) {
        int type;
        switch (carType) {
            case 1:
                type = R.drawable.arrow_n;
                break;
            case 2:
                type = R.drawable.cars_n;
                break;
            case 3:
                type = R.drawable.truck_n;
                break;
            case 4:
                type = R.drawable.cement_n;
                break;
            case 5:
                type = R.drawable.ferry_n;
                break;
            case 6:
                type = R.drawable.electric_n;
                break;
            case 7:
                type = R.drawable.bicycle_n;
                break;
            default:
                type = R.drawable.cement_n;
                break;
        }
        return type;
    }

    /**
     * 设置显示地图的类型
     */
    private void setLayer(int mapType) {
        // Only 2 selects satellite; 1 and every other value give the normal map.
        if (mapType == 1) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else if (mapType == 2) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        }
    }

    private void initHeadView() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar_name = (TextView) findViewById(R.id.bar_name);
        // This title is shown until initData replaces it with the car brand.
        bar_name.setText("轨迹回放");
        findViewById(R.id.btn_right).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unchecking play pauses the timer while the screen is hidden; the user must press play
        // again after returning.
        cb_play.setChecked(false);
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView needs each lifecycle call forwarded to it, including this state save, so it can
        // restore itself on recreation.
        mMapView.onSaveInstanceState(outState);
    }
}
