/*
 * Shows one alarm's details: it loads the alarm whose id arrives as the "String" extra, then fills
 * text fields, a driver list, a photo and video list and a map, and offers sharing, proofreading,
 * handling and a jump to the vehicle track. Loading calls getAlarmDetail and then fetches driver
 * info only when the alarm already lists drivers. The result is stored in mAlarmInfo before
 * refreshUI draws it. refreshUI either marks the start point or computes a track window, keeps it
 * in strokeStartTime and strokeEndTime and requests the track, and a later map click reuses that
 * window. Views must be found before initViews, and initViews must create alarmDetailUtil before
 * bindListener sets its click listener.
 */
package com.alrivel.cyrotia.activity.message.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.TextureMapView;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.card.MaterialCardView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.rxjava.rxlife.RxLife;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.history.CarStrokeActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.AlarmAffixInfo;
import com.alrivel.cyrotia.entity.newbean.AlarmInfo;
import com.alrivel.cyrotia.entity.newbean.CarDriverInfo;
import com.alrivel.cyrotia.entity.newbean.GetTrajectoryKeyParam;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.GlideEngine;
import com.alrivel.cyrotia.util.IconUtil;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.maputil.MapUtil;
import com.alrivel.cyrotia.util.maputil.alarmdetail.AlarmDetailUtil;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public class AlarmDetailActivity extends CommonBarActivity {
    /**
     * Request code for AlarmHandleActivity; onActivityResult ignores any result that does not
     * carry it.
     */
    private static final int REQUEST_HANDLE_ALARM = 100;
    private MaterialCardView card_view;
    /**
     * Only one of the two map views is created, chosen by MapUtil.getMapShowType(); the other
     * stays null for the activity's life.
     */
    private com.amap.api.maps.TextureMapView mMapViewGaode;
    private TextureMapView mMapViewBaidu;
    private AlarmPhotoVideoAdapter mAdapter;
    private TextView tv_alarm_content, tv_alarm_time, tv_clean_time, tv_speed, tv_address, tv_dept, tv_ai_handle, tv_manual_handle;
    private RecyclerView recyclerView, rv_driver;
    private View btn_send_message, btn_alarm_proofread, btn_handle_alarm;

    private AlarmDetailUtil alarmDetailUtil;

    private BaseQuickAdapter<CarDriverInfo, BaseViewHolder> mDriverAdapter;

    /**
     * Null when the alarm type only gets a start marker, and in that case a map click shows a
     * toast instead of opening the track.
     */
    private AlarmInfo alarmStroke;//当前报警需要查询的轨迹信息

    /**
     * Start of the track window computed in refreshUI, five minutes before the alarm time;
     * toHistoricalTrack passes it on.
     */
    private String strokeStartTime;

    /**
     * End of the track window: the alarm end time, or now while the alarm runs, capped at seven
     * days after the window start.
     */
    private String strokeEndTime;

    /**
     * Stays null until the first detail response arrives, so the buttons check it before use.
     */
    private AlarmInfo mAlarmInfo;

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses this instance for another alarm: the previous map drawing is cleared and the id
        // from the new intent is loaded, while the views and adapters built in onCreate are kept.
        super.onNewIntent(intent);
        LogUtils.d(intent);
        if (alarmDetailUtil != null)
            alarmDetailUtil.mapClear();
        initData(intent.getStringExtra("String"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must exist before initViews uses them, and bindListener needs the
        // alarmDetailUtil and mAdapter that initViews creates.
        findViews();
        initViews(savedInstanceState);
        initData(getIntent().getStringExtra("String"));
        bindListener();
    }

    private void initViews(Bundle savedInstanceState) {
        // Starts with no data; refreshUI fills it once the alarm arrives.
        mAdapter = new AlarmPhotoVideoAdapter();
        recyclerView.setAdapter(mAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        // requireNonNull makes a missing spacer drawable fail at once rather than later inside the
        // decoration.
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(mActivity, R.drawable.spacer_medium)));
        rv_driver.addItemDecoration(dividerItemDecoration);
        mDriverAdapter = new BaseQuickAdapter<CarDriverInfo, BaseViewHolder>(R.layout.item_alarm_driver) {
            @Override
            protected void convert(@NonNull BaseViewHolder viewHolder, CarDriverInfo driverInfo) {
                viewHolder.setText(R.id.tv_name, driverInfo.getPersonName())
                        .setText(R.id.tv_phone, driverInfo.getPersonPhone());
            }
        };

        rv_driver.setAdapter(mDriverAdapter);

        if (MapUtil.getMapShowType() == MapUtil.GAO_DE) {
            mMapViewGaode = new com.amap.api.maps.TextureMapView(this);
            // Index 0 places the map first among the card's children, so the card's other children
            // are drawn over it.
            card_view.addView(mMapViewGaode, 0);
            // The cast holds because MaterialCardView is a FrameLayout, so addView gave the map
            // FrameLayout params; only the height is changed, to 270 dp.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mMapViewGaode.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(270);
            mMapViewGaode.setLayoutParams(layoutParams);
            // Only the Gaode view receives the saved state here, and onSaveInstanceState below
            // saves only that view.
            mMapViewGaode.onCreate(savedInstanceState);
        } else {
            mMapViewBaidu = new TextureMapView(this);
            card_view.addView(mMapViewBaidu, 0);
            ViewGroup.LayoutParams layoutParams = mMapViewBaidu.getLayoutParams();
            layoutParams.height = SizeUtils.dp2px(270);
            mMapViewBaidu.setLayoutParams(layoutParams);
        }

        // Receives both views, one of them null, and draws on whichever map exists.
        alarmDetailUtil = new AlarmDetailUtil(mMapViewGaode, mMapViewBaidu, getLifecycle());
    }

    @Override
    protected String getToolBarTitle() {
        return "报警详情";
    }

    private void initData(String string) {
        // An empty or missing id loads nothing and leaves the page as it is.
        if (TextUtils.isEmpty(string)) {
            return;
        }

        NewHttpUtils.INSTANCE.getAlarmDetail(string)
                .flatMap(info -> {
                    //如果驾驶员数据为空,直接使用报警信息
                    if (info.getCarDrivers().isEmpty()) {
                        // Wraps the alarm that is already loaded so that both branches emit an
                        // AlarmInfo to the same observer.
                        return Observable.create(emitter -> {
                            emitter.onNext(info);
                            emitter.onComplete();
                        });
                    } else {
                        //通过报警信息获取驾驶员信息
                        return NewHttpUtils.INSTANCE.getDriverInfoAlarm(info);
                    }
                })
                .to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<AlarmInfo>(this) {
                    @Override
                    public void onNext(AlarmInfo alarmInfo) {
                        // Stored before refreshUI so the buttons and sendSMS work from the same
                        // object the page shows.
                        mAlarmInfo = alarmInfo;
                        refreshUI(mAlarmInfo);
                    }
                });
    }

    /**
     * 刷新页面UI
     *
     * @param alarmInfo 报警信息
     */
    private void refreshUI(AlarmInfo alarmInfo) {
        getToolbar().setTitle(alarmInfo.getCarBrand());
        getToolbar().setSubtitle(alarmInfo.getAlarmName());

        tv_alarm_content.setCompoundDrawablesWithIntrinsicBounds(IconUtil.getAlarmType(alarmInfo.getAlarmType()), 0, 0, 0);
        // Falls back to the alarm name when the alarm has no content text.
        tv_alarm_content.setText(TextUtils.isEmpty(alarmInfo.getContent()) ? alarmInfo.getAlarmName() : alarmInfo.getContent());

        tv_alarm_time.setText(String.format("产生时间：%s", alarmInfo.getAlarmTime()));
        // A running alarm shows 持续中 instead of an end time; the duration comes from timeLength in
        // both cases.
        tv_clean_time.setText(String.format("清除时间：%s(历时%s)", alarmInfo.isContinuing() ? "持续中" : alarmInfo.getEndTime(), alarmInfo.timeLength()));
        // Integer division drops the remainder, so a raw speed of 655 is shown as 65.
        tv_speed.setText(String.format(Locale.CHINA, "报警时速度：%d公里/小时", alarmInfo.getSpeed() / 10));
        tv_address.setText(alarmInfo.getAddress());
        // Only the exact value "YES" shows the end time as the handling time; any other value
        // shows 未处理, and the manual status below follows the same rule.
        tv_ai_handle.setText(alarmInfo.getAiHandleStatus().equals("YES") ? alarmInfo.getEndTime() : "未处理");
        tv_manual_handle.setText(alarmInfo.getPersonHandleStatus().equals("YES") ? alarmInfo.getEndTime() : "未处理");
        tv_dept.setText(alarmInfo.getDept().getValue());
        // Without a driver phone on the alarm the fetched driver list is shown; otherwise a single
        // row is built from the alarm's own driver name and phone.
        if (TextUtils.isEmpty(alarmInfo.getDriverPhone())) {
            mDriverAdapter.setNewInstance(alarmInfo.getCarDrivers());
        } else {
            CarDriverInfo driverInfo = new CarDriverInfo();
            driverInfo.setPersonName(alarmInfo.getDriverName());
            driverInfo.setPersonPhone(alarmInfo.getDriverPhone());
            mDriverAdapter.setNewInstance(Collections.singletonList(driverInfo));
        }
        // Replaces the previous attachments, so reloading through onNewIntent does not append to
        // them.
        mAdapter.setNewData(alarmInfo.getAlarmAffixList());
        //报警类型为1、2、4、5时不绘制轨迹，只需绘制一个起始点
        if (alarmInfo.getAlarmType() == 1 || alarmInfo.getAlarmType() == 2 || alarmInfo.getAlarmType() == 4 || alarmInfo.getAlarmType() == 5) {
            // Only the start point is drawn; clearing alarmStroke makes a later map click report
            // that no alarm info exists.
            alarmDetailUtil.addStartMarker(alarmInfo);
            alarmStroke = null;
        } else {
            // alarmStroke is the same object as mAlarmInfo; its start and end times are set only
            // for the track request below and then put back, and toHistoricalTrack reads
            // strokeStartTime and strokeEndTime.
            alarmStroke = alarmInfo;
            String endTime;
            String alarmStartTime = alarmInfo.getStartTime();
            String alarmEndTime = alarmInfo.getEndTime();

            //如果结束时间为空则结束时间为当前时间
            if (TextUtils.isEmpty(alarmInfo.getEndTime())) {
                // While the alarm is still running, the track ends now.
                endTime = TimeUtils.getNowString();
            } else {
                endTime = alarmStroke.getEndTime();
            }

            // `after` is the end time plus five minutes and serves only to measure the window span
            // and, when the span is too long, to build the capped end.
            Calendar after = Calendar.getInstance();
            after.setTimeInMillis(TimeUtils.string2Millis(endTime));
            after.add(Calendar.MINUTE, 5);

            // The track window starts 5 minutes before the alarm time and ends at the end time.
            Calendar beforeTime = Calendar.getInstance();
            beforeTime.setTimeInMillis(TimeUtils.string2Millis(alarmInfo.getAlarmTime()));
            beforeTime.add(Calendar.MINUTE, -5);

            // The span is truncated to whole days. With the alarm at time T and the end at T + 8
            // days, the span is 8 days 10 minutes, giving 8, so the end is capped. With the end at
            // T + 7 days, the span is 7 days 10 minutes, giving 7, and the end stays.
            long days = TimeUtils.getTimeSpan(after.getTimeInMillis(), beforeTime.getTimeInMillis(), TimeConstants.DAY);
            //如果查询轨迹的时间大于7天，重置时间为7天
            if (days > 7) {
                // The capped end is the window start plus seven days, without the extra five
                // minutes.
                after.setTimeInMillis(beforeTime.getTimeInMillis());
                after.add(Calendar.DAY_OF_MONTH, 7);
                endTime = TimeUtils.millis2String(after.getTimeInMillis());
            }

            // Writes the window onto the shared alarm object because getHistory reads its times
            // from the AlarmInfo it receives.
            alarmStroke.setStartTime(TimeUtils.millis2String(beforeTime.getTimeInMillis()));
            alarmStroke.setEndTime(endTime);
            strokeStartTime = alarmStroke.getStartTime();
            strokeEndTime = endTime;

            // getHistory copies the times into its request parameter before returning, so
            // restoring the original times afterwards leaves the request unchanged and keeps
            // mAlarmInfo's real start and end for sendSMS.
            getHistory(alarmStroke);
            alarmStroke.setStartTime(alarmStartTime);
            alarmStroke.setEndTime(alarmEndTime);
        }
    }

    /**
     * 获取轨迹列表
     */
    private void getHistory(AlarmInfo alarmInfo) {
        GetTrajectoryKeyParam param = new GetTrajectoryKeyParam();
        // Builds the track query from the alarm's start time, end time and soid.
        param.setFrom(alarmInfo.getStartTime());
        param.setTo(alarmInfo.getEndTime());
        param.setSoid(alarmInfo.getSoid());

        NewHttpUtils.INSTANCE.getHistory(param)
                .to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<List<PackInfo>>(this) {
                    @Override
                    public void onNext(List<PackInfo> packInfos) {
                        // With no track points the map falls back to the start marker, drawn from
                        // the alarm whose original times have been restored by then.
                        if (ObjectUtils.isEmpty(packInfos)) {
                            alarmDetailUtil.addStartMarker(alarmInfo);
                            return;
                        }
                        // Draws the returned packets on the map as the track.
                        alarmDetailUtil.startWayPoints(packInfos);
                    }
                });
    }

    private void findViews() {
        card_view = findViewById(R.id.card_view);
        tv_alarm_content = findViewById(R.id.tv_alarm_content);
        tv_alarm_time = findViewById(R.id.tv_alarm_time);
        tv_clean_time = findViewById(R.id.tv_clean_time);
        tv_speed = findViewById(R.id.tv_speed);
        recyclerView = findViewById(R.id.recyclerView);
        tv_address = findViewById(R.id.tv_address);
        tv_dept = findViewById(R.id.tv_dept);
        tv_ai_handle = findViewById(R.id.tv_ai_handle);
        tv_manual_handle = findViewById(R.id.tv_manual_handle);
        rv_driver = findViewById(R.id.rv_driver);
        btn_send_message = findViewById(R.id.btn_send_message);
        btn_alarm_proofread = findViewById(R.id.btn_alarm_proofread);
        btn_handle_alarm = findViewById(R.id.btn_handle_alarm);
    }

    private void bindListener() {
        // A map click opens the full historical track, using the window refreshUI stored.
        alarmDetailUtil.setOnMapClickListener(this::toHistoricalTrack);

        btn_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMS();
            }
        });

        btn_alarm_proofread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, AlarmProofreadActivity.class));
            }
        });

        btn_handle_alarm.setOnClickListener(view -> {
            if (mAlarmInfo == null) {
                DialogHelper.showMessageDialog("未获取到报警详情！");
                return;
            }

            Bundle bundle = new Bundle();
            // These keys match the ones AlarmHandleActivity reads: "String" for the alarm id,
            // "tag" for the alarm time and "Int" for the soid.
            bundle.putString("String", mAlarmInfo.getAlarmGUID());
            bundle.putString("tag", mAlarmInfo.getAlarmTime());
            bundle.putInt("Int", mAlarmInfo.getSoid());

            // The result returns through onActivityResult under REQUEST_HANDLE_ALARM.
            ActivityUtils.startActivityForResult(bundle, mActivity, AlarmHandleActivity.class, REQUEST_HANDLE_ALARM);
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AlarmAffixInfo item = (AlarmAffixInfo) adapter.getItem(position);
            if (item == null) {
                return;
            }

            switch (item.getItemType()) {
                case 0:
                    // Photo previews show every photo attachment of the list, not only the tapped
                    // one.
                    ArrayList<LocalMedia> selectList = new ArrayList<>();
                    int index = 0;
                    for (AlarmAffixInfo info : mAdapter.getData()) {
                        if (info.getFileType() == 0) {
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(info.getFilePath());
                            selectList.add(localMedia);
                            // The preview opens at the tapped photo, found by file path; if two
                            // photos share a path, the later one wins.
                            if (item.getFilePath().equals(info.getFilePath())) {
                                index = selectList.size() - 1;
                            }
                        }
                    }
                    // Delete is a no-op and long-press download returns false, so the preview
                    // handles neither itself.
                    PictureSelector.create(mActivity)
                            .openPreview()
                            .setImageEngine(GlideEngine.createGlideEngine())
                            .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                                @Override
                                public void onPreviewDelete(int i) {

                                }

                                @Override
                                public boolean onLongPressDownload(Context context, LocalMedia localMedia) {
                                    return false;
                                }
                            })
                            .startActivityPreview(index, false, selectList);
                    break;
                case 2:
                    // Videos open full-page in AlarmVideoActivity with the file path as the
                    // "String" extra; item types other than 0 and 2 do nothing on click.
                    Intent intent = new Intent(mActivity, AlarmVideoActivity.class);
                    intent.putExtra("String", item.getFilePath());
                    startActivity(intent);
                    break;
            }
        });
    }

    private void toHistoricalTrack() {
        // Without the "GJCX" permit the click is ignored without any message.
        if (!LoginManager.INSTANCE.checkPermit("GJCX")) {
            return;
        }

        if (alarmStroke == null) {
            ToastUtils.showShort("未获取到报警信息");
            return;
        }

        // A soid of zero or less cannot identify a vehicle for the track page, so the jump stops
        // here.
        if (alarmStroke.getSoid() <= 0) {
            ToastUtils.showShort("车辆SOID不正确！");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("Boolean", true);
        bundle.putInt("Int", 1);
        bundle.putInt("compression", 0);
        // mAlarmInfo and alarmStroke are the same object at this point, so this is the soid
        // checked above.
        bundle.putInt("SOID", mAlarmInfo.getSoid());

        // These are the window times set in refreshUI.
        bundle.putStringArray("String_Array", new String[]{strokeStartTime, strokeEndTime});
        ActivityUtils.startActivity(bundle, CarStrokeActivity.class);
    }

    protected void sendSMS() {
        // Builds a share text from the loaded alarm and hands it to the system share sheet;
        // nothing happens beyond a dialog until the alarm has loaded.
        if (mAlarmInfo == null) {
            DialogHelper.showMessageDialog("未获取到报警详情！");
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Brand, content and address sections are skipped when empty, while the alarm time and
        // clear time lines are always added.
        if (!TextUtils.isEmpty(mAlarmInfo.getCarBrand())) {
            stringBuilder.append("【").append(mAlarmInfo.getCarBrand()).append("】").append(mAlarmInfo.getAlarmName()).append("\n");
        }

        if (!TextUtils.isEmpty(mAlarmInfo.getContent())) {
            stringBuilder.append("【报警内容：").append(mAlarmInfo.getContent()).append("】\n");
        }

        stringBuilder.append("【报警时间：").append(mAlarmInfo.getAlarmTime()).append("】\n");

        // Decides "still running" by an empty end time, unlike refreshUI, which asks isContinuing.
        stringBuilder.append("【清除时间：").append(String.format("%s(历时%s)】", TextUtils.isEmpty(mAlarmInfo.getEndTime()) ? "持续中" : mAlarmInfo.getEndTime(), mAlarmInfo.timeLength())).append("\n");

        if (!TextUtils.isEmpty(mAlarmInfo.getAddress())) {
            stringBuilder.append("【报警位置：").append(mAlarmInfo.getAddress()).append("】\n");
        }

        // The map link is added only when both coordinates are positive. Each is divided by
        // 3,600,000 and printed with six decimals, so 419,040,000 becomes 116.400000.
        if (mAlarmInfo.getStartLongitude() > 0 && mAlarmInfo.getStartLatitude() > 0) {
            stringBuilder.append("https://uri.amap.com/marker?position=")
                    .append(String.format(Locale.CHINA, "%.6f", mAlarmInfo.getStartLongitude() / 3600000D))
                    .append(",")
                    .append(String.format(Locale.CHINA, "%.6f", mAlarmInfo.getStartLatitude() / 3600000D));
        }

        ActivityUtils.startActivity(IntentUtils.getShareTextIntent(stringBuilder.toString()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every GSY player, including those the adapter started while binding rows.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes and pauses the shared video manager together with the activity so that
        // attachment videos stop while the page is hidden.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the Gaode view is created with a saved state, so only it saves one.
        if (mMapViewGaode != null)
            mMapViewGaode.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result from AlarmHandleActivity that carries data.
        if (resultCode != RESULT_OK || requestCode != REQUEST_HANDLE_ALARM || data == null) {
            return;
        }
        String result = data.getStringExtra("String");
        // Shows the text returned under "String" in place of the manual handling status, without
        // reloading the alarm.
        tv_manual_handle.setText(result);
    }

    /**
     * Binds each attachment as a photo row (type 0) or a video row (type 2), with a layout
     * registered for each type.
     */
    private class AlarmPhotoVideoAdapter extends BaseMultiItemQuickAdapter<AlarmAffixInfo, BaseViewHolder> {

        /**
         * One builder serves every video row, and each bind overwrites the settings it sets.
         */
        private GSYVideoOptionBuilder gsyVideoOptionBuilder;

        public AlarmPhotoVideoAdapter() {
            // Starts with no data; refreshUI supplies the attachment list.
            super(null);
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            addItemType(0, R.layout.item_alarm_photo);
            addItemType(2, R.layout.item_alarm_video);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, AlarmAffixInfo item) {
            // Types other than 0 and 2 are left with the inflated layout as it is.
            switch (item.getFileType()) {
                case 0:
                    Glide.with(mActivity)
                            .load(item.getFilePath())
                            .placeholder(R.drawable.loading_back)
                            .into((ImageView) helper.getView(R.id.iv));
                    break;

                case 2:
                    StandardGSYVideoPlayer player = helper.getView(R.id.video_view);
                    player.getBackButton().setVisibility(View.GONE);
                    // The fullscreen button opens the player in a window-level fullscreen view
                    // over this activity.
                    player.getFullscreenButton().setOnClickListener(v -> player.startWindowFullscreen(mActivity, true, true));
                    gsyVideoOptionBuilder.setIsTouchWiget(false)
                            .setUrl(item.getFilePath())
                            .setCacheWithPlay(true)
                            .setRotateViewAuto(false)
                            .setPlayTag(UUID.randomUUID().toString())
                            .setPlayPosition(getItemPosition(item))
                            .build(player);
                    // Playback starts as soon as a video row is bound.
                    player.startPlayLogic();
                    break;
            }
        }
    }
}
