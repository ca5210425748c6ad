/*
 * Shows the user's vehicles as markers on a map, picks which cars to mark from the car groups
 * ticked in a bottom-sheet menu, and opens an inline panel with the tapped car's GPS details and
 * actions. Car records are kept in mCarMap and the latest fixes in mGPSMap, both keyed by the
 * car's soid. lazyLoad seeds both from MainActivity's caches, and EventBus handlers on the main
 * thread keep them current. lableCars turns the checked groups into a car list, puts a count of
 * positioned cars in the toolbar title, and hands the list to MapCarsUtil. A click on a group in
 * the menu only sets flags; the map is redrawn later, when the dialog is cancelled or when the
 * next GPS list arrives.
 */
package com.alrivel.cyrotia.activity.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;

import com.baidu.mapapi.map.TextureMapView;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.CarsManageActivity;
import com.alrivel.cyrotia.activity.bus.SearchCarActivity;
import com.alrivel.cyrotia.activity.bus.detail.CarDetailInfoActivity;
import com.alrivel.cyrotia.adapter.CarGroupAdapter;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.data.CarWithNewGroup;
import com.alrivel.cyrotia.data.GroupWithNewCar;
import com.alrivel.cyrotia.databinding.LayoutBottomSheetMapBinding;
import com.alrivel.cyrotia.entity.CarGroup;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.event.CarInfoListRefreshEvent;
import com.alrivel.cyrotia.event.CarInfoRefreshEvent;
import com.alrivel.cyrotia.event.ChangeRefreshIntervalEvent;
import com.alrivel.cyrotia.event.GPSInfoRefreshEvent;
import com.alrivel.cyrotia.event.GroupChangeEvent;
import com.alrivel.cyrotia.event.MapMarkerChangeEvent;
import com.alrivel.cyrotia.event.MapStyleChangeEvent;
import com.alrivel.cyrotia.event.MonitorAllCarsEvent;
import com.alrivel.cyrotia.event.MonitorSingleCarEvent;
import com.alrivel.cyrotia.event.RefreshGPSEvent;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsCarListManager;
import com.alrivel.cyrotia.util.SettingsMapManager;
import com.alrivel.cyrotia.util.SystemPermissionManager;
import com.alrivel.cyrotia.util.maputil.MapUtil;
import com.alrivel.cyrotia.util.maputil.cars.MapCarsUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Fragment that owns the car map screen; relies on CommonFragment to call findViews, initViews,
 * bindListener and lazyLoad and to register it with EventBus because isRegisterEventBus returns
 * true.
 */
public class MapCarsFragment extends CommonFragment {

    /**
     * Ids for the two toolbar menu items added in initViews and looked up again by id in
     * bindListener; REQUEST_SEARCH_CAR is matched in onActivityResult.
     */
    private static final int MENU_ID_SEARCH = 1;
    private static final int MENU_ID_BOTTOM_SHEET = 2;
    private static final int REQUEST_SEARCH_CAR = 3001;

    /**
     * Root coordinator layout; the map view is inserted into it at index 0 so it is drawn beneath
     * the toolbar and the overlay buttons.
     */
    private CoordinatorLayout cl;

    /**
     * Only one of these two map views is created, chosen by MapUtil.getMapShowType in initViews;
     * the other stays null and both are passed to MapCarsUtil.
     */
    private TextureMapView mMapViewBaidu;
    private com.amap.api.maps.TextureMapView mMapViewGaode;
    /**
     * Wraps whichever map view exists; every marker, camera, location and map-type operation in
     * this class goes through it, so it must be built in initViews before any listener or event
     * handler runs.
     */
    private MapCarsUtil mapCarsUtil;

    private Toolbar mToolbar;
    /**
     * Drives the inline car info panel (view_car_info), which is separate from mBottomSheetDialog,
     * the settings menu that is built once on first open and dropped again by onGroupChangeEvent.
     */
    private BottomSheetBehavior<View> mBottomSheetBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Created together with the dialog, so it is null until the menu has been opened once; the
     * event handlers check it for null before use.
     */
    private CarGroupAdapter groupAdapter;

    private View view_location;
    private View view_road_condition;
    private View view_refresh;

    private TextView tv_car_number;
    private TextView tv_self_number;
    private TextView tv_gps_time;
    private CheckBox cb_monitor;
    private TextView tv_speed;
    private TextView tv_direction;
    private TextView tv_mileage;
    private TextView tv_address;

    private Button btn_track;
    private Button btn_detail;
    private Button btn_video;
    private Button btn_zoom;

    /**
     * Groups by group id, each with its CarGroup and car list, taken from MainActivity in
     * lazyLoad; the checkMap flag on each CarGroup is what lableCars reads to decide which cars to
     * show.
     */
    private LinkedHashMap<Long, GroupWithNewCar> mGroupMap;
    /**
     * Decides whether the "关注" or the "all cars" toggle button is pre-checked when the menu dialog
     * is built; showMonitorCars sets it and showAllCars clears it.
     */
    private boolean mIsShowMonitorCar = true;   //是否显示关注车辆，否则为所有车辆

    /**
     * Car whose details fill the inline panel; set by showBottomCarInfoWindow, cleared by
     * hideBottomCarInfoWindow. The follow checkbox and the four panel buttons act on it, and only
     * log an error while it is null.
     */
    private NewCarInfo mCurrentShowCarInfo;//当前正在弹窗显示的车辆
    /**
     * Latest fix per car soid; the event handlers store only fixes with positive latitude and
     * longitude, while lazyLoad copies the cached list as it is.
     */
    private SparseArray<PackInfo> mGPSMap = new SparseArray<>();
    private LayoutBottomSheetMapBinding mBottomSheetMapBinding;
    /**
     * ConcurrentHashMap because onCarInfoListRefreshEvent writes it from an io-scheduler thread
     * while main-thread code iterates it.
     */
    private Map<Integer, NewCarInfo> mCarMap = new ConcurrentHashMap<>();
    /**
     * Expanded or collapsed state of the group list in the menu, flipped by the "more" row and
     * passed to the adapter on every rebind.
     */
    private boolean closeGroup = false;
    /**
     * When true, the next lableCars run posts a RefreshGPSEvent for the shown cars and then clears
     * it. Group clicks in the menu set it, as do group changes while the map tab is selected and
     * car list events that ask for it.
     */
    private boolean refreshGPS = true;//是否需要刷新GPS数据

    /**
     * Terminal signs of the in-service cars in the current selection; sent in every
     * RefreshGPSEvent and used to rebuild the markers after a group change. It stays null until
     * lableCars reaches its selection step or a search result adds a car.
     */
    public ArrayList<String> showCarID;
    /**
     * Toolbar title prefix; the handlers that update counts append "(n)" to it.
     */
    private String baseTitle;
    /**
     * Set after a group click in the menu. While it is true, cancelling the dialog reruns
     * lableCars, and lableCars clears the map without adding cars. The next GPS list event then
     * adds the cars in showCarID and clears the flag.
     */
    private boolean isGroupCheck;
    /**
     * Guards onCarInfoListRefreshEvent so that car list events arriving before the first lazyLoad
     * are ignored.
     */
    private boolean isInit;//lazyLoad是否已执行


