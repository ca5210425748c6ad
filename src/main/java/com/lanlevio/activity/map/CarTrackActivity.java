/*
 * Shows one car on an AMap map, keeps its position current, and can plan a driving route from the
 * user's location to the car. onCreate runs initMapView, which reads the car from the intent,
 * loads preferences, sets up the map and info windows, and calls initMarker. initMarker draws the
 * car and posts the refresh runnable. The runnable's refresh fetches the latest GPS and calls
 * initMarker again, so the loop repeats until onDestroy removes the callback. setMyLocation takes
 * a one-shot location fix. The route button in the car's info window sends an asynchronous drive
 * query, and onDriveRouteSearched draws the result.
 */
package com.lanlevio.activity.map;

import com.alrivel.cyrotia.entity.map.DrivingRouteOverlay;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.DriveRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.WalkRouteResult;
import com.alrivel.xrcl.net.request.XRCarsUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.db.Car;
import com.lanlevio.util.IconUtil;
import com.lanlevio.util.net.JsonConvert;
import com.lanlevio.xrcl.entity.LastGPS;
import com.lanlevio.xrcl.main.R;
import com.lanlevio.xrcl.cyrotia.entity.CyroTiaUtils;
import com.lanlevio.xrcl.cyrotia.util.ImageUtil;
import com.lanlevio.xrcl.cyrotia.util.TimeUtil;

import java.util.ArrayList;

/**
 * 车辆跟踪
 */
public class CarTrackActivity extends CommonActivity implements RouteSearch.OnRouteSearchListener {

	private AMap aMap;
	private MapView mMapView;
	private Car car;
	private Marker carMarker;
	private View iv_local;
	private CheckBox cb_road_conditions;
	private TextView tv_carBrand;

	private AMapLocationClient mlocationClient;
	private Marker myLocalMarker;

	private RouteSearch routeSearch;
	private DrivingRouteOverlay drivingRouteOverlay;
	private View infoWindow;
	/**
	 * Static, so it is shared by all instances of this activity; onDestroy removes only this
	 * instance's runnable.
	 */
	private static Handler handler = new Handler();
	private TextView tv_running_speed;
	private TextView tv_dirct;
	private TextView tv_update_time;
	/**
	 * Refresh interval in seconds, default 30; initMarker multiplies it by 1000 for postDelayed.
	 */
	private int mAP_REFRESH_TIME;
	/**
	 * Icon style passed to IconUtil.showBusIcon, default 2.
	 */
	private int CAR_SHOW_TYPE;
	/**
	 * Marker label mode: 2 prefers the car's self number, and any other value uses the brand; see
	 * getMarkText.
	 */
	private int MARK_SHOW_TYPE;

