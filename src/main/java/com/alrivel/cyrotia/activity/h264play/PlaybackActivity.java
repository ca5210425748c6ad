/*
 * Lists a channel's recorded video files for one chosen day, plays a selected file as an HTTP-FLV
 * stream with audio from a WebSocket, and requests downloads of sub-ranges of at most ten minutes.
 * onCreate runs findViews, initViews, bindListener and then initData, because each step uses views
 * or fields set by the one before. initData may create a VideoCheckTimer; onPrepared starts it,
 * and deselecting a file, onPause and onDestroy stop it. The session key from a playback URL
 * becomes the player's play tag, which speed changes and the audio stream reuse.
 */
package com.alrivel.cyrotia.activity.h264play;

import android.app.DatePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.RangeSlider;
import com.cyrotia.audio.AudioPlayer;
import com.cyrotia.bean.VideoFile;
import com.cyrotia.enums.UrlTypeEnum;
import com.cyrotia.net.param.BaseParam;
import com.cyrotia.net.param.FileUploadCmdParam;
import com.cyrotia.net.param.GetPlaybackFilesParam;
import com.cyrotia.net.param.GetPlaybackUrlParam;
import com.cyrotia.net.param.PlaybackControlParam;
import com.cyrotia.net.result.BaseResult;
import com.cyrotia.net.result.FileUploadCmdResult;
import com.cyrotia.net.result.GetAudioUrlResult;
import com.cyrotia.net.result.GetPlayUrlResult;
import com.cyrotia.net.result.GetPlaybackFilesResult;
import com.cyrotia.video.PlaybackSampleVideo;
import com.cyrotia.video.manager.CustomManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.SimFlowStatus;
import com.alrivel.cyrotia.entity.VideoDLInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NetHelper;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.callback.VideoHttpResultCallback;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.VideoCheckTimer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class PlaybackActivity extends CommonBarActivity {
    private static final int MENU_ID_RECORD = Menu.FIRST;
    private PlaybackSampleVideo mVideo;
    private CheckBox mVoice;
    private Button btn_time;
    private Button btn_query;
    /**
     * Earlier download records for the intent's "tag", set by the download button's records call;
     * the overlap warning is skipped while this is null or empty.
     */
    List<VideoDLInfo> mVideoDLInfos;
    /**
     * Time-of-day pattern shared by the download dialog's buttons, slider and validation, so those
     * comparisons only see hours, minutes and seconds.
     */
    private final String mPattern = "HH:mm:ss";
    private final String mDateFormat = "yyyy-MM-dd";
    /**
     * Holds the day chosen in the date picker; btn_time shows it, and getVideoFiles reads that
     * text to build the query range.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private PlaybackFileInfoAdapter mAdapter;
    ChipGroup chip_group;
    /**
     * Channel of the current file list, taken from the server's file-list reply rather than from
     * the chip, and sent with playback and download requests.
     */
    private int mChannelID;
    /**
     * Video identifier from the intent's "String" extra, sent with every file, playback and upload
     * request.
     */
    private String mVideoID;
    private RecyclerView recyclerView;
    /**
     * Date text captured when a file query succeeds; the download dialog joins it with HH:mm:ss
     * button text to make absolute times, so changing the date picker later has no effect until
     * the next query.
     */
    String queryTime;
    String carBrand;
    /**
     * First entry of the flow-status reply; null when that reply is empty or fails, and then
     * downloads are not blocked.
     */
    private SimFlowStatus mSimFlowStatus;
    /**
     * Created only when flow status arrives; every use checks it for null.
     */
    private VideoCheckTimer videoCheckTimer;
    /**
     * Download length limit in seconds: 60 * 10 = 600, ten minutes.
     */
    private final int maxSEC = 60 * 10;
    /**
     * Message shown when the flow timer fires; initData replaces it with a softer warning when the
     * playback value is above 10.
     */
    private String simFlowMessage = "流量达到阈值，视频暂停，请稍后再试，若有问题请联系客服";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_playback;
    }

    @Override
    protected String getToolBarTitle() {
        return "视频回放";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews needs the views from findViews, and bindListener needs the
        // adapter created in initViews.
        findViews();
        initViews();
        bindListener();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Asks for the SIM flow ranking of the single id in the "SOID" extra, defaulting to 0. On
        // a non-empty reply it keeps the first status and builds the flow timer; the loading
        // indicator shown here is hidden in onFinish.
        showLoading();
        List<Integer> list = new ArrayList<>();
        list.add(getIntent().getIntExtra("SOID", 0));
        HttpUtils.getSIMNumberRank(this, list, new HttpResultCallback<List<SimFlowStatus>>() {
            @Override
            public void onSuccess(List<SimFlowStatus> simFlowStatuses) {
                if (simFlowStatuses != null && !simFlowStatuses.isEmpty()) {
                    mSimFlowStatus = simFlowStatuses.get(0);
                    // Example: a playback value of 10 keeps the stop message, while 11 picks the
                    // reminder to control flow and reconnect.
                    simFlowMessage = mSimFlowStatus.getVideoplayback() <= 10 ? "流量达到阈值，视频暂停，请稍后再试，若有问题请联系客服" : "请注意控制流量，如需再次预览请重连";
                    // When the timer's callback runs, it shows the chosen message and releases
                    // every video, which ends playback.
                    videoCheckTimer = new VideoCheckTimer(mSimFlowStatus.getVideoplayback(), () -> {
                        DialogHelper.getMessageDialog(simFlowMessage).show();
                        GSYVideoManager.releaseAllVideos();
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

    /**
     * Wires player, date, query and list listeners; the audio stream and the download dialog are
     * built inside these listeners.
     */
    private void bindListener() {
        // Speed changes only reach the server while the player is playing, and they use the play
        // tag that playback stored.
        mVideo.setOnChangePlaySpeedListener(playSpeed -> {
            if (!mVideo.isInPlayingState()) {
                return;
            }
            playControl(mVideo.getPlayTag(), playSpeed);
        });

        // A new position inside the current file asks for a fresh playback URL; passing true keeps
        // the VideoFile already set on the player.
        mVideo.setOnChangePlayTimeListener(videoFile -> playback(videoFile, true));

        mVideo.setVideoAllCallBack(new GSYSampleCallBack() {
            // mAudioPlayer is the last player opened by a socket and lets the fullscreen pause and
            // resume callbacks reach it; mWebSocket is the live socket that stopVoice cancels.
            private AudioPlayer mAudioPlayer;
            private WebSocket mWebSocket;

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                LogUtils.e("onPrepared", url, objects);
                // Each prepared video opens a matching audio stream for its session key, and the
                // flow timer starts counting only once video is ready.
                getAudioUrl(mVideo.getPlayTag());
                if (videoCheckTimer != null) {
                    videoCheckTimer.startTimer();
                }
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                super.onClickStopFullscreen(url, objects);
                // Pausing in fullscreen pauses the audio player as well, so audio stays in step
                // with video.
                if (mAudioPlayer != null) {
                    mAudioPlayer.pause();
                }
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                super.onClickResumeFullscreen(url, objects);
                if (mAudioPlayer != null) {
                    mAudioPlayer.play();
                }
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                // objects[1] is the fullscreen player; its voice state is copied back to the
                // inline checkbox, which passes it to the inline player through its listener.
                PlaybackSampleVideo video = (PlaybackSampleVideo) objects[1];
                mVoice.setChecked(video.isVoice());
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                // objects[0] carries the title shown on the fullscreen player.
                mVideo.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                PlaybackSampleVideo video = (PlaybackSampleVideo) objects[1];
                // The fullscreen checkbox starts from the inline state, and later toggles are
                // mirrored back to mVoice, so both views agree.
                CheckBox voice = video.findViewById(R.id.voice);
                voice.setChecked(mVoice.isChecked());
                voice.setOnCheckedChangeListener((buttonView, isChecked) -> mVoice.setChecked(isChecked));
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // Completion, error and auto-complete all cancel the audio socket so no stream
                // outlives its video.
                super.onAutoComplete(url, objects);
                LogUtils.e("onAutoComplete", url, objects);
                stopVoice();
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                LogUtils.e("onPlayError", url, objects);
                stopVoice();
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                LogUtils.e("onComplete", url, objects);
                stopVoice();
            }

            // Asks for the audio endpoint, then adds the video session key and the request's
            // temporary token and user as query parameters. The param object is read after the
            // call, so whatever NetHelper fills in is reused in the URL.
            private void getAudioUrl(String videoSessionKey) {
                BaseParam param = new BaseParam();
                NetHelper.getAudioUrl(mVideo, param, new VideoHttpResultCallback<GetAudioUrlResult>() {
                    @Override
                    public void onSuccess(GetAudioUrlResult getAudioUrlResult) {
                        LogUtils.d(getAudioUrlResult);
                        Uri.Builder builder = Uri.parse(getAudioUrlResult.getUrl()).buildUpon();
                        builder.appendQueryParameter("videoSessionKey", videoSessionKey)
                                .appendQueryParameter("tempToken", param.getTempToken())
                                .appendQueryParameter("user", param.getUser());
                        String url = builder.build().toString();
                        startVoice(url);
                    }
                });
            }

            private void startVoice(String url) {
                // Cancels any previous socket first, so at most one audio stream is open through
                // this callback.
                stopVoice();
                OkHttpClient okHttpClient =
                        new OkHttpClient.Builder()
                                .build();
                Request request = new Request.Builder().url(url).build();
                // A new client is built for each stream; the listener keeps its own player and
                // heartbeat subscription, so an older socket's callbacks only touch that socket's
                // resources.
                mWebSocket = okHttpClient.newWebSocket(request, new WebSocketListener() {
                    private Disposable mDisposable;
                    private AudioPlayer mPlayer;

                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        super.onOpen(webSocket, response);
                        LogUtils.d("onOpen", webSocket, response);
                        // The player is also published to the outer field, which lets the
                        // fullscreen callbacks and onMessage reach the newest stream's player.
                        mPlayer = new AudioPlayer();
                        mAudioPlayer = mPlayer;
                        mPlayer.play();
                        // Sends a JSON heartbeat with Info set to Heart every 30 seconds while the
                        // socket is open; the subscription is disposed in onClosed or onFailure.
                        mDisposable = Observable.interval(30, TimeUnit.SECONDS).subscribe(aLong -> {
                            Map map = new HashMap<String, Object>();
                            map.put("Info", "Heart");
                            String json = GsonUtils.toJson(map);
                            LogUtils.d("心跳：" + json);
                            webSocket.send(json);
                        });
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        super.onMessage(webSocket, bytes);
                        // Binary frames are written only while voice is checked and the video is
                        // playing; frames outside those states are dropped, not buffered.
                        if (mAudioPlayer != null && mVoice.isChecked() && mVideo.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                            mAudioPlayer.write(bytes.toByteArray());
                        }
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        super.onClosing(webSocket, code, reason);
                        LogUtils.d("onClosing", webSocket, code, reason);
                        if (mPlayer != null) {
                            // Stops audio output as soon as the server starts closing, then
                            // answers with a normal close code 1000 so the handshake can finish.
                            mPlayer.stop();
                        }
                        webSocket.close(1000, null);
                    }

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        super.onClosed(webSocket, code, reason);
                        LogUtils.d("onClosed", code, reason);
                        // Release happens here, after the close completes, together with disposing
                        // the heartbeat so no more sends are tried.
                        if (mPlayer != null) {
                            mPlayer.release();
                        }
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        super.onFailure(webSocket, t, response);
                        LogUtils.d("onFailure", webSocket, response);
                        t.printStackTrace();
                        // Stop and release together, plus heartbeat disposal, because no close
                        // callback follows a failure.
                        if (mPlayer != null) {
                            mPlayer.stop();
                            mPlayer.release();
                        }
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                    }
                });
            }

            // Only cancels the socket; player and heartbeat cleanup is left to that socket's own
            // listener callbacks.
            private void stopVoice() {
                if (mWebSocket != null) {
                    mWebSocket.cancel();
                }
            }
        });

        btn_time.setOnClickListener(new View.OnClickListener() {
            private DatePickerDialog mDialog;

            @Override
            public void onClick(View v) {
                // The dialog is created once and reused, so it reopens on the last picked date,
                // and its range bounds are fixed when first built.
                if (mDialog == null) {
                    mDialog = new DatePickerDialog(mActivity, (view, year, month, dayOfMonth) -> {
                        mCalendar.set(year, month, dayOfMonth);
                        btn_time.setText(DateFormat.format("yyyy-MM-dd", mCalendar));
                    }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                    DatePicker datePicker = mDialog.getDatePicker();
                    datePicker.setMaxDate(System.currentTimeMillis());
                    // Limits the choice to the last 30 days: 1000 * 60 * 60 * 24 * 30 ms, computed
                    // in long to avoid int overflow, counted back from now.
                    datePicker.setMinDate(System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 30);
                }
                mDialog.show();
            }
        });

        btn_query.setOnClickListener(v -> {
            // Chip ids are the channel numbers set in initViews, so chip.getId() is passed
            // straight on as the channel; -1 means no chip is checked.
            final int checkedChipId = chip_group.getCheckedChipId();
            if (checkedChipId != -1) {
                Chip chip = chip_group.findViewById(checkedChipId);
                if (chip != null) {
                    getVideoFiles(chip.getId());
                    return;
                }
            }
            ToastUtils.showShort("请选择通道号");
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the row that is playing again stops playback: it clears the managers, resets
            // the player to a null URL, clears the selection with -1 and stops the flow timer.
            if (position == mAdapter.getCurrentPlayPosition()) {
                CustomManager.clearAllVideo();
                mVideo.setUp(null, false, "");
                mAdapter.playPosition(-1);
                if (videoCheckTimer != null) {
                    videoCheckTimer.stop();
                }
                return;
            }
            VideoFile videoFile = (VideoFile) adapter.getItem(position);
            // The row is marked as playing before the URL request goes out, so the highlight moves
            // even if that request fails.
            mAdapter.playPosition(position);
            playback(videoFile, false);
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_download) {
                // Downloads are blocked only when a flow status exists and reports that loading is
                // not allowed; with no status the dialog still opens.
                if (mSimFlowStatus != null && !mSimFlowStatus.isVideoLoad()) {
                    DialogHelper.getMessageDialog("流量达到阈值，视频不可下载，请稍后再试，若有问题请联系客服").show();
                    return;
                }
                showLoading();
                final String id = getIntent().getStringExtra("tag");
                // Loads earlier download records for the intent's "tag"; the dialog is built in
                // onFinish, so it opens once the call ends and uses whatever mVideoDLInfos holds
                // by then.
                HttpUtils.getVideoDownLoadRecord(this, id, new HttpResultCallback<List<VideoDLInfo>>() {
                    @Override
                    public void onSuccess(List<VideoDLInfo> videoDLInfos) {
                        mVideoDLInfos = videoDLInfos;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                        VideoFile videoFile = (VideoFile) adapter.getItem(position);
                        if (videoFile == null) {
                            ToastUtils.showShort("未获取到视频数据");
                            return;
                        }
                        // TimeUtils.getTimeSpan(a, b, SEC) gives (a - b) in whole seconds, here
                        // the file's length. Example: 10:00:00 to 10:25:00 gives 1500.
                        long spanSec = TimeUtils.getTimeSpan(videoFile.endtime, videoFile.startTime, TimeConstants.SEC);

                        // Initial selection length: the file length capped at 600 s. A 1500 s file
                        // gives 600, and a 45 s file gives 45.
                        float maxValue = spanSec < maxSEC ? spanSec : maxSEC;
                        if (maxValue < 1) {
                            ToastUtils.showShort("所选回放的时间段低于一秒，无法下载");
                            return;
                        }
                        // Builds the download dialog by hand: channel name, car number, query
                        // date, file bounds, a range slider in seconds from file start, and start
                        // and end buttons showing the chosen clock times.
                        View view1 = View.inflate(mActivity, R.layout.dialog_video_download, null);
                        AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
                                .setView(view1)
                                .create();
                        Button bt_start_time = view1.findViewById(R.id.bt_start_time);
                        Button bt_end_time = view1.findViewById(R.id.bt_end_time);
                        TextView tv_time = view1.findViewById(R.id.tv_range_time);
                        TextView tv_channel_name = view1.findViewById(R.id.tv_channel_name);
                        TextView tv_car_number = view1.findViewById(R.id.tv_car_number);
                        TextView tv_time1 = view1.findViewById(R.id.tv_time);
                        TextView tv_start_time = view1.findViewById(R.id.tv_start_time);
                        TextView tv_end_time = view1.findViewById(R.id.tv_end_time);
                        // The channel name comes from the currently checked chip, which may differ
                        // from the channel whose list was queried.
                        final int checkedChipId = chip_group.getCheckedChipId();
                        if (checkedChipId != -1) {
                            Chip chip = chip_group.findViewById(checkedChipId);
                            if (chip != null) {
                                tv_channel_name.setText(chip.getText());
                            }
                        }
                        tv_car_number.setText(carBrand);
                        tv_time1.setText(queryTime);
                        tv_start_time.setText(videoFile.getStartTimeStr(mPattern));
                        tv_end_time.setText(videoFile.getEndTimeStr(mPattern));
                        RangeSlider range_slider = view1.findViewById(R.id.range_slider);
                        // Slider units are seconds after the file start. Example: for 1500 s the
                        // track runs 0..1500, thumbs start at 0 and 600, and they must stay at
                        // least 1 s apart.
                        range_slider.setValueFrom(0);
                        range_slider.setValueTo(spanSec);
                        range_slider.setValues(0f, maxValue);
                        range_slider.setMinSeparationValue(1);
                        bt_start_time.setText(videoFile.getStartTimeStr(mPattern));
                        // End button = file start + maxValue seconds. Example: 10:00:00 + 600 s
                        // shows 10:10:00.
                        bt_end_time.setText(TimeUtils.millis2String(videoFile.startTime + (long) maxValue * 1000, mPattern));
                        // Shows the span between the two button times, limited to 4 units of
                        // precision by getFitTimeSpan.
                        tv_time.setText(TimeUtils.getFitTimeSpan(bt_end_time.getText().toString(), bt_start_time.getText().toString(), TimeUtils.getSafeDateFormat(mPattern), 4));
                        SimpleDateFormat format = TimeUtils.getSafeDateFormat(mPattern);
                        // Seed the last-known thumb positions so the first touch-stop can tell
                        // which thumb moved.
                        cStartValue = 0;
                        cEndtValue = maxValue;
                        // Every thumb change, including ones set by code, rewrites both buttons
                        // from file start plus thumb seconds and refreshes the span text.
                        range_slider.addOnChangeListener((slider, value, fromUser) -> {
                            List<Float> values = slider.getValues();
                            if (values.size() == 2) {
                                float start = values.get(0);
                                float end = values.get(1);
                                bt_start_time.setText(TimeUtils.millis2String(videoFile.startTime + (long) start * 1000, mPattern));
                                bt_end_time.setText(TimeUtils.millis2String(videoFile.startTime + (long) end * 1000, mPattern));
                                tv_time.setText(TimeUtils.getFitTimeSpan(bt_end_time.getText().toString(), bt_start_time.getText().toString(), format, 4));
                            }
                        });
                        range_slider.addOnSliderTouchListener(new RangeSlider.OnSliderTouchListener() {
                            @Override
                            public void onStartTrackingTouch(@NonNull RangeSlider slider) {

                            }

                            @Override
                            public void onStopTrackingTouch(@NonNull RangeSlider slider) {
                                List<Float> values = slider.getValues();
                                if (values.size() == 2) {
                                    Float start = values.get(0);
                                    Float end = values.get(1);
                                    // When the span passes 600 s, the thumb that moved keeps its
                                    // place and the other is pulled along. Example: thumbs at 0
                                    // and 600, end dragged to 900, so end differs from cEndtValue
                                    // and the values become 300 and 900.
                                    if (end - start > maxSEC) {
                                        ToastUtils.showShort("只能下载十分钟以内的视频");
                                        //修正value值
                                        if (end != cEndtValue) {
                                            slider.setValues(end - maxSEC, end);
                                        } else if (start != cStartValue) {
                                            slider.setValues(start, start + maxSEC);
                                        } else {
                                            // Neither thumb differs from the remembered values, so
                                            // the end thumb is kept as the anchor.
                                            slider.setValues(end - maxSEC, end);
                                        }
                                    }
                                    // Remember the corrected positions for the next comparison.
                                    cStartValue = slider.getValues().get(0);
                                    cEndtValue = slider.getValues().get(1);
                                }
                            }
                        });

                        // Both buttons open a clock picker that checks the time and moves the
                        // matching slider thumb.
                        bt_start_time.setOnClickListener(v -> showTimeDialog(bt_start_time, bt_end_time, videoFile, true, range_slider, tv_time));

                        bt_end_time.setOnClickListener(v -> showTimeDialog(bt_start_time, bt_end_time, videoFile, false, range_slider, tv_time));

                        View bt_cancel = view1.findViewById(R.id.bt_cancel);
                        bt_cancel.setOnClickListener(v -> alertDialog.dismiss());
                        View bt_download = view1.findViewById(R.id.bt_download);
                        bt_download.setOnClickListener(v -> {
                            // start = start button - file start and end = file end - end button,
                            // in seconds on the HH:mm:ss clock; a negative value means that end
                            // lies outside the file.
                            long start = TimeUtils.getTimeSpan(bt_start_time.getText().toString(), TimeUtils.millis2String(videoFile.startTime, mPattern), format, TimeConstants.SEC);
                            long end = TimeUtils.getTimeSpan(TimeUtils.millis2String(videoFile.endtime, mPattern), bt_end_time.getText().toString(), format, TimeConstants.SEC);
                            if (start < 0) {
                                ToastUtils.showShort("超出可选时间范围");
                                return;
                            }

                            if (end < 0) {
                                ToastUtils.showShort("超出可选时间范围");
                                return;
                            }
                            // Selection length in seconds; it must be between 1 and 600 inclusive
                            // before anything is sent.
                            long spanTime = TimeUtils.getTimeSpan(bt_end_time.getText().toString(), bt_start_time.getText().toString(), format, TimeConstants.SEC);

                            if (spanTime < 0) {
                                ToastUtils.showShort("结束时间不可小于开始时间");
                                return;
                            }
                            if (spanTime > maxSEC) {
                                ToastUtils.showShort("只能下载十分钟内的视频");
                                return;
                            }
                            if (spanTime < 1) {
                                ToastUtils.showShort("下载时间段不得少于1秒");
                                return;
                            }
                            // Joins the query date with each button's clock time to get absolute
                            // millis. Example: 2024-05-01 and 10:05:00 gives 2024-05-01 10:05:00
                            // in the device's time zone.
                            long start1 = TimeUtils.string2Millis(queryTime + " " + bt_start_time.getText(), "yyyy-MM-dd HH:mm:ss");
                            long end1 = TimeUtils.string2Millis(queryTime + " " + bt_end_time.getText(), "yyyy-MM-dd HH:mm:ss");
                            // If earlier download records exist, the user is warned when either
                            // endpoint lies inside a record's inclusive start..end range, or the
                            // selection contains a record. With no records, the request goes
                            // straight out.
                            if (!ObjectUtils.isEmpty(mVideoDLInfos)) {
                                boolean find = false;
                                // Example: a record from 10:00 to 10:08 and a selection from 10:05
                                // to 10:12 put the start inside the record, so find is set; the
                                // loop checks every record.
                                for (VideoDLInfo videoDLInfo : mVideoDLInfos) {
                                    if (videoDLInfo.getStartMillis() <= start1 && start1 <= videoDLInfo.getEndMillis()) {
                                        find = true;
                                    } else if (videoDLInfo.getStartMillis() <= end1 && end1 <= videoDLInfo.getEndMillis()) {
                                        find = true;
                                    } else if (start1 < videoDLInfo.getStartMillis() && videoDLInfo.getEndMillis() < end1) {
                                        find = true;
                                    }
                                }
                                if (find) {
                                    // Confirming sends the command anyway; the second button opens
                                    // the record list without sending.
                                    DialogHelper.getConfirmDialog("警告", "已有重合时间段的下载记录，请确认是否继续下载", "继续下载", "查看", (dialog, which) -> {
                                        fileUploadCmd(videoFile, start1, end1, alertDialog);
                                    }, (dialog, which) -> {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CarBrand", carBrand);
                                        bundle.putString("tag", getIntent().getStringExtra("tag"));
                                        ActivityUtils.startActivity(bundle, PlaybackRecordActivity.class);
                                    }).setCancelable(true).show();
                                } else {
                                    fileUploadCmd(videoFile, start1, end1, alertDialog);
                                }
                            } else {
                                fileUploadCmd(videoFile, start1, end1, alertDialog);
                            }
                        });
                        alertDialog.show();
                    }
                });
            }
        });
    }

    /**
     * Last settled slider thumb positions in seconds, shared between the dialog set-up and its
     * touch-stop handler, and reset each time a dialog is built.
     */
    float cStartValue;
    float cEndtValue;

    /**
     * Sends the upload command for the chosen range, with the file's alarm flags, storage, video
     * and stream types copied into the request. On success it closes the dialog and opens the
     * record list, passing the returned file GUID under "String".
     */
    final void fileUploadCmd(VideoFile videoFile, long start, long end, AlertDialog alertDialog) {
        FileUploadCmdParam param = new FileUploadCmdParam();
        param.setVideoID(mVideoID);
        param.setChannelID(mChannelID);
        param.setAlarmFlag1(videoFile.alarmFlag1);
        param.setAlarmFlag2(videoFile.alarmFlag2);
        param.setMemType(videoFile.memType);
        param.setVideoType(videoFile.videoType);
        param.setStreamType(videoFile.streamType);
        // The server expects seconds, so millis are divided by 1000, dropping any fraction.
        param.setStartTime(start / 1000);
        param.setEndTime(end / 1000);
        showLoading();
        NetHelper.fileUploadCmd(mActivity, param, new VideoHttpResultCallback<FileUploadCmdResult>() {
            @Override
            public void onSuccess(FileUploadCmdResult fileUploadCmdResult) {
                alertDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("CarBrand", carBrand);
                bundle.putString("tag", getIntent().getStringExtra("tag"));
                bundle.putString("String", fileUploadCmdResult.getFileGUID());
                ActivityUtils.startActivity(bundle, PlaybackRecordActivity.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    /**
     * Opens an hours-minutes-seconds picker for one end of the download range, checks the choice
     * against the file bounds, the other button and the 1..600 s limit, then updates that button,
     * the matching slider thumb and the span text. Invalid picks show a message and change
     * nothing.
     */
    final void showTimeDialog(Button bt_start_time, Button bt_end_time, VideoFile videoFile, boolean isStart, RangeSlider range_slider, TextView tv_time) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(videoFile.startTime);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(videoFile.endtime);
        // Parsing HH:mm:ss alone keeps only the time of day, which is all the picker shows, so it
        // opens on the button's current time.
        long currentTimeMillis = TimeUtils.string2Millis(isStart ? bt_start_time.getText().toString() : bt_end_time.getText().toString(), mPattern);
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTimeInMillis(currentTimeMillis);
        TimePickerView view = new TimePickerBuilder(mActivity, (date, v) -> {
            String pick = TimeUtils.date2String(date, mPattern);
            SimpleDateFormat format = TimeUtils.getSafeDateFormat(mPattern);
            if (isStart) {
                // Start branch: the pick must not be earlier than the file start, and the span up
                // to the end button must be 1..600 s.
                long start = TimeUtils.getTimeSpan(pick, TimeUtils.millis2String(videoFile.startTime, mPattern), format, TimeConstants.SEC);
                if (start < 0) {
                    ToastUtils.showShort("超出可选时间范围");
                    return;
                }
                long end = TimeUtils.getTimeSpan(bt_end_time.getText().toString(), pick, format, TimeConstants.SEC);
                if (end < 0) {
                    ToastUtils.showShort("开始时间不可大于结束时间");
                    return;
                }
                if (end > maxSEC) {
                    ToastUtils.showShort("只能下载十分钟内的视频");
                    return;
                }
                if (end < 1) {
                    ToastUtils.showShort("下载时间段不得少于1秒");
                    return;
                }
                bt_start_time.setText(TimeUtils.date2String(date, mPattern));
                List<Float> values = range_slider.getValues();
                if (values.size() == 2) {
                    Float end1 = values.get(1);
                    // The start thumb is placed span seconds before the end thumb. Example: end
                    // thumb 600, end button 10:10:00 and pick 10:05:00 give span 300, so the start
                    // thumb moves to 300.
                    Float start1 = end1 - end;
                    values.set(0, start1);
                    range_slider.setValues(values);
                }
                tv_time.setText(TimeUtils.getFitTimeSpan(bt_end_time.getText().toString(), bt_start_time.getText().toString(), TimeUtils.getSafeDateFormat(mPattern), 4));
            } else {
                // End branch mirrors the start: the pick must not pass the file end, and the span
                // from the start button must be 1..600 s.
                long start = TimeUtils.getTimeSpan(TimeUtils.millis2String(videoFile.endtime, mPattern), pick, format, TimeConstants.SEC);
                if (start < 0) {
                    ToastUtils.showShort("超出可选时间范围");
                    return;
                }
                long end = TimeUtils.getTimeSpan(pick, bt_start_time.getText().toString(), format, TimeConstants.SEC);
                if (end < 0) {
                    ToastUtils.showShort("结束时间不可小于开始时间");
                    return;
                }
                if (end > maxSEC) {
                    ToastUtils.showShort("只能下载十分钟内的视频");
                    return;
                }
                if (end < 1) {
                    ToastUtils.showShort("下载时间段不得少于1秒");
                    return;
                }
                bt_end_time.setText(TimeUtils.date2String(date, mPattern));
                List<Float> values = range_slider.getValues();
                if (values.size() == 2) {
                    Float start1 = values.get(0);
                    // The end thumb is placed span seconds after the start thumb. Example: start
                    // thumb 0 and a 240 s span give an end thumb of 240.
                    Float end1 = start1 + end;
                    values.set(1, end1);
                    range_slider.setValues(values);
                }
                tv_time.setText(TimeUtils.getFitTimeSpan(bt_end_time.getText().toString(), bt_start_time.getText().toString(), TimeUtils.getSafeDateFormat(mPattern), 4));
            }
        })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setType(new boolean[]{false, false, false, true, true, true})// 只显示时分秒
                .setDate(currentCal)
                .isDialog(true)//是否显示为对话框样式
                .build();
        view.show();
    }

    /**
     * Asks for an HTTP-FLV playback URL for the file on the current video and channel, then
     * restarts the player with it. The returned session key is stored as the play tag, which speed
     * control and the audio stream read later.
     */
    private void playback(VideoFile videoFile, boolean isChangePlayProgress) {
        showLoading();
        GetPlaybackUrlParam param = new GetPlaybackUrlParam(videoFile);
        param.setVideoID(mVideoID);
        param.setChannelID(mChannelID);
        param.setUrlType(UrlTypeEnum.HTTP_FLV.getType());

        NetHelper.getPlaybackUrl(this, param, new VideoHttpResultCallback<GetPlayUrlResult>() {
            @Override
            public void onSuccess(GetPlayUrlResult getPlayUrlResult) {
                // A playing video is cleared first so the new URL does not run alongside it.
                if (mVideo.getCurrentPlayer().isInPlayingState()) {
                    CustomManager.clearAllVideo();
                }
                mVideo.setPlayTag(getPlayUrlResult.getSessionKey());
                // The title carries the channel number, the quality (streamType 1 is shown as high
                // definition, any other value as standard) and the URL type's label.
                String title = String.format(Locale.CHINA, "通道%d %s-%s", mChannelID, videoFile.streamType == 1 ? "高清" : "标清", UrlTypeEnum.type(param.getUrlType()).getStr());
                mVideo.getTitleTextView().setText(title);
                // Time jumps inside a file keep the VideoFile already on the player; only a new
                // list selection replaces it.
                if (!isChangePlayProgress) {
                    mVideo.setVideoFile(videoFile);
                }
                mVideo.setUp(getPlayUrlResult.getUrl(), false, title);
                mVideo.startPlayLogic();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }


    /**
     * 获取视频录像文件
     *
     * @param channelID 通道ID
     */
    private void getVideoFiles(int channelID) {
        // Queries the files for one channel over the whole day on btn_time. On success it records
        // that day as queryTime, takes the channel from the reply and replaces the list; an empty
        // list still replaces the old one, after a message.
        showLoading();
        GetPlaybackFilesParam playbackFilesParam = new GetPlaybackFilesParam();
        playbackFilesParam.setVideoID(mVideoID);
        playbackFilesParam.setChannelID(channelID);
        // Parsed with the library's default yyyy-MM-dd HH:mm:ss pattern and turned into epoch
        // seconds. Example: a day from 00:00:00 to 23:59:59 spans 86399 s.
        long timeStart = TimeUtils.string2Millis(btn_time.getText() + " 00:00:00") / 1000;
        long timeEnd = TimeUtils.string2Millis(btn_time.getText() + " 23:59:59") / 1000;
        playbackFilesParam.setStartTime((int) timeStart);
        playbackFilesParam.setEndTime((int) timeEnd);

        NetHelper.getVideoFiles(this, playbackFilesParam, new VideoHttpResultCallback<GetPlaybackFilesResult>() {
            @Override
            public void onSuccess(GetPlaybackFilesResult getPlaybackFilesResult) {
                queryTime = btn_time.getText().toString();
                if (ObjectUtils.isEmpty(getPlaybackFilesResult.fileList)) {
                    ToastUtils.showShort("没有录像文件");
                }
                mChannelID = getPlaybackFilesResult.channelID;
                mAdapter.setNewData(getPlaybackFilesResult.fileList);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }


    /**
     * 播放控制指令
     *
     * @param speed 回放速度
     */
    private void playControl(String sessionKey, int speed) {
        // Sends a control request with control code 3 and the given speed for the session; the
        // reply body is not used.
        showLoading();
        PlaybackControlParam controlParam = new PlaybackControlParam();
        controlParam.sessionKey = sessionKey;
        controlParam.playControl = 3;
        controlParam.playSpeed = speed;
        NetHelper.playbackControl(this, controlParam, new VideoHttpResultCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }
        });
    }

    /**
     * Reads the car brand, video id and two parallel lists from the intent: channel numbers and
     * their names, matched by index, so the names list must be at least as long as the numbers
     * list.
     */
    private void initViews() {
        carBrand = getIntent().getStringExtra("CarBrand");
        mVideoID = getIntent().getStringExtra("String");
        ArrayList<Integer> ints = getIntent().getIntegerArrayListExtra("Integer_Array");
        ArrayList<String> strings = getIntent().getStringArrayListExtra("String_Array");
        for (int i = 0; i < ints.size(); i++) {
            Integer channel = ints.get(i);
            String string = strings.get(i);
            Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.item_chip_channel, chip_group, false);
            // Only the first chip starts checked, and each chip's id is its channel number, which
            // the query button sends as the channel.
            chip.setChecked(i == 0);
            chip.setText(string);
            chip.setId(channel);
            chip_group.addView(chip);
        }
        // The date button starts on today's date in yyyy-MM-dd.
        btn_time.setText(DateFormat.format(mDateFormat, mCalendar));
        mAdapter = new PlaybackFileInfoAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        mVideo.getTitleTextView().setVisibility(View.VISIBLE);
        mVideo.getBackButton().setVisibility(View.GONE);
        mVideo.setRotateViewAuto(true);
        mVideo.setReleaseWhenLossAudio(false);
        mVideo.setShowFullAnimation(true);
        mVideo.setIsTouchWiget(false);
        mVideo.setIsTouchWigetFull(false);
        mVideo.setNeedLockFull(true);
        // Fullscreen is opened by hand with both the action bar and status bar flags set.
        mVideo.getFullscreenButton().setOnClickListener(v -> mVideo.startWindowFullscreen(PlaybackActivity.this, true, true));

        // The checkbox drives the player's voice flag; it is set to true after the listener is
        // attached, so the player receives the initial state.
        mVoice.setOnCheckedChangeListener((buttonView, isChecked) -> mVideo.setVoice(isChecked));
        mVoice.setChecked(true);

    }

    private void findViews() {
        mVideo = findViewById(R.id.video);
        // The voice checkbox lives inside the player's own layout, so it is looked up on mVideo,
        // not on the activity.
        mVoice = mVideo.findViewById(R.id.voice);
        chip_group = findViewById(R.id.chip_group);
        btn_time = findViewById(R.id.btn_time);
        btn_query = findViewById(R.id.btn_query);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds an always-shown menu item that opens the playback record list.
        MenuItem item = menu.add(Menu.NONE, MENU_ID_RECORD, Menu.NONE, "回放记录");
        item.setIcon(R.drawable.vector_playback_record).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Passes the car brand and the intent's "tag" so the record screen can load the same
        // download records.
        if (item.getItemId() == MENU_ID_RECORD) {
            Bundle bundle = new Bundle();
            bundle.putString("CarBrand", carBrand);
            bundle.putString("tag", getIntent().getStringExtra("tag"));
            ActivityUtils.startActivity(bundle, PlaybackRecordActivity.class);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When the player is in fullscreen, back leaves fullscreen and is consumed; otherwise the
        // activity handles it.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pausing also stops the flow timer; it starts again only from onPrepared.
        super.onPause();
        mVideo.onVideoPause();
        if (videoCheckTimer != null) {
            videoCheckTimer.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideo.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (videoCheckTimer != null) {
            videoCheckTimer.stop();
        }
    }
}
