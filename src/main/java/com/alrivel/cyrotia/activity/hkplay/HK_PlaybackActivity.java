/*
 * Lets the user pick a camera channel and a day, queries that camera's recorded segments, and
 * plays a chosen segment into a SurfaceView through the Hikvision SDKs. A query click runs
 * queryPlaybackInfo on a worker thread, which fills deviceInfo and mRecordInfo and calls
 * queryRecord; queryRecord then posts a result code to MyHandler, which fills the segment list on
 * the UI thread. Clicking a segment or releasing the seek bar sets the times in the shared
 * mParamsObj and calls startPlay. startPlay builds mPlaybackUrl on another worker thread and hands
 * mParamsObj to PlayBackControl. Worker threads never touch views directly; every UI change goes
 * through sendMessageCase or sendToastMessage into the handler.
 */
package com.alrivel.cyrotia.activity.hkplay;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.demo.sdk6x.v3.playback.PlayBackCallBack;
import com.demo.sdk6x.v3.playback.PlayBackControl;
import com.demo.sdk6x.v3.playback.PlayBackParams;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.hik.mcrsdk.rtsp.NCGPlaybackInfo;
import com.hik.mcrsdk.rtsp.PlaybackInfo;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.vmsnetsdk.ABS_TIME;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.RecordInfo;
import com.hikvision.vmsnetsdk.RecordSegment;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.hikvision.vmsnetsdk.netLayer.mag.MAGServer;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.newbean.NewVideoInfo;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 海康视频回放
 */
public class HK_PlaybackActivity extends CommonBarActivity implements PlayBackCallBack {
    private static final String TAG = HK_PlaybackActivity.class.getSimpleName();
    private SurfaceView surfaceView;
    private SeekBar seekBar;
    private TextView tv_start_time, tv_end_time;
    /**
     * Camera list from TempData; each chip's view id is its index here, so the checked chip id
     * selects the camera directly.
     */
    private List<CameraInfoEx> mCameraInfoExes;
    private RecyclerView recyclerView;
    private TextView tv_time, tv_query;
    private ChipGroup chip_group;
    private ProgressBar progressBar;
    private MyAdapter mAdapter;
    private NewVideoInfo mVideoIDJson = null;
    /**
     * Camera picked by the query click; read later from worker threads by queryPlaybackInfo,
     * queryRecord and startPlay.
     */
    private CameraInfoEx cameraInfoEx;

    private VMSNetSDK mVmsNetSDK;
    /**
     * One params object reused for every playback: queryPlaybackInfo sets its login fields,
     * setParamsObjTime its times and startPlay its url before startPlayBack.
     */
    private PlayBackParams mParamsObj;
    /**
     * Written only by the handler, from the pause and continue result codes.
     */
    private boolean mIsPause;
    private PlayBackControl mControl;

    //serInfo地址
    private String serAddr;
    //SessionId
    private String sessionid;
    //设备Id
    private String mDeviceID;
    //录像计划时间表
    private List<Integer> mPlaybackMediums;
    //RecordInfo
    private RecordInfo mRecordInfo;
    //录像片断
    private RecordSegment mRecordSegment;

    /**
     * Taken from TempData in initViews; supplies the session id, MAG server, token flag and
     * platform flag used to build query addresses and playback URLs.
     */
    private ServInfo mServInfo;

    /**
     * Filled on the query worker thread; its login name and password go into mParamsObj and are
     * also appended to every playback URL.
     */
    private DeviceInfo deviceInfo;

    /**
     * Record position of the latest query attempt; after a successful query it is the position
     * that returned records, and the cascaded URL reuses it.
     */
    private Integer mPlaybackMedium;
    /**
     * 回放URL
     */
    private String mPlaybackUrl;

    /**
     * Start and end of the queried day, rebuilt on each query; queryRecord also formats them as
     * strings for the cascaded query.
     */
    private Calendar mStartCalendar;
    private Calendar mEndCalendar;
    /**
     * Day chosen in the date picker, kept at 00:00:00.000 by initViews, so only the date part
     * changes.
     */
    private Calendar mPlaybackTime;
    /**
     * 级联海康NCG
     */
    private String ncg_beginTime, ncg_endTime;

