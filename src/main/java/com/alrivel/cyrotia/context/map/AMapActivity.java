/*
 * Runs a map screen in one of two modes, chosen by the TabName value in the TabChange preferences:
 * a live map of the user's cars, or a replay of one car's recorded track. Live mode loads cars
 * from the content provider into static maps, split into followed and other cars. Two timers fetch
 * their last fixes, resolve addresses, save them and redraw the markers on the main thread. Each
 * car marker's snippet carries the car's fields, which the info window parses back for its detail,
 * follow and history buttons. History mode binds WayPointsService, takes the track from a
 * broadcast, draws it and steps a seek bar along it.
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
 * Map screen showing monitored cars and history tracks
 */
@SuppressLint("NewApi")
public class AMapActivity extends BaseActivity implements AMap.OnMapLoadedListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * car brand column for the search adapter
     */
    static final String[] from = {"car_brand"};
    /**
     * target view for the search adapter
     */
    static final int[] to = {android.R.id.text1};
    /**
     * Static flag read only on a non-first live-mode resume. When it is true, onResumeAMap fits
     * the camera to the followed cars instead of restoring the last saved viewport. It is then
     * reset to false, except on the single-car path, which returns before the reset.
     */
    public static boolean isRefresh = false;
    /**
     * Followed cars keyed by their SO id parsed to an Integer. Being static, the map outlives this
     * activity instance. Its key set is the id list sent on each followed-car heartbeat request,
     * and refreshMoNitorLastLatLon updates only fixes whose SOID is present here.
     */
    public static HashMap<Integer, Car> sMonitorCar = new HashMap<Integer, Car>();
    /**
     * Markers of followed cars, keyed by car brand rather than SO id, so lookups from the search
     * box and the drawer go by brand. Two cars sharing a brand would share one entry, and the
     * later put replaces the earlier marker reference.
     */
    public static HashMap<String, Marker> sMonitorCarMapMarkers = new HashMap<String, Marker>();
    /**
     * Cars drawn on the map but not followed: a searched car, a car picked in the drawer, or every
     * car from the all-cars menu row. Their SO ids drive the second heartbeat, and picking a
     * single car empties this map first.
     */
    public static HashMap<Integer, Car> sNoMonitorCar = new HashMap<Integer, Car>();
    /**
     * Markers for the cars in sNoMonitorCar, keyed by brand like sMonitorCarMapMarkers.
     */
    public static HashMap<String, Marker> sNoMonitorCarMapMarkers = new HashMap<String, Marker>();
    /**
     * SO id of the car whose history track is wanted, set from the CarHistoryActivity result. Zero
     * means no request: onServiceConnected and onResumeHistoryAMap ask for a track only when it is
     * nonzero. onPause sets it back to 0, so each chooser result leads to one fetch on the
     * following resume.
     */
    public static int soId = 0;
    /**
     * Brand, start and end of the requested track, copied from the same activity result and passed
     * to populateWayPoints. The history top-right button also sends carBrand back to
     * CarHistoryActivity.
     */
    public static String carBrand;
    public static String startAt;
    public static String endAt;
    /**
     * Message code that the search handler answers by raising the autocomplete threshold.
     */
    private static final int MSG_UPDATE = 1;
    // Parts of a car marker's snippet, which its info window splits apart again: a character that no
    // address, driver or company name holds, as a comma may.
    private static final String SNIPPET_SEPARATOR = "\u001F";
    /**
     * Drawer menu entries in display order. loadPopListView switches on the row position, so 0
     * opens the search bar, 1 loads all cars and 2 shows only followed cars. Reordering this array
     * changes which action each row runs.
     */
    private final String[] text = {"搜索", "全部车辆", "关注的车辆"};
    private ListView popListView;
    private MapView gmap_view;
    private RelativeLayout searchrl;
    private AutoCompleteTextView autotv;
    private ImageButton serchClean;
    private Button auto_exit_btn;
    private LinearLayout auto_ll;
    private LinearLayout cateMenu;
    /**
     * Distinct non-null department names read by getDeptCarsTask, one drawer section per entry.
     */
    private ArrayList deptlist;
    /**
     * Drawer menu rows built by getDeptCarsTask. Null means the drawer content has not been loaded
     * yet. Both the menu button and the drawer-open listener start the task only while it is null.
     */
    private ArrayList<HashMap<String, Object>> meumList;
    /**
     * Adapter of the last department section built; each section gets its own sAdapter instance.
     */
    private sAdapter sadapter;
    private SimpleAdapter popAdapter;
    /**
     * Same view as gmap_view, since both are found by R.id.amap_view. This reference receives the
     * lifecycle calls and supplies the AMap object.
     */
    private MapView mMapView;
    private UiSettings mUiSettings;
    private XListView mCarSearchListView;
    private BroadcastReceiver mLocReceiver;
    private BroadcastReceiver mWayReceiver;
    private BroadcastReceiver mNetworkReceiver;
    private RelativeLayout mAmaptopBar;
    private TextView mTevTime;
    private TextView mTevTitle;
    private SeekBar processBar;
    private Button mBtnLocation;
    private Button mBtnSpeed;
    private Button mBtnSpeed_down;
    private Button mBtnRefresh;
    private Button mBtnPlay;
    private Button mBtnSpeed_x;
    private Button mBtnStop;
    private LinearLayout mTopButton;
    private ImageButton mTopRightBtn;
    private ImageButton mHistoryRightBtn;
    private DrawerLayout mDrawerLayout;
    /**
     * Autocomplete adapter that starts with no cursor. The filter provider set in bindListener
     * returns a fresh cursor for each typed constraint, and the adapter swaps it in.
     */
    private SimpleCursorAdapter mCarBrandAdapter;
    /**
     * Current mode from the TabChange preferences: "amap" for the live map, "historyamap" for
     * track playback. Several callbacks re-read it before branching, so it follows tab switches
     * made while this activity is alive.
     */
    private String tabname;
    /**
     * parent CarIndexTabActivity ref
     */
    private CarIndexTabActivity parent = null;
    /**
     * Car location
     */
    private LatLng carLocation = null;
    /**
     * Number of live-mode resumes so far. Zero marks the first one: the camera is then left to
     * onMapLoaded, and a non-followed car's info window is opened. onResumeAMap increments it at
     * its end.
     */
    private int loadNum = 0;
    /**
     * Number of history-mode resumes so far. From the second one on, the saved history viewport is
     * restored. When it is nonzero while loadNum is still zero, the first live resume fits the
     * followed cars.
     */
    private int historyLoadNum = 0;
    /**
     * Visible region recorded by the camera listener after each move.
     */
    private LatLngBounds latLngBounds = null;
    /**
     * Zoom level recorded by the camera listener after each live-mode move.
     */
    private float zoom = 4;
    /**
     * True while the view should stay on the cars. The location listener moves the camera to the
     * user's own position only when this is false; the location button and onPause set it back to
     * false.
     */
    protected boolean isMonitor = false;
    /**
     * Main-thread handler for the search box. MSG_UPDATE sets the autocomplete threshold to 100
     * characters, so suggestions need that much text until the text watcher lowers the threshold
     * to 1 again on the next edit.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==MSG_UPDATE){
                autotv.setThreshold(100);
            }
        }
    };
    /**
     * Posted two seconds after each non-empty edit. Earlier posts are not removed, so each one
     * fires two seconds after the edit that posted it. By then any newer edit has already lowered
     * the threshold to 1 in onTextChanged.
     */
    private Runnable preRun = new Runnable() {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = MSG_UPDATE;
            handler.sendMessage(msg);

        }
    };
    /**
     * Location callback passed to LocationManagerProxy in the location sources' activate methods.
     * The four methods taking a plain Location or provider details do nothing; only the
     * AMapLocation overload acts.
     */
    AMapLocationListener aMapLocationListener = new AMapLocationListener() {

        public void onLocationChanged(Location location) {

        }

        public void onProviderDisabled(String provider) {

        }

        public void onProviderEnabled(String provider) {

        }

        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Adds the user's position marker on the first successful fix in live mode, meaning error
        // code 0 while MyLocMarker is null. Later fixes change nothing until the location button
        // or onPause removes the marker. hideDialog runs on every callback, so the locating dialog
        // closes even after a failed fix or in history mode.
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (tabname.equals("amap")) {// 普通地图模式
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    Double geoLat = aMapLocation.getLatitude();
                    Double geoLng = aMapLocation.getLongitude();
                    if (MyLocMarker == null) {
                        MyLoc = new LatLng(geoLat, geoLng);
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.visible(true).draggable(false)
                                .position(MyLoc)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.ico_person));
                        // The info window adapter recognizes this marker by this exact title, so
                        // the two places must change together.
                        markerOptions.title("我的位置");
                        markerOptions.snippet(aMapLocation.getAddress());
                        MyLocMarker = aMap.addMarker(markerOptions);
                        // While followed cars are on screen the camera stays on them; otherwise it
                        // centers on the user at zoom 8.
                        if (!isMonitor) {
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                    MyLoc, 8));
                        }
                    }
                }
            }
            hideDialog();
        }
    };
    /**
     * Car OnItemClickListener
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        // Rebuilds a Car from the hidden TextViews that sAdapter.getView filled for the tapped
        // row, parsing each numeric field back from its text. It then shows that car as the single
        // non-followed car. getDeptCarsTask stores numbers in the row maps, so the parse
        // round-trips; for example, lat 30.5 is written as "30.5" and read back as 30.5.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View itemView,
                                int position, long ids) {
            Car car = new Car();
            car.setLat(Double.parseDouble(((TextView) itemView.findViewById(R.id.lat)).getText().toString()));
            car.setLng(Double.parseDouble(((TextView) itemView.findViewById(R.id.lng)).getText().toString()));
            car.setCarBrand(((TextView) itemView.findViewById(R.id.pupop_list_text)).getText().toString());
            car.setSpeed(Integer.parseInt(((TextView) itemView.findViewById(R.id.speed)).getText().toString()));
            car.setEditTime(((TextView) itemView.findViewById(R.id.editTime)).getText().toString());
            car.setDirection(Integer.parseInt(((TextView) itemView.findViewById(R.id.direction)).getText().toString()));
            car.setLocation(((TextView) itemView.findViewById(R.id.location)).getText().toString());
            car.setByLock(Integer.parseInt(((TextView) itemView.findViewById(R.id.bylock)).getText().toString()));
            car.setCarTypeName(((TextView) itemView.findViewById(R.id.car_typename)).getText().toString());
            car.setCarID(Integer.parseInt(((TextView) itemView.findViewById(R.id.carid)).getText().toString()));
            car.setDriverName(((TextView) itemView.findViewById(R.id.drivername)).getText().toString());
            car.setSerivceDate(((TextView) itemView.findViewById(R.id.service_date)).getText().toString());
            car.setSoID(((TextView) itemView.findViewById(R.id.so_id)).getText().toString());
            car.setSelfNum(((TextView) itemView.findViewById(R.id.selfNum)).getText().toString());
            car.setCompanyName(((TextView) itemView.findViewById(R.id.company_name)).getText().toString());
            car.setId(Long.parseLong(((TextView) itemView.findViewById(R.id.cid)).getText().toString()));
            // Boolean.parseBoolean yields true only for the text "true", which is what
            // String.valueOf wrote for a true row value.
            car.setMonitor(Boolean.parseBoolean(((TextView) itemView.findViewById(R.id.monitor)).getText().toString()));
            mDrawerLayout.closeDrawer(cateMenu);
            searchrl.setVisibility(View.GONE);
            // Every previous non-followed marker is taken off the map before both maps are
            // cleared. Afterwards only followed cars and the picked car are drawn and refreshed.
            Iterator<Map.Entry<String, Marker>> iter = sNoMonitorCarMapMarkers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Marker> entry = iter.next();
                entry.getValue().remove();
            }
            sNoMonitorCar.clear();
            sNoMonitorCarMapMarkers.clear();
            LatLng latlng = new LatLng(car.getLat(), car.getLng());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 11));
            // A followed car already has a marker, found by brand, so only its info window is
            // opened. Any other car gets a new marker and becomes the one tracked non-followed
            // car, which the non-followed heartbeat then refreshes.
            int soid = Integer.valueOf(car.getSoID()).intValue();
            if (sMonitorCar.get(soid) == null) {
                Marker marker = setCarLocation(car, false);
                marker.showInfoWindow();
                sNoMonitorCar.put(soid, car);
                sNoMonitorCarMapMarkers.put(car.getCarBrand(), marker);
            } else {
                sMonitorCarMapMarkers.get(car.getCarBrand()).showInfoWindow();
            }
        }
    };
    /**
     * Loading row added to auto_ll while getDeptCarsTask runs, and removed when the task finishes.
     */
    View loadView = null;
    /**
     * Back-key state. At 1, a back press shows the "press again" toast and moves this to 2; at 2,
     * the next back press exits the application. Only onKeyDown changes it.
     */
    private int exiti = 1;
    /**
     * User position marker. Null means none is drawn, which is the condition the location listener
     * checks before adding one.
     */
    private Marker MyLocMarker;
    /**
     * Moving car marker of the track playback, destroyed and re-added at each step by
     * AddCarMarker.
     */
    private Marker marker;
    private LatLng MyLoc;
    private AMap aMap; // 地图对象
    /**
     * Created lazily by a location source's activate. Null means this activity has no live update
     * request, so activate requests updates again.
     */
    private LocationManagerProxy locationManager;
    /**
     * Timer for followed-car refreshes. onResumeAMap creates a new one on each live resume and
     * onPause cancels it, so startCarsListener can schedule only between those two calls.
     */
    private Timer mHeartbeatTimer = null;
    /**
     * Current followed-car refresh task. startCarsListener cancels it before scheduling a
     * replacement, so only one runs on the timer.
     */
    private TimerTask mHeartbeat = null;
    /**
     * Receives the LastLatLon results that refreshMonitor and momitorRefresh post from background
     * threads, and applies them on the main thread where markers are changed. Returning false also
     * lets the Handler's own handleMessage run, which does nothing here.
     */
    private Handler mHeartHander = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Object obj = msg.obj;
            if (obj != null && obj instanceof LastLatLon) {
                LastLatLon lastLatlon = (LastLatLon) obj;
                refreshMoNitorLastLatLon(lastLatlon);
            }
            return false;
        }
    });
    /**
     * Timer and task pair for non-followed cars, managed like the followed pair by onResumeAMap,
     * startCarsListenerNoMonitor and onPause.
     */
    private Timer mHeartbeatTimerNoMonitor = null;
    private TimerTask mHeartbeatNoMonitor = null;
    /**
     * Main-thread receiver for refreshNoMonitor results.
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
    /**
     * Track points as LatLng, in the same order as mWayPoints and mWayPro. AddCarMarker reads
     * index progress-1 from this list and from mWayPro, and the polyline is drawn from it. onPause
     * and onResumeHistoryAMap empty it before redrawing.
     */
    private ArrayList<LatLng> locationList = new ArrayList<LatLng>();
    /**
     * Track points as {latitude, longitude} in degrees. Unlike locationList it survives onPause,
     * which lets onResumeHistoryAMap redraw the last track when the tab is shown again.
     */
    private List<double[]> mWayPoints = Collections
            .synchronizedList(new ArrayList<double[]>());
    /**
     * Per-point text fields built by postWayPoints: [0] speed-and-direction snippet, [1] direction
     * label, [2] speed in km/h, [3] lock flags, [4] GPS time or null.
     */
    private List<String[]> mWayPro = Collections
            .synchronizedList(new ArrayList<String[]>());
    /**
     * Brand shown on the playback marker, set by populateWayPoints.
     */
    private String mTitle;
    private String mSnippet;
    /**
     * Delay in milliseconds between playback steps. 1001 is 1x, and each speed-up subtracts 200:
     * 801 is 2x, 601 is 4x, 401 is 8x, 201 is 16x. The speed methods keep it between 201 and 1001,
     * and playWayPoint sets it back to 1001.
     */
    private int mSpeed = 1001;
    /**
     * Label for mBtnSpeed_x, kept in step with mSpeed by the two speed methods.
     */
    private String speedTxt = "1x";
    /**
     * True while playback is stopped. The play button branches on it, and reaching the end of the
     * track or progress 0 sets it.
     */
    private boolean isPause = false;
    /**
     * Connection to WayPointsService, bound from the application context in historyBindUI and
     * unbound from that same context in onPause.
     */
    private ServiceConnection mConn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast needs the service's onBind to return the stub object itself, which holds
            // when the service runs in this process. A cross-process binder would arrive as a
            // proxy, and the cast would throw.
            mAsyncWayPoints = (IAsyncWayPoints.Stub) service;
            // A track chosen before the binding completed is requested as soon as the service is
            // available.
            if (soId != 0) {
                populateWayPoints(soId, carBrand, startAt, endAt);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Playback timer that mWayPointRun is posted to. A Handler runs posted Runnables directly, so
     * this callback is not reached for them.
     */
    private Handler mWayPointHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            return false;
        }
    });
    /**
     * advance the waypoint playback
     */
    private Runnable mWayPointRun = new Runnable() {

        // Advances playback by one point and reposts itself after mSpeed milliseconds. Each
        // setProgress call triggers onProgressChanged, which draws the car at that point. For a
        // 50-point track at 1x, progress runs 1 to 50 at one step per 1001 ms. At 50 the run shows
        // the finished text and switches the button to play.
        @Override
        public void run() {
            int curProgress = processBar.getProgress();
            if (curProgress < processBar.getMax()) {
                processBar.setProgress(curProgress + 1);
                mWayPointHandler.postDelayed(mWayPointRun, mSpeed);
            } else if (curProgress == processBar.getMax()) {
                mTevTime.setText("已完成");
                isPause = true;
                mBtnPlay.setBackground(getResources().getDrawable(
                        R.drawable.play2));
                mWayPointHandler.removeCallbacks(mWayPointRun);
            }
        }
    };
    private IAsyncWayPoints.Stub mAsyncWayPoints;

    /**
     * Looks up the views and configures the search adapter. It must run before bindListener and
     * historyBindListener, which attach listeners to these fields and would otherwise meet null
     * references.
     */
    private void initMenuUi() {
        popListView = (ListView) findViewById(R.id.map_pupop_lists);
        cateMenu = (LinearLayout) findViewById(R.id.map_cate_menu);
        serchClean = (ImageButton) findViewById(R.id.car_clear);
        autotv = (AutoCompleteTextView) findViewById(R.id.map_serch);
        mCarBrandAdapter = new SimpleCursorAdapter(this,
                android.R.layout.simple_dropdown_item_1line, null, from, to);
        autotv.setAdapter(mCarBrandAdapter);
        searchrl = (RelativeLayout) findViewById(R.id.search_rl);
        auto_exit_btn = (Button) findViewById(R.id.auto_exit_btn);
        auto_ll = (LinearLayout) findViewById(R.id.auto_ll);
        gmap_view = (MapView) findViewById(R.id.amap_view);
        mBtnLocation = (Button) findViewById(R.id.btn_location);
        mBtnRefresh = (Button) findViewById(R.id.btn_refresh);
        mTopRightBtn = (ImageButton) findViewById(R.id.car_top_right);
        mHistoryRightBtn = (ImageButton) findViewById(R.id.history_top_right);
        mCarSearchListView = (XListView) findViewById(R.id.search_list);
        mCarSearchListView.setPullLoadEnable(true);
        mAmaptopBar = (RelativeLayout) findViewById(R.id.rev_amaptopBar);
        processBar = (SeekBar) findViewById(R.id.seekbar);
        processBar.setOnSeekBarChangeListener(this);
        mTopButton = (LinearLayout) findViewById(R.id.linear_topButton);
        // An alpha of 250 out of 255 leaves the playback bar almost opaque.
        mTopButton.getBackground().setAlpha(250);
        mBtnSpeed_x = (Button) findViewById(R.id.btnspeed_x);
        mBtnSpeed_x.setText("1x");
        mBtnPlay = (Button) findViewById(R.id.btnplay);
        mBtnStop = (Button) findViewById(R.id.btnstop);
        mBtnSpeed_down = (Button) findViewById(R.id.btnspeed_down);
        mBtnSpeed = (Button) findViewById(R.id.btnspeed);
        mTevTime = (TextView) findViewById(R.id.tevtime);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drlmainamap);
    }

    /**
     * MapView.onCreate must receive the saved state before getMap is used, and the null check
     * keeps an existing map object. Setup then runs in this order: views, live listeners, map
     * listeners with the stored map type, history listeners.
     */
    private void setupMap(final Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.amap_view);
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setOnMapLoadedListener(this);// 地图加载完成后调用
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setRotateGesturesEnabled(false);//设置地图旋转手势不可用
        mUiSettings.setTiltGesturesEnabled(false);//设置地图倾斜手势不可用
        mTevTitle = (TextView) findViewById(R.id.userload_title);
        initMenuUi();
        bindListener();
        setUpMapListener();
        historyBindListener();
    }

    /**
     * Registers with the application object, whose exit() is called on the second back press.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amap);
        setupMap(savedInstanceState);
        XRGPSApplication.getInstance().addActivity(this);
    }

    /**
     * For accounts whose TYPE preference is 2, rebuilds a single car from the last position saved
     * in the default preferences and draws it in live mode, after hiding the menu and search bar.
     * Latitude and longitude are stored as strings and parsed with Double.valueOf, so a missing
     * value gives 0. The marker is not put into the followed-car maps, so no heartbeat refreshes
     * it.
     */
    public void iscardl() {// 判断是否是车队长登录并设置最后一次定位
        int type = PreferenceManager.getDefaultSharedPreferences(this).getInt(
                "TYPE", 0);
        if (type == 2) {
            // Keeps the location listener from moving the camera away from this car.
            isMonitor = true;
            mTopRightBtn.setVisibility(View.GONE);// 设置菜单按钮不显示
            cateMenu.setVisibility(View.GONE);// 不显示菜单
            SharedPreferences spf = PreferenceManager
                    .getDefaultSharedPreferences(AMapActivity.this);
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
            car.setId((long) spf.getInt("carid", 1008611));// 车队长登录获取carid赋于_id，
            // 方便关注等等操作，避免id不存在的异常
            car.setMonitor(true);
            searchrl.setVisibility(View.GONE);// 搜索栏不显示
            SharedPreferences settings = getSharedPreferences("TabChange",
                    Context.MODE_PRIVATE);
            // The marker is drawn only in live mode, checked against the freshly read tab name.
            tabname = settings.getString("TabName", "");
            if (tabname.equals("amap")) {// 普通地图模式
                setCarLocation(car, false);
            }
        }
    }

    @Override
    public void bindUI() {

    }

    /**
     * Switches the screen chrome by mode. History mode hides search, menu and the live top bar,
     * shows the playback bar and history button, clears the map and zooms out to level 4. Live
     * mode shows the top bar, plus the menu unless TYPE is 2. A mode string matching neither
     * leaves the views as they were.
     */
    private void setPageView() {
        SharedPreferences settings = getSharedPreferences("TabChange",
                Context.MODE_PRIVATE);
        tabname = settings.getString("TabName", "");
        if (tabname.equals("historyamap")) {
            searchrl.setVisibility(View.GONE);
            auto_exit_btn.setVisibility(View.GONE);
            cateMenu.setVisibility(View.GONE);
            mAmaptopBar.setVisibility(View.INVISIBLE);
            mTopButton.setVisibility(View.VISIBLE);
            mTevTitle.setText(getString(R.string.locus_menu));
            mHistoryRightBtn.setVisibility(View.VISIBLE);
            mTopRightBtn.setVisibility(View.INVISIBLE);
            aMap.clear();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(4));
        } else if (tabname.equals("amap")) {
            mAmaptopBar.setVisibility(View.VISIBLE);
            mTopButton.setVisibility(View.INVISIBLE);
            mTevTitle.setText(getString(R.string.map_menu));
            mHistoryRightBtn.setVisibility(View.INVISIBLE);
            int type = PreferenceManager.getDefaultSharedPreferences(this)
                    .getInt("TYPE", 0);
            if (type == 2) {
                mTopRightBtn.setVisibility(View.GONE);// 设置菜单按钮不显示
                cateMenu.setVisibility(View.GONE);// 菜单不显示
            } else {
                mTopRightBtn.setVisibility(View.VISIBLE);
                cateMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置地图模式
     *
     * @param mapType
     */
    private void setLayer(String mapType) {
        // Compares against the string resources, so the saved value is the display label itself. A
        // value matching none of the three labels leaves the map type unchanged and saves nothing.
        // setCarLocation and AddCarMarker call this for every marker, re-applying the stored type
        // each time.
        if (mapType.equals(getString(R.string.normal))) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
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
     * 保存地图显示类型偏好设置
     *
     * @param mapType
     */
    private void setSharedMapType(String mapType) {
        // commit writes synchronously, so the new type is in the file before the next marker reads
        // it.
        SharedPreferences settings = getSharedPreferences("MyPrefsFile",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("maptype", mapType);
        editor.commit();
    }

    /**
     * Applies the stored map type, then installs the camera, map-click, marker-click and
     * info-window handlers. The camera handler saves the visible box under mode-specific keys in
     * the default preferences. onResumeAMap and onResumeHistoryAMap read those keys back to
     * restore the view.
     */
    private void setUpMapListener() {
        SharedPreferences preference = getSharedPreferences("MyPrefsFile",
                MODE_PRIVATE);
        String mapType = preference.getString(
                "maptype", getString(R.string.normal));
        setLayer(mapType);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Re-read on every camera move, so the bounds go to the keys of whichever mode is
                // current.
                SharedPreferences settings = getSharedPreferences("TabChange",
                        Context.MODE_PRIVATE);
                tabname = settings.getString("TabName", "");
                if (tabname.equals("amap")) {
                    zoom = cameraPosition.zoom;// 设置地图当前级别
                    VisibleRegion visibleRegion = aMap.getProjection()
                            .getVisibleRegion();
                    latLngBounds = visibleRegion.latLngBounds;
                    LatLng northeast = latLngBounds.northeast;// 取得当前地图可视区域东北
                    double northeastLat = northeast.latitude;
                    double northeastLng = northeast.longitude;
                    LatLng southwest = latLngBounds.southwest;// 取得当前地图可视区域西南
                    double southwestLat = southwest.latitude;
                    double southwestLng = southwest.longitude;
                    SharedPreferences.Editor ed = PreferenceManager
                            .getDefaultSharedPreferences(AMapActivity.this)
                            .edit();
                    // Worked case: a northeast latitude of 40.7 floors to 40, so the fixed box
                    // that onResumeAMap also uses as its default is saved instead of the real one.
                    // A latitude of 39.9 floors to 39, and the real bounds are saved.
                    int northeasei1 = (int) Math.floor(northeastLat);
                    int northeasei2 = (int) Math.floor(northeastLat);
                    if (northeasei1 == 40 || northeasei2 == 90) {// 40 or
                        // 90为异常范围急剧扩大信息不保存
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
                    ed.commit();
                } else if (tabname.equals("historyamap")) {
                    VisibleRegion visibleRegion = aMap.getProjection()
                            .getVisibleRegion();
                    latLngBounds = visibleRegion.latLngBounds;
                    LatLng northeast = latLngBounds.northeast;// 取得当前地图可视区域东北
                    double northeastLat = northeast.latitude;
                    double northeastLng = northeast.longitude;
                    LatLng southwest = latLngBounds.southwest;// 取得当前地图可视区域西南
                    double southwestLat = southwest.latitude;
                    double southwestLng = southwest.longitude;
                    SharedPreferences.Editor ed = PreferenceManager
                            .getDefaultSharedPreferences(AMapActivity.this)
                            .edit();
                    ed.putString("northeastLatHistory",
                            String.valueOf(northeastLat));
                    ed.putString("northeastLngHistory",
                            String.valueOf(northeastLng));
                    ed.putString("southwestLatHistory",
                            String.valueOf(southwestLat));
                    ed.putString("southwestLngHistory",
                            String.valueOf(southwestLng));
                    ed.commit();
                }
            }

            @Override
            public void onCameraChange(CameraPosition arg0) {
            }
        });
        // The person marker is handled on its own because it belongs to neither marker map.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {// 关闭所有的infowindow

            @Override
            public void onMapClick(LatLng arg0) {
                if (MyLocMarker != null) {
                    MyLocMarker.hideInfoWindow();
                }
                Iterator<Map.Entry<String, Marker>> monitorCarMapMarkers = sMonitorCarMapMarkers
                        .entrySet().iterator();
                while (monitorCarMapMarkers.hasNext()) {
                    Map.Entry<String, Marker> entry = monitorCarMapMarkers.next();
                    Marker marker = entry.getValue();
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                    }
                }
                Iterator<Map.Entry<String, Marker>> noMonitorCarMapMarkers = sNoMonitorCarMapMarkers
                        .entrySet().iterator();
                while (noMonitorCarMapMarkers.hasNext()) {
                    Map.Entry<String, Marker> entry = noMonitorCarMapMarkers.next();
                    Marker marker = entry.getValue();
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                    }
                }
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {// 显示隐藏点击marker时的infoWindow

            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }
                // Returning false leaves the event to the map's default marker handling after this
                // toggle.
                return false;
            }
        });
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            // Returning null here means this callback contributes nothing; every custom window
            // comes from getInfoWindow.
            @Override
            public View getInfoContents(Marker arg0) {
                return null;
            }

            // Builds the info window for one marker. The person marker, matched by title, shows
            // its title and address. History mode makes no custom view for track markers. Every
            // other marker is a car: its snippet is split back into a Car, whose state, follow
            // status and buttons fill the window.
            @Override
            public View getInfoWindow(final Marker marker) {
                View infoWindow = null;
                String titleString = marker.getTitle();
                if (titleString.equals("我的位置")) {
                    infoWindow = getLayoutInflater().inflate(
                            R.layout.window_locmarkerinfo, null);
                    TextView mTitle = (TextView) infoWindow
                            .findViewById(R.id.marker_title);
                    TextView mLocation = (TextView) infoWindow
                            .findViewById(R.id.marker_snippet);
                    mTitle.setText(titleString);
                    mLocation.setText(marker.getSnippet());
                } else if (tabname.equals("historyamap")) {
                    infoWindow = null;
                } else {
                    infoWindow = getLayoutInflater().inflate(
                            R.layout.window_markerinfo, null);
                    TextView mTitle = (TextView) infoWindow
                            .findViewById(R.id.marker_title);
                    TextView mLocation = (TextView) infoWindow
                            .findViewById(R.id.marker_snippet);
                    TextView mSpeed = (TextView) infoWindow
                            .findViewById(R.id.tv_speed);
                    TextView mDirection = (TextView) infoWindow
                            .findViewById(R.id.tv_direction);
                    TextView mEditTime = (TextView) infoWindow
                            .findViewById(R.id.tv_editTime);
                    Button btnDetail = (Button) infoWindow
                            .findViewById(R.id.btn_detail);
                    final Button btnMonitor = (Button) infoWindow
                            .findViewById(R.id.btn_monitor);
                    Button btnHistoryamap = (Button) infoWindow
                            .findViewById(R.id.btn_historyamap);
                    mTitle.setText(titleString);
                    double latitude = marker.getPosition().latitude;
                    double longitude = marker.getPosition().longitude;
                    // The index layout must match the concatenation in setCarLocation: 0 location,
                    // 1 speed, 2 direction, 3 GPS time, 4 lock flags, 5 type name, 6 car ID, 7
                    // driver, 8 service date, 9 SO id, 10 self number, 11 company, 12 row id, 13
                    // follow flag. A null field was concatenated as the text "null", so a car with
                    // no location reads "null" back.
                    String snippetString = marker.getSnippet();
                    // String.split takes a regular expression, and U+001F has no special meaning
                    // there, so it splits on the literal character. split drops trailing empty
                    // strings, but the last field is always "true" or "false".
                    String[] snip = snippetString.split(SNIPPET_SEPARATOR);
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
                    // TYPE 2 accounts take the row id from the saved carid preference instead of
                    // snippet field 12.
                    int type = PreferenceManager
                            .getDefaultSharedPreferences(AMapActivity.this)
                            .getInt("TYPE", 0);
                    if (type == 2) {
                        SharedPreferences spf = PreferenceManager
                                .getDefaultSharedPreferences(AMapActivity.this);
                        mSelectCar.setId((long) spf.getInt("carid", 1008611));// 车队长登录获取carid赋于_id，
                        // 方便关注等等操作，避免id不存在的异常
                    } else {
                        mSelectCar.setId(Long.parseLong(snip[12]));
                    }
                    // The follow flag comes from the marker's object, which setCarLocation and the
                    // follow button set, not from snippet field 13. So it reflects toggles made
                    // after the marker was drawn.
                    mSelectCar.setMonitor(Boolean.parseBoolean(String.valueOf(marker.getObject())));
                    setCarState(mSelectCar, mSpeed, mDirection);
                    if (mSelectCar.isMonitor()) {
                        btnMonitor.setText("取消关注");
                    } else {
                        btnMonitor.setText("关注");
                    }
                    mLocation.setText(mSelectCar.getLocation());
                    mEditTime.setText(mSelectCar.getEditTime());
                    int itype = PreferenceManager
                            .getDefaultSharedPreferences(AMapActivity.this)
                            .getInt("TYPE", 0);
                    // TYPE 2 accounts get no follow button.
                    if (itype == 2) {
                        btnMonitor.setVisibility(View.GONE);
                    }
                    // TYPE 2 accounts return to the tab activity with CLEAR_TOP. Other accounts
                    // open the detail screen with the car passed as a Serializable extra.
                    btnDetail.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int type = PreferenceManager
                                    .getDefaultSharedPreferences(
                                            AMapActivity.this).getInt(
                                            "TYPE", 0);
                            if (type == 2) {
                                startActivity(CarIndexTabActivity.class,
                                        new int[]{Intent.FLAG_ACTIVITY_CLEAR_TOP});
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("car", mSelectCar);
                                startActivity(CarDetailActivity.class, bundle);
                            }
                        }
                    });
                    // Writes the follow column of row car/<id> through the content provider: 1 if
                    // the car is followed at the moment of the click, 0 if not. populateCarsData
                    // loads rows whose column is 0, which is the value written here when a car
                    // becomes followed. Map and marker state change only when the update reports
                    // at least one row.
                    btnMonitor.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.withAppendedPath(
                                    XRGPSTable.CONTENT_URI, "car/"
                                            + mSelectCar.getId());
                            ContentValues values = new ContentValues();
                            values.put("monitor",
                                    mSelectCar.isMonitor() ? 1 : 0);
                            int updated = getContentResolver().update(uri,
                                    values, null, null);
                            if (updated > 0) {
                                marker.setObject(mSelectCar.isMonitor());
                                marker.hideInfoWindow();
                                // The car becomes followed. It joins the followed maps, a one-off
                                // fetch of its last fix starts, its current marker is removed, and
                                // the followed heartbeat is rescheduled so the next request
                                // includes its SO id. A new marker is drawn when a fix for a
                                // followed SOID returns and its address resolves.
                                if (!mSelectCar.isMonitor()) {
                                    if (sMonitorCar != null) {
                                        sMonitorCar.put(
                                                Integer.valueOf(mSelectCar
                                                        .getSoID()), mSelectCar);
                                        sMonitorCarMapMarkers.put(
                                                mSelectCar.getCarBrand(),
                                                marker);
                                        btnMonitor.setText("取消关注");
                                        new momitorRefresh()
                                                .execute(mSelectCar.getCarID());
                                        marker.remove();
                                        startCarsListener();
                                    }
                                } else {
                                    // The car becomes unfollowed. It leaves all four maps and its
                                    // marker is removed, so it disappears until search, the drawer
                                    // or all-cars shows it again.
                                    if (sMonitorCar != null) {
                                        sMonitorCar.remove(Integer
                                                .valueOf(mSelectCar.getSoID()));
                                        sMonitorCarMapMarkers
                                                .remove(mSelectCar.getCarBrand());
                                        sNoMonitorCar.remove(Integer
                                                .valueOf(mSelectCar.getSoID()));
                                        sNoMonitorCarMapMarkers
                                                .remove(mSelectCar.getCarBrand());
                                        btnMonitor.setText("关注");
                                        marker.remove();
                                    }
                                }
                                // Flipped after both branches, so the tests above saw the state
                                // from before the click.
                                mSelectCar.setMonitor(!mSelectCar.isMonitor());
                            }
                        }
                    });
                    // Request code 0 is the one onActivityResult handles. The "1" extra is passed
                    // to CarHistoryActivity as a string.
                    btnHistoryamap.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intentCarHistory = new Intent(
                                    AMapActivity.this, CarHistoryActivity.class);
                            intentCarHistory.putExtra("carBrand",
                                    mSelectCar.getCarBrand());
                            intentCarHistory.putExtra("isCarDetailActivity",
                                    "1");
                            startActivityForResult(intentCarHistory, 0);
                        }
                    });
                }
                return infoWindow;
            }
        });
    }

    /**
     * Sets the speed and direction text with the same precedence as the live icons. Bit 7 of the
     * lock flags clear means offline, and so does a GPS time more than 30 minutes (1,800,000 ms)
     * from now in either direction. A speed under 7 means stopped; otherwise it shows km/h and a
     * compass label. Example: flags 131 (binary 10000011) keep bit 7 and pass, while flags 3 show
     * offline.
     */
    private void setCarState(Car car, TextView mSpeed, TextView mDirection) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long difference = 0;
        long start = System.currentTimeMillis();// 系统当前时间
        try {
            String gpstm = car.getEditTime();
            if (gpstm != null) {
                // Parsed in the device's default time zone. An unparsable time leaves difference
                // at 0, so the car is not treated as stale.
                long millionSeconds = sDateFormat.parse(gpstm).getTime();// 默认格式转换为毫秒
                difference = start - millionSeconds;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if ((car.getByLock() & (1 << 7)) != 128) {
            mSpeed.setText("离线");
            mDirection.setText("未知");
        } else if (Math.abs(difference) > (1000 * 60 * 30)) {
            mSpeed.setText("离线");
            mDirection.setText("未知");
        } else if (car.getSpeed() < 7) {
            System.out.println(">>>>636>>>car.getSpeed()="+car.getSpeed());
            mSpeed.setText("停止");
            mDirection.setText("未知");
        } else {
            mSpeed.setText(car.getSpeed() + "公里/小时");
            int dir = car.getDirection();
            String positionAddress = getDriection(dir);
            mDirection.setText(positionAddress);
        }
    }

    /**
     * 在地图上添加车辆标记
     */
    public Marker setCarLocation(Car car, boolean isShowInfo) {
        // Draws one car marker and returns it without storing it; callers put it into the marker
        // maps themselves. The icon follows the stored map type, the icon set ("cartype", a
        // drawable id defaulting to R.drawable.west) and the label choice ("showtype": brand or
        // self number; anything else gives an empty label). The title is the brand, the snippet
        // carries the car fields for the info window, and the marker object holds the follow flag.
        LatLng position = new LatLng(car.getLat(), car.getLng());
        SharedPreferences preference = getSharedPreferences("MyPrefsFile",
                MODE_PRIVATE);
        String mapType = preference.getString(
                "maptype", getString(R.string.normal));
        setLayer(mapType);
        int carType = preference.getInt("cartype", R.drawable.west);
        String showCol = "";
        String showtype = preference.getString("showtype", "carBrand");
        if (showtype.equals("carBrand")) {
            showCol = car.getCarBrand();
        } else if (showtype.equals("SelfNum")) {
            showCol = car.getSelfNum();
        }
        // 方向相关
        int dir = car.getDirection();
        String mDir = getDriection(dir);
        String gpstm = car.getEditTime();
        int speed = car.getSpeed();
        Bitmap bit = getBitmap(car.getByLock(), showCol, mDir, speed, carType,
                gpstm);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position).visible(true).draggable(false);
        markerOptions.title(car.getCarBrand());
        // The field order here is the index order that getInfoWindow parses, so adding or moving a
        // field means updating both places.
        markerOptions
                .snippet(car.getLocation() + SNIPPET_SEPARATOR + speed + SNIPPET_SEPARATOR + car.getDirection() + SNIPPET_SEPARATOR + car.getEditTime() + SNIPPET_SEPARATOR + car.getByLock() + SNIPPET_SEPARATOR + car.getCarTypeName() + SNIPPET_SEPARATOR + car.getCarID() + SNIPPET_SEPARATOR + car.getDriverName() + SNIPPET_SEPARATOR + car.getSerivceDate() + SNIPPET_SEPARATOR + car.getSoID() + SNIPPET_SEPARATOR + car.getSelfNum() + SNIPPET_SEPARATOR + car.getCompanyName() + SNIPPET_SEPARATOR + car.getId() + SNIPPET_SEPARATOR + car.isMonitor())
                .icon(BitmapDescriptorFactory.fromBitmap(bit)).anchor(0.5f, 0.3f);
        Marker marker = aMap.addMarker(markerOptions);
        marker.setTitle(car.getCarBrand());
        // Boxed as a Boolean; getInfoWindow reads it back through String.valueOf and
        // Boolean.parseBoolean.
        marker.setObject(car.isMonitor());
        if (isShowInfo) {
            marker.showInfoWindow();
        }
        return marker;
    }

    /**
     * Wires the live-mode controls: refresh, locate, the search box and its cursor filter, the
     * menu drawer and its rows.
     */
    @Override
    public void bindListener() {
        mBtnRefresh.setOnClickListener(new View.OnClickListener() {// 刷新监控车辆和非监控车辆

            @Override
            public void onClick(View v) {
                // Runs both refresh requests at once, outside the timer schedule. Each returns
                // early when its car map is empty.
                new refreshMonitor().execute();
                new refreshNoMonitor().execute();
            }
        });
        // Removing the person marker and dropping the manager reference lets the next activate
        // request updates again and the next fix add a new marker. With isMonitor false, that fix
        // also recenters the camera.
        mBtnLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog("正在定位中...");// 先提示正在定位
                isMonitor = false;
                if (MyLocMarker != null) {
                    MyLocMarker.remove();
                    MyLocMarker = null;
                    locationManager = null;
                }
                aMap.setLocationSource(new LocationSource() {
                    @Override
                    public void activate(LocationSource.OnLocationChangedListener listener) {
                        // Requests updates from the "lbs" provider every
                        // device_interval_time_phone seconds (default 15, so 15000 ms), with a 10
                        // m minimum distance. Fixes go to aMapLocationListener, not to the
                        // listener argument of activate.
                        if (locationManager == null) {
                            long device_interval_time_phone = getSharedPreferences(
                                    getPackageName(), MODE_PRIVATE).getInt(
                                    "device_interval_time_phone", 15) * 1000;
                            locationManager = LocationManagerProxy
                                    .getInstance(AMapActivity.this);
                            locationManager
                                    .requestLocationUpdates(
                                            "lbs",
                                            device_interval_time_phone, 10,
                                            aMapLocationListener);
                        }
                    }

                    @Override
                    public void deactivate() {
                    }
                });// 设置定位监听
                aMap.setMyLocationEnabled(true); // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            }
        });
        // Text placed in the search box when a suggestion is chosen: the row's car_brand.
        mCarBrandAdapter
                .setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
                    public String convertToString(Cursor cursor) {
                        final int columnIndex = cursor
                                .getColumnIndexOrThrow("car_brand");
                        final String str = cursor.getString(columnIndex);
                        return str;
                    }
                });
        // Queries the provider for this user's cars whose brand contains the typed text; typing
        // "A1" gives the pattern "%A1%". A null constraint gives an empty pattern, which LIKE
        // matches only against an empty brand. String.valueOf turns a missing user into the text
        // "null".
        mCarBrandAdapter.setFilterQueryProvider(new FilterQueryProvider() {// 根据输入值查询车辆
                    @Override
                    public Cursor runQuery(CharSequence constraint) {
                        StringBuffer query = new StringBuffer("user=? and car_brand like ?");
                        String pattern;
                        if (constraint != null) {
                            pattern = "%" + constraint.toString() + "%";
                        } else {
                            pattern = "";
                        }
                        return getContentResolver().query(
                                XRGPSTable.Car.CONTENT_URI, null,
                                query.toString(),
                                new String[]{String.valueOf(getLoginUser()), pattern}, null);

                    }
                });
        // The department list loads only on the first open; later opens reuse the inflated
        // sections.
        mTopRightBtn.setOnClickListener(new View.OnClickListener() {// 菜单的监听事件

            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(cateMenu);
                if (meumList == null) {
                    new getDeptCarsTask().execute();
                }
            }
        });
        // Hides the search bar and the soft keyboard of whichever view holds focus.
        auto_exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autotv.requestFocus();
                autotv.requestFocusFromTouch();
                searchrl.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (view != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            }
        });
        // Clears the search text and focus; the empty text makes afterTextChanged hide this
        // button.
        serchClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autotv.setText("");
                autotv.clearFocus();
            }
        });
        // Tapping the map view hides the search exit button.
        gmap_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Shows the chosen brand as the single non-followed car, in the same way as the drawer
        // item listener.
        autotv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> listView, View view,
                                    int position, long id) {
                Cursor cursor = (Cursor) listView.getItemAtPosition(position);
                String carBrand = cursor
                        .getString(cursor.getColumnIndexOrThrow("car_brand"));
                autotv.setText(carBrand);
                // findCar matches brands that contain the text and takes the first row. If one
                // brand is contained in another, either car can come back, depending on row order.
                Car car = findCar(carBrand, null, null, null);
                Iterator<Map.Entry<String, Marker>> iter = sNoMonitorCarMapMarkers.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, Marker> entry = iter.next();
                    entry.getValue().remove();
                }
                sNoMonitorCar.clear();
                sNoMonitorCarMapMarkers.clear();
                LatLng latlng = new LatLng(car.getLat(), car.getLng());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 11));
                int soid = Integer.valueOf(car.getSoID()).intValue();
                if (sMonitorCar.get(soid) == null) {
                    Marker marker = setCarLocation(car, false);
                    marker.showInfoWindow();
                    sNoMonitorCar.put(soid, car);
                    sNoMonitorCarMapMarkers.put(car.getCarBrand(), marker);
                } else {
                    sMonitorCarMapMarkers.get(car.getCarBrand())
                            .showInfoWindow();
                }
                serchClean.setVisibility(View.VISIBLE);
                // Raised after setText, whose watcher call has just set the threshold to 1, so the
                // dropdown does not reopen on the chosen brand.
                autotv.setThreshold(100);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View v = getCurrentFocus();
                if (v != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        // Any edit re-enables suggestions from one character. Non-empty text schedules preRun two
        // seconds later, and empty text hides the clear button.
        autotv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                autotv.setThreshold(1);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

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
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                autotv.setThreshold(1);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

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
        // Closes the drawer and runs the menu action for the tapped row; positions follow the text
        // array.
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView,
                                    int position, long id) {
                mDrawerLayout.closeDrawer(cateMenu);
                loadPopListView(position, itemView);
            }

            private void loadPopListView(int position, View view) {
                switch (position) {
                    case 0:
                        searchrl.setVisibility(View.VISIBLE);
                        auto_exit_btn.setVisibility(View.VISIBLE);
                        break;
                    // All cars: the non-followed maps are emptied, and GetAllCarsTask re-adds
                    // every car that is not followed.
                    case 1:
                        searchrl.setVisibility(View.GONE);
                        sNoMonitorCarMapMarkers.clear();
                        sNoMonitorCar.clear();
                        new GetAllCarsTask().execute();
                        break;
                    // Followed only: clears every overlay, including the person marker and any
                    // track, then redraws each followed car and replaces its marker reference.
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

        // Loads the departments when the drawer is opened by a swipe as well as by the button.
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (meumList == null) {
                    new getDeptCarsTask().execute();
                }
            }
        });
    }

    /**
     * Sizes a ListView to show every row without scrolling, by summing each row's measured height
     * and adding one divider between rows. Example: 3 rows of 48 px with 1 px dividers give 48*3 +
     * 1*2 = 146 px. measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
     * natural size.
     */
    public void setListViewHeight(Adapter adapter, ListView listview) {
        int totalHeight = 0;
        for (int j = 0; j < adapter.getCount(); j++) {
            View listItem = adapter.getView(j, null, listview);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height = totalHeight
                + listview.getDividerHeight() * (adapter.getCount() - 1);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listview.setLayoutParams(params);
    }

    /**
     * Clears the map first for TYPE 2 accounts, sets the chrome for the current mode and forwards
     * onResume to the MapView. It then rebuilds the content of that mode.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int type = PreferenceManager.getDefaultSharedPreferences(AMapActivity.this).getInt("TYPE", 1);
        if (type == 2) {
            aMap.clear();
        }
        setPageView();
        mMapView.onResume();
        if (tabname.equals("amap")) {// 普通地图模式
            onResumeAMap();
        } else if (tabname.equals("historyamap")) {// 历史轨迹模式

            onResumeHistoryAMap();
        }
    }

    /**
     * Rebuilds the live map from scratch. New timers are created before the populate methods,
     * which schedule on them. On the first resume the camera is left to onMapLoaded. Later resumes
     * fit the followed cars when isRefresh is set and otherwise restore the saved viewport. The
     * first live resume after history visits fits the followed cars. TYPE 2 accounts then get
     * their car, and loadNum is incremented.
     */
    private void onResumeAMap() {
        aMap.clear();
        // 父类活动 CarIndexTabActivity
        parent = (CarIndexTabActivity) getParent();
        mHeartbeatTimer = new Timer("heartbeat");
        mHeartbeatTimerNoMonitor = new Timer("heartbeatNoMonitor");
        populateCarsData();// 添加监控车辆到地图
        populateCarsDataNoMonitor();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // 启用位置的定位与监听
        aMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(LocationSource.OnLocationChangedListener listener) {
                if (locationManager == null) {
                    long device_interval_time_phone = getSharedPreferences(
                            getPackageName(), MODE_PRIVATE).getInt(
                            "device_interval_time_phone", 15) * 1000;
                    locationManager = LocationManagerProxy
                            .getInstance(AMapActivity.this);
                    locationManager
                            .requestLocationUpdates(
                                    "lbs",
                                    device_interval_time_phone, 10,
                                    aMapLocationListener);
                }
            }

            @Override
            public void deactivate() {
            }
        });// 设置定位监听
        aMap.setMyLocationEnabled(true); // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        if (loadNum > 0) {
            if (isRefresh) {
                LatLngBounds.Builder builders = new LatLngBounds.Builder();
                // With one followed car there is no box to fit, so it is centered at zoom 13. The
                // return leaves onResumeAMap at this point, skipping the isRefresh reset, iscardl
                // and the loadNum increment.
                if (sMonitorCar.size() == 1) {
                    Iterator<Map.Entry<Integer, Car>> iterator = sMonitorCar.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, Car> entry = iterator.next();
                        Car car = entry.getValue();
                        LatLng position = new LatLng(car.getLat(), car.getLng());
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 13));
                        return;
                    }
                } else if (sMonitorCar.size() > 1) {
                    Iterator<Map.Entry<Integer, Car>> iterator = sMonitorCar.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, Car> entry = iterator.next();
                        Car car = entry.getValue();
                        LatLng position = new LatLng(car.getLat(), car.getLng());
                        builders.include(position);
                    }
                    LatLngBounds bounds = builders.build();
                    // 110 px of padding keeps the markers away from the screen edges.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 110));
                }
            } else {
                // The defaults are the same fixed box the camera listener saves for out-of-range
                // views, used until a first view has been saved.
                SharedPreferences spf = PreferenceManager
                        .getDefaultSharedPreferences(AMapActivity.this);
                double southwestLat = Double.parseDouble(spf.getString(
                        "southwestLat", "29.278942"));
                double southwestLng = Double.parseDouble(spf.getString(
                        "southwestLng", "119.45091"));
                double northeastLat = Double.parseDouble(spf.getString(
                        "northeastLat", "32.75322"));
                double northeastLng = Double.parseDouble(spf.getString(
                        "northeastLng", "122.313232"));
                if (northeastLat != 0) {
                    LatLng southwest = new LatLng(southwestLat, southwestLng);
                    LatLng northeast = new LatLng(northeastLat, northeastLng);
                    LatLngBounds bounds = new LatLngBounds.Builder()
                            .include(southwest).include(northeast).build();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
                }
            }
            isRefresh = false;
        } else if (loadNum == 0 && historyLoadNum > 0) {
            // The first live resume after the history tab fits the followed cars; with no followed
            // car the camera stays where it is.
            if (sMonitorCar.size() > 0) {
                LatLngBounds.Builder builders = new LatLngBounds.Builder();
                Iterator<Map.Entry<Integer, Car>> iterator = sMonitorCar
                        .entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Car> entry = iterator.next();
                    Car car = entry.getValue();
                    LatLng position = new LatLng(car.getLat(), car.getLng());
                    builders.include(position);
                }
                LatLngBounds bounds = builders.build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 110));
            }
        }
        // 如果登录的是车队长,显示最近一次的定位点
        iscardl();
        loadNum++;
    }

    /**
     * Undoes what onResume started. Both timers are cancelled; a cancelled Timer cannot schedule
     * again, so onResumeAMap makes new ones. The tab activity's selected car is cleared, receivers
     * are unregistered, and the track service is stopped and unbound. Playback callbacks are
     * removed, location updates stop, and the map and track list are emptied.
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
        if (parent != null) {
            if (CarIndexTabActivity.car != null) {
                CarIndexTabActivity.car = null;
            }
        }
        if (mLocReceiver != null) {
            unregisterReceiver(mLocReceiver);
            mLocReceiver = null;
        }
        // unbindService throws IllegalArgumentException when the connection is not bound, for
        // instance when history mode was never opened; the catch absorbs that.
        try {
            stopService(new Intent(this, WayPointsService.class));
            getApplicationContext().unbindService(mConn);
        } catch (Exception e) {
        }
        mWayPointHandler.removeCallbacks(mWayPointRun);
        if (MyLocMarker != null) {
            MyLocMarker.remove();
            MyLocMarker = null;
            locationManager.removeUpdates(aMapLocationListener);
            locationManager.destory();
            locationManager = null;
        }
        aMap.clear();
        locationList.clear();
        // With soId reset, a later history resume fetches a track only after a new
        // CarHistoryActivity result.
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
        cateMenu.setVisibility(View.GONE);
        System.out.println(">>>>>>>1390>>>");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Releases location updates, receivers, the map service and the MapView, and closes the search
     * adapter's cursor through changeCursor(null), all before the superclass call.
     */
    @Override
    protected void onDestroy() {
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
        stopService(new Intent(this, MapService.class));
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (mCarBrandAdapter != null) {
            mCarBrandAdapter.changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View arg0) {

    }

    @Override
    public void populateUI() {
    }

    /**
     * populate data for monitor
     */
    private void populateCarsData() {
        // Draws this user's cars from the provider rows whose monitor column is "0" and for which
        // the converted Car reports isMonitor, registering each one in the followed maps. It then
        // starts the followed heartbeat even when no car was found; refreshMonitor skips its
        // request while the map is empty.
        if (getLoginUser() != null) {
            Uri carsQueryUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI,
                    "");
            Cursor cursor = managedQuery(carsQueryUri, null,
                    "user=? and monitor=?", new String[]{getLoginUser(), "0"},
                    null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            Car car = ContentValuesUtil.convertCar(cursor);
                            if (car.isMonitor()) {
                                isMonitor = true;
                                // A null driver name becomes empty, so the snippet carries ""
                                // rather than the text "null".
                                car.setDriverName(car.getDriverName() == null ? ""
                                        : car.getDriverName());
                                Marker marker = setCarLocation(car, false);
                                sMonitorCar.put(Integer.valueOf(car.getSoID()),
                                        car);
                                sMonitorCarMapMarkers.put(car.getCarBrand(),
                                        marker);
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                }
            }
            startCarsListener();
        }
    }

    /**
     * redraw the non-monitored cars and start their refresh timer
     */
    private void populateCarsDataNoMonitor() {
        // Redraws the cars already in sNoMonitorCar from fresh provider rows, then starts the
        // non-followed heartbeat. The where clause is built by concatenation: for SO ids 12 and 34
        // it reads user='u' and (so_id=12 or so_id=34 or , the last four characters " or " are
        // cut, and ")" closes it. The size check keeps that cut from eating into " and (" when the
        // map is empty.
        Integer id = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("LOGINID", 0);
        String key = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("LOGINKEY", null);
        if (id != 0 && key != null && sNoMonitorCar.size() > 0) {
            Uri uri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
            String par = "user='" + getLoginUser() + "' and (";
            Iterator<Map.Entry<Integer, Car>> iter = sNoMonitorCar.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Car> entry = iter.next();
                Car car = entry.getValue();
                par += "so_id=" + car.getSoID() + " or ";
            }
            par = par.substring(0, par.length() - 4);
            par += ")";
            Cursor cursor = getContentResolver().query(uri, null, par, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            Car car = ContentValuesUtil.convertCar(cursor);
                            // Keeps the location fix from moving the camera away from these cars.
                            isMonitor = true;
                            clearCarMapMarkerNoMonitor(car.getCarBrand());
                            car.setDriverName(car.getDriverName() == null ? "" : car.getDriverName());
                            Marker marker = setCarLocation(car, false);
                            if (loadNum == 0) { //判断如果是第一次启动监控车辆，就显示marker信息
                                marker.showInfoWindow();
                            }
                            LatLng position = new LatLng(car.getLat(), car.getLng());
                            // Every row moves the camera, so with several cars the view ends on
                            // the last row returned.
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 11));
                            sNoMonitorCarMapMarkers.put(car.getCarBrand(), marker);
                        } while (cursor.moveToNext());
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        startCarsListenerNoMonitor();
    }

    /**
     * Replaces the followed-car task. The first run comes 10 s after scheduling, then one every
     * device_interval_time seconds (default 15, so 15000 ms). mHeartbeatTimer must exist and not
     * be cancelled, which holds between onResumeAMap and onPause.
     */
    private void startCarsListener() {
        if (mHeartbeat != null) {
            mHeartbeat.cancel();
            mHeartbeat = null;
        }
        mHeartbeat = new Heartbeat();
        mHeartbeatTimer.schedule(mHeartbeat, 10000, getSharedPreferences(
                getPackageName(), MODE_PRIVATE).getInt("device_interval_time",
                15) * 1000);
    }

    /**
     * Takes the marker off the map but leaves its map entry; callers put the replacement under the
     * same brand.
     */
    private void clearCarMapMarker(String carbrand) {
        Marker marker = sMonitorCarMapMarkers.get(carbrand);
        if (marker != null) {
            marker.remove();
            marker.hideInfoWindow();
        }
    }

    /**
     * Applies one followed-car heartbeat result on the main thread. For each fix whose SOID is
     * followed, it scales the raw values, copies the static fields of the stored car and asks
     * CarLocAsync for an address of the raw coordinates. Only when an address returns and the time
     * converted is the row updated in the background, the old marker replaced at the new position
     * and both maps updated. Otherwise the car stays where it was.
     */
    private void refreshMoNitorLastLatLon(LastLatLon lastLatlon) {
        Integer loginId = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("LOGINID", 0);
        String loginKey = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("LOGINKEY", null);
        LastLatLon.GpsResult[] results = lastLatlon.getGetLastGPSResult();
        if (results == null || results.length <= 0) {
            return;
        }
        for (LastLatLon.GpsResult gpsResult : results) {
            int SOID = gpsResult.getSOID();
            if (sMonitorCar.get(SOID) != null) {
                // Worked scale: a raw latitude of 108,000,000 divided by 3.6E06 gives 30.0, the
                // degree value handed to LatLng.
                final double lat = gpsResult.getLatitude() / 3.6E06;
                final double lon = gpsResult.getLongitude() / 3.6E06;
                // Integer division truncates: raw speed 605 becomes 60, and raw direction 905
                // becomes 90, which getDriection labels 正东.
                final int speed = gpsResult.getSpeed() / 10;
                final int lock = gpsResult.getByLock();
                final int direc = gpsResult.getDirection() / 10;
                final String carbrand = sMonitorCar.get(SOID).getCarBrand();
                final String location = sMonitorCar.get(SOID).getLocation();
                final String cartypename = sMonitorCar.get(SOID).getCarTypeName();
                final int carid = sMonitorCar.get(SOID).getCarID();
                final String drivername = sMonitorCar.get(SOID).getDriverName();
                final String serivicedate = sMonitorCar.get(SOID).getSerivceDate();
                final String selfnum = sMonitorCar.get(SOID).getSelfNum();
                final String companyname = sMonitorCar.get(SOID).getCompanyName();
                final Long id = sMonitorCar.get(SOID).getId();
                double[] time = gpsResult.getGpstm();
                final String edittime = TimeUtil.byteToTime(time);
                final Car car = new Car();
                car.setLat(lat);
                car.setLng(lon);
                car.setCarBrand(carbrand);
                car.setSpeed(speed);
                car.setEditTime(edittime);
                car.setDirection(direc);
                car.setLocation(location);
                car.setByLock(lock);
                car.setCarTypeName(cartypename);
                car.setCarID(carid);
                car.setDriverName(drivername);
                car.setSerivceDate(serivicedate);
                car.setSoID(String.valueOf(SOID));
                car.setSelfNum(selfnum);
                car.setCompanyName(companyname);
                car.setId(id);
                car.setMonitor(true);
                String locationParams = RequestParams.createLocation(loginId,
                        loginKey, LoginType.PERSON, gpsResult.getLongitude(),
                        gpsResult.getLatitude());
                // onPostExecute runs on the main thread, so the marker work inside it stays on the
                // map's thread. The captured finals carry this fix's values into the callback.
                new CarLocAsync() {
                    @Override
                    protected void onPostExecute(com.alrivel.cyrotia.dto.Location results) {
                        super.onPostExecute(results);
                        if (results != null) {
                            // UpdateCar takes its parameters in this order: id, lat, lng, speed,
                            // direction, lock flags, time, address. The order matches the casts in
                            // its doInBackground.
                            if (results.getGetLocationResult() != null && edittime != null) {
                                new UpdateCar().execute(id, lat, lon, speed, direc, lock, edittime, results.getGetLocationResult());
                                clearCarMapMarker(carbrand);
                                car.setLocation(results.getGetLocationResult());
                                Marker marker = setCarLocation(car, false);
                                sMonitorCarMapMarkers.put(carbrand, marker);
                                sMonitorCar.put(Integer.valueOf(car.getSoID()), car);
                            }
                        }
                    }
                }.execute(locationParams);
            }
        }
        mMapView.invalidate();
    }

    /**
     * Same schedule as startCarsListener, on the non-followed timer.
     */
    private void startCarsListenerNoMonitor() {
        if (mHeartbeatNoMonitor != null) {
            mHeartbeatNoMonitor.cancel();
            mHeartbeatNoMonitor = null;
        }
        mHeartbeatNoMonitor = new HeartbeatNoMonitor();
        mHeartbeatTimerNoMonitor.schedule(mHeartbeatNoMonitor, 10000, getSharedPreferences(
                getPackageName(), MODE_PRIVATE).getInt("device_interval_time",
                15) * 1000);
    }

    /**
     * Counterpart of refreshMoNitorLastLatLon for sNoMonitorCar. It uses the same scaling, address
     * lookup and marker replacement, but sets the follow flag to false, so the info window offers
     * to follow.
     */
    private void refreshNoMoNitorLastLatLon(LastLatLon lastLatlon) {
        Integer loginId = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("LOGINID", 0);
        String loginKey = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("LOGINKEY", null);
        LastLatLon.GpsResult[] results = lastLatlon.getGetLastGPSResult();
        if (results == null || results.length <= 0) {
            return;
        }
        for (LastLatLon.GpsResult gpsResult : results) {
            int SOID = gpsResult.getSOID();
            if (sNoMonitorCar.get(SOID) != null) {
                final double lat = gpsResult.getLatitude() / 3.6E06;
                final double lon = gpsResult.getLongitude() / 3.6E06;
                final int speed = gpsResult.getSpeed() / 10;
                final int lock = gpsResult.getByLock();
                final int direc = gpsResult.getDirection() / 10;
                final String carbrand = sNoMonitorCar.get(SOID).getCarBrand();
                final String location = sNoMonitorCar.get(SOID).getLocation();
                final String cartypename = sNoMonitorCar.get(SOID).getCarTypeName();
                final int carid = sNoMonitorCar.get(SOID).getCarID();
                final String drivername = sNoMonitorCar.get(SOID).getDriverName();
                final String serivicedate = sNoMonitorCar.get(SOID).getSerivceDate();
                final String selfnum = sNoMonitorCar.get(SOID).getSelfNum();
                final String companyname = sNoMonitorCar.get(SOID).getCompanyName();
                final Long id = sNoMonitorCar.get(SOID).getId();
                double[] time = gpsResult.getGpstm();
                final String edittime = TimeUtil.byteToTime(time);
                final Car car = new Car();
                car.setLat(lat);
                car.setLng(lon);
                car.setCarBrand(carbrand);
                car.setSpeed(speed);
                car.setEditTime(edittime);
                car.setDirection(direc);
                car.setLocation(location);
                car.setByLock(lock);
                car.setCarTypeName(cartypename);
                car.setCarID(carid);
                car.setDriverName(drivername);
                car.setSerivceDate(serivicedate);
                car.setSoID(String.valueOf(SOID));
                car.setSelfNum(selfnum);
                car.setCompanyName(companyname);
                car.setId(id);
                car.setMonitor(false);
                String locationParams = RequestParams.createLocation(loginId,
                        loginKey, LoginType.PERSON, gpsResult.getLongitude(),
                        gpsResult.getLatitude());
                new CarLocAsync() {
                    @Override
                    protected void onPostExecute(com.alrivel.cyrotia.dto.Location results) {
                        super.onPostExecute(results);
                        if (results != null) {
                            if (results.getGetLocationResult() != null && edittime != null) {
                                new UpdateCar().execute(id, lat, lon, speed,
                                        direc, lock, edittime, results
                                                .getGetLocationResult());
                                clearCarMapMarkerNoMonitor(carbrand);
                                car.setLocation(results.getGetLocationResult());
                                Marker marker = setCarLocation(car, false);
                                sNoMonitorCarMapMarkers.put(carbrand, marker);
                                sNoMonitorCar.put(Integer.valueOf(car.getSoID()), car);
                            }
                        }
                    }
                }.execute(locationParams);
            }
        }
        mMapView.invalidate();
    }

    /**
     * Same as clearCarMapMarker, for the non-followed marker map.
     */
    private void clearCarMapMarkerNoMonitor(String carbrand) {
        Marker marker = sNoMonitorCarMapMarkers.get(carbrand);
        if (marker != null) {
            marker.remove();
            marker.hideInfoWindow();
        }
    }

    /**
     * find batch car by user name
     *
     * @param carBrand
     * @param company
     * @param carVIN
     * @param dept
     * @return
     */
    public Car findCar(String carBrand, String company, String carVIN, String dept) {
        // Returns the first of this user's cars that contains every non-null argument, trimmed, as
        // a substring; null arguments add no condition. Example: findCar("A12", null, null, null)
        // runs user=? and car_brand like ? with arguments [user, "%A12%"]. It returns null when
        // there is no login user or no match; no match also shows a toast.
        String username = getLoginUser();
        Car car = null;
        if (username != null) {
            StringBuilder sb = new StringBuilder();
            List<String> args = new ArrayList<String>();
            sb.append("user=?");
            args.add(username);
            if (carBrand != null) {
                // sb already holds "user=?", so the " and " branch is the one taken.
                sb.append(sb.length() > 0 ? " and car_brand like ? " : "car_brand like ? ");
                args.add("%" + carBrand.trim() + "%");
            }
            if (company != null) {
                sb.append(sb.length() > 0 ? " and company_name like ? " : "company_name like ? ");
                args.add("%" + company.trim() + "%");
            }
            if (carVIN != null) {
                sb.append(sb.length() > 0 ? " and selfNum like ? " : "selfNum like ? ");
                args.add("%" + carVIN.trim() + "%");
            }
            if (dept != null) {
                sb.append(sb.length() > 0 ? " and dept_name like ? " : "dept_name like ? ");
                args.add("%" + dept.trim() + "%");
            }
            Uri carQueryUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
            Cursor cursor = getContentResolver()
                    .query(carQueryUri, null, sb.toString(), args.toArray(new String[0]), null);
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

    /**
     * Runs when the map has finished loading. In live mode, when there are followed cars and no
     * non-followed ones, the camera goes to the car the tab activity selected (zoom 11, with its
     * info window), if that car has a marker. Without a selected car, it centers a single followed
     * car at zoom 13 or fits a box around all of them.
     */
    @Override
    public void onMapLoaded() {
        SharedPreferences settings = getSharedPreferences("TabChange", Context.MODE_PRIVATE);
        tabname = settings.getString("TabName", "");
        if (tabname.equals("amap")) {// 普通地图模式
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
                    if (sMonitorCar.size() != 1) {
                        Iterator<Map.Entry<Integer, Car>> iterator = sMonitorCar.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, Car> entry = iterator.next();
                            Car car = entry.getValue();
                            LatLng position = new LatLng(car.getLat(), car.getLng());
                            builders.include(position);
                        }
                        LatLngBounds bounds = builders.build();
                        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 110));
                    } else {
                        Iterator<Map.Entry<Integer, Car>> iterator = sMonitorCar.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, Car> entry = iterator.next();
                            Car car = entry.getValue();
                            LatLng position = new LatLng(car.getLat(), car.getLng());
                            // Returns at once, so the carLocation step below is not reached on
                            // this path.
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 13));
                            return;
                        }
                    }
                }
            }
            if (carLocation != null) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(carLocation, 8));
            }
        } else if (tabname.equals("historyamap")) {

        }
    }

    /**
     * Measures the GPS time's age against now (0 when missing or unparsable), then picks the icon
     * set from the stored "cartype" drawable id. An unknown id falls back to the default set.
     */
    private Bitmap getBitmap(int mByLock, String title, String mDir, int mSpeed,
                             int carType, String gpstm) {
        Bitmap bit;
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long difference = 0;
        long start = System.currentTimeMillis();// 系统当前时间
        if (gpstm != null) {
            try {
                long millionSeconds = sDateFormat.parse(gpstm).getTime();// 默认格式转换为毫秒
                difference = start - millionSeconds;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (carType == R.drawable.west) {
            bit = setCarMarkerIconDefaultByAMap(mByLock, title, mDir, mSpeed,
                    difference);
        } else if (carType == R.drawable.car_1) {
            bit = setCarMarkerIconCar1ByAMap(mByLock, title, mDir, mSpeed,
                    difference);
        } else if (carType == R.drawable.car_2) {
            bit = setCarMarkerIconCar2ByAMap(mByLock, title, mDir, mSpeed,
                    difference);
        } else if (carType == R.drawable.car_3) {
            bit = setCarMarkerIconCar3ByAMap(mByLock, title, mDir, mSpeed,
                    difference);
        } else {
            bit = setCarMarkerIconDefaultByAMap(mByLock, title, mDir, mSpeed,
                    difference);
        }
        return bit;
    }

    /**
     * Chooses a default-set icon in strict priority: lock bit 7 clear, then GPS time more than 30
     * minutes from now, then speed under 7, then the compass label. A label matching none of the
     * eight, such as 未知, gets the east icon. Example: flags 128, age 5 minutes, speed 40 and label
     * 东北 give R.drawable.northeast.
     */
    private Bitmap setCarMarkerIconDefaultByAMap(int mByLock, String title,
                                                 String mDir, int mSpeed, long difference) {
        Bitmap bitmap;
        if ((mByLock & (1 << 7)) != 128) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_off_car_s, title);
        } else if (Math.abs(difference) > (1000 * 60 * 30)) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_off_car_1, title);
        } else if (mSpeed < 7) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_stop_car, title);
        } else {
            if (mDir.equals("东北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northeast, title);
            } else if (mDir.equals("正东")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east, title);
            } else if (mDir.equals("东南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southeast, title);
            } else if (mDir.equals("正南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.south, title);
            } else if (mDir.equals("西南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southwest, title);
            } else if (mDir.equals("正西")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.west, title);
            } else if (mDir.equals("西北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northwest, title);
            } else if (mDir.equals("正北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.north, title);
            } else {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east, title);
            }
        }
        return bitmap;
    }

    /**
     * Same decision order as the default set, using the _1 drawables.
     */
    private Bitmap setCarMarkerIconCar1ByAMap(int mByLock, String title,
                                              String mDir, int mSpeed, long difference) {
        Bitmap bitmap;
        if ((mByLock & (1 << 7)) != 128) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_unmonitor_car_1,
                    title);
        } else if (Math.abs(difference) > (1000 * 60 * 30)) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_off_car_1, title);
        } else if (mSpeed < 7) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_stop_car_1, title);
        } else {
            if (mDir.equals("东北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northeast_1, title);
            } else if (mDir.equals("正东")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east_1, title);
            } else if (mDir.equals("东南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southeast_1, title);
            } else if (mDir.equals("正南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.south_1, title);
            } else if (mDir.equals("西南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southwest_1, title);
            } else if (mDir.equals("正西")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.west_1, title);
            } else if (mDir.equals("西北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northwest_1, title);
            } else if (mDir.equals("正北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.north_1, title);
            } else {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east_1, title);
            }
        }
        return bitmap;
    }

    /**
     * Same decision order as the default set, using the _2 drawables.
     */
    private Bitmap setCarMarkerIconCar2ByAMap(int mByLock, String title,
                                              String mDir, int mSpeed, long difference) {
        Bitmap bitmap;
        if ((mByLock & (1 << 7)) != 128) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_unmonitor_car_2,
                    title);
        } else if (Math.abs(difference) > (1000 * 60 * 30)) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_off_car_2, title);
        } else if (mSpeed < 7) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_stop_car_2, title);
        } else {
            if (mDir.equals("东北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northeast_2, title);
            } else if (mDir.equals("正东")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east_2, title);
            } else if (mDir.equals("东南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southeast_2, title);
            } else if (mDir.equals("正南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.south_2, title);
            } else if (mDir.equals("西南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southwest_2, title);
            } else if (mDir.equals("正西")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.west_2, title);
            } else if (mDir.equals("西北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northwest_2, title);
            } else if (mDir.equals("正北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.north_2, title);
            } else {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east_2, title);
            }
        }
        return bitmap;
    }

    /**
     * Same decision order as the default set, using the _3 drawables.
     */
    private Bitmap setCarMarkerIconCar3ByAMap(int mByLock, String title,
                                              String mDir, int mSpeed, long difference) {
        Bitmap bitmap;
        if ((mByLock & (1 << 7)) != 128) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_unmonitor_car_3,
                    title);
        } else if (Math.abs(difference) > (1000 * 60 * 30)) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_off_car_3, title);
        } else if (mSpeed < 7) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_stop_car_3, title);
        } else {
            if (mDir.equals("东北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northeast_3, title);
            } else if (mDir.equals("正东")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east_3, title);
            } else if (mDir.equals("东南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southeast_3, title);
            } else if (mDir.equals("正南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.south_3, title);
            } else if (mDir.equals("西南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southwest_3, title);
            } else if (mDir.equals("正西")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.west_3, title);
            } else if (mDir.equals("西北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northwest_3, title);
            } else if (mDir.equals("正北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.north_3, title);
            } else {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east_3, title);
            }
        }
        return bitmap;
    }

    /**
     * Prepares history mode. It registers the waypoint and network-failure receivers, with null
     * checks so each registers only once across resumes. It binds WayPointsService from the
     * application context, so onPause can unbind from that same context. The playback buttons stay
     * disabled until onResumeHistoryAMap finds a track or a new request.
     */
    private void historyBindUI() {
        if (mWayReceiver == null) {
            mWayReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // The track arrives as a broadcast with a RecRent extra, which postWayPoints
                    // handles.
                    if (action.equals("cc.angis.xrgps.context.monitor.WayPointsService")) {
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
                    String action = intent.getAction();
                    if (action.equals("cc.angis.xrgps.context.networkfailed")) {
                        // A network-failure broadcast only closes the loading dialog.
                        hideDialog();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction("cc.angis.xrgps.context.networkfailed");
            registerReceiver(mNetworkReceiver, filter);
        }
        getApplicationContext().bindService(new Intent(this, WayPointsService.class), mConn, Context.BIND_AUTO_CREATE);
        setBtnClickable(false);
    }

    /**
     * Runs before onResume when CarHistoryActivity returns, so the stored SO id, brand and time
     * range are ready when onResumeHistoryAMap checks soId. SOID arrives as a string extra and is
     * parsed to int; zero leaves the other fields unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            soId = Integer.parseInt(data.getStringExtra("SOID"));
            if (soId != 0) {
                carBrand = data.getStringExtra("carBrand");
                startAt = data.getStringExtra("startAt");
                endAt = data.getStringExtra("endAt");
            }
        }
    }

    /**
     * Shows the loading dialog and asks the bound service for one SO id's track between startAt
     * and endAt, passing the login id and key. The last argument is 1 for TYPE 1 and 0 for TYPE 2;
     * any other TYPE sends no request. postWayPoints handles the track when it arrives through
     * mWayReceiver. Without a binding, the dialog closes at once.
     */
    public void populateWayPoints(int SOID, String carBrand, String startAt, String endAt) {
        mTitle = carBrand;
        showDialog("正在加载历史轨迹...");
        if (mAsyncWayPoints != null) {
            try {
                int type = PreferenceManager.getDefaultSharedPreferences(AMapActivity.this).getInt("TYPE", 1);
                if (type == 1) {
                    mAsyncWayPoints.populateWayPoints(getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("LOGINID", 0), getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("LOGINKEY", null), new int[]{SOID}, startAt, endAt, 1000, 1);
                } else if (type == 2) {
                    mAsyncWayPoints.populateWayPoints(getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("LOGINID", 0), getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("LOGINKEY", null), new int[]{SOID}, startAt, endAt, 1000, 0);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            hideDialog();
        }
    }

    /**
     * Wires the history controls: the history chooser, play/pause, stop, slower and faster.
     */
    public void historyBindListener() {
        // Opens the chooser for a result with request code 0, which onActivityResult reads.
        mHistoryRightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AMapActivity.this, CarHistoryActivity.class);
                intent.putExtra("carBrand", carBrand);
                startActivityForResult(intent, 0);
            }
        });

        mTopButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The top bar opens the chooser only while the playback buttons are disabled. That
                // is the case when this resume found no stored track and no new request.
                if (!mBtnPlay.isClickable()) {
                    Intent intent = new Intent(AMapActivity.this,
                            CarHistoryActivity.class);
                    intent.putExtra("isCarDetailActivity", 1);
                    startActivity(intent);
                }
            }
        });
        // Toggles between playing and paused. Resuming goes through playWayPoint, which resets the
        // speed to 1x.
        mBtnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isPause) {
                    isPause = false;
                    processBar.setProgress(processBar.getProgress());
                    mBtnPlay.setBackground(getResources().getDrawable(
                            R.drawable.plause2));
                    playWayPoint();
                    mTevTime.setText("开始播放");
                } else {
                    isPause = true;
                    mBtnPlay.setBackground(getResources().getDrawable(
                            R.drawable.play2));
                    pauseWayPoint();
                    mTevTime.setText("已暂停");
                }
            }
        });
        // Stop is a replay followed by a pause. replayWayPoint moves to progress 0 and starts
        // playing with isPause false, so performClick takes the pause branch. The bar is left at 0
        // and paused, and the status text then reads stopped.
        mBtnStop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isPause = false;
                replayWayPoint();
                mBtnPlay.performClick();
                mMapView.refreshDrawableState();
                mTevTime.setText("已停止");
            }
        });
        // The label shown is speedTxt as the speed method left it, unchanged when only the limit
        // message appears.
        mBtnSpeed_down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                speedWayPointDown();
                mBtnSpeed_x.setText(speedTxt);
            }
        });
        mBtnSpeed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                speedWayPointUp();
                mBtnSpeed_x.setText(speedTxt);
            }
        });
    }

    /**
     * Enables or disables all playback buttons together; the top bar's click handler reads
     * mBtnPlay's state.
     */
    private void setBtnClickable(boolean clickable) {
        mBtnSpeed_x.setClickable(clickable);
        mBtnPlay.setClickable(clickable);
        mBtnStop.setClickable(clickable);
        mBtnSpeed_down.setClickable(clickable);
        mBtnSpeed.setClickable(clickable);
    }

    /**
     * Restarts playback from the current progress at 1x. Any queued step is removed first, so only
     * one chain of posts runs. With no track loaded, nothing is posted.
     */
    private void playWayPoint() {
        mBtnPlay.setBackground(getResources().getDrawable(R.drawable.plause2));
        isPause = false;
        mWayPointHandler.removeCallbacks(mWayPointRun);
        if (locationList.size() > 0) {
            mSpeed = 1001;
            mBtnSpeed_x.setText("1x");
            mWayPointHandler.postDelayed(mWayPointRun, mSpeed);
        }
    }

    /**
     * Example: at progress 37 of 50, setProgress(0) makes onProgressChanged switch to the paused
     * look, and playWayPoint then starts again from the first point.
     */
    private void replayWayPoint() {
        processBar.setProgress(0);
        playWayPoint();
    }

    private void pauseWayPoint() {
        mWayPointHandler.removeCallbacks(mWayPointRun);
    }

    /**
     * One step faster per call: 1001 to 801 (2x), 601 (4x), 401 (8x), 201 (16x); at 201 or less
     * only the limit message shows. The new delay applies from the next repost, so a step already
     * queued keeps its old delay.
     */
    private void speedWayPointUp() {
        if (mSpeed <= 201) {
            showMessage("16x已是最快播放速度!");
        } else {
            mSpeed = mSpeed - 200;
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
     * One step slower per call, the reverse of speedWayPointUp; at 1001 or more only the limit
     * message shows.
     */
    private void speedWayPointDown() {
        if (mSpeed >= 1001) {
            showMessage("1x已是最慢播放速度!");
        } else {
            mSpeed = mSpeed + 200;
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
     * Turns the service broadcast into the track lists and starts playback, always closing the
     * loading dialog first. A track needs more than one record: one record or none shows the
     * not-found message, and a missing RecRent shows the weak-network message. Null records are
     * skipped.
     */
    private void postWayPoints(Intent intent) {
        hideDialog();
        resetWayPoints();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            RecRent recRent = (RecRent) bundle.get("recRent");
            if (recRent != null) {
                if (recRent.getRecDataResult() != null
                        && recRent.getRecDataResult().length > 1) {
                    RecRent.RecDataResult[] recs = recRent.getRecDataResult();
                    for (RecRent.RecDataResult recDataResult : recs) {
                        if (recDataResult != null) {
                            // Same raw scaling as the live fixes, so 108,000,000 becomes 30.0
                            // degrees. The array holds latitude first, then longitude.
                            double[] point = {
                                    recDataResult.getLatitude() / 3.6E06,
                                    recDataResult.getLongitude() / 3.6E06};
                            mWayPoints.add(point);
                            int dir = recDataResult.getDirection() / 10;
                            int speed = recDataResult.getSpeed() / 10;
                            String positionAddress = getDriection(dir);
                            // Tested on the raw value. A raw speed of 5 gives 0 km/h after
                            // division but keeps its compass label; only a raw 0 is labelled
                            // stopped.
                            if (recDataResult.getSpeed() == 0) {
                                positionAddress = "停止";
                            }
                            // Index layout that AddCarMarker reads; [4] is filled just below, once
                            // the time is converted.
                            String[] str = {
                                    "速度:" + speed + "公里/小时," + positionAddress,
                                    positionAddress, String.valueOf(speed),
                                    recDataResult.getByLock() + "",
                                    null};
                            double[] time = recDataResult.getGpstm();
                            String gpstm = null;
                            if (time != null) {
                                gpstm = TimeUtil.byteToTime(time);
                            }
                            str[4] = gpstm;
                            mWayPro.add(str);
                        }
                    }
                    // The track is drawn before playback starts because startWayPoints fills
                    // locationList, which playWayPoint checks.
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

    /**
     * Empties the point and text lists before a new track is stored.
     */
    private void resetWayPoints() {
        mWayPoints.clear();
        mWayPro.clear();
        mMapView.postInvalidate();
    }

    /**
     * Draws the track: a start icon at the first point and an end icon at the last, both anchored
     * at bottom center, invisible markers for the points between, and a 5 px polyline through all
     * points. It appends every point to locationList and sets the seek bar maximum to the point
     * count, so progress k shows point k-1.
     */
    private void startWayPoints() {
        if (mWayPoints != null && mWayPoints.size() > 0) {
            MarkerOptions markerOptions;
            ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
            int size = mWayPoints.size();
            for (int i = 0; i < size; i++) {
                LatLng location = new LatLng(mWayPoints.get(i)[0], mWayPoints.get(i)[1]);
                markerOptions = new MarkerOptions();
                if (i == 0) {// 起点
                    markerOptions.visible(true).draggable(false).position(location).icon(BitmapDescriptorFactory.fromResource(R.drawable.startpoint)).anchor(0.5f, 1.0f);
                } else if (i == size - 1) {// 终点
                    markerOptions.visible(true).draggable(false).position(location).icon(BitmapDescriptorFactory.fromResource(R.drawable.endpoint)).anchor(0.5f, 1.0f);

                } else {// 详细点
                    markerOptions.visible(false).draggable(false).position(location);
                }
                markerOptionsList.add(markerOptions);
                locationList.add(location);
            }
            aMap.addMarkers(markerOptionsList, true);
            processBar.setMax(size);
            processBar.setProgress(0);
            // 绘制线
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.addAll(locationList);
            polylineOptions.visible(true).color(Color.parseColor("#020297")).width(5);
            aMap.addPolyline(polylineOptions);
        }
    }

    /**
     * Fires for timer steps and user drags alike, but only when the value changes. Progress 0
     * shows the play icon and marks playback paused without drawing a car.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress != 0) {
            AddCarMarker(progress);
        } else {
            mBtnPlay.setBackground(getResources().getDrawable(R.drawable.play2));
            isPause = true;
        }
    }

    /**
     * load waypoint
     *
     * @param current
     */
    private void AddCarMarker(int current) {
        // Draws the playback car at point current-1, replacing the previous one; the bounds check
        // rejects progress beyond the stored points. The icon uses that point's lock flags,
        // direction label and speed. The title joins the brand with the GPS time, which reads
        // "null" when the time was missing, and the time also goes into the status text.
        if (mWayPoints != null && current <= mWayPoints.size()) {
            processBar.setMax(mWayPoints.size());

            // The ways[] layout comes from postWayPoints: 0 snippet, 1 direction, 2 speed, 3 lock
            // flags, 4 time.
            String[] ways = mWayPro.get(current - 1);
            mSnippet = ways[0];
            if (marker != null) {
                marker.destroy();
            }
            LatLng position = locationList.get(current - 1);
            SharedPreferences preference = getSharedPreferences(
                    "MyPrefsFile", MODE_PRIVATE);
            String mapType = preference.getString(
                    "maptype",
                    getString(R.string.normal));
            setLayer(mapType);
            int carType = preference.getInt("cartype", R.drawable.west);
            Bitmap bit = getBitmapHistoryMap(Integer.valueOf(ways[3]), mTitle,
                    ways[1], Integer.valueOf(ways[2]), carType);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(position).visible(true).draggable(false)
                    .anchor(0.5f, 0.3f);
            markerOptions.title(mTitle + " " + ways[4]);
            markerOptions.snippet(mSnippet).icon(
                    BitmapDescriptorFactory.fromBitmap(bit));
            marker = aMap.addMarker(markerOptions);
            marker.showInfoWindow();
            mTevTime.setText(ways[4]);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Shows history mode: locks the drawer, registers the receivers and binds the service, then
     * redraws a previously loaded track if mWayPoints still holds one. From the second history
     * resume on, the saved viewport is restored. When the chooser returned a new SO id, the map is
     * cleared again and the service started; onServiceConnected then requests the track.
     */
    private void onResumeHistoryAMap() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        historyBindUI();
        System.out.println(">>>2644>>>mWayPoints.size()=" + mWayPoints.size());
        aMap.clear();
        locationList.clear();
        // onPause emptied locationList but kept mWayPoints, so the same track can be drawn and
        // played again here.
        if (mWayPoints.size() > 0) {
            setBtnClickable(true);
            startWayPoints();
            mSpeed = 1001;
            playWayPoint();
        }
        if (historyLoadNum > 0) {
            SharedPreferences spf = PreferenceManager
                    .getDefaultSharedPreferences(AMapActivity.this);
            double southwestLat = Double.parseDouble(spf.getString(
                    "southwestLatHistory", "0"));
            double southwestLng = Double.parseDouble(spf.getString(
                    "southwestLngHistory", "0"));
            double northeastLat = Double.parseDouble(spf.getString(
                    "northeastLatHistory", "0"));
            double northeastLng = Double.parseDouble(spf.getString(
                    "northeastLngHistory", "0"));
            // The default "0" means no view has been saved yet, in which case the camera is left
            // alone.
            if (northeastLat != 0) {
                LatLng southwest = new LatLng(southwestLat, southwestLng);
                LatLng northeast = new LatLng(northeastLat, northeastLng);
                LatLngBounds bounds = new LatLngBounds.Builder()
                        .include(southwest).include(northeast).build();
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
            }
        }
        System.out.println(">>>2667>>>historyLoadNum=" + historyLoadNum);
        historyLoadNum++;

        if (soId != 0) {
            aMap.clear();
            locationList.clear();
            startService(new Intent(AMapActivity.this, WayPointsService.class));
            setBtnClickable(true);
        }
    }

    /**
     * History icons have no age test; otherwise the icon set is chosen as in getBitmap.
     */
    private Bitmap getBitmapHistoryMap(int mByLock, String title, String mDir,
                                       int mSpeed, int carType) {
        Bitmap bit;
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

    /**
     * Chooses a history icon: lock bit 7 clear first, then speed under 7, then the compass label,
     * with east as the fallback label icon.
     */
    private Bitmap setCarMarkerIconDefault(int mByLock, String title,
                                           String mDir, int mSpeed) {
        Bitmap bitmap;
        if ((mByLock & (1 << 7)) != 128) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_unmonitor_car, title);
        } else if (mSpeed < 7) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_stop_car, title);
        } else if (mSpeed >= 7) {
            if (mDir.equals("东北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northeast, title);
            } else if (mDir.equals("正东")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east, title);
            } else if (mDir.equals("东南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southeast, title);
            } else if (mDir.equals("正南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.south, title);
            } else if (mDir.equals("西南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southwest, title);
            } else if (mDir.equals("正西")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.west, title);
            } else if (mDir.equals("西北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northwest, title);
            } else if (mDir.equals("正北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.north, title);
            } else {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east, title);
            }
        } else {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_off_car_s, title);
        }
        return bitmap;
    }

    /**
     * Same choice as setCarMarkerIconDefault, using the _1 drawables.
     */
    private Bitmap setCarMarkerIconCar1(int mByLock, String title, String mDir,
                                        int mSpeed) {
        Bitmap bitmap;
        if ((mByLock & (1 << 7)) != 128) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_unmonitor_car_1,
                    title);
        } else if (mSpeed < 7) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_stop_car_1, title);
        } else if (mSpeed >= 7) {
            if (mDir.equals("东北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northeast_1, title);
            } else if (mDir.equals("正东")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east_1, title);
            } else if (mDir.equals("东南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southeast_1, title);
            } else if (mDir.equals("正南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.south_1, title);
            } else if (mDir.equals("西南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southwest_1, title);
            } else if (mDir.equals("正西")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.west_1, title);
            } else if (mDir.equals("西北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northwest_1, title);
            } else if (mDir.equals("正北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.north_1, title);
            } else {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east_1, title);
            }
        } else {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_off_car_1, title);
        }

        return bitmap;
    }

    /**
     * Same choice as setCarMarkerIconDefault, using the _2 drawables.
     */
    private Bitmap setCarMarkerIconCar2(int mByLock, String title, String mDir,
                                        int mSpeed) {
        Bitmap bitmap;
        if ((mByLock & (1 << 7)) != 128) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_unmonitor_car_2,
                    title);
        } else if (mSpeed < 7) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_stop_car_2, title);
        } else if (mSpeed >= 7) {
            if (mDir.equals("东北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northeast_2, title);
            } else if (mDir.equals("正东")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east_2, title);
            } else if (mDir.equals("东南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southeast_2, title);
            } else if (mDir.equals("正南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.south_2, title);
            } else if (mDir.equals("西南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southwest_2, title);
            } else if (mDir.equals("正西")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.west_2, title);
            } else if (mDir.equals("西北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northwest_2, title);
            } else if (mDir.equals("正北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.north_2, title);
            } else {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east_2, title);
            }
        } else {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_off_car_2, title);
        }
        return bitmap;
    }

    /**
     * Same choice as setCarMarkerIconDefault, using the _3 drawables.
     */
    private Bitmap setCarMarkerIconCar3(int mByLock, String title, String mDir,
                                        int mSpeed) {
        Bitmap bitmap;
        if ((mByLock & (1 << 7)) != 128) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_unmonitor_car_3,
                    title);
        } else if (mSpeed < 7) {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_stop_car_3, title);
        } else if (mSpeed >= 7) {
            if (mDir.equals("东北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northeast_3, title);
            } else if (mDir.equals("正东")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east_3, title);
            } else if (mDir.equals("东南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southeast_3, title);
            } else if (mDir.equals("正南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.south_3, title);
            } else if (mDir.equals("西南")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.southwest_3, title);
            } else if (mDir.equals("正西")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.west_3, title);
            } else if (mDir.equals("西北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.northwest_3, title);
            } else if (mDir.equals("正北")) {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.north_3, title);
            } else {
                bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                        mMapView.getResources(), R.drawable.east_3, title);
            }
        } else {
            bitmap = ImageUtil.toAppendTextOnBitMapMarker(AMapActivity.this,
                    mMapView.getResources(), R.drawable.ico_off_car_3, title);
        }
        return bitmap;
    }

    /**
     * Saves fresh login data after a heartbeat got a non-1 reply code and UserLoginAsync logged in
     * again. Type 1 saves user name, password, login id and key, login type and company, but only
     * when the result code is 1 and a key is present. Type 2 saves the car login's id, key, SO id,
     * brand and company, plus the last fix, its direction and speed when present. Any other type
     * saves nothing.
     */
    private void popularLoginInfo(int loginType, LoginPerson result) {
        if (loginType == 1) {
            if (result != null) {
                if (result.getGetLoginInfoResult() == 1) {
                    if (result.getInfo() != null) {
                        if (result.getInfo().getLoginKey() != null) {
                            SharedPreferences.Editor editor = getSharedPreferences(
                                    getPackageName(), Context.MODE_PRIVATE)
                                    .edit();
                            editor.putString("USERNAME", result.getInfo()
                                    .getLogName());
                            editor.putString("PASSWORD", result.getInfo()
                                    .getPassword());
                            editor.putInt("LOGINID", result.getInfo().getLogID());
                            editor.putString("LOGINKEY", result.getInfo()
                                    .getLoginKey());
                            editor.putInt("LOGINTYPE", result.getInfo()
                                    .getLoginType());
                            editor.putInt("COMPANYID", result.getInfo()
                                    .getPerson().getCompanyID());
                            editor.putInt("AUTOLOGINTYPE", 1);
                            editor.commit();
                        }
                    }
                }
            }
        } else if (loginType == 2) {
            if (result != null) {
                if (result.getInfo() != null && result.getInfo().getCarInfo() != null) {
                    SharedPreferences.Editor editor = getSharedPreferences(getPackageName(),
                            Context.MODE_PRIVATE).edit();
                    LoginPerson.Info.CarInfo.LastGPS lastGps = result.getInfo().getCarInfo()
                            .getLastGPS();
                    if (lastGps != null) {
                        // Worked scale: a raw 108000000 divided by 3600000f gives 30.0.
                        editor.putFloat("LASTLAT", result.getInfo()
                                .getCarInfo().getLastGPS()
                                .getLatitude() / 3600000f);
                        editor.putFloat("LASTLON", result.getInfo()
                                .getCarInfo().getLastGPS()
                                .getLongitude() / 3600000f);
                    }
                    editor.putInt("LOGINID", result.getInfo().getLogID());
                    editor.putString("LOGINKEY", result.getInfo().getLoginKey());
                    editor.putInt("SOID", result.getInfo().getCarInfo().getSOID());
                    editor.putString("CARBRAND", result.getInfo().getLogName());
                    editor.putString("COMPANY", result.getInfo().getCarInfo()
                            .getCompany().getName());
                    if (lastGps != null) {
                        editor.putInt("DIRECTION", result.getInfo().getCarInfo()
                                .getLastGPS().getDirection());
                        editor.putInt("SPEED", result.getInfo().getCarInfo()
                                .getLastGPS().getSpeed());
                    }
                    editor.putInt("AUTOLOGINTYPE", 2);
                    editor.commit();
                }
            }
        }
    }

    /**
     * Maps a heading in degrees to one of eight compass labels, each covering 45 degrees and
     * centered on a cardinal or diagonal direction. Diagonal ranges exclude their ends and
     * cardinal ranges include them, but an int heading never hits a .5 bound: 45 gives 东北, 90
     * gives 正东, and 350 and 10 both give 正北. Negative headings and headings above 360 give 未知.
     */
    private String getDriection(int dir) {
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
        } else if (((dir <= 360) & (dir >= 337.5))
                || ((dir <= 22.5) & (dir >= 0))) {
            positionAddress = "正北";
        } else {
            positionAddress = "未知";
        }
        return positionAddress;
    }

    /**
     * Back key: closes the drawer if it is open. Otherwise the first press shows a toast, and the
     * next press clears INIT_CAR and exits. Returns false for every key without calling the
     * superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(cateMenu)) {
                mDrawerLayout.closeDrawer(cateMenu);
            } else if (exiti == 2) {
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("INIT_CAR", false).commit();
                XRGPSApplication.getInstance().exit();
            } else if (exiti == 1) {
                exiti++;
                Toast.makeText(AMapActivity.this, "再按一次退出", Toast.LENGTH_SHORT)
                        .show();
            }
        }
        return false;
    }

    /**
     * view holder for a car list item
     */
    public final class ListViewHolder {
        /**
         * Row views filled by sAdapter.getView. Most are hidden fields that onItemClickListener
         * reads back to rebuild the car; _id maps to R.id.cid.
         */
        private TextView _id;
        private TextView menutv;
        private TextView lat;
        private TextView lng;
        private TextView speed;
        private TextView editTime;
        private TextView direction;
        private TextView location;
        private TextView bylock;
        private TextView car_typename;
        private TextView carid;
        private TextView drivername;
        private TextView service_date;
        private TextView so_id;
        private TextView selfNum;
        private TextView company_name;
        private TextView monitor;
    }

    /**
     * a department with its cars
     */
    public class DeptCars {
        /**
         * A department name and its car rows, as built by getDeptCarsTask.
         */
        public String dept;
        /**
         * Each row map uses the keys sAdapter.getView reads, with ItemText holding the brand.
         */
        public ArrayList<HashMap<String, Object>> Cars;
    }

    /**
     * adapter for the cars of one department
     */
    public class sAdapter extends BaseAdapter {

        /**
         * Adapter over one department's row maps, binding each map into the hidden row views of
         * window_popup_list_iten through ListViewHolder. getItem returns the position, not the
         * row.
         */
        private Context mContext;
        private LayoutInflater mInflater;
        private ArrayList BAList;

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
            // Reuses recycled rows through the holder tag. Numbers and Booleans go through
            // String.valueOf and strings are cast, so the text written is exactly what
            // onItemClickListener parses back.
            ListViewHolder holder;
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(mContext);
                convertView = mInflater.inflate(R.layout.window_popup_list_iten,
                        null);
                holder = new ListViewHolder();
                holder.menutv = (TextView) convertView
                        .findViewById(R.id.pupop_list_text);
                holder.lat = (TextView) convertView.findViewById(R.id.lat);
                holder.lng = (TextView) convertView.findViewById(R.id.lng);
                holder.speed = (TextView) convertView.findViewById(R.id.speed);
                holder.editTime = (TextView) convertView
                        .findViewById(R.id.editTime);
                holder.direction = (TextView) convertView
                        .findViewById(R.id.direction);
                holder.location = (TextView) convertView
                        .findViewById(R.id.location);
                holder.bylock = (TextView) convertView
                        .findViewById(R.id.bylock);
                holder.car_typename = (TextView) convertView
                        .findViewById(R.id.car_typename);
                holder.carid = (TextView) convertView.findViewById(R.id.carid);
                holder.drivername = (TextView) convertView
                        .findViewById(R.id.drivername);
                holder.service_date = (TextView) convertView
                        .findViewById(R.id.service_date);
                holder.so_id = (TextView) convertView.findViewById(R.id.so_id);
                holder.selfNum = (TextView) convertView
                        .findViewById(R.id.selfNum);
                holder.company_name = (TextView) convertView
                        .findViewById(R.id.company_name);
                holder._id = (TextView) convertView.findViewById(R.id.cid);
                holder.monitor = (TextView) convertView
                        .findViewById(R.id.monitor);
                convertView.setTag(holder);
            } else {
                holder = (ListViewHolder) convertView.getTag();
            }
            holder.menutv.setText((String) ((HashMap) BAList.get(position))
                    .get("ItemText"));
            holder.lat.setText(String.valueOf(((HashMap) BAList.get(position))
                    .get("lat")));
            holder.lng.setText(String.valueOf(((HashMap) BAList.get(position))
                    .get("lng")));
            holder.speed.setText(String.valueOf(((HashMap) BAList.get(position))
                    .get("speed")));
            holder.editTime.setText((String) ((HashMap) BAList.get(position))
                    .get("editTime"));
            holder.direction.setText(String.valueOf(((HashMap) BAList
                    .get(position)).get("direction")));
            holder.location.setText((String) ((HashMap) BAList.get(position))
                    .get("location"));
            holder.bylock.setText(String.valueOf(((HashMap) BAList.get(position))
                    .get("bylock")));
            holder.car_typename.setText((String) ((HashMap) BAList
                    .get(position)).get("car_typename"));
            holder.carid
                    .setText(String.valueOf(((HashMap) BAList.get(position))
                            .get("carid")));
            holder.drivername.setText((String) ((HashMap) BAList.get(position))
                    .get("drivername"));
            holder.service_date.setText((String) ((HashMap) BAList
                    .get(position)).get("service_date"));
            holder.so_id.setText((String) ((HashMap) BAList.get(position))
                    .get("so_id"));
            holder.selfNum.setText((String) ((HashMap) BAList.get(position))
                    .get("selfNum"));
            holder.company_name.setText((String) ((HashMap) BAList
                    .get(position)).get("company_name"));
            holder._id.setText(String.valueOf(((HashMap) BAList.get(position))
                    .get("_id")));
            holder.monitor.setText(String.valueOf(((HashMap) BAList
                    .get(position)).get("monitor")));
            return convertView;
        }
    }

    /**
     * update DB
     */
    class UpdateCar extends AsyncTask<Object, Void, Void> {
        /**
         * Writes a refreshed fix into row car/<id> on a background thread. The parameters are
         * positional: id, lat, lng, speed, direction, lock flags, time, address. A wrong type at
         * any position throws ClassCastException, which the catch absorbs, and nothing is written.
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
     * query car list by dept
     */
    private class getDeptCarsTask extends
            AsyncTask<Void, Void, List<DeptCars>> {
        /**
         * Builds the drawer. onPreExecute shows a loading row; doInBackground builds the menu rows
         * and reads this user's cars, grouped by department, straight from the database;
         * onPostExecute inflates one section per department plus the menu list, then removes the
         * loading row.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadView = LayoutInflater.from(AMapActivity.this).inflate(R.layout.window_popup_list_loadmenu, null);
            auto_ll.addView(loadView);
        }

        @Override
        protected List<DeptCars> doInBackground(Void... params) {
            List<DeptCars> listDepCars = new ArrayList<DeptCars>();
            String username = getLoginUser();
            meumList = new ArrayList<HashMap<String, Object>>();
            for (int i = 0; i < text.length; i++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("ItemText", text[i]);
                meumList.add(map);
            }
            // Opens the database directly through DatabaseHelper with its file name and version,
            // bypassing the content provider that the other queries use.
            DatabaseHelper dbHelper = new DatabaseHelper(AMapActivity.this, "XRGPS.db", null, 10);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor c = db.rawQuery("select DISTINCT dept_name from car where user=?",
                    new String[]{String.valueOf(username)});
            deptlist = new ArrayList();
            while (c.moveToNext()) {
                // Null department names are skipped, so cars without a department appear in no
                // section.
                if (c.getString(c.getColumnIndex("dept_name")) != null) {
                    deptlist.add(c.getString(c.getColumnIndex("dept_name")));
                }
            }
            c.close();
            for (int i = 0; i < deptlist.size(); i++) {
                Cursor cursor = db.rawQuery("select * from car where user=? and dept_name = ?",
                        new String[]{String.valueOf(username), String.valueOf(deptlist.get(i))});
                ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
                while (cursor.moveToNext()) {
                    Car car = new Car();
                    car.setCarBrand(cursor.getString(cursor
                            .getColumnIndex("car_brand")));
                    car.setLat(Double.parseDouble(cursor.getString(cursor
                            .getColumnIndex("lat"))));
                    car.setLng(Double.parseDouble(cursor.getString(cursor
                            .getColumnIndex("lng"))));
                    String speed;
                    if (cursor.getString(cursor
                            .getColumnIndex("speed")) == null) {
                        speed = "0";
                    } else {
                        speed = cursor.getString(cursor
                                .getColumnIndex("speed"));
                    }
                    // Speed and direction column values are divided by 10 here, with a null column
                    // counting as 0; for example, a stored speed of "605" becomes 60.
                    car.setSpeed(Integer.parseInt(speed) / 10);
                    car.setEditTime(cursor.getString(cursor
                            .getColumnIndex("editTime")));
                    String dire;
                    if (cursor.getString(cursor
                            .getColumnIndex("direction")) == null) {
                        dire = "0";
                    } else {
                        dire = cursor
                                .getString(cursor
                                        .getColumnIndex("direction"));
                    }
                    car.setDirection(Integer.parseInt(dire) / 10);
                    car.setLocation(cursor.getString(cursor
                            .getColumnIndex("location")));
                    // A null lock-flag column is read as "0".
                    car.setByLock(Integer
                            .parseInt(cursor
                                    .getString(cursor
                                            .getColumnIndex("bylock")) == null ? "0"
                                    : cursor.getString(cursor
                                    .getColumnIndex("bylock"))));
                    car.setCarTypeName(cursor.getString(cursor
                            .getColumnIndex("car_typename")));
                    car.setCarID(Integer.parseInt(cursor.getString(cursor
                            .getColumnIndex("car_id"))));
                    car.setDriverName(cursor.getString(cursor
                            .getColumnIndex("driver_name")));
                    car.setSerivceDate(cursor.getString(cursor
                            .getColumnIndex("service_date")));
                    car.setSoID(cursor.getString(cursor
                            .getColumnIndex("so_id")));
                    car.setSelfNum(cursor.getString(cursor
                            .getColumnIndex("selfNum")));
                    car.setCompanyName(cursor.getString(cursor
                            .getColumnIndex("company_name")));
                    car.setId(Long.parseLong(cursor.getString(cursor
                            .getColumnIndex("_id"))));
                    car.setMonitor(Boolean.parseBoolean(cursor.getString(cursor
                            .getColumnIndex("monitor"))));
                    // These keys must match the ones sAdapter.getView reads.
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

        /**
         * Runs on the main thread. For each department it adds a header and a fully expanded list
         * to auto_ll, with each list's taps going to onItemClickListener. It then sets the menu
         * list's adapter and sizes the list to its rows.
         */
        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(List<DeptCars> result) {
            super.onPostExecute(result);
            if (result != null) {
                for (DeptCars deptCars : result) {
                    String dept = deptCars.dept;
                    ArrayList<HashMap<String, Object>> list = deptCars.Cars;
                    View view = LayoutInflater.from(AMapActivity.this).inflate(R.layout.map_menu_item, null);
                    TextView menutv = (TextView) view.findViewById(R.id.map_menu_item_depttv);
                    ListView menulist = (ListView) view.findViewById(R.id.map_menu_item_list);
                    menutv.setText(dept);
                    sadapter = new sAdapter(AMapActivity.this, list);
                    menulist.setAdapter(sadapter);
                    setListViewHeight(sadapter, menulist);
                    menulist.setOnItemClickListener(onItemClickListener);
                    auto_ll.addView(view);
                }
                popAdapter = new SimpleAdapter(AMapActivity.this, meumList, R.layout.window_popup_list_iten, new String[]{"ItemText"}, new int[]{R.id.pupop_list_text});
                popListView.setAdapter(popAdapter);
                setListViewHeight(popAdapter, popListView);
            }
            // The loading row is removed even when the result is null.
            if (loadView != null) {
                auto_ll.removeView(loadView);
                loadView = null;
            }
        }
    }

    /**
     * Adds a marker for every car of this user that is not followed. The query runs on the
     * background thread while each marker is added on the main thread through runOnUiThread, and
     * the camera then fits a box around those cars. An exception inside the loop ends the task,
     * and the finally block still closes the cursor.
     */
    class GetAllCarsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            Integer id = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("LOGINID", 0);
            String key = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("LOGINKEY", null);
            if (id != 0 && key != null) {
                String par = "user='" + getLoginUser() + "'";
                Uri carQueryUri = Uri.withAppendedPath(XRGPSTable.Car.CONTENT_URI, "");
                try {
                    Cursor c = getContentResolver().query(carQueryUri, null, par, null, null);
                    try {
                        LatLngBounds.Builder builders = new LatLngBounds.Builder();
                        if (c.moveToFirst()) {
                            do {
                                final Car car = ContentValuesUtil.convertCar(c);
                                // Each car is held in its own final variable, so the posted
                                // Runnable draws that row's car.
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
                        final LatLngBounds bounds = builders.build();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 110));
                            }
                        });
                    } catch (Exception e) {
                        return null;
                    } finally {
                        c.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }

    /**
     * Timer task for followed cars: each tick on the timer thread starts a refreshMonitor task.
     */
    class Heartbeat extends TimerTask {
        @Override
        public void run() {
            new refreshMonitor().execute();
        }
    }

    /**
     * Timer task for non-followed cars: each tick starts a refreshNoMonitor task.
     */
    class HeartbeatNoMonitor extends TimerTask {
        @Override
        public void run() {
            new refreshNoMonitor().execute();
        }
    }

    /**
     * Asks the server for the last fix of every followed SO id, and skips the request without
     * login data or followed cars. A reply code of 1 with results is posted to mHeartHander for
     * the main thread. Any other code logs in again with the stored credentials and AUTOLOGINTYPE,
     * and popularLoginInfo saves the new key for later requests. A null reply or an exception does
     * nothing.
     */
    class refreshMonitor extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Integer id = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("LOGINID", 0);
            String key = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("LOGINKEY", null);
            if (id != 0 && key != null && sMonitorCar.size() > 0) {
                try {
                    LastLatLon lastLatLon = HttpHelper
                            .getInstance()
                            .doHttpRequest(
                                    "http://api.example/basic/Json/GetLastGPS",
                                    RequestParams
                                            .createSearchToGetLastLatLonParams(
                                                    id,
                                                    key,
                                                    LoginType.PERSON,
                                                    sMonitorCar.keySet().toArray(
                                                            new Integer[0])),
                                    LastLatLon.class);
                    Message msg = new Message();
                    if (lastLatLon != null) {
                        if (lastLatLon.getIntReturn() == 1) {
                            if (lastLatLon.getGetLastGPSResult() != null) {
                                msg.obj = lastLatLon;
                                mHeartHander.sendMessage(msg);
                            }
                        } else {
                            // The re-login task is started from this background thread;
                            // popularLoginInfo stores its result.
                            final int loginType = getSharedPreferences(
                                    getPackageName(), MODE_PRIVATE).getInt(
                                    "AUTOLOGINTYPE", 0);
                            new UserLoginAsync(AMapActivity.this) {
                                @Override
                                protected void onPostExecute(LoginPerson result) {
                                    super.onPostExecute(result);
                                    popularLoginInfo(loginType, result);
                                }
                            }.execute(getLoginUser(), getLoginPassword(),
                                    String.valueOf(loginType));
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
     * Same as refreshMonitor, for the non-followed SO ids, posting to mHeartHanderNoMonitor.
     */
    class refreshNoMonitor extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Integer id = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("LOGINID", 0);
            String key = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("LOGINKEY", null);
            if (id != 0 && key != null && sNoMonitorCar.size() > 0) {
                try {
                    LastLatLon lastLatLon = HttpHelper
                            .getInstance()
                            .doHttpRequest(
                                    "http://api.example/basic/Json/GetLastGPS",
                                    RequestParams.createSearchToGetLastLatLonParams(
                                                    id,
                                                    key,
                                                    LoginType.PERSON,
                                                    sNoMonitorCar.keySet().toArray(
                                                            new Integer[0])),
                                    LastLatLon.class);
                    Message msg = new Message();
                    if (lastLatLon != null) {
                        if (lastLatLon.getIntReturn() == 1) {
                            if (lastLatLon.getGetLastGPSResult() != null) {
                                msg.obj = lastLatLon;
                                mHeartHanderNoMonitor.sendMessage(msg);
                            }
                        } else {
                            final int loginType = getSharedPreferences(
                                    getPackageName(), MODE_PRIVATE).getInt(
                                    "AUTOLOGINTYPE", 0);
                            new UserLoginAsync(AMapActivity.this) {
                                @Override
                                protected void onPostExecute(LoginPerson result) {
                                    super.onPostExecute(result);
                                    popularLoginInfo(loginType, result);
                                }
                            }.execute(getLoginUser(), getLoginPassword(),
                                    String.valueOf(loginType));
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
     * fetch the last position of a newly monitored car
     */
    class momitorRefresh extends AsyncTask<Integer, Void, Void> {
        /**
         * One-off request for the single id passed by the follow button. The reply goes to
         * mHeartHander, so only fixes whose SOID is in sMonitorCar are applied.
         */
        @Override
        protected Void doInBackground(Integer... params) {
            Integer id = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("LOGINID", 0);
            String key = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("LOGINKEY", null);
            if (id != 0 && key != null) {
                try {
                    LastLatLon lastLatLon = HttpHelper.getInstance().doHttpRequest("http://api.example/basic/Json/GetLastGPS",
                            RequestParams.createSearchToGetLastLatLonParams(id, key, LoginType.PERSON, new Integer[]{params[0]}), LastLatLon.class);
                    Message msg = new Message();
                    if (lastLatLon != null) {
                        if (lastLatLon.getIntReturn() == 1) {
                            if (lastLatLon.getGetLastGPSResult() != null) {
                                msg.obj = lastLatLon;
                                mHeartHander.sendMessage(msg);
                            }
                        } else {
                            final int loginType = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt("AUTOLOGINTYPE", 0);
                            new UserLoginAsync(AMapActivity.this) {
                                @Override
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
}
