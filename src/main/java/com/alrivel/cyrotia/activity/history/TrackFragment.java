/*
 * Loads a vehicle's recorded track for the time range in the host activity's intent, draws it on a
 * Gaode or Baidu map, and plays it back along a seek bar. lazyLoad fetches points with their
 * stops, drops consecutive duplicate coordinates into lastGPSes, and passes them through
 * startWayPoints to TrackUtil, which returns the playback list stored in mTrajectoryGPSList before
 * resetUI re-bases the controls. Segment mode (isPorE 1) runs through onMessageEvent, which cuts a
 * segment out of lastGPSes into mSegmentTrajectoryGPSList. During playback a Handler runnable
 * moves the seek bar one step per TIME_INTERVAL, and the seek bar listener asks TrackUtil to move
 * the marker and then updates mileage and time for the point at that step.
 */
package com.alrivel.cyrotia.activity.history;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.map.TextureMapView;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.TripDataInfo;
import com.alrivel.cyrotia.entity.TripTrailData;
import com.alrivel.cyrotia.entity.newbean.BaseQueryTripParam;
import com.alrivel.cyrotia.entity.newbean.GetTrajectoryKeyParam;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfoStop;
import com.alrivel.cyrotia.entity.newbean.QueryTripParam;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.ValueUtil;
import com.alrivel.cyrotia.util.maputil.MapUtil;
import com.alrivel.cyrotia.util.maputil.track.TrackUtil;
import com.alrivel.cyrotia.view.ParkingSpotsPop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackFragment extends CommonFragment {
    private FrameLayout fl;
    private TrackUtil trackUtil; // 地图轨迹工具类
    private TextureMapView mMapViewBaidu; // 百度地图
    private com.amap.api.maps.TextureMapView mMapViewGaode; // 高德地图

    private View llt_address; // 是否显示地址详情布局
    private TextView tv_update_time; // 地址信息-上报时间
    private TextView tv_address; // 地址信息-地址信息

    private CheckBox cb_show_address; // 是否显示详细地址

    private TextView tv_current_time; // 时间进度
    private TextView tv_max_time; // 结束时间
    private TextView tv_mileage; // 里程
    private CheckBox cb_play; // 播放/暂停
    private SeekBar seekBar; // 播放进度
    private TextView tv_speed; // 倍数
    private ImageView iv_stop_time; // 停车时间

    private MaterialButtonToggleGroup tg_line_type;
    private Button btn_piecewise;
    private Button btn_entire;

    /**
     * 0 means whole-track mode and 1 means segment mode; this chooses which list the seek callback
     * reads and which drawn line the play checkbox requires.
     */
    private int isPorE;
    /**
     * Index into tripDataInfo.trailDatas of the segment shown; the two time labels step it and
     * keep it within 0 to size - 1.
     */
    private int piecewiseSelectPosition;
    /**
     * 轨迹回放
     */
    private Handler mWayPointHandler = new Handler();
    /**
     * 播放间隔，单位是毫秒
     */
    private int TIME_INTERVAL = 500;

    /**
     * Both mileages use the raw alldis unit, and the labels divide by 10 before adding "km", so
     * 253 shows as 25.3 before ValueUtil formats it.
     */
    private int mInitialMileage;//初始里程
    private int mTotalMileage;//总里程

    /** 去重后的轨迹点 **/
    private List<PackInfo> lastGPSes = new ArrayList<>();
    /**
     * Playback list for the whole track; seek progress p shows the point at index p - 1.
     */
    private List<PackInfo> mTrajectoryGPSList = Collections.synchronizedList(new ArrayList<PackInfo>());
    /**
     * Playback list for the current segment, refilled on each onMessageEvent.
     */
    private List<PackInfo> mSegmentTrajectoryGPSList = Collections.synchronizedList(new ArrayList<PackInfo>());

    private String[] intentStrings;
    /**
     * Set to 1 once the first fetched point has non-zero latitude and longitude.
     */
    public int hasTrajectory = 0;
    /**
     * Counts responses from the track request so stop markers are added only on the first one.
     */
    private int isFirstRecData = 0;
    private int compression = 50;
    /**
     * SPUtils key for whether the address panel is shown.
     */
    private static String TRACK_SHOW_ADDRES = "SHOW_ADDRES";

    /**
     * Segment list fetched on the first piecewise click and reused by later clicks and the
     * previous/next labels.
     */
    private TripDataInfo tripDataInfo;    // 分段行驶记录用的

    /**
     * Each tick advances the seek bar by one and reschedules itself. When progress has reached
     * max, it resets to 0 and does not reschedule. With max 3 and progress 2, the tick sets 3; the
     * next tick sees 3 == 3 and rewinds. Each setProgress fires onProgressChanged, which moves the
     * marker.
     */
    private Runnable mWayPointRun = new Runnable() {
        @Override
        public void run() {
            int mMax = seekBar.getMax();
            int mCurrent = seekBar.getProgress();

            if (mCurrent < mMax) {
                seekBar.setProgress(++mCurrent);

                mWayPointHandler.postDelayed(this, TIME_INTERVAL);
            } else if (mCurrent == mMax) {
                seekBar.setProgress(0);
                mWayPointHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * 播放
     */
    private void playWayPoint() {
        // Removes any pending tick first so that repeated play calls never queue two runnables,
        // which would double the speed.
        pauseWayPoint();
        if (this.mTrajectoryGPSList.size() > 0) {
            // The first step happens one interval later, not at once.
            this.mWayPointHandler.postDelayed(this.mWayPointRun,
                    this.TIME_INTERVAL);
        }
    }

    /**
     * 停止播放
     */
    private void pauseWayPoint() {
        this.mWayPointHandler.removeCallbacks(this.mWayPointRun);
    }

    @Override
    protected void lazyLoad() {
        // Index 0 holds the start time and index 1 the end time; the segment query reuses both.
        intentStrings = getActivity().getIntent().getStringArrayExtra("String_Array");
        int compressionType = getActivity().getIntent().getIntExtra("compression", 50);

        if (getActivity() == null || ((CarStrokeActivity) getActivity()).car == null) {
            return;
        }
        int soid = ((CarStrokeActivity) getActivity()).car.getSoid();
        GetTrajectoryKeyParam param = new GetTrajectoryKeyParam();
        param.setCarStop("YES");
        param.setFrom(intentStrings[0]);
        param.setTo(intentStrings[1]);
        param.setSoid(soid);
        param.setCompressionType(compressionType);

        // RxLife ties the subscription to this fragment and delivers results on the main thread.
        NewHttpUtils.INSTANCE.getHistoryAndStop(param).to(RxLife.toMain(this)).subscribe(new LoadingObserver<List<PackInfoStop>>(this) {
            @Override
            public void onNext(List<PackInfoStop> packInfos) {
                // 无数据
                if (ObjectUtils.isEmpty(packInfos)) {
                    ToastUtils.showShort("此搜索区间无车辆行驶轨迹");
                    return;
                }
                isFirstRecData++;

                // Only the first response adds stop markers, so repeated responses do not stack
                // duplicate markers.
                if (isFirstRecData == 1) {
                    // 添加停车点: each point carries the stops that begin at it
                    for (PackInfoStop carstop : packInfos) {
                        trackUtil.addStopPointToMap(carstop.getCarStop());
                    }
                }

                // A zero latitude or longitude on the first raw point is treated as no fix, so the
                // camera is not moved.
                if (packInfos.get(0).getLatitude() != 0
                        && packInfos.get(0).getLongitude() != 0) {
                    hasTrajectory = 1;
                    PackInfo packInfo = packInfos.get(0).toPackInfo();
                    trackUtil.moveCamera(packInfo);
                }

                // 剔除与上一个点坐标相同的轨迹点
                for (int i = 0; i < packInfos.size(); i++) {
                    PackInfoStop model = packInfos.get(i);
                    if (i > 0) {
                        PackInfoStop lastModel = packInfos.get(i - 1);

                        if (lastModel.getLatitude() == model.getLatitude()
                                && lastModel.getLongitude() == model
                                .getLongitude()) {
                            continue;
                        }
                    }
                    PackInfo packInfo = model.toPackInfo();
                    lastGPSes.add(packInfo);
                }
                startWayPoints(lastGPSes);

                // This runs after lastGPSes is filled because onMessageEvent returns early on an
                // empty lastGPSes. If the activity already carries a segment, the view switches
                // straight to that segment.
                CarStrokeActivity activity = (CarStrokeActivity) getActivity();
                if (activity != null && !activity.isFinishing()) {
                    if (activity.tripTrailData != null) { // 有分段的，展示分段数据
                        onMessageEvent(activity.tripTrailData);
                    }
                }
                trackUtil.setStartAndEnd(true);
                // Skipped once segment mode is set, because onMessageEvent has already requested
                // the segment's end addresses, and these replies would overwrite them.
                if (!lastGPSes.isEmpty() && isPorE == 0) {
                    HttpUtils.getAddress(mFragment, lastGPSes.get(0).getLatitude(), lastGPSes.get(0).getLongitude(), new HttpResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // tv_address holds the start address and tv_update_time the end
                            // address here, while the map's address callback reuses the same two
                            // views for a point's time and address.
                            tv_address.setText("起点：" + result);
                        }
                    });
                    HttpUtils.getAddress(mFragment, lastGPSes.get(lastGPSes.size() - 1).getLatitude(), lastGPSes.get(lastGPSes.size() - 1).getLongitude(), new HttpResultCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            tv_update_time.setText("终点：" + result);
                        }
                    });
                }

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Reached through EventBus on the main thread and also called directly. The previous segment
     * line is removed even when the event is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TripTrailData tripTrailData) {
        trackUtil.removeTripLine();
        if (tripTrailData == null) {
            return;
        }

        // Segments are cut out of lastGPSes, so nothing can be shown before the track has loaded.
        if (lastGPSes.size() == 0) {
            return;
        }
        // Switches to segment mode and syncs the toggle group before the list is rebuilt.
        isPorE = 1;
        tg_line_type.check(R.id.btn_piecewise);

        mSegmentTrajectoryGPSList.clear();

        // TrackUtil slices lastGPSes by the trip's range and returns the points to play.
        List<PackInfo> packInfos = trackUtil.startTripTrail(lastGPSes, tripTrailData);
        mSegmentTrajectoryGPSList.addAll(packInfos);
        if (mSegmentTrajectoryGPSList.size() == 0) {
            ToastUtils.showShort("获取分段轨迹失败");
            return;
        }
        trackUtil.setStartAndEnd(true);
        HttpUtils.getAddress(mFragment, mSegmentTrajectoryGPSList.get(0).getLatitude(), mSegmentTrajectoryGPSList.get(0).getLongitude(), new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tv_address.setText("起点：" + result);
            }
        });
        int size = mSegmentTrajectoryGPSList.size();
        HttpUtils.getAddress(mFragment, mSegmentTrajectoryGPSList.get(size - 1).getLatitude(), mSegmentTrajectoryGPSList.get(size - 1).getLongitude(), new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tv_update_time.setText("终点：" + result);
            }
        });

        // 更新进度
        resetUI(mSegmentTrajectoryGPSList);
    }

    /**
     * The parameter shadows the field and may be either playback list. The caller must pass a
     * non-empty list, because index 0 is read further down.
     */
    private void resetUI(List<PackInfo> mTrajectoryGPSList) {
        int curDis = 0;
        mTotalMileage = 0;
        // Accumulates alldis deltas and writes a running distance into each point after the first.
        // For alldis 100, 105, 103, 110 the values stored as dayDis are 5, 3 and 10.
        for (int i = 0; i < mTrajectoryGPSList.size(); i++) {
            int nextDis = mTrajectoryGPSList.get(i).getAlldis();
            if (i > 0) {
                curDis += nextDis - mTrajectoryGPSList.get(i - 1).getAlldis();
                // mTotalMileage takes only positive running sums, so it keeps the last positive
                // value.
                if (curDis > 0) {
                    mTotalMileage = curDis;
                }
                mTrajectoryGPSList.get(i).setDayDis(mTotalMileage);
            }
        }
        tv_mileage.setText(String.format("%skm", ValueUtil.formatDecimal(mTotalMileage / 10.0f)));
        seekBar.setProgress(0);
        // Max equals the point count, so progress runs from 1 to size for indexes 0 to size - 1,
        // and 0 is the rewound state.
        seekBar.setMax(mTrajectoryGPSList.size());
        mInitialMileage = 0;
        // The first positive alldis becomes the baseline and zeros are skipped; if no value is
        // positive, the baseline stays 0.
        for (PackInfo model : mTrajectoryGPSList) {
            if (model.getAlldis() > 0) {// 获取初始化里程
                mInitialMileage = model.getAlldis();
                break;
            }
        }

        PackInfo model = mTrajectoryGPSList.get(0);
        PackInfo end = mTrajectoryGPSList.get(mTrajectoryGPSList.size() - 1);
        // The total is the last reading minus the baseline, so a baseline of 100 and an end
        // reading of 110 give 10, shown as 1.0 before formatting.
        mTotalMileage = end.getAlldis() - mInitialMileage;
        tv_mileage.setText(String.format("%skm", ValueUtil.formatDecimal(mTotalMileage / 10.0f)));
        tv_current_time.setText(CyroTiaUtils.intTimeToString("M/d HH:mm:ss", model.getGpstime()));
        tv_max_time.setText(CyroTiaUtils.intTimeToString("M/d HH:mm:ss", end.getGpstime()));

        // Puts the car at the first point and shows its info window only if the address box is
        // checked.
        trackUtil.addCarMarker(model);
        trackUtil.showInfoWindow(model, cb_show_address.isChecked());
    }

    @Override
    public void onPause() {
        super.onPause();
        this.pauseWayPoint();
        // Unchecking also fires the play listener, which removes the pending tick again.
        cb_play.setChecked(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the Gaode view is given saved state; the Baidu view is not.
        if (mMapViewGaode != null) {
            mMapViewGaode.onSaveInstanceState(outState);
        }
    }


    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_track;
    }

    @Override
    public void findViews(View rootView) {
        fl = rootView.findViewById(R.id.fl);

        llt_address = rootView.findViewById(R.id.llt_address);
        tv_update_time = rootView.findViewById(R.id.tv_update_time);
        tv_address = rootView.findViewById(R.id.tv_address);

        cb_show_address = rootView.findViewById(R.id.cb_show_address);

        tv_current_time = rootView.findViewById(R.id.tv_current_time);
        tv_max_time = rootView.findViewById(R.id.tv_max_time);
        tv_mileage = rootView.findViewById(R.id.tv_mileage);
        cb_play = rootView.findViewById(R.id.cb_play);

        seekBar = rootView.findViewById(R.id.seekBar);
        tv_speed = rootView.findViewById(R.id.tv_speed);
        iv_stop_time = rootView.findViewById(R.id.iv_stop_time);

        tg_line_type = rootView.findViewById(R.id.tg_line_type);
        btn_piecewise = rootView.findViewById(R.id.btn_piecewise);
        btn_entire = rootView.findViewById(R.id.btn_entire);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The map provider is chosen once. Index 0 places the map beneath the container's other
        // children, and only the Gaode view gets onCreate with saved state.
        if (MapUtil.getMapShowType() == MapUtil.GAO_DE) {
            // 高德地图
            mMapViewGaode = new com.amap.api.maps.TextureMapView(getContext());
            fl.addView(mMapViewGaode, 0);
            mMapViewGaode.onCreate(savedInstanceState);
        } else {
            // 百度地图
            mMapViewBaidu = new TextureMapView(getContext());
            fl.addView(mMapViewBaidu, 0);
        }

        // The callback receives stop data: it stops playback and shows the parking popup anchored
        // on whichever map view exists.
        trackUtil = new TrackUtil(this, getLifecycle(), mMapViewGaode, mMapViewBaidu, data -> {
            cb_play.setChecked(false);

            ParkingSpotsPop pop = new ParkingSpotsPop((CommonActivity) getActivity(), data);
            ViewGroup view = mMapViewGaode != null ? mMapViewGaode : mMapViewBaidu;
            pop.show(view);
        });
        // Gps查看界面设置是否页面上显示地址详细信息
        trackUtil.getOnAddressClickListener((data, address) -> {
            // Writes the point's time and its address into the same views that show the end and
            // start addresses.
            tv_update_time.setText(CyroTiaUtils.intTimeToString(data.getGpstime()));
            tv_address.setText(address);
        });

        // 0 means no speed was ever saved, so the default 500 stays; a saved value outside the
        // four known speeds changes the interval but not the label.
        int playSpeed = SPUtils.getInstance().getInt("MapPlaySpeed", 0);
        if (playSpeed != 0) {
            TIME_INTERVAL = playSpeed;
            switch (playSpeed) {
                case 1000:
                    tv_speed.setText("1X");
                    break;
                case 500:
                    tv_speed.setText("2X");
                    break;
                case 250:
                    tv_speed.setText("4X");
                    break;
                case 125:
                    tv_speed.setText("8X");
                    break;
            }
        }
    }

    /**
     * Type 0 clears the compound drawables and any other type adds an arrow icon; only the two
     * time views are handled. Bounds are set first because setCompoundDrawables uses the
     * drawables' existing bounds.
     */
    private void setDraw(int type, TextView view) {
        switch (view.getId()) {
            case R.id.tv_current_time:
                if (type == 0) {
                    view.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable right = ContextCompat.getDrawable(getContext(), R.drawable.icon_piecewise_right);
                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                    view.setCompoundDrawables(right, null, null, null);
                    view.setCompoundDrawablePadding(20);
                }
                break;
            case R.id.tv_max_time:
                if (type == 0) {
                    view.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable left = ContextCompat.getDrawable(getContext(), R.drawable.icon_piecewise_left);
                    left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                    view.setCompoundDrawables(null, null, left, null);
                    view.setCompoundDrawablePadding(20);
                }
                break;
        }
    }

    @Override
    public void bindListener() {
        // The listener is registered before the saved state is restored, so a restored change also
        // updates visibility and writes the value back; the default is shown.
        cb_show_address.setOnCheckedChangeListener((compoundButton, b) -> {
            llt_address.setVisibility(b ? View.VISIBLE : View.GONE);
            SPUtils.getInstance().put(TRACK_SHOW_ADDRES, b);
        });
        cb_show_address.setChecked(SPUtils.getInstance().getBoolean(TRACK_SHOW_ADDRES, true));
        cb_play.setOnCheckedChangeListener((compoundButton, b) -> {
            // Play and pause are ignored until the line for the current mode has been drawn.
            if (isPorE == 1) {
                if (trackUtil.tripLineNull()) return;
            } else {
                if (trackUtil.mainLineNull()) return;
            }

            if (b) {
                seekBar.setProgress(seekBar.getProgress());
                playWayPoint();
            } else {
                pauseWayPoint();
            }
        });

        //		seekBar滑动条监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb resumes playback unless it sits at the end; touching the
                // thumb pauses.
                if (seekBar.getProgress() < seekBar.getMax()) {
                    cb_play.setChecked(true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                cb_play.setChecked(false);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // TrackUtil moves the marker for the new progress, calls onChange with the
                // position to display, and calls onCBFalse to stop playback.
                trackUtil.changeProgress(TIME_INTERVAL, isPorE, seekBar, progress, fromUser, new TrackUtil.OnProgressChangeListener() {
                    @Override
                    public void onChange(int position) {
                        if (isPorE == 1) {
                            // position - 1 turns progress 1..size into a list index, matching
                            // resetUI's max.
                            updateRunningStatus(mSegmentTrajectoryGPSList.get(position - 1));
                        } else {
                            updateRunningStatus(mTrajectoryGPSList.get(position - 1));
                        }
                    }

                    @Override
                    public void onCBFalse() {
                        cb_play.setChecked(false);
                    }
                });
            }
        });

        tv_speed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click steps 1X to 2X to 4X to 8X and back to 1X, then saves the new
                // interval; the running tick uses it from its next reschedule.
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
                SPUtils.getInstance().put("MapPlaySpeed", TIME_INTERVAL);
            }
        });
        // The first click fetches the segments and shows the first one; later clicks reuse
        // tripDataInfo without a network call.
        btn_piecewise.setOnClickListener(v -> {
            tg_line_type.check(v.getId());
            if (tripDataInfo == null) {
                if (getActivity() == null || ((CarStrokeActivity) getActivity()).car == null) {
                    return;
                }
                tv_current_time.setEnabled(true);
                tv_max_time.setEnabled(true);

                int soid = ((CarStrokeActivity) getActivity()).car.getSoid();
                BaseQueryTripParam baseQueryTripParam = new BaseQueryTripParam();
                QueryTripParam param = new QueryTripParam();
                param.setSoid(soid);
                baseQueryTripParam.setData(param);

                String startTime = intentStrings[0];
                String endTime = intentStrings[1];
                baseQueryTripParam.setStartTime(startTime);
                baseQueryTripParam.setEndTime(endTime);
                // The loading indicator is hidden again on a result or on an error.
                showLoading();
                NewHttpUtils.INSTANCE.getTripData(baseQueryTripParam).to(RxLife.toMain(getActivity())).subscribe(new LoadingObserver<TripDataInfo>((CommonActivity) getActivity()) {
                    @Override
                    public void onNext(TripDataInfo tripDataInfo) {
                        TrackFragment.this.hideLoading();
                        // The result is cached even when it has no segments, so later clicks skip
                        // the request and show nothing new.
                        TrackFragment.this.tripDataInfo = tripDataInfo;
                        if (tripDataInfo.trailDatas == null || tripDataInfo.trailDatas.isEmpty()) {
                            ToastUtils.showShort("暂无分段数据");
                            return;
                        }

                        onMessageEvent(tripDataInfo.trailDatas.get(0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        TrackFragment.this.hideLoading();
                    }
                });
            } else if (tripDataInfo.trailDatas != null && !tripDataInfo.trailDatas.isEmpty()) {
                tv_current_time.setEnabled(true);
                tv_max_time.setEnabled(true);
                onMessageEvent(tripDataInfo.trailDatas.get(0));
            }

            // The arrows are drawn at once, whether or not the request succeeds.
            setDraw(1, tv_current_time);
            setDraw(1, tv_max_time);
        });
        btn_entire.setOnClickListener(v -> {
            tg_line_type.check(v.getId());
            // Whole-track mode is restored only if the whole track has loaded; the arrows are
            // cleared either way.
            if (!ObjectUtils.isEmpty(mTrajectoryGPSList)) {
                isPorE = 0;
                tv_current_time.setEnabled(false);
                tv_max_time.setEnabled(false);
                iv_stop_time.setVisibility(View.GONE);

                trackUtil.removeTripLine();
                resetUI(mTrajectoryGPSList);
            }
            setDraw(0, tv_current_time);
            setDraw(0, tv_max_time);
        });
        tv_current_time.setOnClickListener(v -> {
            if (tripDataInfo == null || tripDataInfo.trailDatas == null || tripDataInfo.trailDatas.isEmpty()) {
                return;
            }
            // Steps back one segment and does nothing at the first one.
            if (piecewiseSelectPosition > 0) {
                piecewiseSelectPosition--;
                onMessageEvent(tripDataInfo.trailDatas.get(piecewiseSelectPosition));
            }
        });
        tv_max_time.setOnClickListener(v -> {
            if (tripDataInfo == null || tripDataInfo.trailDatas == null || tripDataInfo.trailDatas.isEmpty()) {
                return;
            }
            // Steps forward one segment and does nothing at the last one.
            if (piecewiseSelectPosition < tripDataInfo.trailDatas.size() - 1) {
                piecewiseSelectPosition++;
                onMessageEvent(tripDataInfo.trailDatas.get(piecewiseSelectPosition));
            }
        });
    }

    /**
     * 更新当前点的行驶里程和时间等信息
     */
    private void updateRunningStatus(PackInfo pack) {
        // Distance from the list's baseline, floored at 0. With alldis 150 and a baseline of 100
        // the label shows 5.0 before the total.
        double kmMileage = Math.max(pack.getAlldis() - mInitialMileage, 0);
        tv_mileage.setText(String.format("%skm/%skm", ValueUtil.formatDecimal(kmMileage / 10), ValueUtil.formatDecimal(mTotalMileage / 10.f)));
        tv_current_time.setText(CyroTiaUtils.intTimeToString("M/d HH:mm:ss", pack.getGpstime()));

        trackUtil.showInfoWindow(pack, cb_show_address.isChecked());
    }

    /**
     * 处理轨迹点并刷新界面
     *
     * @param result 转换到PackInfo后的轨迹点
     */
    private void startWayPoints(List<PackInfo> result) {
        // 无数据
        if (ObjectUtils.isEmpty(result)) {
            // Loading is hidden on both paths, including when there is no data.
            hideLoading();
            ToastUtils.showShort("此搜索区间无车辆行驶轨迹");
            return;
        }
        hideLoading();

        // TrackUtil draws the track and returns the points used for playback, which can differ
        // from the input.
        List<PackInfo> resultGPSList = trackUtil.startWayPoints(result);

        // The list is cleared before it is filled, so a reload replaces the old points instead of
        // appending to them.
        mTrajectoryGPSList.clear();
        mTrajectoryGPSList.addAll(resultGPSList);

        // If TrackUtil returns nothing, the list stays empty and the UI is not reset, because
        // resetUI reads index 0.
        if (ObjectUtils.isEmpty(resultGPSList)) return;

        resetUI(mTrajectoryGPSList);
    }

}