    /**
     * Created in initViews on the main thread, so it is bound to the main looper and its
     * handleMessage runs on the UI thread.
     */
    private MyHandler mMessageHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hk_playback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be found before initViews uses them, and initViews creates
        // mAdapter, which bindListener needs.
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Runs off the UI thread because the SDK calls block; it reports nothing back by itself, since
     * queryRecord posts success or failure to the handler.
     */
    public void queryPlaybackInfo() {
        new Thread(() -> {
            mDeviceID = cameraInfoEx.getDeviceId();
            Log.i(TAG, "mDeviceID is :" + mDeviceID);
            deviceInfo = new DeviceInfo();
            // The lookup result is kept only for the credentials it returns; a failed call or
            // blank login fields are replaced before mParamsObj is filled.
            boolean ret = mVmsNetSDK.getDeviceInfo(serAddr, sessionid, mDeviceID, deviceInfo);
            if (!ret || TextUtils.isEmpty(deviceInfo.getLoginName()) || TextUtils.isEmpty(deviceInfo.getLoginPsw())) {
                deviceInfo.setLoginName("admin");
                deviceInfo.setLoginPsw("12345");
            }
            mParamsObj.name = deviceInfo.getLoginName();
            mParamsObj.passwrod = deviceInfo.getLoginPsw();
            Log.i(TAG, "ret is :" + ret +
                    "----------------" + deviceInfo.getDeviceName() +
                    "--------deviceLoginName is " + mParamsObj.name +
                    "-----deviceID is " + mDeviceID);
            // 时间段
            mStartCalendar = Calendar.getInstance();
            mEndCalendar = Calendar.getInstance();
            // 设置开始时间为00:00:00
            mStartCalendar.setTimeInMillis(mPlaybackTime.getTimeInMillis());
            Log.d(TAG, "queryPlaybackTimes,startTimeCalendar:" + DateFormat.format("yyyy-MM-dd HH:mm:ss", mStartCalendar));

            // 设置结束时间在开始时间的 23:59:59 后
            mEndCalendar.setTimeInMillis(mStartCalendar.getTimeInMillis() + (24 * 60 * 60 - 1) * 1000);
            Log.d(TAG, "queryPlaybackTimes,endTimeCalendar:" + DateFormat.format("yyyy-MM-dd HH:mm:ss", mEndCalendar));

            // The window covers one local day from the picked midnight: the end is start plus
            // (86400 - 1) * 1000 = 86,399,000 ms, so 00:00:00 becomes 23:59:59 of the same day.
            ABS_TIME startABS_TIME = new ABS_TIME(mStartCalendar);
            ABS_TIME endABS_TIME = new ABS_TIME(mEndCalendar);
            mRecordInfo = new RecordInfo();
            if (mVmsNetSDK == null) {
                Log.e(TAG, "mVmsNetSDK is null");
                return;
            }
            // On failure queryRecord has already posted GET_RECORDFILE_FAILED, so returning here
            // is enough to clear the loading spinner.
            if (!queryRecord(startABS_TIME, endABS_TIME, mRecordInfo)) {
                Log.e(TAG, "queryPlaybackTimes queryRecordByMedium fail");
                return;
            }

            if (mRecordInfo != null) {
                Log.i(TAG, "录像片段的列表: " + mRecordInfo.recSegmentList.toString());
                Log.i(TAG, "录像片段的个数: " + mRecordInfo.segmentCount);
                Log.i(TAG, "录像的播放地址: " + mRecordInfo.segmentListPlayUrl);

                Log.i(TAG, "返回的数据是否接收完: " + mRecordInfo.isRecvAll);// true 为接收数据完了
            }
        }).start();
    }

    /**
     * Tries each of the camera's record positions in order and stops at the first query the SDK
     * accepts. It posts GET_RECORDFILE_SUCCESS or GET_RECORDFILE_FAILED to the handler and returns
     * the same outcome. Segments are written into the recordInfo that is passed in.
     */
    private boolean queryRecord(ABS_TIME startTime, ABS_TIME endTime, RecordInfo recordInfo) {
        if (startTime == null || endTime == null) {
            Log.e(TAG, "queryPlaybackTimes play time is null");
            return false;
        }
        if (recordInfo == null) {
            Log.e(TAG, "queryPlaybackTimes recordInfo == null");
            return false;
        }
        String servHeadAddr = null;
        // Any exception while reading the MAG request head falls back to serAddr; both paths go
        // through the same http prefix check below.
        try {
            servHeadAddr = mServInfo.getMagServer().getMagHttpRequestAddrHead(true);
        } catch (Exception e) {
            e.printStackTrace();
            servHeadAddr = serAddr;
        }

        if (servHeadAddr != null && !servHeadAddr.startsWith("http")) {
            servHeadAddr = "http://" + servHeadAddr;
        }
        Log.e(TAG, "servHeadAddr == " + servHeadAddr);
        if (cameraInfoEx == null) {
            return false;
        }
        // 获取监控点的录像计划
        List<Integer> recordPos = cameraInfoEx.getRecordPos();
        // A null plan shows a toast and fails without posting the failure code. An empty list
        // skips the loop and falls through to the failure path below.
        if (recordPos == null) {
            Log.e(TAG, "queryPlaybackTimes queryCameraRecord null == recordPos");
            sendToastMessage("该监控点没有配置录像计划");
            return false;
        }

        Log.e(TAG, "recordPos.size() == " + recordPos.size());
        mPlaybackMediums = recordPos;
        // The loop's first success wins, so the order of getRecordPos decides which position is
        // played; mPlaybackMedium keeps that position for URL building.
        for (int i = 0; i != recordPos.size(); i++) {
            mPlaybackMedium = recordPos.get(i);
            // Cleared before each attempt so segments from a failed position do not mix with those
            // of the next one.
            recordInfo.recSegmentList.clear();
            boolean ret;
            int cascadeFlag = cameraInfoEx.getCascadeFlag();
            // Flag 0 queries with ABS_TIME values and a fixed type list. Any other flag uses the
            // cascaded query, which takes the same day as strings from getPlaybackTime and a fixed
            // type code.
            if (cascadeFlag == 0) {
                ret = mVmsNetSDK.queryCameraRecord(servHeadAddr, sessionid, cameraInfoEx.getId(), "1,2,4,16", String.valueOf(mPlaybackMedium), startTime, endTime, recordInfo);
            } else {
                String begin = getPlaybackTime(mStartCalendar);
                String end = getPlaybackTime(mEndCalendar);
                Log.d(TAG, "mPlaybackMedium:" + mPlaybackMedium);
                ret = mVmsNetSDK.queryNcgCameraRecord(servHeadAddr, sessionid, cameraInfoEx.getId(), 23, mPlaybackMedium, begin, end, recordInfo);
            }

            if (ret) {
                Log.d(TAG, "queryPlaybackTimes queryCameraRecord success, mPlaybackMediums:" + mPlaybackMediums);
                // Only for flag 1 with at least one segment: the first segment's start and the
                // last segment's end become the range used by setNcgPlaybackUrl.
                if (recordInfo.recSegmentList != null && !recordInfo.recSegmentList.isEmpty() && cascadeFlag == 1) {
                    ncg_beginTime = recordInfo.recSegmentList.get(0).getNcg_startTime();
                    ncg_endTime = recordInfo.recSegmentList.get(recordInfo.recSegmentList.size() - 1).getNcg_endTime();
                }
                sendMessageCase(MyHandler.GET_RECORDFILE_SUCCESS);
                return true;
            }
        }
        // Reached only when no position succeeded; the error code logged is that of the last
        // attempt.
        int errorCode = mVmsNetSDK.getLastErrorCode();
        if (errorCode == 160) {
            Log.e(TAG, "查询录像失败，没有录像文件");
        } else if (errorCode == 162) {
            Log.e(TAG, "查询录像失败，sessionid异常");
        } else {
            Log.e(TAG, "查询录像失败，错误码：" + mVmsNetSDK.getLastErrorCode());
        }

        Log.e(TAG, "queryPlaybackTimes queryCameraRecord fail, errorCode:" + mVmsNetSDK.getLastErrorCode());
        sendMessageCase(MyHandler.GET_RECORDFILE_FAILED);
        return false;
    }

