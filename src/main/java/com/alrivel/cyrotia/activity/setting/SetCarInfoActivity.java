/*
 * Lets the user choose which alarm items send notifications for one or more cars, shown as a
 * checklist with a select-all box that follows whether every item is ticked. On create it makes
 * two chained HttpUtils calls: one reads the stored per-car settings and the next loads the full
 * alarm item list. Items whose AlarmCode appears in the stored settings are marked, and the list
 * goes to the adapter. Car ids live as strings in carsInfo, filled from the intent or the server
 * and replaced by the result of SetSelectCarActivity. When the activity is destroyed, the ticked
 * items are sent with request type 2, as one setting per car id in carsInfo.
 */
package com.alrivel.cyrotia.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.AlarmItem;
import com.alrivel.cyrotia.entity.CarAlarmSetting;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//参数设置-车辆消息通知
public class SetCarInfoActivity extends CommonBarActivity {

    /**
     * Row that opens the car picker; it is hidden when the screen is opened for a single car.
     */
    private View tr_select_car;
    private RecyclerView rcv;
    private CheckBox cb_inform;
    private SetCarInfoAdapter adapter;
    /**
     * Car SOIDs as decimal strings; each becomes one CarAlarmSetting when saving in onDestroy, and
     * the list is passed to and returned from the car picker.
     */
    private ArrayList<String> carsInfo = new ArrayList<>();
    /**
     * Request code checked in onActivityResult so only the picker's result replaces carsInfo.
     */
    private static final int SELECTCAR = 101;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_car_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findView must run first so later steps see non-null views, and initView must create the
        // adapter before bindListener attaches listeners to it.
        findView();
        initView();
        initData();
        bindListener();
    }

    /** 初始化数据 */
    private void initData() {
        // Extra "Int" equal to 1 selects single-car mode: the car comes from the SOID extra and
        // the picker row is hidden. Any other value sends an empty list, and the returned settings
        // supply the cars.
        if (getIntent().getExtras().getInt("Int") == 1) {
            tr_select_car.setVisibility(View.GONE);
            carsInfo.add(String.valueOf(getIntent().getIntExtra("SOID", 0)));

            // The request carries only this car's SOID; the reply is read as the stored settings
            // to tick items from.
            CarAlarmSetting carAlarmSetting = new CarAlarmSetting();
            carAlarmSetting.SOID = getIntent().getIntExtra("SOID", 0);
            showLoading();
            HttpUtils.dealCarAlarmMsgSetting(mActivity, 1, Collections.singletonList(carAlarmSetting), new HttpResultCallback<List<CarAlarmSetting>>() {
                @Override
                public void onSuccess(List<CarAlarmSetting> carAlarmSettings) {
                    // The item list request starts only after the settings reply arrives, so
                    // carAlarmSettings is in scope inside the nested callback.
                    showLoading();
                    HttpUtils.getAlarmItem(mActivity, new HttpResultCallback<List<AlarmItem>>() {
                        @Override
                        public void onSuccess(List<AlarmItem> alarmItemList) {
                            hideLoading();
                            if (alarmItemList != null) {
                                // 没有保存过设置时默认全部选中
                                if (carAlarmSettings == null || carAlarmSettings.isEmpty() || carAlarmSettings.get(0).SOID == 0) {
                                    for (AlarmItem alarmItem2 : alarmItemList) {
                                        alarmItem2.isSelect = 1;
                                    }
                                    cb_inform.setChecked(true);
                                } else {
                                    // Only settings whose SOID equals the intent's SOID are
                                    // applied; an item is ticked when its AlarmCode matches any
                                    // stored item's AlarmCode, and unmatched items keep their
                                    // isSelect unchanged.
                                    for (int i = 0; i < carAlarmSettings.size(); i++) {
                                        if (carAlarmSettings.get(i).SOID == getIntent().getIntExtra("SOID", 0)) {
                                            ArrayList<AlarmItem> alarmItems = carAlarmSettings.get(i).AlarmItems;
                                            for (int j = 0; j < alarmItemList.size(); j++) {
                                                if (alarmItems != null)
                                                    for (int k = 0; k < alarmItems.size(); k++) {
                                                        if (alarmItemList.get(j).AlarmCode.equals(alarmItems.get(k).AlarmCode)) {
                                                            alarmItemList.get(j).isSelect = 1;
                                                        }
                                                    }
                                            }
                                        }
                                    }
                                    // The select-all box is checked only when every item ended up
                                    // ticked, e.g. 5 of 5; with 4 of 5 it is left as it was.
                                    int isChecked = 0;
                                    for (AlarmItem alarmItem : alarmItemList) {
                                        if (alarmItem.isSelect == 1) {
                                            isChecked += 1;
                                        }
                                    }
                                    if (isChecked == alarmItemList.size()) {
                                        cb_inform.setChecked(true);
                                    }
                                }
                                // Replaces the empty list that initView gave the adapter.
                                adapter.setNewData(alarmItemList);
                            }
                        }
                    });
                }

                @Override
                public void onFinish() {
                    // Hides the loading view for the settings request; the nested item request
                    // hides it in its own onSuccess.
                    hideLoading();
                }
            });
        } else {
            showLoading();
            // With an empty list, the SOID of each returned setting is added to carsInfo, so a
            // later save in onDestroy covers those same cars.
            HttpUtils.dealCarAlarmMsgSetting(mActivity, 1, new ArrayList<>(), new HttpResultCallback<List<CarAlarmSetting>>() {
                @Override
                public void onSuccess(List<CarAlarmSetting> carAlarmSettings) {
                    if (carAlarmSettings != null) {
                        for (int i = 0; i < carAlarmSettings.size(); i++) {
                            carsInfo.add(carAlarmSettings.get(i).SOID + "");
                        }
                    }
                    showLoading();
                    HttpUtils.getAlarmItem(mActivity, new HttpResultCallback<List<AlarmItem>>() {
                        @Override
                        public void onSuccess(List<AlarmItem> data) {
                            hideLoading();
                            // Only the first setting's AlarmItems tick the items, so one shared
                            // selection is shown for all cars; the select-all box is not updated
                            // on this path.
                            if (carAlarmSettings != null && !carAlarmSettings.isEmpty()) {
                                ArrayList<AlarmItem> alarmItems = carAlarmSettings.get(0).AlarmItems;
                                for (int i = 0; i < data.size(); i++) {
                                    if (alarmItems != null)
                                        for (int j = 0; j < alarmItems.size(); j++) {
                                            if (data.get(i).AlarmCode.equals(alarmItems.get(j).AlarmCode)) {
                                                data.get(i).isSelect = 1;
                                            }
                                        }
                                }
                            }
                            adapter.setNewData(data);
                        }
                    });
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Starts with an empty list so the adapter exists before data arrives and before bindListener
     * uses it.
     */
    private void initView() {
        rcv.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<AlarmItem> alarmItems = new ArrayList<>();
        adapter = new SetCarInfoAdapter(alarmItems);
        rcv.setAdapter(adapter);
    }

    @Override
    protected String getToolBarTitle() {
        return "消息通知设置";
    }

    private void bindListener() {
        tr_select_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current carsInfo is passed as "Object" so the picker can pre-tick those
                // cars; the new selection comes back in onActivityResult.
                startActivityForResult(new Intent(mActivity, SetSelectCarActivity.class)
                        .putExtra("Object", carsInfo), SELECTCAR);
            }
        });
        // Tapping a row flips its isSelect between 0 and 1 and redraws only that row. All items
        // are then recounted to keep the select-all box in step, e.g. 3 of 3 ticked checks it and
        // 2 of 3 clears it.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // this.adapter is needed because the lambda parameter named adapter hides the field.
            AlarmItem alarmItem = this.adapter.getItem(position);
            if (alarmItem.isSelect == 1) {
                alarmItem.isSelect = 0;
            } else {
                alarmItem.isSelect = 1;
            }
            adapter.notifyItemChanged(position);
            int isChecked = 0;
            for (AlarmItem alarmItems : this.adapter.getData()) {
                if (alarmItems.isSelect == 1) {
                    isChecked += 1;
                }
            }
            if (isChecked == this.adapter.getData().size()) {
                cb_inform.setChecked(true);
            } else {
                cb_inform.setChecked(false);
            }
        });
        // The click has already toggled the box, so isChecked gives the new state, which is copied
        // to every item before a full redraw.
        cb_inform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<AlarmItem> alarmItems = adapter.getData();
                if (cb_inform.isChecked()) {
                    for (AlarmItem alarmItem2 : alarmItems) {
                        alarmItem2.isSelect = 1;
                    }
                } else {
                    for (AlarmItem alarmItem2 : alarmItems) {
                        alarmItem2.isSelect = 0;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void findView() {
        tr_select_car = findViewById(R.id.tr_select_car);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        cb_inform = (CheckBox) findViewById(R.id.cb_inform);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An empty item list is never sent, for example when loading failed before setNewData ran.
        if (adapter.getData().isEmpty()) return;
        // Only ticked items are kept, and this one list instance is shared by every car's setting.
        ArrayList<AlarmItem> AlarmItems = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelect == 1)
                AlarmItems.add(adapter.getData().get(i));
        }
        ArrayList<CarAlarmSetting> carAlarmSettings = new ArrayList<>();
        for (int i = 0; i < carsInfo.size(); i++) {
            CarAlarmSetting carAlarmSetting = new CarAlarmSetting();
            // carsInfo holds decimal strings, so parseInt turns each one back into a SOID.
            carAlarmSetting.SOID = Integer.parseInt(carsInfo.get(i));
            carAlarmSetting.AlarmItems = AlarmItems;
            carAlarmSettings.add(carAlarmSetting);
        }
        // Request type 2 sends the built settings; the reply is ignored.
        HttpUtils.dealCarAlarmMsgSetting(mActivity, 2, carAlarmSettings, new HttpResultCallback<List<CarAlarmSetting>>() {
            @Override
            public void onSuccess(List<CarAlarmSetting> data) {

            }
        });
    }

    /**
     * Binds each AlarmItem to a row whose checkbox mirrors isSelect == 1, with AlarmName as its
     * text.
     */
    private class SetCarInfoAdapter extends BaseQuickAdapter<AlarmItem, BaseViewHolder> {

        public SetCarInfoAdapter(List<AlarmItem> data) {
            super(R.layout.item_car_permissions_child, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, AlarmItem item) {
            CheckBox cb_carnum_child = holder.getView(R.id.cb_carnum_child);
            cb_carnum_child.setChecked(item.isSelect == 1);

            holder.setText(R.id.tv_car_number, item.AlarmName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SELECTCAR) {
            // The picker's selection replaces carsInfo, so the save in onDestroy uses the newly
            // chosen cars.
            carsInfo = (ArrayList<String>) data.getSerializableExtra("Object");
        }
    }
}
