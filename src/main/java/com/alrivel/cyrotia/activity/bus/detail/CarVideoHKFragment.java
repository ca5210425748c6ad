/*
 * Shows live video from the cameras listed in a NewVideoInfo, in a grid of 1, 4, 6 or 9 tiles.
 * initViews reads the argument and sizes the grid. lazyLoad then builds one tile and one
 * LiveControl per window and, on an io thread, logs in to the VMS server and loads camera and
 * device details, reporting progress to MsgHandler on the main thread. Tapping a tile's play icon
 * calls videoPlay, which picks a camera by tile id and starts the stream through one of two paths
 * chosen by device type. Tile ids are 1-based, and id-1 indexes liveControlList, mCameraInfoExes
 * and the grid's children alike.
 */
package com.alrivel.cyrotia.activity.bus.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.demo.sdk6x.v3.data.HKCameraInfo;
import com.demo.sdk6x.v3.live.LiveCallBack;
import com.demo.sdk6x.v3.live.LiveControl;
import com.google.android.material.circularreveal.CircularRevealGridLayout;
import com.hik.mcrsdk.MCRSDK;
import com.hik.mcrsdk.rtsp.LiveInfo;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.RealPlayURL;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.hkplay.HK_PlaybackActivity;
import com.alrivel.cyrotia.activity.hkplay.TempData;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.newbean.Channel;
import com.alrivel.cyrotia.entity.newbean.NewVideoInfo;
import com.alrivel.cyrotia.util.DialogHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * desc:实时视频
 */
public class CarVideoHKFragment extends CommonFragment {

    /**
     * Holds one inflated tile per video window; the tile at child index i has view id i+1.
     */
    private CircularRevealGridLayout mGridLayout;
    private Spinner mSpinner;
    private Button mBtnReplay;

    private NewVideoInfo mVideoInfo;
    private String mServiceAddress;
    /**
     * Filled in by the login call. Later requests reuse its session id, and the replay button
     * treats an empty session id as "not logged in".
     */
    private ServInfo servInfo = new ServInfo();
    /**
     * Carries results from background work and LiveControl callbacks to MsgHandler.handleMessage,
     * which holds this fragment only through a weak reference.
     */
    private MsgHandler handler = new MsgHandler(this);
    /**
     * Set in initViews from the channel count: 1 channel gives 1, up to 4 gives 4, up to 6 gives
     * 6, more gives 9. An empty channel list falls into the "up to 4" branch and gives 4.
     */
    private int mVideoWindowsSize; //视频播放窗口数量

    /**
     * Filled on the io thread during login, and only for channels whose camera lookup succeeds. It
     * can therefore be shorter than the channel list and than the number of tiles.
     */
    private List<CameraInfoEx> mCameraInfoExes = new ArrayList<>(); //摄像头列表
    /**
     * Holds one control per tile, in tile order, so the control for tile id n is at index n-1.
     */
    private List<LiveControl> liveControlList = new ArrayList<>();  //直播控制列表
    /**
     * Filled by getDeviceInfo. Its login name and password are what both play paths pass to
     * LiveControl.setLiveParams.
     */
    private DeviceInfo mDeviceInfo = new DeviceInfo();

    /**
     * Holds the spinner position and is passed unchanged as the stream type in URL requests. The
     * initial 1 matches the default spinner selection made in initViews.
     */
    private int mStreamType = 1;  //码流类型 0高清 1标清
    /**
     * Set by the first tap on a surface and cleared 500 ms later by a Timer thread; a second tap
     * inside that window toggles full screen.
     */
    private boolean isDoubleClick; //是否双击了该控件
    private Timer tExit;            //双击控件计时器

    /**
     * Hold a surface's translationX, recorded in videoPlay before any full-screen toggle. The
     * toggle uses them to put hidden tiles back in place.
     */
    private float mRightTranslationX;
    private float mCenterTranslationX;

    /**
     * Stores the item under "Object", the key initViews reads it back from.
     */
    public static Fragment getInstance(NewVideoInfo item) {
        CarVideoHKFragment fragment = new CarVideoHKFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Object", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String setTitle() {
        return "视频";
    }

    @Override
    protected void findViews(View view) {
        mGridLayout = view.findViewById(R.id.gridLayout);
        mSpinner = view.findViewById(R.id.spinner);
        mBtnReplay = view.findViewById(R.id.btn_replay);
    }

