/*
 * Shows one vehicle's live position on either a Gaode or a Baidu map, chosen in initViews by
 * MapUtil's setting. A bottom sheet shows the plate, self number, GPS time, speed, direction,
 * daily mileage and address. Marker, camera, traffic and route work is delegated to CarTrackUtil,
 * which is built with whichever map view exists. The first fix is fetched once by soid in
 * initViews. Later fixes arrive as GPSInfoRefreshEvent on the main thread after the refresh button
 * posts RefreshCarTrackEvent. Actions that need the device's own position go through
 * SystemPermissionManager and open location only once permission is granted.
 */
package com.alrivel.cyrotia.activity.bus.detail;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.mapapi.map.TextureMapView;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.event.GPSInfoRefreshEvent;
import com.alrivel.cyrotia.event.RefreshCarTrackEvent;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.NavigationUtils;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SystemPermissionManager;
import com.alrivel.cyrotia.util.maputil.MapUtil;
import com.alrivel.cyrotia.util.maputil.cartrack.CarTrackUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarTrackFragment extends CommonFragment {

    private FloatingActionButton view_location;
    private ConstraintLayout     cl;
    private View                 view_road_condition;
    private View                 view_refresh;
    private TextView             tv_car_number;
    private TextView             tv_self_number;
    private TextView             tv_gps_time;
    private TextView             tv_speed;
    private TextView             tv_direction;
    private TextView             tv_mileage;
    private TextView             tv_address;
    private Button               btn_route;
    private Button               btn_navigation;
    private Button               btn_zoom;

    //Layout
    private BottomSheetBehavior<View>            mBottomSheetBehavior;

    //地图对象
    private CarTrackUtil         carTrackUtil;
    private TextureMapView       mMapViewBaidu;
    /**
     * Only one of the two map views is non-null, depending on the map type read in initViews.
     * CarTrackUtil receives both and the other stays null.
     */
    private com.amap.api.maps.TextureMapView mMapViewGaode;

    //数据
    private NewCarInfo           mCarInfo;
    /**
     * Set when the user is sent to the app settings screen. onResume uses it to retry locating
     * once on return.
     */
    private boolean              isEnterSetting;

    public static CarTrackFragment getInstance(NewCarInfo carInfo) {
        CarTrackFragment fragment = new CarTrackFragment();
        Bundle           args     = new Bundle();
        args.putParcelable("Object", carInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returning true opts this fragment into EventBus delivery, which onGPSInfoRefreshEvent
     * depends on.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected String setTitle() {
        return "实时";
    }

    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_car_track;
    }

    @Override
    protected void findViews(View view) {
        cl = view.findViewById(R.id.cl);
        view_location = view.findViewById(R.id.view_location);
        view_road_condition = view.findViewById(R.id.view_road_condition);
        view_refresh = view.findViewById(R.id.view_refresh);
        mBottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.view_car_info));
        tv_car_number = view.findViewById(R.id.tv_car_number);
        tv_self_number = view.findViewById(R.id.tv_self_number);
        tv_gps_time = view.findViewById(R.id.tv_gps_time);
        tv_speed = view.findViewById(R.id.tv_speed);
        tv_direction = view.findViewById(R.id.tv_direction);
        tv_mileage = view.findViewById(R.id.tv_mileage);
        tv_address = view.findViewById(R.id.tv_address);
        btn_route = view.findViewById(R.id.btn_route);
        btn_navigation = view.findViewById(R.id.btn_navigation);
        btn_zoom = view.findViewById(R.id.btn_zoom);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The map is inserted at child index 0 of the ConstraintLayout, so it is drawn first,
        // beneath the buttons and sheet from the layout. The Gaode view also needs onCreate with
        // the saved state; the Baidu path makes no such call here.
        if (MapUtil.getMapShowType() == MapUtil.GAO_DE) {//高德地图
            mMapViewGaode = new com.amap.api.maps.TextureMapView(getContext());
            cl.addView(mMapViewGaode, 0);
            mMapViewGaode.onCreate(savedInstanceState);
        } else {//百度地图
            mMapViewBaidu = new TextureMapView(getContext());
            cl.addView(mMapViewBaidu, 0);
        }
        // Created before the argument checks so bindListener always has a non-null helper, even
        // when no car was passed and the early returns below fire.
        carTrackUtil = new CarTrackUtil(this, mMapViewGaode, mMapViewBaidu);
        final Bundle arguments = getArguments();
        if(arguments == null){
            return;
        }
        mCarInfo = arguments.getParcelable("Object");
        if(mCarInfo == null){
            return;
        }
        // One-shot fetch of the latest fix for this soid. RxLife.toMain delivers it on the main
        // thread and ties the subscription to this fragment. A result places the marker and opens
        // the sheet with firstShow true. Errors are only logged.
        CarRepository.getInstance()
                .getGPSBySoId_Single(mCarInfo.getSoid())
                .to(RxLife.toMain(this))
                .subscribe(info -> {
                    if(info == null){
                        return;
                    }
                    carTrackUtil.addOrUpdateMarker(info);
                    showBottomCarInfoWindow(info,true);
                },error -> LogUtils.e(error.getMessage()));
    }

    @Override
    protected void bindListener() {
        view_location.setOnClickListener(v -> {
            // Decision order: with no own fix and locating already on, it just toasts; with
            // locating off, it asks for permission and starts locating. With a fix but no car
            // marker, it centers on the user. Otherwise it fits both markers and reopens the sheet
            // if it is not expanded.
            double[] location = carTrackUtil.getMyLocation();
            if(location == null || location.length < 2){
                if(carTrackUtil.isMyLocationEnabled()){
                    ToastUtils.showShort("正在定位...");
                }else{
                    getMyLocation();
                }
            }else{
                if(carTrackUtil.carMarkerNull()){
                    carTrackUtil.showMyLocation();
                }else{
                    carTrackUtil.showMarkerBounds();
                    if(!isBottomShowing()){
                        showBottomCarInfoWindow(carTrackUtil.getCarGps(),false);
                    }
                }
            }
        });
        // The loading indicator is cleared in onGPSInfoRefreshEvent when any GPS refresh event
        // arrives.
        view_refresh.setOnClickListener(v -> {
            showLoading();
            EventBus.getDefault().post(new RefreshCarTrackEvent());
        });
        // The callback reports the new traffic state, and the button's tint is switched to match
        // it.
        view_road_condition.setOnClickListener(v -> carTrackUtil.openTraffic(isOpen -> {
            if(isOpen){
                ToastUtils.showShort("开启并更新实时路况");
                v.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.blue_norma2)));
            }else{
                ToastUtils.showShort("关闭实时路况");
                v.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.white)));
            }
        }));
        // Tapping the car marker reopens the sheet with that marker's fix and a non-first
        // animation.
        carTrackUtil.setMarkerClickListener(carGps -> showBottomCarInfoWindow(carGps,false));
    }

    private void getMyLocation(){
        // The lambda runs only after permission is granted. It returns null because the callback
        // type requires a return value.
        SystemPermissionManager.INSTANCE.checkLocationPermission(requireActivity(),true,() -> {
            carTrackUtil.openLocation();
            return null;
        });
    }

    private void showPermissionsDialog(){
        DialogHelper.getConfirmDialog("定位权限被拒绝", "去设置", (dialog, which) -> {
            PermissionUtils.launchAppDetailsSettings();
            isEnterSetting = true;
        }).show();
    }



    // BottomViewLayout_________________________________________________mBottomSheetBehavior

    private boolean isBottomShowing() {
        // Only the expanded state counts as showing; dragging, settling, collapsed or hidden all
        // return false.
        return mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    private void hideBottomCarInfoWindow() {
        if(isBottomShowing()){
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
    
    private void showBottomCarInfoWindow(PackInfo carGps,boolean firstShow) {
        updateCarInfoWindow(carGps);
        // Only a collapsed sheet is expanded; a sheet in any other state is left as it is. The
        // content is refreshed first either way.
        if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        carTrackUtil.showMarkerAnimation(firstShow);
    }

    private void updateCarInfoWindow(PackInfo gpsInfo){
        // Skips updating until findViews has bound the views. Past this point mCarInfo must be
        // non-null, because its brand and self number are read.
        if(tv_car_number == null){
            return;
        }
        tv_car_number.setText(mCarInfo.getCarBrand());
        tv_self_number.setText(mCarInfo.getSelfNum());
        // The label mirrors the route state: while a route is shown, the button offers to cancel
        // it.
        btn_route.setText(carTrackUtil.getmIsRouted() ? "取消导航" : "路径规划");
        tv_gps_time.setText(CyroTiaUtils.intTimeToString(gpsInfo.getGpstime()));
        tv_speed.setText(String.format("速度 %s", CyroTiaUtils.getCarRunningStatusStrBySpeed(gpsInfo)));
        tv_direction.setText(String.format("方向 %s", CyroTiaUtils.getDirectionStr(gpsInfo)));
        tv_mileage.setText(String.format("当日里程 %s",CyroTiaUtils.getDayDis(gpsInfo)));
        tv_address.setText(gpsInfo.getAddress());
        // One listener, switching on view id, is shared by three buttons. It is reassigned on
        // every update, so navigation always uses the latest gpsInfo.
        View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.btn_navigation:
                    double[] location = carTrackUtil.getMyLocation();
                    if(location == null || location.length < 2){
                        ToastUtils.showShort("正在定位中...");
                        getMyLocation();
                        return;
                    }
                    // Passes the two location entries in swapped order, index 1 then index 0,
                    // along with the car's fix.
                    final double[] currentLatLng = new double[]{location[1], location[0]};
                    NavigationUtils.navigation(getActivity(),gpsInfo,currentLatLng);
                    break;
                case R.id.btn_route:
                    // A press while routed removes the route and resets the label. Otherwise a
                    // route search needs the user's own position first, and the label changes to
                    // cancel only in the search's completion callback.
                    if(carTrackUtil.getmIsRouted()){
                        carTrackUtil.removeFromMap();
                        btn_route.setText("路径规划");
                    }else{
                        double[] l = carTrackUtil.getMyLocation();
                        if(l == null || l.length < 2){
                            ToastUtils.showShort("正在定位中...");
                            getMyLocation();
                            return;
                        }
                        carTrackUtil.routeSearch(true, () -> btn_route.setText("取消导航"));
                    }
                    break;
                case R.id.btn_zoom:
                    carTrackUtil.enlargeMarker();
                    break;
            }
        };
        btn_route.setOnClickListener(listener);
        btn_navigation.setOnClickListener(listener);
        btn_zoom.setOnClickListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before retrying, so one return from the settings screen triggers at most one
        // location attempt.
        if(isEnterSetting){
            isEnterSetting = false;
            getMyLocation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the Gaode view keeps its own saved state, matching the onCreate call in initViews.
        if(mMapViewGaode != null){
            mMapViewGaode.onSaveInstanceState(outState);
        }
    }

    /**
     * 监听GPS刷新结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGPSInfoRefreshEvent(GPSInfoRefreshEvent event) {
        // Hidden before the filter below, so the spinner from the refresh button clears even when
        // the event carries another car or no fix.
        hideLoading();
        final PackInfo gpsInfo = event.getGpsInfo();
        // Only this car's single fix; the home screen's list-form refresh carries none.
        if (gpsInfo == null || mCarInfo == null || gpsInfo.getSoid() != mCarInfo.getSoid()) {
            return;
        }
        // Updates the route against the new position, then rewrites the sheet's text without
        // changing its expanded or collapsed state.
        carTrackUtil.changeRouted(gpsInfo);
        updateCarInfoWindow(gpsInfo);
    }

    /**
     * Left empty: the first fix is fetched in initViews and later ones arrive through EventBus.
     */
    @Override
    protected void lazyLoad() {

    }
}
