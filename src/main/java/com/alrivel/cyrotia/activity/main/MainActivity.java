/*
 * Hosts the home screen: a ViewPager2 of fragments picked by the user's menu permits, kept in step
 * with a BottomNavigationView, plus the car and GPS data those pages share. Startup runs onCreate,
 * then the register request, then either the bind-mobile dialog or dealMyCars, and both paths end
 * in firstLoadCache. loadCache fills the in-memory caches from the database, then getCars or
 * initCarData and autoGroup bring them up to date, and every change is broadcast over EventBus.
 * The caches are handed to fragments through the getters. A Handler loop calls refreshGPS for the
 * soids the car list or map page shows, and each request reschedules the loop when it ends.
 */
package com.alrivel.cyrotia.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.CarsManageActivity;
import com.alrivel.cyrotia.activity.bus.ConfirmMyCarsActivity;
import com.alrivel.cyrotia.activity.myinfo.AuthMobileActivity;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.alrivel.cyrotia.data.CarAndPack;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.data.CarWithNewGroup;
import com.alrivel.cyrotia.data.GroupWithNewCar;
import com.alrivel.cyrotia.databinding.DialogBindMobileBinding;
import com.alrivel.cyrotia.entity.CarGroup;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.entity.MyCar;
import com.alrivel.cyrotia.entity.newbean.MenuInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.event.CarInfoListRefreshEvent;
import com.alrivel.cyrotia.event.ChangeRefreshIntervalEvent;
import com.alrivel.cyrotia.event.GPSInfoRefreshEvent;
import com.alrivel.cyrotia.event.GroupChangeEvent;
import com.alrivel.cyrotia.event.HomeLoadCarsFinishEvent;
import com.alrivel.cyrotia.event.MainCarsLoadOverEvent;
import com.alrivel.cyrotia.event.RefreshCarsEvent;
import com.alrivel.cyrotia.event.RefreshGPSEvent;
import com.alrivel.cyrotia.event.RemoveCarEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.GroupUtils;
import com.alrivel.cyrotia.util.HomeStyleUtils;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsCarListManager;
import com.alrivel.cyrotia.util.SystemPermissionManager;
import com.alrivel.cyrotia.view.NoCarAlertDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.exception.ParseException;

/**
 * 主页
 **/

public class MainActivity extends CommonActivity {

    /**
     * Status bar view whose colour setStatusBarColor changes to match the current page.
     */
    private View mViewStatusBar;
    private ViewPager2 mViewPager;
    private BottomNavigationView mNavigationView;
    /**
     * Read from the "Boolean" intent extra in initViews, which runs before initRegister, so the
     * register callback already sees it. When true, the Message, History and Me pages are left
     * out, their menu items are removed and back press behaves normally.
     */
    private boolean mIsFromNewMain = false;

    /**
     * Created lazily in initCarData when an empty list arrives before home loading is over. It is
     * dismissed and set back to null as soon as cars arrive or the list is confirmed empty.
     */
    private AlertDialog carsAddDialog;

    /**
     * Copied from the sticky HomeLoadCarsFinishEvent; firstLoadCache and the empty-list branch of
     * initCarData both read it.
     */
    private boolean isOver;

    // 当前页面是否需要自动刷新GPS
    private boolean mIsNeedAutoRefresh = true;

    // 无车辆提示框，只显示一次
    private boolean mIsShowNoCarDialog = true;
    /**
     * Kept so dealMyCars can dismiss it before opening the car confirmation screen.
     */
    private NoCarAlertDialog mNoCarAlertDialog;

    // GPS刷新是否显示提示框
    private boolean mIsShowGPSLoading = true;

    /**
     * The three SOID lists stay null until dealMyCars gets a non-empty reply; until then the
     * getters return a new empty list on each call.
     */
    private List<Integer> mMyCarSOIDList;
    private List<Integer> mOwnerCarSOIDList;
    private List<Integer> mShareCarSOIDList;