    @Override
    protected void bindListener() {
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position becomes the stream type used by the next play request;
                // streams that are already running are stopped so the next play uses it.
                mStreamType = i;
                LogUtils.d("mStreamType = " + mStreamType);
                //码流类型改变后，停止当前直播
                for (LiveControl liveControl : liveControlList) {
                    stopVideo(liveControl);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //回放按钮
        mBtnReplay.setOnClickListener(view -> {
            //视频登录成功，并且获取到摄像头信息，则可以进行回放
            if (TextUtils.isEmpty(servInfo.getSessionID())) {
                ToastUtils.showShort("视频服务器未连接");
                return;
            }

            if (mCameraInfoExes.isEmpty()) {
                ToastUtils.showShort("没有获取到摄像头信息");
                return;
            }

            // The playback activity gets its session, video info, camera list and address through
            // the TempData singleton, which onStop clears.
            TempData.getInstance().setServInfo(servInfo);
            TempData.getInstance().setVideoIDJson(mVideoInfo);
            TempData.getInstance().setCameraInfoList(mCameraInfoExes);
            TempData.getInstance().setServAddress(mServiceAddress);

            ActivityUtils.startActivity(HK_PlaybackActivity.class);
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        //码流切换
        mSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, new String[]{"高清", "标清"}));
        //默认标清
        mSpinner.setSelection(1);

        // Stays null if the fragment was not created through getInstance, so the emptiness check
        // below guards that case too.
        mVideoInfo = getArguments().getParcelable("Object");

        if (ObjectUtils.isEmpty(mVideoInfo)) {
            DialogHelper.getMessageDialog("没有视频信息！").show();
            return;
        }

        // For example, 3 channels give 4 windows and 7 channels give 9.
        if (mVideoInfo.getChannel().size() == 1) {
            mVideoWindowsSize = 1;
        } else if (mVideoInfo.getChannel().size() <= 4) {
            mVideoWindowsSize = 4;
        } else if (mVideoInfo.getChannel().size() <= 6) {
            mVideoWindowsSize = 6;
        } else {
            mVideoWindowsSize = 9;
        }
        // The 4-window case falls to the empty default, so the grid keeps whatever column and row
        // counts it already has.
        switch (mVideoWindowsSize) {
            case 1:
                mGridLayout.setColumnCount(1);
                mGridLayout.setRowCount(1);
                break;
            case 6:
                mGridLayout.setColumnCount(3);
                mGridLayout.setRowCount(2);
                break;
            case 9:
                mGridLayout.setColumnCount(3);
                mGridLayout.setRowCount(3);
                break;
            default:
        }
    }

    @Override
    protected void lazyLoad() {
        // No video info means initViews already showed its dialog; there are no tiles or login to
        // set up.
        if (ObjectUtils.isEmpty(mVideoInfo)) {
            return;
        }
        //初始化窗口
        for (int i = 0; i < mVideoWindowsSize; i++) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.grid_video_item, mGridLayout, false);
            // Ids start at 1 so that id-1 is both the child index in the grid and the index into
            // liveControlList.
            item.setId(i + 1);
            item.findViewById(R.id.iv_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon's parent must be the tile root that carries the id set above;
                    // videoPlay reads that id.
                    videoPlay((View) v.getParent());
                }
            });
            item.findViewById(R.id.iv_pause).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = ((View) v.getParent()).getId();
                    stopVideo(liveControlList.get(id - 1));
                }
            });
            mGridLayout.addView(item);

            // Each control records its tile id so stopVideo can find its tile. Its SDK callback
            // codes, such as 10006 for an RTSP failure, are forwarded to the handler with the
            // control as obj.
            LiveControl liveControl = new LiveControl();
            liveControl.setViewId(item.getId());
            liveControl.setLiveCallBack(new LiveCallBack() {
                @Override
                public void onMessageCallback(int i) {
                    sendMessageCase(i, liveControl);
                }
            });
            liveControlList.add(liveControl);
        }

        // The server address is the first non-empty channel value. If there is none, it is built
        // as serverIp:serverPort.
        String address = "";
        for (Channel channel : mVideoInfo.getChannel()) {
            if (!channel.getCn().getValue().isEmpty()) {
                address = channel.getCn().getValue();
                break;
            }
        }

        if (address.isEmpty()) {
            address = mVideoInfo.getServerIp() + ":" + mVideoInfo.getServerPort();
        }

        // For one specific host, "/msp" is appended to the address before login.
        if (address.contains("203.0.113.88")) {
            address += "/msp";
        }

        this.mServiceAddress = address;
        //********************* 登录 ***************************
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // SHOW_LOGIN_PROGRESS shows the progress dialog. onComplete sends CANCEL_LOGIN_PROGRESS to hide
                // it, which also happens after a failed login.
                handler.sendEmptyMessage(SHOW_LOGIN_PROGRESS);
                // On success the SDK writes the session and server details into servInfo, which
                // every later SDK call here reads.
                boolean ret = VMSNetSDK.getInstance().login(mServiceAddress, "Video", "<VIDEO_SERVER_PASSWORD>", 1, UUID.randomUUID().toString(), 4, servInfo);
                if (ret) {
                    //登录成功才获取摄像头信息
                    handler.sendEmptyMessage(LOGIN_SUCCESS);
                    // Makes one SDK lookup per channel and skips any that fail, so mCameraInfoExes
                    // keeps channel order but can have gaps.
                    for (Channel channel : mVideoInfo.getChannel()) {
                        HKCameraInfo cameraInfoEx = new HKCameraInfo();
                        cameraInfoEx.setId(channel.getCn().getKey());
                        boolean isSuccess = VMSNetSDK.getInstance().getCameraInfoEx(mServiceAddress, servInfo.getSessionID(), channel.getCn().getKey(), cameraInfoEx);
                        if (isSuccess) {
                            mCameraInfoExes.add(cameraInfoEx);
                        }
                    }

                    //获取设备信息
                    String deviceID;
                    // The device id comes from the first camera found, or from the video info when
                    // no camera lookup succeeded.
                    if (mCameraInfoExes.isEmpty()) {
                        deviceID = mVideoInfo.getVideoId();
                    } else {
                        deviceID = mCameraInfoExes.get(0).getDeviceId();
                    }
                    ret = VMSNetSDK.getInstance().getDeviceInfo(mServiceAddress, servInfo.getSessionID(), deviceID, mDeviceInfo);
                    // onNext runs only after a successful login, so GET_CAMERA_INFO_DONE
                    // is never sent when login fails.
                    emitter.onNext(ret);
                } else {
                    handler.sendEmptyMessage(LOGIN_FAILED);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(this))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean ret) {
                        // When the device lookup fails or returns a blank name or password, fixed
                        // default credentials are used, so playback still has login values.
                        if (!ret || TextUtils.isEmpty(mDeviceInfo.getLoginName()) || TextUtils.isEmpty(mDeviceInfo.getLoginPsw())) {
                            mDeviceInfo.setLoginName("admin");
                            mDeviceInfo.setLoginPsw("12345");
                        }
                        LogUtils.d("ret is :" + ret + "----------------" + mDeviceInfo.getDeviceName() + "--------deviceLoginName is " + mDeviceInfo.getLoginName() + "-----deviceID is " + mVideoInfo.getVideoId());
                        // Sent only from onNext; the handler then labels the tiles from
                        // mCameraInfoExes.
                        handler.sendEmptyMessage(GET_CAMERA_INFO_DONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Errors thrown inside subscribe end up here and show the same toast as a
                        // rejected login.
                        handler.sendEmptyMessage(LOGIN_FAILED);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after both a successful and a rejected login, since subscribe calls
                        // onComplete on both branches.
                        handler.sendEmptyMessage(CANCEL_LOGIN_PROGRESS);
                    }
                });
    }

    /**
     * The SDK's callback code becomes msg.what, so SDK codes share the handler's switch with the
     * local codes 1–7.
     */
    private void sendMessageCase(int what, LiveControl liveControl) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = liveControl;
        handler.sendMessage(msg);
    }

    /**
     * 停止单个视频
     */
    private void stopVideo(LiveControl liveControl) {
        // A null control is ignored.
        if (liveControl == null) {
            return;
        }

        // Stops the stream, then resets the tile: play icon and channel label shown, pause icon
        // hidden. The UI step is skipped while the activity is finishing, and any exception is
        // only logged.
        try {
            liveControl.stop();
            if (getActivity() != null && !getActivity().isFinishing()) {
                // The view id is 1-based, so viewId-1 gives the tile's child index in the grid.
                View childAt = mGridLayout.getChildAt(liveControl.getViewId() - 1);
                childAt.findViewById(R.id.iv_play).setVisibility(View.VISIBLE);
                childAt.findViewById(R.id.iv_pause).setVisibility(View.GONE);
                childAt.findViewById(R.id.tv_channel_info).setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单个播放视频
     */
    private void videoPlay(View v) {
        // This is the tile's 1-based id.
        final int id = v.getId();
        LogUtils.d("videoPlay: id = " + id);

        CameraInfoEx cameraInfoEx = null;
        try {
            // A tile beyond the cameras found makes get throw; the exception is caught and
            // cameraInfoEx stays null, which leads to the toast below.
            cameraInfoEx = mCameraInfoExes.get(id - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cameraInfoEx == null) {
            ToastUtils.showShort("没有摄像头信息");
            return;
        }

        v.findViewById(R.id.iv_play).setVisibility(View.GONE);
        final SurfaceView surfaceView = v.findViewById(R.id.surfaceView);

        // Records the surface's current translationX before any full-screen toggle moves it. For 4
        // windows, tiles 1 and 3 set mRightTranslationX. For other sizes, tiles 2, 5 and 8 set
        // mRightTranslationX and tiles 1, 4 and 7 set mCenterTranslationX.
        if (mVideoWindowsSize == 4) {
            if (id == 1 || id == 3) {
                mRightTranslationX = surfaceView.getTranslationX();
            }
        } else {
            if (id == 2 || id == 5 || id == 8) {
                mRightTranslationX = surfaceView.getTranslationX();
            }
            if (id == 1 || id == 4 || id == 7) {
                mCenterTranslationX = surfaceView.getTranslationX();
            }
        }

        // A single window already fills the grid, so only multi-window layouts get the double-tap
        // toggle.
        if (mVideoWindowsSize != 1) {
            //双击全屏
            surfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first tap only arms the flag; the TimerTask clears it after 500 ms, so a
                    // tap after that counts as a first tap again.
                    if (!isDoubleClick) {
                        isDoubleClick = true;
                        tExit = new Timer();
                        tExit.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                tExit.cancel();
                                isDoubleClick = false;
                            }
                        }, 500);
                    } else {
                        // 窗口全屏处理
                        int width;
                        if (mVideoWindowsSize == 4) {
                            width = mGridLayout.getWidth() / 2;
                        } else {
                            width = mGridLayout.getWidth() / 3;
                        }

                        int height;
                        if (mVideoWindowsSize == 4 || mVideoWindowsSize == 6) {
                            height = mGridLayout.getHeight() / 2;
                        } else {
                            height = mGridLayout.getHeight() / 3;
                        }

                        // Toggles full screen. On the first double tap, every other visible tile
                        // is slid off screen and hidden. On the next double tap, the hidden tiles
                        // are slid back and shown again.
                        for (int j = 0; j < mGridLayout.getChildCount(); j++) {
                            View childAt = mGridLayout.getChildAt(j);
                            //当前view 图像
                            if (childAt.getId() == ((View) v.getParent()).getId()) {
                                childAt.setVisibility(View.VISIBLE);
                                SurfaceView surfaceView = childAt.findViewById(R.id.surfaceView);
                                surfaceView.getHolder().setFixedSize(width, height);
                            } else {
                                if (childAt.getVisibility() == View.VISIBLE) {
                                    SurfaceView surfaceView = childAt.findViewById(R.id.surfaceView);
                                    if (mVideoWindowsSize == 4) {
                                        // j is the child index (tile id minus 1). With 2 columns,
                                        // indices 0 and 2 are the left column and move left; the
                                        // rest move right by twice the screen width.
                                        if (j == 0 || j == 2) {
                                            surfaceView.setTranslationX(-ScreenUtils.getScreenWidth() * 2);
                                        } else {
                                            surfaceView.setTranslationX(ScreenUtils.getScreenWidth() * 2);
                                        }
                                    } else {
                                        // With 3 columns, indices 0, 3 and 6 are the left column
                                        // and move left; all others move right.
                                        if (j == 0 || j == 3 || j == 6) {
                                            surfaceView.setTranslationX(-ScreenUtils.getScreenWidth() * 2);
                                        } else {
                                            surfaceView.setTranslationX(ScreenUtils.getScreenWidth() * 2);
                                        }
                                    }
                                    childAt.setVisibility(View.GONE);
                                } else {
                                    SurfaceView surfaceView = childAt.findViewById(R.id.surfaceView);
                                    // Restores the translations: the left column goes back to 0.
                                    // The other columns take the values saved in videoPlay (right
                                    // for 4 windows; center or right for 3 columns).
                                    if (mVideoWindowsSize == 4) {
                                        if (j == 0 || j == 2) {
                                            surfaceView.setTranslationX(0);
                                        } else {
                                            surfaceView.setTranslationX(mRightTranslationX);
                                        }
                                    } else {
                                        if (j == 0 || j == 3 || j == 6) {
                                            surfaceView.setTranslationX(0);
                                        } else if (j == 1 || j == 4 || j == 7) {
                                            surfaceView.setTranslationX(mCenterTranslationX);
                                        } else {
                                            surfaceView.setTranslationX(mRightTranslationX);
                                        }
                                    }
                                    childAt.setVisibility(View.VISIBLE);
                                    SurfaceView sv = childAt.findViewById(R.id.surfaceView);
                                    sv.getHolder().setFixedSize(width, height);
                                }
                            }
                        }
                    }
                }
            });
        }

        // id-1 selects this tile's control. The device type string then picks the play path: one
        // value builds the URL locally, the other fetches it from the server.
        LiveControl liveControl = liveControlList.get(id - 1);
        switch (mVideoInfo.getDeviceType().getValue()) {
            default:
                ToastUtils.showShort("不支持的设备");
                break;
            case "HK7200":
                play7200(cameraInfoEx, liveControl, id);
                break;
            case "HK8590":
                play8590(cameraInfoEx, liveControl, surfaceView);
                break;
        }
    }

    /**
     * Builds the RTSP URL locally through getPlayUrl, with no server request, and starts the
     * stream on the given surface at once.
     */
    private void play8590(CameraInfoEx cameraInfoEx, LiveControl liveControl, SurfaceView surfaceView) {
        //获取播放链接
        RealPlayURL mRealPlayURL = new RealPlayURL();

        String playUrl = getPlayUrl(mRealPlayURL, cameraInfoEx, mStreamType);

        if (playUrl != null) {
            //启动播放
            liveControl.setLiveParams(playUrl, mDeviceInfo.getLoginName(), mDeviceInfo.getLoginPsw());

            // 2: 正在播放
            if (2 == liveControl.getLiveState()) {
                // A control that is already playing (state 2) is stopped first. This brings it
                // back to state 0, so the check below can start it with the new parameters.
                liveControl.stop();
            }

            // 0: 未播放
            if (liveControl.getLiveState() == 0) {
                liveControl.startLive(surfaceView);
            }
        }

    }

    /**
     * Asks the server for the play URL on an io thread. On the main thread it stores the URL in
     * the control and sends GET_REAL_PLAY_URL_SUCCESS with the tile id in arg1; the handler then
     * updates the tile and starts the stream.
     */
    private void play7200(CameraInfoEx cameraInfoEx, final LiveControl liveControl, final int id) {
        final RealPlayURL realPlayURL = new RealPlayURL();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Uses the session from login and the stream type as it is when the request runs.
                boolean ret = VMSNetSDK.getInstance().getRealPlayURL(mServiceAddress, servInfo.getSessionID(), cameraInfoEx.getId(), mStreamType, realPlayURL);
                emitter.onNext(ret);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(this))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // Only url1 from the server's reply is used.
                            liveControl.setLiveParams(realPlayURL.getUrl1(), mDeviceInfo.getLoginName(), mDeviceInfo.getLoginPsw());
                            Message message = Message.obtain();
                            message.what = GET_REAL_PLAY_URL_SUCCESS;
                            message.obj = liveControl;
                            message.arg1 = id;
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(GET_REAL_PLAY_URL_FAILED);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; no toast is shown and the tile is not reset.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //播放Url,需要使用rtsp库去管理生成播放相关的URL
    private String getPlayUrl(RealPlayURL mRealPlayURL, CameraInfoEx cameraInfoEx, int stream) {
        // Builds url1 and url2 through RtspClient from the server and camera details. It returns
        // url1, or url2 when stream is 2 and url2 is non-empty.
        if (mRealPlayURL == null) {
            return null;
        }
        String mToken = null;
        // A play token is fetched only when the server requires token verification; otherwise
        // LiveInfo carries no token.
        if (servInfo != null && servInfo.isTokenVerify()) {
            mToken = VMSNetSDK.getInstance().getPlayToken(servInfo.getSessionID());
            Log.d("mToken", "mToken obtained: " + (mToken != null));
        }
        LiveInfo liveInfo = new LiveInfo();

        // If the stream-server details are missing, the exception is caught and LiveInfo keeps its
        // default address and port.
        try {
            liveInfo.setMagIp(servInfo.getMagServer().getMagStreamSerAddr());
            liveInfo.setMagPort(servInfo.getMagServer().getMagStreamSerPort());
        } catch (Exception e) {
            e.printStackTrace();
        }

        liveInfo.setCameraIndexCode(cameraInfoEx.getId());
        Log.e("cameraInfoEx.getId()", cameraInfoEx.getId());
        if (mToken != null) {
            liveInfo.setToken(mToken);
        }

        liveInfo.setStreamType(stream);
        liveInfo.setMcuNetID(servInfo.getAppNetId());
        liveInfo.setDeviceNetID(cameraInfoEx.getDeviceNetId());
        liveInfo.setiPriority(servInfo.getUserAuthority());
        liveInfo.setCascadeFlag(cameraInfoEx.getCascadeFlag());
        String url = null;
        // Over the internet, url1 is untranscoded and url2 transcoded. Otherwise only url1 is
        // built and url2 is set to an empty string.
        if (servInfo.isInternet()) {
            liveInfo.setIsInternet(1);
            liveInfo.setbTranscode(false);
            url = RtspClient.getInstance().generateLiveUrl(liveInfo);
            mRealPlayURL.setUrl1(url);

            liveInfo.setbTranscode(true);
            url = RtspClient.getInstance().generateLiveUrl(liveInfo);
            mRealPlayURL.setUrl2(url);

        } else {
            liveInfo.setIsInternet(0);
            liveInfo.setbTranscode(false);
            url = RtspClient.getInstance().generateLiveUrl(liveInfo);
            mRealPlayURL.setUrl1(url);
            mRealPlayURL.setUrl2("");
        }
        url = mRealPlayURL.getUrl1();
        // 移动联网有转码的情况下，需要url2来播放
        if (stream == 2) {
            if ((mRealPlayURL.getUrl2() != null) && (mRealPlayURL.getUrl2().length() > 0)) {
                url = mRealPlayURL.getUrl2();
            }
        }
        return url;
    }

    /**
     * Local message codes 1–7. LiveControl callback codes, 10000 and up, reach the same handler
     * through sendMessageCase.
     */
    private static final int SHOW_LOGIN_PROGRESS = 1;
    private static final int CANCEL_LOGIN_PROGRESS = 2;
    private static final int LOGIN_SUCCESS = 3;
    private static final int LOGIN_FAILED = 4;
    private static final int GET_CAMERA_INFO_DONE = 5;
    private static final int GET_REAL_PLAY_URL_SUCCESS = 6;
    private static final int GET_REAL_PLAY_URL_FAILED = 7;

    /**
     * The class is static and holds the fragment only weakly, so a queued message does not keep
     * the fragment alive.
     */
    private static class MsgHandler extends Handler {
        private final WeakReference<CarVideoHKFragment> mFragmentWeakReference;

        public MsgHandler(CarVideoHKFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            CarVideoHKFragment fragment = mFragmentWeakReference.get();
            // Messages that arrive after the fragment is gone, or while it is being removed or is detached, are dropped.
            if (fragment == null || fragment.isRemoving() || fragment.isDetached()) {
                return;
            }

            switch (msg.what) {
                case SHOW_LOGIN_PROGRESS:
                    fragment.showLoading();
                    break;
                case CANCEL_LOGIN_PROGRESS:
                    fragment.hideLoading();
                    break;
                case LOGIN_SUCCESS:
                    LogUtils.d("登录成功");

                    break;
                case LOGIN_FAILED:
                    ToastUtils.showShort("登录视频服务器失败");
                    break;
                case GET_CAMERA_INFO_DONE:
                    // Labels tile i with camera i's name and online status. Because failed lookups
                    // are skipped, camera i may belong to a later channel than tile i's.
                    if (fragment.mCameraInfoExes.size() > 0) {
                        LogUtils.d("获取摄像头信息成功");
                        //设置摄像头信息
                        for (int i = 0; i < fragment.mCameraInfoExes.size(); i++) {
                            CameraInfoEx cameraInfoEx = null;
                            try {
                                cameraInfoEx = fragment.mCameraInfoExes.get(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (cameraInfoEx != null) {
                                View childAt = fragment.mGridLayout.getChildAt(i);
                                if (childAt != null) {
                                    TextView tvChannelInfo = childAt.findViewById(R.id.tv_channel_info);
                                    tvChannelInfo.setText(String.format("%s  %s", cameraInfoEx.getName(), cameraInfoEx.isOnline() ? "在线" : "离线"));
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort("获取摄像头信息失败");
                    }
                    break;
                // The failing control arrives as obj from sendMessageCase, so only that tile is
                // stopped and reset.
                case 10006: //RTSP连接失败
                    ToastUtils.showShort("RTSP链接失败");
                    fragment.stopVideo((LiveControl) msg.obj);
                    break;
                case GET_REAL_PLAY_URL_FAILED:
                    ToastUtils.showShort("获取播放链接失败");
                    break;
                case GET_REAL_PLAY_URL_SUCCESS:
                    // obj and arg1 are set in play7200's onNext.
                    LiveControl liveControl = (LiveControl) msg.obj;
                    if (liveControl == null) {
                        return;
                    }

                    int id = msg.arg1;
                    // arg1 is the 1-based tile id, so id-1 is its child index in the grid.
                    View childAt1 = fragment.mGridLayout.getChildAt(id - 1);
                    //RTSP 显示暂停
                    childAt1.findViewById(R.id.tv_channel_info).setVisibility(View.GONE);
                    childAt1.findViewById(R.id.iv_pause).setVisibility(View.VISIBLE);

                    // 2: 正在播放
                    if (2 == liveControl.getLiveState()) {
                        liveControl.stop();
                    }

                    // 0: 未播放
                    if (liveControl.getLiveState() == 0) {
                        SurfaceView surfaceView = childAt1.findViewById(R.id.surfaceView);
                        liveControl.startLive(surfaceView);
                    }
                    break;
                default:
                    // Codes not matched above are SDK callback codes. Only 10001 shows a toast;
                    // the others are logged.
                    switch (msg.what) {
                        case 10000: //启动取流成功
                            LogUtils.d("启动取流成功");
                            break;
                        case 10001:
                            ToastUtils.showShort("开启播放库失败");
                            break;
                        case 10002:
                            LogUtils.d("播放成功");
                            break;
                        case 10003: //停止播放
                            LogUtils.d("停止播放");
                            break;
                        default:
                            LogUtils.d("handleMessage: default = " + msg.what);
                            break;
                    }
                    break;
            }
        }
    }

    /*******************************  video   ***********************************/
    @Override
    public void onStart() {
        // Initialises the streaming libraries before any playback. onStop tears them down, so each
        // start–stop cycle initialises them again.
        super.onStart();
        //1.先初始化rtsp库
        MCRSDK.init();
        RtspClient.initLib();
        //2.设置mcrsdk日志打印
        MCRSDK.setPrint(1, null);
        //3.打开VMSNetSDK的日志开关
        VMSNetSDK.getInstance().openLog(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keep the screen light
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disable keep the screen light in the function
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //停止视频
        for (LiveControl liveControl : liveControlList) {
            stopVideo(liveControl);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the data handed to the playback activity, then shuts down the libraries in the
        // reverse order of onStart.
        TempData.getInstance().destroy();
        //6.反初始化rtsp库
        RtspClient.finiLib();
        //7.反初始化mcrsdk
        MCRSDK.fini();
        //8.关闭VMSNetSDK日志开关
        VMSNetSDK.getInstance().openLog(false);
    }

    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_car_video_hk;
    }
}