    /**
     * Builds mPlaybackUrl for cameras that are not cascaded; it returns early, leaving
     * mPlaybackUrl as it was, when the url or either time is missing.
     */
    private void setPlaybackUrl(String url, Calendar startTimeCalendar, Calendar endTimeCalendar) {
        if (url == null || url.equals("") || startTimeCalendar == null || endTimeCalendar == null) {
            return;
        }

        String mToken = null;
        // A token is asked for only when the server requires token checks; a null token is simply
        // not set on PlaybackInfo.
        if (mServInfo != null && mServInfo.isTokenVerify()) {
            mToken = mVmsNetSDK.getPlayToken(mServInfo.getSessionID());
            Log.i(TAG, "mToken obtained: " + (mToken != null));
        }
        if (TextUtils.isEmpty(deviceInfo.getLoginPsw()) || TextUtils.isEmpty(deviceInfo.getLoginName())) {
            deviceInfo.setLoginName("admin");
            deviceInfo.setLoginPsw("12345");
        }
        // Both bounds use the compact format from getPlaybackTime, e.g. "...0305T080709Z".
        String begin = getPlaybackTime(startTimeCalendar);
        String end = getPlaybackTime(endTimeCalendar);
        if (mServInfo != null) {
            // New platforms get a URL generated by RtspClient around the segment URL, with the MAG
            // stream address, version, token and time range; older ones use the segment URL
            // unchanged.
            if (mServInfo.isNewPlatform()) {
                PlaybackInfo playbackInfo = new PlaybackInfo();
                MAGServer mag = mServInfo.getMagServer();
                if (mag != null && mag.getMagStreamSerAddr() != null) {
                    playbackInfo.setMagIp(mag.getMagStreamSerAddr());
                    playbackInfo.setMagPort(mag.getMagStreamSerPort());

                    Log.d(TAG, "setPlaybackUrl magIP:" + mag.getMagStreamSerAddr());
                    Log.d(TAG, "setPlaybackUrl magPort:" + mag.getMagStreamSerPort());
                }
                int MAGVersion = VMSNetSDK.getInstance().isNewMagVersion();
                Log.d(TAG, "setPlaybackUrl MAGVersion:" + MAGVersion);
                playbackInfo.setMagVersion(MAGVersion);
                playbackInfo.setPlaybackUrl(url);
                if (mToken != null) {
                    playbackInfo.setToken(mToken);
                }
                playbackInfo.setBegin(begin);
                playbackInfo.setEnd(end);

                Log.d(TAG, "setPlaybackUrl url:" + url);
                Log.d(TAG, "setPlaybackUrl token set: " + (mToken != null));
                mPlaybackUrl = RtspClient.getInstance().generatePlaybackUrl(playbackInfo);
                Log.e(TAG, "setPlaybackUrl() RtspClient.getInstance().generatePlaybackUrl(playbackInfo):" + mPlaybackUrl);
            } else {
                mPlaybackUrl = url;
            }
        }
        // The part after "|" carries epoch milliseconds and device login fields that the URL
        // itself lacks; the log line below removes the password segment before printing.
        mPlaybackUrl += "|&startTime=" + startTimeCalendar.getTimeInMillis() + "&endTime=" + endTimeCalendar.getTimeInMillis() + "&deviceName=" + deviceInfo.getLoginName() + "&devicePassword=" + deviceInfo.getLoginPsw();
        // 日志中不输出设备密码
        Log.e(TAG, "setPlaybackUrl() PlaybackUrl:" + mPlaybackUrl.replace("&devicePassword=" + deviceInfo.getLoginPsw(), ""));
    }

