/*
 * Plays live video from up to four selected cameras, one per SurfaceView, using one LiveControl
 * per camera at the same index as selectList and the views. onCreate builds the views, creates the
 * controls, queues a background lookup of the device login on AsyncTask's serial executor, and
 * then presses the play button in code. The first press runs GetRealPlayURLTask, which gets a play
 * URL for each camera, caches it in realPlayURLs and starts each stream; later presses reuse that
 * cache. LiveControl callbacks go through MyHandler onto the main thread. With more than one
 * camera, tapping a view switches it between grid size and full screen.
 */
package com.lanlevio.hkplay.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.util.UIUtils;

import com.hik.mcrsdk.rtsp.LiveInfo;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.vmsnetsdk.RealPlayURL;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;
import com.demo.sdk6x.v3.live.LiveCallBack;
import com.demo.sdk6x.v3.live.LiveControl;
import com.lanlevio.hkplay.R;
import com.lanlevio.hkplay.bean.HKCameraInfo;
import com.lanlevio.xrcl.entity.VideoInfo;

import java.util.ArrayList;

public class HK_RealPlayActivity extends CommonActivity {

	private SurfaceView surfaceView1, surfaceView2, surfaceView3, surfaceView4;
	private String mToken;
	private DeviceInfo deviceInfo;
	private Button btn_right;
	private VideoInfo videoInfo;
	private String servAddr;
	private String mPassword;
	private String mName;
	private ArrayList<HKCameraInfo> selectList;
	private RtspClient mRtspHandle;
	private ServInfo mServInfo;
	private String sessionID;
	/**
	 * True while a view is enlarged. The flag is shared by all four views, so the next tap on any
	 * view takes the restore branch.
	 */
	private boolean isbackPlay;
	/**
	 * Index i here matches index i in selectList, and the view that index picks (0 is
	 * surfaceView1, 3 is surfaceView4).
	 */
	private ArrayList<LiveControl> liveControlList = new ArrayList<LiveControl>();
	private Handler mMessageHandler = new MyHandler();// 消息处理
	// Keyed by the camera's index in selectList, so a camera that got no URL leaves a gap.
	private SparseArray<RealPlayURL> realPlayURLs = new SparseArray<RealPlayURL>();
	/**
	 * Translations read in initViews before any tap, and put back when an enlarged view is
	 * restored.
	 */
	private float surfaceView1X;
	private float surfaceView2X;
	private float surfaceView3X;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hk_real_play);
		initHeadView();
		findViews();
		initViews();
		bindListener();
		// The button text starts as the play label and realPlayURLs is empty, so this click runs
		// GetRealPlayURLTask at once. It also disables the button for five seconds.
		btn_right.performClick();
	}

	/**
	 * Must run after initViews, because liveControlList is filled there; any control added later
	 * would get no callback.
	 */
	private void bindListener() {
		for (int i = 0; i < liveControlList.size(); i++) {
			final LiveControl liveControl = liveControlList.get(i);
			liveControl.setLiveCallBack(new LiveCallBack() {
				@Override
				public void onMessageCallback(int message) {
					sendMessageCase(message, liveControl);
				}
			});
		}

		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With one camera, initViews has already made surfaceView1 full screen, so taps
				// change nothing.
				if (selectList.size() != 1) {
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v
							.getLayoutParams();
					// Restore branch: the tapped view goes back to a fixed dp size, and the views
					// placed before it get their saved translations back.
					if (isbackPlay) {
						lp.width = UIUtils.dp2px(aty, 210);
						lp.height = UIUtils.dp2px(aty, 145);
						if (v.getId() == R.id.surfaceView2) {
							surfaceView1.setTranslationX(surfaceView1X);
						}

						if (v.getId() == R.id.surfaceView3) {
							surfaceView1.setTranslationX(surfaceView1X);
							surfaceView2.setTranslationX(surfaceView2X);
						}

						if (v.getId() == R.id.surfaceView4) {
							surfaceView1.setTranslationX(surfaceView1X);
							surfaceView2.setTranslationX(surfaceView2X);
							surfaceView3.setTranslationX(surfaceView3X);
						}

					} else {

						// Enlarge branch. For example, tapping surfaceView3 moves surfaceView1 by
						// 2000 px and surfaceView2 by 3000 px, leaves surfaceView4 alone, and
						// bringToFront draws the enlarged view above it.
						lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
						lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;

						if (v.getId() == R.id.surfaceView2) {
							surfaceView1.setTranslationX(2000);
						}

						if (v.getId() == R.id.surfaceView3) {
							surfaceView1.setTranslationX(2000);
							surfaceView2.setTranslationX(3000);
						}

						if (v.getId() == R.id.surfaceView4) {
							surfaceView1.setTranslationX(2000);
							surfaceView2.setTranslationX(3000);
							surfaceView3.setTranslationX(4000);
						}

						// 点击的窗口显示在最上层
						v.bringToFront();
					}
					v.setLayoutParams(lp);
					isbackPlay = isbackPlay ? false : true;
				}
			}
		};
		surfaceView1.setOnClickListener(onClickListener);
		surfaceView2.setOnClickListener(onClickListener);
		surfaceView3.setOnClickListener(onClickListener);
		surfaceView4.setOnClickListener(onClickListener);
	}

	private void initViews() {
		mRtspHandle = RtspClient.getInstance();

		mServInfo = HK_MonitorActivity.servInfo;

		videoInfo = (VideoInfo) getIntent().getSerializableExtra("Object");
		selectList = (ArrayList<HKCameraInfo>) getIntent()
				.getSerializableExtra("tag");
		// Hides the views beyond the number of cameras; for example, two cameras hide surfaceView3
		// and surfaceView4.
		if (selectList.size() < 4) {
			surfaceView4.setVisibility(View.GONE);
		}

		if (selectList.size() < 3) {
			surfaceView3.setVisibility(View.GONE);
		}

		if (selectList.size() < 2) {
			surfaceView2.setVisibility(View.GONE);
		}

		if (selectList.size() == 1) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView1
					.getLayoutParams();
			lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			surfaceView1.setLayoutParams(lp);
		}

		surfaceView1X = surfaceView1.getTranslationX();
		surfaceView2X = surfaceView2.getTranslationX();
		surfaceView3X = surfaceView3.getTranslationX();

		sessionID = mServInfo.getSessionID();
		// For one specific server IP, an "/msp" path is added to the address; any other IP uses
		// plain host:port.
		if ("203.0.113.88".equals(videoInfo.IP)) {
			servAddr = videoInfo.IP + ":" + videoInfo.Port
					+ "/msp";
		} else {
			servAddr = videoInfo.IP + ":" + videoInfo.Port;
		}
		// Returns at once; the lookup runs later on the serial executor and fills mName and
		// mPassword.
		getDeviceInfo(servAddr, getIntent().getStringExtra("soid"));
		// One control per camera, so liveControlList.get(i) is valid for every selected index.
		for (int i = 0; i < selectList.size(); i++) {
			LiveControl liveControl = new LiveControl();
			liveControlList.add(liveControl);
		}
	}

	private void getDeviceInfo(final String servAddr, final String deviceID) {
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread, on AsyncTask's serial executor, so the URL task that
				// play's execute() queues behind it starts only once mName and mPassword are set.
				deviceInfo = new DeviceInfo();
				boolean result = HK_MonitorActivity.instance.getDeviceInfo(
						servAddr, sessionID, deviceID, deviceInfo);
				// If the lookup fails or gives an empty name or password, default login values are
				// written into deviceInfo. The play calls then read them through mName and
				// mPassword.
				if (!result || deviceInfo == null
						|| deviceInfo.getLoginName().equals("")
						|| deviceInfo.getLoginPsw().equals("")) {
					deviceInfo.setLoginName("admin");
					deviceInfo.setLoginPsw("12345");
				}
				mName = deviceInfo.getLoginName();
				mPassword = deviceInfo.getLoginPsw();
			}
		});
	}

	private void findViews() {
		surfaceView1 = (SurfaceView) findViewById(R.id.surfaceView1);
		surfaceView2 = (SurfaceView) findViewById(R.id.surfaceView2);
		surfaceView3 = (SurfaceView) findViewById(R.id.surfaceView3);
		surfaceView4 = (SurfaceView) findViewById(R.id.surfaceView4);
	}

	private void initHeadView() {
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.bar_name)).setText("实时监控");
		btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setText("播放");
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button text holds the state: the play label means stopped, so any other text
				// means this click stops every stream.
				if (!btn_right.getText().toString().equals("播放")) {
					for (int i = 0; i < liveControlList.size(); i++) {
						stopPlay(liveControlList.get(i));
					}
					btn_right.setText("播放");
				} else {
					// The first play fetches the URLs. Later plays reuse the cached ones without
					// calling the server again.
					if (realPlayURLs.size() == 0) {
						new GetRealPlayURLTask().execute();
					} else {
						// Walks the cache by position j. keyAt gives the camera index, so gaps
						// keep controls and views aligned: with URLs only for cameras 0 and 2, j=0
						// uses surfaceView1 and j=1 uses surfaceView3.
						for (int j = 0; j < realPlayURLs.size(); j++) {
							final int i = realPlayURLs.keyAt(j);
							final LiveControl liveControl=liveControlList.get(i);
							final RealPlayURL realPlayURL = realPlayURLs.valueAt(j);
							final SurfaceView view = i == 0 ? surfaceView1
									: i == 1 ? surfaceView2
											: i == 2 ? surfaceView3
													: surfaceView4;
							liveControl.setLiveParams(realPlayURL.getUrl1(),
									mName, mPassword);
							// A control in state 2 is stopped first. startLive is called only when
							// the state reads 0, and it runs on a new thread so the click handler
							// returns at once.
							if (2 == liveControl
									.getLiveState()) {
								liveControl.stop();
							}
							if (liveControl.getLiveState() == 0) {
								new Thread(new Runnable() {
									@Override
									public void run() {
										liveControl.startLive(view);
									}
								}).start();
							}
						}
					}
					btn_right.setText("暂停");
				}
				// The button stays disabled for five seconds after any toggle, so quick taps
				// cannot start and stop streams on top of each other.
				btn_right.setEnabled(false);
				btn_right.postDelayed(new Runnable() {
					@Override
					public void run() {
						btn_right.setEnabled(true);
					}
				}, 5000);
			}
		});
	}

	private void stopPlay(final LiveControl liveControl) {
		if (null != liveControl) {
			liveControl.stop();
		}
	}

	/**
	 * LiveControl callbacks may arrive on SDK threads. Posting them to mMessageHandler moves
	 * handling to the main thread, where showMessage touches the UI. The control travels in
	 * msg.obj so code 10006 can stop that stream.
	 */
	private void sendMessageCase(final int message, final LiveControl liveControl) {
		if (null == mMessageHandler) {
			return;
		}
		Message msg = Message.obtain();
		msg.arg1 = message;
		msg.obj = liveControl;
	    mMessageHandler.sendMessage(msg);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (int i = 0; i < liveControlList.size(); i++) {
			stopPlay(liveControlList.get(i));
		} 
	}

	/**
	 * Fills a LiveInfo from the server info and camera, then has RtspClient generate the URL or
	 * URLs and stores them in mRealPlayURL. It returns null only when mRealPlayURL is null.
	 * Otherwise it returns url1, or url2 when streamType is 2 and url2 is not empty.
	 */
	private String getPlayUrl(RealPlayURL mRealPlayURL,
			HKCameraInfo cameraInfoEx, int streamType) {
		String playUrl = null;
		if (mRealPlayURL == null) {
			return playUrl;
		}

		// mToken is a field, so without token verification any token set by an earlier call is
		// still passed on below.
		if (mServInfo != null && mServInfo.isTokenVerify()) {
			mToken = HK_MonitorActivity.instance.getPlayToken(mServInfo
					.getSessionID());
			Log.d("mToken", "mToken obtained :" + (mToken != null));
		}

		LiveInfo liveInfo = new LiveInfo(); // 存放realPlay需要的playURL的参数
		// If reading the stream server fails, the exception is printed and the URL is still built
		// without those values.
		try {
			liveInfo.setMagIp(mServInfo.getMagServer().getMagStreamSerAddr());
			liveInfo.setMagPort(mServInfo.getMagServer()
					.getMagStreamSerPort());
		} catch (Exception e) {
			e.printStackTrace();
		}
		liveInfo.setCameraIndexCode(cameraInfoEx.getId());
		Log.e("cameraInfoEx.getId()", cameraInfoEx.getId());
		if (mToken != null) {
			liveInfo.setToken(mToken);
		}
		liveInfo.setStreamType(streamType);
		liveInfo.setMcuNetID(mServInfo.getAppNetId());
		liveInfo.setDeviceNetID(cameraInfoEx.getDeviceNetId());
		liveInfo.setiPriority(mServInfo.getUserAuthority());
		liveInfo.setCascadeFlag(cameraInfoEx.getCascadeFlag());
		Log.e("cameraInfoEx.getDeviceNetId()", cameraInfoEx.getDeviceNetId()
				+ "");
		Log.e("cameraInfoEx.getCascadeFlag()", cameraInfoEx.getCascadeFlag()
				+ "");
		// 级联播放需要设备的登录信息
		if (deviceInfo != null && cameraInfoEx.getCascadeFlag() == 1) {
			deviceInfo.setLoginName("admin");
			deviceInfo.setLoginPsw("12345");
		}

		// On the internet, url1 is untranscoded and url2 is transcoded. On the intranet, url2 is
		// set to an empty string.
		if (mServInfo.isInternet()) { // 外网时得到两个playURL
			liveInfo.setIsInternet(1);
			liveInfo.setbTranscode(false);
			mRealPlayURL.setUrl1(mRtspHandle.generateLiveUrl(liveInfo));
			liveInfo.setbTranscode(true);
			mRealPlayURL.setUrl2(mRtspHandle.generateLiveUrl(liveInfo));
		} else { // 内网只需要得到一个playURL
			liveInfo.setIsInternet(0);
			liveInfo.setbTranscode(false);
			mRealPlayURL.setUrl1(mRtspHandle.generateLiveUrl(liveInfo));
			mRealPlayURL.setUrl2("");
		}
		playUrl = mRealPlayURL.getUrl1();
		// For example, streamType 2 on the intranet finds url2 empty and so returns url1; the task
		// passes streamType 0, so it always gets url1.
		if (streamType == 2 && mRealPlayURL.getUrl2() != null
				&& mRealPlayURL.getUrl2().length() > 0) {
			playUrl = mRealPlayURL.getUrl2();
		}
		return playUrl;
	}

	class GetRealPlayURLTask extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				showLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// IDs starting with "12" get a URL built locally by getPlayUrl; other IDs ask the
			// monitor activity's getRealPlayURL, passing 1. Each success is cached at index i and
			// its stream is started from this background thread.
			for (int i = 0; i < selectList.size(); i++) {
				final LiveControl liveControl;
				final String cameraID = selectList.get(i).getId();
				final SurfaceView view;
				RealPlayURL realPlayURL = new RealPlayURL();
				if (cameraID.startsWith("12")) {
					String playUrl = getPlayUrl(realPlayURL,
							selectList.get(i), 0);
					if (playUrl != null) {
						realPlayURLs.put(i, realPlayURL);

						liveControl = liveControlList.get(i);
						view = (i == 0 ? surfaceView1 : i == 1 ? surfaceView2
								: i == 2 ? surfaceView3 : surfaceView4);
						liveControl.setLiveParams(playUrl,
								mName, mPassword);
						if (2 == liveControl.getLiveState()) {
							liveControl.stop();
						}
						if (liveControl.getLiveState() == 0) {
							liveControl.startLive(view);
						}
					}
				} else {
					boolean result = HK_MonitorActivity.instance
							.getRealPlayURL(servAddr, sessionID, cameraID, 1,
									realPlayURL);

					if (result) {
						realPlayURLs.put(i, realPlayURL);
						liveControl = liveControlList.get(i);
						view = (i == 0 ? surfaceView1 : i == 1 ? surfaceView2
								: i == 2 ? surfaceView3 : surfaceView4);
						liveControl.setLiveParams(realPlayURL.getUrl1(),
								mName, mPassword);
						if (2 == liveControl.getLiveState()) {
							liveControl.stop();
						}
						if (liveControl.getLiveState() == 0) {
							liveControl.startLive(view);
						}
					}
				}
			}
			// True when at least one camera got a URL. A partial success still counts as true, and
			// cameras without a URL just stay blank.
			return realPlayURLs.size() > 0 ? true : false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// onDestroy stops only the streams started before it; those this task started after
			// the screen closed are stopped here.
			if (isDestroyed()) {
				for (int i = 0; i < liveControlList.size(); i++) {
					stopPlay(liveControlList.get(i));
				}
			}
			if (result) {
				Log.e("realPlayURLs", "" + result);
			} else {
				// Shown only when no camera at all got a URL.
				showMessage("获取播放地址失败");
			}
			try {
				hideLoading();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private final class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Each code either writes a log line or shows a message. Only 10006 also stops the
			// control that sent it, and unknown codes are ignored.
			switch (msg.arg1) {
			case 10000:
				Log.e("启动取流成功", "启动取流成功");
				break;
			case 10001:
				showMessage("开启播放库失败");
				break;
			case 10002:
				Log.e("播放成功", "播放成功");
				break;
			case 10003:
				showMessage("停止播放");
				break;
			case 10006: {
				showMessage("RTSP链接失败");
				LiveControl liveControl = (LiveControl) msg.obj;
				if (null != liveControl) {
					liveControl.stop();
				}
				break;
			}
			case 10007:
				showMessage("获取OSD时间失败");
				break;
			case 10008:
				showMessage("SD卡不可用");
				break;
			case 10009:
				showMessage("SD卡空间不足");
				break;
			case 10010:
				showMessage("非播放状态不能抓拍");
				break;
			case 10011:
				showMessage("非播放状态不能录像");
				break;
			case 10012:
				showMessage("非播放状态不能开启音频");
				break;
			default:
				break;
			}
		}
	}
}