    /**
     * Copies MainActivity's cached cars and fixes into the local maps, takes its group map and
     * relabels the map. The put calls overwrite entries with the same soid but never remove cars
     * missing from the cache. When the host is not a MainActivity, the maps are left as they are
     * and lableCars works on the current state.
     */
    @Override
    protected void lazyLoad() {
        // Set on the first call and never cleared, so later calls from onGroupChangeEvent leave it
        // true.
        if (!isInit) {
            isInit = true;
        }
        if (getActivity() instanceof MainActivity) {
            MainActivity mMainActivity = (MainActivity) getActivity();
            if (mMainActivity != null) {
                List<NewCarInfo> carList = mMainActivity.getCacheCarList();
                if (!ObjectUtils.isEmpty(carList)) {
                    for (NewCarInfo car : carList) {
                        mCarMap.put(car.getSoid(), car);
                    }
                }
                List<PackInfo> gpsList = mMainActivity.getCacheGPSList();
                if (!ObjectUtils.isEmpty(gpsList)) {
                    for (PackInfo gps : gpsList) {
                        mGPSMap.put(gps.getSoid(), gps);
                    }
                }
                // From here on the group checkMap flags edited in the menu and read by lableCars
                // are those of the groups held in this map.
                mGroupMap = mMainActivity.getGroupMap();

            }
        }

        //显示标注车辆逻辑整合
        lableCars();
    }


    /**
     * Rebuilds the markers from the checked groups. With no group map at all, or no checked group,
     * the toolbar shows "车辆", overlays are cleared and the map moves to the user's location.
     * Otherwise the "关注" group is loaded first so its colour can be given to starred cars. The
     * work runs in onNext on the main thread, bound to this fragment's lifecycle by RxLife.
     */
    private void lableCars() {
        //1.GroupMap为空，清除覆盖物并定位到我的位置
        if (ObjectUtils.isEmpty(mGroupMap)) {
            //显示标题
            mToolbar.setTitle("车辆");
            //清除覆盖物
            mapCarsUtil.overlayClear();
            //定位到我的位置
            getMyLocation(false);
            return;
        }
        //获取关注分组，用于关注车辆的标注颜色
        CarRepository.getInstance().getCarGroupByName_Single("关注")
                .to(RxLife.toMain(this))
                .subscribe(new TestObserver<CarGroup>() {
                    @Override
                    public void onNext(@NotNull CarGroup carGroup) {
                        super.onNext(carGroup);
                        List<CarGroup> carGroupList = new ArrayList<>();
                        boolean hasAllGroup = false;
                        boolean hasCareGroup = false;
                        // Collects every checked group and notes whether "全部" or "关注" is among
                        // them; both flags change how the car list is built below.
                        for (GroupWithNewCar groupWithNewCar : mGroupMap.values()) {
                            if (groupWithNewCar.getCarGroup().checkMap) {
                                if (groupWithNewCar.getCarGroup().getTitle().equals("全部")) {
                                    hasAllGroup = true;
                                }
                                if (groupWithNewCar.getCarGroup().getTitle().equals("关注")) {
                                    hasCareGroup = true;
                                }
                                carGroupList.add(groupWithNewCar.getCarGroup());
                            }
                        }

                        //1.如果没有选择任何分组，地图定位至当前位置
                        if (ObjectUtils.isEmpty(carGroupList)) {
                            //显示标题
                            mToolbar.setTitle("车辆");
                            //清除覆盖物
                            mapCarsUtil.overlayClear();
                            //定位到我的位置
                            getMyLocation(false);
                            return;
                        }

                        //2加载选择分组的车辆，可能没有车辆
                        if (carGroupList.size() == 1) {
                            baseTitle = carGroupList.get(0).getTitle();
                        } else {
                            baseTitle = "车辆";
                        }

                        List<NewCarInfo> mCars = new ArrayList<>();
                        showCarID = new ArrayList<>();

                        // With "全部" checked, every car in mCarMap is shown whatever else is
                        // checked. setMapTextColor changes the shared car objects, so starred cars
                        // keep the "关注" colour afterwards.
                        if (hasAllGroup) {
                            mCars = new ArrayList<>(mCarMap.values());
                            for (NewCarInfo car : mCars) {
                                if (car.getStarCar() && !ObjectUtils.isEmpty(carGroup)) {
                                    car.setMapTextColor(carGroup.getColor());
                                }
                                // showCarID holds only in-service cars, while mCars keeps every
                                // car, so the title count and markers can include cars whose GPS
                                // is not refreshed.
                                if (car.isInService()) {
                                    showCarID.add(car.getTerminalSign());
                                }
                            }
                        } else {
                            //去重，关注和分组选择的情况
                            SparseArray<NewCarInfo> mSparseArray = new SparseArray<>();
                            if (hasCareGroup) {
                                for (NewCarInfo car : new ArrayList<>(mCarMap.values())) {
                                    if (car.getStarCar()) {
                                        if (!ObjectUtils.isEmpty(carGroup)) {
                                            car.setMapTextColor(carGroup.getColor());
                                        }
                                        mSparseArray.put(car.getSoid(), car);
                                    }
                                }
                            }
                            for (CarGroup group : carGroupList) {
                                GroupWithNewCar groupWithNewCar = mGroupMap.get(group.getGroupId());
                                if (groupWithNewCar != null && groupWithNewCar.getCarInfos() != null) {
                                    if (group.checkMap) {
                                        for (NewCarInfo car : groupWithNewCar.getCarInfos()) {
                                            mSparseArray.put(car.getSoid(), car);
                                        }
                                    }
                                }
                            }
                            // SparseArray iterates in ascending key order, so mCars comes out
                            // sorted by soid.
                            for (int i = 0; i < mSparseArray.size(); i++) {
                                NewCarInfo car = mSparseArray.valueAt(i);
                                mCars.add(car);
                                if (car.isInService()) {
                                    showCarID.add(car.getTerminalSign());
                                }
                            }
                        }


                        // Counts only cars with a stored fix whose latitude and longitude are both
                        // positive. Example: 5 selected cars, 3 with such fixes and 2 without,
                        // gives "B(3)".
                        int size = 0;
                        for (NewCarInfo car : mCars) {
                            PackInfo gps = getGPSInfo(car.getSoid());
                            if (gps != null && gps.getLatitude() > 0 && gps.getLongitude() > 0) {
                                size++;
                            }
                        }
                        mToolbar.setTitle(baseTitle + "(" + size + ")");
                        // Overlays are always cleared here. When isGroupCheck is set nothing is
                        // re-added, because the GPS list requested below is what adds the cars
                        // back in onGPSInfoRefreshEvent.
                        mapCarsUtil.overlayClear();
                        //定位到我的位置
                        if (ObjectUtils.isEmpty(mCars)) {
                            getMyLocation(false);
                        } else if (!isGroupCheck) {
                            addCarToMap(mCars);
                        }

                        //需要刷新数据
                        if (refreshGPS) {
                            //通知刷新显示车辆的GPS数据
                            EventBus.getDefault().post(new RefreshGPSEvent(showCarID));
                        }
                        // Cleared even when no event was posted, so later relabels do not request
                        // GPS again until something sets the flag.
                        refreshGPS = false;
                    }
                });
    }

