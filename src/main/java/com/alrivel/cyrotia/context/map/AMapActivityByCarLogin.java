/*
 * Shows vehicles on an AMap map in two modes, chosen by the TabName value in the TabChange
 * preferences: a live map ("amap") and a track playback view ("historyamap"). In live mode, cars
 * are read from the local car content provider and drawn as icon markers whose snippet packs the
 * car's fields; the custom info window unpacks them to offer detail, follow/unfollow and history
 * actions. For car logins (TYPE 2), a Timer polls the server for the car's latest position,
 * resolves its address, and rewrites both its marker and its local row. In history mode the
 * activity binds WayPointsService, receives the track by broadcast, draws it, and steps a car
 * marker along it with a SeekBar driven by a Handler. Static maps record monitored and unmonitored
 * cars with their markers across instances; onResume starts timers and receivers per tab, and
 * onPause tears them down.
 */
package com.alrivel.cyrotia.context.map;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.alrivel.cyrotia.bean.Car;
import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.car.CarDetailActivity;
import com.alrivel.cyrotia.context.car.CarHistoryActivity;
import com.alrivel.cyrotia.context.car.CarIndexTabActivity;
import com.alrivel.cyrotia.context.car.R;
import com.alrivel.cyrotia.context.map.async.CarLocAsync;
import com.alrivel.cyrotia.context.map.async.UserLoginAsync;
import com.alrivel.cyrotia.db.ContentValuesUtil;
import com.alrivel.cyrotia.db.DatabaseHelper;
import com.alrivel.cyrotia.db.XRGPSTable;
import com.alrivel.cyrotia.dto.LastLatLon;
import com.alrivel.cyrotia.dto.LoginPerson;
import com.alrivel.cyrotia.dto.LoginType;
import com.alrivel.cyrotia.dto.RecRent;
import com.alrivel.cyrotia.helper.HttpHelper;
import com.alrivel.cyrotia.helper.ImageUtil;
import com.alrivel.cyrotia.helper.RequestParams;
import com.alrivel.cyrotia.helper.TimeUtil;
import com.alrivel.cyrotia.services.IAsyncWayPoints;
import com.alrivel.cyrotia.services.MapService;
import com.alrivel.cyrotia.services.WayPointsService;
import com.alrivel.cyrotia.view.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 地图
 */

