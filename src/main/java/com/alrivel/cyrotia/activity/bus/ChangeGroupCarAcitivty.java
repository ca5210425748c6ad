/*
 * Lets the user choose which cars belong to one car group: either the group passed in the intent
 * under "Object", or a new group made through a dialog that opens on start when none is passed.
 * onCreate runs findViews, initViews, initData and bindListener in that order, so the adapter and
 * spinner exist before data arrives and before the listeners attach. initData loads all cars and
 * groups from CarRepository, turns the group's current members into selectID, and then
 * getAdapterData filters the cars by the search text and updateNewGroupList groups them under
 * title nodes by company or department. Select-all, the header checkboxes and the OK button all
 * work on the shared selectID list, and tv_count shows its size.
 */
package com.alrivel.cyrotia.activity.bus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatToggleButton;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.main.MainActivity;
import com.alrivel.cyrotia.adapter.GroupCarChangeAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.data.GroupWithNewCar;
import com.alrivel.cyrotia.entity.CarGroup;
import com.alrivel.cyrotia.entity.CarGroupCrossRef;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.event.ChangeMonitorEvent;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.view.GroupTagColorDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChangeGroupCarAcitivty extends CommonBarActivity {

    /**
     * When checked, every top-level node is collapsed; when unchecked, every node is expanded.
     */
    private AppCompatToggleButton tb_list_default_status;
    /**
     * Shows selectID.size(); each listener here that changes selectID rewrites it.
     */
    public TextView tv_count;
    private Spinner spinner;
    private RecyclerView recyclerView;

    private SearchView searchView;
    private CheckBox cb_check_all;

    private GroupCarChangeAdapter mAdapter;

    /**
     * All cars from initData; stays null until the load finishes, and getAdapterData and
     * updateNewGroupList then show nothing.
     */
    private List<NewCarInfo> mCarInfoList;
    /**
     * Soid values of the selected cars, kept free of duplicates by contains checks before each
     * add; initData replaces the whole list with the loaded ids.
     */
    public List<Integer> selectID = new ArrayList<>();

    /**
     * The filtered cars last passed to updateNewGroupList, which is the set that select-all acts
     * on.
     */
    private List<NewCarInfo> adapterShowCar;
    /**
     * The group being edited: taken from the intent, or set once a newly created group has been
     * saved.
     */
    public CarGroup mCarGroup;
    /**
     * Colour for a new group, starting at the first CarsManageActivity colour and replaced by the
     * colour dialog.
     */
    private String baseColor = CarsManageActivity.colors[0];
    /**
     * All groups, used to reject duplicate titles and as the order index of a new group; null
     * until initData has loaded them.
     */
    private List<CarGroup> allCarGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        initData();
        bindListener();
    }

    private void bindListener() {
        tb_list_default_status.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Walks the adapter's current data by index without animation.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (isChecked) {
                    mAdapter.collapse(i, false);
                } else {
                    mAdapter.expand(i, false);
                }
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A change of grouping mode rebuilds the list from the current search filter.
                getAdapterData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        cb_check_all.setOnCheckedChangeListener((cb, checked) -> {
            if (checked) {
                if (adapterShowCar != null) {
                    // Select-all is refused when the shown cars exceed MainActivity.MAX_CAR_COUNT;
                    // setChecked(false) runs this listener again with checked false, which clears
                    // selectID.
                    if (adapterShowCar.size() > MainActivity.MAX_CAR_COUNT) {
                        cb_check_all.setChecked(false);
                        DialogHelper.getMessageDialog("所选车辆过多").show();
                        return;
                    }

                    // Adds only ids not already present, so if 3 cars are shown and 1 is already
                    // selected, the list ends with 3 entries, not 4.
                    for (NewCarInfo c : adapterShowCar) {
                        if (!selectID.contains(c.getSoid()))
                            selectID.add(c.getSoid());//ID选中
                    }
                    tv_count.setText("" + selectID.size());
                    mAdapter.notifyDataSetChanged();//刷新当前
                }
            } else {
                // Clears every selection, including cars hidden by the current filter.
                selectID.clear();//全部取消时全部清空
                tv_count.setText("" + selectID.size());
                mAdapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.bt_ok).setOnClickListener(v -> {
            // The selection must be non-empty, within MAX_CAR_COUNT, and tied to a known group
            // before anything is written.
            if (selectID.isEmpty()) {
                DialogHelper.getMessageDialog("请选择车辆").show();
                return;
            }
            if (selectID.size() > MainActivity.MAX_CAR_COUNT) {
                DialogHelper.getMessageDialog("所选车辆过多").show();
                return;
            }

            if (mCarGroup == null) {
                ToastUtils.showShort("未获取到组");
                return;
            }


            // The "关注" group is stored as a flag on each car, not as links: every car gets starCar
            // set to whether its soid is selected, so unselected cars lose the flag.
            if (mCarGroup.getTitle().equals("关注")) {
                for (NewCarInfo crs : mCarInfoList) {
                    crs.setStarCar(selectID.contains(crs.getSoid()));
                }
                // Listeners receive the updated list through ChangeMonitorEvent, while a copy is
                // saved in the background.
                EventBus.getDefault().post(new ChangeMonitorEvent(mCarInfoList));
                // The save is started but not waited on; the activity closes right after.
                CarRepository.getInstance().updataAllCar_Completable(new ArrayList<>(mCarInfoList)).subscribe();// 后台更新数据
            } else {
                // Any other group gets one CarGroupCrossRef per selected id, and these replace the
                // group's existing links.
                List<CarGroupCrossRef> list = new ArrayList<>();
                for (Integer id : selectID) {
                    list.add(new CarGroupCrossRef(mCarGroup.getGroupId(), id));
                }
                CarRepository.getInstance().replaceCarGroupCrossRef_Completable(mCarGroup.getGroupId(), list).subscribe();// 后台更新关联
            }
            // Returns the group title to the caller under the "String" extra.
            setResult(Activity.RESULT_OK, new Intent().putExtra("String", mCarGroup.getTitle()));
            this.onBackPressed();
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Cars load first, then groups, and the map step turns them into the ids already selected;
        // each stage also stores its result in a field.
        CarRepository.getInstance().getAllCar_Single()
                .flatMap(car -> {
                    mCarInfoList = car;
                    return CarRepository.getInstance().getCarGroups_Single();
                })
                .map(allGroup -> {
                    // 获取所有组
                    allCarGroup = allGroup;

                    // 获取已选车辆
                    List<Integer> ids = new ArrayList<>();
                    // With no group yet, as when one is being created, the selection starts empty.
                    if (mCarGroup != null) {
                        if (mCarGroup.getTitle().equals("关注")) {
                            // 获取关注的车
                            for (NewCarInfo c : mCarInfoList) {
                                // For the "关注" group, selected means the car's starCar flag is
                                // set.
                                if (c.getStarCar()) {
                                    ids.add(c.getSoid());
                                }
                            }
                        } else {
                            // 获取组的数据
                            GroupWithNewCar data = CarRepository.getInstance().getGroupWithNewCar(mCarGroup.getGroupId());
                            // For other groups, selected means linked to the group; a null result
                            // leaves the selection empty.
                            if (data != null && data.getCarInfos() != null) {
                                for (NewCarInfo c : data.getCarInfos()) {
                                    ids.add(c.getSoid());
                                }
                            }
                        }
                    }
                    return ids;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mAdapter.setEmptyView(R.layout.view_empty_load))
                .doFinally(() -> mAdapter.setEmptyView(R.layout.view_empty))
                .to(RxLife.toMain(this))
                .subscribe((selectID) -> {
                    // The loaded ids replace the selection, then the count and the list are
                    // refreshed.
                    this.selectID = selectID;
                    tv_count.setText("" + this.selectID.size());
                    getAdapterData();
                });
    }

    private void initViews() {
        // The group parcelable sent under "Object"; a null value sends the user into the
        // create-group dialog below.
        mCarGroup = getIntent().getParcelableExtra("Object");
        setToolBarTitle(mCarGroup != null ? mCarGroup.getTitle() : "选择车辆");

        // With no group passed in, the user names and colours a new one before choosing cars.
        if (mCarGroup == null) {
            AlertDialog ad;
            View view = View.inflate(this, R.layout.dialog_group_title_color, null);
            EditText et_packet_name = (EditText) view.findViewById(R.id.et_packet_name);
            TextView tv_color = (TextView) view.findViewById(R.id.tv_color);

            tv_color.setOnClickListener(v -> {
                new GroupTagColorDialog.Builder(mActivity)
                        .setOnTagCheckedListener(str -> {
                            baseColor = str;
                            // mutate() tints a separate copy of the background, so other views
                            // that share the drawable keep their colour.
                            Drawable drawable = tv_color.getBackground().mutate();
                            DrawableCompat.setTint(drawable, Color.parseColor(baseColor));
                            tv_color.setBackground(drawable);
                        })
                        .show();
            });
            ad = new AlertDialog.Builder(this)
                    .setTitle("新建分组")
                    .setView(view)
                    .create();

            view.findViewById(R.id.btn_cancel).setOnClickListener(v -> ad.cancel());

            view.findViewById(R.id.btn_save).setOnClickListener(v -> {
                String title = et_packet_name.getText().toString();
                // The name must be non-empty, at most 7 characters, not "全部", and not equal to any
                // loaded group title; the duplicate check is skipped if the groups have not loaded
                // yet.
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showShort("请输入名称");
                    return;
                }

                if (title.length() > 7) {
                    ToastUtils.showShort("名称不可超过7个文字");
                    return;
                }

                if (title.equals("全部")) {
                    ToastUtils.showShort("该组已存在");
                    return;
                }

                if (allCarGroup != null) {
                    for (CarGroup carGroup : allCarGroup) {
                        if (carGroup.getTitle().equals(title)) {
                            ToastUtils.showShort("该组已存在");
                            return;
                        }
                    }
                }

                // The new group's order index is the current number of groups (0 if not loaded);
                // it is then read back by name so that mCarGroup holds the stored group.
                CarRepository.getInstance().insertGroup_Completable(new CarGroup(title, baseColor,
                                allCarGroup == null ? 0 : allCarGroup.size()))// 保存新组
                        .andThen(CarRepository.getInstance().getCarGroupByName_Single(title))// 获取组
                        .to(RxLife.toMain(mActivity))
                        .subscribe((group) -> {
                            // 保存完毕
                            mCarGroup = group;
                            // The result is set as soon as the save succeeds, so the caller learns
                            // of the new group even if the user leaves without pressing OK.
                            setResult(Activity.RESULT_OK, new Intent().putExtra("String", mCarGroup.getTitle()));
                        }, (e) -> {
                            // 保存失败
                            ToastUtils.showShort("组添加失败");
                        });

                // The dialog closes at once, before the save finishes; a failure appears only as a
                // toast.
                ad.dismiss();
            });
            ad.show();
            KeyboardUtils.showSoftInput(et_packet_name);// 显示输入软键盘
        }

        // Index 1 is "按公司", so the list starts grouped by company.
        String[] strs = {"按部门", "按公司"};
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, strs));
        spinner.setSelection(1);

        // Clicks on the pinned header's tr and cb views are passed to onHeaderClick below.
        PinnedHeaderItemDecoration decor = new PinnedHeaderItemDecoration.Builder(0)
                .setClickIds(R.id.tr, R.id.cb)
                .enableDivider(true)
                .disableHeaderClick(false)
                .setHeaderClickListener(new OnHeaderClickAdapter() {
                    @Override
                    public void onHeaderClick(View view, int adapterPosition, int position) {
                        // A tap on the title row toggles expansion, but only for expandable nodes.
                        if (view.getId() == R.id.tr) {
                            BaseNode baseNode = mAdapter.getItem(position);
                            if (baseNode instanceof BaseExpandNode) {
                                mAdapter.expandOrCollapse(position);
                            }
                        } else if (view.getId() == R.id.cb) {
                            GroupCarChangeAdapter.TitleNode item = (GroupCarChangeAdapter.TitleNode) mAdapter.getItem(position);
                            if (selectID != null) {
                                CheckBox checkBox = view.findViewById(R.id.cb);
                                // The header click does not toggle the checkbox by itself, so it
                                // is flipped here before its new state is read.
                                checkBox.setChecked(!checkBox.isChecked());
                                if (checkBox.isChecked()) {
                                    // A title whose cars exceed MAX_CAR_COUNT cannot be selected
                                    // as a whole, and its box is unchecked again.
                                    if (item.getChildNode().size() > MainActivity.MAX_CAR_COUNT) {
                                        ToastUtils.showShort("车辆过多");
                                        checkBox.setChecked(false);
                                        return;
                                    }

                                    for (BaseNode baseNode : item.getChildNode()) {
                                        GroupCarChangeAdapter.CarNode node = (GroupCarChangeAdapter.CarNode) baseNode;
                                        if (!selectID.contains(node.getCarInfo().getSoid()))
                                            selectID.add(node.getCarInfo().getSoid());//ID选中
                                    }
                                } else {
                                    for (BaseNode baseNode : item.getChildNode()) {
                                        GroupCarChangeAdapter.CarNode node = (GroupCarChangeAdapter.CarNode) baseNode;
                                        // Integer.valueOf makes this remove(Object), so the soid
                                        // is treated as a value, not as a list index.
                                        selectID.remove(Integer.valueOf(node.getCarInfo().getSoid()));// 取消选中
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                if (tv_count != null) {
                                    tv_count.setText("" + selectID.size());
                                }
                            }
                        }
                    }
                }).setDividerId(android.R.drawable.divider_horizontal_bright)
                .create();
        recyclerView.addItemDecoration(decor);


        // The adapter is created last; the header callback reads mAdapter only when a click
        // happens.
        mAdapter = new GroupCarChangeAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);
    }

    private void findViews() {
        tb_list_default_status = findViewById(R.id.tb_list_default_status);
        tv_count = findViewById(R.id.tv_count);
        spinner = findViewById(R.id.spinner);
        recyclerView = findViewById(R.id.recyclerView);
        cb_check_all = findViewById(R.id.cb_check_all);
    }

    // <editor-fold defaultstate="collapsed" desc="车辆查询">
    private void getAdapterData() {
        // searchView is assigned in onCreateOptionsMenu. The query is matched case-insensitively
        // as a substring of getCarBrand, and an empty query passes all cars through.
        String filterStr = searchView.getQuery().toString();
        List<NewCarInfo> list;
        if (TextUtils.isEmpty(filterStr) || mCarInfoList == null) {
            list = mCarInfoList;
        } else {
            list = new ArrayList<>();
            for (NewCarInfo c : mCarInfoList) {
                if (!TextUtils.isEmpty(filterStr) && c.getCarBrand().toLowerCase().contains(filterStr.toLowerCase())) {
                    list.add(c);
                }
            }
        }
        updateNewGroupList(list);
    }

    /**
     * 重置分组显示
     *
     * @param carInfoList 筛选后车辆信息
     */
    private void updateNewGroupList(List<NewCarInfo> carInfoList) {
        // A null list means cars are not loaded yet, and the current display is kept.
        if (carInfoList == null) return;
        adapterShowCar = carInfoList;
        // The spinner label picks the grouping key; a car matching neither case is left out.
        String type = (String) spinner.getSelectedItem();//按部门还是按公司
        showLoading();
        // LinkedHashMap keeps titles in order of first appearance: cars with companies A, B, A
        // give node A with 2 cars, then node B with 1. An empty company or department goes under
        // "未知".
        Map<String, GroupCarChangeAdapter.TitleNode> map = new LinkedHashMap<>();
        for (NewCarInfo c : carInfoList) {
            GroupCarChangeAdapter.TitleNode node;
            String key;
            switch (type) {
                case "按公司":
                    key = TextUtils.isEmpty(c.getEnterprise().getValue()) ? "未知" : c.getEnterprise().getValue();
                    node = map.get(key);
                    if (node == null) {
                        node = new GroupCarChangeAdapter.TitleNode(key);
                    }
                    node.addSubItem(new GroupCarChangeAdapter.CarNode(c));
                    map.put(key, node);
                    break;
                case "按部门":
                    key = TextUtils.isEmpty(c.getDept().getValue()) ? "未知" : c.getDept().getValue();
                    node = map.get(key);
                    if (node == null) {
                        node = new GroupCarChangeAdapter.TitleNode(key);
                    }
                    node.addSubItem(new GroupCarChangeAdapter.CarNode(c));
                    map.put(key, node);
            }
        }

        List<BaseNode> list = new ArrayList<>(map.values());
        // The title nodes replace the adapter's whole data set.
        mAdapter.setNewInstance(list);
        hideLoading();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载菜单
        getMenuInflater().inflate(R.menu.menu_bus_search, menu);

        // 注册按钮
        MenuItem item = menu.findItem(R.id.action_search);
        item.collapseActionView();
        searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("请输入车牌号");
        // Colours the hint text of the search field inside the SearchView.
        SearchView.SearchAutoComplete textView = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        textView.setHintTextColor(ContextCompat.getColor(mActivity, R.color.touch_bg));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change to the text re-filters the list; returning false leaves the default
                // handling in place.
                getAdapterData();
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        return true;
    }
    // </editor-fold>

    @Override
    protected String getToolBarTitle() {
        return "编组";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_groupcar;
    }
}
