/*
 * Car picker that shows the user's cars grouped by company or department, with car checkboxes,
 * group checkboxes and an all-cars switch, and returns the chosen car ids. The caller's ids arrive
 * in carsInfo through the "Object" extra, and every tap edits that list directly. findCarList
 * loads the cars, builds CarItemChild rows and groups them by name into CarPermissionsInfo nodes.
 * It also derives the group ticks and the switch state from carsInfo. The commit item returns
 * carsInfo, or every loaded car when the switch is on, with RESULT_OK; leaving by back asks first
 * and finishes without setting a result.
 */
package com.alrivel.cyrotia.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.UserCarAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.CarItemChild;
import com.alrivel.cyrotia.entity.CarPermissionsInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

//车辆消息
//参数设置-选择车辆

public class SetSelectCarActivity extends CommonBarActivity {
    private RecyclerView rv;
    private UserCarAdapter mAdapter;

    /**
     * Flat list of every loaded car, used to mark selections and to fill carsInfo when the
     * all-cars switch is on.
     */
    private ArrayList<CarItemChild> allCarList = new ArrayList<>();
    /**
     * Group name of each car, in load order; duplicates are removed before the groups are built.
     */
    private ArrayList<String> deptName = new ArrayList<>();
    /**
     * Group nodes given to the adapter; each car's position field is an index into this list.
     */
    private ArrayList<CarPermissionsInfo> carPermissionsInfos = new ArrayList<>();