    /**
     * Builds mPlaybackUrl for cascaded cameras from the segment range that queryRecord saved, the
     * record position and the MAG address; the calendars are used only for the suffix after "|".
     */
    private void setNcgPlaybackUrl(String deviceID, Calendar startTimeCalendar, Calendar endTimeCalendar) {
        if (deviceID == null || deviceID.equals("") || startTimeCalendar == null || endTimeCalendar == null) {
            return;
        }

        String mToken = null;
        if (mServInfo != null && mServInfo.isTokenVerify()) {
            mToken = VMSNetSDK.getInstance().getPlayToken(mServInfo.getSessionID());
            if (mToken == null || mToken.equalsIgnoreCase("")) {
                Log.e(TAG, "setNcgPlaybackUrl() getPlayToken failed! and ErrorCode: " + VMSNetSDK.getInstance().getLastErrorCode());
            }
        }
        // Reset first, so when no MAG stream address is known the URL ends up empty, not stale
        // from an earlier playback.
        mPlaybackUrl = "";

        if (deviceInfo == null || deviceInfo.equals("") || TextUtils.isEmpty(deviceInfo.getLoginPsw()) || TextUtils.isEmpty(deviceInfo.getLoginName())) {
            deviceInfo.setLoginName("admin");
            deviceInfo.setLoginPsw("12345");
        }

        if (mServInfo != null) {
            MAGServer mag = mServInfo.getMagServer();
            if (mag != null && mag.getMagStreamSerAddr() != null) {
                String mag_addr = mag.getMagStreamSerAddr();
                int mag_port = mag.getMagStreamSerPort();
                Log.d(TAG, "setNcgPlaybackUrl magIP:" + mag.getMagStreamSerAddr());
                Log.d(TAG, "setNcgPlaybackUrl magPort:" + mag.getMagStreamSerPort());

                NCGPlaybackInfo ncgPlaybackInfo = new NCGPlaybackInfo();
                // The stream range comes from ncg_beginTime and ncg_endTime, set only when a
                // cascaded query returned segments, not from the segment the user clicked.
                ncgPlaybackInfo.setBegin(ncg_beginTime);
                ncgPlaybackInfo.setCameraIndexCode(deviceID);
                ncgPlaybackInfo.setEnd(ncg_endTime);
                ncgPlaybackInfo.setFileName("record.mp4");
                ncgPlaybackInfo.setMagIp(mag_addr);
                ncgPlaybackInfo.setMagPort(mag_port);
                ncgPlaybackInfo.setRecordPos(mPlaybackMedium);
                ncgPlaybackInfo.setRecordType(23);
                ncgPlaybackInfo.setToken(mToken);
                mPlaybackUrl = RtspClient.getInstance().generateNCGPlaybackUrl(ncgPlaybackInfo);
                // Appends the server's app net id, then the same "|" suffix of epoch times and
                // login fields as the direct path.
                mPlaybackUrl += "&cnid=" + mServInfo.getAppNetId();
                mPlaybackUrl += "|&startTime=" + startTimeCalendar.getTimeInMillis() + "&endTime=" + endTimeCalendar.getTimeInMillis() + "&deviceName=" + deviceInfo.getLoginName() + "&devicePassword=" + deviceInfo.getLoginPsw();

                // 日志中不输出设备密码
                Log.d(TAG, "setNcgPlaybackUrl mPlaybackUrl:" + mPlaybackUrl.replace("&devicePassword=" + deviceInfo.getLoginPsw(), ""));
            }
        }
    }

    /**
     * Formats a calendar as year, zero-padded month, day, "T", hour, minute, second and "Z" in the
     * calendar's own time zone. Calendar.MONTH is zero-based, so it adds 1: month index 2, day 5,
     * 08:07:09 gives the year followed by "0305T080709Z".
     */
    private String getPlaybackTime(Calendar playbackTime) {
        int year = playbackTime.get(Calendar.YEAR);
        int month = playbackTime.get(Calendar.MONTH) + 1;
        int day = playbackTime.get(Calendar.DAY_OF_MONTH);
        int hour = playbackTime.get(Calendar.HOUR_OF_DAY);
        int minute = playbackTime.get(Calendar.MINUTE);
        int second = playbackTime.get(Calendar.SECOND);
        String monthStr = formatDate(month);
        String dayStr = formatDate(day);
        String hourStr = formatDate(hour);
        String minuteStr = formatDate(minute);
        String secondStr = formatDate(second);
        String timeStr;
        StringBuffer buffer = new StringBuffer();
        buffer.append(year).append(monthStr).append(dayStr).append("T").append(hourStr).append(minuteStr).append(secondStr).append("Z");
        timeStr = buffer.toString();
        Log.i(TAG, "getPlaybackTime() time::" + timeStr);
        return timeStr;
    }

