/*
 * Renders a list of alarms. Each row shows the alarm text, a small AMap or Baidu map from
 * AlarmListUtil (chosen by MapUtil's setting) and a nested grid of photo and video attachments.
 * Tapping the map or its frame opens the track history screen for a window around the alarm. The
 * share button builds a text summary for a share intent, and the handle button opens
 * AlarmHandleActivity for a result. The row position of that last tap is stored so
 * personHandleAlarm can update the row later, and the host must call onDestroy to release every
 * map view and video player created while binding.
 */
package com.alrivel.cyrotia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.TextureMapView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.history.CarStrokeActivity;
import com.alrivel.cyrotia.activity.message.alarm.AlarmHandleActivity;
import com.alrivel.cyrotia.activity.message.alarm.AlarmVideoActivity;
import com.alrivel.cyrotia.entity.newbean.AlarmAffixInfo;
import com.alrivel.cyrotia.entity.newbean.AlarmInfo;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.GlideEngine;
import com.alrivel.cyrotia.util.IconUtil;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.maputil.MapUtil;
import com.alrivel.cyrotia.util.maputil.alarmlist.AlarmListUtil;
import com.alrivel.cyrotia.view.SampleCoverVideo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class AlarmDetailListAdapter extends BaseQuickAdapter<AlarmInfo, BaseViewHolder> {

    /**
     * Request code used when opening AlarmHandleActivity; it is public so the hosting activity can
     * recognise that result.
     */
    public static final int REQUEST_HANDLE_ALARM = 100;

    private final Activity mActivity;
    /**
     * Every AMap view bound by convert is appended here so onDestroy can destroy it. Entries are
     * added on each bind and never removed, so a recycled view can appear more than once.
     */
    private final List<TextureMapView> mMapViews = new ArrayList<>();
    /**
     * Collects Baidu map views in the same way as mMapViews, for the same release in onDestroy.
     */
    private final List<com.baidu.mapapi.map.TextureMapView> mMapViewBaiDus = new ArrayList<>();
    /**
     * Layout position of the row whose handle button was last tapped. personHandleAlarm reads it,
     * so it only means something after such a tap.
     */
    private int mLayoutPosition;
    /**
     * Replaced by a new instance on every bind, so onDestroy only releases the one from the latest
     * bind.
     */
    private AlarmListUtil alarmListUtil;

    public AlarmDetailListAdapter(Activity activity) {
        super(R.layout.item_alarm_detail);
        mActivity = activity;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, AlarmInfo item) {
        // Speed is integer-divided by 10 for display, so a raw value of 605 shows as 60. Each
        // handling label reads as processed only when its status string equals "YES" exactly.
        helper.setImageResource(R.id.iv_icon, IconUtil.getAlarmType(item.getAlarmType()))
                .setText(R.id.tv_alarm_title, item.getAlarmName())
                .setText(R.id.tv_alarm_content, item.getContent())
                .setVisible(R.id.tv_status, item.isContinuing())
                .setText(R.id.tv_alarm_time, String.format("产生时间：%s", item.getStartTime()))
                .setText(R.id.tv_clean_time, String.format("清除时间：%s(历时%s)",
                        TextUtils.isEmpty(item.getEndTime()) ? "持续中" : item.getEndTime(), item.timeLength()))
                .setText(R.id.tv_speed, String.format(Locale.CHINA, "报警时速度：%d公里/小时", item.getSpeed() / 10))
                .setText(R.id.tv_address, item.getAddress())
                .setText(R.id.btn_ai_handle, item.getAiHandleStatus().equals("YES") ? "AI已处理" : "AI未处理")
                .setText(R.id.btn_handle_alarm, item.getPersonHandleStatus().equals("YES") ? "人工已处理" : "人工未处理");

        //报警地图，高德地图/百度地图
        alarmListUtil = new AlarmListUtil();
        // Exactly one map view is shown per row and the other is set gone, so a recycled row does
        // not keep the other provider's map visible.
        if (MapUtil.getMapShowType() == MapUtil.GAO_DE) { //高德地图
            helper.setGone(R.id.map_gaode, false);
            helper.setGone(R.id.map_baidu, true);
            TextureMapView mapView = helper.getView(R.id.map_gaode);
            alarmListUtil.setGaodeMap(mapView, item, () -> toHistoricalTrack(item));
            mMapViews.add(mapView);
        } else { //百度地图
            helper.setGone(R.id.map_gaode, true);
            helper.setGone(R.id.map_baidu, false);
            com.baidu.mapapi.map.TextureMapView mapView = helper.getView(R.id.map_baidu);
            alarmListUtil.setBaiduMap(mapView, item, () -> toHistoricalTrack(item));
            mMapViewBaiDus.add(mapView);
        }

        //报警附件
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // Rows without attachments hide the grid. Otherwise a new three-column
        // AlarmPhotoVideoAdapter is created and set on each bind.
        if (ObjectUtils.isEmpty(item.getAlarmAffixList())) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
            recyclerView.setAdapter(new AlarmPhotoVideoAdapter(mActivity, item.getAlarmAffixList()));
        }

        //人工报警处理
        helper.getView(R.id.btn_handle_alarm).setOnClickListener(v -> {
            // The position is stored, not the item, so personHandleAlarm acts on whatever item
            // sits at this position when the result arrives.
            mLayoutPosition = helper.getLayoutPosition();
            // The alarm GUID, alarm time and SOID are sent under the generic keys "String", "tag"
            // and "Int".
            Bundle bundle = new Bundle();
            bundle.putString("String", item.getAlarmGUID());
            bundle.putString("tag", item.getAlarmTime());
            bundle.putInt("Int", item.getSoid());
            ActivityUtils.startActivityForResult(bundle, mActivity, AlarmHandleActivity.class, REQUEST_HANDLE_ALARM);
        });

        helper.getView(R.id.btn_share).setOnClickListener(v -> sendSMS(item));
        helper.getView(R.id.fl).setOnClickListener(v -> toHistoricalTrack(item));
    }

    //跳转到历史轨迹界面
    private void toHistoricalTrack(AlarmInfo item) {
        // Without the "GJCX" permit, this method returns without showing any message.
        if (!LoginManager.INSTANCE.checkPermit("GJCX")) return;
        // A SOID of zero or less does not open the screen and shows a toast instead.
        if (item.getSoid() <= 0) {
            ToastUtils.showShort("车辆SOID不正确！");
            return;
        }
        String startTime = item.getStartTime();
        Date startTimeDate = TimeUtils.string2Date(startTime);
        // The string is parsed before it is checked for emptiness, but an empty value and an
        // unparseable one both stop here with the same toast.
        if (TextUtils.isEmpty(startTime) || startTimeDate == null) {
            ToastUtils.showShort("报警时间为空！");
            return;
        }
        // The query window is widened by five minutes on each side. For example, an alarm from
        // 10:00:00 to 10:20:00 gives 09:55:00 to 10:25:00.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startTimeDate);
        startCalendar.add(Calendar.MINUTE, -5);

        // The end defaults to the current time when the alarm has no end time or it does not
        // parse, so an ongoing alarm covers its start minus five minutes to now plus five minutes.
        Calendar endCalendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(item.getEndTime())) {
            Date endTimeDate = TimeUtils.string2Date(item.getEndTime());
            if (endTimeDate != null) {
                endCalendar.setTime(endTimeDate);
            }
        }
        endCalendar.add(Calendar.MINUTE, 5);

        // Start and end are formatted with the same pattern and passed in that order under
        // "String_Array".
        String[] times = new String[2];
        times[0] = DateFormat.format("yyyy-MM-dd HH:mm:ss", startCalendar).toString();
        times[1] = DateFormat.format("yyyy-MM-dd HH:mm:ss", endCalendar).toString();

        Bundle bundle = new Bundle();
        // These extras are the same for every alarm; only SOID and the time window depend on the
        // alarm.
        bundle.putBoolean("Boolean", true);
        bundle.putInt("Int", 1);
        bundle.putInt("compression", 0);
        bundle.putInt("SOID", item.getSoid());
        bundle.putStringArray("String_Array", times);
        ActivityUtils.startActivity(bundle, CarStrokeActivity.class);
    }

    private void sendSMS(AlarmInfo message) {
        if (message == null) {
            DialogHelper.showMessageDialog("未获取到报警详情！");
            return;
        }
        // Each line of the summary is wrapped in brackets. The content and address lines are left
        // out when empty, while the start and clear time lines are always included.
        StringBuilder sb = new StringBuilder("【")
                .append(message.getCarBrand()).append("】")
                .append(message.getAlarmName()).append("\n");
        if (!TextUtils.isEmpty(message.getContent())) {
            sb.append("【报警内容：").append(message.getContent()).append("】\n");
        }
        sb.append("【报警时间：").append(message.getStartTime()).append("】\n");
        sb.append("【清除时间：").append(String.format("%s(历时%s)】",
                        TextUtils.isEmpty(message.getEndTime()) ? "持续中" : message.getEndTime(), message.timeLength()))
                .append("\n");

        if (!TextUtils.isEmpty(message.getAddress())) {
            sb.append("【报警位置：").append(message.getAddress()).append("】\n");
        }
        // The link is added only when both coordinates are positive. Each stored integer is
        // divided by 3600000.0 and printed with six decimals, so 418000000 becomes 116.111111,
        // with longitude first.
        if (message.getStartLongitude() > 0 && message.getStartLatitude() > 0) {
            sb.append("https://uri.amap.com/marker?position=")
                    .append(String.format(Locale.CHINA, "%.6f", message.getStartLongitude() / 3600000.0))
                    .append(",")
                    .append(String.format(Locale.CHINA, "%.6f", message.getStartLatitude() / 3600000.0));
        }
        // Hands the finished summary to a plain-text share intent.
        ActivityUtils.startActivity(IntentUtils.getShareTextIntent(sb.toString()));
    }

    /**
     * Marks the item at the stored position as manually handled and refreshes that row, then
     * removes it when delete is true. The list must not have shifted since the tap, because the
     * stored position is used as it is.
     */
    public void personHandleAlarm(boolean delete) {
        getData().get(mLayoutPosition).setPersonHandleStatus("YES");
        notifyItemChanged(mLayoutPosition);
        if (delete) {
            remove(mLayoutPosition);
        }
    }

    /**
     * Must be called from the host's teardown. It destroys every collected map view, the latest
     * AlarmListUtil and all GSY video players.
     */
    public void onDestroy() {
        for (TextureMapView mapView : mMapViews) {
            mapView.onDestroy();
        }
        for (com.baidu.mapapi.map.TextureMapView mapView : mMapViewBaiDus) {
            mapView.onDestroy();
        }
        if (alarmListUtil != null) {
            alarmListUtil.onDestroy();
        }
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Attachment grid for one alarm, using the photo layout for item type 0 and the video layout
     * for item type 2. Tapping a cell opens the photo previewer or AlarmVideoActivity.
     */
    private static class AlarmPhotoVideoAdapter extends BaseMultiItemQuickAdapter<AlarmAffixInfo, BaseViewHolder> {

        /**
         * One builder is shared by all video cells and is reconfigured on each bind before build.
         */
        private GSYVideoOptionBuilder gsyVideoOptionBuilder;
        private final Activity mActivity;

        public AlarmPhotoVideoAdapter(Activity activity, @Nullable List<AlarmAffixInfo> data) {
            super(data);
            mActivity = activity;
            gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
            addItemType(0, R.layout.item_alarm_photo);
            addItemType(2, R.layout.item_alarm_video);

            // Clicks are dispatched on getItemType, while convert switches on getFileType; any
            // other type does nothing on tap.
            setOnItemClickListener((adapter, view, position) -> {
                AlarmAffixInfo alarmAffixInfo = (AlarmAffixInfo) adapter.getItem(position);
                if (alarmAffixInfo == null) {
                    return;
                }
                switch (alarmAffixInfo.getItemType()) {
                    case 0: //图片
                        // The preview is built from photos only, and position1 becomes the tapped
                        // photo's index in that filtered list. For example, attachments [photo A,
                        // video V, photo B] with a tap on B give medias [A, B] and index 1; with
                        // duplicate paths, the last match wins.
                        ArrayList<LocalMedia> medias = new ArrayList<>();
                        int position1 = 0;
                        for (Object data1 : adapter.getData()) {
                            AlarmAffixInfo affixInfo = (AlarmAffixInfo) data1;
                            if (affixInfo.getFileType() == 0) {
                                LocalMedia media = new LocalMedia();
                                media.setPath(affixInfo.getFilePath());
                                medias.add(media);
                                if (alarmAffixInfo.getFilePath().equals(affixInfo.getFilePath())) {
                                    position1 = medias.size() - 1;
                                }
                            }
                        }
                        PictureSelector.create(mActivity)
                                .openPreview()
                                .setImageEngine(GlideEngine.createGlideEngine())
                                .setExternalPreviewEventListener(new OnExternalPreviewEventListener() {
                                    @Override
                                    public void onPreviewDelete(int position) {
                                    }

                                    @Override
                                    public boolean onLongPressDownload(Context context,
                                                                       LocalMedia media) {
                                        return false;
                                    }
                                }).startActivityPreview(position1, false, medias);
                        break;
                    case 2: //视频
                        Intent intent = new Intent(mActivity, AlarmVideoActivity.class);
                        // The video path is passed under the "String" extra.
                        intent.putExtra("String", alarmAffixInfo.getFilePath());
                        ActivityUtils.startActivity(intent);
                        break;
                }
            });
        }

        @Override
        protected void convert(@NotNull BaseViewHolder helper, AlarmAffixInfo item) {
            int fileType = item.getFileType();
            switch (fileType) {
                case 0: //图片
                    ImageView imageView = helper.getView(R.id.iv);
                    Glide.with(imageView).load(item.getFilePath()).placeholder(R.drawable.loading_back).into(imageView);
                    break;
                case 2: //视频
                    SampleCoverVideo videoView = helper.getView(R.id.video_view);
                    // Back and fullscreen buttons are hidden, and the same cover icon is used for
                    // both cover arguments.
                    videoView.getBackButton().setVisibility(View.GONE);
                    videoView.getFullscreenButton().setVisibility(View.GONE);
                    videoView.loadCoverImageBy(R.drawable.ic_alarm_video, R.drawable.ic_alarm_video);

                    gsyVideoOptionBuilder
                            .setNeedShowWifiTip(false)
                            .setIsTouchWiget(false)
                            .setUrl(item.getFilePath())
                            .setCacheWithPlay(true)
                            .setRotateViewAuto(false)
                            .setPlayTag(UUID.randomUUID().toString())
                            .setPlayPosition(helper.getLayoutPosition())
                            .build(videoView);
                    break;
            }
        }
    }
}