    private Switch switch_all_car;
    private LinearLayout ll_isshow;
    /**
     * Selected car ids as strings; taps edit it in place and commit returns it.
     */
    private ArrayList<String> carsInfo = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_selectcar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before findCarList, whose callback matches the loaded cars against it.
        carsInfo = (ArrayList<String>) getIntent().getSerializableExtra("Object");
        findView();
        initViews();
        // The first load groups by company, the same as tapping tv_company.
        findCarList(1);
        bindListener();
    }

    private void initViews() {
        rv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new UserCarAdapter();
        rv.setAdapter(mAdapter);
    }

    @Override
    protected String getToolBarTitle() {
        return "车辆消息";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_commit: {
                // With the switch on, the hand-picked ids are discarded and replaced by the id of
                // every loaded car.
                if (switch_all_car.isChecked()) {
                    carsInfo.clear();
                    for (int i = 0; i < allCarList.size(); i++) {
                        carsInfo.add("" + allCarList.get(i).getCarID());
                    }
                }
                // An empty selection shows a toast and keeps the screen open; the item still
                // counts as handled.
                if (carsInfo.isEmpty()) {
                    ToastUtils.showShort("请选择车辆");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("Object", carsInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    private void findCarList(int state) {
        // The three lists are cleared because this also runs when the grouping is switched, while
        // carsInfo is kept so selections survive regrouping.
        allCarList.clear();
        deptName.clear();
        carPermissionsInfos.clear();

        showLoading();
        CarRepository.getInstance().getAllCar_Single()
                .to(RxLife.toMain(this))
                .subscribe((List<NewCarInfo> carInfos) -> {
                    hideLoading();

                    // With no cars, a dialog is shown whose button closes the picker.
                    if (ObjectUtils.isEmpty(carInfos)) {
                        DialogHelper.getMessageDialog("没有可用的车辆", (di, which) -> this.finish()).show();
                        return;
                    }

                    for (int i = 0; i < carInfos.size(); i++) {
                        NewCarInfo itemCar = carInfos.get(i);
                        CarItemChild carItemChild = new CarItemChild();
                        carItemChild.setCarBrand(itemCar.getCarBrand());
                        // The caller keeps and saves these ids as SOIDs, so the car's SOID is
                        // taken, not its carId.
                        carItemChild.setCarID(itemCar.getSoid());
                        // state 1 groups by enterprise and any other value by dept; a car without
                        // a group name is filed under 其他.
                        carItemChild.setDeptName((state == 1 ? itemCar.getEnterprise() : itemCar.getDept()).getValue());

                        if (carItemChild.getDeptName() == null) {
                            carItemChild.setDeptName("其他");
                        }

                        carItemChild.setMonitor(itemCar.getStarCar());
                        allCarList.add(carItemChild);
                        deptName.add(carItemChild.getDeptName());
                    }

                    // A car is pre-ticked when its id string equals any entry in carsInfo.
                    if (!carsInfo.isEmpty()) {
                        for (int i = 0; i < allCarList.size(); i++) {
                            for (int j = 0; j < carsInfo.size(); j++) {
                                if (("" + allCarList.get(i).getCarID()).equals(carsInfo.get(j))) {
                                    allCarList.get(i).isSelect = 1;
                                }
                            }
                        }
                    }
                    // 去除重复的分组名
                    for (int i = 0; i < deptName.size(); i++) {
                        // Scanning j from the end lets remove(j) run without skipping entries,
                        // e.g. [A, B, A, A] becomes [A, B].
                        for (int j = deptName.size() - 1; j > i; j--) {
                            if (deptName.get(i).equals(deptName.get(j))) {
                                deptName.remove(j);
                            }
                        }
                    }
                    // Each group node gets its cars in load order, matched by group name.
                    for (int i = 0; i < deptName.size(); i++) {
                        ArrayList<BaseNode> carInfos1 = new ArrayList<>();
                        for (int j = 0; j < allCarList.size(); j++) {
                            if (deptName.get(i).equals(allCarList.get(j).getDeptName())) {
                                carInfos1.add(allCarList.get(j));
                            }
                        }
                        CarPermissionsInfo carPermissionsInfo = new CarPermissionsInfo(deptName.get(i), carInfos1);
                        carPermissionsInfos.add(carPermissionsInfo);
                    }

                    // A group is ticked only when all of its cars are ticked; no group is empty
                    // here, since each name came from a car.
                    for (int i = 0; i < carPermissionsInfos.size(); i++) {
                        int isSelected = 0;
                        for (int j = 0; j < carPermissionsInfos.get(i).getChildNode().size(); j++) {
                            if (((CarItemChild) carPermissionsInfos.get(i).getChildNode().get(j)).isSelect == 1) {
                                isSelected += 1;
                            }
                        }
                        if (carPermissionsInfos.get(i).getChildNode().size() == isSelected) {
                            carPermissionsInfos.get(i).isSelect = 1;
                        }
                    }

                    // Each car stores the index of its group, which the item click listener uses
                    // to update the group's tick.
                    ArrayList<BaseNode> baseNodes = new ArrayList<>();
                    for (int i = 0; i < carPermissionsInfos.size(); i++) {
                        CarPermissionsInfo carPermissionsInfo = carPermissionsInfos.get(i);
                        for (int j = 0; j < carPermissionsInfo.getChildNode().size(); j++) {
                            ((CarItemChild) carPermissionsInfo.getChildNode().get(j)).position = i;
                        }
                        baseNodes.add(carPermissionsInfo);
                    }
                    mAdapter.setList(baseNodes);
                    // If every loaded car is selected, the all-cars switch is turned on and the
                    // list is hidden.
                    int selectedCount = 0;
                    for (int i = 0; i < allCarList.size(); i++) {
                        if (allCarList.get(i).isSelect == 1) {
                            selectedCount += 1;
                        }
                    }
                    if (allCarList.size() == selectedCount) {
                        ll_isshow.setVisibility(View.GONE);
                        switch_all_car.setChecked(true);
                    }
                });
    }

    private void bindListener() {
        // The switch only hides or shows the list here; the selection is rewritten from the switch
        // on commit.
        switch_all_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_isshow.setVisibility(switch_all_car.isChecked() ? View.GONE : View.VISIBLE);
            }
        });
        // Both grouping buttons reload the cars from CarRepository rather than regrouping the
        // loaded list.
        findViewById(R.id.tv_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findCarList(1);
            }
        });
        findViewById(R.id.tv_department).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findCarList(0);
            }
        });

        // Tapping a car toggles it, adds or removes its id in carsInfo and recounts its group, so
        // 3 of 3 ticked ticks the group and fewer clears it. Tapping a group row expands or
        // collapses it.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Object recyclerviewItem = adapter.getItem(position);
            if (recyclerviewItem instanceof CarItemChild) {
                CarItemChild carItemChild = (CarItemChild) recyclerviewItem;
                if (carItemChild.isSelect == 1) {
                    carItemChild.isSelect = 0;
                    // Removes the first id string equal to this car's id.
                    carsInfo.remove("" + carItemChild.getCarID());
                } else {
                    carItemChild.isSelect = 1;
                    carsInfo.add("" + carItemChild.getCarID());
                }
                int isSelected = 0;
                for (int i = 0; i < carPermissionsInfos.get(carItemChild.position).getChildNode().size(); i++) {
                    if (((CarItemChild) carPermissionsInfos.get(carItemChild.position).getChildNode().get(i)).isSelect == 1) {
                        isSelected += 1;
                    }
                }
                if (isSelected == carPermissionsInfos.get(carItemChild.position).getChildNode().size())
                    carPermissionsInfos.get(carItemChild.position).isSelect = 1;
                else if (isSelected < carPermissionsInfos.get(carItemChild.position).getChildNode().size()) {
                    carPermissionsInfos.get(carItemChild.position).isSelect = 0;
                }
                adapter.notifyDataSetChanged();
            } else if (recyclerviewItem instanceof CarPermissionsInfo) {
                mAdapter.expandOrCollapse(position);
            }
        });

        // The group checkbox gives every car in the group the opposite of the group's current
        // tick. Their ids are removed, or added only when not already present, so this path adds
        // no duplicate ids.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.cb_carnum) {
                BaseNode node = (BaseNode) adapter.getItem(position);
                if (node instanceof CarPermissionsInfo) {
                    CarPermissionsInfo info = (CarPermissionsInfo) node;
                    if (info.isSelect == 1) {
                        info.isSelect = 0;

                        for (int j = 0; j < info.getChildNode().size(); j++) {
                            CarItemChild children = (CarItemChild) info.getChildNode().get(j);
                            children.isSelect = 0;
                            carsInfo.remove("" + children.getCarID());
                        }
                    } else {
                        info.isSelect = 1;
                        for (int j = 0; j < info.getChildNode().size(); j++) {
                            CarItemChild children = (CarItemChild) info.getChildNode().get(j);
                            children.isSelect = 1;
                            if (!carsInfo.contains("" + children.getCarID())) {
                                carsInfo.add("" + children.getCarID());
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void findView() {
        switch_all_car = (Switch) findViewById(R.id.switch_all_car);
        ll_isshow = (LinearLayout) findViewById(R.id.ll_isshow);
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    //退出后将不保存信息
    public void onBackPressed() {
        // Back asks before leaving; on yes the activity finishes without setResult, so
        // SetCarInfoActivity, which accepts only RESULT_OK, keeps its current cars.
        new AlertDialog.Builder(mActivity)
                .setTitle("退出")
                .setMessage("退出后将不会保存信息,是否退出?")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
