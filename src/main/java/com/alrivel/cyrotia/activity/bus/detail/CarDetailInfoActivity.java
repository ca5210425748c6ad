package com.alrivel.cyrotia.activity.bus.detail;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.app.CommonFragmentStateAdapter;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.TerminalCheckInfo;
import com.alrivel.cyrotia.entity.newbean.EquipTerminal;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.NewVideoInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.event.GPSInfoRefreshEvent;
import com.alrivel.cyrotia.event.RefreshCarTrackEvent;
import com.alrivel.cyrotia.event.RefreshTerminalStatusEvent;
import com.alrivel.cyrotia.event.VideoChannelLoadedEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单车详情：车辆、实时、视频、报警四页。视频页按车辆的视频设备类型选用部标、海康或“不支持”页。
 * 本页负责为各页取数据：终端功能与状态、最新定位（GPSInfoRefreshEvent）、部标视频的通道。
 */
public class CarDetailInfoActivity extends CommonBarActivity {

    public static final int TAB_INFO = 0;
    public static final int TAB_TRACK = 1;
    public static final int TAB_VIDEO = 2;
    public static final int TAB_ALARM = 3;

    /** The terminal reports the door switch (function KAIGUANMEN), read by CarInfoFragment. */
    public boolean mDoorStatus;

    private TabLayout mTabLayout;
    private ViewPager2 mViewPager;
    private NewCarInfo mCarInfo;

    public static void start(NewCarInfo carInfo) {
        start(carInfo, TAB_INFO);
    }

    /**
     * Opens the car on a page; positions past the last page (the map's track button passes 4)
     * open the live track page.
     */
    public static void start(NewCarInfo carInfo, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Object", carInfo);
        bundle.putInt("Int", position);
        ActivityUtils.startActivity(bundle, CarDetailInfoActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_detail_info;
    }

    @Override
    protected String getToolBarTitle() {
        NewCarInfo carInfo = getIntent().getParcelableExtra("Object");
        return carInfo == null ? "车辆详情" : carInfo.getCarBrand();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Channels of an earlier car must not reach this car's video page.
        EventBus.getDefault().removeStickyEvent(VideoChannelLoadedEvent.class);
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        mCarInfo = getIntent().getParcelableExtra("Object");
        if (mCarInfo == null) {
            LogUtils.e("车辆信息为空");
            finish();
            return;
        }
        loadVideoPage();
    }

    /** The video page depends on the car's video device, so the pages are built once it is known. */
    private void loadVideoPage() {
        if (TextUtils.isEmpty(mCarInfo.getVideoId())) {
            showPages(CarVideoNoSupportFragment.getInstance(mCarInfo));
            return;
        }
        showLoading();
        NewHttpUtils.INSTANCE.getVideoInfo(mCarInfo.getGuid())
                .to(RxLife.toMain(this))
                .subscribe(videoInfo -> {
                    hideLoading();
                    showPages(getVideoFragment(videoInfo));
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                    hideLoading();
                    showPages(CarVideoNoSupportFragment.getInstance(mCarInfo));
                });
    }

    private Fragment getVideoFragment(NewVideoInfo videoInfo) {
        String type = videoInfo.getDeviceType().getValue();
        if ("HK7200".equals(type) || "HK8590".equals(type)) {
            return CarVideoHKFragment.getInstance(videoInfo);
        }
        if ("JTB".equals(videoInfo.getDeviceType().getKey())) {
            loadVideoChannels();
            return CarVideoJTBFragment.getInstance(mCarInfo, videoInfo);
        }
        return CarVideoNoSupportFragment.getInstance(mCarInfo);
    }

    /** The terminals numbered as video channels become the JT/T video page's channels. */
    private void loadVideoChannels() {
        NewHttpUtils.INSTANCE.getEquipTerminal(mCarInfo.getGuid())
                .to(RxLife.toMain(this))
                .subscribe(terminals -> {
                    List<EquipTerminal> channels = new ArrayList<>();
                    for (EquipTerminal terminal : terminals) {
                        if (terminal.getNumber() != null && terminal.getNumber().matches("\\d{1,2}")) {
                            channels.add(terminal);
                        }
                    }
                    EventBus.getDefault().postSticky(new VideoChannelLoadedEvent(channels));
                }, throwable -> LogUtils.e(throwable.getMessage()));
    }

    private void showPages(Fragment videoFragment) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CarInfoFragment.getInstance(mCarInfo));
        fragments.add(CarTrackFragment.getInstance(mCarInfo));
        fragments.add(videoFragment);
        fragments.add(CarAlarmFragment.getInstance(mCarInfo));
        // All pages are built at once so that none misses the data loaded below; a page loads its
        // own list only when first shown. Swiping is off because the map and video pages take
        // the gestures.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mViewPager.setUserInputEnabled(false);
        mViewPager.setAdapter(new CommonFragmentStateAdapter(this, fragments));
        new TabLayoutMediator(mTabLayout, mViewPager,
                (tab, position) -> tab.setText(((CommonFragment) fragments.get(position)).getTitle())).attach();
        switchFragment(getIntent().getIntExtra("Int", TAB_INFO));
        initData();
    }

    /** Shows a page; positions past the last page show the live track. */
    public void switchFragment(int position) {
        if (mViewPager.getAdapter() == null) {
            return;
        }
        if (position < 0 || position >= mViewPager.getAdapter().getItemCount()) {
            position = TAB_TRACK;
        }
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * Loads the terminal's functions (the door switch), then the latest position, and the
     * terminal's signal states, for the pages to show.
     */
    public void initData() {
        int soid = mCarInfo.getSoid();
        HttpUtils.getFunList(this, soid, new HttpResultCallback<List<TerminalCheckInfo>>() {
            @Override
            public void onSuccess(List<TerminalCheckInfo> infos) {
                mDoorStatus = false;
                if (infos != null) {
                    for (TerminalCheckInfo info : infos) {
                        if ("KAIGUANMEN".equals(info.ModelCode)) {
                            mDoorStatus = true;
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                refreshGPS();
            }
        });
        HttpUtils.terminalCheck(this, soid, new HttpResultCallback<List<TerminalCheckInfo>>() {
            @Override
            public void onSuccess(List<TerminalCheckInfo> infos) {
                EventBus.getDefault().post(new RefreshTerminalStatusEvent(infos));
            }
        });
    }

    /** Asks for the car's latest position, keeps it and hands it to the pages. */
    private void refreshGPS() {
        NewHttpUtils.INSTANCE.getGPSSingle(mCarInfo.getTerminalSign())
                .to(RxLife.toMain(this))
                .subscribe(list -> {
                    if (list.isEmpty()) {
                        postCachedGPS();
                        return;
                    }
                    PackInfo gps = list.get(0);
                    CarRepository.getInstance().insertGPS_Completable(gps).subscribe();
                    EventBus.getDefault().post(new GPSInfoRefreshEvent(gps));
                }, throwable -> {
                    LogUtils.e(throwable.getMessage());
                    postCachedGPS();
                });
    }

    /** Without a new position the pages get the one kept before, so their refresh ends. */
    private void postCachedGPS() {
        CarRepository.getInstance().getGPSBySoId_Single(mCarInfo.getSoid())
                .to(RxLife.toMain(this))
                .subscribe(gps -> EventBus.getDefault().post(new GPSInfoRefreshEvent(gps)),
                        throwable -> LogUtils.e(throwable.getMessage()));
    }

    /** The track page's refresh button. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCarTrackEvent(RefreshCarTrackEvent event) {
        refreshGPS();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().removeStickyEvent(VideoChannelLoadedEvent.class);
        super.onDestroy();
    }
}
