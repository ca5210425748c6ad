/*
 * Hosts a three-tab home screen (home, messages, me) in a ViewPager2 with swiping turned off,
 * driven by a bottom navigation bar. onCreate sets up the views, then initData starts two loads.
 * The register request may send the user to the legacy home, or prompt for a home style choice or
 * for phone binding, and it posts the register data on EventBus. The car sync zips cars from the
 * network with cars from the local database, carries starred flags over, replaces the stored cars
 * and posts a sticky completion event, which onDestroy removes. Back press moves the app to the
 * launcher instead of closing this screen.
 */
package com.alrivel.cyrotia.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.myinfo.AuthMobileActivity;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.databinding.DialogBindMobileBinding;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.event.DataRegisterLoadedEvent;
import com.alrivel.cyrotia.event.HomeLoadCarsFinishEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.exception.ExceptionHandle;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.HomeStyleUtils;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsCarListManager;
import com.alrivel.cyrotia.util.SystemPermissionManager;
import com.alrivel.cyrotia.view.UnloadUpdateDialog;
import com.umeng.message.inapp.InAppMessageManager;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.exception.ParseException;

/**
 * @description：主页
 */
public class NewMainActivity extends CommonActivity {

    private View mViewStatusBar;
    private ViewPager2 mViewPager;
    private BottomNavigationView mNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);

        // Views are looked up first because initViews and bindListener use them.
        findViews();
        initViews();
        initData();
        bindListener();


        // Shows an in-app card message under the label "NewMainActivity"; the close callback does
        // nothing.
        InAppMessageManager.getInstance(this).showCardMessage(this, "NewMainActivity", () -> {
        });
    }

    private void initData() {

        // The loading indicator stays until onFinish, which hides it whatever the result.
        showLoading();
        HttpUtils.getDataRegister(mActivity, new HttpResultCallback<DataRegister>() {
            @Override
            public void onSuccess(DataRegister register) {
                // A missing register, or one with an empty menu permit, falls back to style 0 and
                // the legacy home.
                if (register == null || TextUtils.isEmpty(register.getMenuPermit())) {
                    HomeStyleUtils.setStyleType(0);
                    toLegacyHome();
                } else {

                    //新版本首页一些需要的操作
                    boolean showSwitchStyleDialog = HomeStyleUtils.isShowSwitchStyleDialog();
                    // The style prompt takes precedence, so the bind-mobile prompt only appears
                    // when it is not shown and TelIsAuth is not 1.
                    if (showSwitchStyleDialog) {
                        showSwitchStyleDialog();
                    } else {

                        if (register.TelIsAuth != 1) {
                            // 绑定手机号
                            showBindMobileDialog();
                        }
                    }

                    // 注册
                    EventBus.getDefault().post(new DataRegisterLoadedEvent(register));

                    // 权限
                    SystemPermissionManager.INSTANCE.checkNotificationPermission(mActivity, false, () -> null);
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });


        // 加载车辆
        Single<List<NewCarInfo>> carsFromNetSingle = NewHttpUtils.INSTANCE.getAllCars(false)
                .onErrorReturn(error -> {
                    // "No data" parse errors become an empty car list; any other error is
                    // rethrown, which fails the zip and lands in the error handler. single() then
                    // takes the emitted list, or an empty one when nothing is emitted.
                    if ((error instanceof ParseException) && "没有数据".equals(error.getMessage())) {
                        return new ArrayList<>();
                    }
                    throw error;
                }).single(new ArrayList<>())
                .subscribeOn(Schedulers.io());
        Single<List<NewCarInfo>> carsFromDB_Single = CarRepository.getInstance().getAllCar_Single();
        // zip waits for both the network and the database lists before merging.
        Single.zip(carsFromNetSingle, carsFromDB_Single, (carsFromNet, carsFromDB) -> {
            // The refresh time is saved as soon as both lists arrive, before the merge runs.
            SettingsCarListManager.setCarRefreshHttpTime(TimeUtils.getNowString());

            // With an empty local table, network cars keep the star flags they were received
            // with.
            boolean hasDbCars = !ObjectUtils.isEmpty(carsFromDB);
            // Soids of cars starred locally, so the flags survive the network refresh.
            List<Integer> starCarIds = new ArrayList<>();
            if (hasDbCars) {
                for (NewCarInfo car : carsFromDB) {
                    if (car.getStarCar()) {
                        starCarIds.add(car.getSoid());
                    }
                }
            }
            for (NewCarInfo car : carsFromNet) {
                // 设置车辆图片地址
                String carPhoto = CyroTiaUtils.getCarPhoto(car);
                if (!TextUtils.isEmpty(carPhoto)) {
                    // Appends "&" plus the current millisecond count, so the picture URL differs
                    // on every sync.
                    car.setPicUrl(carPhoto + "&" + System.currentTimeMillis());
                }
                // Only in-service cars take their star from the database. With local stars {12},
                // in-service car 12 becomes starred and in-service car 15 becomes unstarred; cars
                // not in service keep the network flag.
                if (hasDbCars && car.isInService()) {//设置星标车辆标识
                    car.setStarCar(starCarIds.contains(car.getSoid()));
                }

            }
            LogUtils.e("合并车辆");
            return new ArrayList<>(carsFromNet);
        }).concatMapCompletable(list -> {
            LogUtils.e("替换数据库车辆");
            // The merged list replaces the stored cars, and completion follows that write.
            return CarRepository.getInstance().replaceCars_Completable(list);
        }).to(RxLife.toMain(mActivity))
                .subscribe(() -> {
                    // Sticky, so subscribers that register after it is posted still receive it.
                    EventBus.getDefault().postSticky(new HomeLoadCarsFinishEvent(true));
                    LogUtils.e("newMain车辆subscribe");
                }, throwable -> {
                    ToastUtils.showShort(ExceptionHandle.handleException(throwable));
                    // The same event is posted after the error toast, so waiting subscribers are
                    // released on failure too.
                    EventBus.getDefault().postSticky(new HomeLoadCarsFinishEvent(true));
                });

    }

    private void showUnloadUpdateDialog() {
        UnloadUpdateDialog dialog = new UnloadUpdateDialog(mActivity);
        dialog.show();
    }

    private void showBindMobileDialog() {
        // Not cancelable, so only the close or bind buttons dismiss it.
        DialogBindMobileBinding viewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_bind_mobile, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setView(viewBinding.getRoot())
                .create();
        viewBinding.ivClose.setOnClickListener(view -> dialog.dismiss());
        viewBinding.btnBind.setOnClickListener(view -> {
            dialog.dismiss();
            ActivityUtils.startActivity(AuthMobileActivity.class);
        });
        dialog.show();
    }

    private void findViews() {
        mViewStatusBar = findViewById(R.id.view_status_bar);
        mViewPager = findViewById(R.id.view_pager);
        mNavigationView = findViewById(R.id.nav_view);
    }

    private void initViews() {
        BarUtils.transparentStatusBar(mActivity);
        BarUtils.setStatusBarColor(mViewStatusBar, ColorUtils.getColor(R.color.blue_norma3));
        // Swiping is off, so pages change only through the navigation bar.
        mViewPager.setUserInputEnabled(false);
        Fragment[] fragments = new Fragment[]{
                new HomeFragment(),
                new MessageFragment(),
                new MeFragment()
        };
        CommonFragmentStateAdapter mFragmentStateAdapter = new CommonFragmentStateAdapter(this, Arrays.asList(fragments));
        mViewPager.setAdapter(mFragmentStateAdapter);
        // The offscreen limit equals the page count of 3, so every page stays within the retained
        // range.
        mViewPager.setOffscreenPageLimit(fragments.length);
    }


    private void showSwitchStyleDialog() {
        // "Switch to old" goes to the legacy home and "Keep new" stores style 1; any dismissal
        // then calls disableSwitchStyleDialog.
        DialogHelper.getConfirmDialog("温馨提示",
                "当前为新版本首页，点击下方按钮切换或保持，也可在APP内【我的-设置-系统设置】中自行切换。",
                "切换旧版", "保持新版",
                (dialog, which) -> toLegacyHome(), (dialog, which) -> {
                    HomeStyleUtils.setStyleType(1);
                })
                .setOnDismissListener(dialogInterface -> {
                    HomeStyleUtils.disableSwitchStyleDialog();
                })
                .show();
    }

    private void toLegacyHome() {
        // The style is saved before MainActivity starts, and this activity then finishes.
        HomeStyleUtils.setStyleType(0);
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    private void bindListener() {
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Menu item index matches page index, so the checked tab follows the current page.
                mNavigationView.getMenu().getItem(position).setChecked(true);
            }
        });
        mNavigationView.setOnItemSelectedListener(item -> {
            int itemId = item.getItemId();
            // Home and message tabs use the blue status bar and the me tab black; returning true
            // keeps the item selected.
            if (itemId == R.id.navigation_home) {
                mViewPager.setCurrentItem(0, false);
                BarUtils.setStatusBarColor(mViewStatusBar, ColorUtils.getColor(R.color.blue_norma3));
            } else if (itemId == R.id.navigation_message) {
                mViewPager.setCurrentItem(1, false);
                BarUtils.setStatusBarColor(mViewStatusBar, ColorUtils.getColor(R.color.blue_norma3));
            } else if (itemId == R.id.navigation_me) {
                mViewPager.setCurrentItem(2, false);
                BarUtils.setStatusBarColor(mViewStatusBar, ColorUtils.getColor(R.color.black));
            }
            return true;
        });

    }


    @Override
    public void onBackPressed() {
        // Moves the app to the launcher without finishing this activity.
        ActivityUtils.startHomeActivity();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the sticky event keeps a later instance from receiving this one's stale
        // completion.
        EventBus.getDefault().removeStickyEvent(HomeLoadCarsFinishEvent.class);
    }
}