    /**
     * Shows only the cars from getMonitorCars and puts their count in the title; with none, it
     * shows a toast and moves to the user's location.
     */
    private void showMonitorCars() {
        mIsShowMonitorCar = true;
        mapCarsUtil.overlayClear();
        List<NewCarInfo> carListMonitor = getMonitorCars();
        mToolbar.setTitle("关注车辆(" + carListMonitor.size() + ")");
        if (ObjectUtils.isEmpty(carListMonitor)) {
            ToastUtils.showShort("没有关注车辆");
            getMyLocation(false);
        } else {
            addCarToMap(carListMonitor);
        }
    }

    @NotNull
    private List<NewCarInfo> getMonitorCars() {
        List<NewCarInfo> mCars = new ArrayList<>();
        for (NewCarInfo car : mCarMap.values()) {
            PackInfo gps = getGPSInfo(car.getSoid());
            //在运营、已关注、有GPS信息
            if (CyroTiaUtils.isService(car) && car.getStarCar() && gps != null && gps.getLatitude() > 0 && gps.getLongitude() > 0) {
                mCars.add(car);
            }
        }
        return mCars;
    }

    /**
     * Shows every car in mCarMap; the title counts only cars with a positive-coordinate fix, but
     * all cars are handed to the map together with the whole GPS map.
     */
    private void showAllCars() {
        //1.计算有经纬度的个数，用于把个数显示到标题上
        int size = 0;
        for (NewCarInfo car : mCarMap.values()) {
            PackInfo gps = getGPSInfo(car.getSoid());
            if (gps != null && gps.getLatitude() > 0 && gps.getLongitude() > 0) {
                size++;
            }
        }
        mToolbar.setTitle("所有车辆(" + size + ")");

        //2.展示所有车辆
        mIsShowMonitorCar = false;
        mapCarsUtil.overlayClear();
        // mCarMap.values() is a live view, so it is empty exactly when the map holds no cars.
        if (ObjectUtils.isEmpty(mCarMap.values())) {
            getMyLocation(false);
        } else {
            addCarToMap(mCarMap.values());
        }
    }

    /**
     * Replaces the map's cluster items; MapCarsUtil receives the whole GPS map to find each car's
     * position.
     */
    private void addCarToMap(Collection<NewCarInfo> mCars) {
        mapCarsUtil.setClusterItems(mCars, mGPSMap);
    }