	/**
	 * Each run calls refresh, whose success callback calls initMarker, which posts this runnable
	 * again. The loop continues only through onSuccess.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_track);
		// initMapView runs before findViews because initMarker and setMyLocation do not touch the
		// checkbox or locate button. findViews must still precede bindListener, which attaches
		// listeners to those views.
		initHeadView();
		initMapView(savedInstanceState);
		findViews();
		bindListener();
	}


	private void bindListener() {
		// 路况
		cb_road_conditions.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					showMessage("开启并更新实时路况");
				} else {
					showMessage("关闭实时路况");
				}
				aMap.setTrafficEnabled(isChecked);
			}
		});

		// 设置我的位置
		iv_local.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// true makes the fix move the camera to the user and open the location info
				// window.
				setMyLocation(true);
			}
		});
	}

	private void findViews() {
		cb_road_conditions = (CheckBox) findViewById(R.id.cb_road_conditions);
		iv_local = findViewById(R.id.iv_local);
	}

	/**
	 * Called once at startup and again after each successful refresh, so normally only one
	 * runnable is pending. The marker is created hidden on the first call and reused afterwards.
	 */
	private void initMarker() {
		if (carMarker == null) {
			carMarker = aMap.addMarker(new MarkerOptions().draggable(false).visible(false).anchor(0.5f, 0.5f));
		}

		LatLng latLng = new LatLng(car.getLat(), car.getLng());
		carMarker.setPosition(latLng);
		carMarker.setTitle(car.getCarBrand());
		carMarker.setVisible(true);
		// The snippet carries the whole car as JSON, but the info window reads the car field
		// rather than this snippet.
		carMarker.setSnippet(JsonConvert.toJsonTree(car).toString());

		// The icon depends on the style preference, direction, lock state, speed and last update
		// time. The label text from getMarkText is drawn onto the bitmap.
		int resId = IconUtil.showBusIcon(CAR_SHOW_TYPE, car.getDirection(),
				car.getByLock(), car.getSpeed(), car.getEditTime());
		Bitmap vertex = ImageUtil.toAppendTextOnPicture(aty, getResources(), resId,
				getMarkText(car), true);
        carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(vertex));
		aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
		carMarker.showInfoWindow();
		handler.postDelayed(runnable, mAP_REFRESH_TIME * 1000);
	}

	/**
	 * Requests the last GPS record for this car's ID only. Only the first entry of the reply is
	 * read.
	 */
	private void refresh() {
		ArrayList<Integer> list = new ArrayList<>();
		list.add(car.getSoID());

		XRCarsUtil.getLastGPS(this, list, new XRCarsUtil.GetLastGPSCallBack() {
			@Override
			public void onSuccess(ArrayList<LastGPS> lastGPSs) {
				// Coordinates arrive as integers in 1/3600000 of a degree, for example 414000000 /
				// 3600000d = 115.0. Dividing by a double keeps the fraction.
				car.setLng(lastGPSs.get(0).longitude / 3600000d);
				car.setLat(lastGPSs.get(0).latitude / 3600000d);
				// Speed and direction arrive scaled by 10, for example 600 becomes 60.
				car.setSpeed(lastGPSs.get(0).speed / 10);
				car.setDirection(lastGPSs.get(0).direction / 10);
				car.setByLock(lastGPSs.get(0).byLock);
				car.setEditTime(TimeUtil.byteToTime(lastGPSs.get(0).gpstm));
				car.setTemperture1(CyroTiaUtils.getTemperature(lastGPSs.get(0).Temperture1));
				car.setAccTime(TimeUtil.byteToTime(lastGPSs.get(0).ACCTime));
				car.setACCStatus(lastGPSs.get(0).InStatus1);
				car.setInStatus1(lastGPSs.get(0).InStatus1);
				car.setOil(lastGPSs.get(0).oil);

				// 设置车辆的坐标
				initMarker();
			}
		});
	}

	private void initMapView(Bundle savedInstanceState) {
		// The car comes from the "Object" intent extra; the rest of the class dereferences it, so
		// the extra must be present.
		car = (Car) getIntent().getSerializableExtra("Object");

		// Preference defaults: car icon style 2, label mode 1, refresh every 30 seconds.
		CAR_SHOW_TYPE = SpUtils.getInt(aty, "car_mark", 2);
		MARK_SHOW_TYPE = SpUtils.getInt(aty, "map_mark", 1);
		mAP_REFRESH_TIME = SpUtils.getInt(aty, "map_refresh_time", 30);

		// 初始化地图
		mMapView = (MapView) findViewById(R.id.map);
		// MapView needs the activity lifecycle forwarded: onCreate here and onDestroy in
		// onDestroy.
		mMapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mMapView.getMap();
		}

		// If the RouteSearch constructor throws, the exception is printed and routeSearch stays
		// null.
		try {
			routeSearch = new RouteSearch(this);
			routeSearch.setRouteSearchListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		setLayer(SpUtils.getInt(this, "map_type", 1));

		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setTiltGesturesEnabled(false);// 禁止手势改变当前地图倾斜角度
		uiSettings.setRotateGesturesEnabled(false);// 禁止手势改变当前地图方向
		uiSettings.setScaleControlsEnabled(true);
		// false locates without moving the camera, so myLocalMarker usually exists before the user
		// asks for a route.
		setMyLocation(false);

		// 标记点的信息窗口
		aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(Marker marker) {
				View view = null;
				if (marker.getTitle().equals("我的位置")) {
					view = getLayoutInflater().inflate(R.layout.window_locmarkerinfo, mMapView, false);
					TextView mTitle = (TextView) view.findViewById(R.id.marker_title);
					TextView mLocation = (TextView) view.findViewById(R.id.marker_snippet);
					mTitle.setText(marker.getTitle());
					mLocation.setText(marker.getSnippet());
				} else {
					// The car window is inflated once and cached. Its text views are refilled from
					// the current car field each time the window is requested.
					if (infoWindow == null) {
						infoWindow = getLayoutInflater().inflate(R.layout.window_marker_history, mMapView, false);
						tv_carBrand = (TextView) infoWindow.findViewById(R.id.tv_carBrand);
						tv_running_speed = (TextView) infoWindow.findViewById(R.id.tv_running_speed);
						tv_dirct = (TextView) infoWindow.findViewById(R.id.tv_dirct);
						tv_update_time = (TextView) infoWindow.findViewById(R.id.tv_update_time);

						((TextView) infoWindow.findViewById(R.id.tv_detail)).setText("路径规划");
						infoWindow.findViewById(R.id.tr_detail).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// A null location marker means no fix has arrived yet, so this
								// starts another locating attempt instead of searching.
								if (myLocalMarker == null) {
									showMessage("定位中，请稍后重试");
									setMyLocation(false);
								} else {
									showLoading();
									LatLonPoint startPoint = new LatLonPoint(myLocalMarker.getPosition().latitude, myLocalMarker.getPosition().longitude);
									LatLonPoint endPoint = new LatLonPoint(carMarker.getPosition().latitude, carMarker.getPosition().longitude);

									FromAndTo fromAndTo = new FromAndTo(startPoint, endPoint);
									// Drive query from the user's marker to the car's marker, with
									// strategy 0 and no waypoints or avoid areas.
									DriveRouteQuery query = new DriveRouteQuery(fromAndTo, 0, null, null, "");

									// The search is asynchronous; onDriveRouteSearched hides the
									// loading indicator showLoading opened.
									routeSearch.calculateDriveRouteAsyn(query);
								}
							}
						});
					}


					// 车牌号
					tv_carBrand.setText(car.getCarBrand() + (TextUtils.isEmpty(car.getSelfNum()) ? "" : "【 " + car.getSelfNum() + " 】"));
					// 是否在线
					int iconId = IconUtil.setSmallIcon(car.getServiceState(), car.getByLock(), car.getSpeed(), car.getEditTime());

					// The small icon id is used to classify the state: the disconnect icon means
					// offline, and the no-locking icon means speed and direction are unknown.
					if (iconId == R.drawable.bus_disconnect) {
						tv_running_speed.setText("车辆离线");
						tv_dirct.setText("未知");
					} else if (iconId == R.drawable.icon_nolocking) {
						tv_running_speed.setText("未知");
						tv_dirct.setText("未知");
					} else {
						if (iconId == R.drawable.icon_nolocking) {
							tv_running_speed.setText("停止");
							tv_dirct.setText("无");
						} else {
							// A speed of 0 shows "停止"; 45 shows "45km/h".
							String speed = car.getSpeed() == 0 ? "停止" : car.getSpeed() + "km/h";
							tv_running_speed.setText(speed);
							tv_dirct.setText(CyroTiaUtils.getDriection(car.getSpeed(), car.getDirection()));
						}
					}
					tv_update_time.setText(car.getEditTime());
					view = infoWindow;
				}
				return view;
			}

			@Override
			public View getInfoContents(Marker arg0) {
				return null;
			}
		});

		// 初始化标记点
		initMarker();
	}

	/**
	 * 设置我的位置
	 */
	private void setMyLocation(final boolean isShowMyLocation) {
		// The client is created lazily. If construction throws, this call gives up without a
		// location.
		if (mlocationClient == null) {
			try {
				mlocationClient = new AMapLocationClient(getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}

		mlocationClient.startLocation();
		mlocationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation amapLocation) {
				// AMap reports success with error code 0.
				if (amapLocation != null && amapLocation.getErrorCode() == 0) {
					LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
					if (myLocalMarker == null) {
						// Created on the first good fix only; later fixes move the same marker.
						myLocalMarker = aMap.addMarker(new MarkerOptions().draggable(false).icon(BitmapDescriptorFactory.fromResource(R.drawable.place_icon)).title("我的位置").anchor(0.5f, 0.5f));
					}
					myLocalMarker.setPosition(latLng);
					myLocalMarker.setSnippet(amapLocation.getAddress());
					if (isShowMyLocation) {
						aMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
						myLocalMarker.showInfoWindow();
					}
				} else {
					String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
					Log.e("AmapErr", errText);
				}

				// After the first callback, good or bad, the client is stopped, destroyed and
				// cleared, so each setMyLocation call gives at most one fix.
				if (mlocationClient != null) {
					mlocationClient.stopLocation();
					mlocationClient.onDestroy();
				}
				mlocationClient = null;
			}
		});
	}

	/**
	 * 获取标记显示的内容
	 */
	private String getMarkText(Car car) {
		// With mode 2 and self number "A12" the label is "A12". With mode 2 and an empty self
		// number, or any other mode, the label is the brand.
		return MARK_SHOW_TYPE == 2 ? "".equals(car.getSelfNum()) ? car.getCarBrand() : car.getSelfNum() : car.getCarBrand();
	}

	/**
	 * 设置地图图层样式
	 */
	private void setLayer(int layerId) {
		// Only the normal and satellite map types are honoured; any other stored value falls back
		// to normal.
		if (layerId == AMap.MAP_TYPE_NORMAL) {
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		} else if (layerId == AMap.MAP_TYPE_SATELLITE) {
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
		} else {
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		}
	}

	private void initHeadView() {
		findViewById(R.id.btn_left).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		((TextView) findViewById(R.id.bar_name)).setText("车辆跟踪");
		// The header has no right-side action here.
		findViewById(R.id.btn_right).setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending runnable ends the refresh loop.
		handler.removeCallbacks(runnable);
		if (mlocationClient != null) {
			mlocationClient.onDestroy();
		}
		mMapView.onDestroy();
	}

	@Override
	public void onBusRouteSearched(BusRouteResult arg0, int arg1) {
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		hideLoading();
		// 1000 is the AMap route search success code.
		if (rCode == 1000) {
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					// Only the first returned path is drawn.
					final DrivePath drivePath = result.getPaths().get(0);
					// The previous overlay is removed so that only one route is on the map at a
					// time.
					if (drivingRouteOverlay != null) {
						drivingRouteOverlay.removeFromMap();
					}
					drivingRouteOverlay = new DrivingRouteOverlay(aMap, drivePath,
							result.getStartPos(), result.getTargetPos());
					drivingRouteOverlay.setNodeIconVisibility(false);// 不显示节点图标
					drivingRouteOverlay.setIsColorfulline(true);// 是否用颜色展示交通拥堵情况
					drivingRouteOverlay.addToMap();
					// Fits the camera to the whole route.
					drivingRouteOverlay.zoomToSpan();
				} else {
					showMessage("对不起，没有搜索到相关数据！");
				}
			} else {
				showMessage("对不起，没有搜索到相关数据！");
			}
		} else {
			showMessage("错误码：" + rCode);
		}
	}

	@Override
	public void onRideRouteSearched(RideRouteResult arg0, int arg1) {
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult arg0, int arg1) {
	}
}
