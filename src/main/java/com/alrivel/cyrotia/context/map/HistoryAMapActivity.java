/*
 * Replays a vehicle's recorded track on a map, with play, pause, stop and speed controls. onCreate
 * runs setupMap, which finds the views, attaches listeners and, only when the launch Intent
 * carries a non-empty isBack extra, registers broadcast receivers and binds WayPointsService. Once
 * the service connects, the car and time range in the Intent extras are requested. The reply
 * arrives as a broadcast handled by postWayPoints, which fills three index-aligned lists, draws
 * the route and starts playback. A Runnable posted on mWayPointHandler then advances the SeekBar
 * each mSpeed milliseconds, and onProgressChanged moves the car marker to the matching point.
 */
package com.alrivel.cyrotia.context.map;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.car.CarHistoryActivity;
import com.alrivel.cyrotia.context.car.R;
import com.alrivel.cyrotia.dto.RecRent;
import com.alrivel.cyrotia.helper.ImageUtil;
import com.alrivel.cyrotia.helper.TimeUtil;
import com.alrivel.cyrotia.services.IAsyncWayPoints;
import com.alrivel.cyrotia.services.MapService;
import com.alrivel.cyrotia.services.WayPointsService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 历史轨迹回放
 */
public class HistoryAMapActivity extends Activity implements
        OnMapLoadedListener, OnClickListener, SeekBar.OnSeekBarChangeListener{
    private MapView mMapView;
    private LinearLayout mTopButton;
    private ImageButton mTopRightBtn;
    private Button mBtnSpeed_x,mBtnPlay,mBtnStop,mBtnSpeed_down,mBtnSpeed;
    private SeekBar processBar;
    /**
     * Set by the first successful location fix. While it is non-null, later fixes add no further
     * marker.
     */
    private Marker MyLocMarker;
    /**
     * The single car marker used during playback. AddCarMarker destroys it and adds a new one on
     * every progress step.
     */
    private Marker marker;
    /**
     * mTitle holds the car brand set in populateWayPoints. It becomes the car marker's title and
     * the text drawn onto its icon.
     */
    private String mSnippet,mTitle;
    private LocationManagerProxy locationManager;

    private ProgressDialog m_pDialog;
    private AMap aMap;
    private int mCarSOID;
    private boolean TRACKER = true;
    private boolean mNextWay = false;
    /**
     * LatLng copy of mWayPoints, built by startWayPoints. Its size is the SeekBar maximum, and
     * SeekBar progress p shows element p-1.
     */
    private ArrayList<LatLng> locationList = new ArrayList<LatLng>();
    /**
     * Each entry is {latitude, longitude} in degrees, one per non-null record. Index i matches
     * index i in mWayPro.
     */
    private List<double[]> mWayPoints = Collections.synchronizedList(new ArrayList<double[]>());
    /**
     * AddCarMarker reads these by index and parses entries 2 and 3 back to int, so those two must
     * stay numeric strings.
     */
    private List<String[]> mWayPro = Collections.synchronizedList(new ArrayList<String[]>());
    private BroadcastReceiver mWayReceiver;		// 广播接收者
    private BroadcastReceiver mNetworkReceiver; // 网络失败接收者
    private BroadcastReceiver mLocReceiver;		// 定位位置发生变化者
    private IAsyncWayPoints.Stub mAsyncWayPoints; // 历史轨迹接口

    /**
     * The binder is cast straight to the Stub type and the track request is sent as soon as the
     * connection arrives. Disconnection does nothing, so mAsyncWayPoints keeps its last value.
     */
    private ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mAsyncWayPoints = (IAsyncWayPoints.Stub) service;
            onPopulateWayPoints();
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    // 定位结果回调，首次定位时添加我的位置标记
    AMapLocationListener 	aMapLocationListener=new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation arg) {
            // An error code of 0 marks a usable fix. Null or failed results are ignored until the
            // next update.
            if(arg!=null&&arg.getErrorCode()==0){
                Double geoLat = arg.getLatitude();
                Double geoLng = arg.getLongitude();
                if(MyLocMarker==null){
                    //	获取GPS的经纬度
                    LatLng MyLoc = new LatLng(geoLat, geoLng);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.visible(true).draggable(false)
                            .position(MyLoc).icon(BitmapDescriptorFactory.fromResource(R.drawable.ico_person));
                    // getInfoWindow matches on this exact title to choose the custom layout, so
                    // the two strings must stay identical.
                    markerOptions.title("我的位置");
                    markerOptions.snippet(arg.getAddress());
                    MyLocMarker = aMap.addMarker(markerOptions);
                    // The camera moves only on this first fix, centring on the user at zoom level
                    // 8.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(MyLoc, 8));
                    MyLocMarker.showInfoWindow();
                }
            }
        }

        // Only the AMapLocation overload above does any work; these callbacks are empty.
        public void onLocationChanged(Location location) {
        }
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    };
    /**
     * True while playback is paused. A play click resumes when it is true and pauses when it is
     * false.
     */
    private boolean isPause = false;

    /**
     * Each call builds a new dialog and overwrites m_pDialog, so hideDialog dismisses only the
     * most recent one. The user can also cancel it with back.
     */
    private void showDialog(String msg) {
        m_pDialog = new ProgressDialog(this);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        m_pDialog.setMessage(msg);
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCancelable(true);
        m_pDialog.show();
    }
    private void hideDialog() {
        if (m_pDialog != null)
            m_pDialog.dismiss();
    }

    protected void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** 历史轨迹 **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.historyamap);
        XRGPSApplication.getInstance().addActivity(this);
        // Must follow setContentView, because setupMap looks up views in R.layout.historyamap.
        setupMap(savedInstanceState);
        /** 设置当前活动窗体为历史轨迹窗体 **/
        if (getMyApplication() instanceof XRGPSApplication) {
            getMyApplication().setActiveContext(
                    getClass().getCanonicalName(), this);
        }
    }

    private void setupMap(Bundle savedInstanceState) {
        // populateUI must come first: it creates aMap and finds the buttons that the next three
        // calls use. bindUI runs after bindListener, so buttons it disables already have listeners
        // attached.
        populateUI(savedInstanceState);
        bindListener();
        bindUI();
        setUpMapListener();
    }

    // 地图监听设置
    private void setUpMapListener(){

        // A map click hides only the my-location info window; car, start and end markers keep
        // theirs.
        aMap.setOnMapClickListener(new OnMapClickListener() {
            @Override
            public void onMapClick(LatLng arg0) {
                if(MyLocMarker!=null){
                    MyLocMarker.hideInfoWindow(); // 地图单击，隐藏窗口
                }
            }
        });

        // setMyLocationEnabled below makes the map call activate. A location manager is created
        // and starts updates only while locationManager is null.
        aMap.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener listener) {
                // 使用定位管理器
                if (locationManager == null) {
                    locationManager = LocationManagerProxy.getInstance(HistoryAMapActivity.this);
                    locationManager.requestLocationUpdates(
                            "lbs", -1, 10, aMapLocationListener);
                }
            }

            @Override
            public void deactivate() {
            }
        });

        aMap.setMyLocationEnabled(true);// 可触发定位并显示定位层

        // Each click shows the marker's info window if it is hidden and hides it if it is shown.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker arg0) {
                // Marker 被单击之后的结果，如果已经显示窗口，那么隐藏；反之，显示
                if(arg0.isInfoWindowShown()){
                    arg0.hideInfoWindow();
                }else{
                    arg0.showInfoWindow();
                }
                return false;
            }
        });

        // 覆盖物的窗体设置、背景等
        aMap.setInfoWindowAdapter(new InfoWindowAdapter(){

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            @Override
            public View getInfoWindow(Marker marker) {
                View infoWindow=null;
                LayoutInflater inflater=HistoryAMapActivity.this.getLayoutInflater();
                String titleString=marker.getTitle();
                // 判断标记的标题
                if(titleString.equals("我的位置")){
                    infoWindow=inflater.inflate(R.layout.window_locmarkerinfo, null);
                    TextView mTitle = (TextView) infoWindow.findViewById(R.id.marker_title);
                    TextView mLocation = (TextView) infoWindow.findViewById(R.id.marker_snippet);
                    mTitle.setText(titleString);
                    mLocation.setText(marker.getSnippet());
                }
                return infoWindow;
            }

        });
    }

    private void bindUI(){
        // Only a launch with a non-empty isBack extra loads a track. Each receiver is registered
        // once, guarded by a null check, and the service is bound through the application context
        // so that onServiceConnected sends the request. Without the extra, the playback buttons
        // are made unclickable, which is also what lets the top bar open the query screen.
        if(getIntent().getCharSequenceExtra("isBack")!=null && !getIntent().getCharSequenceExtra("isBack").equals("")){
            if (mWayReceiver == null) {
                mWayReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction().equals(
                                "cc.angis.xrgps.context.monitor.WayPointsService")) {
                            // Receivers registered without a Handler get onReceive on the main
                            // thread, so postWayPoints can touch the map and views directly.
                            postWayPoints(intent);
                            mNextWay = true;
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
                        if (intent.getAction().equals(
                                "cc.angis.xrgps.context.networkfailed")) {
                            // A network failure only closes the progress dialog; it shows no
                            // message and does not retry.
                            hideDialog();
                        }
                    }
                };
                IntentFilter filter = new IntentFilter();
                filter.addAction("cc.angis.xrgps.context.networkfailed");
                registerReceiver(mNetworkReceiver, filter);
            }

            // Bound through the application context, which onDestroy also uses to unbind.
            getApplicationContext().bindService(
                    new Intent(this, WayPointsService.class), mConn,
                    Context.BIND_AUTO_CREATE);
        }else{
            setBtnClickable(false);
        }
    }

    private void populateUI(Bundle savedInstanceState){
        mMapView = (MapView) findViewById(R.id.historyamap_view);
        // MapView needs every lifecycle call forwarded. onCreate is passed here with the saved
        // state, and onResume, onPause, onSaveInstanceState and onDestroy are forwarded further
        // down.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {// 若未加载地图，执行地图Load
            aMap = mMapView.getMap();
            aMap.setOnMapLoadedListener(this);
        }
        System.out.println(">>>>>>>...300>>>>>HisstoryAMapActivity.mMapView="+mMapView);

        // 设置地图类型
        SharedPreferences preference = getSharedPreferences(
                "MyPrefsFile", MODE_PRIVATE);
        // Set the Map Type choice
        String mapType = preference.getString("maptype",getString(R.string.normal));
        // The stored value is compared against localized resource strings in setLayer. A value
        // that matches none of them leaves the map type unchanged.
        setLayer(mapType);

        processBar = (SeekBar) findViewById(R.id.seekbar);
        processBar.setOnSeekBarChangeListener(this);// 注册监听
        mTopRightBtn = (ImageButton) findViewById(R.id.car_top_right);
        mTopButton = (LinearLayout)findViewById(R.id.linear_topButton);
        // Alpha 200 out of 255 makes the top bar slightly see-through over the map.
        mTopButton.getBackground().setAlpha(200);
        mBtnSpeed_x = (Button) findViewById(R.id.btnspeed_x);
        mBtnSpeed_x.setText("1x");
        mBtnPlay = (Button) findViewById(R.id.btnplay);
        mBtnStop = (Button) findViewById(R.id.btnstop);
        mBtnSpeed_down = (Button) findViewById(R.id.btnspeed_down);
        mBtnSpeed = (Button) findViewById(R.id.btnspeed);
    }

    // 设置地图显示模式
    private void setLayer(String mapType) {
        // The preference must hold the exact text of one of these string resources to take effect.
        if (mapType.equals(getString(R.string.normal))) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        } else if (mapType.equals(getString(R.string.satellite))) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        } else if (mapType.equals(getString(R.string.night_mode))) {
            aMap.setMapType(AMap.MAP_TYPE_NIGHT);
        }

    }

    private void bindListener(){
        mTopButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Buttons are unclickable only after a launch without isBack. In that case the top
                // bar starts the query screen as a plain launch, with no result expected.
                if(!mBtnPlay.isClickable()){
                    // 打开历史轨迹查询页面
                    Intent intent = new Intent(HistoryAMapActivity.this, CarHistoryActivity.class);
                    startActivity(intent);
                }
            }
        });

        mBtnPlay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trace: while paused, a click sets isPause false, shows the play2 icon and
                // restarts the timer. While playing, a click sets isPause true, shows the plause2
                // icon and removes the pending step.
                if(isPause){
                    isPause = false;
                    mBtnPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.play2));
                    playWayPoint();
                    showMessage("开始播放!");
                }else{
                    isPause = true;
                    mBtnPlay.setBackgroundDrawable(getResources().getDrawable(R.drawable.plause2));
                    pauseWayPoint();
                    showMessage("已暂停!");
                }
            }
        });

        mBtnStop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Trace: isPause becomes false, replayWayPoint sets progress to 0 and schedules a
                // step, then performClick takes the pause branch and removes that step. The result
                // is progress 0 with playback paused.
                isPause = false;
                replayWayPoint();
                mBtnPlay.performClick();
                mMapView.refreshDrawableState();
                showMessage("已停止!");

            }
        });

        mBtnSpeed_down.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                speedWayPointDown();
                // speedTxt is updated only when the delay actually changes; at the limit a toast
                // is shown and the label stays as it was.
                mBtnSpeed_x.setText(speedTxt);
            }
        });

        mBtnSpeed.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                speedWayPointUp();
                mBtnSpeed_x.setText(speedTxt);
            }
        });

        mTopRightBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 用intent启动拓展类，得到该类返回的结果
                Intent intent = new Intent(HistoryAMapActivity.this, CarHistoryActivity.class);
                // Request code 0. The returned Intent is handled in onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Delay between playback steps, in milliseconds. 1001 is 1x, and each speed-up subtracts 200:
     * 801 is 2x, 601 is 4x, 401 is 8x, 201 is 16x.
     */
    private int mSpeed = 1001;
    private String speedTxt = "1x";
    private void speedWayPointUp() {

        // At 201 the fastest step has been reached. The check stops a further subtraction that
        // would bring the delay down to 1.
        if(mSpeed<=201){
            showMessage("16x"+"已是最快播放速度!");
        }else{
            mSpeed-=200;

            if(mSpeed==801)
                speedTxt = "2x";
            else if(mSpeed==601)
                speedTxt = "4x";
            else if(mSpeed==401)
                speedTxt = "8x";
            else if(mSpeed==201)
                speedTxt = "16x";
        }

    }

    private void speedWayPointDown() {

        // 1001 is the slowest setting. Each slow-down adds 200, for example going from 401 (8x) to
        // 601 (4x).
        if(mSpeed>=1001){
            showMessage("1x"+"已是最慢播放速度!");
        }else{
            mSpeed+=200;
            if(mSpeed==1001)
                speedTxt = "1x";
            else if(mSpeed==801)
                speedTxt = "2x";
            else if(mSpeed==601)
                speedTxt = "4x";
            else if(mSpeed==401)
                speedTxt = "8x";
        }

    }

    private void replayWayPoint() {
        // Setting progress to 0 fires onProgressChanged with 0, which draws no car marker.
        processBar.setProgress(0);
        playWayPoint();
    }

    private void pauseWayPoint() {
        mWayPointHandler.removeCallbacks(mWayPointRun);
    }

    private void playWayPoint() {
        // Removing any pending step first keeps only one timer chain running. An empty track
        // schedules nothing.
        mWayPointHandler.removeCallbacks(mWayPointRun);
        if (locationList.size() > 0) {
            // Every start resets the delay to 1001 ms and the label to 1x, so resuming after a
            // pause always plays at 1x.
            mSpeed =1001;
            mBtnSpeed_x.setText("1x");
            TRACKER = false;
            mWayPointHandler.postDelayed(mWayPointRun, mSpeed);
        }
    }

    protected XRGPSApplication getMyApplication() {
        return XRGPSApplication.getInstance();
    }

    // 根据当前Intent（启动参数或查询页返回的结果）中的车辆和时间段请求轨迹
    private void onPopulateWayPoints() {
        System.out.println(">>>428>>>>>carBrand="+this.getIntent().getCharSequenceExtra("carBrand"));
        if(this.getIntent().getCharSequenceExtra("carBrand")!=null){
            // SOID arrives as a String extra. A null or non-numeric value makes Integer.valueOf
            // throw NumberFormatException.
            int soid = Integer.valueOf(getIntent().getStringExtra("SOID"));
            String carBrand = getIntent().getCharSequenceExtra("carBrand").toString();
            // startAt and endAt must be present whenever carBrand is, because toString is called
            // on them directly.
            String startAt = getIntent().getCharSequenceExtra("startAt").toString();
            String endAt = getIntent().getCharSequenceExtra("endAt").toString();
            populateWayPoints(soid, carBrand, startAt, endAt);
        }
    }

    public void populateWayPoints(int SOID, String carBrand, String startAt, String endAt) {
        // The dialog stays up until a track broadcast or a network-failure broadcast arrives. If
        // the service is not bound yet, the dialog closes at once and nothing is requested.
        mNextWay = true;
        mTitle = carBrand;
        mCarSOID = SOID;
        showDialog("正在获取数据...");
        if (mAsyncWayPoints != null) {
            try {
                // Credentials come from the package-named preferences, with LOGINID defaulting to
                // 0 and LOGINKEY to null. A RemoteException is only printed, and the dialog is
                // left for the user to cancel.
                mAsyncWayPoints.populateWayPoints(
                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt("LOGINID", 0),
                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("LOGINKEY", null),
                        new int[] { SOID }, startAt, endAt, 1000L, 1);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            hideDialog();
        }
    }

    // 处理收到的车辆轨迹
    private void postWayPoints(Intent intent) {
        TRACKER = false;

        hideDialog();
        // All three lists are cleared before parsing, so each result replaces the previous track's
        // data.
        resetWayPoints();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            RecRent recRent = ((RecRent) bundle.get("recRent"));
            // 数据不为空
            if (recRent != null) {
                RecRent.RecDataResult[] recs;
                if ((recRent.getRecDataResult() != null)
                        &&(recRent.getRecDataResult().length > 1)) {
                    recs = recRent.getRecDataResult();
                    for (RecRent.RecDataResult recDataResult : recs) {
                        if (recDataResult != null) {
                            // Raw coordinates divided by 3600000 give degrees. For example, a raw
                            // latitude of 144000000 becomes 40.0.
                            double[] point = new double[] {
                                    (recDataResult.getLatitude() / 3600000d),
                                    (recDataResult.getLongitude() / 3600000d) };
                            // mWayPoints and mWayPro are appended together, so index i in both
                            // lists describes the same record.
                            mWayPoints.add(point);
                            // Integer division by 10. A raw direction of 1355 gives 135, which is
                            // 东南方, and a raw speed of 605 gives 60.
                            int dir = (recDataResult.getDirection() / 10);
                            int speed = (recDataResult.getSpeed() / 10);
                            String positionAddress = getDriection(dir);
                            // Only a raw speed of exactly 0 replaces the direction label. Raw
                            // speeds from 1 to 9 also give 0 after division but keep their
                            // direction label.
                            if(recDataResult.getSpeed()==0){
                                positionAddress="车辆静止";
                            }
                            // {速度与方位描述，方位，速度，状态，时间}
                            String[] str = new String[] {
                                    "速度:" + speed + "公里/小时,"+ positionAddress,
                                    positionAddress,
                                    speed + "",
                                    recDataResult.getByLock()+"",
                                    TimeUtil.byteToTime(recDataResult.getGpstm()) };
                            mWayPro.add(str);
                        }
                    }
                    // startWayPoints fills locationList from mWayPoints, and playWayPoint needs
                    // that list non-empty to schedule anything.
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

    private void startWayPoints(){
        // Marker options are built in one list and added with a single addMarkers call.
        if (mWayPoints == null || mWayPoints.size() <= 0) {
            return;
        }
        ArrayList<MarkerOptions> markerOptionsList=new ArrayList<MarkerOptions>();

        int size = mWayPoints.size();
        MarkerOptions markerOptions ;
        LatLng location ;
        for (int i = 0; i < size; i++) {
            location = new LatLng(mWayPoints.get(i)[0], mWayPoints.get(i)[1]);
            markerOptions = new MarkerOptions();
            // Only the first and last points get visible markers, with start and end icons
            // anchored at bottom centre. Middle points are added invisible. locationList is filled
            // in the same loop, so it stays index-aligned with mWayPoints.
            if (i == 0){
                markerOptions.visible(true).draggable(false)
                        .position(location).icon(BitmapDescriptorFactory.fromResource(R.drawable.startpoint))
                        .anchor(0.5f, 1.0f);
            }else if (i == size - 1){
                markerOptions.visible(true).draggable(false)
                        .position(location).icon(BitmapDescriptorFactory.fromResource(R.drawable.endpoint))
                        .anchor(0.5f, 1.0f);
            }else{
                markerOptions.visible(false).draggable(false).position(location);
            }
            markerOptionsList.add(markerOptions);
            locationList.add(location);
        }
        aMap.addMarkers(markerOptionsList, true);

        // The maximum equals the point count, so progress 1 to size maps to points 0 to size-1.
        // With 5 points, progress 1 shows point 0 and progress 5 shows point 4.
        processBar.setMax(locationList.size());
        // 绘制轨迹折线
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(locationList);
        polylineOptions.visible(true).color(Color.RED).width(5);
        aMap.addPolyline(polylineOptions);
    }

    private void resetWayPoints() {
        mWayPoints.clear();
        mWayPro.clear();
        locationList.clear();
        // Requests a redraw of the map view once the lists are cleared.
        mMapView.postInvalidate();
    }

    private void AddCarMarker(int current){


        // current is the 1-based SeekBar progress, so index current-1 is read from mWayPro and
        // locationList.
        if ((mWayPoints != null)&&(current<=mWayPoints.size())) {
            TRACKER = false;
            String[] ways = mWayPro.get(current-1);
            // The info-window snippet is the speed and direction text, two spaces, then the
            // formatted time.
            mSnippet = ways[0]+"  "+ways[4];

            if (marker != null) {
                // The previous car marker is destroyed first so only one car icon shows on the
                // map.
                marker.destroy();
            }
            LatLng position = locationList.get(current-1);

            // ways[3] holds the status flags and ways[2] the speed in km/h, both parsed back from
            // strings.
            Bitmap bit = setCarMarkerIcon(Integer.valueOf(ways[3]),mTitle, ways[1], Integer.valueOf(ways[2]));
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(position).visible(true).draggable(false).anchor(0.5f,0.3f);
            markerOptions.title(mTitle);
            markerOptions.snippet(mSnippet).icon(
                    BitmapDescriptorFactory.fromBitmap(bit));
            marker = aMap.addMarker(markerOptions);
            // The title is the car brand, not the my-location title, so getInfoWindow returns null
            // for this marker.
            marker.showInfoWindow();
        }
    }
    /**
     * 给一个Drawable ，返回一个Bitmap
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Any drawable that is not fully opaque gets ARGB_8888 to keep its alpha channel. Opaque
        // drawables use the smaller RGB_565 format.
        Bitmap.Config config = drawable.getOpacity()!= PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // Bitmap.createBitmap rejects zero or negative sizes, so the drawable needs a positive
        // intrinsic width and height.
        Bitmap bmp = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bmp);// 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);// 将 drawable 内容画到画布中
        return bmp;
    }
    private Bitmap setCarMarkerIcon(int mByLock,String  title, String mDir,
                                    int mSpeed) {
        Bitmap bit;
        // Checks run in priority order. If bit 0x80 of the status is clear, the car is unmonitored
        // whatever its speed, as with 0x01. Otherwise a speed below 7 picks the stopped icon, and
        // any higher speed picks an icon by direction; for example 0x81 with speed 40 and 正东方
        // gives the east icon. The mSpeed parameter is the point's speed and shadows the
        // playback-delay field of the same name.
        if ((mByLock & 0x80) != 0x80) {// 未监控
            bit = ImageUtil.toAppendTextOnBitMapMarker(HistoryAMapActivity.this,mMapView.getResources(),
                    R.drawable.ico_unmonitor_car, title);
        } else
        if (mSpeed < 7) {// 静止
            bit = ImageUtil.toAppendTextOnBitMapMarker(HistoryAMapActivity.this,mMapView.getResources(),
                    R.drawable.ico_stop_car, title);
        } else if (mSpeed >= 7) {// 行驶，按方位选图标
            if(mDir.equals("东北方")){
                bit = ImageUtil.toAppendTextOnBitMapMarker(HistoryAMapActivity.this,mMapView.getResources(),
                        R.drawable.northeast, title);
            }else if (mDir.equals("正东方")){
                bit = ImageUtil.toAppendTextOnBitMapMarker(HistoryAMapActivity.this,mMapView.getResources(),
                        R.drawable.east, title);
            }else if (mDir.equals("东南方")){
                bit = ImageUtil.toAppendTextOnBitMapMarker(HistoryAMapActivity.this,mMapView.getResources(),
                        R.drawable.southeast, title);
            }else if (mDir.equals("正南方")){
                bit = ImageUtil.toAppendTextOnBitMapMarker(HistoryAMapActivity.this,mMapView.getResources(),
                        R.drawable.south, title);
            }else if (mDir.equals("西南方")){
                bit = ImageUtil.toAppendTextOnBitMapMarker(HistoryAMapActivity.this,mMapView.getResources(),
                        R.drawable.southwest, title);
            }else if (mDir.equals("正西方")){
                bit = ImageUtil.toAppendTextOnBitMapMarker(HistoryAMapActivity.this,mMapView.getResources(),
                        R.drawable.west, title);
            }else if (mDir.equals("西北方")){
                bit = ImageUtil.toAppendTextOnBitMapMarker(HistoryAMapActivity.this,mMapView.getResources(),
                        R.drawable.north, title);
            }else if (mDir.equals("正北方")){
                bit = ImageUtil.toAppendTextOnBitMapMarker(HistoryAMapActivity.this,mMapView.getResources(),
                        R.drawable.north, title);
            }else{
                bit = ImageUtil.toAppendTextOnBitMapMarker(HistoryAMapActivity.this,mMapView.getResources(),
                        R.drawable.north, title);
            }

        } else {// 熄火
            bit = ImageUtil.toAppendTextOnBitMapMarker(HistoryAMapActivity.this,mMapView.getResources(),
                    R.drawable.ico_off_car_s, title);
        }
        return bit;
    }

    int mIndex = 0;
    /**
     * Its callback ignores every message. The handler is used only to post mWayPointRun on the
     * main thread, where this field is created.
     */
    private Handler mWayPointHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    break;
            }
            return false;
        }
    });
    private Runnable mWayPointRun = new Runnable() {

        @Override
        public void run() {

            // Each tick advances progress by one and reschedules with the current mSpeed, so a
            // speed change takes effect from the next step. When progress already equals the
            // maximum, it resets to 0 and stops without looping. With a maximum of 3, progress
            // goes 1, 2, 3 and then back to 0.
            int curProgress = processBar.getProgress();
            if (curProgress < processBar.getMax()) {
                processBar.setProgress(curProgress + 1);
                mWayPointHandler.postDelayed(mWayPointRun, mSpeed);
            } else if (curProgress == processBar.getMax()) {
                processBar.setProgress(0);
                mWayPointHandler.removeCallbacks(mWayPointRun);
            }
        }
    };

    private void setBtnClickable(boolean arg){
        // Covers all five playback controls. The top-bar handler tests only mBtnPlay to decide
        // whether it acts.
        mBtnSpeed_x.setClickable(arg);
        mBtnPlay.setClickable(arg);
        mBtnStop.setClickable(arg);
        mBtnSpeed_down.setClickable(arg);
        mBtnSpeed.setClickable(arg);
    }

    @Override
    protected void onResume() {
        // Both services are started on every resume. startService on a service that is already
        // running delivers another start request rather than creating a second instance.
        startService(new Intent(this, WayPointsService.class));
        startService(new Intent(this, MapService.class));
        mMapView.onResume();

        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();

        super.onPause();
        // 反销定位
        if(locationManager!=null){
            // Location updates stop whenever the activity leaves the foreground.
            locationManager.removeUpdates(aMapLocationListener);
            locationManager.destory();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mLocReceiver != null) {
            unregisterReceiver(mLocReceiver);
            mLocReceiver = null;
        }
        if (mWayReceiver != null) {
            unregisterReceiver(mWayReceiver);
            mWayReceiver = null;
            // bindUI binds the waypoints service together with this receiver
            getApplicationContext().unbindService(mConn);
        }
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        // Removes any pending step so the Runnable does not touch views after the activity is
        // gone.
        mWayPointHandler.removeCallbacks(mWayPointRun);
        if (mMapView != null ) {
            mMapView.onDestroy();
        }
        try {
            // MapService is stopped here, and any exception from stopService is ignored.
            stopService(new Intent(this, MapService.class));
        } catch (Exception e) {
        }
        // 反销定位
        if(locationManager!=null){
            locationManager.removeUpdates(aMapLocationListener);
            locationManager.destory();
        }
        super.onDestroy();
    }

    @Override
    public void onMapLoaded() {
    }

    /** seekBar **/

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Progress 0 marks a reset or the end of playback, so no car marker is drawn for it.
        if (progress != 0) {
            AddCarMarker(progress);
        }
        try {
            // Every progress change, including user drags, blocks the main thread for 50 ms.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }



    @Override
    public void onClick(View arg0) {

    }

    protected String getLoginUser() {
        return getSharedPreferences(getPackageName(),
                Context.MODE_PRIVATE).getString("USERNAME", null);
    }
    protected String getLoginPassword() {
        return getSharedPreferences(getPackageName(),
                Context.MODE_PRIVATE).getString("PASSWORD", null);
    }

    private String getDriection(int dir){
        String positionAddress;
        // Maps degrees to eight 45-degree sectors centred on the compass points, for example 45
        // gives 东北方, 90 gives 正东方, and both 10 and 350 give 正北方. Values below 0 or above 360 fall
        // through to 车辆静止.
        if((dir<67.5)&(dir>22.5)){
            positionAddress="东北方";
        }else if((dir<=112.5)&(dir>=67.5)){
            positionAddress="正东方";
        }else if((dir<157.5)&(dir>112.5)){
            positionAddress="东南方";
        }else if((dir<=202.5)&(dir>=157.5)){
            positionAddress="正南方";
        }else if((dir<247.5)&(dir>202.5)){
            positionAddress="西南方";
        }else if((dir<=292.5)&(dir>=247.5)){
            positionAddress="正西方";
        }else if((dir<337.5)&(dir>292.5)){
            positionAddress="西北方";
        }else if((dir<=360)&(dir>=337.5)|(dir<=22.5)&(dir>=0)){
            positionAddress="正北方";
        }else{
            positionAddress="车辆静止";
        }
        return positionAddress;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The search screen's back button also answers RESULT_OK, with SOID "0": that keeps the
        // current track.
        if(resultCode == RESULT_OK && !"0".equals(data.getStringExtra("SOID"))){
            // Replacing the Intent makes onPopulateWayPoints, and any later reads, use the
            // returned car and time range. A new track loads only if the service was bound at
            // launch.
            setIntent(data);
            Bundle mBundle = this.getIntent().getExtras();
            onPopulateWayPoints();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

}
