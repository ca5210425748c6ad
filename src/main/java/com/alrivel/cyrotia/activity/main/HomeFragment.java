/*
 * Builds the home screen: a flipping strip of recent alarm messages, a two-image banner, a
 * user-editable function menu, a grid of report buttons and shortcut views for scanning, car
 * search, customer service, live cars, servicing and track history. findViews looks up the views,
 * initViews creates the adapters on them, and bindListener wires clicks to those adapters, so the
 * three must run in that order. lazyLoad seeds the menu and fetches messages. When a
 * DataRegisterLoadedEvent arrives on the main thread, the shortcuts and both menus are filtered by
 * the user's permissions, and the filtered function menu is saved back.
 */
package com.alrivel.cyrotia.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bluetoothlock.ScanCodeActivity;
import com.alrivel.cyrotia.activity.bus.SearchCarActivity;
import com.alrivel.cyrotia.activity.bus.ServiceRemindActivity;
import com.alrivel.cyrotia.activity.bus.detail.CarDetailInfoActivity;
import com.alrivel.cyrotia.activity.message.MessageContentListActivity;
import com.alrivel.cyrotia.activity.myinfo.service.MyServiceWebActivity;
import com.alrivel.cyrotia.adapter.MessageAdapter;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.FunctionMenuInfo;
import com.alrivel.cyrotia.entity.newbean.AlarmInfo;
import com.alrivel.cyrotia.entity.newbean.BaseQuery;
import com.alrivel.cyrotia.entity.newbean.MenuInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.QueryAlarm;
import com.alrivel.cyrotia.event.DataRegisterLoadedEvent;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.FunctionMenuUtils;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.PermissionManage;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.TimeUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends CommonFragment {

    /**
     * Request codes let onActivityResult tell the car search result apart from the menu editor
     * result.
     */
    private static final int REQUEST_SEARCH_CAR = 2001;
    private static final int REQUEST_EDIT_MENU = 1000;

    /**
     * Holds one inflated row per alarm message and cycles through them.
     */
    private ViewFlipper view_flipper;
    private View view_scan;
    private View view_search;
    private View view_customer_service;
    private View view_cars;
    private View view_servicing;
    private View view_track;
    private RecyclerView rv_menu;
    /**
     * Its last item is always the 9999 "更多" entry, which opens the menu editor instead of starting
     * a function.
     */
    private BaseQuickAdapter<FunctionMenuInfo.Menu, BaseViewHolder> mMenuAdapter;
    private Banner<Integer, BannerImageAdapter<Integer>> banner;
    private BaseQuickAdapter<FunctionMenuInfo.Menu, BaseViewHolder> mReportButtonAdapter;
    private RecyclerView rv_report;

    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        // initMenuData adds the "更多" entry only when the adapter is empty, so repeated lazy loads
        // never duplicate it.
        initMenuData();
        initMessageData();
    }

    private void initMessageData() {
        // Asks for the first page of up to 10 alarms of type LIST starting 30 days before now.
        BaseQuery<QueryAlarm> baseQuery = new BaseQuery<>();

        QueryAlarm queryAlarm = new QueryAlarm();
        queryAlarm.setEtype("LIST");

        baseQuery.setPageSize(10);
        baseQuery.setPageIndex(1);
        // 30 days back, unit is one day in milliseconds
        baseQuery.setStartTime(TimeUtils.getStringByNow(-30, 86400000));
        baseQuery.setData(queryAlarm);

        // RxLife.toMain delivers the list on the main thread and disposes the request when the
        // fragment's lifecycle ends, so view updates stay on the UI thread.
        NewHttpUtils.INSTANCE.getMessageList(baseQuery)
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<List<AlarmInfo>>() {
                    @Override
                    public void onNext(List<AlarmInfo> alarmInfos) {
                        updateMessageList(alarmInfos);
                    }
                });
    }

    private void updateMessageList(List<AlarmInfo> data) {
        // A null or empty result leaves the flipper showing whatever it already had.
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        // Clears previous rows so a reload replaces the messages instead of appending duplicates.
        view_flipper.removeAllViews();
        // One formatter is built per update and shared by every row's time text.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        for (AlarmInfo info : data) {
            // Inflated without a parent; the flipper supplies layout params when the row is added
            // below.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_flipper_message, null);

            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            TextView tvContent = view.findViewById(R.id.tv_content);
            TextView tvTime = view.findViewById(R.id.tv_time);

            // The icon is chosen from category 7 and the alarm type; the same 7 is passed as the
            // "Int" extra on click.
            ivIcon.setImageResource(MessageAdapter.Companion.getResId(7, info.getAlarmType()));
            tvTitle.setText(info.getCarBrand());
            tvContent.setText(info.getContent());

            tvTime.setText(TimeUtil.getFriendlyTimeSpanByNow(info.getAlarmTime(), format));
            view.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), MessageContentListActivity.class);
                // The sender id is turned into a String for the "String" extra by concatenating it
                // to an empty string.
                intent.putExtra("String", "" + info.getSoid());
                intent.putExtra("Int", 7);
                intent.putExtra("CompanyName", info.getCarBrand());
                intent.putExtra("Boolean", false);
                startActivity(intent);
            });

            view_flipper.addView(view);
        }
        // Auto-cycling starts only after every row has been added.
        view_flipper.startFlipping();
    }

    private void initMenuData() {
        if (ObjectUtils.isEmpty(mMenuAdapter.getData())) {
            mMenuAdapter.addData(new FunctionMenuInfo.Menu(9999, 0, "更多"));
        }
    }

    @Override
    protected void bindListener() {
        view_scan.setOnClickListener(v -> ActivityUtils.startActivity(ScanCodeActivity.class));
        // The picked car comes back in onActivityResult under REQUEST_SEARCH_CAR; v is passed as
        // the shared element for the transition.
        view_search.setOnClickListener(v -> ActivityUtils.startActivityForResult(this, SearchCarActivity.class, REQUEST_SEARCH_CAR, v));
        view_customer_service.setOnClickListener(v -> {
            final String phone = "12345678";
            // Asks for confirmation first; the dial intent opens the dialer with the number filled
            // in rather than placing the call.
            DialogHelper.showMessageDialog("是否拨打客服电话" + phone + "？", (dialog, which) -> ActivityUtils.startActivity(IntentUtils.getDialIntent(phone)));
        });
        view_cars.setOnClickListener(v -> {
            // The loading indicator shown here is cleared in onPause once the started screen
            // covers this one.
            showLoading();
            Bundle bundle = new Bundle();
            bundle.putBoolean("Boolean", Boolean.TRUE);
            ActivityUtils.startActivity(bundle, MainActivity.class);
        });
        view_servicing.setOnClickListener(v -> {
            Bundle params = new Bundle();
            params.putString("String", "MyService");
            ActivityUtils.startActivity(params, MyServiceWebActivity.class);
        });
        view_track.setOnClickListener(v -> ActivityUtils.startActivity(HistoryActivity.class));

        mMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            FunctionMenuInfo.Menu item = (FunctionMenuInfo.Menu) adapter.getItem(position);
            // 9999 marks the "更多" entry; the editor's OK result reloads the menu in
            // onActivityResult.
            if (item.getId() == 9999) {
                ActivityUtils.startActivityForResult(this, EditMenuActivity.class, REQUEST_EDIT_MENU);
            } else {
                FunctionMenuUtils.startActivityById(item.getId());
            }
        });

        banner.setOnBannerListener((data, position) -> {
            // Positions follow the image order set in initViews: 0 (banner1) opens function 1008,
            // 1 (banner2) opens 1003; any other position does nothing.
            switch (position) {
                case 0:
                    FunctionMenuUtils.startActivityById(1008);
                    break;
                case 1:
                    FunctionMenuUtils.startActivityById(1003);
                    break;
            }
        });

        mReportButtonAdapter.setOnItemClickListener((adapter, view, position) -> {
            FunctionMenuInfo.Menu item = (FunctionMenuInfo.Menu) adapter.getItem(position);
            // Skips clicks whose position yields no item.
            if (item == null) return;
            FunctionMenuUtils.startActivityById(item.getId());
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mMenuAdapter = new BaseQuickAdapter<FunctionMenuInfo.Menu, BaseViewHolder>(R.layout.item_home_function) {
            @Override
            protected void convert(BaseViewHolder helper, FunctionMenuInfo.Menu item) {
                // Every home menu item hides its status icon and shows the icon looked up by the
                // item's id.
                helper.setGone(R.id.iv_status, true)
                        .setText(R.id.tv_menu, item.getName())
                        .setImageResource(R.id.iv_icon, FunctionMenuUtils.getIcon(item.getId()));
            }
        };
        rv_menu.setAdapter(mMenuAdapter);

        // Banner data are drawable resource ids, each loaded into its holder by Glide.
        Integer[] bannerImages = new Integer[]{R.drawable.banner1, R.drawable.banner2};
        banner.setAdapter(new BannerImageAdapter<Integer>(Arrays.asList(bannerImages)) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                Glide.with(holder.imageView).load(data).into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getContext()));

        //创建分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.divider);
        // One tinted drawable is shared by the vertical and horizontal decorations, so the report
        // grid gets lines between both rows and columns in the same color.
        dividerDrawable.setTint(getResources().getColor(R.color.bg_color));
        dividerItemDecoration.setDrawable(dividerDrawable);
        rv_report.addItemDecoration(dividerItemDecoration);

        //创建分割线
        dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(dividerDrawable);
        rv_report.addItemDecoration(dividerItemDecoration);

        // Report buttons start empty and are filled only when the permission event arrives.
        mReportButtonAdapter = new BaseQuickAdapter<FunctionMenuInfo.Menu, BaseViewHolder>(R.layout.item_home_report_button) {
            @Override
            protected void convert(BaseViewHolder helper, FunctionMenuInfo.Menu item) {
                helper.setText(R.id.tv_menu, item.getName())
                        .setImageResource(R.id.iv_icon, FunctionMenuUtils.getIcon(item.getId()));
            }
        };
        rv_report.setAdapter(mReportButtonAdapter);
    }

    @Override
    protected void findViews(View view) {
        // These lookups must come before initViews and bindListener, which dereference the fields.
        view_scan = view.findViewById(R.id.view_scan);
        view_search = view.findViewById(R.id.view_search);
        view_customer_service = view.findViewById(R.id.view_customer_service);
        view_cars = view.findViewById(R.id.view_cars);
        view_servicing = view.findViewById(R.id.view_servicing);
        view_track = view.findViewById(R.id.view_track);
        rv_menu = view.findViewById(R.id.rv_menu);
        view_flipper = view.findViewById(R.id.view_flipper);
        banner = view.findViewById(R.id.banner);
        rv_report = view.findViewById(R.id.rv_report);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with showLoading in the live cars click, so the indicator does not outlive this
        // screen.
        hideLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_SEARCH_CAR:
                if (data == null) return;
                // The chosen car is read from the "Object" extra; a missing car is handled in
                // toCarDetailActivity.
                NewCarInfo carInfo = data.getParcelableExtra("Object");
                toCarDetailActivity(carInfo);
                break;
            case REQUEST_EDIT_MENU:
                // setList replaces every item, so the "更多" entry has to be appended again to stay
                // last.
                mMenuAdapter.setList(FunctionMenuUtils.getSavedMenuList(false));
                mMenuAdapter.addData(new FunctionMenuInfo.Menu(9999, 0, "更多"));
                break;
        }
    }

    private void toCarDetailActivity(NewCarInfo carInfo) {
        // A null car is only logged, and nothing is opened.
        if (carInfo == null) {
            LogUtils.d("车辆信息为空");
            return;
        }
        // CyroTiaUtils.isService picks the target: true opens the car detail screen, false opens
        // the service reminder.
        if (CyroTiaUtils.isService(carInfo)) {
            CarDetailInfoActivity.start(carInfo);
        } else {
            ServiceRemindActivity.start(carInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataRegisterLoadedEvent(DataRegisterLoadedEvent event) {
        // Two permission sources: a flat list of permitted codes, and the menu tree used by the
        // LoginManager checks.
        List<String> menuPermit = DataRegisterUtils.getMenuPermit();
        List<MenuInfo> menuInfo = LoginManager.INSTANCE.getMenuInfo();

        // Each shortcut is hidden with GONE when its permission is missing, so the remaining
        // shortcuts close the gap.
        view_servicing.setVisibility(LoginManager.INSTANCE.checkChildPermit(menuInfo, "WDSHFW", "LB") ? View.VISIBLE : View.GONE);
        view_cars.setVisibility(LoginManager.INSTANCE.checkPermit(menuInfo, "SSJK") ? View.VISIBLE : View.GONE);
        view_track.setVisibility(LoginManager.INSTANCE.checkPermit(menuInfo, "LSGJ") ? View.VISIBLE : View.GONE);

        List<FunctionMenuInfo.Menu> savedMenuList = FunctionMenuUtils.getSavedMenuList(true);
        // Walking backwards keeps remove(i) from shifting items not yet checked; with three items,
        // removing index 2 leaves indices 1 and 0 unchanged.
        for (int i = savedMenuList.size() - 1; i >= 0; i--) {
            FunctionMenuInfo.Menu menu = savedMenuList.get(i);
            // Items with an empty code are always kept.
            if (TextUtils.isEmpty(menu.getCode())) {
                continue;
            }
            // Names in the new permission list are checked against the menu tree; all other items
            // are checked against the flat code list.
            if (PermissionManage.INSTANCE.getNewPermissionNameList().contains(menu.getName())) {
                if (!LoginManager.INSTANCE.checkPermit(menuInfo, menu.getCode())) {
                    savedMenuList.remove(i);
                }
            } else {
                if (!menuPermit.contains(menu.getCode())) {
                    savedMenuList.remove(i);
                }
            }
        }
        // The filtered list is stored, so later reads of the saved menu, including after editing,
        // no longer contain removed items.
        FunctionMenuUtils.putMenuJson(GsonUtils.toJson(savedMenuList));
        mMenuAdapter.setList(savedMenuList);
        // Re-appends "更多" after setList, as in onActivityResult.
        mMenuAdapter.addData(new FunctionMenuInfo.Menu(9999, 0, "更多"));

        // Only group 1000 supplies the report buttons; the loop stops once it is handled.
        for (FunctionMenuInfo info : FunctionMenuUtils.getAllData()) {
            if (info.getId() != 1000) {
                continue;
            }
            List<FunctionMenuInfo.Menu> data = info.getData();
            // Same backward removal as above, and an empty code again keeps the item.
            for (int i = data.size() - 1; i >= 0; i--) {
                FunctionMenuInfo.Menu menu = data.get(i);
                String code = menu.getCode();
                if (TextUtils.isEmpty(code)) {
                    continue;
                }
                // Here the rule is reversed: only the item named "巡检报表" is checked against the
                // flat code list, and every other item is checked against the menu tree.
                if (menu.getName().equals("巡检报表")) {
                    if (!menuPermit.contains(code)) {
                        data.remove(i);
                    }
                } else {
                    if (!LoginManager.INSTANCE.checkPermit(menuInfo, code)) {
                        data.remove(i);
                    }
                }
            }
            mReportButtonAdapter.setList(data);
            break;
        }
    }
}
