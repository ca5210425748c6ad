/*
 * Shows the signed-in user's vehicles as markers on an AMap map inside a tab, keeps their
 * positions refreshed on a timer, and offers a drawer to list, search and filter them.
 * findAllCarList reads cars from a content provider and creates or updates one marker per car
 * brand in BrandMarker. Each marker stores its car as JSON in the snippet and the monitor flag as
 * its object, and later code rebuilds the Car from that snippet. A Handler polls last GPS fixes,
 * reverse-geocodes them, stores them and reloads the list. Map load triggers onResume, whose
 * initView draws the first view.
 */
package com.lanlevio.activity.map;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.net.request.XRCarsUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.busdrivermain.TabMainActivity;
import com.lanlevio.db.Car;
import com.lanlevio.db.ContentValuesUtil;
import com.lanlevio.db.XRGPSTable;
import com.lanlevio.util.IconUtil;
import com.lanlevio.util.UpdateCar;
import com.lanlevio.util.net.JsonConvert;
import com.lanlevio.xrcl.entity.LastGPS;
import com.lanlevio.xrcl.main.R;
import com.lanlevio.xrcl.cyrotia.entity.CyroTiaUtils;
import com.lanlevio.xrcl.cyrotia.util.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapMainActivity extends TabChildActivity {
	private DrawerLayout drawer;

	private CheckBox cb_road_conditions;
	private ImageView iv_local, iv_refresh;
	private Marker myLocalMarker;
	private MapView mapView;

	private AMap amap;

	private LinearLayout llt_draw_container;
	private TextView tv_byFavor, tv_byAll, tv_search;
	private RecyclerView recyclerView;
	private CarAdapter carAdapter;

	/**
	 * Map layer (1 normal, 2 satellite), car icon style and marker label style, all read from
	 * preferences in initSpfUtil; MARK_SHOW_TYPE 2 labels markers with the self number.
	 */
	int MAP_SHOW_TYPE;
	int CAR_SHOW_TYPE;
	int MARK_SHOW_TYPE;
	/**
	 * After initSpfUtil this is the refresh delay in milliseconds, converted from the stored
	 * seconds; for example, a stored 15 becomes 15000.
	 */
	int Mobile_Positioning_Interval;

	// 默认搜索的车辆
	private Car localCar = null;
	/**
	 * Car behind the most recently built info window. The window's button listeners read this
	 * field when clicked, so they act on whichever car was rendered last.
	 */
	private Car markerCar = null;
	/**
	 * Cars that got a marker, keyed by SOID, so updateLastPosition can map a GPS result back to
	 * the car's database id.
	 */
	private SparseArray<Car> allCar = new SparseArray<Car>();
	/**
	 * One marker per car brand: keys are brands and titles match them, so two cars with the same
	 * brand share one marker. findAllCarList adds or reuses entries; nothing here removes them.
	 */
	private HashMap<String, Marker> BrandMarker = new HashMap<String, Marker>();
	/**
	 * SOIDs sent in each last-GPS poll; findAllCarList rebuilds this list together with allCar on
	 * every reload.
	 */
	private ArrayList<Integer> soIdList = new ArrayList<Integer>();
	/**
	 * Every row of the query, including cars without markers; backs the drawer list adapter.
	 */
	private ArrayList<Car> allList = new ArrayList<Car>();
	private boolean isShowMylocation = false;
	private boolean isFirstIN = true;
	private boolean isMapLoadOk = false;
	private boolean isPaused = false;

	/**
	 * Brand title of the last clicked marker, so changeInfowindowMarker can redraw its icon when
	 * another marker is clicked, and findAllCarList can refresh its window.
	 */
	private String OldMarkerTitle = null;
	/**
	 * Set by initSpfUtil when the stored icon or label settings differ from the held ones;
	 * initView then redraws every icon, and showMarker clears the flag.
	 */
	private boolean isNeedChangeIcon = false;
	/**
	 * Delayed tasks that redraw all markers or only monitored ones. showMarker removes both
	 * pending tasks at its end, so a task must be posted after showMarker to survive.
	 */
	private Runnable ByAll = new Runnable() {
		public void run() {
			showMarker(null, false);
		}
	};
	private Runnable ByFavor = new Runnable() {
		public void run() {
			showMarker(null, true);
		}
	};

	/*
	 * 显示地图跟查询车辆
	 */
	static Handler handler = new Handler();

	/*
	 * GPS定位部份
	 */
	static Handler mWayPointHandler = new Handler();
	/**
	 * Handles a single location fix. On success it centers the map at zoom 14, places or moves the
	 * my-location marker with the address as snippet, and sets its visibility from
	 * isShowMylocation. The client is stopped and released after both errors and successes, so
	 * each setMyLocation call starts a fresh one-shot request.
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {

			// A non-zero error code means no usable fix; the client is torn down and the camera is
			// left where it is.
			if (amapLocation.getErrorCode() != 0) {
				mLocationClient.stopLocation();
				mLocationClient.onDestroy();
				mLocationClient = null;
				return;
			}
			LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
			amap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
			// The marker is created on the first successful fix and reused afterwards. Its title
			// is the string that the marker click code and the info window code test for.
			if (myLocalMarker == null) {
				myLocalMarker = amap.addMarker(new MarkerOptions().draggable(false).icon(BitmapDescriptorFactory.fromResource(R.drawable.place_icon))
						.title("我的位置").anchor(0.5f, 0.5f));
			}
			myLocalMarker.setPosition(latLng);
			myLocalMarker.setSnippet(amapLocation.getAddress());
			if (isShowMylocation) {
				showMyLocal();
			} else {
				hideMyLocal();
			}
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
	};

	/*
	 * 定时刷新车辆位置
	 */
	private Runnable mWayPointRun = new Runnable() {

		@Override
		public void run() {
			// Each tick polls the last fixes for the cars in soIdList; getLastLatLng schedules the
			// next tick itself.
			getLastLatLng(soIdList);
		}

	};

	/**
	 * Created on demand by setMyLocation and set back to null after each fix, error or destroy.
	 */
	private AMapLocationClient mLocationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_tabmain);
		// setupMap runs first so amap exists. findviews must precede bindListener, which attaches
		// listeners to the views and adapter that findviews creates.
		setupMap(savedInstanceState);
		initSpfUtil();
		initHeadViews();
		findviews();
		bindListener();
	}

	/**
	 * Runs on every onResume. It refreshes settings, map layer and gestures, rebuilds markers from
	 * the database, then picks what to show. A car passed in the intent wins; otherwise, on the
	 * first resume after the map has loaded, it shows monitored cars, or locates the user when
	 * none are monitored.
	 */
	private void initView() {
		initSpfUtil();
		setLayer(MAP_SHOW_TYPE);
		amap.getUiSettings().setRotateGesturesEnabled(false);
		amap.getUiSettings().setTiltGesturesEnabled(false);
		amap.getUiSettings().setScaleControlsEnabled(true);

		// Markers must exist before the intent car or the monitored set can be shown below.
		findAllCarList(false);
		// 外部传入数据
		if (getIntent().getSerializableExtra("Object") != null) {
			// Clearing isFirstIN here stops the first-time block below from replacing the passed
			// car's view.
			isFirstIN = false;
			localCar = (Car) getIntent().getSerializableExtra("Object");
			amap.moveCamera(CameraUpdateFactory.zoomTo(14));
			((TabMainActivity) getParent()).resetIntent();
			showMarker(localCar, false);
			// If any marker exists, the view returns to the monitored set 30 seconds later. This
			// is posted after showMarker because showMarker removes pending ByFavor and ByAll
			// tasks.
			Iterator<Map.Entry<String, Marker>> iter = BrandMarker.entrySet().iterator();
			if (iter.hasNext()) {
				handler.removeCallbacks(ByFavor);
				handler.postDelayed(ByFavor, 30 * 1000);
			}
		}
		// 第一次显示所有绑定车型
		if (localCar == null && isFirstIN && isMapLoadOk) {
			isFirstIN = false;
			if (isMoniterd()) {
				showMarker(null, true);
				hideMyLocal();
			} else {
				// With nothing monitored, the location button's click handler requests the device
				// position and shows the my-location marker.
				iv_local.performClick();
			}
		}
		// 地图图标有更改
		if (isNeedChangeIcon) {
			changeShowIcon();
		}
	}

	/**
	 * 重新绘制地图车辆图标
	 */
	private void changeShowIcon() {
		// Each marker's icon is rebuilt from the Car in its snippet with the current CAR_SHOW_TYPE
		// and label text, and its info window is closed.
		Iterator<Map.Entry<String, Marker>> iter = BrandMarker.entrySet().iterator();
		while (iter.hasNext()) {
			Marker marker = iter.next().getValue();
			Car markerCar = JsonConvert.fromJson(marker.getSnippet(), Car.class);
			Bitmap bit = ImageUtil.toAppendTextOnPicture(aty, getResources(), IconUtil.showBusIcon(CAR_SHOW_TYPE, markerCar.getDirection(), markerCar.getByLock(),
					markerCar.getSpeed(), markerCar.getEditTime()), getMarkText(markerCar), true);
			marker.setIcon(BitmapDescriptorFactory.fromBitmap(bit));
			BrandMarker.put(markerCar.getCarBrand(), marker);
			marker.hideInfoWindow();
		}
	}

	/** 获取保存的地图类型 */
	private void initSpfUtil() {
		// The refresh interval is stored in seconds with a default of 30; it is converted to
		// milliseconds below.
		Mobile_Positioning_Interval = SpUtils.getInt(aty, "map_refresh_time", 30);
		// Compares the stored icon and label styles, read with default 1, against the values held
		// before they are overwritten. On the very first call the fields are still 0, so a stored
		// or default 1 already differs and icons are flagged for a redraw.
		if ((SpUtils.getInt(aty, "car_mark", 1) != -1 && CAR_SHOW_TYPE != SpUtils.getInt(aty, "car_mark", 1))
				|| (SpUtils.getInt(aty, "map_mark", 1) != -1 && MARK_SHOW_TYPE != SpUtils.getInt(aty, "map_mark", 1))) {
			isNeedChangeIcon = true;
		} else {
			isNeedChangeIcon = false;
		}
		// The default car icon style is 2 here, and a stored -1 is also mapped to 2 below.
		CAR_SHOW_TYPE = SpUtils.getInt(aty, "car_mark", 2);
		MAP_SHOW_TYPE = SpUtils.getInt(aty, "map_type", 1);
		MARK_SHOW_TYPE = SpUtils.getInt(aty, "map_mark", 1);
		// A stored -1 falls back to 30000 ms; any other value, for example 20, becomes 20 * 1000 =
		// 20000 ms.
		if (Mobile_Positioning_Interval == -1)
			Mobile_Positioning_Interval = 30 * 1000;
		else
			Mobile_Positioning_Interval = Mobile_Positioning_Interval * 1000;
		if (CAR_SHOW_TYPE == -1)
			CAR_SHOW_TYPE = 2;

	}

	private void findviews() {
		// 抽屉
		drawer = (DrawerLayout) findViewById(R.id.drawer);
		// The drawer cannot be swiped open; the header's right button, set up in initHeadViews,
		// opens and closes it.
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		cb_road_conditions = (CheckBox) findViewById(R.id.cb_road_conditions);
		iv_local = (ImageView) findViewById(R.id.iv_local);
		iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
		llt_draw_container = (LinearLayout) findViewById(R.id.llt_draw_container);
		tv_byFavor = (TextView) findViewById(R.id.tv_byFavor);
		tv_byAll = (TextView) findViewById(R.id.tv_byAll);
		tv_search = (TextView) findViewById(R.id.tv_search);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The adapter shares allList, which findAllCarList refills before passing it back through
		// setNewData.
		carAdapter = new CarAdapter(allList);
		carAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
		// This view is shown while the car list has no rows.
		carAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
		recyclerView.setAdapter(carAdapter);
	}

	private void setupMap(Bundle bundle) {
		mapView = (MapView) findViewById(R.id.amap_view);
		// MapView needs its lifecycle forwarded: onCreate here, and onResume, onPause,
		// onSaveInstanceState and onDestroy in the overrides below.
		mapView.onCreate(bundle);
		amap = mapView.getMap();

		// Listeners are attached right away so that onMapLoaded can trigger the first full
		// display.
		bindAmapListener();
	}

	// 隐藏我的位置标记
	private void hideMyLocal() {
		if (myLocalMarker != null) {
			myLocalMarker.hideInfoWindow();
			myLocalMarker.setVisible(false);
		}
	}

	// 隐藏当前车辆标记
	private void hideLocalCar() {
		if (localCar != null && BrandMarker.get(localCar.getCarBrand()) != null) {
			BrandMarker.get(localCar.getCarBrand()).hideInfoWindow();
			BrandMarker.get(localCar.getCarBrand()).setVisible(false);
		}
	}

	// 显示我的位置标记
	private void showMyLocal() {
		if (myLocalMarker != null) {
			myLocalMarker.showInfoWindow();
			myLocalMarker.setVisible(true);
		}
	}

	// 切换显示关注车辆或全部车辆
	private void changeMarkerView(int showType) {
		// Type 1 shows monitored cars, or the user's position with a message when none are
		// monitored; type 2 shows all cars. The redraw itself is posted to run 300 ms later.
		if (showType == 1) { // 我的关注
			if (isMoniterd()) {
				hideMyLocal();
			} else {
				showMessage("你还没有关注车辆!");
				showMyLocal();
			}
			handler.postDelayed(ByFavor, 300);
		} else if (showType == 2) { // 全部车辆
			hideMyLocal();
			handler.postDelayed(ByAll, 300);
		}
	}

	// 移除待执行的显示任务
	private void reMoveCallBack() {
		// Cancels pending view switches, so an explicit choice is not replaced later by an older
		// delayed task.
		handler.removeCallbacks(ByFavor);
		handler.removeCallbacks(ByAll);

	}

	private void bindListener() {
		tv_byFavor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer.closeDrawers();
				changeMarkerView(1);
			}
		});
		tv_byAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer.closeDrawers();
				changeMarkerView(2);
			}
		});
		tv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				drawer.closeDrawers();
				// Request code 1 is matched in onActivityResult, which shows the chosen car.
				startActivityForResult(new Intent("android.intent.action.BusSearchActivity"), 1);
			}
		});
		carAdapter.setOnItemClickListener(new OnItemClickListener() {
		    @Override
		    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				// Rows with a zero coordinate or no stored address are rejected with a message,
				// and nothing on the map changes.
				if (((Car) adapter.getItem(position)).getLng() == 0 || ((Car) adapter.getItem(position)).getLat() == 0) {
					showMessage("欠费停机车辆不提供监控和轨迹服务");
				} else if (TextUtils.isEmpty(((Car) adapter.getItem(position)).getLocation())) {
					showMessage("该车辆没有GPS数据");
				} else {
					drawer.closeDrawers();
					hideMyLocal();
					// The picked car becomes localCar, which later list reloads keep redrawing or
					// whose window they refresh.
					localCar = ((Car) adapter.getItem(position));
					showMarker(localCar, true);
					amap.moveCamera(CameraUpdateFactory.zoomTo(13));
					// Restarts the position timer from now, then reloads markers. ByFavor is
					// posted last because showMarker cancels pending view tasks.
					refreshPoint();
					findAllCarList(false);
					handler.removeCallbacks(ByFavor);
					handler.postDelayed(ByFavor, 30 * 1000);
				}
			}
		});
		cb_road_conditions.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					showMessage("开启并更新实时路况");
				} else {
					showMessage("关闭实时路况");
				}
				// The traffic layer follows the checkbox directly; the message only reports the
				// change.
				amap.setTrafficEnabled(isChecked);
			}
		});
		iv_local.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {//我的位置
				setMyLocation(true);
			}
		});
		iv_refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A manual refresh cancels the pending tick; getLastLatLng schedules a new one
				// from now, so ticks do not double up.
				stopRefreshPoint();
				getLastLatLng(soIdList);
			}
		});
	}

	/**
	 * Stores whether the my-location marker should be shown once the fix arrives, enables the
	 * map's location layer and starts a one-shot request. If creating the client throws, the error
	 * is printed and the method returns without locating.
	 */
	private void setMyLocation(boolean isShowMylocation) {
		this.isShowMylocation = isShowMylocation;
		amap.setMyLocationEnabled(true);
		if (mLocationClient == null) {
			try {
				mLocationClient = new AMapLocationClient(getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		mLocationClient.startLocation();
		// The listener is set after startLocation, and locationListener releases the client after
		// its first callback.
		mLocationClient.setLocationListener(locationListener);
	}

	/**
	 * Type 2 selects satellite; 1 and any other value use the normal vector map.
	 */
	private void setLayer(int mapType) {
		if (mapType == 1) {
			amap.setMapType(AMap.MAP_TYPE_NORMAL); // 矢量地图模式
		} else if (mapType == 2) {
			amap.setMapType(AMap.MAP_TYPE_SATELLITE);// 卫星地图模式
		} else {
			amap.setMapType(AMap.MAP_TYPE_NORMAL); // 矢量地图模式
		}
	}

	/**
	 * 地图绑定事件监听
	 */
	private void bindAmapListener() {
		// Marks the map as loaded and runs onResume again, so that initView can do its first-time
		// display, which it skips while isMapLoadOk is false.
		amap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				isMapLoadOk = true;
				onResume();
			}
		});
		amap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

			@Override
			public void onCameraChangeFinish(CameraPosition position) {
			}

			@Override
			public void onCameraChange(CameraPosition arg0) {
			}
		});
		// Tapping empty map closes the my-location window and any open car windows.
		amap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latlng) {
				if (myLocalMarker != null)
					myLocalMarker.hideInfoWindow();
				hideLocalCarMarkerInfo();
			}

		});
		// Returning true consumes the click, so the code decides the window state itself. Car
		// markers get their icon redrawn and window toggled, and the camera recenters on the car's
		// stored coordinates. The my-location marker only toggles its window.
		amap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				if (!marker.getTitle().equals("我的位置")) {
					changeInfowindowMarker(OldMarkerTitle, marker);
					Car car = JsonConvert.fromJson(marker.getSnippet(), Car.class);
					LatLng ToLatLng = new LatLng(car.getLat(), car.getLng());
					amap.moveCamera(CameraUpdateFactory.changeLatLng(ToLatLng));
				} else {
					if (marker.isInfoWindowShown())
						marker.hideInfoWindow();
					else
						marker.showInfoWindow();
				}
				return true;
			}
		});
		// Builds the whole window view for a marker; getInfoContents returns null. The title
		// string selects between the my-location layout and the car layout.
		amap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(final Marker marker) {
				String mTitle = marker.getTitle();
				View view = null;
				if (mTitle.equals("我的位置")) {
					view = getLayoutInflater().inflate(R.layout.window_locmarkerinfo, mapView, false);
					TextView mTextTitle = (TextView) view.findViewById(R.id.marker_title);
					TextView mTextSnippet = (TextView) view.findViewById(R.id.marker_snippet);
					mTextTitle.setText(mTitle);
					mTextSnippet.setText(marker.getSnippet());
				} else {
					// The car window is four fifths of the screen width, with wrap-content height
					// (-2); on a 1080-pixel-wide screen that is 1080 * 4 / 5 = 864.
					int ScreenW = ScreenUtils.getScreenW(aty) * 4 / 5;
					view = getLayoutInflater().inflate(R.layout.window_markerinfo_lanlevio, mapView, false);
					view.setLayoutParams(new LinearLayout.LayoutParams(ScreenW, -2));
					TextView tv_speed = (TextView) view.findViewById(R.id.tv_speed);
					TextView tv_dirct = (TextView) view.findViewById(R.id.tv_dirct);
					TextView tv_carBrand = (TextView) view.findViewById(R.id.tv_carBrand);
					TextView tv_selfNum = (TextView) view.findViewById(R.id.tv_selfNum);
					TextView tv_update_time = (TextView) view.findViewById(R.id.tv_update_time);
					TextView tv_position = (TextView) view.findViewById(R.id.tv_position);

					RelativeLayout rtl_trajectory = (RelativeLayout) view.findViewById(R.id.rtl_trajectory);
					RelativeLayout rtl_detail = (RelativeLayout) view.findViewById(R.id.rtl_detail);
					RelativeLayout rtl_enlarge = (RelativeLayout) view.findViewById(R.id.rtl_enlarge);
					final ImageView iv_interest = (ImageView) view.findViewById(R.id.iv_interest);
					// Stored in the field, not a local, so the click listeners below see the Car
					// of the latest window built.
					markerCar = JsonConvert.fromJson(marker.getSnippet(), Car.class);

					tv_carBrand.setText(mTitle);
					tv_selfNum.setText("(" + markerCar.getSelfNum() + ")");
					// 车辆状态
					int rightSmallIcon = IconUtil.setSmallIcon(markerCar.getServiceState(), markerCar.getByLock(), markerCar.getSpeed(), markerCar.getEditTime());
					// The status icon, from service state, lock, speed and edit time, chooses the
					// texts. bus_disconnect shows an offline label with unknown direction, and
					// icon_nolocking shows unknown speed and direction. Other states show the
					// speed (or a stopped label at 0) and a direction from speed and heading.
					if (rightSmallIcon == R.drawable.bus_disconnect) {
						tv_speed.setText("车辆离线");
						tv_dirct.setText("未知");
					} else if (rightSmallIcon == R.drawable.icon_nolocking) {
						tv_speed.setText("未知");
						tv_dirct.setText("未知");
					} else if (rightSmallIcon == R.drawable.icon_nolocking) {
						tv_speed.setText("停止");
						tv_dirct.setText("无");
					} else {
						tv_speed.setText(markerCar.getSpeed() == 0 ? "停止" : markerCar.getSpeed() + "km/h");
						tv_dirct.setText(CyroTiaUtils.getDriection(markerCar.getSpeed(), markerCar.getDirection()));
					}

					tv_update_time.setText(markerCar.getEditTime());
					tv_position.setText(markerCar.getLocation());
					// The star reflects the monitor flag at the time the window is built.
					if (markerCar.isMonitor())
						iv_interest.setBackgroundResource(R.drawable.star_interest);
					else
						iv_interest.setBackgroundResource(R.drawable.star_nointerest);
					rtl_detail.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent it = new Intent("android.intent.action.BusActivityDetail");
							it.putExtra("Object", markerCar);
							startActivity(it);
						}
					});
					rtl_enlarge.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							LatLng ToLatLng = new LatLng(markerCar.getLat(), markerCar.getLng());
							amap.moveCamera(CameraUpdateFactory.newLatLngZoom(ToLatLng, 16));
						}
					});
					iv_interest.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Writes the car's monitor column by id through the provider. Only on
							// a positive row count are the star, the in-memory flag, the marker's
							// object and its snippet changed, and the list reloaded with
							// isUpdateLocalMarker true, so localCar is redrawn.
							Uri uri = Uri.withAppendedPath(XRGPSTable.CONTENT_URI, "car/" + markerCar.getId());
							ContentValues values = new ContentValues();
							values.put("monitor", markerCar.isMonitor() ? 1 : 0);
							int updated = getContentResolver().update(uri, values, null, null);
							if (updated > 0) {
								if (markerCar.isMonitor()) {
									iv_interest.setBackgroundResource(R.drawable.star_nointerest);
								} else {
									iv_interest.setBackgroundResource(R.drawable.star_interest);
								}
								markerCar.setMonitor(markerCar.isMonitor() ? false : true);
								marker.setObject(markerCar.isMonitor());
								marker.setSnippet(JsonConvert.toJsonTree(markerCar).toString());
								BrandMarker.put(markerCar.getCarBrand(), marker);
								findAllCarList(true);
							} else {
								showMessage("操作失败，请稍后重试！");
							}
						}
					});

					// The trajectory button asks the tab host to move to tab 2 with this car.
					rtl_trajectory.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((TabMainActivity) aty.getParent()).moveToOtherTab(2, markerCar);
						}
					});

				}
				return view;

			}

			@Override
			public View getInfoContents(Marker arg0) {
				return null;
			}
		});
	}

	// 隐藏弹窗
	private void hideLocalCarMarkerInfo() {
		// Closes the open info window of localCar and of the last rendered markerCar, redrawing
		// each icon first. Both fields are reloaded from their marker snippets, so they pick up
		// the latest stored data.
		if (localCar != null) {
			Marker marker = BrandMarker.get(localCar.getCarBrand());
			if (marker != null) {
				if (marker.isInfoWindowShown()) {
					localCar = JsonConvert.fromJson(marker.getSnippet(), Car.class);
					Bitmap bit = ImageUtil.toAppendTextOnPicture(aty, getResources(), IconUtil.showBusIcon(CAR_SHOW_TYPE, localCar.getDirection(),
							localCar.getByLock(), localCar.getSpeed(), localCar.getEditTime()), getMarkText(localCar), true);
					marker.setIcon(BitmapDescriptorFactory.fromBitmap(bit));
					BrandMarker.put(localCar.getCarBrand(), marker);
					marker.hideInfoWindow();
				}
			}
		}
		if (markerCar != null) {
			// Skipped when markerCar has the same brand as localCar, which the block above already
			// handled.
			if (localCar == null || !localCar.getCarBrand().equals(markerCar.getCarBrand())) {
				Marker marker = BrandMarker.get(markerCar.getCarBrand());
				if (marker != null) {
					if (marker.isInfoWindowShown()) {
						markerCar = JsonConvert.fromJson(marker.getSnippet(), Car.class);
						Bitmap bit = ImageUtil.toAppendTextOnPicture(aty, getResources(), IconUtil.showBusIcon(CAR_SHOW_TYPE, markerCar.getDirection(),
								markerCar.getByLock(), markerCar.getSpeed(), markerCar.getEditTime()), getMarkText(markerCar), true);
						marker.setIcon(BitmapDescriptorFactory.fromBitmap(bit));
						BrandMarker.put(markerCar.getCarBrand(), marker);
						marker.hideInfoWindow();
					}
				}
			}
		}
	}

	/**
	 * When a different marker is clicked, redraws the previously clicked marker's icon. It then
	 * redraws the clicked one, passing its current window state to the icon builder, and toggles
	 * its window. OldMarkerTitle is updated in between, so the next click knows which marker to
	 * restore.
	 */
	private void changeInfowindowMarker(String oldTitle, Marker CurentMarker) {
		// 修改上一个Marker
		if (OldMarkerTitle != null && !OldMarkerTitle.equals(CurentMarker.getTitle())) {
			Marker oldMarker = BrandMarker.get(OldMarkerTitle);
			if (oldMarker != null) {
				Car oldCar = JsonConvert.fromJson(oldMarker.getSnippet(), Car.class);
				Bitmap bit = ImageUtil.toAppendTextOnPicture(aty, getResources(), IconUtil.showBusIcon(CAR_SHOW_TYPE, oldCar.getDirection(),
						oldCar.getByLock(), oldCar.getSpeed(), oldCar.getEditTime()), getMarkText(oldCar), true);
				oldMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bit));
				BrandMarker.put(oldCar.getCarBrand(), oldMarker);
			}
		}
		OldMarkerTitle = CurentMarker.getTitle();
		// 修改当前的
		Car car = JsonConvert.fromJson(CurentMarker.getSnippet(), Car.class);
		Bitmap bit = ImageUtil.toAppendTextOnPicture(aty, getResources(), IconUtil.showBusIcon(CAR_SHOW_TYPE, car.getDirection(), car.getByLock(),
				car.getSpeed(), car.getEditTime()), getMarkText(car), CurentMarker.isInfoWindowShown());
		CurentMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bit));
		BrandMarker.put(car.getCarBrand(), CurentMarker);
		if (CurentMarker.isInfoWindowShown())
			CurentMarker.hideInfoWindow();
		else {
			CurentMarker.showInfoWindow();
		}
	}

	// 更新Marker之后恢复点击状态
	private void updateCurrentMarker(String markerTitle) {
		// Windows that are open get showInfoWindow called again after markers were updated; closed
		// ones stay closed.
		if (markerTitle != null && BrandMarker.get(markerTitle).isInfoWindowShown()) {
			Marker oldMarker = BrandMarker.get(markerTitle);
			oldMarker.showInfoWindow();
		}
	}

	// 绑定刷新位置服务
	private void refreshPoint() {
		// Removing first keeps at most one pending refresh. None is scheduled while paused.
		mWayPointHandler.removeCallbacks(mWayPointRun);
		if (isPaused) {
			return;
		}
		// With the default 30-second setting, the next tick runs 30000 ms after this call.
		mWayPointHandler.postDelayed(mWayPointRun, Mobile_Positioning_Interval);
	}

	// 移除刷新位置服务
	private void stopRefreshPoint() {
		mWayPointHandler.removeCallbacks(mWayPointRun);
	}

	// 更新最后gps地址
	private void updateLastPosition(final LastGPS gpsResult, final boolean isLast) {
		// The SOID is kept so the callback can find the car in allCar. findAllCarList refills
		// allCar, so the lookup uses whatever list is current when the address arrives.
		final int soid = gpsResult.SOID;
		XRCarsUtil.GetLocation(this, gpsResult.latitude, gpsResult.longitude, new XRCarsUtil.GetLocationCallBack() {
			@Override
			public void onSuccess(String location) {
				// Only a non-empty address is stored. The UpdateCar task gets the car id, the
				// address and the fix; when the batch's last result finishes, it reschedules the
				// timer and reloads the list so markers move.
				if (!TextUtils.isEmpty(location)) {
					new UpdateCar() {
						protected void onPostExecute(Void result) {
							if (isLast) {
								refreshPoint();
								findAllCarList(false);
							}
						}
					}.execute(allCar.get(soid).getId(), aty, location, gpsResult);
				}
				// Reschedules on every successful callback, even with an empty address.
				// refreshPoint drops any earlier pending tick, so several callbacks still leave
				// exactly one.
				refreshPoint();
			}
		});
	}

	/** 获取所有车辆位置 */
	private void getLastLatLng(ArrayList<Integer> soids) {
		// The next tick is scheduled before the request, so polling continues even if no callback
		// arrives.
		refreshPoint();
		XRCarsUtil.getLastGPS(this, soIdList, new XRCarsUtil.GetLastGPSCallBack() {
			@Override
			public void onSuccess(ArrayList<LastGPS> lastGPSs) {
				// Fixes with a zero latitude or longitude are skipped. Only the final list index
				// is flagged isLast; if that entry is skipped, no call in this batch reloads the
				// list.
				for (int i = 0; i < lastGPSs.size(); i++) {
					if (lastGPSs.get(i).longitude != 0 && lastGPSs.get(i).latitude != 0) {
						if (i == lastGPSs.size() - 1) {
							updateLastPosition(lastGPSs.get(i), true);
						} else {
							updateLastPosition(lastGPSs.get(i), false);
						}
					}
				}
			}
		});
	}

	/**
	 * Positions collected by showMarker for the camera fit; cleared at the start of each
	 * showMarker call.
	 */
	ArrayList<LatLng> list = new ArrayList<LatLng>();

	// 缩放
	private void setMapBounds(ArrayList<LatLng> list) {
		// An empty list leaves the camera unchanged, for example when no shown car is monitored.
		if (list == null || list.size() == 0) {
			return;
		}
		LatLngBounds.Builder build = new LatLngBounds.Builder();
		for (int i = 0; i < list.size(); i++) {
			LatLng latLng = list.get(i);
			build.include(latLng);
		}
		LatLngBounds bounds = build.build();
		// Fits all points with zero padding, then zooms out one level so markers at the edge of
		// the bounds stay inside the view.
		amap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
		amap.moveCamera(CameraUpdateFactory.zoomOut());
	}

	// 显示搜索到的Mark
	private void showMarker(Car car, boolean isOnlyMoniterCarShow) {
		// With a null car, redraws every marker and fits the camera to the shown ones, optionally
		// only monitored cars. With a car, shows just that car's marker with its window open. Both
		// paths end by cancelling pending ByAll and ByFavor tasks.
		list.clear();
		// This redraw covers any icon change pending from settings, so initView skips
		// changeShowIcon afterwards.
		isNeedChangeIcon = false;
		// 不传车辆显示所有车辆
		if (car == null) {

			Iterator<Map.Entry<String, Marker>> iter = BrandMarker.entrySet().iterator();
			while (iter.hasNext()) {
				Marker marker = iter.next().getValue();
				// The object is the Boolean set by findAllCarList or by the star toggle.
				Boolean isMoniter = (Boolean) marker.getObject();
				if (isOnlyMoniterCarShow) { // 只显示我的关注
					if (isMoniter) {
						Car markerCar = JsonConvert.fromJson(marker.getSnippet(), Car.class);
						Bitmap bit = ImageUtil.toAppendTextOnPicture(aty, getResources(), IconUtil.showBusIcon(CAR_SHOW_TYPE, markerCar.getDirection(),
								markerCar.getByLock(), markerCar.getSpeed(), markerCar.getEditTime()), getMarkText(markerCar), true);
						marker.setIcon(BitmapDescriptorFactory.fromBitmap(bit));
						marker.setVisible(true);
						BrandMarker.put(markerCar.getCarBrand(), marker);
						list.add(marker.getPosition());
					} else {
						marker.setVisible(false);
					}
				} else { // 显示所有车
					Car markerCar = JsonConvert.fromJson(marker.getSnippet(), Car.class);
					Bitmap bit = ImageUtil.toAppendTextOnPicture(aty, getResources(), IconUtil.showBusIcon(CAR_SHOW_TYPE, markerCar.getDirection(),
							markerCar.getByLock(), markerCar.getSpeed(), markerCar.getEditTime()), getMarkText(markerCar), true);
					marker.setIcon(BitmapDescriptorFactory.fromBitmap(bit));
					BrandMarker.put(markerCar.getCarBrand(), marker);
					marker.setVisible(true);
					list.add(marker.getPosition());
				}
			}
			setMapBounds(list);
		}
		// 显示搜索的车辆
		else {
			// A marker may be missing for this brand. Markers exist only for cars that findAllCarList
			// accepted: service state not 0 or 2, and a non-empty location.
			Marker carMarker = BrandMarker.get(car.getCarBrand());
			// With no marker for the brand, pending view tasks are still cancelled before
			// returning.
			if (carMarker == null) {
				reMoveCallBack();
				return;
			}
			// The car is re-read from the marker snippet rather than taken from the argument, so
			// only the argument's brand is used and the marker shows the latest stored data.
			Car car1 = JsonConvert.fromJson(carMarker.getSnippet(), Car.class);
			LatLng ToLatLng = new LatLng(car1.getLat(), car1.getLng());
			carMarker.setPosition(ToLatLng);
			carMarker.setTitle(car1.getCarBrand());
			carMarker.setObject(car1.isMonitor());
			carMarker.setVisible(true);
			carMarker.setSnippet(JsonConvert.toJsonTree(car1).toString());
			Bitmap bit = ImageUtil.toAppendTextOnPicture(aty, getResources(), IconUtil.showBusIcon(CAR_SHOW_TYPE, car1.getDirection(), car1.getByLock(),
					car1.getSpeed(), car1.getEditTime()), getMarkText(car1), false);
			carMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bit));
			BrandMarker.put(car1.getCarBrand(), carMarker);
			// The camera recenters without changing zoom; callers that want a zoom set it before
			// calling.
			amap.moveCamera(CameraUpdateFactory.changeLatLng(ToLatLng));
			carMarker.showInfoWindow();
		}
		reMoveCallBack();
	}

	@SuppressWarnings("unused")
	private void hideMarker() {
		Iterator<Map.Entry<String, Marker>> iter = BrandMarker.entrySet().iterator();
		while (iter.hasNext()) {
			Marker marker = iter.next().getValue();
			marker.setVisible(false);
		}
	}

	// 是否有关注车辆
	private boolean isMoniterd() {
		// Returns true as soon as one marker's object is true; with no markers it returns false.
		Iterator<Map.Entry<String, Marker>> iter = BrandMarker.entrySet().iterator();
		while (iter.hasNext()) {
			Marker marker = iter.next().getValue();
			Boolean isMoniter = (Boolean) marker.getObject();
			if (isMoniter)
				return true;
		}
		return false;
	}

	// 查找所有的车辆
	private void findAllCarList(boolean isUpdateLocalMarker) {
		// Loads the current user's cars, rebuilds allList, soIdList and allCar, and creates or
		// updates the brand marker of each qualifying car. New markers start hidden; showMarker
		// decides visibility.
		String selection = "user=?";
		String[] selectionArgs = new String[] { String.valueOf(SpUtils.getString(aty, "username")) };
		Uri carQueryUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
		Cursor cursor = getContentResolver().query(carQueryUri, null, selection, selectionArgs, null);
		if (cursor != null) {
			try {
				allList.clear();
				soIdList.clear();
				allCar.clear();
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
					Car car = ContentValuesUtil.convertCar(cursor);
					allList.add(car);
					// Cars with service state 0 or 2, or without an address, stay in the drawer
					// list but get no marker and are not polled.
					if (car.getServiceState() != 0 && car.getServiceState() != 2 && !TextUtils.isEmpty(car.getLocation())) {
						allCar.put(car.getSoID(), car);
						soIdList.add(car.getSoID());
						LatLng ToLatLng = new LatLng(car.getLat(), car.getLng());
						Marker carMarker = BrandMarker.get(car.getCarBrand());
						// Reuses the brand's existing marker, so repeated reloads move markers
						// instead of adding new ones.
						if (carMarker == null)
							carMarker = amap.addMarker(new MarkerOptions().draggable(false).visible(false).anchor(0.5f, 0.5f));
						carMarker.setPosition(ToLatLng);
						carMarker.setTitle(car.getCarBrand());
						carMarker.setObject(car.isMonitor());
						carMarker.setSnippet(JsonConvert.toJsonTree(car).toString());
						BrandMarker.put(car.getCarBrand(), carMarker);

					}

				}
			} catch (Exception e) {
				showLog(1, "Exception", "MapMainActivity---->findAllCarList");
			} finally {
				// After the cursor is closed, open windows are refreshed, and localCar is either
				// redrawn in full (isUpdateLocalMarker) or just has its window refreshed. The
				// adapter gets the rebuilt list even if reading failed partway.
				cursor.close();
				updateCurrentMarker(OldMarkerTitle);
				if (localCar != null) {
					if (isUpdateLocalMarker)
						showMarker(localCar, false);
					else
						updateCurrentMarker(localCar.getCarBrand());
				}
				carAdapter.setNewData(allList);
			}
		} else {
			// A null cursor empties the lists without passing them to the adapter.
			allList.clear();
			soIdList.clear();
			allCar.clear();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result of the search started with request code 1; the returned car is shown at zoom 14.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			showLog(1, "CAR", data.getSerializableExtra("Car") + "-->");
			localCar = (Car) data.getSerializableExtra("Car");
			amap.moveCamera(CameraUpdateFactory.zoomTo(14));
			showMarker(localCar, true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		drawer.closeDrawers();
		mapView.onPause();
		// isPaused is set before the timer is removed, so a callback arriving while paused cannot
		// reschedule it through refreshPoint.
		isPaused = true;
		stopRefreshPoint();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before initView and refreshPoint so the timer can be scheduled again.
		// onMapLoaded also calls this method, so initView runs once more after the map loads.
		isPaused = false;
		mapView.onResume();
		initView();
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
		// Releases a location request that is still in progress when the activity is destroyed.
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
	}

	private String getMarkText(Car car) {
		// Style 2 labels with the self number unless it is the empty string, in which case the
		// brand is used; other styles use the brand.
		if (MARK_SHOW_TYPE == 2) {
			return "".equals(car.getSelfNum()) ? car.getCarBrand() : car.getSelfNum();
		} else {
			return car.getCarBrand();
		}
	}

	private void initHeadViews() {
		findViewById(R.id.btn_left).setVisibility(View.GONE);
		((TextView) findViewById(R.id.bar_name)).setText("地图");
		Button btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.VISIBLE);
		Drawable right = ContextCompat.getDrawable(this, R.drawable.right_bus_menu);
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
		btn_right.setCompoundDrawables(null, null, right, null);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Open car windows are closed before the drawer is toggled.
				hideLocalCarMarkerInfo();
				if (drawer.isDrawerOpen(llt_draw_container))
					drawer.closeDrawers();
				else
					drawer.openDrawer(llt_draw_container);
			}
		});
	}

	/**
	 * Drawer list rows show only the brand; bindListener handles row clicks.
	 */
	class CarAdapter extends BaseQuickAdapter<Car, BaseViewHolder> {

		public CarAdapter(List<Car> data) {
			super(R.layout.center_txt, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, Car item) {
			helper.setText(R.id.tv_carName, item.getCarBrand());
		}
	}
}
