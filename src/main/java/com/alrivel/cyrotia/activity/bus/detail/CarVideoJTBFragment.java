/*
 * Shows live video for one vehicle, where each channel chip in the ChipGroup controls one stream
 * in the MultiVideoAdapter list. lazyLoad fetches the video server and then the SIM flow status,
 * which arms a VideoCheckTimer. Checking a chip requests a live URL through getPlayUrl and adds a
 * PlayInfo; unchecking it removes that PlayInfo. Chips are built by onVideoChannelLoadedEvent,
 * first from initViews with an empty list and later from the sticky event. mVideoServer and
 * videoCheckTimer are shared by the chip listeners and buttons, so playback needs a successful
 * server lookup with the device online; leaving the page for ten seconds unchecks every chip.
 */
package com.alrivel.cyrotia.activity.bus.detail;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.cyrotia.bean.PlayInfo;
import com.cyrotia.enums.UrlTypeEnum;
import com.cyrotia.net.param.GetLiveUrlParam;
import com.cyrotia.net.result.GetPlayUrlResult;
import com.cyrotia.video.manager.CustomManager;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.h264play.PlaybackActivity;
import com.alrivel.cyrotia.adapter.MultiVideoAdapter;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.SimFlowStatus;
import com.alrivel.cyrotia.entity.VideoServer;
import com.alrivel.cyrotia.entity.newbean.EquipTerminal;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.NewVideoInfo;
import com.alrivel.cyrotia.event.VideoChannelLoadedEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NetHelper;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.callback.VideoHttpResultCallback;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.LoginInfoUtils;
import com.alrivel.cyrotia.util.VideoCheckTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarVideoJTBFragment extends CommonFragment {

    /**
     * Read from the "Object" argument; supplies the soid for both lookups and the brand, terminal
     * sign and soid handed to playback.
     */
    private NewCarInfo mCarInfo;

    /**
     * Read from the "tag" argument; its channel count sizes the default chips, and its video id is
     * shown and passed to playback.
     */
    private NewVideoInfo mVideoInfo;
    // 视频服务器信息
    private VideoServer mVideoServer;

    private TextView tv_device_id;
    private TextView tv_is_online;
    private Spinner spinner_stream_type;
    private ChipGroup chip_group;
    private RecyclerView recyclerView;
    private Button btn_playback;
    private Button btn_play_all;
    private Button btn_cancel_all;

    /**
     * Created lazily on the first onPause and reused afterwards, so every pause restarts the same
     * countdown.
     */
    private CountDownTimer mCountDownTimer;

    private MultiVideoAdapter mAdapter;
    /**
     * Holds the channel list from the latest non-empty VideoChannelLoadedEvent.
     */
    private List<EquipTerminal> mVideoChannelList;
    /**
     * Starts as the threshold text and is replaced once SIM status arrives; the VideoCheckTimer
     * callback shows whichever text is current.
     */
    private String simFlowMessage = "流量达到阈值，视频暂停，请稍后再试，若有问题请联系客服";

    /**
     * The keys "Object" and "tag" must match the ones initViews reads back.
     */
    public static Fragment getInstance(NewCarInfo carId, NewVideoInfo videoInfo) {
        Fragment fragment = new CarVideoJTBFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Object", carId);
        bundle.putParcelable("tag", videoInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String setTitle() {
        return "视频";
    }

    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_car_video_jtb;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Stays null until a non-empty SIM status list arrives, so every use checks for null first.
     */
    private VideoCheckTimer videoCheckTimer;

    @Override
    protected void lazyLoad() {
        // 显示加载框，获取视频服务器，再获取SIM流量状态
        showLoading();
        // The SIM request is made from this callback's onFinish, so it runs after the server
        // request ends. hideLoading is called only in the SIM callback, so one loading indicator
        // covers both requests.
        HttpUtils.getVideoServer(this, LoginInfoUtils.get(), mCarInfo.getSoid(), new HttpResultCallback<VideoServer>() {
            @Override
            public void onSuccess(VideoServer videoServer) {
                // A null server opens a retry dialog whose positive action runs lazyLoad again.
                if (videoServer == null) {
                    DialogHelper.showMessageDialog("获取视频服务器失败，是否重试？", (dialog, which) -> lazyLoad());
                } else {
                    mVideoServer = videoServer;
                    // Hands the server's video host to NetHelper, which getPlayUrl later uses to
                    // request live URLs.
                    NetHelper.setHost(videoServer.getVideoHost());
                    tv_is_online.setText(videoServer.isOnline() ? "在线" : "离线");
                }
            }

            @Override
            public void onFinish() {
                List<Integer> soids = new ArrayList<>();
                soids.add(mCarInfo.getSoid());
                HttpUtils.getSIMNumberRank(getActivity(), soids, new HttpResultCallback<List<SimFlowStatus>>() {
                    @Override
                    public void onSuccess(List<SimFlowStatus> simFlowStatuses) {
                        if (simFlowStatuses != null && !simFlowStatuses.isEmpty()) {
                            SimFlowStatus simFlowStatus = simFlowStatuses.get(0);
                            // A value of 10 or less picks the pause text and 11 or more picks the
                            // reminder; the same value also goes to the VideoCheckTimer.
                            simFlowMessage = simFlowStatus.getVideoVehicleMon() <= 10 ? "流量达到阈值，视频暂停，请稍后再试，若有问题请联系客服" : "请注意控制流量，如需再次预览请重连";
                            // When the timer fires it stops itself, shows the message and unchecks
                            // every checked chip, so each chip's listener removes its stream.
                            videoCheckTimer = new VideoCheckTimer(simFlowStatus.getVideoVehicleMon(), () -> {
                                videoCheckTimer.stop();
                                DialogHelper.getMessageDialog(simFlowMessage).show();
                                for (int i = 0; i < chip_group.getChildCount(); i++) {
                                    Chip chip = (Chip) chip_group.getChildAt(i);
                                    if (chip.isChecked()) chip.setChecked(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }
                });
            }
        });
    }

    @Override
    protected void bindListener() {
        // Each chip switched on here fires its own listener, so three unchecked chips lead to
        // three separate getPlayUrl requests.
        btn_play_all.setOnClickListener(v -> {
            if (mVideoServer == null || !mVideoServer.isOnline()) {
                ToastUtils.showShort("设备不在线！");
                return;
            }
            int count = chip_group.getChildCount();
            if (count <= 0) {
                ToastUtils.showShort("没有可用的视频通道");
                return;
            }
            for (int i = 0; i < count; i++) {
                Chip chip = (Chip) chip_group.getChildAt(i);
                if (!chip.isChecked()) {
                    chip.setChecked(true);
                }
            }
        });

        // Unchecking goes through each chip's listener, which removes its PlayInfo and stops the
        // timer once the list is empty.
        btn_cancel_all.setOnClickListener(v -> {
            for (int i = 0; i < chip_group.getChildCount(); i++) {
                Chip chip = (Chip) chip_group.getChildAt(i);
                if (chip.isChecked()) {
                    chip.setChecked(false);
                }
            }
        });

        // Live streams are stopped by unchecking before playback opens. Every chip's id and name
        // are sent, checked or not, in two parallel lists whose matching indexes describe the same
        // chip.
        btn_playback.setOnClickListener(v -> {
            if (mVideoServer == null || !mVideoServer.isOnline()) {
                ToastUtils.showShort("设备不在线！");
                return;
            }
            ArrayList<Integer> channelIds = new ArrayList<>();
            ArrayList<String> channelNames = new ArrayList<>();
            for (int i = 0; i < chip_group.getChildCount(); i++) {
                Chip chip = (Chip) chip_group.getChildAt(i);
                if (chip.isChecked()) {
                    chip.setChecked(false);
                }
                channelIds.add(chip.getId());
                channelNames.add(chip.getText().toString());
            }
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("Integer_Array", channelIds);
            bundle.putStringArrayList("String_Array", channelNames);
            bundle.putString("String", mVideoInfo.getVideoId());
            bundle.putString("CarBrand", mCarInfo.getCarBrand());
            bundle.putString("tag", mCarInfo.getTerminalSign());
            bundle.putInt("SOID", mCarInfo.getSoid());
            ActivityUtils.startActivity(bundle, PlaybackActivity.class);
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // getInstance always sets the arguments, so a null Bundle is not handled here.
        mCarInfo = getArguments().getParcelable("Object");
        mVideoInfo = getArguments().getParcelable("tag");
        // With no video info the method returns before the chips, spinner and adapter are set up,
        // which leaves mAdapter null.
        if (ObjectUtils.isEmpty(mVideoInfo)) {
            DialogHelper.getMessageDialog("没有视频信息！").show();
            return;
        }
        // 显示通道选项，适用于未加载到终端通道的情况
        onVideoChannelLoadedEvent(new VideoChannelLoadedEvent(new ArrayList<>()));
        tv_device_id.setText(mVideoInfo.getVideoId());
        // 视频码流类型
        String[] types = new String[]{"标清", "高清"};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, types);
        spinner_stream_type.setAdapter(arrayAdapter);

        // 使用适配器
        mAdapter = new MultiVideoAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.layout_jtb_live_empty);
        // 添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        recyclerView.addItemDecoration(divider);
        // 添加分割线
        DividerItemDecoration divider0 = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        divider0.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        recyclerView.addItemDecoration(divider0);
    }

    @Override
    protected void findViews(View view) {
        tv_device_id = view.findViewById(R.id.tv_device_id);
        tv_is_online = view.findViewById(R.id.tv_is_online);
        spinner_stream_type = view.findViewById(R.id.spinner_stream_type);
        chip_group = view.findViewById(R.id.chip_group);
        recyclerView = view.findViewById(R.id.recyclerView);
        btn_playback = view.findViewById(R.id.btn_playback);
        btn_play_all = view.findViewById(R.id.btn_play_all);
        btn_cancel_all = view.findViewById(R.id.btn_cancel_all);
    }

    /**
     * Being sticky, an event posted before registration is still delivered. The handler runs on
     * the main thread because it rebuilds views, and it drops all old chips before adding new
     * ones.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVideoChannelLoadedEvent(VideoChannelLoadedEvent event) {
        chip_group.clearCheck();
        chip_group.removeAllViews();
        if (ObjectUtils.isEmpty(event.getChannels())) {
            // For example, three channels in mVideoInfo give chips with ids 1, 2 and 3, labelled
            // 通道1 to 通道3.
            for (int i = 0; i < mVideoInfo.getChannel().size(); i++) {
                addChip(i + 1, String.format(Locale.CHINA, "通道%d", i + 1));
            }
        } else {
            mVideoChannelList = event.getChannels();
            for (int i = 0; i < mVideoChannelList.size(); i++) {
                EquipTerminal terminal = mVideoChannelList.get(i);
                // A terminal numbered "5" gives id 5, while a null number at index 0 gives id 1. A
                // number that is not numeric makes parseInt throw NumberFormatException.
                addChip(terminal.getNumber() == null ? i + 1 : Integer.parseInt(terminal.getNumber()), terminal.getDisplayName());
            }
        }
        // If nothing was added, four default chips with ids 1 to 4 are created.
        if (chip_group.getChildCount() == 0) {
            for (int i = 1; i <= 4; i++) {
                addChip(i, String.format(Locale.CHINA, "通道%d", i));
            }
        }
    }

    /**
     * The chip's view id is both the channel ID sent to the server and the key used to find its
     * PlayInfo when the chip is unchecked.
     */
    private void addChip(int id, String channelName) {
        // An empty name becomes 通道 followed by the id, for example 通道3 for id 3.
        if (TextUtils.isEmpty(channelName)) {
            channelName = String.format(Locale.CHINA, "通道%d", id);
        }
        Chip chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.item_chip_channel, chip_group, false);
        chip.setText(channelName);
        chip.setId(id);
        chip_group.addView(chip);
        chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // On uncheck only the first PlayInfo with a matching channel ID is removed. The timer
            // stops once no streams remain.
            if (!isChecked) {
                List<PlayInfo> data = mAdapter.getData();
                for (PlayInfo playInfo : data) {
                    if (playInfo.getChannelID() == chip.getId()) {
                        mAdapter.removeVideo(playInfo);
                        break;
                    }
                }
                if (mAdapter.getData().isEmpty() && videoCheckTimer != null) videoCheckTimer.stop();
                return;
            }
            // Setting the chip back to unchecked runs the uncheck branch, which finds no PlayInfo
            // to remove.
            if (mVideoServer == null || !mVideoServer.isOnline()) {
                chip.setChecked(false);
                ToastUtils.showShort("设备不在线！");
                return;
            }
            // The timer is started on every new check, while one is already running.
            if (videoCheckTimer != null) videoCheckTimer.startTimer();
            getPlayUrl(mVideoServer.getVideoID(), chip);
        });
    }

    private void getPlayUrl(String videoId, Chip chip) {
        showLoading();
        GetLiveUrlParam param = new GetLiveUrlParam();
        param.setChannelID(chip.getId());
        param.setVideoID(videoId);
        param.setUrlType(UrlTypeEnum.HTTP_FLV.getType());
        param.setStreamType(spinner_stream_type.getSelectedItemPosition() == 1 ? 0 : 1);
        param.setVideoType(0);
        NetHelper.getLiveUrl(this, param, new VideoHttpResultCallback<GetPlayUrlResult>() {
            @Override
            public void onSuccess(GetPlayUrlResult result) {
                // A response that arrives after the chip was unchecked, or after a rebuild removed
                // it from the group, is discarded so no orphan stream is added.
                if (!chip.isChecked() || chip.getParent() != chip_group) return;
                // Building the PlayInfo from param keeps its channel ID equal to the chip id,
                // which the removal loop matches on.
                PlayInfo playInfo = new PlayInfo(param);
                playInfo.setUrl(result.getUrl());
                playInfo.setSessionKey(result.getSessionKey());
                mAdapter.addData(playInfo);
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                // Unchecking on failure lets the chip be tapped again; the uncheck branch finds no
                // stream to remove.
                chip.setChecked(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mCountDownTimer == null) {
            // Counts down 10 000 ms and ignores its 1000 ms ticks. If the fragment is not resumed
            // within ten seconds, every checked chip is unchecked and its stream removed.
            mCountDownTimer = new CountDownTimer(10 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    for (int i = 0; i < chip_group.getChildCount(); i++) {
                        Chip chip = (Chip) chip_group.getChildAt(i);
                        if (chip.isChecked()) {
                            chip.setChecked(false);
                        }
                    }
                }
            };
        }
        mCountDownTimer.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning within the ten seconds cancels the countdown, so the streams keep playing.
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears all players through CustomManager and stops both timers so neither callback fires
        // after the views are gone.
        CustomManager.clearAllVideo();
        if (videoCheckTimer != null) videoCheckTimer.stop();
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }
}