    /**
     * Adds or updates a single car on the map; any exception is printed and dropped so the calling
     * handler carries on.
     */
    private void addOrUpdateMarker(NewCarInfo car, PackInfo gps) {
        try {
            mapCarsUtil.addClusterItem(car, gps);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs mToolbar and cl from findViews. A true "Boolean" extra on the host's intent adds a
     * back arrow that calls the activity's onBackPressed. The AMap view gets onCreate with the
     * saved state, which onSaveInstanceState pairs with; the Baidu view gets no such call here.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        boolean isShowMenu = getActivity().getIntent().getBooleanExtra("Boolean", false);
        if (isShowMenu) {
            //显示返回按钮
            mToolbar.setNavigationIcon(R.drawable.ic_menu_back);
            mToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        }

        //初始化地图控件
        if (MapUtil.getMapShowType() == MapUtil.GAO_DE) {
            mMapViewGaode = new com.amap.api.maps.TextureMapView(getContext());
            cl.addView(mMapViewGaode, 0);
            mMapViewGaode.onCreate(savedInstanceState);
        } else {
            mMapViewBaidu = new TextureMapView(getContext());
            cl.addView(mMapViewBaidu, 0);
        }
        // Receives the fragment lifecycle and both view fields, exactly one of which is non-null.
        mapCarsUtil = new MapCarsUtil(this, getLifecycle(), mMapViewGaode, mMapViewBaidu);
        //设置toolbar菜单
        mToolbar.getMenu().add(Menu.NONE, MENU_ID_SEARCH, Menu.NONE, "搜索").setIcon(R.drawable.ic_menu_search_gray).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.getMenu().add(Menu.NONE, MENU_ID_BOTTOM_SHEET, Menu.NONE, "菜单").setIcon(R.drawable.ic_menu_menu_gray).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * If MapCarsUtil has no cached location of exactly two values, it is told through
     * setIsMoveToMyLocation; otherwise the map moves to the cached location now. Location is then
     * turned on only after SystemPermissionManager confirms or obtains the permission; focusIcon
     * is passed through, true from the location button and false elsewhere.
     */
    private void getMyLocation(boolean focusIcon) {
        double[] currentLatLng = mapCarsUtil.getMyLocationData();
        if (currentLatLng == null || currentLatLng.length != 2) {
            mapCarsUtil.setIsMoveToMyLocation();
        } else {
            mapCarsUtil.moveMyLocation();
        }
        //先检查权限，有权限打开定位功能、没有权限申请权限
        SystemPermissionManager.INSTANCE.checkLocationPermission(requireActivity(), focusIcon, () -> {
            mapCarsUtil.openLocation();
            // The permission callback must return a value, so null is returned after opening
            // location.
            return null;
        });
    }

    /**
     * view_car_info must be a child of a CoordinatorLayout with a bottom-sheet behaviour, or
     * BottomSheetBehavior.from throws.
     */
    @Override
    protected void findViews(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        cl = view.findViewById(R.id.cl);
        mBottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.view_car_info));

        view_location = view.findViewById(R.id.view_location);
        view_road_condition = view.findViewById(R.id.view_road_condition);
        view_refresh = view.findViewById(R.id.view_refresh);

        tv_car_number = view.findViewById(R.id.tv_car_number);
        tv_self_number = view.findViewById(R.id.tv_self_number);
        tv_gps_time = view.findViewById(R.id.tv_gps_time);
        cb_monitor = view.findViewById(R.id.cb_monitor);
        tv_speed = view.findViewById(R.id.tv_speed);
        tv_direction = view.findViewById(R.id.tv_direction);
        tv_mileage = view.findViewById(R.id.tv_mileage);
        tv_address = view.findViewById(R.id.tv_address);

        btn_track = view.findViewById(R.id.btn_track);
        btn_detail = view.findViewById(R.id.btn_detail);
        btn_video = view.findViewById(R.id.btn_video);
        btn_zoom = view.findViewById(R.id.btn_zoom);
    }


    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_map_cars;
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Finds the menu items by the ids added in initViews, so it depends on initViews having run
     * first.
     */
    @Override
    protected void bindListener() {
        //绑定toolbar菜单监听
        mToolbar.getMenu().findItem(MENU_ID_SEARCH).setOnMenuItemClickListener(item -> {
            startActivityForResult(new Intent(getContext(), SearchCarActivity.class), REQUEST_SEARCH_CAR);
            return true;
        });
        mToolbar.getMenu().findItem(MENU_ID_BOTTOM_SHEET).setOnMenuItemClickListener(item -> {
            // Closes the inline car panel before opening the menu, so the two sheets are not open
            // at the same time.
            hideBottomCarInfoWindow();
            showBottomSheetDialog();
            return true;
        });

        //绑定view监听
        view_location.setOnClickListener(v -> {
            getMyLocation(true);
        });
        view_road_condition.setOnClickListener(v -> {
            // Each tap calls MapCarsUtil to switch traffic, and its callback reports the new
            // state; the button tint follows that state (blue_norma2 when on, white when off).
            mapCarsUtil.setTrafficEnabledClickListener(isEnable -> {
                if (isEnable) {
                    ToastUtils.showShort("开启并更新实时路况");
                    view_road_condition.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.blue_norma2)));
                } else {
                    ToastUtils.showShort("关闭实时路况");
                    view_road_condition.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.white)));
                }
            });
        });
        // Asks for fresh GPS for the shown cars; showCarID may still be null here if lableCars has
        // not yet built it.
        view_refresh.setOnClickListener(v -> {
            //通知刷新显示车辆的GPS数据
            EventBus.getDefault().post(new RefreshGPSEvent(showCarID));
        });


        // A tap on empty map closes the panel; a tap on a single car opens it without focusing the
        // car.
        mapCarsUtil.setOnMapClickListener(this::hideBottomCarInfoWindow);
        mapCarsUtil.setOnClusterClickListener(car -> {
            //点击的是单车，需要弹窗显示
            showBottomCarInfoWindow(car, false);
        });


        //关注按钮点击
        cb_monitor.setOnClickListener(v -> {
            // Writes the checkbox state to the shown car, saves it with a fire-and-forget
            // subscribe, and posts MonitorSingleCarEvent, which this fragment also receives to
            // update its markers.
            if (mCurrentShowCarInfo == null) {
                LogUtils.e("当前显示的车辆不存在，关注不成功");
            } else {
                LogUtils.d(mCurrentShowCarInfo.getCarBrand(), cb_monitor.isChecked());
                mCurrentShowCarInfo.setStarCar(cb_monitor.isChecked());
                //保存
                CarRepository.getInstance().updateCar_Completable(mCurrentShowCarInfo).subscribe();
                //通知地图更新数据
                EventBus.getDefault().post(new MonitorSingleCarEvent(mCurrentShowCarInfo));
            }
        });
        //底部的四个按钮
        View.OnClickListener onClickListener = v -> {
            if (mCurrentShowCarInfo == null) {
                LogUtils.e("当前显示的车辆不存在，操作不成功");
                return;
            }
            PackInfo gps;
            switch (v.getId()) {
                //查看车辆详情
                case R.id.btn_detail:
                    CarDetailInfoActivity.start(mCurrentShowCarInfo, 0);
                    break;
                //查看历史轨迹
                case R.id.btn_track:
                    CarDetailInfoActivity.start(mCurrentShowCarInfo, 4);
                    break;
                //视频监控
                case R.id.btn_video:
                    CarDetailInfoActivity.start(mCurrentShowCarInfo, 2);
                    break;
                //放大到该车辆
                case R.id.btn_zoom:
                    gps = mGPSMap.get(mCurrentShowCarInfo.getSoid());
                    mapCarsUtil.moveCameraByZoom(gps);
                    break;
                default:
                    break;
            }
        };
        btn_track.setOnClickListener(onClickListener);
        btn_detail.setOnClickListener(onClickListener);
        btn_video.setOnClickListener(onClickListener);
        btn_zoom.setOnClickListener(onClickListener);
    }

    /**
     * On first call, builds the dialog, binding, adapter and every listener, then restores the
     * saved choices. Later calls reuse them and only re-sync the refresh interval before showing.
     * onGroupChangeEvent sets the dialog to null to force a rebuild.
     */
    private void showBottomSheetDialog() {
        if (mBottomSheetDialog == null) {
            //创建
            mBottomSheetDialog = new BottomSheetDialog(getContext());
            BottomSheetBehavior<FrameLayout> behavior = mBottomSheetDialog.getBehavior();
            // Integer division runs before the multiply: a 2400 px screen gives 2400 / 5 * 4 =
            // 1920 px for both the peek height and the maximum height.
            behavior.setPeekHeight(ScreenUtils.getScreenHeight() / 5 * 4);
            behavior.setMaxHeight(ScreenUtils.getScreenHeight() / 5 * 4);
            mBottomSheetMapBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_bottom_sheet_map, null, false);
            mBottomSheetDialog.setContentView(mBottomSheetMapBinding.getRoot());
            mBottomSheetDialog.setDismissWithAnimation(true);
            // Cancelling (back, outside tap or cancel()) relabels the map only when a group click
            // has set isGroupCheck since the last relabel.
            mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    //修改完毕
                    if (isGroupCheck) {
                        lableCars();
                    }
                }
            });
            // The adapter works on mGroupMap; setNewData also takes a copy of all cars and the
            // expand arrow and text views it updates for the closeGroup state.
            groupAdapter = new CarGroupAdapter(mGroupMap, 2);
            mBottomSheetMapBinding.recyclerViewGroup.setAdapter(groupAdapter);
            groupAdapter.setNewData(
                    new ArrayList(mCarMap.values()),
                    mGroupMap,
                    closeGroup,
                    mBottomSheetMapBinding.ivRotationGroup,
                    mBottomSheetMapBinding.tvMoreGroup
            );
            //显示更多按钮
            mBottomSheetMapBinding.trMoreGroup.setVisibility(mGroupMap.size() > 9 ? View.VISIBLE : View.GONE);

            //2.菜单分组
            int carListShowType = mIsShowMonitorCar ? R.id.btn_car_list_monitor : R.id.btn_car_list_all;
            mBottomSheetMapBinding.tgCarList.check(carListShowType);
            setGroupReset();
            //3.地图类型
            if (MapUtil.getMapShowType() == MapUtil.GAO_DE) {
                mBottomSheetMapBinding.btnMapBus.setVisibility(View.VISIBLE);
                mBottomSheetMapBinding.btnMapNight.setVisibility(View.VISIBLE);
            } else {
                mBottomSheetMapBinding.btnMapBus.setVisibility(View.GONE);
                mBottomSheetMapBinding.btnMapNight.setVisibility(View.GONE);
            }

            //4.车辆标注样式
            int carStyleType = SettingsMapManager.getCarStyleType();
            switch (carStyleType) {
                case SettingsMapManager.ARROW:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_arrow);
                    break;
                case SettingsMapManager.CAR:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_car);
                    break;
                case SettingsMapManager.TRUCK:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_truck);
                    break;
                case SettingsMapManager.CEMENT:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_cement);
                    break;
                case SettingsMapManager.ELECTRIC:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_electric);
                    break;
                case SettingsMapManager.BICYCLE:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_bicycle);
                    break;
                case SettingsMapManager.FERRY:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_ferry);
                    break;
                default:
                    break;
            }
            //5.车辆标注信息
            String titleStyles = SettingsMapManager.getTitleStyleType();
            for (int i = 0; i < mBottomSheetMapBinding.chipGroupTitleStyle.getChildCount(); i++) {
                Chip childAt = (Chip) mBottomSheetMapBinding.chipGroupTitleStyle.getChildAt(i);
                childAt.setChecked(titleStyles.contains(childAt.getText()));
            }

            //6.地图类型
            int mapStyle = SettingsMapManager.getMapStyle();
            switch (mapStyle) {
                case 1:
                    mBottomSheetMapBinding.tgMapStyle.check(R.id.btn_map_normal);
                    break;
                case 2:
                    mBottomSheetMapBinding.tgMapStyle.check(R.id.btn_map_satellite);
                    break;
                case 3:
                    mBottomSheetMapBinding.tgMapStyle.check(R.id.btn_map_night);
                    break;
                case 5:
                    mBottomSheetMapBinding.tgMapStyle.check(R.id.btn_map_bus);
                    break;
                default:
                    mBottomSheetMapBinding.tgMapStyle.check(R.id.btn_map_normal);
                    break;
            }

            //7.监听
            //7.1切换显示车辆
            mBottomSheetMapBinding.tgCarList.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
                // Toggle groups report both the uncheck and the check, so only the newly checked
                // button is acted on. The dialog is closed first, which also runs the cancel
                // listener.
                if (!isChecked) return;
                //check之后关闭dialog
                mBottomSheetDialog.cancel();
                switch (checkedId) {
                    case R.id.btn_car_list_all:
                        showAllCars();
                        break;
                    case R.id.btn_car_list_monitor:
                        showMonitorCars();
                        break;
                    default:
                        break;
                }
            });

            //7.2车辆标注样式修改
            mBottomSheetMapBinding.chipGroupCarStyle.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.chip_car_style_arrow:
                        SettingsMapManager.setCarStyleType(SettingsMapManager.ARROW);
                        break;
                    case R.id.chip_car_style_car:
                        SettingsMapManager.setCarStyleType(SettingsMapManager.CAR);
                        break;
                    case R.id.chip_car_style_truck:
                        SettingsMapManager.setCarStyleType(SettingsMapManager.TRUCK);
                        break;
                    case R.id.chip_car_style_cement:
                        SettingsMapManager.setCarStyleType(SettingsMapManager.CEMENT);
                        break;
                    case R.id.chip_car_style_electric:
                        SettingsMapManager.setCarStyleType(SettingsMapManager.ELECTRIC);
                        break;
                    case R.id.chip_car_style_bicycle:
                        SettingsMapManager.setCarStyleType(SettingsMapManager.BICYCLE);
                        break;
                    case R.id.chip_car_style_ferry:
                        SettingsMapManager.setCarStyleType(SettingsMapManager.FERRY);
                        break;
                    default:
                        break;
                }
                updateMarker();
            });

            //7.3车辆标注内容修改
            for (int i = 0; i < mBottomSheetMapBinding.chipGroupTitleStyle.getChildCount(); i++) {
                Chip chip = (Chip) mBottomSheetMapBinding.chipGroupTitleStyle.getChildAt(i);
                //选择的标注项不能超过两个
                chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked && mBottomSheetMapBinding.chipGroupTitleStyle.getCheckedChipIds().size() > 2) {
                        for (Integer id : mBottomSheetMapBinding.chipGroupTitleStyle.getCheckedChipIds()) {
                            if (id != buttonView.getId()) {
                                ((Chip) mBottomSheetMapBinding.getRoot().findViewById(id)).setChecked(false);
                                break;
                            }
                        }
                    }
                    List<Integer> ids = mBottomSheetMapBinding.chipGroupTitleStyle.getCheckedChipIds();
                    List<String> stringArray = new ArrayList<>();
                    for (Integer id : ids) {
                        stringArray.add(((Chip) (mBottomSheetMapBinding.getRoot().findViewById(id))).getText().toString());
                    }
                    SettingsMapManager.setTitleStyleType(stringArray);
                    updateMarker();
                });
            }

            //7.4刷新时间间隔
            mBottomSheetMapBinding.tgRefreshInterval.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
                if (!isChecked) return;
                switch (checkedId) {
                    case R.id.btn_refresh_interval_15s:
                        SettingsCarListManager.setRefreshInterval(15);
                        break;
                    case R.id.btn_refresh_interval_45s:
                        SettingsCarListManager.setRefreshInterval(45);
                        break;
                    case R.id.btn_refresh_interval_60s:
                        SettingsCarListManager.setRefreshInterval(60);
                        break;
                    //默认
                    case R.id.btn_refresh_interval_30s:
                    default:
                        SettingsCarListManager.setRefreshInterval(30);
                        break;
                }
                //通知刷新时间间隔已修改
                EventBus.getDefault().post(new ChangeRefreshIntervalEvent());
            });

            //7.5切换地图类型
            mBottomSheetMapBinding.tgMapStyle.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
                if (!isChecked) return;
                int mapType;
                switch (checkedId) {
                    case R.id.btn_map_satellite:
                        mapType = 2;
                        break;
                    case R.id.btn_map_night:
                        mapType = 3;
                        break;
                    case R.id.btn_map_bus:
                        mapType = 5;
                        break;
                    case R.id.btn_map_normal:
                        mapType = 1;
                        break;
                    default:
                        return;
                }
                mapCarsUtil.setMapType(mapType);
                SettingsMapManager.setMapStyle(mapType);
            });


            // Resets every group: with more than MainActivity.MAX_CAR_COUNT cars only "关注" is
            // checked, otherwise only "全部". The adapter's groups are saved and the map is
            // relabelled at once, unlike a group click.
            mBottomSheetMapBinding.btReset.setOnClickListener(v -> {
                for (GroupWithNewCar groupWithNewCar : new ArrayList<>(mGroupMap.values())) {
                    groupWithNewCar.getCarGroup().checkMap =
                            (new ArrayList<>(mCarMap.values()).size() > MainActivity.MAX_CAR_COUNT && groupWithNewCar.getCarGroup().getTitle().equals("关注"))
                                    || (new ArrayList<>(mCarMap.values()).size() <= MainActivity.MAX_CAR_COUNT && groupWithNewCar.getCarGroup().getTitle().equals("全部"));
                }
                groupAdapter.notifyDataSetChanged();
                List<CarGroup> carGroups = groupAdapter.getData();
                CarRepository.getInstance().insertGroup_Completable(carGroups).subscribe();
                lableCars();

            });
            // Closes the menu and asks the host to open car management; the cast assumes the host
            // is a MainActivity.
            mBottomSheetMapBinding.btManage.setOnClickListener(v -> {
                mBottomSheetDialog.cancel();
                ((MainActivity) getActivity()).startCarManage();
            });
            // Flips the expanded state and rebinds the adapter with the current cars and groups.
            mBottomSheetMapBinding.trMoreGroup.setOnClickListener(v -> {
                closeGroup = !closeGroup;
                groupAdapter.setNewData(
                        new ArrayList(mCarMap.values()),
                        mGroupMap,
                        closeGroup,
                        mBottomSheetMapBinding.ivRotationGroup,
                        mBottomSheetMapBinding.tvMoreGroup
                );
            });
            // Handles a group click: toggles it, enforces the selection rules, checks the car
            // limit and saves. A check of "全部" with too many cars is refused. An uncheck of the
            // last checked group is undone. "全部" and the other groups exclude each other.
            // oldChecks holds every flag before the click for rollback.
            groupAdapter.setOnItemClickListener((adapter, view, position) -> {
                //设置全部item的checkMap属性和发生变化后的值
                List<CarGroup> mGroups = groupAdapter.getData();
                CarGroup group = (CarGroup) adapter.getItem(position);
                List<Boolean> oldChecks = new ArrayList<>();
                for (CarGroup g : mGroups) {
                    oldChecks.add(g.checkMap);
                }
                //新的状态
                group.checkMap = !group.checkMap;
                //选择全部时车辆过多，不允许选择
                if (group.getTitle().equals("全部") && group.checkMap
                        && new ArrayList<>(mCarMap.values()).size() > MainActivity.MAX_CAR_COUNT) {
                    ToastUtils.showShort("监控车辆过多，请分组选择！");
                    if (group.checkMap) group.checkMap = false;
                    groupAdapter.notifyDataSetChanged();
                    return;
                }
                //mCars是当前应该显示的车辆，默认为当前分组的车辆
                List<NewCarInfo> mCars = new ArrayList<>();
                // Start with the clicked group's own cars; this stays the answer when the
                // two-group limit below drops the other group.
                if (group.checkMap) {
                    GroupWithNewCar groupWithNewCar = mGroupMap.get(group.getGroupId());
                    if (groupWithNewCar != null) {
                        mCars = groupWithNewCar.getCarInfos();
                    }
                }
                //取消选择后如果全部为false，则把当前选择重置为true，不允许全部为false
                if (!group.checkMap) {
                    boolean allFalse = true;
                    for (CarGroup g : mGroups) {
                        if (g.checkMap) {
                            allFalse = false;
                            break;
                        }
                    }
                    if (allFalse) {
                        group.checkMap = true;
                        groupAdapter.notifyDataSetChanged();
                        return;
                    }
                }
                // Example: checking "全部" unchecks every other group; checking "B" while "全部" is
                // checked unchecks "全部" and keeps B.
                if (group.checkMap) {
                    //现在的状态是全部选择，要解除其他的选择
                    if (group.getTitle().equals("全部")) {
                        for (CarGroup g : mGroups) {
                            if (!g.getTitle().equals("全部")) {
                                g.checkMap = false;
                            }
                        }
                    }
                    //现在选择的是其他分组，要去掉全部的选项
                    else {
                        for (CarGroup g : mGroups) {
                            if (g.getTitle().equals("全部")) {
                                g.checkMap = false;
                            }
                        }
                    }
                }

                //遍历group，获取展示车辆
                //如果position为0 或者 是全部则展示全部车辆
                if (position == 0 || group.getTitle().equals("全部")) {
                    mCars = new ArrayList<>(mCarMap.values());
                } else {
                    List<NewCarInfo> mSelectedCars = new ArrayList<>();
                    //去重，去掉重复的车
                    SparseArray<NewCarInfo> mSparseArray = new SparseArray<>();
                    for (CarGroup g : mGroups) {
                        if (g.getTitle().equals("全部")) {
                            continue;
                        }
                        if (g.checkMap) {
                            List<NewCarInfo> cars = new ArrayList<>();
                            if (mGroupMap != null) {
                                if (mGroupMap.get(g.getGroupId()) != null && mGroupMap.get(g.getGroupId()).getCarInfos() != null) {
                                    cars = mGroupMap.get(g.getGroupId()).getCarInfos();
                                }
                            }
                            if (cars != null) {
                                for (NewCarInfo car : cars) {
                                    mSparseArray.put(car.getSoid(), car);
                                }
                            }
                        }
                    }
                    //sparse to list
                    for (int i = 0; i < mSparseArray.size(); i++) {
                        mSelectedCars.add(mSparseArray.valueAt(i));
                    }

                    // When a check pushes the union over MAX_CAR_COUNT with exactly two groups
                    // checked, the other group is unchecked and mCars stays the clicked group's
                    // own list. With more groups checked, the union stands and the limit check
                    // below rejects it.
                    if (group.checkMap && mSelectedCars.size() > MainActivity.MAX_CAR_COUNT) {
                        //如果已选两个分组且车辆过多，只保留当前分组
                        int gCount = 0;
                        for (int i = 0; i < mGroups.size(); i++) {
                            if (mGroups.get(i).checkMap) {
                                gCount++;
                            }
                        }
                        if (gCount == 2) {
                            for (CarGroup g : mGroups) {
                                if (g.getGroupId() != group.getGroupId()) {
                                    g.checkMap = false;
                                }
                            }//end for
                        } else {
                            mCars = mSelectedCars;
                        }
                    } else {
                        mCars = mSelectedCars;
                    }
                }

                //监控车辆过多不允许,会渲染大量数据
                if (mCars.size() > MainActivity.MAX_CAR_COUNT) {
                    ToastUtils.showShort("监控车辆过多，请分组选择！");
                    if (group.checkMap) {
                        for (int i = 0; i < mGroups.size(); i++) {
                            mGroups.get(i).checkMap = oldChecks.get(i);
                        }
                    }
                    groupAdapter.notifyDataSetChanged();
                    return;
                }


                //更新分组的状态数据库
                CarRepository.getInstance().insertGroup_Completable(mGroups).subscribe();

                //更新分组列表
                groupAdapter.notifyDataSetChanged();

                //更新重置按钮的显示
                setGroupReset();

                //更新地图车辆
                refreshGPS = true;
                isGroupCheck = true;
            });
        }
        // Runs on every open, after the listener above is attached, so the interval button always
        // matches the saved setting.
        int refreshInterval = SettingsCarListManager.getRefreshInterval();
        switch (refreshInterval) {
            case 15:
                mBottomSheetMapBinding.tgRefreshInterval.check(R.id.btn_refresh_interval_15s);
                break;
            case 45:
                mBottomSheetMapBinding.tgRefreshInterval.check(R.id.btn_refresh_interval_45s);
                break;
            case 60:
                mBottomSheetMapBinding.tgRefreshInterval.check(R.id.btn_refresh_interval_60s);
                break;
            default:
                mBottomSheetMapBinding.tgRefreshInterval.check(R.id.btn_refresh_interval_30s);
                break;
        }
        //显示菜单
        mBottomSheetDialog.show();

    }

    /**
     * The reset button is shown only while more than one group in the adapter is checked.
     */
    private void setGroupReset() {
        //选中的分组多于一个时才显示重置按钮
        int checkedCount = 0;
        final List<CarGroup> carGroups = groupAdapter.getData();
        for (CarGroup group : carGroups) {
            if (group.checkMap) {
                checkedCount++;
            }
        }
        mBottomSheetMapBinding.btReset.setVisibility(checkedCount <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Redraws marker icons with the current style settings.
     */
    private void updateMarker() {
        mapCarsUtil.updateMarkerIcon();
    }

    /**
     * 底部弹窗显示车辆信息
     */
    private void showBottomCarInfoWindow(NewCarInfo car, boolean focusCar) {
        //是否有位置信息
        PackInfo gps = getGPSInfo(car.getSoid());
        if (gps == null) {
            ToastUtils.showShort("该车辆没有GPS数据信息");
            return;
        }
        mCurrentShowCarInfo = car;
        //更新车辆状态栏
        updateCarInfoWindow(car);
        //展开车辆状态栏
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        //移动地图中心点
        mapCarsUtil.moveCamera(gps, focusCar);
    }

    /**
     * Clears the shown car first, so the panel buttons become no-ops, and collapses the panel only
     * if it is expanded.
     */
    private void hideBottomCarInfoWindow() {
        mCurrentShowCarInfo = null;
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            //收起车辆状态栏
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Returns null when no fix has been stored for that soid.
     */
    private PackInfo getGPSInfo(int carID) {
        return mGPSMap.get(carID);
    }

    /**
     * Fills the panel from the car and its fix; without a fix an empty PackInfo is used, so the
     * time, speed, direction, mileage and address show whatever a new PackInfo holds.
     */
    private void updateCarInfoWindow(NewCarInfo car) {
        PackInfo gps = getGPSInfo(car.getSoid());
        tv_car_number.setText(car.getCarBrand());
        tv_self_number.setText(car.getSelfNum());
        cb_monitor.setChecked(car.getStarCar());

        btn_video.setVisibility(car.supportVideo() ? View.VISIBLE : View.GONE);

        if (gps == null) gps = new PackInfo();
        tv_gps_time.setText(CyroTiaUtils.intTimeToString(gps.getGpstime()));
        tv_speed.setText(String.format("速度 %s", CyroTiaUtils.getCarRunningStatusStrBySpeed(gps)));
        tv_direction.setText(String.format("方向 %s", CyroTiaUtils.getDirectionStr(gps)));
        tv_mileage.setText(String.format("当日里程 %s", CyroTiaUtils.getDayDis(gps)));
        //显示gps中上传过来的address
        tv_address.setText(gps.getAddress());
    }

    /**
     * Reads the "map_cluster" preference (default true) on every resume, so a change made on
     * another screen applies on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isCluster = SPUtils.getInstance().getBoolean("map_cluster", true);
        mapCarsUtil.setIsCluster(isCluster);

    }

    /**
     * Closes the panel whenever the fragment pauses, so the shown car never outlives the visit.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideBottomCarInfoWindow();
    }


    /**
     * Only the AMap view is given the saved state, matching the onCreate(savedInstanceState) call
     * in initViews.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapViewGaode != null)
            //保存高德地图状态
            mMapViewGaode.onSaveInstanceState(outState);
    }


    /**
     * Handles a pick from the car search: the car comes under the "Object" extra, and its GPS and
     * address are fetched with a loading indicator. With a positive fix the car is marked, zoomed
     * to and shown focused in the panel. Its terminal sign is added to showCarID once so later
     * refreshes include it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SEARCH_CAR) {
                if (data == null) return;
                NewCarInfo car = (NewCarInfo) data.getParcelableExtra("Object");
                if (car == null) return;
                ArrayList<String> carNums = new ArrayList<>();
                carNums.add(car.getTerminalSign());
                NewHttpUtils.INSTANCE.getGPSAndAddress(carNums, mGPSMap)
                        .to(RxLife.toMain(mFragment))
                        .subscribe(new LoadingObserver<List<PackInfo>>(mFragment) {
                            @Override
                            public void onNext(@NotNull List<PackInfo> packInfos) {
                                if (ObjectUtils.isEmpty(packInfos)) {
                                    ToastUtils.showShort("该车辆没有GPS数据");
                                    return;
                                }
                                PackInfo packInfo = packInfos.get(0);
                                //有GPS
                                if (packInfo != null && packInfo.getLatitude() > 0 && packInfo.getLongitude() > 0) {
                                    //显示到地图
                                    addOrUpdateMarker(car, packInfo);
                                    mapCarsUtil.moveCameraByZoom(packInfo);
                                    showBottomCarInfoWindow(car, true);
                                    if (showCarID == null) {
                                        showCarID = new ArrayList<>();
                                    }
                                    if (!showCarID.contains(packInfo.getTerminalSign())) {
                                        showCarID.add(packInfo.getTerminalSign());
                                    }
                                    baseTitle = "车辆";
                                    // The title is set after a 100 ms delay on a new Handler,
                                    // which reads the cluster count from MapCarsUtil at that later
                                    // moment.
                                    new Handler().postDelayed(() ->
                                                    mToolbar.setTitle("车辆(" + mapCarsUtil.getClusterCount() + ")")
                                            , 100);
                                } else {
                                    ToastUtils.showShort("该车辆没有GPS数据");
                                }
                            }
                        });
            }
        }
    }


    //接收分组变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChangeEvent(GroupChangeEvent event) {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.cancel();
        }
        mBottomSheetDialog = null;

        //当前在地图页时重新拉取gps数据
        MainActivity activity = getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
        if (activity != null && activity.getBottomNavigationCheckID() == R.id.navigation_map) {
            refreshGPS = true;
        }
        lazyLoad();
    }

    //接收车辆信息刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarInfoRefreshEvent(CarInfoRefreshEvent event) {
        if (ObjectUtils.isEmpty(event.getCarInfo())) return;
        mCarMap.put(event.getCarInfo().getSoid(), event.getCarInfo());
    }

    //接收车辆列表刷新，更新车辆标注颜色
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarInfoListRefreshEvent(CarInfoListRefreshEvent event) {
        //lazyLoad之前不处理
        if (!isInit) return;
        refreshGPS = event.isRefreshGPS();
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    for (NewCarInfo car : event.getCarInfoList()) {
                        mCarMap.put(car.getSoid(), car);
                    }
                    // Recolouring runs only while the total car count is within MAX_CAR_COUNT. A
                    // car in more than one group gets CarsManageActivity.colors[0], a car in
                    // exactly one group gets that group's colour, and a car in none keeps its
                    // colour.
                    if (mCarMap.size() <= MainActivity.MAX_CAR_COUNT) {
                        for (Integer soid : mCarMap.keySet()) {
                            CarWithNewGroup carWithNewGroup = CarRepository.getInstance().getCarWithNewGroup(soid);
                            if (!ObjectUtils.isEmpty(carWithNewGroup.getCarGroups())) {
                                NewCarInfo car = mCarMap.get(soid);
                                if (car != null) {
                                    if (carWithNewGroup.getCarGroups().size() > 1) {
                                        car.setMapTextColor(CarsManageActivity.colors[0]);
                                    } else {
                                        car.setMapTextColor(carWithNewGroup.getCarGroups().get(0).getColor());
                                    }
                                    mCarMap.put(soid, car);
                                }

                            }
                        }
                    }
                    // The emitted empty string only signals that the merge is done, so lableCars
                    // runs after it on the main thread.
                    emitter.onNext("");
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TestObserver<String>() {
                    @Override
                    public void onNext(@NotNull String s) {
                        super.onNext(s);
                        lableCars();
                    }
                });

        // This rebind runs right away on the main thread, not after the background merge above.
        if (mBottomSheetDialog != null) {
            groupAdapter.setNewData(
                    new ArrayList(mCarMap.values()),
                    mGroupMap,
                    closeGroup,
                    mBottomSheetMapBinding.ivRotationGroup,
                    mBottomSheetMapBinding.tvMoreGroup
            );
        }
    }


    //接收GPS数据刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGPSInfoRefreshEvent(GPSInfoRefreshEvent event) {
        if (!ObjectUtils.isEmpty(event.getGpsInfoList())) {
            for (PackInfo gps : event.getGpsInfoList()) {
                if (gps.getLatitude() > 0 && gps.getLongitude() > 0) {
                    mGPSMap.put(gps.getSoid(), gps);
                    mapCarsUtil.updateClusterGPS(gps);
                }
                //如果弹窗正在显示了，刷新弹窗数据
                if (mCurrentShowCarInfo != null && mCurrentShowCarInfo.getSoid() == gps.getSoid()) {
                    updateCarInfoWindow(mCurrentShowCarInfo);
                }
            }
            if (isGroupCheck) {
                List<NewCarInfo> mCars = new ArrayList<>();
                // showCarID holds in-service cars only, so out-of-service cars from the selected
                // groups are not added in this rebuild.
                for (NewCarInfo carInfo : mCarMap.values()) {
                    if (showCarID.contains(carInfo.getTerminalSign())) {
                        mCars.add(carInfo);
                    }
                }
                addCarToMap(mCars);
                isGroupCheck = false;
            } else {
                mapCarsUtil.updateMarkerIcon();
            }

        }
        // A single-fix event is handled like one list entry, but marker icons are redrawn every
        // time a valid fix arrives.
        if (event.getGpsInfo() != null) {
            if (event.getGpsInfo().getLatitude() > 0 && event.getGpsInfo().getLongitude() > 0) {
                PackInfo gps = event.getGpsInfo();
                mGPSMap.put(gps.getSoid(), gps);
                mapCarsUtil.updateClusterGPS(gps);
                mapCarsUtil.updateMarkerIcon();
            }
            //如果弹窗正在显示了，刷新弹窗数据
            if (mCurrentShowCarInfo != null && mCurrentShowCarInfo.getSoid() == event.getGpsInfo().getSoid()) {
                updateCarInfoWindow(mCurrentShowCarInfo);
            }
        }
    }

    //全部车辆监控选择
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonitorAllCarsEvent(MonitorAllCarsEvent event) {
        boolean needChange = false;
        for (NewCarInfo car : mCarMap.values()) {
            car.setStarCar(event.isMonitor() && CyroTiaUtils.isService(car));
        }
        if (mGroupMap != null) for (GroupWithNewCar groupWithNewCar : mGroupMap.values()) {
            if (groupWithNewCar.getCarInfos() != null) {
                for (NewCarInfo car : groupWithNewCar.getCarInfos()) {
                    car.setStarCar(event.isMonitor() && CyroTiaUtils.isService(car));
                }
            }
            if (groupWithNewCar.getCarGroup().checkMap && groupWithNewCar.getCarGroup().getTitle().equals("关注")) {
                needChange = true;
            }
        }

        if (needChange) {
            //更新标题信息，以及地图车辆显示
            lableCars();
        }

        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }

    }

    //单个车辆关注选择
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonitorSingleCarEvent(MonitorSingleCarEvent event) {
        NewCarInfo car = event.getCarInfo();
        if (car == null) return;
        mCarMap.put(car.getSoid(), car);
        //判断车辆是否在显示的分组中，如果在显示的分组中，不用重新显示重新标签
        boolean needChange = false;
        List<GroupWithNewCar> mGroupList = new ArrayList<>(mGroupMap.values());
        A:
        for (GroupWithNewCar groupWithNewCar : mGroupList) {
            //选择了全部。跳出循环
            if (groupWithNewCar.getCarGroup().getTitle().equals("全部") && groupWithNewCar.getCarGroup().checkMap) {
                needChange = true;
                break;
            }
            //如果正在显示这个分组，设置为true，跳出循环
            if (groupWithNewCar.getCarGroup().checkMap && groupWithNewCar.getCarInfos() != null) {
                for (NewCarInfo g : groupWithNewCar.getCarInfos()) {
                    if (g.getSoid() == car.getSoid()) {
                        needChange = true;
                        break A;
                    }
                }
            }
        }
        // A car not in a shown group is added when starred and has a fix; when unstarred it is
        // removed, and the panel is closed if it shows this car. The title count is read 100 ms
        // later from MapCarsUtil.
        if (!needChange) {
            if (car.getStarCar()) {
                //添加车辆到地图
                PackInfo gps = getGPSInfo(car.getSoid());
                if (gps != null) {
                    addOrUpdateMarker(car, gps);
                }
            } else {
                //从地图删除车辆
                mapCarsUtil.deleteCluster(car.getSoid());
                //如果当前正显示这个车辆，则隐藏掉
                if (mCurrentShowCarInfo != null && mCurrentShowCarInfo.getSoid() == car.getSoid()) {
                    hideBottomCarInfoWindow();
                }
            }
            //刷新数量显示
            new Handler().postDelayed(()
                            -> mToolbar.setTitle(baseTitle + "(" + mapCarsUtil.getClusterCount() + ")")
                    , 100);
        }


        //强制将CarGroup中的关注人数更新
        if (groupAdapter != null && groupAdapter.getData().size() > 1
                && groupAdapter.getData().get(1).getTitle().equals("关注")) {
            groupAdapter.notifyItemChanged(1);
        }
    }


    //接收车辆标注方式变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapMarkerChangeEvent(MapMarkerChangeEvent event) {
        if (mBottomSheetMapBinding != null) {
            //设置车辆标注方式被选中的类型
            int carStyleType = SettingsMapManager.getCarStyleType();
            switch (carStyleType) {
                case SettingsMapManager.ARROW:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_arrow);
                    break;
                case SettingsMapManager.CAR:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_car);
                    break;
                case SettingsMapManager.TRUCK:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_truck);
                    break;
                case SettingsMapManager.CEMENT:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_cement);
                    break;
                case SettingsMapManager.ELECTRIC:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_electric);
                    break;
                case SettingsMapManager.BICYCLE:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_bicycle);
                    break;
                case SettingsMapManager.FERRY:
                    mBottomSheetMapBinding.chipGroupCarStyle.check(R.id.chip_car_style_ferry);
                    break;
                default:
                    break;
            }
            //设置车辆标注方式选中的
            String titleStyles = SettingsMapManager.getTitleStyleType();
            for (int i = 0; i < mBottomSheetMapBinding.chipGroupTitleStyle.getChildCount(); i++) {
                Chip childAt = (Chip) mBottomSheetMapBinding.chipGroupTitleStyle.getChildAt(i);
                childAt.setChecked(titleStyles.contains(childAt.getText()));
            }
        }
        updateMarker();
    }

    //接收地图样式变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapStyleChangeEvent(MapStyleChangeEvent event) {
        if (mBottomSheetMapBinding != null) {
            int mapStyle = SettingsMapManager.getMapStyle();
            switch (mapStyle) {
                case 1:
                    mBottomSheetMapBinding.tgMapStyle.check(R.id.btn_map_normal);
                    break;
                case 2:
                    mBottomSheetMapBinding.tgMapStyle.check(R.id.btn_map_satellite);
                    break;
                case 3:
                    mBottomSheetMapBinding.tgMapStyle.check(R.id.btn_map_night);
                    break;
                case 5:
                    mBottomSheetMapBinding.tgMapStyle.check(R.id.btn_map_bus);
                    break;
                default:
                    mBottomSheetMapBinding.tgMapStyle.check(R.id.btn_map_normal);
                    break;
            }
        } else {
            mapCarsUtil.setMapType(SettingsMapManager.getMapStyle());
        }
    }
}
