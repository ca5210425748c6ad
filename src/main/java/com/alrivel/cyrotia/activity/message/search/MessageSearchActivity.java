/*
 * Lets the user pick a car and an alarm type, then either opens MessageContentListActivity for
 * that car or returns the chosen alarm item to the caller. The car text comes from
 * SearchCarActivity's result or from a recent-search chip, and is matched by brand against cars
 * loaded from CarRepository. Recent searches and alarm picks are stored through
 * MessageSearchDBHelper and shown as chips, each list kept to ten entries. The toolbar menu drives
 * submission; the alarm list and the car list load asynchronously in initData, so both may still
 * be empty when the user submits.
 */
package com.alrivel.cyrotia.activity.message.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.SearchCarActivity;
import com.alrivel.cyrotia.activity.message.MessageContentListActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.db.MessageSearchDBHelper;
import com.alrivel.cyrotia.entity.AlarmItem;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.CyroTiaUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageSearchActivity extends CommonBarActivity {

    private TextView view_search;
    private ImageView iv_garbage_can;
    private ChipGroup chip_group_searched;
    private ChipGroup chip_group_alarm;
    /**
     * Counter that gives each new alarm chip a fresh view id, so getCheckedChipId can later be
     * turned back into a Chip via findViewById.
     */
    private int mId;
    private MessageSearchDBHelper dbHelper;
    /**
     * Stays null until getAlarmItem succeeds with non-empty data; the item_click handler checks
     * for that before opening the dialog.
     */
    private List<AlarmItem> alarmItemInfos;
    private static final int REQUEST_SEARCH_CAR = 100;

    /**
     * Filled asynchronously by initData; it stays empty until the car load finishes, and for good
     * if the load fails.
     */
    private final List<NewCarInfo> queryAllCars = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // White status bar with dark icons (light mode), drawn by the window itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        BarUtils.setStatusBarLightMode(window, true);
        // findView must run first because initView adds chips to chip_group_searched, and
        // bindListener's handlers use the dbHelper created in initView.
        findView();
        initView();
        initData();
        bindListener();
    }

    private void bindListener() {
        // The picked car comes back through onActivityResult, which only fills view_search;
        // nothing is submitted until the menu item is chosen.
        view_search.setOnClickListener(view -> ActivityUtils.startActivityForResult(mActivity, SearchCarActivity.class, REQUEST_SEARCH_CAR));

        iv_garbage_can.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored searches and their chips together so the screen and the
                // database agree.
                dbHelper.deleteAll();
                chip_group_searched.removeAllViews();
            }
        });

        findViewById(R.id.iv_garbage_can2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbHelper.deleteAll_alarm();
                // Clearing the check first leaves getCheckedChipId at -1, so no stale alarm id
                // remains once the chips are gone.
                chip_group_alarm.clearCheck();
                chip_group_alarm.removeAllViews();
            }
        });

        findViewById(R.id.item_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ObjectUtils.isEmpty(alarmItemInfos)) {
                    ToastUtils.showShort("未获取到报警项");
                    return;
                }
                new AlertDialog.Builder(mActivity)
                        .setSingleChoiceItems(
                                new ArrayAdapter<AlarmItem>(mActivity, android.R.layout.simple_list_item_1, alarmItemInfos) {
                                    @NonNull
                                    @Override
                                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                        TextView view;
                                        if (convertView == null) {
                                            view = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
                                        } else {
                                            view = ((TextView) convertView);
                                        }
                                        view.setText(alarmItemInfos.get(position).AlarmName);
                                        return view;
                                    }
                                },
                                1,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // A new alarm pick evicts the first row findAll_alarm
                                        // returns once ten are stored, and drops the chip with the
                                        // same name. Example: ten stored, pick an eleventh, so one
                                        // is deleted and the count stays at ten.
                                        if (dbHelper.find_alarm(alarmItemInfos.get(i).AlarmCode)==null){
                                            if (dbHelper.findAll_alarm().size() >= 10){
                                                AlarmItem oldest = dbHelper.findAll_alarm().get(0);
                                                dbHelper.delete_alarm(oldest.AlarmCode);
                                                for (int k = chip_group_alarm.getChildCount(); k > 0; k--) {
                                                    Chip oldChip = (Chip) chip_group_alarm.getChildAt(k - 1);
                                                    if (oldChip.getText().equals(oldest.AlarmName)) {
                                                        chip_group_alarm.removeView(oldChip);
                                                        break;
                                                    }
                                                }
                                            }
                                            dbHelper.insert_alarm(alarmItemInfos.get(i));
                                        }else {
                                            // An alarm that is already stored is deleted and
                                            // inserted again, so the eviction branch is skipped
                                            // and the stored count does not change.
                                            dbHelper.delete_alarm(alarmItemInfos.get(i).AlarmCode);
                                            dbHelper.insert_alarm(alarmItemInfos.get(i));
                                        }
                                        // addAlarmItem removes any chip with the same name, so a
                                        // repeat pick moves its chip to the front and checks it.
                                        addAlarmItem(alarmItemInfos.get(i).AlarmName,true);
                                    }
                                }
                        )
                        .setPositiveButton("取消", null)
                        .create()
                        .show();
            }
        });
    }

    private void initData() {
        // Hidden only inside getAlarmItem's onSuccess; the car load does not touch the loading
        // state.
        showLoading();

        // RxLife ties the subscription to this activity and delivers results on the main thread.
        CarRepository.getInstance().getAllCar_Single().to(RxLife.toMain(this)).subscribe(
                newCarInfos -> queryAllCars.addAll(newCarInfos),
                // On error queryAllCars stays empty, so intentActivityInfo shows the no-cars toast.
                throwable -> { }
        );

        HttpUtils.getAlarmItem(this, new HttpResultCallback<List<AlarmItem>>() {
            @Override
            public void onSuccess(List<AlarmItem> data) {
                hideLoading();
                // With no alarm items, alarmItemInfos and the alarm chips are left as they were.
                if (ObjectUtils.isEmpty(data)) return;
                alarmItemInfos = data;
                ArrayList<AlarmItem> findAll_alarm = dbHelper.findAll_alarm();
                // On first use nothing is stored, so the three named defaults are saved and shown.
                // Any default missing from the server data is skipped, giving fewer than three
                // chips.
                if (findAll_alarm.isEmpty()){
                    for (AlarmItem alarmItem : data) {
                        if (alarmItem.AlarmName.equals("超速报警")){  //默认三个报警项
                            findAll_alarm.add(alarmItem);
                            dbHelper.insert_alarm(alarmItem);
                        }
                        if (alarmItem.AlarmName.equals("疲劳驾驶报警")){
                            findAll_alarm.add(alarmItem);
                            dbHelper.insert_alarm(alarmItem);
                        }
                        if (alarmItem.AlarmName.equals("车辆离线")){
                            findAll_alarm.add(alarmItem);
                            dbHelper.insert_alarm(alarmItem);
                        }
                    }
                }
                // Each chip is inserted at index 0, so the list shows in reverse: stored [A, B, C]
                // appears as C, B, A, all unchecked.
                for (AlarmItem item : findAll_alarm) {
                    addAlarmItem(item.AlarmName,false);
                }
            }
        });
    }

    private void initView() {
        dbHelper = new MessageSearchDBHelper(mActivity);
        // Saved searches are restored in the same reversed order, because addSearchedItem also
        // inserts at index 0.
        ArrayList<String> strings = dbHelper.findAll();
        for (String s : strings) {
            addSearchedItem(s);
        }


    }

    private void addSearchedItem(String item) {
        Chip chip = new Chip(mActivity);
        chip.setText(item);
        chip_group_searched.addView(chip, 0);
        // Tapping a recent-search chip only fills the search text; the menu item still has to be
        // chosen.
        chip.setOnClickListener(view -> {
            view_search.setText(chip.getText());
        });
    }

    private void addAlarmItem(String item, boolean isChecked) {

        // Scans from the last child and removes the first chip whose text matches, so each alarm
        // name has one chip.
        for (int i = chip_group_alarm.getChildCount(); i > 0; i--) {
            Chip chip = (Chip) chip_group_alarm.getChildAt(i- 1);
            if (chip.getText().equals(item)) {
                chip_group_alarm.removeView(chip);
                break;
            }
        }

        // Pre-increment gives ids starting at 1.
        ++mId;
        Chip chip = new Chip(mActivity);
        chip.setId(mId);
        chip.setText(item);
        chip.setCheckable(true);
        chip.setChecked(isChecked);
        chip_group_alarm.addView(chip, 0);
    }

    private void findView() {
        view_search = findViewById(R.id.view_search);
        iv_garbage_can = findViewById(R.id.iv_garbage_can);
        chip_group_searched = findViewById(R.id.chip_group_searched);
        chip_group_alarm = findViewById(R.id.chip_group_alarm);
    }

    private void intentActivityInfo(String title) {
        // Also reached before the car list finishes loading, so an early submit shows the no-cars
        // toast.
        if (ObjectUtils.isEmpty(queryAllCars)) {
            ToastUtils.showShort("没有可用车辆");
            return;
        }
        NewCarInfo car = null;
        // No break, so if several cars share the brand, the last match wins.
        for (NewCarInfo carInfo : queryAllCars) {
            if (carInfo.getCarBrand().equals(title)) {
                car = carInfo;
            }
        }

        if (car == null) {
            ToastUtils.showShort("查无此车辆");
            return;
        }
        if (!CyroTiaUtils.isService(car)) {
            ToastUtils.showShort("欠费停机车辆不提供服务");
            return;
        }

        // Zero means no alarm filter; in that case the alarmCode extra is left out.
        int alarmID = 0;
        int checkedChipId = chip_group_alarm.getCheckedChipId();
        if (checkedChipId !=-1){
            // The checked id comes from mId, so this lookup finds the alarm chip; its text is
            // matched to an AlarmItem by name.
            Chip checkedChip = (Chip) findViewById(checkedChipId);
            for (AlarmItem alarmItem : alarmItemInfos) {
                if (checkedChip.getText().equals(alarmItem.AlarmName)){
                    alarmID = alarmItem.AlarmID;
                    break;
                }
            }
        }

        Intent intent = new Intent(mActivity, MessageContentListActivity.class);

        // The car's soid is passed as a string.
        intent.putExtra("String", "" + car.getSoid());
        if (alarmID !=0){
            intent.putExtra("alarmCode",alarmID);
        }
        intent.putExtra("Int", 7);
        intent.putExtra("CompanyName", car.getCarBrand());
        intent.putExtra("Boolean", true);
        startActivity(intent);
        // Finishing removes this screen, so going back from the list skips it.
        finish();
    }

    @Override
    protected String getToolBarTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_seach;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The item id is not checked, so selecting any menu item runs this flow.
        String searchTitle = view_search.getText().toString();
        // With no car text, the checked alarm item is handed back to the caller under "Object"
        // instead of opening the list. No checked chip gives a toast.
        if (TextUtils.isEmpty(searchTitle)){
            int checkedChipId = chip_group_alarm.getCheckedChipId();
            if (checkedChipId == -1){
                ToastUtils.showShort("请选择报警项目");
            }else {
                Chip checkedChip = (Chip) findViewById(checkedChipId);
                for (AlarmItem alarmItem : alarmItemInfos) {
                    if (checkedChip.getText().equals(alarmItem.AlarmName)){
                        setResult(RESULT_OK, new Intent().putExtra("Object", alarmItem));
                        finish();
                        return true;
                    }
                }
            }

            return super.onOptionsItemSelected(item);
        }
        // Only a new term is stored and added as a front chip; a repeated term keeps its place.
        // Example: ten saved plus a new one makes eleven, so the last chip (the oldest shown) is
        // removed along with its row.
        if (TextUtils.isEmpty(dbHelper.find(searchTitle))) {
            dbHelper.insert(searchTitle);
            addSearchedItem(searchTitle);
            if (dbHelper.findAll().size() > 10) {
                Chip childAt = (Chip) chip_group_searched.getChildAt(chip_group_searched.getChildCount() - 1);
                String string = childAt.getText().toString();
                dbHelper.delete(string);
                chip_group_searched.removeViewAt(chip_group_searched.getChildCount() - 1);
            }
        }

        // Runs even for a repeated term; the car is found again by brand text in queryAllCars.
        intentActivityInfo(searchTitle);

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH_CAR) {
            if (resultCode == RESULT_OK) {
                if (data==null){
                    return;
                }
                // Only the brand is copied into the search box; the car object itself is not kept.
                NewCarInfo carInfo = data.getParcelableExtra("Object");
                view_search.setText(carInfo.getCarBrand());
            }
        }
    }
}