    /**
     * Upper limit on car count. Above it refreshGPS sends no request and initCarData skips the map
     * text colour pass.
     */
    public static int MAX_CAR_COUNT = 2000;
    /**
     * Refresh interval in milliseconds. It is static, computed once when the class loads and again
     * on ChangeRefreshIntervalEvent; a setting of 30 seconds gives 30000.
     */
    private static int REFRESH_INTERVAL = SettingsCarListManager.getRefreshInterval() * 1000;
    /**
     * Created while the activity is constructed on the main thread, so the runnable is posted to
     * the main looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Each tick either requests GPS or, while auto refresh is off (activity paused or a page other
     * than cars or map), only reschedules itself so the loop keeps running. If refreshGPS returns
     * early on an empty or oversized list, nothing reschedules and the loop stays stopped until
     * the next refreshGPS or startAutoRefreshGPS call.
     */
    private Runnable mRunnable = () -> {
        if (mIsNeedAutoRefresh) {
            refreshGPS();
        } else {
            startAutoRefreshGPS();
        }
    };
    /**
     * SOIDs sent with each GPS request. Set from the cars or map fragment when its tab is chosen,
     * or from RefreshGPSEvent.
     */
    private ArrayList<String> mShowSignList;
    /**
     * GPS packets keyed by soid. loadCache adds entries to it but does not clear it; it is passed
     * into every GPS request and cleared after car management returns.
     */
    private SparseArray<PackInfo> mGPSMap = new SparseArray<>();
    private List<NewCarInfo> mCacheCarList = new ArrayList<>();
    private List<PackInfo> mCacheGPSList = new ArrayList<>();
    /**
     * Insertion order keeps groups in the order GroupUtils builds them.
     */
    private LinkedHashMap<Long, GroupWithNewCar> mGroupMap = new LinkedHashMap<>();
    private static final int CARS_MANAGE = 1001;

    // //////////////////////////////////////////////////////////////////////// Getter and Setter

    public int getBottomNavigationCheckID() {
        // Reads the menu item id that the navigation listener below marks as selected.
        return mNavigationView.getSelectedItemId();
    }

    public List<NewCarInfo> getCacheCarList() {
        return mCacheCarList;
    }

    public SparseArray<PackInfo> getGPSMap() {
        return mGPSMap;
    }

    public List<PackInfo> getCacheGPSList() {
        return mCacheGPSList;
    }

    public LinkedHashMap<Long, GroupWithNewCar> getGroupMap() {
        return mGroupMap;
    }

    public List<Integer> getMyCarSOIDList() {
        // An empty result here may be a temporary list, so anything added to it is lost.
        return mMyCarSOIDList == null ? new ArrayList<>() : mMyCarSOIDList;
    }

    public List<Integer> getOwnerCarSOIDList() {
        return mOwnerCarSOIDList == null ? new ArrayList<>() : mOwnerCarSOIDList;
    }

    public List<Integer> getShareCarSOIDLIst() {
        return mShareCarSOIDList == null ? new ArrayList<>() : mShareCarSOIDList;
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters. findViews must come first because initViews and
        // bindListener use the views, and initViews sets mIsFromNewMain before initRegister's
        // callback reads it.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        findViews();

        initViews();

        initRegister();

        bindListener();

        // 检测通知栏权限
        SystemPermissionManager.INSTANCE.checkNotificationPermission(this, false, () -> null);
    }

    /**
     * With style type 0 the cache is always loaded. For any other style it is loaded only while
     * isOver is false, because onHomeLoadCarsFinishEvent calls loadCache(true) itself once isOver
     * becomes true.
     */
    private void firstLoadCache() {
        if (!isOver || HomeStyleUtils.getStyleType() == 0) {
            loadCache(true);
        }
    }

    //////////////////////////////////////////////////////////////////////Access Database