    /**
     * Pads values below 10 to two digits: 7 gives "07" and 12 stays "12".
     */
    private String formatDate(int date) {
        String dateStr = date + "";
        if (date < 10) {
            dateStr = "0" + date;
        }
        return dateStr;
    }

    /**
     * Copies both bounds into the RTSP SDK's ABS_TIME type and stores them in mParamsObj; the two
     * ABS_TIME classes come from different packages and are not the same type.
     */
    protected void setParamsObjTime(ABS_TIME startTime, ABS_TIME endTime) {
        if (startTime == null || endTime == null) {
            Log.e(TAG, "setParamsObjTime():: startTime is " + startTime + "endTime is " + endTime);
        }
        com.hik.mcrsdk.rtsp.ABS_TIME playbackEndTime = new com.hik.mcrsdk.rtsp.ABS_TIME();
        com.hik.mcrsdk.rtsp.ABS_TIME playbackStartTime = new com.hik.mcrsdk.rtsp.ABS_TIME();
        // The +1 shows that the query ABS_TIME month is treated as zero-based, as in Calendar,
        // while the RTSP one takes 1 to 12.
        playbackEndTime.setYear(endTime.dwYear);
        playbackEndTime.setMonth(endTime.dwMonth + 1);
        playbackEndTime.setDay(endTime.dwDay);
        playbackEndTime.setHour(endTime.dwHour);
        playbackEndTime.setMinute(endTime.dwMinute);
        playbackEndTime.setSecond(endTime.dwSecond);

        playbackStartTime.setYear(startTime.dwYear);
        playbackStartTime.setMonth(startTime.dwMonth + 1);
        playbackStartTime.setDay(startTime.dwDay);
        playbackStartTime.setHour(startTime.dwHour);
        playbackStartTime.setMinute(startTime.dwMinute);
        playbackStartTime.setSecond(startTime.dwSecond);

        // Skipped quietly before initViews creates mParamsObj.
        if (mParamsObj != null) {
            mParamsObj.endTime = playbackEndTime;
            mParamsObj.startTime = playbackStartTime;
        }
    }

