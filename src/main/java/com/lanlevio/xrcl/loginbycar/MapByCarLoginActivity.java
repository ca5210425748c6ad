/*
 * Shows one car on an AMap map inside a tab and polls its latest GPS fix on a timer. When no car
 * is passed, or its service state is 0, it centres on the device's own location instead and never
 * polls. getLastLatLng requests the last GPS record, and updateLastPosition reverse-geocodes it
 * into the shared car object. It then redraws the car marker and schedules the next poll through
 * refreshPoint. The car marker carries the car as JSON in its snippet, which the info-window
 * adapter parses back to fill its labels. onPause stops polling, and onResume reloads preferences
 * and restarts it.
 */
package com.lanlevio.xrcl.loginbycar;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.app.TabChildActivity;
import apl.compact.view.ScreenUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.alrivel.xrcl.net.request.XRCarsUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.db.Car;
import com.lanlevio.util.IconUtil;
import com.lanlevio.util.net.JsonConvert;
import com.lanlevio.xrcl.entity.LastGPS;
import com.lanlevio.xrcl.cyrotia.entity.CyroTiaUtils;
import com.lanlevio.xrcl.cyrotia.util.ImageUtil;
import com.lanlevio.xrcl.cyrotia.util.TimeUtil;

import java.util.ArrayList;

public class MapByCarLoginActivity extends TabChildActivity {
	/**
	 * The car on display: replaced by the object parsed from the marker snippet in getInfoWindow
	 * and updated in place by updateLastPosition.
	 */
	private Car car = null;
	/**
	 * Lets setCarLocation zoom to level 14 only on its first call, so later refreshes keep the
	 * user's zoom.
	 */
	private boolean isFirstIn = true;
	/**
	 * Ids sent to getLastGPS; initView adds at most the one car's id, and while it is empty
	 * getLastLatLng returns without a request.
	 */
	private ArrayList<Integer> soIdList = new ArrayList<Integer>();
	/**
	 * Decides whether the next location fix shows or hides the my-location marker.
	 */
	private boolean isShowMylocation = false;
	/**
	 * True between onPause and onResume, so refreshPoint schedules nothing while the tab is
	 * hidden.
	 */
	private boolean isPaused = false;
	/**
	 * Static, so one handler and its queued polls are shared by every instance of this activity.
	 */
	private static Handler mWayPointHandler = new Handler(){};

