/*
 * Shows the cameras named in the incoming VideoInfo, lets the user tick online ones, and opens
 * HK_RealPlayActivity with them. initData reads the Wi-Fi MAC, builds the server address and runs
 * LoginTask. A successful login chains GetCameraInfoExTask, which looks up each camera id and
 * appends the found ones to deviceList for the adapter. Taps toggle isSelect and keep selectList
 * in step. The play button sends selectList, the VideoInfo and the first device's id.
 */
package com.lanlevio.hkplay.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.lanlevio.hkplay.R;
import com.lanlevio.hkplay.adapter.HK_MonitorDeviceAdapter;
import com.lanlevio.hkplay.bean.HKCameraInfo;
import com.lanlevio.util.net.JsonConvert;
import com.lanlevio.xrcl.entity.VideoInfo;

import java.util.ArrayList;

public class HK_MonitorActivity extends CommonActivity {

	/**
	 * These are static, so each new instance of this activity replaces the SDK handle and the
	 * ServInfo that login fills.
	 */
	public static VMSNetSDK instance;
	public static ServInfo servInfo;
	private RecyclerView recyclerView;
	private Button btn_real_play;
	private VideoInfo videoInfo;
	private HK_MonitorDeviceAdapter adapter;

	private ArrayList<HKCameraInfo> deviceList = new ArrayList<>();
	/**
	 * Camera objects the user has ticked, kept in tap order and passed whole to the play screen.
	 */
	private ArrayList<HKCameraInfo> selectList = new ArrayList<>();
	private String servAddr, macAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monitor);
		initHeadView();
		// initData only starts LoginTask here. Its results return on the UI thread after onCreate
		// ends, by which time initViews has built the adapter.
		initData();
		findViews();
		initViews();
		bindListener();
	}

	private void bindListener() {
		btn_real_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every pick comes from deviceList, so a non-empty selectList means get(0) has an
				// element.
				if (selectList.size() == 0) {
					showMessage("至少选择一个通道");
				} else {
					Intent intent = new Intent(aty, HK_RealPlayActivity.class);
					intent.putExtra("Object", videoInfo);
					intent.putExtra("tag", selectList);
					intent.putExtra("soid", deviceList.get(0).getDeviceId());
					startActivity(intent);
				}

			}
		});

	}

	private void initViews() {
		recyclerView.setLayoutManager(new LinearLayoutManager(aty));
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		adapter = new HK_MonitorDeviceAdapter(deviceList);
		adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
		adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OnItemClickListener() {
		    @Override
		    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				HKCameraInfo cameraInfo=(HKCameraInfo) adapter.getItem(position);
				// Offline cameras cannot be ticked, so selectList holds only cameras that were
				// online when tapped.
				if(cameraInfo.isOnline()==false){
					showMessage("设备不在线");
				}else{
					Log.e("cameraInfo", cameraInfo.getId()+","+cameraInfo.getDeviceId());
					cameraInfo.isSelect=!cameraInfo.isSelect;
					adapter.notifyItemChanged(position);
					
					if(cameraInfo.isSelect==false){//当前是未选择状态 则去掉该元素
						// On untick, the scan from the end removes the last entry whose id matches
						// and then stops.
						for (int i = selectList.size() - 1; i >= 0; i--) {
							if (selectList.get(i).getId().equals(cameraInfo.getId())) {
								selectList.remove(i);
								break;
							}
						}
					}else{
						HKCameraInfo selectedCameraInfo=new HKCameraInfo();
						selectedCameraInfo.setId(cameraInfo.getId());
						selectedCameraInfo.setDeviceNetId(cameraInfo.getDeviceNetId());
						selectedCameraInfo.setCascadeFlag(cameraInfo.getCascadeFlag());
						selectList.add(cameraInfo);
					}
					btn_real_play.setEnabled(selectList.size() > 0);
				}
			    
			}
		});
	}

	private void findViews() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		btn_real_play = (Button) findViewById(R.id.btn_real_play);
	}

	private void initData() {
		instance = VMSNetSDK.getInstance();
		macAddress = getMacAddr();
		// With an empty MAC no login runs, videoInfo stays null and the list stays empty.
		if (macAddress.length() == 0) {
			hideLoading();
			showMessage("MAC地址为空");
		} else {
			videoInfo = (VideoInfo) getIntent().getSerializableExtra("Object");
			// VideoIDJson holds the camera ids as JSON, and GetCameraInfoExTask iterates the
			// parsed idJson.info list.
			videoInfo.idJson = JsonConvert.fromJson(videoInfo.VideoIDJson, VideoInfo.VideoIDJson.class);
			// Only this one server IP gets /msp appended, so port 80 gives IP:80/msp; other
			// servers use IP:port.
			if ("203.0.113.10".equals(videoInfo.IP)) {
				servAddr = videoInfo.IP + ":" + videoInfo.Port + "/msp";
			} else {
				servAddr = videoInfo.IP + ":" + videoInfo.Port;
			}
			servInfo = new ServInfo();
			new LoginTask().execute();
		}
	}

	/**
	 * 获取MAC地址
	 */
	protected String getMacAddr() {
		WifiManager wm = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		String mac = wm.getConnectionInfo().getMacAddress();
		if (mac == null) {
			mac = "";
		}
		return mac;
	}

	private void initHeadView() {
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		((TextView) findViewById(R.id.bar_name)).setText("选择通道");
		findViewById(R.id.btn_right).setVisibility(View.GONE);
	}

	/**
	 * Logs in off the UI thread with the VideoInfo credentials and the MAC. The spinner started
	 * here is hidden on failure or when GetCameraInfoExTask finishes.
	 */
	class LoginTask extends AsyncTask<Void, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean result = instance.login(servAddr, videoInfo.UserName, videoInfo.Passwrod, 1, macAddress, 4, servInfo);
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				// The camera queries need the session id that login stores in servInfo, so they
				// start only after a successful login.
				new GetCameraInfoExTask().execute();
				Log.e("登录监控平台", "成功:" + servInfo.toString());
			} else {
				hideLoading();
				showMessage("登录监控平台失败");
			}
		}
	}

	/**
	 * Queries each id from idJson in turn on a background thread and keeps the cameras the server
	 * describes.
	 */
	class GetCameraInfoExTask extends AsyncTask<Void, Integer, Boolean> {
		private final ArrayList<HKCameraInfo> found = new ArrayList<>();

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean result = false;
			// A camera is kept only when getCameraInfoEx finds it. The returned flag is the last
			// call's, so an empty list returns false.
			for (int i = 0; i < videoInfo.idJson.info.size(); i++) {
				HKCameraInfo cameraInfoEx = new HKCameraInfo();
				cameraInfoEx.setId(videoInfo.idJson.info.get(i).sn);
				result = instance.getCameraInfoEx(servAddr, servInfo.getSessionID(), videoInfo.idJson.info.get(i).sn, cameraInfoEx);
				// Results are collected here and moved into deviceList in onPostExecute.
				if (result) {
					found.add(cameraInfoEx);
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			deviceList.addAll(found);
			// Refreshes the list and hides the spinner whatever the result, even when no camera
			// was found.
			adapter.notifyDataSetChanged();
			hideLoading();
		}
	}

}