    /**
     * Wires up the seek bar, date picker, query button and segment list; every playback start goes
     * through startPlay.
     */
    private void bindListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Shared between the callbacks: onProgressChanged writes it and onStopTrackingTouch
            // plays from it.
            Calendar startTime;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.d(TAG, "onProgressChanged: " + progress);
                if (mRecordSegment == null || mRecordSegment.getStartTime() == null) return;
                startTime = Calendar.getInstance();
                // Calendar.set keeps the current milliseconds, and the month is passed as stored,
                // in line with the zero-based month seen in setParamsObjTime.
                startTime.set(mRecordSegment.getStartTime().dwYear, mRecordSegment.getStartTime().dwMonth, mRecordSegment.getStartTime().dwDay, mRecordSegment.getStartTime().dwHour, mRecordSegment.getStartTime().dwMinute, mRecordSegment.getStartTime().dwSecond);
                // Progress is seconds from the segment start: with a start of 10:00:00, progress
                // 600 shows 10:10.
                startTime.setTimeInMillis(startTime.getTimeInMillis() + progress * 1000L);
                tv_start_time.setText(DateFormat.format("HH:mm", startTime));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.d(TAG, "onStartTrackingTouch: " + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d(TAG, "onStopTrackingTouch: " + seekBar.getProgress());
                // Without a selected segment no playback is started; onProgressChanged also needs
                // its start time.
                if (mRecordSegment == null || mRecordSegment.getEndTime() == null) return;
                // Called again so startTime matches the final thumb position even if no change
                // event came after the last move.
                onProgressChanged(seekBar, seekBar.getProgress(), false);
                if (startTime == null) return;

                //从拖动到的时间播放到当前分段结束
                Calendar endTime = Calendar.getInstance();
                endTime.set(mRecordSegment.getEndTime().dwYear, mRecordSegment.getEndTime().dwMonth, mRecordSegment.getEndTime().dwDay, mRecordSegment.getEndTime().dwHour, mRecordSegment.getEndTime().dwMinute, mRecordSegment.getEndTime().dwSecond);
                // Plays from the dragged position to the end of the current segment; the params
                // end time and the URL end time both come from the segment end.
                setParamsObjTime(new ABS_TIME(startTime), mRecordSegment.getEndTime());
                startPlay(startTime, endTime);
            }
        });
        tv_time.setOnClickListener(v -> {
            // The callback changes only the date fields, so mPlaybackTime keeps the midnight time
            // set in initViews.
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, (view, year, month, dayOfMonth) -> {
                mPlaybackTime.set(year, month, dayOfMonth);
                tv_time.setText(DateFormat.format("yyyy-MM-dd", mPlaybackTime));
            }, mPlaybackTime.get(Calendar.YEAR), mPlaybackTime.get(Calendar.MONTH), mPlaybackTime.get(Calendar.DAY_OF_MONTH));
            DatePicker datePicker = datePickerDialog.getDatePicker();
            // Limits the picker to the last 30 days up to now.
            datePicker.setMaxDate(System.currentTimeMillis());
            datePicker.setMinDate(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
            datePickerDialog.show();
        });
        tv_query.setOnClickListener(v -> {
            // Chip ids are the camera list indices set in initViews, so the checked id is used as
            // an index; NO_ID (-1) means no chip is checked.
            int checkedChipId = chip_group.getCheckedChipId();
            if (checkedChipId == View.NO_ID) {
                ToastUtils.showShort("请选择通道号");
                return;
            }
            cameraInfoEx = mCameraInfoExes.get(checkedChipId);
            progressBar.setVisibility(View.VISIBLE);
            queryPlaybackInfo();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicking the segment that is already checked does nothing, so playback is not
            // restarted.
            if (mAdapter.getCheckedPosition() == position) return;
            mAdapter.setCheckedPosition(position);
            mRecordSegment = mAdapter.getItem(position);
            Log.d(TAG, "onSimpleItemClick: " + mRecordSegment.getStartTime().toString());
            Log.d(TAG, "onSimpleItemClick: " + mRecordSegment.getEndTime().toString());
            Log.d(TAG, "onSimpleItemClick: " + mRecordSegment.getPlayUrl());

            Calendar startTime = Calendar.getInstance();
            startTime.set(mRecordSegment.getStartTime().dwYear, mRecordSegment.getStartTime().dwMonth, mRecordSegment.getStartTime().dwDay, mRecordSegment.getStartTime().dwHour, mRecordSegment.getStartTime().dwMinute, mRecordSegment.getStartTime().dwSecond);
            Calendar endTime = Calendar.getInstance();
            endTime.set(mRecordSegment.getEndTime().dwYear, mRecordSegment.getEndTime().dwMonth, mRecordSegment.getEndTime().dwDay, mRecordSegment.getEndTime().dwHour, mRecordSegment.getEndTime().dwMinute, mRecordSegment.getEndTime().dwSecond);
            tv_start_time.setText(DateFormat.format("HH:mm", startTime));
            tv_end_time.setText(DateFormat.format("HH:mm", endTime));
            seekBar.setProgress(0);
            // Max is the segment length in whole seconds: 10:00:00 to 10:30:00 gives 1800, which
            // matches the per-second progress used in onProgressChanged.
            int max = (int) (endTime.getTimeInMillis() / 1000 - startTime.getTimeInMillis() / 1000);
            seekBar.setMax(max);

            // The times must be in mParamsObj before startPlay, which only adds the url on its
            // worker thread.
            setParamsObjTime(mRecordSegment.getStartTime(), mRecordSegment.getEndTime());
            startPlay(startTime, endTime);
        });
    }


    /**
     * Shows the spinner through the handler, then builds the URL and starts playback on a new
     * thread. A cascade flag of 0 selects the direct URL builder; anything else selects the
     * cascaded one.
     */
    private void startPlay(Calendar startTime, Calendar endTime) {
        sendMessageCase(MyHandler.SHOW_LOADING);
        new Thread() {
            @Override
            public void run() {
                super.run();
                //防止异常崩溃
                if (mControl == null) return;
                //判断是否级联,获取url
                if (cameraInfoEx.getCascadeFlag() == 0) {
                    // The direct path plays the list-wide play URL returned by the query, limited
                    // by the calendars passed in.
                    setPlaybackUrl(mRecordInfo.segmentListPlayUrl, startTime, endTime);
                    Log.d(TAG, "非级联播放: " + " ,startTime: " + DateFormat.format("HH:mm:ss", startTime) + " ,endTime: " + DateFormat.format("HH:mm:ss", endTime));
                } else {
                    setNcgPlaybackUrl(cameraInfoEx.getId(), startTime, endTime);
                    Log.d(TAG, "级联播放: " + cameraInfoEx.getId() + " ,startTime: " + DateFormat.format("HH:mm:ss", startTime) + " ,endTime: " + DateFormat.format("HH:mm:ss", endTime));
                }
                // This completes mParamsObj; name, password and times were set earlier.
                mParamsObj.url = mPlaybackUrl;
                //播放判断
                if (2 == mControl.getPlayBackState()) {
                    // Playback state 2 is stopped first, so a new segment replaces the one
                    // playing.
                    mControl.stopPlayBack();
                }
                // Starts only from state 0 or 3; in any other state the request is dropped and
                // nothing is posted, so the spinner stays visible.
                if (0 != mControl.getPlayBackState() && 3 != mControl.getPlayBackState()) {
                    return;
                }
                mControl.startPlayBack(mParamsObj);
            }
        }.start();
    }


    /**
     * Stops on a background thread; called both on back press and in onDestroy, so it can run
     * twice for one exit.
     */
    private void stopPlay() {
        if (mControl != null) {
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    mControl.stopPlayBack();
                }
            }.start();
        }
    }

    /**
     * Stops playback as the activity leaves through the back button, before onDestroy runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.stopPlay();
    }

    /**
     * Asks for the stop before the base class tears down, though the stop itself runs on a
     * separate thread.
     */
    @Override
    protected void onDestroy() {
        this.stopPlay();
        super.onDestroy();
    }

    /**
     * Reads camera, server and address data from TempData and creates the handler, SDK control and
     * params that the other methods share.
     */
    private void initViews() {
        mVideoIDJson = TempData.getInstance().getVideoIDJson();
        mCameraInfoExes = TempData.getInstance().getCameraInfoList();
        // One checkable chip per camera, labelled from 1 while its id stays the zero-based index.
        for (int i = 0; i < mCameraInfoExes.size(); i++) {
            Chip chip = new Chip(mActivity);
            chip.setText("通道" + (i + 1));
            chip.setId(i);//此id与监控点列表的下标对应
            chip.setCheckable(true);
            chip_group.addView(chip);
        }
        // Resets to today at midnight so the queried day starts at 00:00:00.000.
        mPlaybackTime = Calendar.getInstance();
        mPlaybackTime.set(Calendar.HOUR_OF_DAY, 0);
        mPlaybackTime.set(Calendar.MINUTE, 0);
        mPlaybackTime.set(Calendar.SECOND, 0);
        mPlaybackTime.set(Calendar.MILLISECOND, 0);
        tv_time.setText(DateFormat.format("yyyy-MM-dd", mPlaybackTime));

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setHasFixedSize(true);
        mAdapter = new MyAdapter();
        recyclerView.setAdapter(mAdapter);

        //初始化Handler
        mMessageHandler = new MyHandler();

        // The control reports its results through onMessageCallback, which forwards each code to
        // the handler.
        mVmsNetSDK = VMSNetSDK.getInstance();
        mControl = new PlayBackControl();
        // 设置回调
        mControl.setPlayBackCallBack(this);
        mParamsObj = new PlayBackParams();
        mParamsObj.surfaceView = surfaceView;

        // sessionid is read once here; queries and URLs reuse it for the life of the screen.
        mServInfo = TempData.getInstance().getServInfo();
        serAddr = TempData.getInstance().getServiceAddress();
        sessionid = mServInfo.getSessionID();
    }

    private void findViews() {
        surfaceView = findViewById(R.id.surfaceView);
        progressBar = findViewById(R.id.progressBar);
        tv_start_time = findViewById(R.id.tv_start_time);
        seekBar = findViewById(R.id.seekBar);
        tv_end_time = findViewById(R.id.tv_end_time);
        chip_group = findViewById(R.id.chip_group);
        tv_time = findViewById(R.id.tv_time);
        tv_query = findViewById(R.id.tv_query);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected String getToolBarTitle() {
        return "视频回放";
    }


    /**
     * List of one day's segments with a single checked row, shown in the platform's checked list
     * item layout; checkedPosition -1 means none is checked.
     */
    class MyAdapter extends BaseQuickAdapter<RecordSegment, BaseViewHolder> {
        private int checkedPosition = -1;
        private RecordSegment checkedItem;

        public MyAdapter() {
            // Each row's text1 view is a CheckedTextView, which convert and setCheckedPosition
            // rely on.
            super(android.R.layout.simple_list_item_checked);
        }

        /**
         * New data always clears the selection, so a new query starts with no row checked.
         */
        @Override
        public void setNewData(List<RecordSegment> data) {
            checkedPosition = -1;
            checkedItem = null;
            super.setNewData(data);
        }

        public int getCheckedPosition() {
            return checkedPosition;
        }

        /**
         * Unchecks the old row's visible view directly, since only the new position is rebound;
         * getViewByPosition returns null when that row is off screen, and convert then draws it
         * from checkedPosition.
         */
        public void setCheckedPosition(int checkedPosition) {
            if (this.checkedPosition != -1) {
                try {
                    CheckedTextView checkedTextView = (CheckedTextView) getViewByPosition(this.checkedPosition, android.R.id.text1);
                    if (checkedTextView != null) {
                        checkedTextView.setChecked(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stored before notifyItemChanged so convert, run for the rebind, sees the new
            // position.
            this.checkedPosition = checkedPosition;
            this.checkedItem = getItem(checkedPosition);
            this.notifyItemChanged(checkedPosition);
        }

        public RecordSegment getCheckedItem() {
            return checkedItem;
        }

        /**
         * Shows start and end as full date-times built the same way as in the click handler; the
         * check state follows checkedPosition on every rebind.
         */
        @Override
        protected void convert(BaseViewHolder helper, RecordSegment item) {
            Calendar startTime = Calendar.getInstance();
            startTime.set(item.getStartTime().dwYear, item.getStartTime().dwMonth, item.getStartTime().dwDay, item.getStartTime().dwHour, item.getStartTime().dwMinute, item.getStartTime().dwSecond);
            Calendar endTime = Calendar.getInstance();
            endTime.set(item.getEndTime().dwYear, item.getEndTime().dwMonth, item.getEndTime().dwDay, item.getEndTime().dwHour, item.getEndTime().dwMinute, item.getEndTime().dwSecond);
            helper.setText(android.R.id.text1, DateFormat.format("yyyy-MM-dd HH:mm:ss", startTime) + " - " + DateFormat.format("yyyy-MM-dd HH:mm:ss", endTime));
            CheckedTextView checkedTextView = helper.getView(android.R.id.text1);
            checkedTextView.setChecked(helper.getAdapterPosition() == checkedPosition);

        }
    }

    /*********************  播放回调 *************************/
    @Override
    public void onMessageCallback(int code) {
        // SDK result codes share the arg1 space with this class's own codes, and both end up in
        // MyHandler.
        sendMessageCase(code);
    }

    /**
     * Safe to call from any thread; the message is dropped if the handler does not exist yet.
     */
    private void sendMessageCase(int code) {
        if (mMessageHandler != null) {
            Message msg = Message.obtain();
            msg.arg1 = code;
            mMessageHandler.sendMessage(msg);
        }
    }

    /**
     * The text goes in obj; the handler shows it and hides the spinner.
     */
    private void sendToastMessage(String message) {
        Message msg = Message.obtain();
        msg.arg1 = MyHandler.SHOW_MESSAGE;
        msg.obj = message;
        if (mMessageHandler != null) {
            mMessageHandler.sendMessage(msg);
        }
    }

    /**
     * Codes 1000 to 1018 match the playback and record-query results; 19, 258 and 12345 are
     * separate values that also arrive in arg1.
     */
    class MyHandler extends Handler {
        //启动取流库失败
        private static final int SUCCESS_ERROR = 1000;
        //启动取流库成功
        private static final int SUCCESS = 1001;
        //暂停错误
        public static final int SUCCESS_PAUSE_ERROR = 1002;
        //暂停成功
        public static final int SUCCESS_PAUSE = 1003;
        //继续错误
        public static final int SUCCESS_CONTINUE_ERROR = 1004;
        //继续成功
        public static final int SUCCESS_CONTINUE = 1005;
        //启动播放库失败
        public static final int SUCCESS_STOP_ERROR = 1006;
        //结束加载
        public static final int SUCCESS_STOP_SUCCESS = 1007;
        //不是播放状态不能抓拍
        public static final int SHOOTING_FAILED = 1010;
        //不是播放状态不能暂停
        public static final int NOT_PAUSE_STATUS = 1011;
        //不是播放状态
        public static final int NOT_PLAY_STATUS = 1012;
        //不是播放状态不能录像
        public static final int NOT_RECORD_STATUS = 1013;
        //不是播放状态不能开启音频
        public static final int NOT_OPENVOICE_STATUS = 1014;
        //获取录像文件成功
        public static final int GET_RECORDFILE_SUCCESS = 1016;
        //获取录像文件失败
        public static final int GET_RECORDFILE_FAILED = 1017;
        //停止成功
        public static final int PLAY_BACK_STOP_SUCCESS = 1018;
        //显示消息
        public static final int SHOW_MESSAGE = 19;
        //显示加载中
        static final int SHOW_LOADING = 12345;
        //rtsp链接异常
        public static final int RTSP_CONN_EXP = 258;

        /**
         * Codes with no case, such as 1001's logging-only case or unknown values, change no view.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case SHOW_LOADING:
                    //显示为Loading加载
                    if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                    break;
                case SHOW_MESSAGE:
                    //终止加载，并显示弹窗
                    ToastUtils.showShort((String) msg.obj);
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                    break;


                case SUCCESS_ERROR:
                    //终止加载
                    ToastUtils.showShort("启动取流库失败");
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                    break;
                case SUCCESS:
                    Log.d(TAG, "启动取流库成功");
                    break;
                case SUCCESS_PAUSE_ERROR:
                    ToastUtils.showShort("暂停失败");
                    mIsPause = false;
                    break;
                case SUCCESS_PAUSE:
                    ToastUtils.showShort("暂停成功");
                    mIsPause = true;
                    break;
                case SUCCESS_CONTINUE_ERROR:
                    ToastUtils.showShort("恢复播放失败");
                    mIsPause = true;
                    break;
                case SUCCESS_CONTINUE:
                    ToastUtils.showShort("恢复播放成功");
                    mIsPause = false;
                    break;
                case SUCCESS_STOP_ERROR:
                    ToastUtils.showShort("启动播放库失败");
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                    break;
                case SUCCESS_STOP_SUCCESS:
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                    break;
                case NOT_PLAY_STATUS:
                    ToastUtils.showShort("非播放状态");
                    break;
                case NOT_PAUSE_STATUS:
                    ToastUtils.showShort("非播放状态不能暂停");
                    break;
                case NOT_RECORD_STATUS:
                    ToastUtils.showShort("非播放状态不能录像");
                    break;
                case NOT_OPENVOICE_STATUS:
                    ToastUtils.showShort("非播放状态不能开启音频");
                    break;
                case RTSP_CONN_EXP:
                    //终止加载
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                    ToastUtils.showShort("RTSP链接异常");
                    break;
                case SHOOTING_FAILED:
                    ToastUtils.showShort("非播放状态不能抓怕");
                    break;
                // Hides the spinner, then fills the list from mRecordInfo; a segment count of zero
                // or less shows a toast and clears the list with null data.
                case GET_RECORDFILE_SUCCESS:
                    //终止加载
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                    //弹出文件列表
                    if (mRecordInfo.segmentCount <= 0) {
                        ToastUtils.showShort("没有录像文件");
                        mAdapter.setNewData(null);
                    } else {
                        mAdapter.setNewData(mRecordInfo.recSegmentList);
                    }
                    break;
                case GET_RECORDFILE_FAILED:
                    ToastUtils.showShort("获取录像文件失败");
                    if (progressBar != null) progressBar.setVisibility(View.GONE);
                    break;
                case PLAY_BACK_STOP_SUCCESS:
                    Log.d(TAG, "停止成功");
                    break;
            }
        }
    }
}