	// 车辆一些显示情况
	int Mobile_Positioning_Interval;// 车辆刷新位置时间
	int CAR_SHOW_TYPE; // 车辆显示样式
	/**
	 * setLayer maps 2 to satellite and every other value to the normal map.
	 */
	int MAP_SHOW_TYPE; // 地图显示样式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_main_lanlevio);
		setupMap(savedInstanceState);
		initHeadViews();
		findviews();
		initView();
		bindListener();
	}

	/**
	 * Preferences load first because setCarLocation draws with CAR_SHOW_TYPE. With a car in
	 * service, the stored position is drawn at once and a fresh fix is requested; otherwise the
	 * own location is shown and polling stays off.
	 */
	private void initView() {
		initSpfUtil();
		car = (Car) getIntent().getSerializableExtra("Object");
		if(car==null||car.getServiceState()==0){
			setMyLocation(true);
			stopRefreshPoint();
			iv_refresh.setEnabled(false);
		}else{
			soIdList.add(car.getSoID());
			setCarLocation(car);
			getLastLatLng();
		}
	}
	
	//设置我的位置
	private void setMyLocation(boolean isCenter){
		isShowMylocation = isCenter;
		amap.setMyLocationEnabled(true);
		if(mLocationClient==null){
			try {
				mLocationClient = new AMapLocationClient(getApplicationContext()); 			 
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		mLocationClient.startLocation();
		mLocationClient.setLocationListener(locationListener);
	}
	
	AMapLocationListener locationListener = new AMapLocationListener() {
		
		@Override
		public void onLocationChanged(AMapLocation arg0) {
			// Fixes that are null or carry a nonzero error code are ignored, and the client keeps
			// running until a good one arrives.
			if(arg0==null||arg0.getErrorCode()!=0){
				return;
			}
			LatLng latLng = new LatLng(arg0.getLatitude(), arg0.getLongitude());
			amap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
			// Created once with the title "我的位置", which the marker-click listener and the
			// info-window adapter use to tell it from the car marker.
			if(myLocalMarker==null){
				myLocalMarker = amap.addMarker(new MarkerOptions().draggable(false)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.place_icon))
						.title("我的位置").snippet(arg0.getAddress()));
			}
			myLocalMarker.setPosition(latLng);
			myLocalMarker.setSnippet(arg0.getAddress());
			if(isShowMylocation){
				showMyLocal();
			}else{
				hideMyLocal();
			}
			// Releasing the client after one good fix makes location one-shot; setting it to null
			// lets setMyLocation create a new one.
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
	};

	/**
	 * Called from initView and from every onResume, so preference changes made elsewhere apply on
	 * return.
	 */
	private void initSpfUtil() {
		Mobile_Positioning_Interval = SpUtils.getInt(aty,
				"map_refresh_time", 30);
		CAR_SHOW_TYPE = SpUtils.getInt(aty, "car_mark",
				2);
		MAP_SHOW_TYPE = SpUtils.getInt(aty, "map_type",
				1);
		Mobile_Positioning_Interval = Mobile_Positioning_Interval * 1000;
	}

	private void initHeadViews() {
		findViewById(R.id.btn_left).setVisibility(View.GONE);
		TextView bar_name = (TextView) findViewById(R.id.bar_name);
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		bar_name.setText("地图");
	}

	private MapView mapView;
	private CheckBox cb_road_conditions;
	private ImageView iv_local, iv_refresh;
	private Marker myLocalMarker,myCarMarker;
	private AMapLocationClient mLocationClient;

	private void findviews() {
		cb_road_conditions = (CheckBox) findViewById(R.id.cb_road_conditions);
		iv_local = (ImageView) findViewById(R.id.iv_local);
		iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
	}

	private AMap amap;

	/**
	 * mapView.onCreate has to receive the saved bundle before getMap is used, and map listeners
	 * are bound as soon as amap exists.
	 */
	private void setupMap(Bundle bundle) {
		mapView = (MapView) findViewById(R.id.amap_view);
		mapView.onCreate(bundle);
		amap = mapView.getMap();
		bindAmapListener();
	}

	private void bindListener() {

		cb_road_conditions
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							showMessage("开启并更新实时路况");
						} else {
							showMessage("关闭实时路况");
						}
						amap.setTrafficEnabled(isChecked);
					}
				});
		iv_local.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setMyLocation(true);
			}
		});
		iv_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling the queued poll before fetching keeps a single poll chain alive.
				stopRefreshPoint();
				getLastLatLng();
			}
		});
	}
	
	private void hideMyLocal(){
		if(myLocalMarker!=null){
			myLocalMarker.hideInfoWindow();
			myLocalMarker.setVisible(false);
		}
	}
	
	private void showMyLocal(){
		if(myLocalMarker!=null){
			myLocalMarker.showInfoWindow();
			myLocalMarker.setVisible(true);
		}
	}

	/**
	 * 1 gives the normal map, 2 gives satellite, and any other value falls back to normal.
	 */
	private void setLayer(int id) {
		if (id == 1) {
			amap.setMapType(AMap.MAP_TYPE_NORMAL);
		} else if (id == 2) {
			amap.setMapType(AMap.MAP_TYPE_SATELLITE);
		}else{
			amap.setMapType(AMap.MAP_TYPE_NORMAL);
		}
	}

	/**
	 * Creates the car marker on the first call, then redraws its icon from the current car fields
	 * with the brand text. It also stores the car as JSON in the snippet and centres the camera on
	 * the car.
	 */
	public Marker setCarLocation(Car car){
		LatLng position = new LatLng(car.getLat(), car.getLng());
		if(myCarMarker==null){
			myCarMarker =  amap.addMarker(new MarkerOptions()
			.visible(true)
			.draggable(false)
			.anchor(0.5f, 0.5f));
		}
		Bitmap bit = ImageUtil.toAppendTextOnPicture(aty, getResources(), IconUtil.showBusIcon(CAR_SHOW_TYPE, car.getDirection(), car.getByLock(), car.getSpeed(), car.getEditTime()), car.getCarBrand(), false);
		myCarMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bit));
		myCarMarker.setTitle(car.getCarBrand());
		myCarMarker.setPosition(position);
		// getInfoWindow parses this JSON back into car, so whatever is stored here is what the
		// info window shows.
		myCarMarker.setSnippet(JsonConvert.toJsonTree(car).toString());
		// changeLatLng recentres without altering the zoom level.
		amap.moveCamera(CameraUpdateFactory.changeLatLng(position));
		if (isFirstIn) {
			amap.moveCamera(CameraUpdateFactory.zoomTo(14));  
			isFirstIn = false;
		}
		myCarMarker.showInfoWindow();
		return myCarMarker;
	}

	private void bindAmapListener() {
		amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
			}

			@Override
			public void onCameraChange(CameraPosition arg0) {
			}
		});
		amap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng arg0) {
				// A tap on empty map closes both info windows.
				if(myLocalMarker!=null){
					myLocalMarker.hideInfoWindow();
				}
				hideLocalCarMarkerInfo();
			}
		});
		amap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Any marker not titled "我的位置" is treated as the car marker and gets its icon
				// redrawn from the current car fields before its window toggles.
				if(!marker.getTitle().equals("我的位置")){
					Bitmap bit = ImageUtil.toAppendTextOnPicture(aty, getResources(), IconUtil.showBusIcon(CAR_SHOW_TYPE, car.getDirection(), car.getByLock(), car.getSpeed(), car.getEditTime()), car.getCarBrand(),marker.isInfoWindowShown());
					marker.setIcon(BitmapDescriptorFactory.fromBitmap(bit));
					if(marker.isInfoWindowShown()){
						marker.hideInfoWindow();
					}else{
						marker.showInfoWindow();
					}
				}else{
					if(marker.isInfoWindowShown()){
						marker.hideInfoWindow();
					}else{
						marker.showInfoWindow();
					}
				}
				// Returning true consumes the click, so the map's own marker-click handling does
				// not run.
				return true;
			}
		});
		
		amap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(final Marker marker) {
				View infoWindow = null;
				String titleString = marker.getTitle();
				if(titleString.equals("我的位置")){
					infoWindow = getLayoutInflater().inflate(R.layout.window_locmarkerinfo,
							mapView, false);
					TextView mTitle = (TextView) infoWindow
							.findViewById(R.id.marker_title);
					TextView mLocation = (TextView) infoWindow
							.findViewById(R.id.marker_snippet);
					mTitle.setText(titleString);
					mLocation.setText(marker.getSnippet());
				}else{
					// Info window width is four fifths of the screen, e.g. 1080 px gives 864.
					int ScreenW = ScreenUtils.getScreenW(aty)*4/5;
					infoWindow = getLayoutInflater().inflate(R.layout.window_markerinfo_lanlevio, mapView, false);
					infoWindow.setLayoutParams(new LinearLayout.LayoutParams(ScreenW, LinearLayout.LayoutParams.WRAP_CONTENT));
					TextView tv_speed = (TextView) infoWindow.findViewById(R.id.tv_speed);
					TextView tv_dirct = (TextView) infoWindow.findViewById(R.id.tv_dirct);
					TextView tv_carBrand = (TextView) infoWindow.findViewById(R.id.tv_carBrand);
					TextView tv_selfNum = (TextView) infoWindow.findViewById(R.id.tv_selfNum);
					TextView tv_update_time = (TextView) infoWindow.findViewById(R.id.tv_update_time);
					TextView tv_position = (TextView) infoWindow.findViewById(R.id.tv_position);
					
					RelativeLayout rtl_trajectory = (RelativeLayout) infoWindow.findViewById(R.id.rtl_trajectory);
					RelativeLayout rtl_detail = (RelativeLayout) infoWindow.findViewById(R.id.rtl_detail);
					RelativeLayout rtl_enlarge = (RelativeLayout) infoWindow.findViewById(R.id.rtl_enlarge);
					
					infoWindow.findViewById(R.id.iv_interest).setVisibility(View.GONE);
					
					// Overwrites the activity's car with the marker's last serialized state.
					car = JsonConvert.fromJson(marker.getSnippet(), Car.class);
					tv_carBrand.setText(titleString);
					tv_selfNum.setText("("+car.getSelfNum()+")");
					// The small-icon resource picks the labels: disconnect shows offline,
					// nolocking shows unknown, and otherwise the speed is shown, with 0 written as
					// "停止".
					int rightSmallIcon = IconUtil.setSmallIcon(car.getServiceState(), car.getByLock(), car.getSpeed(), car.getEditTime());
					if(rightSmallIcon==R.drawable.bus_disconnect){
						tv_speed.setText("车辆离线");
						tv_dirct.setText("未知");
					}else if(rightSmallIcon==R.drawable.icon_nolocking){
						tv_speed.setText("未知");
						tv_dirct.setText("未知");
					}else if(rightSmallIcon==R.drawable.icon_nolocking){
						tv_speed.setText("停止");
						tv_dirct.setText("无");
					}else{
						tv_speed.setText(car.getSpeed()==0?"停止":car.getSpeed()+"km/h");
						tv_dirct.setText(CyroTiaUtils.getDriection(car.getSpeed(), car.getDirection()));
					}
					tv_update_time.setText(car.getEditTime());
					tv_position.setText(car.getLocation());
					// The detail and trajectory rows switch the parent tab activity to tabs 0 and
					// 2; the enlarge row zooms to 16 on the marker.
					rtl_detail.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TabMainByCarLoginActivity)aty.getParent()).moveToOtherTab(0);
						}
					});
					rtl_trajectory.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TabMainByCarLoginActivity)aty.getParent()).moveToOtherTab(2);
						}
					});
					rtl_enlarge.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							amap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 16));
						}
					});
				}
				return infoWindow;
			}

			@Override
			public View getInfoContents(Marker marker) {
				return null;
			}
		});
	}

	/**
	 * Acts only while the car's info window is open: redraws the icon with the flag true, then
	 * hides the window.
	 */
	protected void hideLocalCarMarkerInfo() {
		if(car!=null&&myCarMarker!=null&&myCarMarker.isInfoWindowShown()){
			Bitmap bit = ImageUtil.toAppendTextOnPicture(aty, getResources(), IconUtil.showBusIcon(CAR_SHOW_TYPE, car.getDirection(),
					car.getByLock(), car.getSpeed(), car.getEditTime()),
					car.getCarBrand(), true);
			myCarMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bit));
			myCarMarker.hideInfoWindow();
		}
	}

	/**
	 * Removing any queued run before posting keeps at most one poll pending, even though both
	 * callbacks of a successful fetch call this.
	 */
	private void refreshPoint() {
		mWayPointHandler.removeCallbacks(mWayPointRun);
		if(isPaused){
			return;
		}
		mWayPointHandler.postDelayed(mWayPointRun, Mobile_Positioning_Interval);
	}

	private void stopRefreshPoint() {
		mWayPointHandler.removeCallbacks(mWayPointRun);
	}

	/**
	 * Each run fetches the latest fix, and a successful fetch queues the next run, so polling
	 * continues until a request fails or the activity pauses.
	 */
	private Runnable mWayPointRun = new Runnable() {
		@Override
		public void run() {
			getLastLatLng();
		}
	};

	/**
	 * Raw values are scaled before use: coordinates divided by 3600000 give degrees (421200000
	 * gives 117.0), and speed and direction are divided by 10 (605 gives 60). The car is updated,
	 * redrawn and handed to the parent tab only after reverse geocoding succeeds.
	 */
	private void updateLastPosition(LastGPS gpsResult) {
		final double longitude = gpsResult.longitude / 3600000d;
		final double latitude = gpsResult.latitude / 3600000d;
		final int speed = gpsResult.speed / 10;
		final int lock = gpsResult.byLock;
		final String accTime = TimeUtil.byteToTime(gpsResult.ACCTime);
		final String Temperture1 = CyroTiaUtils
				.getTemperature(gpsResult.Temperture1);
		final int direc = gpsResult.direction / 10;
		final int AccStatus = gpsResult.InStatus1;
		final String gpsTime = TimeUtil.byteToTime(gpsResult.gpstm);
		// The geocoding request receives the unscaled raw coordinates.
		XRCarsUtil.GetLocation(this, gpsResult.latitude, gpsResult.longitude,
				new XRCarsUtil.GetLocationCallBack() {
					public void onSuccess(String location) {
						car.setLocation(location);
						car.setByLock(lock);
						car.setLat(latitude);
						car.setLng(longitude);
						car.setDirection(direc);
						car.setSpeed(speed);
						car.setTemperture1(Temperture1);
						car.setEditTime(gpsTime);
						car.setAccTime(accTime);
						car.setACCStatus(AccStatus);
						setCarLocation(car);
						((TabMainByCarLoginActivity)getParent()).setData(car);
						refreshPoint();
					}
				});
	}

	/**
	 * Returns without a request when there is no car, its service state is 0, or no id is listed,
	 * which ends the poll chain.
	 */
	private void getLastLatLng() {
		if(car==null||car.getServiceState()==0||soIdList.size()==0){
			return ;
		}
		XRCarsUtil.getLastGPS(this, soIdList,
				new XRCarsUtil.GetLastGPSCallBack() {
					@Override
					public void onSuccess(ArrayList<LastGPS> lastGPSs) {
						// Only the first record is used, matching the single id in soIdList.
						LastGPS gpsResult = lastGPSs.get(0);
						updateLastPosition(gpsResult);
						refreshPoint();
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		isPaused = true;
		stopRefreshPoint();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		initSpfUtil();
		setLayer(MAP_SHOW_TYPE);
		if (car!=null&&car.getServiceState()!=0) {
			setCarLocation(car);
		}
		isPaused = false;
		refreshPoint();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
	}
}
