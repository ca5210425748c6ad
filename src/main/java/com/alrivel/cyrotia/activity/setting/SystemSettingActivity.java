/*
 * Shows and edits app-wide display settings: home style, vehicle marker icon, marker title fields,
 * map type, refresh interval, clustering and alarm-detail switches, plus cache clearing. onCreate
 * looks up the views, then initViews loads each stored value into its control, and only afterwards
 * does bindListener attach handlers, so restoring state neither writes values back, posts events
 * nor opens the restart dialog. Each handler saves its choice through HomeStyleUtils,
 * SettingsMapManager, SettingsCarListManager or SPUtils, and map-related handlers then post an
 * EventBus event for subscribers. Cache clearing deletes on an IO thread and updates the shown
 * size on the main thread.
 */
package com.alrivel.cyrotia.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.start.XRCLStart;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.event.ChangeRefreshIntervalEvent;
import com.alrivel.cyrotia.event.MapMarkerChangeEvent;
import com.alrivel.cyrotia.event.MapStyleChangeEvent;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.HomeStyleUtils;
import com.alrivel.cyrotia.util.SettingsCarListManager;
import com.alrivel.cyrotia.util.SettingsMapManager;
import com.alrivel.cyrotia.util.maputil.MapUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemSettingActivity extends CommonBarActivity {

    /**
     * View references filled by findViews; they stay null until onCreate has called it.
     */
    private RadioGroup rg_home_style;
    private ChipGroup chip_group_car_style;
    private ChipGroup chip_group_title_style;
    private MaterialButtonToggleGroup tg_map_style;
    private MaterialButtonToggleGroup tg_refresh_interval;
    private SwitchMaterial switch_cluster;
    private SwitchMaterial switch_alarm_list_detail;
    private View view_clear_cache;
    private TextView tv_cache_size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        // Stores 0 for the legacy button and 1 for the special button; any other id stores nothing
        // but still offers the restart dialog.
        rg_home_style.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_style_legacy) {
                HomeStyleUtils.setStyleType(0);
            } else if (checkedId == R.id.rb_style_special) {
                HomeStyleUtils.setStyleType(1);
            }
            // Confirming starts XRCLStart and then finishes every other activity, so the app comes
            // back up under the new style; dismissing leaves the already saved value for the next
            // launch.
            DialogHelper.showMessageDialog("该项需要重启APP后生效，是否现在重启？", (dialogInterface, i) -> {
                ActivityUtils.startActivity(XRCLStart.class);
                ActivityUtils.finishOtherActivities(XRCLStart.class);
            });
        });
        // Maps each chip id to its SettingsMapManager constant; an unmatched id changes nothing,
        // yet MapMarkerChangeEvent is still posted.
        chip_group_car_style.setOnCheckedChangeListener((chipGroup, checkId) -> {
            switch (checkId) {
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
            EventBus.getDefault().post(new MapMarkerChangeEvent());
        });
        // Each title chip gets its own listener rather than one group listener, so the limit on
        // checked chips can be enforced as each chip toggles.
        for (int i = 0; i < chip_group_title_style.getChildCount(); i++) {
            Chip chip = (Chip) chip_group_title_style.getChildAt(i);
            chip.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                //如果被点击了，判断有多少个是被点击状态，如果>2，则把另一个设置为未点击
                //isChecked:
                //true:目标Chip的点击状态为点击
                //false:目标Chip的点击状态为未点击
                if (isChecked) {
                    // Keeps at most two title chips checked: e.g. with A and B checked, checking C
                    // gives three ids, so the first id in the returned list that is not C is
                    // unchecked. That setChecked(false) fires the other chip's own listener, which
                    // saves and posts once before this listener goes on.
                    if (chip_group_title_style.getCheckedChipIds().size() > 2) {
                        List<Integer> checkedChipIds = chip_group_title_style.getCheckedChipIds();
                        for (Integer checkedChipId : checkedChipIds) {
                            if (checkedChipId != compoundButton.getId()) {
                                Chip otherChip = findViewById(checkedChipId);
                                otherChip.setChecked(false);
                                break;
                            }
                        }
                    }
                }
                // Runs for both checking and unchecking: the texts of the currently checked chips
                // are saved as the title selection, so an empty list is saved when the last chip
                // is unchecked.
                List<Integer> checkedChipIds = chip_group_title_style.getCheckedChipIds();
                List<String> names = new ArrayList<>();
                for (Integer chipId : checkedChipIds) {
                    names.add(((Chip) findViewById(chipId)).getText().toString());
                }
                SettingsMapManager.setTitleStyleType(names);
                EventBus.getDefault().post(new MapMarkerChangeEvent());
            });
        }
        // The toggle group also reports unchecks; returning on them means only the newly selected
        // button stores a style and posts MapStyleChangeEvent once per switch.
        tg_map_style.addOnButtonCheckedListener((materialButtonToggleGroup, checkId, isChecked) -> {
            if (!isChecked) {
                return;
            }
            // Stores codes 1, 2, 3 and 5 for normal, satellite, night and bus; initViews reads the
            // same codes back and treats any other code as normal.
            switch (checkId) {
                case R.id.btn_map_normal:
                    SettingsMapManager.setMapStyle(1);
                    break;
                case R.id.btn_map_satellite:
                    SettingsMapManager.setMapStyle(2);
                    break;
                case R.id.btn_map_night:
                    SettingsMapManager.setMapStyle(3);
                    break;
                case R.id.btn_map_bus:
                    SettingsMapManager.setMapStyle(5);
                    break;
            }
            EventBus.getDefault().post(new MapStyleChangeEvent());
        });
        tg_refresh_interval.addOnButtonCheckedListener((materialButtonToggleGroup, checkId, isChecked) -> {
            if (!isChecked) {
                return;
            }
            // Values are in seconds; the 30s button has no case and falls to the default, so any
            // unmatched id also stores 30.
            switch (checkId) {
                case R.id.btn_refresh_interval_15s:
                    SettingsCarListManager.setRefreshInterval(15);
                    break;
                case R.id.btn_refresh_interval_60s:
                    SettingsCarListManager.setRefreshInterval(60);
                    break;
                case R.id.btn_refresh_interval_45s:
                    SettingsCarListManager.setRefreshInterval(45);
                    break;
                default:
                    SettingsCarListManager.setRefreshInterval(30);
                    break;
            }
            EventBus.getDefault().post(new ChangeRefreshIntervalEvent());
        });
        // Both switches write straight to SPUtils' default store under map_cluster and
        // alarm_list_detail, the keys initViews reads; no event is posted for either.
        switch_cluster.setOnCheckedChangeListener((compoundButton, isChecked) -> SPUtils.getInstance().put("map_cluster", isChecked));
        switch_alarm_list_detail.setOnCheckedChangeListener((compoundButton, isChecked) -> SPUtils.getInstance().put("alarm_list_detail", isChecked));
        // Clearing starts only from the confirm dialog's positive action.
        view_clear_cache.setOnClickListener(v -> DialogHelper.getConfirmDialog("是否清除缓存？", (dialogInterface, i) -> clearCache()).show());
    }

    /**
     * Shows the loading indicator, deletes everything under the app cache directory on an IO
     * thread, and handles the boolean result on the main thread; RxLife ties the subscription to
     * this activity's lifecycle.
     */
    private void clearCache() {
        showLoading();
        Observable
                .create(emitter -> emitter.onNext(FileUtils.deleteAllInDir(getCacheDir())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    hideLoading();
                    // The emitted value is FileUtils.deleteAllInDir's boolean; the size text is
                    // recomputed afterwards whether deletion succeeded or not.
                    boolean success = (boolean) result;
                    ToastUtils.showShort("清除缓存" + (success ? "成功" : "失败"));
                    tv_cache_size.setText(FileUtils.getSize(getCacheDir()));
                });
    }

    /**
     * Unknown stored values leave the home-style and car-style groups unchecked, whereas map style
     * and refresh interval fall back to normal and 30s.
     */
    private void initViews() {
        // Night and bus map styles are shown only when MapUtil.getMapShowType() is GAO_DE.
        findViewById(R.id.btn_map_bus).setVisibility(MapUtil.getMapShowType() == MapUtil.GAO_DE ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_map_night).setVisibility(MapUtil.getMapShowType() == MapUtil.GAO_DE ? View.VISIBLE : View.GONE);
        switch (HomeStyleUtils.getStyleType()) {
            case 0:
                rg_home_style.check(R.id.rb_style_legacy);
                break;
            case 1:
                rg_home_style.check(R.id.rb_style_special);
                break;
        }
        switch (SettingsMapManager.getCarStyleType()) {
            case SettingsMapManager.CAR:
                chip_group_car_style.check(R.id.chip_car_style_car);
                break;
            case SettingsMapManager.CEMENT:
                chip_group_car_style.check(R.id.chip_car_style_cement);
                break;
            case SettingsMapManager.TRUCK:
                chip_group_car_style.check(R.id.chip_car_style_truck);
                break;
            case SettingsMapManager.ARROW:
                chip_group_car_style.check(R.id.chip_car_style_arrow);
                break;
            case SettingsMapManager.ELECTRIC:
                chip_group_car_style.check(R.id.chip_car_style_electric);
                break;
            case SettingsMapManager.BICYCLE:
                chip_group_car_style.check(R.id.chip_car_style_bicycle);
                break;
            case SettingsMapManager.FERRY:
                chip_group_car_style.check(R.id.chip_car_style_ferry);
                break;
        }
        switch (SettingsMapManager.getMapStyle()) {
            case 2:
                tg_map_style.check(R.id.btn_map_satellite);
                break;
            case 3:
                tg_map_style.check(R.id.btn_map_night);
                break;
            case 5:
                tg_map_style.check(R.id.btn_map_bus);
                break;
            default:
                tg_map_style.check(R.id.btn_map_normal);
                break;
        }
        // A title chip is checked when its text occurs anywhere in the stored string, which the
        // title listener built from chip texts.
        String titleStyleType = SettingsMapManager.getTitleStyleType();
        for (int i = 0; i < chip_group_title_style.getChildCount(); i++) {
            Chip chip = (Chip) chip_group_title_style.getChildAt(i);
            chip.setChecked(titleStyleType.contains(chip.getText()));
        }
        switch (SettingsCarListManager.getRefreshInterval()) {
            case 45:
                tg_refresh_interval.check(R.id.btn_refresh_interval_45s);
                break;
            case 60:
                tg_refresh_interval.check(R.id.btn_refresh_interval_60s);
                break;
            case 15:
                tg_refresh_interval.check(R.id.btn_refresh_interval_15s);
                break;
            default:
                tg_refresh_interval.check(R.id.btn_refresh_interval_30s);
                break;
        }
        // Both switches show as on when nothing is stored yet.
        switch_cluster.setChecked(SPUtils.getInstance().getBoolean("map_cluster", true));
        switch_alarm_list_detail.setChecked(SPUtils.getInstance().getBoolean("alarm_list_detail", true));
        // Size text comes from FileUtils.getSize, the same call clearCache uses after deleting.
        tv_cache_size.setText(FileUtils.getSize(getCacheDir()));
    }

    /**
     * Must run first in onCreate, because initViews and bindListener dereference these fields.
     */
    private void findViews() {
        rg_home_style = findViewById(R.id.rg_home_style);
        chip_group_car_style = findViewById(R.id.chip_group_car_style);
        chip_group_title_style = findViewById(R.id.chip_group_title_style);
        tg_map_style = findViewById(R.id.tg_map_style);
        tg_refresh_interval = findViewById(R.id.tg_refresh_interval);
        switch_cluster = findViewById(R.id.switch_cluster);
        switch_alarm_list_detail = findViewById(R.id.switch_alarm_list_detail);
        view_clear_cache = findViewById(R.id.view_clear_cache);
        tv_cache_size = findViewById(R.id.tv_cache_size);
    }

    /**
     * Overrides the base class's toolbar-title hook.
     */
    @Override
    protected String getToolBarTitle() {
        return "系统设置";
    }

    /**
     * Layout supplied to the base class; it has to contain every id looked up in findViews or the
     * later calls on those fields fail.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }
}