    private void loadCache(boolean loadHTTP) {
        // Groups come from the database first, and a read error is turned into an empty list so
        // the chain goes on.
        CarRepository.getInstance().getCarGroups_Single()
                .onErrorReturnItem(new ArrayList<>())
                .map(list -> {
                    // An empty group table is replaced by two default groups ("全部" and "关注"), so
                    // grouping always has something to work with.
                    if (list == null || list.isEmpty()) {
                        list = new ArrayList<>();
                        list.add(new CarGroup("全部", 0));
                        list.add(new CarGroup("关注", 0));
                    }
                    return list;
                })
                .flatMap(list -> CarRepository.getInstance().getAllCarAndPack_Single().map(list1 -> {
                    // The car and GPS caches are cleared and refilled from the joined car and pack
                    // rows. Cars without a pack row still go into the car list but get no GPS
                    // entry; mGPSMap entries are overwritten by soid, never removed.
                    mCacheCarList.clear();
                    mCacheGPSList.clear();
                    for (CarAndPack carAndPack : list1) {
                        NewCarInfo newCarInfo = carAndPack.getNewCarInfo();
                        mCacheCarList.add(newCarInfo);
                        PackInfo packInfo = carAndPack.getPackInfo();
                        if (packInfo != null) {
                            mGPSMap.put(packInfo.getSoid(), packInfo);
                            mCacheGPSList.add(packInfo);
                        }
                    }
                    return list;
                }))
                .flatMap(list -> GroupUtils.INSTANCE.initCarGroupData(mGroupMap, list, mCacheCarList))
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // With loadHTTP, cached data is posted first so pages show something before
                    // the network answers. Style 0 then fetches from the network, while other
                    // styles reuse the cached list as non-network data and regroup it. Without
                    // loadHTTP, which is the path after car management, only a GroupChangeEvent is
                    // posted.
                    if (loadHTTP) {
                        if (!ObjectUtils.isEmpty(mCacheCarList)) {
                            EventBus.getDefault().post(new CarInfoListRefreshEvent(mCacheCarList));
                        }
                        if (!ObjectUtils.isEmpty(mCacheGPSList)) {
                            EventBus.getDefault().post(new GPSInfoRefreshEvent(mCacheGPSList));
                        }
                        if (HomeStyleUtils.getStyleType() == 0) {
                            getCars(false);
                        } else {
                            initCarData(mCacheCarList, false);
                            autoGroup();
                        }
                    } else {
                        hideLoading();
                        EventBus.getDefault().post(new GroupChangeEvent());
                    }
                }, throwable -> {
                    // Loading is hidden here too, otherwise a failed group build would leave the
                    // indicator up.
                    hideLoading();
                    LogUtils.e("loadCache      " + throwable.getMessage());
                    DialogHelper.showMessageDialog("分组数据处理失败，如未显示车辆，请点击右上角菜单--管理 进入车辆管理页面进行分组");
                });
    }
    //////////////////////////////////////////////////////////////////////Access HTTP

    private void initRegister() {
        // The loading indicator shown here is hidden later by whichever step finishes the load
        // chain. Work continues in onFinish, not onSuccess, so the register data itself is
        // ignored. Unaudited users who did not come from the new main screen get the bind dialog
        // and skip dealMyCars; everyone else goes through dealMyCars, which loads the cache when
        // it finishes.
        showLoading();
        HttpUtils.getDataRegister(this, new HttpResultCallback<DataRegister>() {
            @Override
            public void onSuccess(DataRegister dataRegister) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!LoginManager.INSTANCE.getUserIsAudit() && !mIsFromNewMain) {
                    showBindMobileDialog();
                    firstLoadCache();
                } else {
                    dealMyCars();
                }
            }
        });
    }

    /**
     * Sorts the user's cars by Type and Status. For example, {soid 5, Type 0, Status 1} and {soid
     * 7, Type 1, Status 0} give my [5, 7], owner [5], share [7], and car 7 needs confirming. Types
     * other than 0 and 1 land only in the "my" list.
     */
    private void dealMyCars() {
        HttpUtils.dealMyCars(mActivity, 0, new ArrayList<>(), new HttpResultCallback<List<MyCar>>() {
            @Override
            public void onSuccess(List<MyCar> list) {
                // An empty reply leaves the SOID lists null; onFinish still loads the cache.
                if (ObjectUtils.isEmpty(list)) {
                    return;
                }
                mMyCarSOIDList = new ArrayList<>();
                mOwnerCarSOIDList = new ArrayList<>();
                ArrayList<MyCar> needConfirmCarList = new ArrayList<>();
                mShareCarSOIDList = new ArrayList<>();

                for (MyCar myCar : list) {
                    int soid = myCar.getSOID();
                    mMyCarSOIDList.add(soid);
                    if (myCar.Status == 0) {
                        needConfirmCarList.add(myCar);
                    }
                    if (myCar.Type == 0) {
                        mOwnerCarSOIDList.add(soid);
                    }
                    if (myCar.Type == 1) {
                        mShareCarSOIDList.add(soid);
                    }
                }
                // Any car with Status 0 opens the confirmation screen with the whole list under
                // the "Object" key, after any no-car dialog is dismissed.
                if (!ObjectUtils.isEmpty(needConfirmCarList)) {
                    if (mNoCarAlertDialog != null) {
                        mNoCarAlertDialog.dismiss();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("Object", needConfirmCarList);
                    ActivityUtils.startActivity(bundle, ConfirmMyCarsActivity.class);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs whether or not the list was empty, so the cache load always follows.
                firstLoadCache();
            }
        });
    }


    /**
     * 通过网络接口获取车辆信息
     *
     * @param isMyCars isMyCars
     */
    private void getCars(boolean isMyCars) {
        // The loading indicator is hidden by autoGroup on the normal path, or by initCarData's
        // empty branch.
        showLoading();
        NewHttpUtils.INSTANCE.getAllCars(isMyCars).to(RxLife.toMain(this))
                .subscribe(new BaseObserver<List<NewCarInfo>>() {
                    @Override
                    public void onNext(List<NewCarInfo> newCarInfos) {
                        initCarData(newCarInfos, true);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Grouping runs only after the stream completes, so it sees the
                        // mCacheCarList that initCarData just replaced.
                        autoGroup();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A parse error whose message is "没有数据" means the user has no cars: it
                        // goes through initCarData's empty branch and autoGroup is not called. Any
                        // other error still groups whatever is cached, which also hides the
                        // loading indicator.
                        if (e instanceof ParseException && "没有数据".equals(e.getMessage())) {
                            initCarData(new ArrayList<>(), true);
                        } else {
                            autoGroup();
                        }
                    }
                });
    }

    /**
     * Merges a car list into the cache, saves it when it came from the network, colours map labels
     * by group and posts the result.
     */
    private void initCarData(List<NewCarInfo> cars, boolean isHttp) {
        if (ObjectUtils.isEmpty(cars)) {
            // An empty list before home loading is over, on a style other than 0, is treated as
            // "still loading": the dialog is shown and the caches are kept. Otherwise the empty
            // list is taken as final.
            if (HomeStyleUtils.getStyleType() != 0 && !isOver) {
                if (carsAddDialog == null) {
                    carsAddDialog = DialogHelper.getDialog(mActivity).setCancelable(true).setMessage("车辆加载中，请稍后...").setPositiveButton("知道了", null).create();
                }
                carsAddDialog.show();
                EventBus.getDefault().post(new MainCarsLoadOverEvent(true));
            } else {
                // The user has no cars: memory and database are both emptied and an empty list is
                // posted so pages clear.
                mCacheCarList.clear();
                CarRepository.getInstance().deleteAllCar_Completable().subscribe();
                EventBus.getDefault().post(new CarInfoListRefreshEvent(new ArrayList<>()));

                // 判断是否有车辆，无车辆时提示一次
                if (!SPUtils.getInstance().getBoolean("HasCars") && mIsShowNoCarDialog) {
                    // The dialog appears at most once per activity instance, and only when the
                    // "HasCars" preference is false.
                    mIsShowNoCarDialog = false;
                    mNoCarAlertDialog = new NoCarAlertDialog(mActivity);
                    mNoCarAlertDialog.show();
                }
                EventBus.getDefault().post(new MainCarsLoadOverEvent(false));
                hideLoading();
                if (carsAddDialog != null) {
                    carsAddDialog.dismiss();
                    carsAddDialog = null;
                }
            }
            return;
        }
        // 通知车辆加载完成
        EventBus.getDefault().post(new MainCarsLoadOverEvent(false));
        // 如果获取是网络数据需要进行以下操作
        if (isHttp) {
            // With an earlier cache, the starred flags from it carry over to the new cars. For
            // example, if cached soid 12 is starred and the new soid 12 is in service, it stays
            // starred; new cars that are not in service keep the server's value.
            if (!ObjectUtils.isEmpty(mCacheCarList)) {

                List<Integer> starCarIDs = new ArrayList<>();
                for (NewCarInfo dbCarInfo : mCacheCarList) {
                    if (dbCarInfo.getStarCar()) {
                        starCarIDs.add(dbCarInfo.getSoid());
                    }
                }

                for (NewCarInfo carInfo : cars) {
                    String picUrl = CyroTiaUtils.getCarPhoto(carInfo);
                    if (!TextUtils.isEmpty(picUrl)) {
                        // Adding the current time makes the photo URL different on every network
                        // load.
                        carInfo.setPicUrl(picUrl + "&" + System.currentTimeMillis());
                    }
                    if (carInfo.isInService()) {
                        carInfo.setStarCar(starCarIDs.contains(carInfo.getSoid()));
                    }
                }

                // The contents are replaced in place, so the list object handed out by
                // getCacheCarList stays the same.
                mCacheCarList.clear();
                mCacheCarList.addAll(cars);
            } else {
                // With no earlier cache, the received list itself becomes the cache, and photo
                // URLs and starred flags are left as they arrived.
                mCacheCarList = cars;
            }
            // The database gets its own copy of the list.
            CarRepository.getInstance().replaceCars_Completable(new ArrayList<>(cars)).subscribe();
        }
        // The snapshot is read on the io thread, but its NewCarInfo objects are the same ones held
        // in the cache, so colours set there show up in the cache.
        List<NewCarInfo> colorCarList = new ArrayList<>(mCacheCarList);
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // A car in more than one group gets the first shared colour, a car in exactly one
            // group gets that group's colour, and a car in no group keeps its colour. Lists over
            // MAX_CAR_COUNT are not coloured at all.
            if (colorCarList.size() <= MAX_CAR_COUNT) {
                for (NewCarInfo carInfo : colorCarList) {
                    CarWithNewGroup carWithGroup = CarRepository.getInstance().getCarWithNewGroup(carInfo.getSoid());
                    if (carWithGroup.getCarGroups() != null && !carWithGroup.getCarGroups().isEmpty()) {
                        if (carWithGroup.getCarGroups().size() > 1) {
                            carInfo.setMapTextColor(CarsManageActivity.colors[0]);
                        } else {
                            carInfo.setMapTextColor(carWithGroup.getCarGroups().get(0).getColor());
                        }
                    }
                }
            }
            emitter.onNext("");
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TestObserver<String>() {
            @Override
            public void onNext(@NonNull String s) {
                super.onNext(s);
            }
        });
        // Posted right away, without waiting for the colour pass on the io thread to finish.
        EventBus.getDefault().post(new CarInfoListRefreshEvent(cars, true));

        if (carsAddDialog != null) {
            carsAddDialog.dismiss();
            carsAddDialog = null;
        }
    }

    private void autoGroup() {
        // When the automatic grouping setting is off, the cache is regrouped through carMarshal
        // and mGroupMap is rebuilt before the refreshed list is posted. When it is on, grouping is
        // left as it is.
        if (!SettingsCarListManager.getAutomaticGrouping()) {
            GroupUtils.INSTANCE.carMarshal(mCacheCarList, 1, true)
                    .flatMap(list -> GroupUtils.INSTANCE.initCarGroupData(mGroupMap, list, mCacheCarList))
                    .to(RxLife.toMain(this))
                    .subscribe(s -> {
                        hideLoading();
                        EventBus.getDefault().post(new CarInfoListRefreshEvent(mCacheCarList, true));
                        showAutoDialog();
                    }, throwable -> {
                        hideLoading();
                        // The "车辆为空" error (no cars) is ignored quietly; any other error is logged
                        // and shown to the user.
                        if (throwable.getMessage() != null && throwable.getMessage().equals("车辆为空")) {
                        } else {
                            LogUtils.e("autoGroup    " + throwable.getMessage());
                            DialogHelper.showMessageDialog("自动分组处理失败，如未显示车辆，请点击右上角菜单--管理 进入车辆管理页面进行分组");
                        }
                    });
        } else {
            hideLoading();
            showAutoDialog();
        }
    }

    private void showAutoDialog() {
        // The flag is cleared before the dialog opens, so the notice shows only once.
        if (SettingsCarListManager.getShowAutomaticGrouping()) {
            SettingsCarListManager.setShowAutomaticGrouping(false);
            DialogHelper.getDialog(mActivity).setCancelable(true).setTitle("车辆总数较多，已自动分组！").setMessage("当前展示了第一组车辆。\r\n请在列表-”更多操作“-“列表显示“选组展示，或进行分组管理。").setPositiveButton("知道了", null).show();
        }
    }

    private void refreshGPS() {
        // There is nothing to request with no soids, and more than MAX_CAR_COUNT soids are not
        // requested either.
        if (ObjectUtils.isEmpty(mShowSignList) || mShowSignList.size() > MAX_CAR_COUNT) {
            return;
        }
        // The pending tick is removed so a timed refresh cannot fire while this request is
        // running.
        stopAutoRefreshGPS();
        // The indicator shows on the first refresh and after events that set the flag. Once a
        // response arrives the flag drops to false, so later timed refreshes run silently.
        if (mIsShowGPSLoading) {
            showLoading();
        }

        NewHttpUtils.INSTANCE.getGPSAndAddress(mShowSignList, mGPSMap).to(RxLife.toMain(this)).subscribe(new BaseObserver<List<PackInfo>>() {
            @Override
            public void onNext(List<PackInfo> packInfos) {
                // An empty reply keeps the previous GPS cache and refresh time.
                if (ObjectUtils.isEmpty(packInfos)) {
                    return;
                }
                mCacheGPSList = packInfos;
                CyroTiaUtils.setLastGPSRefreshTime(System.currentTimeMillis());
                CarRepository.getInstance().insertAllGPS_Completable(new ArrayList<>(packInfos)).subscribe();
                EventBus.getDefault().post(new GPSInfoRefreshEvent(packInfos));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Success and error both turn the indicator off and restart the timer, so the loop
                // goes on after a failure.
                mIsShowGPSLoading = false;
                hideLoading();
                startAutoRefreshGPS();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mIsShowGPSLoading = false;
                hideLoading();
                startAutoRefreshGPS();
            }
        });
    }

    /**
     * 启动GPS自动刷新
     */
    private void startAutoRefreshGPS() {
        // Removing the runnable first means at most one tick is ever pending. REFRESH_INTERVAL is
        // read each time the loop is scheduled, so a changed interval applies from the next tick.
        stopAutoRefreshGPS();
        mHandler.postDelayed(mRunnable, REFRESH_INTERVAL);
    }

    /**
     * 停止GPS自动刷新
     */
    private void stopAutoRefreshGPS() {
        mHandler.removeCallbacks(mRunnable);
    }

    ////////////////////////////////////////////////////////////////////////////OTHER

    private void showBindMobileDialog() {
        // The dialog cannot be cancelled, so only the close button or the bind button dismisses
        // it.
        DialogBindMobileBinding bindMobileBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_bind_mobile, null, false);
        AlertDialog bindAlertDialog = new AlertDialog.Builder(this).setCancelable(false).setView(bindMobileBinding.getRoot()).create();
        bindMobileBinding.ivClose.setOnClickListener(v -> bindAlertDialog.dismiss());
        bindMobileBinding.btnBind.setOnClickListener(v -> {
            bindAlertDialog.dismiss();
            ActivityUtils.startActivity(AuthMobileActivity.class);
        });
        bindAlertDialog.show();
    }

    private void bindListener() {
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Auto GPS refresh stays on only while the car list or map page is shown; the page
                // is told apart by the type of fragment createFragment returns for the current
                // position.
                mIsNeedAutoRefresh = false;
                CommonFragmentStateAdapter adapter = (CommonFragmentStateAdapter) mViewPager.getAdapter();
                if (adapter != null) {
                    Fragment fragment = adapter.createFragment(mViewPager.getCurrentItem());
                    if (fragment instanceof CarsFragment || fragment instanceof MapCarsFragment) {
                        mIsNeedAutoRefresh = true;
                    }
                }

                // This relies on the menu's item order matching the page order. initViews keeps
                // them aligned by removing the menu item of every page it leaves out.
                mNavigationView.getMenu().getItem(position).setChecked(true);
                setStatusBarColor();
            }
        });
        mNavigationView.setOnNavigationItemSelectedListener(item -> {
            int i = item.getItemId();
            CommonFragmentStateAdapter adapter = (CommonFragmentStateAdapter) mViewPager.getAdapter();
            // Returning false leaves the previously selected item highlighted.
            if (adapter == null) {
                return false;
            }
            // Each branch finds the page whose fragment has the matching type and switches to it
            // without animation. The cars and map branches also take that fragment's visible soids
            // as the next GPS request list.
            if (i == R.id.navigation_message) {
                for (int position = 0; position < adapter.getFragments().size(); position++) {
                    Fragment fragment = adapter.getFragments().get(position);
                    if (fragment instanceof MessageFragment) {
                        mViewPager.setCurrentItem(position, false);
                    }
                }
            } else if (i == R.id.navigation_cars) {
                for (int position = 0; position < adapter.getFragments().size(); position++) {
                    Fragment fragment = adapter.getFragments().get(position);
                    if (fragment instanceof CarsFragment) {
                        mShowSignList = ((CarsFragment) fragment).mShowSignList;
                        mViewPager.setCurrentItem(position, false);
                    }
                }
            } else if (i == R.id.navigation_map) {
                for (int position = 0; position < adapter.getFragments().size(); position++) {
                    Fragment fragment = adapter.getFragments().get(position);
                    if (fragment instanceof MapCarsFragment) {
                        mShowSignList = ((MapCarsFragment) fragment).showCarID;
                        mViewPager.setCurrentItem(position, false);
                    }
                }
            } else if (i == R.id.navigation_history) {
                for (int position = 0; position < adapter.getFragments().size(); position++) {
                    Fragment fragment = adapter.getFragments().get(position);
                    if (fragment instanceof HistoryFragment) {
                        mViewPager.setCurrentItem(position, false);
                    }
                }
            } else if (i == R.id.navigation_me) {
                for (int position = 0; position < adapter.getFragments().size(); position++) {
                    Fragment fragment = adapter.getFragments().get(position);
                    if (fragment instanceof MeFragment) {
                        mViewPager.setCurrentItem(position, false);
                    }
                }
            }
            return true;
        });
    }

    private void setStatusBarColor() {
        CommonFragmentStateAdapter adapter = (CommonFragmentStateAdapter) mViewPager.getAdapter();
        if (adapter != null) {
            Fragment fragment = adapter.createFragment(mViewPager.getCurrentItem());
            // Message, car list and history use the blue bar with light icons, the map uses the
            // background colour with dark icons, and Me uses black. Any other page leaves the bar
            // unchanged.
            if (fragment instanceof MessageFragment || fragment instanceof CarsFragment || fragment instanceof HistoryFragment) {
                BarUtils.setStatusBarColor(mViewStatusBar, ContextCompat.getColor(mActivity, R.color.blue_norma3));
                BarUtils.setStatusBarLightMode(mActivity, false);
            } else if (fragment instanceof MapCarsFragment) {
                BarUtils.setStatusBarColor(mViewStatusBar, ContextCompat.getColor(mActivity, R.color.bg_color));
                BarUtils.setStatusBarLightMode(mActivity, true);
            } else if (fragment instanceof MeFragment) {
                BarUtils.setStatusBarColor(mViewStatusBar, ContextCompat.getColor(mActivity, R.color.black));
                BarUtils.setStatusBarLightMode(mActivity, false);
            }
        }
    }

    private void initViews() {
        // Each page after Message depends on a permit code in the user's menu info; a page that is
        // not permitted has its menu item removed.
        List<MenuInfo> listPermit = LoginManager.INSTANCE.getMenuInfo();

        mIsFromNewMain = getIntent().getBooleanExtra("Boolean", false);
        // Swiping is turned off, so pages change only through the bottom navigation.
        mViewPager.setUserInputEnabled(false);
        List<Fragment> fragments = new ArrayList<>();
        if (!mIsFromNewMain) {
            fragments.add(new MessageFragment());
        }

        if (LoginManager.INSTANCE.checkPermit(listPermit, "CLJK")) {
            fragments.add(new CarsFragment());
        } else {
            mNavigationView.getMenu().removeItem(R.id.navigation_cars);
        }

        if (LoginManager.INSTANCE.checkPermit(listPermit, "DTJK")) {
            fragments.add(new MapCarsFragment());
        } else {
            mNavigationView.getMenu().removeItem(R.id.navigation_map);
        }

        if (!LoginManager.INSTANCE.checkPermit(listPermit, "LSGJ")) {
            mNavigationView.getMenu().removeItem(R.id.navigation_history);
        }

        // The history check is repeated here so the history page is added in its menu position,
        // between map and Me.
        if (!mIsFromNewMain) {
            //历史轨迹
            if (LoginManager.INSTANCE.checkPermit(listPermit, "LSGJ")) {
                fragments.add(new HistoryFragment());
            }
            fragments.add(new MeFragment());
        }

        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(this, fragments);
        mViewPager.setAdapter(adapter);
        // The limit equals the page count, so every page stays created while another one is shown.
        mViewPager.setOffscreenPageLimit(fragments.size());

        BarUtils.transparentStatusBar(mActivity);
        setStatusBarColor();

        // Coming from the new main screen, only the car and map items stay in the menu.
        if (mIsFromNewMain) {
            mNavigationView.getMenu().removeItem(R.id.navigation_message);
            mNavigationView.getMenu().removeItem(R.id.navigation_history);
            mNavigationView.getMenu().removeItem(R.id.navigation_me);
        } else {
            // The start page comes from the "Int" extra, default 1. An index out of range falls
            // back to 1, so with five pages an extra of 7 opens page 1; this branch always has
            // Message and Me, so page 1 exists.
            int currentItem = getIntent().getIntExtra("Int", 1);
            if (currentItem < 0 || currentItem >= fragments.size()) {
                currentItem = 1;
            }
            mViewPager.setCurrentItem(currentItem, false);
            mNavigationView.getMenu().getItem(currentItem).setChecked(true);
        }
    }

    private void findViews() {
        mViewStatusBar = findViewById(R.id.view_status_bar);
        mViewPager = findViewById(R.id.view_pager);
        mNavigationView = findViewById(R.id.nav_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonFragmentStateAdapter adapter = (CommonFragmentStateAdapter) mViewPager.getAdapter();
        if (adapter != null) {
            // Turns auto refresh back on when the activity returns to the car or map page. onPause
            // turns it off, and the tick then only reschedules.
            Fragment fragment = adapter.createFragment(mViewPager.getCurrentItem());
            if (fragment instanceof CarsFragment || fragment instanceof MapCarsFragment) {
                mIsNeedAutoRefresh = true;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsNeedAutoRefresh = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the Handler does not call back after the activity is gone.
        stopAutoRefreshGPS();
    }

    @Override
    public void onBackPressed() {
        // Unless it came from the new main screen, back sends the user to the launcher instead of
        // finishing this activity.
        if (mIsFromNewMain) {
            super.onBackPressed();
        } else {
            ActivityUtils.startHomeActivity();
        }
    }

    public void startCarManage() {
        ActivityUtils.startActivityForResult(this, CarsManageActivity.class, CARS_MANAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful car management visit, all caches are dropped and rebuilt from the
        // database alone, and the reload ends with a GroupChangeEvent.
        if (resultCode == Activity.RESULT_OK && requestCode == CARS_MANAGE) {
            mCacheCarList.clear();
            mGPSMap.clear();
            mCacheGPSList.clear();
            loadCache(false);
        }
    }

    //////////////////////////////////////////////////////////////////////// EventBus

    private void refreshCarOrGps(RefreshCarsEvent event) {
        // The timer is stopped so no timed GPS request runs while cars reload; the next GPS
        // refresh shows the loading indicator.
        stopAutoRefreshGPS();
        // 一定要设置为true
        mIsShowGPSLoading = true;
        getCars(event.isMyCars());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCarsEvent(RefreshCarsEvent event) {
        // When not resumed, the refresh waits for the next resume through a one-shot lifecycle
        // callback. Removing the existing callbacks first means only the latest waiting event
        // runs: two events while paused run only the second one's isMyCars.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            refreshCarOrGps(event);
        } else {
            ActivityUtils.removeActivityLifecycleCallbacks(mActivity);
            ActivityUtils.addActivityLifecycleCallbacks(mActivity, new Utils.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    super.onActivityResumed(activity);
                    refreshCarOrGps(event);
                    // The callback removes itself after one run, so later resumes do not refresh
                    // again.
                    ActivityUtils.removeActivityLifecycleCallbacks(mActivity);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGPSEvent(RefreshGPSEvent event) {
        // 保持展示提示框
        mIsShowGPSLoading = true;
        // The event's soids replace the current request list, and the request is made at once with
        // the indicator shown.
        mShowSignList = event.getSoids();
        refreshGPS();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeRefreshIntervalEvent(ChangeRefreshIntervalEvent event) {
        LogUtils.d("修改刷新间隔");
        // A tick that is already pending keeps its old delay; the new value applies from the next
        // schedule.
        REFRESH_INTERVAL = SettingsCarListManager.getRefreshInterval() * 1000;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveCarEvent(RemoveCarEvent event) {
        // 重新获取数据
        getCars(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onHomeLoadCarsFinishEvent(HomeLoadCarsFinishEvent event) {
        // Sticky delivery hands over the last event even if it was posted before this activity
        // subscribed.
        if (ObjectUtils.isEmpty(event)) return;
        isOver = event.isOver;
        // Only a true value triggers the cache and network load; false only records that home
        // loading is not over yet.
        if (isOver) {
            loadCache(true);
        }
    }

}