@SuppressLint("NewApi")
public class AMapActivityByCarLogin extends BaseActivity implements AMap.OnMapLoadedListener, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	/**
	 * Message code that preRun sends to handler; on receipt the handler raises the search box's
	 * dropdown threshold to 100.
	 */
	private static final int MSG_UPDATE = 1;
	// Parts of a car marker's snippet, which its info window splits apart again: a character that no
	// address, driver or company name holds, as a comma may.
	private static final String SNIPPET_SEPARATOR = "\u001F";

	/**
	 * Brand of the car whose history track is requested. It is set from the launching intent in
	 * setupMap or from CarHistoryActivity's result in onActivityResult, and becomes the playback
	 * marker title through populateWayPoints.
	 */
	public static String carBrand;

	/**
	 * Start of the history query window, carried as a string from the intent or result straight to
	 * the waypoint service without being parsed here; endAt below is the matching end.
	 */
	public static String startAt;
	public static String endAt;
	/**
	 * Car built from saved preferences when a car account is logged in (see iscardl).
	 * refreshNoMonitor queries the server by its so_id and refreshNoMoNitorLastLatLon overwrites
	 * its position fields, so it must be set before the polling task first runs.
	 */
	public static Car refreshCar;
	/**
	 * Marker currently drawn for refreshCar; each position refresh removes it through
	 * clearCarMapMarkerNoMonitor and replaces it with the marker returned by setCarLocation.
	 */
	public static Marker refreshCarMarkers;
	/**
	 * When true, the next onResumeAMap fits the camera to the monitored cars instead of restoring
	 * the saved bounds, and is reset to false there. Being public and static, it can be set from
	 * outside this class.
	 */
	public static boolean isRefresh = false;

	/**
	 * Monitored cars keyed by so_id parsed to an int. Being static, the set survives this activity
	 * being recreated; GetAllCarsTask skips cars found here, and the search and menu picks reuse
	 * their markers instead of adding new ones.
	 */
	public static HashMap<Integer, Car> sMonitorCar = new HashMap<Integer, Car>();
	/**
	 * Markers for monitored cars, keyed by car brand rather than so_id, so lookups from the search
	 * box and info window use the brand text.
	 */
	public static HashMap<String, Marker> sMonitorCarMapMarkers = new HashMap<String, Marker>();
	/**
	 * Cars shown by a search, a menu pick or the all-cars entry that are not in sMonitorCar, keyed
	 * by so_id; each new single pick clears this map first.
	 */
	public static HashMap<Integer, Car> sNoMonitorCar = new HashMap<Integer, Car>();
	/**
	 * Markers for the cars in sNoMonitorCar, keyed by brand; a map click hides their windows and a
	 * new single pick removes them from the map.
	 */
	public static HashMap<String, Marker> sNoMonitorCarMapMarkers = new HashMap<String, Marker>();
	/**
	 * so_id of the car whose track should be loaded. A non-zero value makes onResumeHistoryAMap
	 * start the waypoint service and makes onServiceConnected request the track; onPause sets it
	 * back to 0.
	 */
	public static int soId = 0;

	private Button mBtnLocation;
	private Button mBtnRefresh;

	private MapView mMapView;
	private AMap aMap;
	/**
	 * Created lazily in the LocationSource's activate; setting it to null makes the next activate
	 * request location updates again.
	 */
	private LocationManagerProxy locationManager;

	/**
	 * When non-null, onMapLoaded ends by centring the camera on this point at zoom 8.
	 */
	private LatLng carLocation = null;

	/**
	 * Number of completed onResumeAMap calls. Zero marks the first live-map resume, which picks a
	 * different camera rule there and makes populateCarsDataNoMonitor open each car's window.
	 */
	private int loadNum = 0;

	/**
	 * Number of onResumeHistoryAMap calls. Above 0, the history view restores its saved bounds,
	 * and the first live-map resume fits the monitored cars.
	 */
	private int historyLoadNum = 0;

	/**
	 * Last visible region and zoom, refreshed in onCameraChangeFinish while the live tab is shown.
	 */
	private LatLngBounds latLngBounds = null;
	private float zoom = 4f;

	/**
	 * Together with from below, maps the car_brand column of each cursor row onto text1 of the
	 * one-line dropdown item.
	 */
	final static int[] to = new int[] { android.R.id.text1 };

	final static String[] from = new String[] { "car_brand" };

	// 菜单栏
	private ImageButton mTopRightBtn;
	private DrawerLayout mDrawerLayout;
	/**
	 * When true, a new own-location report does not move the camera, so the view stays on the car
	 * being shown. Car login and car loading set it; the location button and onPause clear it.
	 */
	protected boolean isMonitor = false;
	/**
	 * Dropdown adapter for the search box. It starts with no cursor and gets rows only from the
	 * FilterQueryProvider installed in bindListener.
	 */
	private SimpleCursorAdapter mCarBrandAdapter;
	private LinearLayout cateMenu;

	private ListView popListView;
	private AutoCompleteTextView autotv;
	private SimpleAdapter popAdapter;
	/**
	 * Adapter of the last department section built by getDeptCarsTask; each section gets its own
	 * instance.
	 */
	private sAdapter sadapter;

	private ImageButton serchClean;
	private ImageButton mHistoryRightBtn;
	private RelativeLayout searchrl;
	private Button auto_exit_btn;
	private MapView gmap_view;
	private LinearLayout auto_ll;
	private String tabname;

	/**
	 * Position and marker of the phone's own location. The marker is added only when the field is
	 * null, so later reports do not move it until the location button or onPause removes it.
	 */
	private LatLng MyLoc;
	private Marker MyLocMarker;
	/**
	 * Drawer menu entries. Their order is the switch in loadPopListView: 0 opens search, 1 shows
	 * all cars, 2 shows monitored cars only.
	 */
	private final String[] text = { "搜索", "全部车辆", "关注的车辆" };

	private XListView mCarSearchListView;

	/**
	 * Distinct non-null department names of the user, filled in getDeptCarsTask's background step.
	 */
	private ArrayList deptlist;
	/**
	 * Rows for the drawer's top list, built in getDeptCarsTask. While it is null, opening the
	 * drawer starts that task, so the menu is loaded only once per activity.
	 */
	private ArrayList<HashMap<String, Object>> meumList;

	private RelativeLayout mAmaptopBar;
	private UiSettings mUiSettings;
	private TextView mTevTitle;

	// 轨迹回放控件
	private LinearLayout mTopButton;
	/**
	 * SeekBar whose progress is the 1-based index of the current track point; onProgressChanged
	 * redraws the moving car for every value it reaches.
	 */
	private SeekBar processBar;
	private Button mBtnSpeed_x;
	private Button mBtnPlay;
	private Button mBtnStop;
	private Button mBtnSpeed_down;
	private Button mBtnSpeed;
	private TextView mTevTime;

	/**
	 * Looks up every view used later. It must run after setContentView and before bindListener and
	 * historyBindListener, which attach listeners to these fields.
	 */
	private void initMenuUi() {

		popListView = (ListView) findViewById(R.id.map_pupop_lists);
		cateMenu = (LinearLayout) this.findViewById(R.id.map_cate_menu);
		serchClean = (ImageButton) this.findViewById(R.id.car_clear);
		autotv = (AutoCompleteTextView) this.findViewById(R.id.map_serch);
		// The cursor is null here; rows appear only once the user types and the filter query in
		// bindListener supplies one.
		mCarBrandAdapter = new SimpleCursorAdapter(this, android.R.layout.simple_dropdown_item_1line, null, from, to);
		autotv.setAdapter(mCarBrandAdapter);
		searchrl = (RelativeLayout) this.findViewById(R.id.search_rl);
		auto_exit_btn = (Button) this.findViewById(R.id.auto_exit_btn);

		auto_ll = (LinearLayout) this.findViewById(R.id.auto_ll);
		gmap_view = (MapView) this.findViewById(R.id.amap_view);

		mBtnLocation = (Button) this.findViewById(R.id.btn_location);
		mBtnRefresh = (Button) this.findViewById(R.id.btn_refresh);
		mTopRightBtn = (ImageButton) this.findViewById(R.id.car_top_right);
		mHistoryRightBtn = (ImageButton) this.findViewById(R.id.history_top_right);
		mCarSearchListView = (XListView) this.findViewById(R.id.search_list);
		// Enables the pull-to-load footer of the search list.
		mCarSearchListView.setPullLoadEnable(true);

		// 历史轨迹回放
		mAmaptopBar = (RelativeLayout) this.findViewById(R.id.rev_amaptopBar);
		processBar = (SeekBar) this.findViewById(R.id.seekbar);
		processBar.setOnSeekBarChangeListener(this);
		mTopButton = (LinearLayout) this.findViewById(R.id.linear_topButton);
		mTopButton.getBackground().setAlpha(250);// 0~255透明度值
		mBtnSpeed_x = (Button) this.findViewById(R.id.btnspeed_x);
		// Playback starts at 1x, matching the 1001 ms value of mSpeed.
		mBtnSpeed_x.setText("1x");
		mBtnPlay = (Button) this.findViewById(R.id.btnplay);
		mBtnStop = (Button) this.findViewById(R.id.btnstop);
		mBtnSpeed_down = (Button) this.findViewById(R.id.btnspeed_down);
		mBtnSpeed = (Button) this.findViewById(R.id.btnspeed);
		mTevTime = (TextView) this.findViewById(R.id.tevtime);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drlmainamap);

	}

	/**
	 * Sets up the map in a fixed order: the MapView's own onCreate, then the AMap object and its
	 * UI settings, then intent extras, then view lookups and listeners. setUpMapListener uses
	 * aMap, so it must follow the getMap call.
	 */
	private void setupMap(Bundle savedInstanceState) {

		mMapView = (MapView) findViewById(R.id.amap_view);
		mMapView.onCreate(savedInstanceState);// 此方法必须调用
		// getMap runs only once; later calls keep the same AMap and its loaded listener.
		if (aMap == null) {
			aMap = mMapView.getMap();
			aMap.setOnMapLoadedListener(this);
			mUiSettings = aMap.getUiSettings();
		}
		// Rotation and tilt gestures are off, so the map stays north-up and flat.
		mUiSettings.setRotateGesturesEnabled(false);
		mUiSettings.setTiltGesturesEnabled(false);
		mTevTitle = (TextView) findViewById(R.id.userload_title);
		// When any extras exist, SOID must hold numeric text, because Integer.valueOf throws
		// NumberFormatException for null or non-digit input.
		if (this.getIntent().getExtras() != null) {
			AMapActivityByCarLogin.soId = Integer.valueOf(this.getIntent().getStringExtra("SOID"));
			// These values are static, so they stay for the history tab until onActivityResult
			// replaces them.
			AMapActivityByCarLogin.carBrand = this.getIntent().getStringExtra("carBrand");
			AMapActivityByCarLogin.startAt = this.getIntent().getStringExtra("startAt");
			AMapActivityByCarLogin.endAt = this.getIntent().getStringExtra("endAt");
		}

		initMenuUi();
		bindListener();
		setUpMapListener();
		historyBindListener();
	}

	/**
	 * setContentView comes first so that the findViewById calls in setupMap find the layout's
	 * views; the activity is then registered with the application object.
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println(">>>>>>>>>176>>>");

		setContentView(R.layout.amap);
		setupMap(savedInstanceState);
		XRGPSApplication.getInstance().addActivity(this);

	}

	/**
	 * For a car account (TYPE 2 in the default preferences), hides the menu and search bar and
	 * rebuilds the logged-in car from values saved under lowercase keys; on the live tab it
	 * becomes refreshCar and is drawn. Latitude and longitude are stored as strings, so a missing
	 * key parses as 0.0. Other account types change nothing here.
	 */
	public void iscardl() {
		// 车辆登录时隐藏菜单，并显示本车位置
		if (PreferenceManager.getDefaultSharedPreferences(this).getInt("TYPE", 0) == 2) {
			isMonitor = true;
			mTopRightBtn.setVisibility(View.GONE);
			cateMenu.setVisibility(View.GONE);

			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(AMapActivityByCarLogin.this);
			Car car = new Car();
			car.setLat(Double.valueOf(spf.getString("lat", "0")));
			car.setLng(Double.valueOf(spf.getString("lng", "0")));
			car.setCarBrand(spf.getString("carbrand", ""));
			car.setSpeed(spf.getInt("speed", 0));
			car.setEditTime(spf.getString("edittime", ""));
			car.setDirection(spf.getInt("direction", 0));
			car.setLocation(spf.getString("location", ""));
			car.setByLock(spf.getInt("bylock", 0));
			car.setCarTypeName(spf.getString("cartypename", ""));
			car.setCarID(spf.getInt("carid", 0));
			car.setDriverName(spf.getString("drivername", ""));
			car.setSerivceDate(spf.getString("serivicedate", ""));
			car.setSoID(spf.getString("soid", ""));
			car.setSelfNum(spf.getString("selfnum", ""));
			car.setCompanyName(spf.getString("companyname", ""));
			// The car's id uses the same fallback constant as the info window does for car logins.
			car.setId(spf.getInt("carid", 1008611));
			// Marked monitored, so its info window shows the unfollow label.
			car.setMonitor(true);
			searchrl.setVisibility(View.GONE);
			// tabname is re-read because it decides whether the car is drawn now.
			tabname = this.getSharedPreferences("TabChange", Context.MODE_PRIVATE).getString("TabName", "");
			System.out.println(">>>271>>>getLat=" + car.getLat() + ",lng=" + car.getLng());
			if (tabname.equals("amap")) {
				System.out.println(">>>293>>>getLat=" + car.getLat() + ",lng=" + car.getLng());
				// refreshCar must be assigned here before the polling task reads its so_id.
				refreshCar = car;
				refreshCarMarkers = setCarLocation(car, false);
			}
		}
	}

	@Override
	public void bindUI() {
	}

	/**
	 * Switches the screen's chrome using the TabName preference and caches it in tabname, which
	 * the camera, info window and location callbacks read later. Any other tab value leaves all
	 * views as they were.
	 */
	private void setPageView() {
		tabname = this.getSharedPreferences("TabChange", Context.MODE_PRIVATE).getString("TabName", "");
		if (tabname.equals("historyamap")) {
			searchrl.setVisibility(View.GONE);
			auto_exit_btn.setVisibility(View.GONE);
			cateMenu.setVisibility(View.GONE);
			mAmaptopBar.setVisibility(View.INVISIBLE);
			mTopButton.setVisibility(View.VISIBLE);
			mTevTitle.setText(getString(R.string.locus_menu));
			mHistoryRightBtn.setVisibility(View.VISIBLE);
			mTopRightBtn.setVisibility(View.INVISIBLE);
			// Entering history mode drops every live overlay and zooms out to level 4 before a
			// track is drawn.
			aMap.clear();
			aMap.moveCamera(CameraUpdateFactory.zoomTo(4));
		} else if (tabname.equals("amap")) {
			mAmaptopBar.setVisibility(View.VISIBLE);
			mTopButton.setVisibility(View.INVISIBLE);
			mTevTitle.setText(getString(R.string.map_menu));
			mHistoryRightBtn.setVisibility(View.INVISIBLE);
			// 车辆登录时隐藏菜单
			if (PreferenceManager.getDefaultSharedPreferences(this).getInt("TYPE", 0) == 2) {
				mTopRightBtn.setVisibility(View.GONE);
				cateMenu.setVisibility(View.GONE);
			} else {
				mTopRightBtn.setVisibility(View.VISIBLE);
				cateMenu.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置地图类型
	 */
	private void setLayer(String mapType) {
		// The stored value is a localized name from string resources, so the three branches
		// compare against getString results. An unknown name leaves the map type unchanged and
		// saves nothing.
		if (mapType.equals(getString(R.string.normal))) {
			aMap.setMapType(AMap.MAP_TYPE_NORMAL);
			// Saving the name again keeps the preference in step with the type just applied.
			setSharedMapType(getString(R.string.normal));
		} else if (mapType.equals(getString(R.string.satellite))) {
			aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
			setSharedMapType(getString(R.string.satellite));
		} else if (mapType.equals(getString(R.string.night_mode))) {
			aMap.setMapType(AMap.MAP_TYPE_NIGHT);
			setSharedMapType(getString(R.string.night_mode));
		}
	}

	/**
	 * 保存地图类型
	 */
	private void setSharedMapType(String mapType) {
		// commit writes synchronously, so setUpMapListener, setCarLocation and AddCarMarker read
		// the new value at once.
		SharedPreferences settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("maptype", mapType);
		editor.commit();
	}

	/**
	 * Applies the saved map type and installs the camera, map click, marker click and info window
	 * callbacks. Each of them reads the current tab, so their behaviour follows whichever tab is
	 * active.
	 */
	private void setUpMapListener() {

		SharedPreferences preference = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		// Falls back to the normal map type when nothing has been saved yet.
		String mapType = preference.getString("maptype", getString(R.string.normal));
		setLayer(mapType);
		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition arg0) {
			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				// Re-reads the tab on every camera stop, since the tab can change while the map
				// stays alive, then stores the visible corners under per-tab keys for onResumeAMap
				// and onResumeHistoryAMap to restore.
				SharedPreferences settings = AMapActivityByCarLogin.this.getSharedPreferences("TabChange",
						Context.MODE_PRIVATE);
				tabname = settings.getString("TabName", "");
				if (tabname.equals("amap")) {
					zoom = cameraPosition.zoom;
					VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
					latLngBounds = visibleRegion.latLngBounds;

					LatLng northeast = latLngBounds.northeast;// 东北角
					double northeastLat = northeast.latitude;
					double northeastLng = northeast.longitude;

					LatLng southwest = latLngBounds.southwest;
					double southwestLat = southwest.latitude;
					double southwestLng = southwest.longitude;
					SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(
							AMapActivityByCarLogin.this).edit();
					// Both values floor the same north-edge latitude. When it floors to 40 or 90,
					// the fixed corner values below are saved instead of the visible ones;
					// onResumeAMap uses the same four values as defaults. Example: a north edge of
					// 40.7 floors to 40, so the fixed values are saved; 31.2 floors to 31, so the
					// real corners are saved.
					int northeasei2 = (int) Math.floor(northeastLat);
					int northeasei = (int) Math.floor(northeastLat);
					if (northeasei == 40 || northeasei2 == 90) {
						ed.putString("northeastLat", "32.75322");
						ed.putString("northeastLng", "122.313232");
						ed.putString("southwestLat", "29.278942");
						ed.putString("southwestLng", "119.45091");
					} else {
						ed.putString("northeastLat", String.valueOf(northeastLat));
						ed.putString("northeastLng", String.valueOf(northeastLng));
						ed.putString("southwestLat", String.valueOf(southwestLat));
						ed.putString("southwestLng", String.valueOf(southwestLng));
					}
					// commit makes the corners readable at once by the next resume.
					ed.commit();
				} else if (tabname.equals("historyamap")) {
					VisibleRegion visibleRegion = aMap.getProjection().getVisibleRegion();
					latLngBounds = visibleRegion.latLngBounds;
					LatLng northeast = latLngBounds.northeast;// 东北角
					double northeastLat = northeast.latitude;
					double northeastLng = northeast.longitude;
					LatLng southwest = latLngBounds.southwest;
					double southwestLat = southwest.latitude;
					double southwestLng = southwest.longitude;
					SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(
							AMapActivityByCarLogin.this).edit();
					// History bounds use their own keys, so the two tabs never overwrite each
					// other's view.
					ed.putString("northeastLatHistory", String.valueOf(northeastLat));
					ed.putString("northeastLngHistory", String.valueOf(northeastLng));
					ed.putString("southwestLatHistory", String.valueOf(southwestLat));
					ed.putString("southwestLngHistory", String.valueOf(southwestLng));
					ed.commit();

				}
			}
		});

		// 点击地图时隐藏所有标注点的信息窗
		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng arg0) {
				// Hides every open window: the own-location marker's, then each monitored and
				// unmonitored car's.
				if (MyLocMarker != null) {
					MyLocMarker.hideInfoWindow();
				}
				// Only windows change while iterating, so neither map is modified during the loop.
				Iterator<Map.Entry<String, Marker>> monitorCarMapMarkers = sMonitorCarMapMarkers.entrySet().iterator();
				while (monitorCarMapMarkers.hasNext()) {
					Map.Entry<String, Marker> entry = monitorCarMapMarkers.next();
					Marker marker = entry.getValue();
					if (marker.isInfoWindowShown()) {
						marker.hideInfoWindow();
					}
				}
				Iterator<Map.Entry<String, Marker>> noMonitorCarMapMarkers = sNoMonitorCarMapMarkers.entrySet()
						.iterator();
				while (noMonitorCarMapMarkers.hasNext()) {
					Map.Entry<String, Marker> entry = noMonitorCarMapMarkers.next();
					Marker marker = entry.getValue();
					if (marker.isInfoWindowShown()) {
						marker.hideInfoWindow();
					}
				}

			}
		});
		// 点击标注点时切换信息窗的显示
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker arg0) {
				// Toggles the clicked marker's window according to whether it is showing now.
				if (arg0.isInfoWindowShown()) {
					arg0.hideInfoWindow();
				} else {
					arg0.showInfoWindow();
				}
				// false reports the click as not consumed.
				return false;
			}

		});

		// Builds the whole window itself; getInfoContents returns null.
		aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
			@Override
			public View getInfoWindow(final Marker marker) {
				// 自定义信息窗
				View infoWindow = null;
				// The title decides the layout: the own-location marker uses a short window, car
				// markers a full one.
				String titleString = marker.getTitle();
				if (titleString.equals("我的位置")) {
					infoWindow = getLayoutInflater().inflate(R.layout.window_locmarkerinfo, null);
					// 自定义TextView的相关属性，
					TextView mTitle = ((TextView) infoWindow.findViewById(R.id.marker_title));
					TextView mLocation = ((TextView) infoWindow.findViewById(R.id.marker_snippet));
					mTitle.setText(titleString);
					mLocation.setText(marker.getSnippet());
				} else {
					// 历史轨迹页面不显示车辆信息窗
					if (!tabname.equals("historyamap")) {
						infoWindow = getLayoutInflater().inflate(R.layout.window_markerinfo, null);
						// 自定义TextView的相关属性，
						TextView mTitle = ((TextView) infoWindow.findViewById(R.id.marker_title));
						TextView mLocation = ((TextView) infoWindow.findViewById(R.id.marker_snippet));
						TextView mSpeed = ((TextView) infoWindow.findViewById(R.id.tv_speed));
						TextView mDirection = ((TextView) infoWindow.findViewById(R.id.tv_direction));
						TextView mEditTime = ((TextView) infoWindow.findViewById(R.id.tv_editTime));
						Button btnDetail = ((Button) infoWindow.findViewById(R.id.btn_detail));
						final Button btnMonitor = ((Button) infoWindow.findViewById(R.id.btn_monitor));
						Button btnHistoryamap = (Button) infoWindow.findViewById(R.id.btn_historyamap);
						mTitle.setText(titleString);
						// Position comes from the marker itself, not the snippet.
						double latitude = marker.getPosition().latitude;
						double longitude = marker.getPosition().longitude;
						final String snippetString = marker.getSnippet();
						// Unpacks the snippet written by setCarLocation: 0 location, 1 speed, 2
						// direction, 3 edit time, 4 bylock, 5 type name, 6 car ID, 7 driver, 8
						// service date, 9 so_id, 10 self number, 11 company, 12 row id, 13 monitor
						// flag. Fields 1, 2, 4, 6 and 12 are parsed as numbers, so a snippet with
						// fewer parts throws ArrayIndexOutOfBoundsException.
						final String[] snip = snippetString.split(SNIPPET_SEPARATOR);
						final Car mSelectCar = new Car();
						mSelectCar.setLat(latitude);
						mSelectCar.setLng(longitude);
						mSelectCar.setSpeed(Integer.parseInt(snip[1]));
						mSelectCar.setDirection(Integer.parseInt(snip[2]));
						mSelectCar.setByLock(Integer.parseInt(snip[4]));
						mSelectCar.setEditTime(snip[3]);
						mSelectCar.setLocation(snip[0]);
						mSelectCar.setCarBrand(titleString);
						mSelectCar.setCarTypeName(snip[5]);
						mSelectCar.setCarID(Integer.parseInt(snip[6]));
						mSelectCar.setDriverName(snip[7]);
						mSelectCar.setSerivceDate(snip[8]);
						mSelectCar.setSoID(snip[9]);
						mSelectCar.setSelfNum(snip[10]);
						mSelectCar.setCompanyName(snip[11]);
						// Car logins take the row id from preferences instead of field 12.
						if (PreferenceManager.getDefaultSharedPreferences(AMapActivityByCarLogin.this).getInt(
								"TYPE", 0) == 2) {
							SharedPreferences spf = PreferenceManager
									.getDefaultSharedPreferences(AMapActivityByCarLogin.this);
							mSelectCar.setId(spf.getInt("carid", 1008611));
						} else {
							mSelectCar.setId(Long.parseLong(snip[12]));
						}
						// The monitor flag comes from the marker's attached Boolean, set by
						// setCarLocation or the monitor button, not from snippet field 13, so it
						// reflects toggles made after the snippet was written.
						mSelectCar.setMonitor(Boolean.parseBoolean(String.valueOf(marker.getObject())));
						// Speed and direction labels follow the same offline and stopped rules as
						// the marker icons.
						setCarState(mSelectCar, mSpeed, mDirection);

						if (mSelectCar.isMonitor()) {
							btnMonitor.setText("取消关注");
						} else {
							btnMonitor.setText("关注");
						}

						mLocation.setText(mSelectCar.getLocation());
						mEditTime.setText(mSelectCar.getEditTime());
						// Car accounts cannot follow or unfollow, so their button is hidden.
						if (PreferenceManager.getDefaultSharedPreferences(AMapActivityByCarLogin.this).getInt(
								"TYPE", 0) == 2) {
							btnMonitor.setVisibility(View.GONE);
						}
						// Car accounts return to the tab host with CLEAR_TOP; other accounts open
						// the detail screen with the rebuilt Car as a Serializable extra named
						// car.
						btnDetail.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (PreferenceManager.getDefaultSharedPreferences(AMapActivityByCarLogin.this).getInt(
										"TYPE", 0) == 2) {
									startActivity(CarIndexTabActivity.class,
											new int[] { Intent.FLAG_ACTIVITY_CLEAR_TOP });
								} else {
									Bundle bundle = new Bundle();
									bundle.putSerializable("car", mSelectCar);
									startActivity(CarDetailActivity.class, bundle);
								}

							}
						});

						btnMonitor.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								// Writes the car's current flag, as 1 or 0, to row car/<id>
								// through the content resolver; the local maps and the marker
								// change only if at least one row was updated.
								int updated = 0;
								{
									Uri uri = Uri.withAppendedPath(XRGPSTable.CONTENT_URI, "car/" + mSelectCar.getId());
									ContentValues values = new ContentValues();
									values.put("monitor", mSelectCar.isMonitor() ? 1 : 0);
									updated = AMapActivityByCarLogin.this.getContentResolver().update(uri, values,
											null, null);

								}

								if (updated > 0) {
									marker.setObject(mSelectCar.isMonitor());
									marker.hideInfoWindow();
									// Not yet monitored: the car and marker join the monitored
									// maps under so_id and brand, momitorRefresh fetches its
									// latest position by car ID, and the marker leaves the map
									// while its reference stays in sMonitorCarMapMarkers.
									if (!mSelectCar.isMonitor()) {

										if (sMonitorCar != null) {
											sMonitorCar.put(Integer.valueOf(mSelectCar.getSoID()), mSelectCar);
											sMonitorCarMapMarkers.put(mSelectCar.getCarBrand(), marker);
											btnMonitor.setText("取消关注");
											new momitorRefresh().execute(mSelectCar.getCarID());
											marker.remove();
										}
									} else {
										// Already monitored: the car is dropped from all four maps
										// by so_id and brand, and its marker is removed.
										if (sMonitorCar != null) {
											sMonitorCar.remove(Integer.valueOf(mSelectCar.getSoID()));
											sMonitorCarMapMarkers.remove(mSelectCar.getCarBrand());
											sNoMonitorCar.remove(Integer.valueOf(mSelectCar.getSoID()));
											sNoMonitorCarMapMarkers.remove(mSelectCar.getCarBrand());
											btnMonitor.setText("关注");
											marker.remove();
										}
									}
									// Flips the in-memory flag only after a successful update.
									mSelectCar.setMonitor(!mSelectCar.isMonitor() ? true : false);
								}

							}
						});

						// Opens CarHistoryActivity with request code 0; onActivityResult then
						// takes the chosen car and time range from its result.
						btnHistoryamap.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intentCarHistory = new Intent(AMapActivityByCarLogin.this,
										CarHistoryActivity.class);
								intentCarHistory.putExtra("carBrand", mSelectCar.getCarBrand());
								// The flag is sent as the string "1".
								intentCarHistory.putExtra("isCarDetailActivity", String.valueOf(1));
								startActivityForResult(intentCarHistory, 0);
							}
						});
					}
				}
				return infoWindow;
			}

			@Override
			public View getInfoContents(Marker arg0) {
				return null;
			}
		});
	}

	/**
	 * Fills the speed and direction labels. Offline when bit 0x80 of bylock is clear or the last
	 * report is more than 30 minutes (1,800,000 ms) from now; stopped below 7 km/h; otherwise
	 * speed and compass name. Example: bylock 0x81, report 5 minutes old, speed 45, direction 90
	 * gives 45公里/小时 and 正东; bylock 0x01 gives 离线 whatever the rest.
	 */
	private void setCarState(Car car, TextView mSpeed, TextView mDirection) {
		// A new formatter per call, since SimpleDateFormat keeps mutable parse state.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long difference = 0L;
		long start = System.currentTimeMillis();
		try {
			String gpstm = car.getEditTime();
			// A null or unparsable edit time leaves difference at 0, so the car counts as current
			// and only bylock and speed decide.
			if (gpstm != null) {
				long millionSeconds = sDateFormat.parse(gpstm).getTime();
				difference = start - millionSeconds;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if ((car.getByLock() & 0x80) != 0x80) {
			mSpeed.setText("离线");
			mDirection.setText("未知");
		} else if (Math.abs(difference) > 30 * 60 * 1000) {
			mSpeed.setText("离线");
			mDirection.setText("未知");
		} else if (car.getSpeed() < 7) {
			System.out.println(">>>>636>>>car.getSpeed()=" + car.getSpeed());
			mSpeed.setText("停止");
			mDirection.setText("未知");
		} else {
			mSpeed.setText(car.getSpeed() + "公里/小时");
			int dir = car.getDirection();
			String positionAddress = getDriection(dir);
			mDirection.setText(positionAddress);
		}
	}

	// 在地图上添加车辆标注点
	public Marker setCarLocation(Car car, boolean isShowInfo) {
		// Adds one car marker and returns it; the caller must keep it (in a static map or
		// refreshCarMarkers) to remove it later. Each call also re-applies the saved map type and
		// moves the camera to this car at zoom 13, so adding cars in a loop leaves the view on the
		// last one.
		LatLng position = new LatLng(car.getLat(), car.getLng());
		SharedPreferences preference = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		String mapType = preference.getString("maptype", getString(R.string.normal));
		setLayer(mapType);
		// The cartype preference holds a drawable id that picks the icon family; R.drawable.west
		// selects the default family.
		int carType = preference.getInt("cartype", R.drawable.west);
		String showCol = "";
		// showtype picks the label drawn on the icon: carBrand (the default) or SelfNum; any other
		// value draws an empty label.
		String showtype = preference.getString("showtype", "carBrand");

		if (showtype.equals("carBrand")) {
			showCol = car.getCarBrand();
		} else if (showtype.equals("SelfNum")) {
			showCol = car.getSelfNum();
		}
		int dir = car.getDirection();
		String mDir = getDriection(dir);
		String gpstm = car.getEditTime();

		int speed = car.getSpeed();
		// The icon reflects online bit, report age, speed and heading; see getBitmap.
		Bitmap bit = getBitmap(car.getByLock(), showCol, mDir, speed, carType, gpstm);
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(position).visible(true).draggable(false);
		markerOptions.title(car.getCarBrand());
		// Packs fourteen fields in the exact order getInfoWindow reads them, so a change here
		// needs the matching index change there. Null fields are written as the text null.
		markerOptions
				.snippet(car.getLocation() + SNIPPET_SEPARATOR + speed + SNIPPET_SEPARATOR + car.getDirection() + SNIPPET_SEPARATOR + car.getEditTime() + SNIPPET_SEPARATOR
						+ car.getByLock() + SNIPPET_SEPARATOR + car.getCarTypeName() + SNIPPET_SEPARATOR + car.getCarID() + SNIPPET_SEPARATOR
						+ car.getDriverName() + SNIPPET_SEPARATOR + car.getSerivceDate() + SNIPPET_SEPARATOR + car.getSoID() + SNIPPET_SEPARATOR
						+ car.getSelfNum() + SNIPPET_SEPARATOR + car.getCompanyName() + SNIPPET_SEPARATOR + car.getId() + SNIPPET_SEPARATOR + car.isMonitor())
				.icon(BitmapDescriptorFactory.fromBitmap(bit)).anchor(0.5f, 0.3f);
		Marker marker = aMap.addMarker(markerOptions);
		marker.setTitle(car.getCarBrand());
		// The flag is kept as the marker's object for the info window to read back.
		marker.setObject(car.isMonitor());
		if (isShowInfo) {
			marker.showInfoWindow();
		}
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 13));
		return marker;
	}

	/**
	 * Attaches the live-map controls: refresh, locate, the brand search box with its dropdown, and
	 * the drawer with its entries. initMenuUi must already have filled the view fields.
	 */
	@Override
	public void bindListener() {

		mBtnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs one refresh at once, outside the timer's schedule.
				new refreshNoMonitor().execute();
			}
		});
		mBtnLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog stays until aMapLocationListener hides it on the next location
				// callback. Removing the old marker and nulling locationManager let the new
				// LocationSource request fresh updates.
				showDialog("正在定位中...");
				// Cleared so that the next own-location report moves the camera.
				isMonitor = false;
				if (MyLocMarker != null) {
					MyLocMarker.remove();
					MyLocMarker = null;
					locationManager = null;
				}

				aMap.setLocationSource(new LocationSource() {
					@Override
					public void activate(OnLocationChangedListener listener) {

						// Only one update request runs at a time. minTime is the
						// device_interval_time_phone preference in seconds times 1000; the default
						// 15 gives 15000 ms, with a 10 m minimum distance.
						if (locationManager == null) {
							long minTime = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(
									"device_interval_time_phone", 15) * 1000;
							locationManager = LocationManagerProxy.getInstance(AMapActivityByCarLogin.this);
							locationManager.requestLocationUpdates("lbs", minTime, 10, aMapLocationListener);
						}
					}

					@Override
					public void deactivate() {

					}
				});
				aMap.setMyLocationEnabled(true);
			}
		});

		// 输入的值
		mCarBrandAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
			public String convertToString(android.database.Cursor cursor) {
				// 取出车牌号列的值
				final int columnIndex = cursor.getColumnIndexOrThrow("car_brand");
				final String str = cursor.getString(columnIndex);
				return str;
			}
		});

		mCarBrandAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			public Cursor runQuery(CharSequence constraint) {
				// Selects the login user's rows whose car_brand contains the typed text, using the
				// pattern %text%; typing A12 matches A123 and A129. A null constraint gives an
				// empty pattern, which LIKE matches only against an empty brand.
				String query = "user=? and car_brand like ?";
				String pattern;
				if (constraint != null) {
					pattern = "%" + constraint.toString() + "%";
				} else {
					pattern = "";
				}

				// 按输入的车牌号模糊查询
				Cursor cursor = getContentResolver().query(XRGPSTable.Car.CONTENT_URI, null, query,
						new String[] { String.valueOf(getLoginUser()), pattern }, null);
				return cursor;
			}
		});

		// 右侧侧菜单打开
		mTopRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first opening also loads the menu contents.
				mDrawerLayout.openDrawer(cateMenu);
				if (meumList == null) {
					new getDeptCarsTask().execute();
				}

			}
		});

		auto_exit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Focus moves to the box before the search bar is hidden and the keyboard
				// dismissed.
				autotv.requestFocus();
				autotv.requestFocusFromTouch();
				searchrl.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				View v2 = getCurrentFocus();
				if (v2 != null) {
					imm.hideSoftInputFromWindow(v2.getWindowToken(), 0);

				}

			}
		});
		// 清空输入框的值
		serchClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the text also triggers afterTextChanged, which hides the clear icon.
				autotv.setText("");
				autotv.clearFocus();
			}
		});

		// 输入框焦点切换

		gmap_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the map view moves focus to the search box and hides its exit button.
				autotv.requestFocus();
				autotv.requestFocusFromTouch();
				auto_exit_btn.setVisibility(View.GONE);
			}
		});

		autotv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				auto_exit_btn.setVisibility(View.VISIBLE);
			}
		});

		// 查询条件点击
		autotv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Finds the full Car by the picked brand, removes every unmonitored marker, then shows
			// the pick at zoom 11: a monitored car reopens its stored marker's window, any other
			// car gets a new marker that joins the unmonitored maps. The brand comes from a row of
			// the same table that findCar queries.
			public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
				// 取出所选行
				final Cursor cursor = (Cursor) listView.getItemAtPosition(position);
				// 取出该行的车牌号
				final String carBrand = cursor.getString(cursor.getColumnIndexOrThrow("car_brand"));
				autotv.setText(carBrand);
				Car car = findCar(carBrand, null, null, null);

				Iterator<Map.Entry<String, Marker>> iter = sNoMonitorCarMapMarkers.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, Marker> entry = iter.next();
					Marker marker = entry.getValue();
					marker.remove();
				}
				sNoMonitorCar.clear();
				sNoMonitorCarMapMarkers.clear();

				LatLng latlng = new LatLng(car.getLat(), car.getLng());
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 11));
				// so_id must be numeric text for this parse.
				int soid = Integer.valueOf(car.getSoID());

				if (sMonitorCar.get(soid) == null) {
					Marker marker = setCarLocation(car, false);
					marker.showInfoWindow();
					sNoMonitorCar.put(soid, car);
					sNoMonitorCarMapMarkers.put(car.getCarBrand(), marker);
				} else {
					// Relies on a marker being stored under the brand for every monitored car.
					sMonitorCarMapMarkers.get(car.getCarBrand()).showInfoWindow();
				}

				// 显示ICON
				serchClean.setVisibility(View.VISIBLE);
				// A threshold of 100 keeps the dropdown from reopening over the chosen brand.
				autotv.setThreshold(100);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				View v2 = getCurrentFocus();
				if (v2 != null) {
					imm.hideSoftInputFromWindow(v2.getWindowToken(), 0);
				}
			}
		});

		// Each keystroke lowers the threshold to 1 so suggestions appear; non-empty text posts
		// preRun, which two seconds later raises it to 100. Emptying the box hides the clear icon.
		autotv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				autotv.setThreshold(1);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s)) {
					handler.postDelayed(preRun, 2000);
				} else {
					serchClean.setVisibility(View.GONE);
				}
			}
		});

		autotv.removeTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				autotv.setThreshold(1);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s)) {
					handler.postDelayed(preRun, 2000);
				} else {
					serchClean.setVisibility(View.GONE);
				}
			}
		});

		// LIST ITEM的点击事件设置
		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long ids) {
				// The drawer closes before the chosen entry acts.
				mDrawerLayout.closeDrawer(cateMenu);
				loadPopListView(position, itemView);
			}

			private void loadPopListView(int position, View view) {
				// Position follows the order of the text array.
				switch (position) {
				case 0:
					searchrl.setVisibility(View.VISIBLE);
					auto_exit_btn.setVisibility(View.VISIBLE);
					break;

				// All cars: clears the unmonitored map entries and lets GetAllCarsTask draw every
				// car that is not monitored.
				case 1:
					searchrl.setVisibility(View.GONE);
					sNoMonitorCarMapMarkers.clear();
					sNoMonitorCar.clear();
					new GetAllCarsTask().execute();
					break;

				// Monitored only: wipes every overlay, then redraws each monitored car and stores
				// its new marker under its brand.
				case 2:
					searchrl.setVisibility(View.GONE);
					aMap.clear();
					sNoMonitorCarMapMarkers.clear();
					sNoMonitorCar.clear();

					Iterator<Map.Entry<Integer, Car>> iter = sMonitorCar.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<Integer, Car> entry = iter.next();
						Car car = entry.getValue();
						Marker marker = setCarLocation(car, false);

						sMonitorCarMapMarkers.put(car.getCarBrand(), marker);
					}
					break;
				default:
					break;
				}
			}
		});

		// Loads the menu the first time the drawer opens, whether by the button or otherwise.
		mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

			@Override
			public void onDrawerOpened(View arg0) {
				super.onDrawerOpened(arg0);
				if (meumList == null) {
					new getDeptCarsTask().execute();
				}
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
			}

		});

	}

	// 动态设置ListView的高度
	public void setListViewHeight(Adapter adapter, ListView listview) {

		// Sizes a ListView to show every row at once: each row is inflated and measured, the
		// heights are summed, and a divider is added between neighbours. Example: 3 rows of 48 px
		// with a 2 px divider give 3 × 48 + 2 × 2 = 148 px.
		int totalHeight = 0;
		for (int j = 0; j < adapter.getCount(); j++) {
			View listItem = adapter.getView(j, null, listview);
			// A measure spec of 0 is UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listview.getLayoutParams();
		params.height = totalHeight + (listview.getDividerHeight() * (adapter.getCount() - 1));
		listview.setLayoutParams(params);

	}

	/**
	 * The order matters: setPageView refreshes tabname before mMapView.onResume and the
	 * tab-specific setup read it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println(">>>1288>>>");

		// 车辆登录时清空地图
		if (PreferenceManager.getDefaultSharedPreferences(this).getInt("TYPE", 1) == 2) {
			aMap.clear();
		}
		setPageView();
		mMapView.onResume();
		if (tabname.equals("amap")) {
			onResumeAMap();
		} else if (tabname.equals("historyamap")) {
			onResumeHistoryAMap();
		}

	}

	/**
	 * Restarts the live view: clears overlays, creates a new polling Timer and schedules the first
	 * poll, enables own location, picks a camera, then draws the car login's own car through
	 * iscardl and counts the resume.
	 */
	private void onResumeAMap() {
		aMap.clear();
		// getParent returns the hosting activity; the cast requires this screen to be hosted by
		// CarIndexTabActivity.
		parent = (CarIndexTabActivity) getParent();
		// A cancelled Timer cannot be reused, and onPause cancels the old one, so a new one is
		// made on every resume.
		mHeartbeatTimerNoMonitor = new Timer("heartbeatNoMonitor");
		startCarsListenerNoMonitor();
		// Locked closed blocks swipe gestures; the top-right button still opens the drawer by
		// code.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		aMap.setLocationSource(new LocationSource() {
			@Override
			public void activate(OnLocationChangedListener listener) {

				if (locationManager == null) {
					long minTime = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(
							"device_interval_time_phone", 15) * 1000;
					locationManager = LocationManagerProxy.getInstance(AMapActivityByCarLogin.this);
					locationManager.requestLocationUpdates("lbs", minTime, 10, aMapLocationListener);

				}

			}

			@Override
			public void deactivate() {

			}
		});
		aMap.setMyLocationEnabled(true);
		// On later resumes: with isRefresh, one monitored car is centred at zoom 13, several are
		// fitted with 110 px padding, and none leaves the camera alone; otherwise the corners
		// saved by onCameraChangeFinish are restored, with fixed defaults when none were saved.
		if (loadNum > 0) {
			if (isRefresh) {
				LatLngBounds.Builder builders = new LatLngBounds.Builder();
				if (sMonitorCar.size() == 1) {
					Iterator<Map.Entry<Integer, Car>> iterator = sMonitorCar.entrySet().iterator();
					Car car;
					if (iterator.hasNext()) {
						car = iterator.next().getValue();
						LatLng position = new LatLng(car.getLat(), car.getLng());
						aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 13));
						// Returning here skips iscardl, the isRefresh reset and the loadNum
						// increment.
						return;
					}
				} else if (sMonitorCar.size() > 1) {
					for (Map.Entry<Integer, Car> entry1 : sMonitorCar.entrySet()) {
						Car car = entry1.getValue();
						LatLng position = new LatLng(car.getLat(), car.getLng());
						builders.include(position);
					}
					LatLngBounds bounds = builders.build();
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 110));
				}
			} else {
				SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(this);
				double southwestLat = Double.parseDouble(spf.getString("southwestLat", "29.278942"));
				double southwestLng = Double.parseDouble(spf.getString("southwestLng", "119.45091"));
				double northeastLat = Double.parseDouble(spf.getString("northeastLat", "32.75322"));
				double northeastLng = Double.parseDouble(spf.getString("northeastLng", "122.313232"));

				// A stored north edge of zero skips the move.
				if (northeastLat != 0) {
					LatLng southwest = new LatLng(southwestLat, southwestLng);
					LatLng northeast = new LatLng(northeastLat, northeastLng);
					LatLngBounds bounds = new LatLngBounds.Builder().include(southwest).include(northeast).build();
					// Padding 0 restores the saved corners exactly.
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
				}
			}
			isRefresh = false;
		} else if (loadNum == 0) {
			if (historyLoadNum > 0) {
				if (sMonitorCar.size() > 0) {
					LatLngBounds.Builder builders = new LatLngBounds.Builder();
					for (Map.Entry<Integer, Car> entry1 : sMonitorCar.entrySet()) {
						Car car = entry1.getValue();
						LatLng position = new LatLng(car.getLat(), car.getLng());
						builders.include(position);
					}
					LatLngBounds bounds = builders.build();
					aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 110));
				}
			}
		}
		iscardl();
		loadNum++;
	}

	/**
	 * Undoes the resume work of both tabs: cancels polling timers and tasks, unregisters
	 * receivers, stops and unbinds the track service, halts playback, drops own location and its
	 * updates, clears overlays and track points, and resets soId so a return reloads a track only
	 * when a new result arrives.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		if (mHeartbeatTimer != null) {
			mHeartbeatTimer.cancel();
			mHeartbeatTimer = null;
		}
		if (mHeartbeat != null) {
			mHeartbeat.cancel();
			mHeartbeat = null;
		}
		if (mHeartbeatTimerNoMonitor != null) {
			mHeartbeatTimerNoMonitor.cancel();
			mHeartbeatTimerNoMonitor = null;
		}
		if (mHeartbeatNoMonitor != null) {
			mHeartbeatNoMonitor.cancel();
			mHeartbeatNoMonitor = null;
		}
		// The car picked in the tab host is forgotten when this screen pauses.
		if (parent != null && CarIndexTabActivity.car != null) {
			CarIndexTabActivity.car = null;
		}
		if (mLocReceiver != null) {
			unregisterReceiver(mLocReceiver);
			mLocReceiver = null;
		}
		// Both calls are wrapped because unbinding a connection that was never bound, as on the
		// live tab, throws IllegalArgumentException.
		try {
			stopService(new Intent(AMapActivityByCarLogin.this, WayPointsService.class));
			getApplicationContext().unbindService(mConn);
		} catch (Exception e) {
		}

		// Stops any pending playback step.
		mWayPointHandler.removeCallbacks(mWayPointRun);

		// The marker exists only after a location callback created it, so the manager is set then;
		// it is stopped and destroyed so the next activate builds a new one.
		if (MyLocMarker != null) {
			MyLocMarker.remove();
			MyLocMarker = null;
			locationManager.removeUpdates(aMapLocationListener);
			locationManager.destory();
			locationManager = null;
		}
		aMap.clear();
		// mWayPoints is kept, so onResumeHistoryAMap can rebuild locationList from it.
		locationList.clear();
		soId = 0;
		isMonitor = false;
		if (mWayReceiver != null) {
			unregisterReceiver(mWayReceiver);
			mWayReceiver = null;
		}
		if (mNetworkReceiver != null) {
			unregisterReceiver(mNetworkReceiver);
			mNetworkReceiver = null;
		}

		// The menu is hidden so the next resume decides its visibility again.
		cateMenu.setVisibility(View.GONE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Forwards state so the MapView can restore itself in onCreate.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// Releases what onPause may not have: location updates, any receivers still registered,
		// MapService, the map view, and the dropdown's cursor, which changeCursor(null) closes.
		if (locationManager != null) {
			locationManager.removeUpdates(aMapLocationListener);
			locationManager.destory();
		}
		if (mLocReceiver != null) {
			unregisterReceiver(mLocReceiver);
			mLocReceiver = null;
		}
		if (mWayReceiver != null) {
			unregisterReceiver(mWayReceiver);
			mWayReceiver = null;
		}
		if (mNetworkReceiver != null) {
			unregisterReceiver(mNetworkReceiver);
			mNetworkReceiver = null;
		}
		stopService(new Intent(AMapActivityByCarLogin.this, MapService.class));
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		if (mCarBrandAdapter != null) {
			mCarBrandAdapter.changeCursor(null);
		}
		super.onDestroy();
	}

	/**
	 * Tab host captured in onResumeAMap; onPause uses it as a condition for clearing the host's
	 * selected car.
	 */
	private CarIndexTabActivity parent = null;
	/**
	 * Timer and task for polling monitored cars; onPause cancels and nulls them when set.
	 */
	private Timer mHeartbeatTimer = null;
	private TimerTask mHeartbeat = null;

	/**
	 * Target of the LastLatLon messages posted by momitorRefresh and refreshMonitor; being created
	 * while the activity is constructed, it handles them on the main thread.
	 */
	private Handler mHeartHander = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			Object obj = msg.obj;
			if (obj != null && obj instanceof LastLatLon) {
				LastLatLon lon = (LastLatLon) obj;
			}
			return false;
		}
	});
	/**
	 * Timer and task that poll the car login's own position; onResumeAMap makes the timer and
	 * startCarsListenerNoMonitor the task.
	 */
	private Timer mHeartbeatTimerNoMonitor = null;
	private TimerTask mHeartbeatNoMonitor = null;

	/**
	 * Receives refreshNoMonitor's result on the main thread, where refreshNoMoNitorLastLatLon may
	 * change markers.
	 */
	private Handler mHeartHanderNoMonitor = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			Object obj = msg.obj;
			if (obj != null && obj instanceof LastLatLon) {

				LastLatLon lastLatlon = (LastLatLon) obj;
				refreshNoMoNitorLastLatLon(lastLatlon);

			}
			return false;
		}
	});

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void populateUI() {

	}

	/**
	 * Draws the car chosen in CarIndexTabActivity, found by car_id, as a monitored car and records
	 * it in the monitored maps under so_id and brand. CarIndexTabActivity.car must be non-null,
	 * since its id is read before the login check.
	 */
	private void populateCarsData() {

		System.out.println(">>>1531>>>getLoginUser=" + getLoginUser());
		System.out.println(">>>1533>>>getCarID=" + String.valueOf(CarIndexTabActivity.car.getCarID()));
		if (getLoginUser() != null) {
			Uri carsQueryUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
			Cursor cursor = managedQuery(carsQueryUri, null, "car_id=? ",
					new String[] { String.valueOf(CarIndexTabActivity.car.getCarID()) }, null);
			if (cursor != null) {
				System.out.println(">>>1536>>>");
				try {
					if (cursor.moveToFirst()) {
						do {
							Car car = ContentValuesUtil.convertCar(cursor);
							isMonitor = true;
							// A null driver name becomes empty.
							car.setDriverName(car.getDriverName() == null ? "" : car.getDriverName());
							Marker marker = setCarLocation(car, false);
							sMonitorCar.put(Integer.valueOf(car.getSoID()), car);
							sMonitorCarMapMarkers.put(car.getCarBrand(), marker);
							System.out.println(">>>1550>>>");
						} while (cursor.moveToNext());
					}
				} finally {
					cursor.close();
				}
			}
		}

	}

	/**
	 * Reloads the unmonitored cars from the provider and redraws them, then restarts the polling
	 * task. It needs a stored login id and key; with no unmonitored cars it only restarts the
	 * task.
	 */
	private void populateCarsDataNoMonitor() {

		Cursor cursor = null;
		Integer id = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("LOGINID", 0);
		String key = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("LOGINKEY", null);
		if (id != 0 && key != null) {
			if (sNoMonitorCar.size() > 0) {
				Uri uri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
				// For cars 5 and 7 this builds user='u' and (so_id=5 or so_id=7 or ; the substring
				// drops the trailing " or " (4 characters) and the bracket is closed.
				String par = "user='" + getLoginUser() + "'" + " and (";
				Car car;
				for (Map.Entry<Integer, Car> entry : sNoMonitorCar.entrySet()) {
					car = entry.getValue();
					par = par + "so_id=" + car.getSoID() + " or ";
				}
				par = par.substring(0, par.length() - 4);
				par = par + ")";

				cursor = getContentResolver().query(uri, null, par, null, null);
				if (cursor != null) {
					try {
						if (cursor.moveToFirst()) {
							do {
								car = ContentValuesUtil.convertCar(cursor);
								isMonitor = true;
								// The car-login marker is removed for every row before the row's
								// car is drawn.
								this.clearCarMapMarkerNoMonitor();
								car.setDriverName(car.getDriverName() == null ? "" : car.getDriverName());
								Marker marker = setCarLocation(car, false);
								// Only the first live resume opens each window.
								if (loadNum == 0) {
									marker.showInfoWindow();
								}
								LatLng position = new LatLng(car.getLat(), car.getLng());
								// The camera moves for each row, so it ends on the last car at
								// zoom 11.
								aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 11));
								sNoMonitorCarMapMarkers.put(car.getCarBrand(), marker);
							} while (cursor.moveToNext());
						}

					} finally {
						cursor.close();
					}
				}
			}
		}
		// mHeartbeatTimerNoMonitor must already exist; onResumeAMap creates it.
		startCarsListenerNoMonitor();
	}

	private void clearCarMapMarker(String carbrand) {
		// Removes the monitored marker stored under the brand, if any; the map entry itself stays.
		Marker marker = sMonitorCarMapMarkers.get(carbrand);
		if (marker != null) {
			marker.remove();
			marker.hideInfoWindow();
		}
	}

	// 启动定时刷新
	private void startCarsListenerNoMonitor() {

		// A cancelled or already scheduled TimerTask cannot be scheduled again, so the old task is
		// cancelled and a new HeartbeatNoMonitor made.
		if (mHeartbeatNoMonitor != null) {
			mHeartbeatNoMonitor.cancel();
			mHeartbeatNoMonitor = null;
		}
		mHeartbeatNoMonitor = new HeartbeatNoMonitor();
		// The first run comes after 10 s, then every device_interval_time seconds; the default 15
		// gives a 15000 ms period.
		mHeartbeatTimerNoMonitor
				.schedule(mHeartbeatNoMonitor, 10000, getSharedPreferences(getPackageName(),
						Context.MODE_PRIVATE).getInt("device_interval_time", 15) * 1000);
	}
	
	/**
	 * Runs on the Timer's thread and only starts a refreshNoMonitor task.
	 */
	class HeartbeatNoMonitor extends TimerTask {

		@Override
		public void run() {
			new refreshNoMonitor().execute();
		}
	}

	// 刷新本车最新位置
	class refreshNoMonitor extends AsyncTask<Void, Void, Void> {

		/**
		 * Asks the server for refreshCar's latest position by so_id, sending the stored id, key,
		 * user name and password with the CAR login type. Code 1 with results posts them to
		 * mHeartHanderNoMonitor; any other code logs in again in the background and saves the new
		 * session through popularLoginInfo. Errors are printed and dropped; nothing runs without a
		 * stored id and key.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			Integer id = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("LOGINID", 0);
			String key = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("LOGINKEY", null);
			String userName = PreferenceManager.getDefaultSharedPreferences(AMapActivityByCarLogin.this).getString("USERNAME", null);
			String passWord = PreferenceManager.getDefaultSharedPreferences(AMapActivityByCarLogin.this).getString("PASSWORD", null);
			if (id != 0 && key != null) {
				try {
					String pars = RequestParams.createSearchToGetLastLatLonParamsByCar(id, key, LoginType.CAR, new Integer[] { Integer.valueOf(refreshCar.getSoID()) },
							userName, passWord);
					LastLatLon lastLatLon = HttpHelper.getInstance().doHttpRequest("http://gps.example/basic/Json/GetLastGPS", pars, LastLatLon.class);
					// Results go through the handler so that marker changes happen on the main
					// thread.
					Message msg = new Message();
					if (lastLatLon != null) {
						if (lastLatLon.getIntReturn() == 1) {
							if (lastLatLon.getGetLastGPSResult() != null) {
								msg.obj = lastLatLon;
								mHeartHanderNoMonitor.sendMessage(msg);
							}
						} else {
							final int loginType = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("AUTOLOGINTYPE", 0);
							new UserLoginAsync(AMapActivityByCarLogin.this) {
								protected void onPostExecute(LoginPerson result) {
									super.onPostExecute(result);
									popularLoginInfo(loginType, result);
								}
							}.execute(getLoginUser(), getLoginPassword(), String.valueOf(loginType));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return null;
		}
	}

	/**
	 * Applies each returned record to refreshCar: raw coordinates divided by 3,600,000 give
	 * degrees, and speed and direction are divided by 10. Example: latitude 108000000 becomes
	 * 30.0, speed 655 becomes 65, direction 1800 becomes 180. The address is then requested; only
	 * its answer updates the row and redraws the marker.
	 */
	private void refreshNoMoNitorLastLatLon(LastLatLon lastLatlon) {

		final Integer loginId = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("LOGINID", 0);
		final String loginKey = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("LOGINKEY", null);
		LastLatLon.GpsResult[] results = lastLatlon.getGetLastGPSResult();
		if (results != null && results.length > 0) {

			for (LastLatLon.GpsResult gpsResult : results) {
				final double lat = gpsResult.getLatitude() / 3600000.0D;
				final double lon = gpsResult.getLongitude() / 3600000.0D;
				final int speed = gpsResult.getSpeed() / 10;
				final int lock = gpsResult.getByLock();
				final int direc = gpsResult.getDirection() / 10;
				double[] time = gpsResult.getGpstm();
				final String edittime = TimeUtil.byteToTime(time);
				refreshCar.setLat(lat);
				refreshCar.setLng(lon);
				refreshCar.setSpeed(speed);
				refreshCar.setEditTime(edittime);
				refreshCar.setDirection(direc);
				refreshCar.setByLock(lock);

				// The address request sends the raw, unscaled coordinates with the PERSON login
				// type.
				String locationParams = RequestParams.createLocation(loginId, loginKey, LoginType.PERSON,
						gpsResult.getLongitude(), gpsResult.getLatitude());
				new CarLocAsync() {
					protected void onPostExecute(com.alrivel.cyrotia.dto.Location results) {
						super.onPostExecute(results);
						// Without an address or a time, the marker and row keep their old values
						// while refreshCar already holds the new position.
						if (results != null && results.getGetLocationResult() != null && edittime != null) {

							// Arguments follow the order and types UpdateCar casts them to.
							new UpdateCar().execute(refreshCar.getId(), lat, lon, speed, direc, lock, edittime,
									results.getGetLocationResult());
							clearCarMapMarkerNoMonitor();
							refreshCar.setLocation(results.getGetLocationResult());
							refreshCarMarkers = setCarLocation(refreshCar, false);
						}
					}
				}.execute(locationParams);

			}
			// Asks the map view to redraw.
			mMapView.invalidate();
		}

	}

	private void clearCarMapMarkerNoMonitor() {
		// Hides, then removes the car-login marker; the field keeps pointing at the removed marker
		// until setCarLocation replaces it.
		if (refreshCarMarkers != null) {
			refreshCarMarkers.hideInfoWindow();
			refreshCarMarkers.remove();
		}
	}

	/**
	 * 刷新本地数据库
	 */
	class UpdateCar extends AsyncTask<Object, Void, Void> {

		/**
		 * Writes a new position to row car/<id> off the UI thread. Arguments must come in this
		 * order and type: id, Double lat, Double lng, Integer speed, Integer direction, Integer
		 * bylock, String edit time, String address. A wrong type fails its cast and the exception
		 * is swallowed, leaving the row unchanged.
		 */
		@Override
		protected Void doInBackground(Object... params) {
			try {
				Uri uri = Uri.withAppendedPath(XRGPSTable.CONTENT_URI, "car/" + params[0]);
				ContentValues values = new ContentValues();
				values.put("lat", (Double) params[1]);
				values.put("lng", (Double) params[2]);
				values.put("speed", (Integer) params[3]);
				values.put("direction", (Integer) params[4]);
				values.put("bylock", (Integer) params[5]);
				values.put("editTime", (String) params[6]);
				values.put("location", (String) params[7]);
				getContentResolver().update(uri, values, null, null);
			} catch (Exception e) {

			}
			return null;
		}
	}

	/**
	 * Returns the first car row of the login user whose fields contain every non-null argument
	 * (LIKE %x% after trimming), or null with a toast when nothing matches. The user clause is
	 * added first, so every later clause takes the " and " form. Example: findCar("A1", null,
	 * null, null) selects user='u' and car_brand like '%A1%'.
	 */
	public Car findCar(String carBrand, String company, String carVIN, String dept) {
		Car car = null;

		String username = getLoginUser();
		// Without a login user no query runs and null is returned.
		if (username != null) {
			StringBuilder sb = new StringBuilder();
			sb.append("user='" + username + "'");
			if (carBrand != null) {
				sb.append(sb.length() > 0 ? (" and car_brand like '%" + carBrand.trim() + "%' ") : ("car_brand like '%"
						+ carBrand.trim() + "%' "));
			}

			if (company != null) {
				sb.append(sb.length() > 0 ? (" and company_name like '%" + company.trim() + "%' ")
						: ("company_name like '%" + company.trim() + "%' "));
			}

			if (carVIN != null) {
				sb.append(sb.length() > 0 ? (" and selfNum like '%" + carVIN.trim() + "%' ")
						: ("selfNum like '%" + carVIN.trim() + "%' "));
			}

			if (dept != null) {
				sb.append(sb.length() > 0 ? (" and dept_name like '%" + dept.trim() + "%' ")
						: ("dept_name like '%" + dept.trim() + "%' "));
			}

			Uri carQueryUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
			Cursor cursor = getContentResolver().query(carQueryUri, null, sb.toString(), null, null);
			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						car = ContentValuesUtil.convertCar(cursor);
					} else {
						showMessage("相关车辆不存在!");
					}
				} finally {
					cursor.close();
				}
			}
		}
		return car;
	}

	// 地图加载完成
	@Override
	public void onMapLoaded() {

		// Runs when the map finishes loading. On the live tab with monitored cars only, it opens
		// the window of the car picked in CarIndexTabActivity if its marker exists; with no picked
		// car it centres a single car at zoom 13, returning early, or fits several with 110 px
		// padding.
		tabname = this.getSharedPreferences("TabChange", Context.MODE_PRIVATE).getString("TabName", "");

		if (tabname.equals("amap")) {
			LatLngBounds.Builder builders = new LatLngBounds.Builder();
			if (sMonitorCar.size() > 0 && sNoMonitorCar.size() == 0) {

				if (CarIndexTabActivity.car != null) {
					isMonitor = true;
					if (sMonitorCarMapMarkers.get(CarIndexTabActivity.car.getCarBrand()) != null) {
						LatLng position = new LatLng(CarIndexTabActivity.car.getLat(), CarIndexTabActivity.car.getLng());
						aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 11));
						sMonitorCarMapMarkers.get(CarIndexTabActivity.car.getCarBrand()).showInfoWindow();
					}
				} else {
					if (sMonitorCar.size() == 1) {
						Iterator<Map.Entry<Integer, Car>> iterator = sMonitorCar.entrySet().iterator();
						Car car;
						if (iterator.hasNext()) {
							Map.Entry<Integer, Car> entry = iterator.next();
							car = entry.getValue();
							LatLng position = new LatLng(car.getLat(), car.getLng());
							aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 13));
							return;
						}
					} else {
						for (Map.Entry<Integer, Car> entry1 : sMonitorCar.entrySet()) {
							Car car = entry1.getValue();
							LatLng position = new LatLng(car.getLat(), car.getLng());
							builders.include(position);
						}
						LatLngBounds bounds = builders.build();
						aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 110));
					}

				}
			}
			// A set carLocation finally centres the view at zoom 8.
			if (carLocation != null) {
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(carLocation, 8));
			}

		}

	}

	/**
	 * Computes the report's age from the edit time and picks the icon family from cartype; an
	 * unknown family falls back to the default one. A null or unparsable time leaves the age at 0,
	 * counted as current.
	 */
	private Bitmap getBitmap(int mByLock, String title, String mDir, int mSpeed, int carType, String gpstm) {
		Bitmap bit = null;
		SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long difference = 0L;

		long start = System.currentTimeMillis();
		if (gpstm != null) {

			try {
				long millionSeconds = sDateFormat.parse(gpstm).getTime();
				difference = start - millionSeconds;
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		if (carType == R.drawable.west) {
			bit = setCarMarkerIconDefaultByAMap(mByLock, title, mDir, mSpeed, difference);
		} else if (carType == R.drawable.car_1) {
			bit = setCarMarkerIconCar1ByAMap(mByLock, title, mDir, mSpeed, difference);
		} else if (carType == R.drawable.car_2) {
			bit = setCarMarkerIconCar2ByAMap(mByLock, title, mDir, mSpeed, difference);
		} else if (carType == R.drawable.car_3) {
			bit = setCarMarkerIconCar3ByAMap(mByLock, title, mDir, mSpeed, difference);
		} else {
			bit = setCarMarkerIconDefaultByAMap(mByLock, title, mDir, mSpeed, difference);
		}
		return bit;
	}

	// 设定默认车辆图标
	private Bitmap setCarMarkerIconDefaultByAMap(int mByLock, String title, String mDir, int mSpeed, long difference) {
		// Picks the icon in this order: bylock bit 0x80 clear, then age over 30 minutes, then
		// speed below 7, then heading; the first match wins. Example: bylock 0x80, age 10 minutes,
		// speed 40, heading 东南 gives the southeast arrow. A heading outside the eight names, such
		// as 未知, falls back to east.
		Bitmap bitmap;
		if ((mByLock & 0x80) != 0x80) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_off_car_s, title);
		} else if (Math.abs(difference) > 30 * 60 * 1000) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_off_car_1, title);
		} else if (mSpeed < 7) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_stop_car, title);
		} else {
			if (mDir.equals("东北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northeast, title);
			} else if (mDir.equals("正东")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east, title);
			} else if (mDir.equals("东南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southeast, title);
			} else if (mDir.equals("正南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.south, title);
			} else if (mDir.equals("西南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southwest, title);
			} else if (mDir.equals("正西")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.west, title);
			} else if (mDir.equals("西北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northwest, title);
			} else if (mDir.equals("正北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.north, title);
			} else {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east, title);
			}
		}
		return bitmap;
	}

	// 设定车辆图标1
	private Bitmap setCarMarkerIconCar1ByAMap(int mByLock, String title, String mDir, int mSpeed, long difference) {
		// Same decision order as the default family with the _1 drawables; a clear 0x80 bit here
		// uses the unmonitored icon rather than an off icon.
		Bitmap bitmap;
		if ((mByLock & 0x80) != 0x80) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_unmonitor_car_1, title);
		} else if (Math.abs(difference) > 30 * 60 * 1000) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_off_car_1, title);
		} else if (mSpeed < 7) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_stop_car_1, title);
		} else {
			if (mDir.equals("东北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northeast_1, title);
			} else if (mDir.equals("正东")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east_1, title);
			} else if (mDir.equals("东南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southeast_1, title);
			} else if (mDir.equals("正南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.south_1, title);
			} else if (mDir.equals("西南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southwest_1, title);
			} else if (mDir.equals("正西")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.west_1, title);
			} else if (mDir.equals("西北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northwest_1, title);
			} else if (mDir.equals("正北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.north_1, title);
			} else {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east_1, title);
			}
		}
		return bitmap;
	}

	// 设定车辆图标2
	private Bitmap setCarMarkerIconCar2ByAMap(int mByLock, String title, String mDir, int mSpeed, long difference) {
		// Same decision order with the _2 drawables; a clear 0x80 bit uses the unmonitored icon.
		Bitmap bitmap;
		if ((mByLock & 0x80) != 0x80) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_unmonitor_car_2, title);
		} else if (Math.abs(difference) > 30 * 60 * 1000) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_off_car_2, title);
		} else if (mSpeed < 7) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_stop_car_2, title);
		} else {
			if (mDir.equals("东北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northeast_2, title);
			} else if (mDir.equals("正东")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east_2, title);
			} else if (mDir.equals("东南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southeast_2, title);
			} else if (mDir.equals("正南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.south_2, title);
			} else if (mDir.equals("西南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southwest_2, title);
			} else if (mDir.equals("正西")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.west_2, title);
			} else if (mDir.equals("西北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northwest_2, title);
			} else if (mDir.equals("正北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.north_2, title);
			} else {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east_2, title);
			}
		}
		return bitmap;
	}

	// 设定车辆图标3
	private Bitmap setCarMarkerIconCar3ByAMap(int mByLock, String title, String mDir, int mSpeed, long difference) {
		// Same decision order with the _3 drawables; a clear 0x80 bit uses the unmonitored icon.
		Bitmap bitmap;
		if ((mByLock & 0x80) != 0x80) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_unmonitor_car_3, title);
		} else if (Math.abs(difference) > 30 * 60 * 1000) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_off_car_3, title);
		} else if (mSpeed < 7) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_stop_car_3, title);
		} else {
			if (mDir.equals("东北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northeast_3, title);
			} else if (mDir.equals("正东")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east_3, title);
			} else if (mDir.equals("东南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southeast_3, title);
			} else if (mDir.equals("正南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.south_3, title);
			} else if (mDir.equals("西南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southwest_3, title);
			} else if (mDir.equals("正西")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.west_3, title);
			} else if (mDir.equals("西北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northwest_3, title);
			} else if (mDir.equals("正北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.north_3, title);
			} else {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east_3, title);
			}
		}
		return bitmap;
	}

	class GetAllCarsTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Reads all of the user's cars in the background; for each unmonitored car it posts a
		 * UI-thread runnable that draws the car and records it in the unmonitored maps. Markers
		 * must be added on the UI thread, so only the query and bounds building happen here.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			Integer id = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("LOGINID", 0);
			String key = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("LOGINKEY", null);
			if (id != 0 && key != null) {

				String par = "user='" + getLoginUser() + "'";
				Uri carQueryUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
				Cursor c;
				try {
					c = getContentResolver().query(carQueryUri, null, par, null, null);
					try {
						LatLngBounds.Builder builders = new LatLngBounds.Builder();

						if (c.moveToFirst()) {
							do {
								final Car car = ContentValuesUtil.convertCar(c);
								// Monitored cars already have markers and are left out of both the
								// drawing and the bounds.
								if (sMonitorCar.get(Integer.valueOf(car.getSoID())) == null) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Marker marker = setCarLocation(car, false);
											sNoMonitorCar.put(Integer.valueOf(car.getSoID()), car);
											sNoMonitorCarMapMarkers.put(car.getCarBrand(), marker);
										}
									});
									LatLng position = new LatLng(car.getLat(), car.getLng());
									builders.include(position);
								}
							} while (c.moveToNext());
						}
						// The fit runnable is posted after all marker runnables, so it runs after
						// them and overrides each setCarLocation camera move, fitting all new cars
						// with 110 px padding.
						final LatLngBounds bounds = builders.build();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 110));
							}
						});
					} catch (Exception e) {

					} finally {
						// The cursor is closed even when building markers fails.
						c.close();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}

			return null;

		}
	}

	/**
	 * Loading placeholder shown in auto_ll while the menu is built.
	 */
	View loadView = null;

	/**
	 * Loads the drawer menu: the three fixed entries, and for each distinct non-null department of
	 * the user, that department's cars as maps. A loading view stays in auto_ll until
	 * onPostExecute adds one section per department and fills the top list.
	 */
	private class getDeptCarsTask extends AsyncTask<Void, Void, List<DeptCars>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			loadView = LayoutInflater.from(AMapActivityByCarLogin.this).inflate(R.layout.window_popup_list_loadmenu,
					null);
			auto_ll.addView(loadView);
		}

		@Override
		protected List<DeptCars> doInBackground(Void... params) {

			List<DeptCars> listDepCars = new ArrayList<DeptCars>();
			String username = getLoginUser();

			String sql1;
			// Assigned here, so once the task has run, opening the drawer does not load the menu
			// again.
			meumList = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < text.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemText", text[i]);
				meumList.add(map);
			}

			// Opens the database file directly, with schema version 10, rather than through the
			// content provider used elsewhere.
			DatabaseHelper dbHelper = new DatabaseHelper(AMapActivityByCarLogin.this, "XRGPS.db", null, 10);

			SQLiteDatabase db = dbHelper.getReadableDatabase();

			sql1 = "select DISTINCT dept_name from car where user='" + username + "'";// 查询部门
			Cursor c = db.rawQuery(sql1, null);
			deptlist = new ArrayList();
			while (c.moveToNext()) {
				// Rows with a null department are skipped, so their cars appear in no section.
				if (!(c.getString(c.getColumnIndex("dept_name"))==null)) {
					deptlist.add(c.getString(c.getColumnIndex("dept_name")));
				}
			}
			c.close();

			// 查询车辆
			for (int i = 0; i < deptlist.size(); i++) {
				Cursor cursor = db.rawQuery("select * from car where user='" + username + "'" + " and "
						+ "dept_name = '" + deptlist.get(i) + "'", null);
				Car car;
				ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

				while (cursor.moveToNext()) {

					car = new Car();
					car.setCarBrand(cursor.getString(cursor.getColumnIndex("car_brand")));
					car.setLat(Double.parseDouble(cursor.getString(cursor.getColumnIndex("lat"))));
					car.setLng(Double.parseDouble(cursor.getString(cursor.getColumnIndex("lng"))));
					// Speed and direction are divided by 10 here, so 655 becomes 65; a null column
					// counts as 0. lat, lng, car_id and _id must hold numeric text.
					car.setSpeed(Integer.parseInt(cursor.getString(cursor.getColumnIndex("speed")) == null ? "0"
							: cursor.getString(cursor.getColumnIndex("speed"))) / 10);
					car.setEditTime(cursor.getString(cursor.getColumnIndex("editTime")));
					car.setDirection(Integer.parseInt(cursor.getString(cursor.getColumnIndex("direction")) == null ? "0"
							: cursor.getString(cursor.getColumnIndex("direction"))) / 10);
					car.setLocation(cursor.getString(cursor.getColumnIndex("location")));
					car.setByLock(Integer.parseInt(cursor.getString(cursor.getColumnIndex("bylock")) == null ? "0"
							: cursor.getString(cursor.getColumnIndex("bylock"))));
					car.setCarTypeName(cursor.getString(cursor.getColumnIndex("car_typename")));
					car.setCarID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("car_id"))));
					car.setDriverName(cursor.getString(cursor.getColumnIndex("driver_name")));
					car.setSerivceDate(cursor.getString(cursor.getColumnIndex("service_date")));
					car.setSoID(cursor.getString(cursor.getColumnIndex("so_id")));
					car.setSelfNum(cursor.getString(cursor.getColumnIndex("selfNum")));
					car.setCompanyName(cursor.getString(cursor.getColumnIndex("company_name")));
					car.setId(Long.parseLong(cursor.getString(cursor.getColumnIndex("_id"))));
					car.setMonitor(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("monitor"))));

					// The keys must match those that sAdapter.getView reads.
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("ItemText", car.getCarBrand());
					map.put("speed", car.getSpeed());
					map.put("editTime", car.getEditTime());
					map.put("direction", car.getDirection());
					map.put("location", car.getLocation());
					map.put("lat", car.getLat());
					map.put("lng", car.getLng());
					map.put("bylock", car.getByLock());
					map.put("car_typename", car.getCarTypeName());
					map.put("carid", car.getCarID());
					map.put("drivername", car.getDriverName());
					map.put("service_date", car.getSerivceDate());
					map.put("so_id", car.getSoID());
					map.put("selfNum", car.getSelfNum());
					map.put("company_name", car.getCompanyName());
					map.put("_id", car.getId());
					map.put("monitor", car.isMonitor());

					list.add(map);
				}
				cursor.close();

				DeptCars depCars = new DeptCars();
				depCars.dept = String.valueOf(deptlist.get(i));
				depCars.Cars = list;
				listDepCars.add(depCars);
			}

			return listDepCars;
		}

		@Override
		protected void onPostExecute(List<DeptCars> result) {
			super.onPostExecute(result);
			if (result != null) {
				// Each department gets a header and its own fully expanded list inside auto_ll.
				for (DeptCars deptCars : result) {
					String dept = deptCars.dept;
					ArrayList<HashMap<String, Object>> list = deptCars.Cars;
					View view = LayoutInflater.from(AMapActivityByCarLogin.this).inflate(R.layout.map_menu_item, null);
					TextView menutv = (TextView) view.findViewById(R.id.map_menu_item_depttv);
					ListView menulist = (ListView) view.findViewById(R.id.map_menu_item_list);
					menutv.setText(dept);
					sadapter = new sAdapter(AMapActivityByCarLogin.this, list);
					menulist.setAdapter(sadapter);
					setListViewHeight(sadapter, menulist);
					// All sections share one click listener, which reads the car back from the
					// clicked row.
					menulist.setOnItemClickListener(onItemClickListener);
					auto_ll.addView(view);
				}

				popAdapter = new SimpleAdapter(AMapActivityByCarLogin.this, meumList, R.layout.window_popup_list_iten,
						new String[] { "ItemText" }, new int[] { R.id.pupop_list_text });
				popListView.setAdapter(popAdapter);
				// The top list is expanded to show its three entries.
				setListViewHeight(popAdapter, popListView);
			}

			// The placeholder is removed even when the result is null.
			if (loadView != null) {
				auto_ll.removeView(loadView);
				loadView = null;
			}
		}

	}

	/**
	 * One drawer section: a department name and its cars as the maps sAdapter shows.
	 */
	public class DeptCars {
		public String dept;
		public ArrayList<HashMap<String, Object>> Cars;
	}

	// 首页二级LIST的点击事件
	AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> adapterView, final View itemView, int position, long ids) {
			// Rebuilds the Car from the hidden TextViews that sAdapter filled, so every numeric
			// field must hold numeric text, and monitor is true only for the text true. It then
			// acts like a search pick: closes the drawer, removes unmonitored markers, centres at
			// zoom 11 and shows the car's window, adding a marker only for an unmonitored car.
			final Car car;

			car = new Car();

			car.setLat(Double.parseDouble((((TextView) itemView.findViewById(R.id.lat)).getText().toString())));
			car.setLng(Double.parseDouble((((TextView) itemView.findViewById(R.id.lng)).getText().toString())));
			car.setCarBrand((((TextView) itemView.findViewById(R.id.pupop_list_text)).getText().toString()));
			car.setSpeed(Integer.parseInt((((TextView) itemView.findViewById(R.id.speed)).getText().toString())));
			car.setEditTime((((TextView) itemView.findViewById(R.id.editTime)).getText().toString()));
			car.setDirection(Integer.parseInt((((TextView) itemView.findViewById(R.id.direction)).getText().toString())));
			car.setLocation((((TextView) itemView.findViewById(R.id.location)).getText().toString()));
			car.setByLock(Integer.parseInt((((TextView) itemView.findViewById(R.id.bylock)).getText().toString())));
			car.setCarTypeName((((TextView) itemView.findViewById(R.id.car_typename)).getText().toString()));
			car.setCarID(Integer.parseInt((((TextView) itemView.findViewById(R.id.carid)).getText().toString())));
			car.setDriverName((((TextView) itemView.findViewById(R.id.drivername)).getText().toString()));
			car.setSerivceDate((((TextView) itemView.findViewById(R.id.service_date)).getText().toString()));
			car.setSoID((((TextView) itemView.findViewById(R.id.so_id)).getText().toString()));
			car.setSelfNum((((TextView) itemView.findViewById(R.id.selfNum)).getText().toString()));
			car.setCompanyName((((TextView) itemView.findViewById(R.id.company_name)).getText().toString()));
			car.setId(Long.parseLong((((TextView) itemView.findViewById(R.id.cid)).getText().toString())));
			car.setMonitor(Boolean.parseBoolean((((TextView) itemView.findViewById(R.id.monitor)).getText().toString())));

			mDrawerLayout.closeDrawer(cateMenu);
			searchrl.setVisibility(View.GONE);
			Iterator<Map.Entry<String, Marker>> iter = sNoMonitorCarMapMarkers.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, Marker> entry = iter.next();
				Marker marker = entry.getValue();
				marker.remove();
			}
			sNoMonitorCar.clear();
			sNoMonitorCarMapMarkers.clear();

			LatLng latlng = new LatLng(car.getLat(), car.getLng());
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 11));
			int soid = Integer.valueOf(car.getSoID());
			Marker marker;
			if (sMonitorCar.get(soid) == null) {
				marker = setCarLocation(car, false);
				marker.showInfoWindow();
				sNoMonitorCar.put(soid, car);
				sNoMonitorCarMapMarkers.put(car.getCarBrand(), marker);
			} else {
				sMonitorCarMapMarkers.get(car.getCarBrand()).showInfoWindow();
			}
		}

	};

	// list模板
	public final class ListViewHolder {
		/**
		 * Caches a row's TextViews; the hidden ones carry each car field back to
		 * onItemClickListener.
		 */
		private TextView menutv;
		private TextView lat;
		private TextView lng;
		private TextView speed;
		private TextView editTime;
		private TextView direction;
		private TextView location;
		private TextView bylock;
		private TextView carid;
		private TextView car_typename;
		private TextView drivername;
		private TextView service_date;
		private TextView so_id;
		private TextView selfNum;
		private TextView company_name;
		private TextView _id;
		private TextView monitor;
	}

	// 菜单list适配器
	public class sAdapter extends BaseAdapter {
		/**
		 * Adapter over the car maps built by getDeptCarsTask; getItem returns the position, not
		 * the map.
		 */
		private LayoutInflater mInflater;

		private Context mContext;
		private ArrayList BAList;

		/**
		 * Keeps a reference to the list rather than a copy.
		 */
		public sAdapter(Context context, ArrayList List) {
			mContext = context;
			BAList = List;

		}

		@Override
		public int getCount() {
			return BAList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListViewHolder holder = null;

			// Inflates only when no recycled row is given; otherwise it reuses the holder stored
			// in the tag.
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater.from(mContext);
				convertView = mInflater.inflate(R.layout.window_popup_list_iten, null);
				holder = new ListViewHolder();
				holder.menutv = (TextView) convertView.findViewById(R.id.pupop_list_text);
				holder.lat = (TextView) convertView.findViewById(R.id.lat);
				holder.lng = (TextView) convertView.findViewById(R.id.lng);
				holder.speed = (TextView) convertView.findViewById(R.id.speed);
				holder.editTime = (TextView) convertView.findViewById(R.id.editTime);
				holder.direction = (TextView) convertView.findViewById(R.id.direction);
				holder.location = (TextView) convertView.findViewById(R.id.location);
				holder.bylock = (TextView) convertView.findViewById(R.id.bylock);
				holder.car_typename = (TextView) convertView.findViewById(R.id.car_typename);
				holder.carid = (TextView) convertView.findViewById(R.id.carid);
				holder.drivername = (TextView) convertView.findViewById(R.id.drivername);
				holder.service_date = (TextView) convertView.findViewById(R.id.service_date);
				holder.so_id = (TextView) convertView.findViewById(R.id.so_id);
				holder.selfNum = (TextView) convertView.findViewById(R.id.selfNum);
				holder.company_name = (TextView) convertView.findViewById(R.id.company_name);
				holder._id = (TextView) convertView.findViewById(R.id.cid);
				holder.monitor = (TextView) convertView.findViewById(R.id.monitor);
				convertView.setTag(holder);
			} else {
				holder = (ListViewHolder) convertView.getTag();
			}

			// Text fields are cast to String, so a null value shows as empty; numbers go through
			// String.valueOf.
			holder.menutv.setText((String) ((HashMap) BAList.get(position)).get("ItemText"));
			holder.lat.setText(String.valueOf(((HashMap) BAList.get(position)).get("lat")));
			holder.lng.setText(String.valueOf(((HashMap) BAList.get(position)).get("lng")));
			holder.speed.setText(String.valueOf(((HashMap) BAList.get(position)).get("speed")));
			holder.editTime.setText((String) ((HashMap) BAList.get(position)).get("editTime"));
			holder.direction.setText(String.valueOf(((HashMap) BAList.get(position)).get("direction")));
			holder.location.setText((String) ((HashMap) BAList.get(position)).get("location"));
			holder.bylock.setText(String.valueOf(((HashMap) BAList.get(position)).get("bylock")));
			holder.car_typename.setText((String) ((HashMap) BAList.get(position)).get("car_typename"));
			holder.carid.setText(String.valueOf(((HashMap) BAList.get(position)).get("carid")));
			holder.drivername.setText((String) ((HashMap) BAList.get(position)).get("drivername"));
			holder.service_date.setText((String) ((HashMap) BAList.get(position)).get("service_date"));
			holder.so_id.setText((String) ((HashMap) BAList.get(position)).get("so_id"));
			holder.selfNum.setText((String) ((HashMap) BAList.get(position)).get("selfNum"));
			holder.company_name.setText((String) ((HashMap) BAList.get(position)).get("company_name"));
			holder._id.setText(String.valueOf(((HashMap) BAList.get(position)).get("_id")));
			holder.monitor.setText(String.valueOf(((HashMap) BAList.get(position)).get("monitor")));
			return convertView;

		}
	}

	// 监测单个车辆
	class momitorRefresh extends AsyncTask<Integer, Void, Void> {

		/**
		 * Fetches one car's latest position by car ID with the PERSON login type and hands a
		 * successful result to mHeartHander; any other return code triggers a background re-login
		 * that saves the new session.
		 */
		@Override
		protected Void doInBackground(Integer... params) {
			Integer id = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("LOGINID", 0);
			String key = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("LOGINKEY", null);
			if (id != 0 && key != null) {

				try {
					LastLatLon lastLatLon = HttpHelper.getInstance().doHttpRequest(
							"http://gps.example/basic/Json/GetLastGPS",
							RequestParams.createSearchToGetLastLatLonParams(id, key, LoginType.PERSON,
									new Integer[] { params[0] }),
							LastLatLon.class);
					Message msg = new Message();
					if (lastLatLon != null) {
						if (lastLatLon.getIntReturn() == 1) {
							if (lastLatLon.getGetLastGPSResult() != null) {
								msg.obj = lastLatLon;
								mHeartHander.sendMessage(msg);
							}
						} else {
							final int loginType = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("AUTOLOGINTYPE", 0);
							new UserLoginAsync(AMapActivityByCarLogin.this) {
								protected void onPostExecute(LoginPerson result) {
									super.onPostExecute(result);
									popularLoginInfo(loginType, result);
								}
							}.execute(getLoginUser(), getLoginPassword(), String.valueOf(loginType));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			return null;
		}
	}

	// 监测所有车辆
	class refreshMonitor extends AsyncTask<Void, Void, Void> {

		/**
		 * Like momitorRefresh, but for all monitored cars at once, sending the so_id keys of
		 * sMonitorCar; it does nothing while that map is empty.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			Integer id = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("LOGINID", 0);
			String key = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("LOGINKEY", null);
			if (id != 0 && key != null) {
				if (sMonitorCar.size() > 0) {
					try {
						LastLatLon lastLatLon = HttpHelper.getInstance().doHttpRequest(
								"http://gps.example/basic/Json/GetLastGPS",
								RequestParams.createSearchToGetLastLatLonParams(id, key, LoginType.PERSON,
										sMonitorCar.keySet().toArray(new Integer[0])), LastLatLon.class);
						Message msg = new Message();
						if (lastLatLon != null) {
							if (lastLatLon.getIntReturn() == 1) {
								if (lastLatLon.getGetLastGPSResult() != null) {
									msg.obj = lastLatLon;
									mHeartHander.sendMessage(msg);
								}
							} else {
								final int loginType = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("AUTOLOGINTYPE", 0);
								new UserLoginAsync(AMapActivityByCarLogin.this) {
									protected void onPostExecute(LoginPerson result) {
										super.onPostExecute(result);
										popularLoginInfo(loginType, result);
									}
								}.execute(getLoginUser(), getLoginPassword(), String.valueOf(loginType));
							}
						}
					} catch (Exception e) {

						e.printStackTrace();
					}

				}

			}

			return null;
		}
	}

	/**
	 * Track points as LatLng in order. startWayPoints fills it, onPause and each history resume
	 * clear it, and AddCarMarker reads index progress − 1.
	 */
	private ArrayList<LatLng> locationList = new ArrayList<LatLng>();
	/**
	 * Raw track points as {lat, lng} in degrees; mWayPro holds each point's display strings at the
	 * same index. Both survive onPause, so a return to the history tab can redraw the track.
	 */
	private List<double[]> mWayPoints = Collections.synchronizedList(new ArrayList<double[]>());
	private List<String[]> mWayPro = Collections.synchronizedList(new ArrayList<String[]>());
	/**
	 * Delay between playback steps in ms: 1001 is 1x, and each speed-up subtracts 200, down to 201
	 * for 16x.
	 */
	private int mSpeed = 1001;
	/**
	 * The moving playback marker, destroyed and replaced on every step.
	 */
	private Marker marker;
	private String mSnippet;
	private String speedTxt = "1x";
	private boolean isPause = false;

	private String mTitle;

	private IAsyncWayPoints.Stub mAsyncWayPoints;
	private BroadcastReceiver mWayReceiver;
	private BroadcastReceiver mLocReceiver;
	private BroadcastReceiver mNetworkReceiver;


	/**
	 * Takes the car and time range chosen in CarHistoryActivity (request 0). It runs before
	 * onResume, so onResumeHistoryAMap then sees the non-zero soId and starts the track service.
	 * SOID must be numeric text; a value of 0 leaves the other fields unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(">>>2305>>");
		if (requestCode == 0) {
			System.out.println(">>>2308>>");
			if (resultCode == RESULT_OK) {
				System.out.println(">>>2311>>");
				soId = Integer.parseInt(data.getStringExtra("SOID"));
				System.out.println(">>>2313>>soId=" + soId);
				if (soId != 0) {
					carBrand = data.getStringExtra("carBrand");
					startAt = data.getStringExtra("startAt");
					endAt = data.getStringExtra("endAt");
					System.out.println(">>>2334>>>" + "soId=" + soId);
					System.out.println(">>>2334>>>" + "carBrand=" + carBrand);
					System.out.println(">>>2334>>>" + "startAt=" + startAt);
					System.out.println(">>>2334>>>" + "endAt=" + endAt);
					System.out.println("-----------------------");
				}
			}
		}
	}

	/**
	 * On connection, keeps the binder as the service's stub and, when a car is pending, asks for
	 * its track. The cast works only when the service runs in this process and returns its Stub.
	 */
	private ServiceConnection mConn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mAsyncWayPoints = (IAsyncWayPoints.Stub) service;
			if (soId != 0) {

				populateWayPoints(soId, carBrand, startAt, endAt);
			}
		}
	};

	/**
	 * Asks the service for one so_id's track between startAt and endAt with 1000 as the interval
	 * argument. Person logins (TYPE 1) pass 1 as the last argument, car logins (TYPE 2) pass 0,
	 * and other types send nothing. postWayPoints or the network-failure receiver closes the
	 * dialog; without a binder it is closed at once.
	 */
	public void populateWayPoints(int SOID, String carBrand, String startAt, String endAt) {

		mTitle = carBrand;
		showDialog("正在加载历史轨迹...");
		if (mAsyncWayPoints != null) {
			try {
				if (PreferenceManager.getDefaultSharedPreferences(AMapActivityByCarLogin.this).getInt("TYPE", 1) == 1) {
					mAsyncWayPoints.populateWayPoints(
							getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("LOGINID", 0),
							getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("LOGINKEY",
									null), new int[] { SOID }, startAt, endAt, 1000l, 1);
				} else {
					if (PreferenceManager.getDefaultSharedPreferences(AMapActivityByCarLogin.this).getInt("TYPE", 1) == 2) {
						mAsyncWayPoints.populateWayPoints(
								getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("LOGINID", 0),
								getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("LOGINKEY",
										null), new int[] { SOID }, startAt, endAt, 1000l, 0);
					}
				}

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			hideDialog();
		}
	}

	public void historyBindListener() {
		// Opens the history query screen with the current brand; its result returns through
		// onActivityResult.
		mHistoryRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AMapActivityByCarLogin.this, CarHistoryActivity.class);
				intent.putExtra("carBrand", carBrand);
				startActivityForResult(intent, 0);
			}
		});

		mTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The player buttons are unclickable until a track is loaded, so a tap on the bar
				// then opens the history query screen instead.
				if (!mBtnPlay.isClickable()) {
					Intent intentCarHistory = new Intent(AMapActivityByCarLogin.this, CarHistoryActivity.class);
					intentCarHistory.putExtra("isCarDetailActivity", 1);
					startActivity(intentCarHistory);
				}
			}
		});

		mBtnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resumes from the current progress or pauses, switching the button image and
				// status text.
				if (isPause) {
					isPause = false;
					processBar.setProgress(processBar.getProgress());
					mBtnPlay.setBackground(getResources().getDrawable(R.drawable.plause2));
					playWayPoint();
					mTevTime.setText("开始播放");
				} else {
					isPause = true;
					mBtnPlay.setBackground(getResources().getDrawable(R.drawable.play2));
					pauseWayPoint();
					mTevTime.setText("已暂停");
				}
			}
		});

		mBtnStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trace: setProgress(0) fires onProgressChanged(0), which marks paused;
				// playWayPoint starts again from 0; performClick then sees isPause false and
				// pauses. The track ends rewound and paused.
				isPause = false;// 播放停止后加载播放按钮
				replayWayPoint();// 重头播放
				mBtnPlay.performClick();
				mMapView.refreshDrawableState();
				mTevTime.setText("已停止");
			}
		});

		mBtnSpeed_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Slows down one step and shows the new label.
				speedWayPointDown();
				mBtnSpeed_x.setText(speedTxt);
			}
		});

		mBtnSpeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Speeds up one step and shows the new label.
				speedWayPointUp();
				mBtnSpeed_x.setText(speedTxt);
			}
		});
	}

	/**
	 * Enables or disables all five player buttons together.
	 */
	private void setBtnClickable(boolean clickable) {
		mBtnSpeed_x.setClickable(clickable);
		mBtnPlay.setClickable(clickable);
		mBtnStop.setClickable(clickable);
		mBtnSpeed_down.setClickable(clickable);
		mBtnSpeed.setClickable(clickable);
	}

	// 播放轨迹
	private void playWayPoint() {
		// Starts stepping from the current progress. Any pending step is removed first so that
		// only one loop runs, and the delay is reset to 1001 ms (1x). Nothing is posted while no
		// track points exist.
		mBtnPlay.setBackground(getResources().getDrawable(R.drawable.plause2));
		isPause = false;
		mWayPointHandler.removeCallbacks(mWayPointRun);
		if (locationList.size() > 0) {
			mSpeed = 1001;
			mBtnSpeed_x.setText("1x");
			mWayPointHandler.postDelayed(mWayPointRun, mSpeed);
		}

	}

	private void replayWayPoint() {
		// Progress 0 puts the player in paused state through onProgressChanged before play
		// restarts.
		processBar.setProgress(0);
		playWayPoint();
	}

	private void pauseWayPoint() {
		mWayPointHandler.removeCallbacks(mWayPointRun);
	}

	/**
	 * Trace from 1x: 1001 → 801 (2x) → 601 (4x) → 401 (8x) → 201 (16x); at 201 or below a toast
	 * refuses. The next step uses the new delay, since the runnable reads mSpeed each time.
	 */
	private void speedWayPointUp() {
		if (mSpeed <= 201) {
			showMessage("16x已是最快播放速度!");
		} else {
			mSpeed -= 200;
			if (mSpeed == 801) {
				speedTxt = "2x";
			} else if (mSpeed == 601) {
				speedTxt = "4x";
			} else if (mSpeed == 401) {
				speedTxt = "8x";
			} else if (mSpeed == 201) {
				speedTxt = "16x";
			}
		}
	}

	/**
	 * Trace from 16x: 201 → 401 (8x) → 601 (4x) → 801 (2x) → 1001 (1x); at 1001 or above a toast
	 * refuses.
	 */
	private void speedWayPointDown() {
		if (mSpeed >= 1001) {
			showMessage("1x已是最慢播放速度!");
		} else {
			mSpeed += 200;
			if (mSpeed == 1001) {
				speedTxt = "1x";
			} else if (mSpeed == 801) {
				speedTxt = "2x";
			} else if (mSpeed == 601) {
				speedTxt = "4x";
			} else if (mSpeed == 401) {
				speedTxt = "8x";
			}
		}

	}

	/**
	 * Handles the service's broadcast: the RecRent extra must hold more than one record to play.
	 * Each non-null record gives a point in degrees (raw ÷ 3,600,000) and five display strings.
	 * Example: raw speed 455 and direction 900 give 45, 正东 and the snippet 速度:45公里/小时,正东. The
	 * track is then drawn and played at 1x.
	 */
	private void postWayPoints(Intent intent) {
		hideDialog();
		resetWayPoints();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			RecRent recRent = (RecRent) bundle.get("recRent");
			if (recRent != null) {
				if (recRent.getRecDataResult() != null && recRent.getRecDataResult().length > 1) {
					RecRent.RecDataResult[] recs = recRent.getRecDataResult();
					for (RecRent.RecDataResult recDataResult : recs) {
						if (recDataResult != null) {
							double[] point = new double[] { recDataResult.getLatitude() / 3600000.0D,
									recDataResult.getLongitude() / 3600000.0D };
							mWayPoints.add(point);
							int dir = recDataResult.getDirection() / 10;
							int speed = recDataResult.getSpeed() / 10;

							String positionAddress = getDriection(dir);
							// The raw speed is tested, so raw values 1 to 9 still show a heading
							// while the displayed speed is 0.
							if (recDataResult.getSpeed() == 0) {
								positionAddress = "停止";
							}
							// Layout: [0] snippet, [1] heading or 停止, [2] speed, [3] bylock, [4]
							// time or null.
							String[] str = new String[5];
							str[0] = "速度:" + speed + "公里/小时," + positionAddress;
							str[1] = positionAddress;
							str[2] = String.valueOf(speed);
							str[3] = String.valueOf(recDataResult.getByLock());

							String gpstm = null;
							double[] time = recDataResult.getGpstm();
							if (time != null) {
								gpstm = TimeUtil.byteToTime(time);
							}
							str[4] = gpstm;
							mWayPro.add(str);
						}
					}
					startWayPoints();

					mSpeed = 1001;
					playWayPoint();
				} else {
					showMessage("未找到相关轨迹!");
				}
			} else {
				showMessage("网络信号弱,未成功连接服务器!");
			}
			System.gc();
		}

	}

	private void resetWayPoints() {
		// Empties both track lists before a new track is read.
		mWayPoints.clear();
		mWayPro.clear();
		mMapView.postInvalidate();
	}

	// 历史轨迹播放仿真车轨迹线
	private void startWayPoints() {
		// Adds a marker per point, with only the first and last visible with start and end icons.
		// Every point is appended to locationList, the SeekBar range becomes the point count, and
		// the track is drawn as a 5 px polyline. Example: 120 points give a maximum of 120, and at
		// 1x playback lasts about 120 × 1001 ms, roughly 2 minutes.
		if (mWayPoints != null && mWayPoints.size() > 0) {
			ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
			MarkerOptions markerOptions;
			int size = mWayPoints.size();
			for (int i = 0; i < size; i++) {
				LatLng location = new LatLng(mWayPoints.get(i)[0], mWayPoints.get(i)[1]);
				markerOptions = new MarkerOptions();
				if (i == 0) {
					markerOptions.visible(true).draggable(false).position(location)
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.startpoint)).anchor(0.5f, 1.0f);
				} else if (i == size - 1) {
					markerOptions.visible(true).draggable(false).position(location)
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.endpoint)).anchor(0.5f, 1.0f);
				} else {
					markerOptions.visible(false).draggable(false).position(location);
				}
				markerOptionsList.add(markerOptions);
				locationList.add(location);
			}

			aMap.addMarkers(markerOptionsList, true);
			processBar.setMax(size);
			processBar.setProgress(0);

			PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.addAll(locationList);
			polylineOptions.visible(true).color(Color.parseColor("#020297")).width(5);
			aMap.addPolyline(polylineOptions);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress 0 lies before the first point and puts the player in paused state; any other
		// value n draws the car at point n − 1. It runs for user drags and for setProgress alike.
		if (progress == 0) {
			mBtnPlay.setBackground(getResources().getDrawable(R.drawable.play2));
			isPause = true;
		} else {
			AddCarMarker(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	// 增加车辆轨迹在地图上
	private void AddCarMarker(int current) {
		// n above the point count does nothing. The previous moving marker is destroyed before the
		// new one is added, with its icon from the stored heading, speed and bylock, its title the
		// brand plus time, and its window opened.
		if (mWayPoints != null && current <= mWayPoints.size()) {
			processBar.setMax(mWayPoints.size());
			String[] ways = mWayPro.get(current - 1);
			mSnippet = ways[0];
			if (marker != null) {
				marker.destroy();
			}
			// 获取轨迹的经纬度
			LatLng position = locationList.get(current - 1);
			// 获取用户设置的图标类型
			SharedPreferences preference = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			String mapType = preference.getString("maptype", getString(R.string.normal));
			setLayer(mapType);
			int carType = preference.getInt("cartype", R.drawable.west);
			Bitmap bit = getBitmapHistoryMap(Integer.valueOf(ways[3]), mTitle, ways[1], Integer.valueOf(ways[2]),
					carType);
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(position).visible(true).draggable(false).anchor(0.5f, 0.3f);

			markerOptions.title(mTitle + " " + ways[4]);
			markerOptions.snippet(mSnippet).icon(BitmapDescriptorFactory.fromBitmap(bit));
			marker = aMap.addMarker(markerOptions);
			marker.showInfoWindow();
			mTevTime.setText(ways[4]);
		}
	}

	// 点回放历史轨迹
	private Handler mWayPointHandler = new Handler(new Handler.Callback() {

		// Messages are not handled here; the handler only posts mWayPointRun on the main thread.
		@Override
		public boolean handleMessage(Message msg) {
			int what = msg.what;
			return false;
		}
	});

	private Runnable mWayPointRun = new Runnable() {

		// One playback step: advances the progress by one and re-posts itself after mSpeed ms
		// until the maximum is reached, then shows the finished state. setProgress triggers
		// onProgressChanged, which draws the marker.
		public void run() {
			int curProgress = processBar.getProgress();
			int maxProgress = processBar.getMax();
			if (curProgress < maxProgress) {
				processBar.setProgress(curProgress + 1);
				mWayPointHandler.postDelayed(mWayPointRun, mSpeed);
			} else if (curProgress == maxProgress) {
				mTevTime.setText("已完成");
				isPause = true;
				mBtnPlay.setBackground(getResources().getDrawable(R.drawable.play2));
				mWayPointHandler.removeCallbacks(mWayPointRun);// 播放停止后加载播放按钮
			}
		}

	};

	// 延时调高输入框的提示阈值
	private Handler handler = new Handler() {
		// Raises the dropdown threshold to 100 when preRun's message arrives, so suggestions stop
		// appearing for short text.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_UPDATE) {
				autotv.setThreshold(100);
			}
		}
	};

	private Runnable preRun = new Runnable() {
		// Posted two seconds after a text change, it goes through handler so the threshold changes
		// on the main thread.
		public void run() {
			Message msg = new Message();
			msg.what = MSG_UPDATE;
			handler.sendMessage(msg);
		}
	};

	/**
	 * Only the AMapLocation overload acts; the four android.location callbacks are empty.
	 */
	AMapLocationListener aMapLocationListener = new AMapLocationListener() {
		public void onLocationChanged(Location arg0) {
		}

		public void onProviderDisabled(String arg0) {
		}

		public void onProviderEnabled(String arg0) {
		}

		public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		}

		@Override
		public void onLocationChanged(AMapLocation arg) {
			// On the live tab, the first good report (error code 0) adds the 我的位置 marker, which
			// the info window adapter matches by title, and moves there at zoom 8 unless a car is
			// being shown. The dialog is hidden on every call.
			if (tabname.equals("amap")) {
				if (arg != null && arg.getErrorCode() == 0) {
					Double geoLat = arg.getLatitude();
					Double geoLng = arg.getLongitude();

					if (MyLocMarker == null) {
						MyLoc = new LatLng(geoLat, geoLng);
						final MarkerOptions markerOptions = new MarkerOptions();
						markerOptions.visible(true).draggable(false).position(MyLoc)
								.icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_person));
						markerOptions.title("我的位置");
						markerOptions.snippet(arg.getAddress());
						MyLocMarker = aMap.addMarker(markerOptions);
						if (!isMonitor) {
							aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MyLoc, 8));
						}
					}
				}
			}
			hideDialog();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open drawer; otherwise the first press shows a toast and the second
		// clears INIT_CAR and exits the application.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mDrawerLayout.isDrawerOpen(cateMenu)) {
				mDrawerLayout.closeDrawer(cateMenu);
			} else {
				
				if (exiti == 2) {
				
					getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit()
							.putBoolean("INIT_CAR", false).commit();
				
					XRGPSApplication.getInstance().exit();
				} else if (exiti == 1) {
					exiti++;
					Toast.makeText(AMapActivityByCarLogin.this, "再按一次退出", Toast.LENGTH_SHORT).show();
				}
			}
		}
		return false;
	}

	/**
	 * Back-press stage: 1 before the first press, 2 after it.
	 */
	private int exiti = 1;

	private void historyBindUI() {
		// Registers the track and network-failure receivers once each; the null checks stop double
		// registration, and onPause unregisters and nulls them. It then binds WayPointsService and
		// disables the player until a track arrives.
		if (mWayReceiver == null) {
			mWayReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("cc.angis.xrgps.context.monitor.WayPointsService")) {
						postWayPoints(intent);
					}
				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction("cc.angis.xrgps.context.monitor.WayPointsService");
			registerReceiver(mWayReceiver, filter);
		}
		if (mNetworkReceiver == null) {
			mNetworkReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getAction().equals("cc.angis.xrgps.context.networkfailed")) {
						hideDialog();
					}
				}
			};
			IntentFilter filter = new IntentFilter();
			filter.addAction("cc.angis.xrgps.context.networkfailed");
			registerReceiver(mNetworkReceiver, filter);

		}
		// Bound through the application context, matching the unbind in onPause.
		getApplicationContext().bindService(new Intent(AMapActivityByCarLogin.this, WayPointsService.class), mConn,
				Context.BIND_AUTO_CREATE);
		setBtnClickable(false);
	}

	private void onResumeHistoryAMap() {
		System.out.println(">>>2653>>>>>");
		// Order: lock the drawer, bind, clear overlays and points, redraw and play a kept track,
		// restore saved history bounds after the first visit, count, and finally start the service
		// when a car is pending.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		historyBindUI();

		System.out.println(">>>2664>>>>>mWayPoints.size()=" + mWayPoints.size());
		aMap.clear();
		locationList.clear();
		if (mWayPoints.size() > 0) {
			setBtnClickable(true);
			startWayPoints();
			mSpeed = 1001;
			playWayPoint();
		}
		if (historyLoadNum > 0) {
			SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(AMapActivityByCarLogin.this);
			// The "0" defaults keep the camera still until bounds have been saved.
			double southwestLat = Double.parseDouble(spf.getString("southwestLatHistory", "0"));
			double southwestLng = Double.parseDouble(spf.getString("southwestLngHistory", "0"));
			double northeastLat = Double.parseDouble(spf.getString("northeastLatHistory", "0"));
			double northeastLng = Double.parseDouble(spf.getString("northeastLngHistory", "0"));
			if (northeastLat != 0) {
				LatLng southwest = new LatLng(southwestLat, southwestLng);
				LatLng northeast = new LatLng(northeastLat, northeastLng);
				LatLngBounds bounds = new LatLngBounds.Builder().include(southwest).include(northeast).build();
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
			}
		}
		historyLoadNum++;
		System.out.println(">>>2680>>>>>soId=" + soId);
		// A pending car clears the track just redrawn; the service's broadcast then draws the new
		// one.
		if (soId != 0) {
			aMap.clear();
			locationList.clear();
			startService(new Intent(AMapActivityByCarLogin.this, WayPointsService.class));
			setBtnClickable(true);
		}
	}

	private Bitmap getBitmapHistoryMap(int mByLock, String title, String mDir, int mSpeed, int carType) {
		// Same family choice as getBitmap, but no time is passed, so the report's age plays no
		// part.
		Bitmap bit = null;
		if (carType == R.drawable.west) {
			bit = setCarMarkerIconDefault(mByLock, title, mDir, mSpeed);
		} else if (carType == R.drawable.car_1) {
			bit = setCarMarkerIconCar1(mByLock, title, mDir, mSpeed);
		} else if (carType == R.drawable.car_2) {
			bit = setCarMarkerIconCar2(mByLock, title, mDir, mSpeed);
		} else if (carType == R.drawable.car_3) {
			bit = setCarMarkerIconCar3(mByLock, title, mDir, mSpeed);
		} else {
			bit = setCarMarkerIconDefault(mByLock, title, mDir, mSpeed);
		}
		return bit;
	}

	// 设定默认车辆图标
	private Bitmap setCarMarkerIconDefault(int mByLock, String title, String mDir, int mSpeed) {
		// Order: bylock bit 0x80 clear gives the unmonitored icon, speed below 7 the stopped icon,
		// otherwise the heading arrow, with east for an unknown heading.
		Bitmap bitmap;
		if ((mByLock & 0x80) != 0x80) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_unmonitor_car, title);
		} else if (mSpeed < 7) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_stop_car, title);
		} else if (mSpeed >= 7) {
			if (mDir.equals("东北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northeast, title);
			} else if (mDir.equals("正东")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east, title);
			} else if (mDir.equals("东南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southeast, title);
			} else if (mDir.equals("正南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.south, title);
			} else if (mDir.equals("西南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southwest, title);
			} else if (mDir.equals("正西")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.west, title);
			} else if (mDir.equals("西北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northwest, title);
			} else if (mDir.equals("正北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.north, title);
			} else {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east, title);
			}
		} else {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_off_car_s, title);
		}
		return bitmap;
	}

	// 设定车辆图标1
	private Bitmap setCarMarkerIconCar1(int mByLock, String title, String mDir, int mSpeed) {
		Bitmap bitmap;
		// Same order as the default history family, with the _1 drawables.
		if ((mByLock & 0x80) != 0x80) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_unmonitor_car_1, title);
		} else if (mSpeed < 7) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_stop_car_1, title);
		} else if (mSpeed >= 7) {
			if (mDir.equals("东北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northeast_1, title);
			} else if (mDir.equals("正东")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east_1, title);
			} else if (mDir.equals("东南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southeast_1, title);
			} else if (mDir.equals("正南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.south_1, title);
			} else if (mDir.equals("西南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southwest_1, title);
			} else if (mDir.equals("正西")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.west_1, title);
			} else if (mDir.equals("西北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northwest_1, title);
			} else if (mDir.equals("正北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.north_1, title);
			} else {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east_1, title);
			}
		} else {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_off_car_1, title);
		}
		return bitmap;
	}

	// 设定车辆图标2
	private Bitmap setCarMarkerIconCar2(int mByLock, String title, String mDir, int mSpeed) {
		Bitmap bitmap;
		// Same order as the default history family, with the _2 drawables.
		if ((mByLock & 0x80) != 0x80) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_unmonitor_car_2, title);
		} else if (mSpeed < 7) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_stop_car_2, title);
		} else if (mSpeed >= 7) {
			if (mDir.equals("东北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northeast_2, title);
			} else if (mDir.equals("正东")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east_2, title);
			} else if (mDir.equals("东南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southeast_2, title);
			} else if (mDir.equals("正南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.south_2, title);
			} else if (mDir.equals("西南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southwest_2, title);
			} else if (mDir.equals("正西")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.west_2, title);
			} else if (mDir.equals("西北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northwest_2, title);
			} else if (mDir.equals("正北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.north_2, title);
			} else {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east_2, title);
			}
		} else {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_off_car_2, title);
		}
		return bitmap;
	}

	// 设定车辆图标3
	private Bitmap setCarMarkerIconCar3(int mByLock, String title, String mDir, int mSpeed) {
		Bitmap bitmap;
		// Same order as the default history family, with the _3 drawables.
		if ((mByLock & 0x80) != 0x80) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_unmonitor_car_3, title);
		} else if (mSpeed < 7) {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_stop_car_3, title);
		} else if (mSpeed >= 7) {
			if (mDir.equals("东北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northeast_3, title);
			} else if (mDir.equals("正东")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east_3, title);
			} else if (mDir.equals("东南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southeast_3, title);
			} else if (mDir.equals("正南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.south_3, title);
			} else if (mDir.equals("西南")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.southwest_3, title);
			} else if (mDir.equals("正西")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.west_3, title);
			} else if (mDir.equals("西北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.northwest_3, title);
			} else if (mDir.equals("正北")) {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.north_3, title);
			} else {
				bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
						R.drawable.east_3, title);
			}
		} else {
			bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivityByCarLogin.this, mMapView.getResources(),
					R.drawable.ico_off_car_3, title);
		}
		return bitmap;
	}

	// 登陆刷新session
	private void popularLoginInfo(int loginType, LoginPerson result) {
		// Saves a fresh session after re-login under the package-named preferences. Type 1 saves
		// only when the result code is 1 and a login key exists; type 2 saves whenever car info
		// exists, adding the last position in degrees when a last record exists. Example: a last
		// latitude of 108000000 is stored as 30.0f. Other types save nothing.
		if (loginType == 1) {
			if (result != null) {
				if (result.getGetLoginInfoResult() == 1) {
					if (result.getInfo() != null && result.getInfo().getLoginKey() != null) {
						SharedPreferences.Editor editor = AMapActivityByCarLogin.this.getSharedPreferences(
								AMapActivityByCarLogin.this.getPackageName(), Context.MODE_PRIVATE).edit();
						editor.putString("USERNAME", result.getInfo().getLogName());
						editor.putString("PASSWORD", result.getInfo().getPassword());
						editor.putInt("LOGINID", result.getInfo().getLogID());
						editor.putString("LOGINKEY", result.getInfo().getLoginKey());
						editor.putInt("LOGINTYPE", result.getInfo().getLoginType());
						editor.putInt("COMPANYID", result.getInfo().getPerson().getCompanyID());
						editor.putInt("AUTOLOGINTYPE", 1);
						editor.commit();
					}
				}
			}
		} else if (loginType == 2) {

			if (result != null && result.getInfo() != null && result.getInfo().getCarInfo() != null) {
				SharedPreferences.Editor editor = AMapActivityByCarLogin.this.getSharedPreferences(
						AMapActivityByCarLogin.this.getPackageName(), Context.MODE_PRIVATE).edit();
				LoginPerson.Info.CarInfo.LastGPS lastGps = result.getInfo().getCarInfo().getLastGPS();
				if (lastGps != null) {
					editor.putFloat("LASTLAT",
							result.getInfo().getCarInfo().getLastGPS().getLatitude() / 3600000f);
					editor.putFloat("LASTLON",
							result.getInfo().getCarInfo().getLastGPS().getLongitude() / 3600000f);
				}
				editor.putInt("LOGINID", result.getInfo().getLogID());
				editor.putString("LOGINKEY", result.getInfo().getLoginKey());
				editor.putInt("SOID", result.getInfo().getCarInfo().getSOID());
				editor.putString("CARBRAND", result.getInfo().getLogName());
				editor.putString("COMPANY", result.getInfo().getCarInfo().getCompany().getName());
				if (lastGps != null) {
					editor.putInt("DIRECTION", result.getInfo().getCarInfo().getLastGPS().getDirection());
					editor.putInt("SPEED", result.getInfo().getCarInfo().getLastGPS().getSpeed());
				}
				editor.putInt("AUTOLOGINTYPE", 2);
				editor.commit();
			}
		}
	}

	// 根据角度取方向
	private String getDriection(int dir) {
		// Maps a heading in degrees to one of eight compass names, in 45° sectors centred on the
		// axes. dir is an int, so the .5 bounds split cleanly: 22 → 正北, 23 → 东北, 67 → 东北, 68 → 正东.
		// Both 0 and 360 give 正北; negative values or values above 360 give 未知. The single & and |
		// evaluate both sides but give the same result as && and ||.
		String positionAddress;
		if ((dir < 67.5) & (dir > 22.5)) {
			positionAddress = "东北";
		} else if ((dir <= 112.5) & (dir >= 67.5)) {
			positionAddress = "正东";
		} else if ((dir < 157.5) & (dir > 112.5)) {
			positionAddress = "东南";
		} else if ((dir <= 202.5) & (dir >= 157.5)) {
			positionAddress = "正南";
		} else if ((dir < 247.5) & (dir > 202.5)) {
			positionAddress = "西南";
		} else if ((dir <= 292.5) & (dir >= 247.5)) {
			positionAddress = "正西";
		} else if ((dir < 337.5) & (dir > 292.5)) {
			positionAddress = "西北";
		} else if (((dir <= 360) & (dir >= 337.5)) | ((dir <= 22.5) & (dir >= 0.0))) {
			positionAddress = "正北";
		} else {
			positionAddress = "未知";
		}
		return positionAddress;
	}
}
