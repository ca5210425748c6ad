/*
 * Shows the signed-in user's account page: a header with photo, company name, name and mobile, an
 * authentication badge, three counters, and a grouped menu list built from the user's permissions.
 * initViews first draws the header and menu from cached data. The base class's lazyLoad hook then
 * fetches the counters and company authentication state, and after that the data register. When
 * that finishes, the user info is fetched, which redraws the header and menu and stops the refresh
 * spinner. Pull-to-refresh, a successful return from the profile editor, and a MyInfoRefreshEvent
 * (deferred to onResume) all repeat the load. Menu taps are routed by each entry's title text, so
 * the labels built in refreshUI must match the switch in bindListener exactly.
 */
package com.alrivel.cyrotia.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.account.AccountRechargeActivity;
import com.alrivel.cyrotia.activity.account.BusRechargeActivity;
import com.alrivel.cyrotia.activity.account.CouponsActivity;
import com.alrivel.cyrotia.activity.address.AddressListActivity;
import com.alrivel.cyrotia.activity.bluetoothlock.BLELockSearchActivity;
import com.alrivel.cyrotia.activity.bluetoothlock.BLEOperateLogsActivity;
import com.alrivel.cyrotia.activity.bluetoothlock.BLETempAuthorizationActivity;
import com.alrivel.cyrotia.activity.bus.CarsManageActivity;
import com.alrivel.cyrotia.activity.carservice.CarServiceAddActivity;
import com.alrivel.cyrotia.activity.carservice.CarServiceManageActivity;
import com.alrivel.cyrotia.activity.invoice.InvoiceListActivity;
import com.alrivel.cyrotia.activity.myinfo.AuthMobileActivity;
import com.alrivel.cyrotia.activity.myinfo.CarsAuthenticateListActivity;
import com.alrivel.cyrotia.activity.myinfo.CompanyAuthenticateActivity;
import com.alrivel.cyrotia.activity.myinfo.DriverManageActivity;
import com.alrivel.cyrotia.activity.myinfo.MyInfoEditActivity;
import com.alrivel.cyrotia.activity.myinfo.MyShareActivity;
import com.alrivel.cyrotia.activity.myinfo.UserAuthenticateActivity;
import com.alrivel.cyrotia.activity.myinfo.service.MyServiceActivity;
import com.alrivel.cyrotia.activity.myinfo.service.MyServiceWebActivity;
import com.alrivel.cyrotia.activity.myinfo.user_manage.UserManageActivity;
import com.alrivel.cyrotia.activity.order.OrderListActivity;
import com.alrivel.cyrotia.activity.report.ReportStatisticsActivity;
import com.alrivel.cyrotia.activity.setting.SettingsMainActivity;
import com.alrivel.cyrotia.adapter.MyInfoAdapter;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.constants.UrlConstant;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.entity.MyInfoMenu;
import com.alrivel.cyrotia.entity.newbean.AuthData;
import com.alrivel.cyrotia.entity.newbean.MenuInfo;
import com.alrivel.cyrotia.entity.newbean.NewAccountInfo;
import com.alrivel.cyrotia.entity.newbean.NewLoginInfo;
import com.alrivel.cyrotia.entity.newbean.ReportType;
import com.alrivel.cyrotia.entity.newbean.UploadImageParam;
import com.alrivel.cyrotia.event.DataRegisterLoadedEvent;
import com.alrivel.cyrotia.event.MyInfoRefreshEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.FunctionMenuUtils;
import com.alrivel.cyrotia.util.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends CommonFragment {
    /**
     * Request code for the profile editor; onActivityResult reloads only when this code comes back
     * together with RESULT_OK.
     */
    private static final int REQUEST_SAVE_INFO = 5001;

    private Toolbar toolbar;

    private ShapeableImageView iv_user_photo;
    private TextView tv_company_name;
    private TextView tv_phone;
    private TextView tv_company_authenticate;

    private View view_count_info;
    private View view_online_cars;
    private TextView tv_online_cars;
    private View view_pending_payment;
    private TextView tv_pending_payment;
    private View view_due_this_month;
    private TextView tv_due_this_month;

    private View view_bind_mobile;
    private View view_close_alert_bind_mobile;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private MyInfoAdapter mAdapter;

    /**
     * Seeded from DataRegisterUtils.get() in initViews and replaced only on a successful register
     * fetch. While it is null, taps on the photo and the bind-mobile banner do nothing, and a tap
     * on the badge only shows a toast.
     */
    private DataRegister mDataRegister;
    /**
     * Null until the first successful user-info request; refreshUser returns early while it is
     * null, and a failed request keeps the previous value.
     */
    private NewLoginInfo mNewLoginInfo;

    /**
     * 是否需要刷新账户信息
     */
    private boolean isNeedRefreshMyInfo;

    /**
     * Starts three independent requests. The counters and the badge text update on their own,
     * while only the register request chains into the user-info request that ends the refresh.
     * RxLife.toMain delivers results on the main thread and ties each subscription to this
     * fragment's lifecycle.
     */
    @Override
    protected void lazyLoad() {
        // Each count is shown as plain text via String.valueOf. No onError override exists here,
        // so a failure goes to BaseObserver and the old counts stay on screen.
        NewHttpUtils.INSTANCE.getOrderCarCount(LoginManager.INSTANCE.getCompany().getKey())
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<NewAccountInfo>() {
                    @Override
                    public void onNext(NewAccountInfo newAccountInfo) {
                        tv_online_cars.setText(String.valueOf(newAccountInfo.getAllCarCount()));
                        tv_pending_payment.setText(String.valueOf(newAccountInfo.getObligationCount()));
                        tv_due_this_month.setText(String.valueOf(newAccountInfo.getCurrentMonthCount()));
                    }
                });
        NewHttpUtils.INSTANCE.getCompany(LoginManager.INSTANCE.getCompany().getKey())
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<AuthData.AuthInfo>() {
                    @Override
                    public void onNext(AuthData.AuthInfo authInfo) {
                        // A null or empty authentic value gives the grey "未认证" badge, and any
                        // non-empty string gives the blue "已认证" badge. For example, "" takes the
                        // grey branch.
                        if (authInfo.getAuthentic() != null && !authInfo.getAuthentic().isEmpty()) {
                            tv_company_authenticate.setText("已认证");
                            tv_company_authenticate.setBackgroundTintList(ColorStateList.valueOf(Color.BLUE));
                        } else {
                            tv_company_authenticate.setText("未认证");
                            tv_company_authenticate.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
                        }
                    }
                });

        // Started last, but it alone leads to finishRefresh. The spinner therefore stops when the
        // user-info request ends, whatever the state of the first two requests.
        getDataRegister();
    }

    /**
     * On success, stores the user, redraws the header and menu, stops the spinner and posts
     * DataRegisterLoadedEvent. On error, it still redraws with whatever mNewLoginInfo holds (the
     * previous value or null) and stops the spinner, but posts no event.
     */
    private void getNewLoginInfo() {
        NewHttpUtils.INSTANCE.getUserInfo()
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<NewLoginInfo>() {

                    @Override
                    public void onNext(NewLoginInfo newLoginInfo) {
                        MeFragment.this.mNewLoginInfo = newLoginInfo;
                        refreshUser();
                        refreshUI();
                        mRefreshLayout.finishRefresh();

                        // Posted only after a successful load, so subscribers learn that fresh
                        // user data is in place.
                        EventBus.getDefault().post(new DataRegisterLoadedEvent());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshUser();
                        refreshUI();
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * The user-info request is chained from onFinish rather than onSuccess, so it does not depend
     * on onSuccess having run. A failed register fetch leaves mDataRegister as it was.
     */
    private void getDataRegister() {
        HttpUtils.getDataRegister(this, new HttpResultCallback<DataRegister>() {
            @Override
            public void onSuccess(DataRegister data) {
                mDataRegister = data;
            }

            @Override
            public void onFinish() {
                getNewLoginInfo();
            }
        });

    }

    /**
     * Fills the header from mNewLoginInfo and does nothing until that is loaded.
     */
    private void refreshUser() {
        if (null == mNewLoginInfo) {
            return;
        }
        // The photo URL is the base constant followed by the user's image path. Skipping both the
        // memory and disk caches makes every load fetch the image again, so a photo replaced at
        // the same path shows up after editing. The placeholder covers the fetch.
        Glide.with(this)
                .load(UrlConstant.HTTP_CAR_PHOTO + mNewLoginInfo.getImageUrl())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_default_user_photo)
                .into(iv_user_photo);
        // Shows the value part of the user's company key/value pair.
        tv_company_name.setText(mNewLoginInfo.getCompany().getValue());

        //更新号码，手机号认证
        tv_phone.setText(String.format("%s %s",
                mNewLoginInfo.getName(),
                mNewLoginInfo.getMobile()));
        // Only the right-hand drawable is set; the icon reflects userIsAudit.
        tv_phone.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                mNewLoginInfo.userIsAudit() ? R.drawable.icon_certified : R.drawable.icon_unauthorized,
                0);

        // The bind-mobile banner is shown only for users whose userIsAudit is false. Tapping or
        // closing the banner hides it only until the next refreshUser call.
        view_bind_mobile.setVisibility(mNewLoginInfo.userIsAudit() ? View.GONE : View.VISIBLE);
    }

    /**
     * Rebuilds the whole menu list from scratch on every call, using two permission sources:
     * register codes from DataRegisterUtils, checked with contains, and LoginManager menu info,
     * checked with checkPermit or checkChildPermit. Entries built with a title only are placed
     * ahead of their group's items. Insertion order is display order.
     */
    private void refreshUI() {
        List<MenuInfo> menuInfoList = LoginManager.INSTANCE.getMenuInfo();

        List<MyInfoMenu> menuList = new ArrayList<>();
        List<String> menuPermit = DataRegisterUtils.getMenuPermit();
        //报表中心
        if (menuPermit.contains("TCFX")
                || menuPermit.contains("QYFX")
                || menuPermit.contains("XCSCTJ")
                || menuPermit.contains("LCYHFX")
                || LoginManager.INSTANCE.checkPermit(menuInfoList, "BBZX")) {
            // The report header appears if any of the four register codes or the "BBZX" menu
            // permit is present. Each report item below has its own check.
            menuList.add(new MyInfoMenu("报表中心"));
        }
        if (LoginManager.INSTANCE.checkPermit(menuInfoList, "TCWXH")) {
            menuList.add(new MyInfoMenu("停车未熄火", R.drawable.icon_noheat_statistical));
        }
        if (LoginManager.INSTANCE.checkPermit(menuInfoList, "TCXH")) {
            menuList.add(new MyInfoMenu("停车报表", R.drawable.icon_parking_statistical));
        }
        //进区域
        if (LoginManager.INSTANCE.checkPermit(menuInfoList, "QY")) {
            menuList.add(new MyInfoMenu("进区域报表", R.drawable.icon_inarea_statistical));
        }
        //行驶时长
        if (LoginManager.INSTANCE.checkPermit(menuInfoList, "XSSC")) {
            menuList.add(new MyInfoMenu("行驶时长", R.drawable.icon_driving_report));
        }
        if (LoginManager.INSTANCE.checkPermit(menuInfoList, "LC")) {
            menuList.add(new MyInfoMenu("里程报表", R.drawable.icon_mileage_report));
        }
        if (LoginManager.INSTANCE.checkPermit(menuInfoList, "YH")) {
            menuList.add(new MyInfoMenu("油耗报表", R.drawable.icon_fuel_report));
        }
        //报警
        if (LoginManager.INSTANCE.checkPermit(menuInfoList, "BJTJ")) {
            menuList.add(new MyInfoMenu("报警统计", R.drawable.icon_police_statistical));
        }

        //巡检报表
        if (menuPermit.contains("TCFX")
                || menuPermit.contains("QYFX")
                || menuPermit.contains("XCSCTJ")
                || menuPermit.contains("LCYHFX")) {
            // Gated on the same four register codes as the report header, so whenever this item
            // appears, that header is already in the list above it. The icon comes from
            // FunctionMenuUtils for the given key.
            menuList.add(new MyInfoMenu("巡检报表", FunctionMenuUtils.getIcon(1008)));
        }

        //服务
        MyInfoMenu menuService = new MyInfoMenu("服务");
        // Child permits under the parent "WDSHFW"; each one found adds the service header (once)
        // and then its item.
        if (LoginManager.INSTANCE.checkChildPermit(menuInfoList, "WDSHFW", "LB")) {
            if (!menuList.contains(menuService)) {
                menuList.add(menuService);
            }
            menuList.add(new MyInfoMenu("我的服务", R.drawable.icon_myservice));
        }
        if (LoginManager.INSTANCE.checkChildPermit(menuInfoList, "WDSHFW", "WHSQ")) {
            if (!menuList.contains(menuService)) {
                menuList.add(menuService);
            }
            menuList.add(new MyInfoMenu("维护申请", R.drawable.ic_function_maintain));
        }
        if (LoginManager.INSTANCE.checkChildPermit(menuInfoList, "WDSHFW", "JSZX")) {
            if (!menuList.contains(menuService)) {
                menuList.add(menuService);
            }
            menuList.add(new MyInfoMenu("技术咨询", R.drawable.icon_technical));
        }

        // The outer condition is the union of the two inner ones, so the header is added only when
        // at least one item follows. For example, "MyAccount" with no invoice permits gives the
        // header (if not already added) plus "旧版服务" alone.
        if (menuPermit.contains("MyAccount")
                || LoginManager.INSTANCE.checkPermit(menuInfoList, "FPZX")
                || LoginManager.INSTANCE.checkPermit(menuInfoList, "WDFP")
                || LoginManager.INSTANCE.checkPermit(menuInfoList, "FPGL")) {
            if (!menuList.contains(menuService)) {
                menuList.add(menuService);
            }
            if (menuPermit.contains("MyAccount")) {
                menuList.add(new MyInfoMenu("旧版服务", R.drawable.icon_myservice));
            }
            if (LoginManager.INSTANCE.checkPermit(menuInfoList, "FPZX")
                    || LoginManager.INSTANCE.checkPermit(menuInfoList, "WDFP")
                    || LoginManager.INSTANCE.checkPermit(menuInfoList, "FPGL")) {
                menuList.add(new MyInfoMenu("发票服务", R.drawable.ic_function_bill));
            }
        }

        //账户中心
        if (LoginManager.INSTANCE.checkPermit(menuInfoList, "ZHZX")) {
            view_count_info.setVisibility(View.VISIBLE);
            menuList.add(new MyInfoMenu("帐户中心"));
            if (LoginManager.INSTANCE.checkPermit(menuInfoList, "WDDD")) {
                menuList.add(new MyInfoMenu("我的订单", R.drawable.icon_myorder));
            }
            if (LoginManager.INSTANCE.checkPermit(menuInfoList, "CLCZ")) {
                menuList.add(new MyInfoMenu("车辆充值", R.drawable.icon_bus_recharge));
            }
        } else {
            view_count_info.setVisibility(View.GONE);
        }

        // Adds the account header only if the "ZHZX" branch did not already add one. With both
        // permits the order is: header, any order or recharge items, then address management.
        if (menuPermit.contains("MyAccount")) {
            if (!LoginManager.INSTANCE.checkPermit(menuInfoList, "ZHZX")) {
                menuList.add(new MyInfoMenu("帐户中心"));
            }
            menuList.add(new MyInfoMenu("地址管理", R.drawable.icon_address));
        }

        //电子锁
        if (menuPermit.contains("LYDKDZS")
                || menuPermit.contains("LYGBDZS")
                || menuPermit.contains("LYRECODES")
                || menuPermit.contains("LYSCSQM")) {
            menuList.add(new MyInfoMenu("电子锁"));
            if (menuPermit.contains("LYDKDZS") || menuPermit.contains("LYGBDZS")) {
                menuList.add(new MyInfoMenu("蓝牙锁", R.drawable.ic_function_bluetooth_lock));
            }
            if (menuPermit.contains("LYSCSQM")) {
                menuList.add(new MyInfoMenu("临时授权", R.drawable.ic_function_temporary_authorization));
            }
            if (menuPermit.contains("LYRECODES")) {
                menuList.add(new MyInfoMenu("操作记录", R.drawable.ic_function_operation_record));
            }
        }

        // The management header, vehicle management and the two share entries below are always
        // added, so the list passed to setNewData always holds at least four entries.
        menuList.add(new MyInfoMenu("管理"));
        //车辆管理
        menuList.add(new MyInfoMenu("车辆管理", R.drawable.ic_function_clgl_blue));
        //用户管理
        if (menuPermit.contains("YHGL") && menuPermit.contains("YHGL")) {
            menuList.add(new MyInfoMenu("用户管理", R.drawable.ic_function_user_manage));
        }
        //司机认证
        if (LoginManager.INSTANCE.checkPermit(menuInfoList, "SJRZ")) {
            menuList.add(new MyInfoMenu("司机认证", R.drawable.ic_function_driver_manage));
        }
        //车辆认证
        if (LoginManager.INSTANCE.checkPermit(menuInfoList, "CLRZ")) {
            menuList.add(new MyInfoMenu("车辆认证", R.drawable.ic_car_auth));
        }
        // Only the badge's visibility is set here; its text and tint come from the company request
        // in lazyLoad.
        if (LoginManager.INSTANCE.checkPermit(menuInfoList, "DWRZ")
                || LoginManager.INSTANCE.checkPermit(menuInfoList, "GRRZ")) {
            tv_company_authenticate.setVisibility(View.VISIBLE);
        } else {
            tv_company_authenticate.setVisibility(View.GONE);
        }


        //我的分享
        menuList.add(new MyInfoMenu("我的分享"));
        menuList.add(new MyInfoMenu("分享记录", R.drawable.ic_function_share_record));

        //车务
        if (menuPermit.contains("CWADD") || menuPermit.contains("CWGETLIST")) {
            menuList.add(new MyInfoMenu("车务"));
            if (menuPermit.contains("CWADD")) {
                menuList.add(new MyInfoMenu("车务新增", R.drawable.ic_car_service_apply));
            }
            if (menuPermit.contains("CWGETLIST")) {
                menuList.add(new MyInfoMenu("车务审批", R.drawable.ic_car_service_approve));
            }
        }

        // Replaces the adapter's data with the freshly built list.
        mAdapter.setNewData(menuList);
    }

    /**
     * 检查认证
     * 有单位认证权限时，选择单位认证，
     * 否则选择个人认证
     */
    private void checkAuthPermit(List<MenuInfo> menuInfoList) {
        if (LoginManager.INSTANCE.checkPermit(menuInfoList, "DWRZ")) {
            ActivityUtils.startActivity(CompanyAuthenticateActivity.class);
        } else if (LoginManager.INSTANCE.checkPermit(menuInfoList, "GRRZ")) {
            ActivityUtils.startActivity(UserAuthenticateActivity.class);
        } else {
            ToastUtils.showShort("您没有认证权限");
        }
    }

    @Override
    protected void bindListener() {
        //设置
        toolbar.getMenu().getItem(0).setOnMenuItemClickListener(item -> {
            ActivityUtils.startActivity(SettingsMainActivity.class);
            return true;
        });

        //账号信息
        iv_user_photo.setOnClickListener(v -> {
            // Opens the profile editor for a result; nothing happens until a data register is
            // available.
            if (mDataRegister == null) {
                return;
            }
            ActivityUtils.startActivityForResult(this, MyInfoEditActivity.class, REQUEST_SAVE_INFO);
        });

        //点击认证
        tv_company_authenticate.setOnClickListener(v -> {
            // Needs both the data register and LoginManager's user info before the request;
            // otherwise a toast is shown and nothing is loaded.
            if (mDataRegister == null
                    || LoginManager.INSTANCE.getUserInfo() == null) {
                ToastUtils.showShort("未获取到个人信息");
                return;
            }

            List<MenuInfo> menuInfoList = LoginManager.INSTANCE.getMenuInfo();

            showLoading();

            // This subscription is bound to the host activity's lifecycle, not the fragment's. The
            // loading indicator is hidden on both success and error.
            NewHttpUtils.INSTANCE.getAuthImageList(LoginManager.INSTANCE.getCompany().getKey())
                    .to(RxLife.toMain(getActivity()))
                    .subscribe(new BaseObserver<List<UploadImageParam>>() {
                        @Override
                        public void onNext(List<UploadImageParam> list) {
                            hideLoading();
                            // An empty image list uses the default company-first choice.
                            if (list.isEmpty()) {
                                checkAuthPermit(menuInfoList);
                                return;
                            }
                            boolean isRefuse = false;
                            for (UploadImageParam item : list) {
                                // The null check is needed because comparing the boxed value with
                                // 36 unboxes it. Any matching image sets the flag; the loop keeps
                                // running, but that does not change the result.
                                if (item.getImgType() != null && item.getImgType() == 36) {
                                    isRefuse = true;
                                }
                            }

                            // When flagged, personal authentication is tried first, then company.
                            if (isRefuse) {
                                //有个人认证权限时，选择个人认证，
                                // 否则选择公司认证
                                if (LoginManager.INSTANCE.checkPermit(menuInfoList, "GRRZ")) {
                                    ActivityUtils.startActivity(UserAuthenticateActivity.class);
                                } else if (LoginManager.INSTANCE.checkPermit(menuInfoList, "DWRZ")) {
                                    ActivityUtils.startActivity(CompanyAuthenticateActivity.class);
                                } else {
                                    ToastUtils.showShort("您没有认证权限");
                                }
                            } else {
                                checkAuthPermit(menuInfoList);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            hideLoading();
                            // On a failed request, the default company-first choice still runs
                            // after the indicator is hidden.
                            checkAuthPermit(menuInfoList);
                        }
                    });
        });

        //车辆充值
        view_online_cars.setOnClickListener(v -> {
            // Uses the checkPermit overload that takes only a code and no menu list; without the
            // permit, the tap does nothing.
            if (!LoginManager.INSTANCE.checkPermit("ZHZX")) {
                return;
            }
            ActivityUtils.startActivity(BusRechargeActivity.class);
        });

        //待付
        view_pending_payment.setOnClickListener(v -> {
            if (!LoginManager.INSTANCE.checkPermit("WDDD")) {
                return;
            }
            Bundle bundle = new Bundle();
            // Passes 1 under the key "Int" to the order list. The due-this-month tile passes 2
            // under the same key to the recharge page, and the online-cars tile passes no extra.
            bundle.putInt("Int", 1);
            ActivityUtils.startActivity(bundle, OrderListActivity.class);
        });

        //本月到期
        view_due_this_month.setOnClickListener(v -> {
            if (!LoginManager.INSTANCE.checkPermit("ZHZX")) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("Int", 2);
            ActivityUtils.startActivity(bundle, BusRechargeActivity.class);
        });

        view_bind_mobile.setOnClickListener(v -> {
            if (mDataRegister == null) {
                return;
            }
            // Hides the banner before opening the mobile binding screen.
            view_bind_mobile.setVisibility(View.GONE);
            ActivityUtils.startActivity(AuthMobileActivity.class);
        });

        view_close_alert_bind_mobile.setOnClickListener(v -> {
            // Hides the banner only; it returns on the next refreshUser if userIsAudit is still
            // false.
            view_bind_mobile.setVisibility(View.GONE);
        });

        //刷新
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Reruns the full load; the spinner stops in getNewLoginInfo.
            lazyLoad();
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyInfoMenu item = (MyInfoMenu) adapter.getItem(position);
            if (item == null) {
                return;
            }
            // Matches on the entry's title text. Titles with no case, such as the group headers,
            // do nothing on tap.
            switch (item.header) {
                case "账户充值":
                    ActivityUtils.startActivity(AccountRechargeActivity.class);
                    break;
                case "我的优惠券":
                    ActivityUtils.startActivity(CouponsActivity.class);
                    break;
                case "车辆认证":
                    ActivityUtils.startActivity(CarsAuthenticateListActivity.class);
                    break;
                case "司机认证":
                    ActivityUtils.startActivity(DriverManageActivity.class);
                    break;
                case "停车未熄火": {
                    // Each report entry opens the same statistics screen and passes its ReportType
                    // under the key "Enum".
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Enum", ReportType.PARKING_RUNNING);
                    ActivityUtils.startActivity(bundle, ReportStatisticsActivity.class);
                    break;
                }
                case "停车报表": {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Enum", ReportType.PARKING);
                    ActivityUtils.startActivity(bundle, ReportStatisticsActivity.class);
                    break;
                }
                case "进区域报表": {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Enum", ReportType.AREA);
                    ActivityUtils.startActivity(bundle, ReportStatisticsActivity.class);
                    break;
                }
                case "行驶时长": {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Enum", ReportType.DRIVING);
                    ActivityUtils.startActivity(bundle, ReportStatisticsActivity.class);
                    break;
                }
                case "里程报表": {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Enum", ReportType.MILEAGE);
                    ActivityUtils.startActivity(bundle, ReportStatisticsActivity.class);
                    break;
                }
                case "油耗报表": {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Enum", ReportType.OIL);
                    ActivityUtils.startActivity(bundle, ReportStatisticsActivity.class);
                    break;
                }
                case "报警统计": {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Enum", ReportType.ALARM);
                    ActivityUtils.startActivity(bundle, ReportStatisticsActivity.class);
                    break;
                }
                case "巡检报表": {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Enum", ReportType.INSPECTION);
                    ActivityUtils.startActivity(bundle, ReportStatisticsActivity.class);
                    break;
                }
                case "车辆管理":
                    ActivityUtils.startActivity(CarsManageActivity.class);
                    break;
                case "用户管理":
                    ActivityUtils.startActivity(UserManageActivity.class);
                    break;
                case "分享记录":
                    ActivityUtils.startActivity(MyShareActivity.class);
                    break;
                case "我的订单":
                    ActivityUtils.startActivity(OrderListActivity.class);
                    break;
                case "车辆充值":
                    ActivityUtils.startActivity(BusRechargeActivity.class);
                    break;
                case "地址管理":
                    ActivityUtils.startActivity(AddressListActivity.class);
                    break;
                case "我的服务": {
                    // The three service web entries differ only in the string passed under the key
                    // "String".
                    Bundle bundle = new Bundle();
                    bundle.putString("String", "MyService");
                    ActivityUtils.startActivity(bundle, MyServiceWebActivity.class);
                    break;
                }
                case "维护申请": {
                    Bundle bundle = new Bundle();
                    bundle.putString("String", "WbOrderByKh");
                    ActivityUtils.startActivity(bundle, MyServiceWebActivity.class);
                    break;
                }
                case "技术咨询": {
                    Bundle bundle = new Bundle();
                    bundle.putString("String", "JsOrderByKh");
                    ActivityUtils.startActivity(bundle, MyServiceWebActivity.class);
                    break;
                }
                case "旧版服务":
                    ActivityUtils.startActivity(MyServiceActivity.class);
                    break;
                case "车务新增":
                    ActivityUtils.startActivity(CarServiceAddActivity.class);
                    break;
                case "车务审批":
                    ActivityUtils.startActivity(CarServiceManageActivity.class);
                    break;
                case "发票服务": {
                    ActivityUtils.startActivity(InvoiceListActivity.class);
                    break;
                }
                case "蓝牙锁":
                    ActivityUtils.startActivity(BLELockSearchActivity.class);
                    break;
                case "临时授权":
                    ActivityUtils.startActivity(BLETempAuthorizationActivity.class);
                    break;
                case "操作记录":
                    ActivityUtils.startActivity(BLEOperateLogsActivity.class);
                    break;
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // PILL corner size rounds the photo's corners fully.
        iv_user_photo.setShapeAppearanceModel(
                ShapeAppearanceModel.builder()
                        .setAllCornerSizes(ShapeAppearanceModel.PILL)
                        .build());

        // Settings item with id 0, always shown in the toolbar; bindListener reads it back by
        // index.
        toolbar.getMenu().add(Menu.NONE, 0, Menu.NONE, "设置").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Plays the refresh animation without calling the refresh listener; finishRefresh in
        // getNewLoginInfo ends it.
        mRefreshLayout.autoRefreshAnimationOnly();


        mAdapter = new MyInfoAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Shown while the adapter has no items.
        mAdapter.setEmptyView(R.layout.view_empty);

        // Keeps the current group's header pinned at the top while scrolling, using the adapter's
        // section-header view type.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(mAdapter.getSectionHeadViewType())
                .create());

        // Cached register data. On this first pass, refreshUser returns early because no user is
        // loaded yet, and refreshUI builds the menu from cached permissions.
        mDataRegister = DataRegisterUtils.get();

        refreshUser();
        refreshUI();
    }

    @Override
    protected void findViews(View rootView) {
        toolbar = rootView.findViewById(R.id.toolbar);
        iv_user_photo = rootView.findViewById(R.id.iv_user_photo);
        tv_company_name = rootView.findViewById(R.id.tv_company_name);
        tv_phone = rootView.findViewById(R.id.tv_phone);
        tv_company_authenticate = rootView.findViewById(R.id.tv_company_authenticate);
        view_count_info = rootView.findViewById(R.id.view_count_info);
        view_online_cars = rootView.findViewById(R.id.view_online_cars);
        tv_online_cars = rootView.findViewById(R.id.tv_online_cars);
        view_pending_payment = rootView.findViewById(R.id.view_pending_payment);
        tv_pending_payment = rootView.findViewById(R.id.tv_pending_payment);
        view_due_this_month = rootView.findViewById(R.id.view_due_this_month);
        tv_due_this_month = rootView.findViewById(R.id.tv_due_this_month);
        view_bind_mobile = rootView.findViewById(R.id.view_bind_mobile);
        view_close_alert_bind_mobile = rootView.findViewById(R.id.view_close_alert_bind_mobile);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_me;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the editor's request code with RESULT_OK; cancelled edits change
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SAVE_INFO) {
                mRefreshLayout.autoRefreshAnimationOnly();
                getDataRegister();
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returning true has this fragment registered with EventBus, which is what delivers
        // onMyInfoRefreshEvent.
        return true;
    }

    @Subscribe
    public void onMyInfoRefreshEvent(MyInfoRefreshEvent event) {
        LogUtils.d("等待刷新账户信息");
        // Only marks the need to reload; the reload happens in onResume.
        isNeedRefreshMyInfo = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        //需要刷新账户信息
        if (isNeedRefreshMyInfo) {
            // Cleared before reloading, so later resumes do not repeat the load unless a new event
            // arrives.
            isNeedRefreshMyInfo = false;
            mRefreshLayout.autoRefreshAnimationOnly();
            lazyLoad();
        }
    }

}
