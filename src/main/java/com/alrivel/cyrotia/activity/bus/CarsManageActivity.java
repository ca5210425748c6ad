/*
 * Shows the user's cars in a tabbed list: one tab per stored car group, and under the selected tab
 * the matching cars sorted and bucketed into expandable headers by department or company, with
 * out-of-service cars under their own header. Startup runs findViews, then initViews, which loads
 * the groups, builds the tabs and completes mTabsReady. It then runs loadCache, which waits on
 * mTabsReady before reading cars and cached positions from CarRepository and handing off to
 * initCarAndGps. A bottom sheet opened from the edit icon reorders, renames, recolours, deletes
 * and auto-builds groups, keeping mCarGroup, the tabs and the repository in step. EventBus
 * handlers patch mCarInfoList when cars change, and most edits call setResult(RESULT_OK) so the
 * launching screen can see that something changed.
 */
package com.alrivel.cyrotia.activity.bus;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.detail.CarDetailInfoActivity;
import com.alrivel.cyrotia.activity.main.MainActivity;
import com.alrivel.cyrotia.adapter.CarsManageAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarAndPack;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.data.GroupWithNewCar;
import com.alrivel.cyrotia.entity.CarGroup;
import com.alrivel.cyrotia.entity.CarGroupCrossRef;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.event.CarManageRefreshEvent;
import com.alrivel.cyrotia.event.ChangeDreiverEvent;
import com.alrivel.cyrotia.event.ChangeMonitorEvent;
import com.alrivel.cyrotia.event.HomeLoadCarsFinishEvent;
import com.alrivel.cyrotia.event.MonitorSingleCarEvent;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.GroupUtils;
import com.alrivel.cyrotia.util.HomeStyleUtils;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsCarListManager;
import com.alrivel.cyrotia.view.GroupTagColorDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.CompletableSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * getToolbar, mActivity, showLoading and hideLoading are used here without being declared, so they
 * come from CommonBarActivity; the overrides near the end supply it the layout, the default
 * toolbar title and the EventBus opt-in.
 */
public class CarsManageActivity extends CommonBarActivity {
    /**
     * Item ids added in onCreateOptionsMenu and matched again in onOptionsItemSelected; each id
     * must be distinct so the switch can tell the items apart.
     */
    private static final int MENU_ID_SEARCH = 1;
    private static final int MENU_ID_FOLD = 3;
    private static final int MENU_ID_TYPE = 5;
    public TabLayout tabLayout;
    private RecyclerView recyclerView;
    private CarsManageAdapter mAdapter;
    /**
     * Hex colour strings in the "#RRGGBB" form that Color.parseColor accepts, the same form
     * setTvTint expects for a group colour.
     */
    public static final String[] colors = {
            "#FBFCCD",
            "#FFBB99",
            "#E3F7D4",
            "#D4EEFB",
            "#FFD596",
            "#EFE1F9",
            "#B5EB94",
            "#D3F5F0",
            "#FFA3A0"
    };
    /**
     * Copied from the sticky HomeLoadCarsFinishEvent. When true, onHomeLoadCarsFinishEvent has
     * already started loadCache, so onCreate skips its own call. initCarAndGps also reads it to
     * choose between "still loading" and "no cars".
     */
    private boolean isOver;
    /** Completes once the group tabs exist: the car list is shown under the selected tab. */
    private final CompletableSubject mTabsReady = CompletableSubject.create();
    /**
     * Request codes for the two ChangeGroupCarAcitivty launches; onActivityResult switches on them
     * to tell editing a group's cars apart from creating a new group.
     */
    private static final int REQUEST_CHANGE_CAR = 200;
    private static final int REQUEST_ADD_GROUP = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: findViews must set tabLayout and recyclerView before initViews uses them,
        // and initViews creates mAdapter, which updateCarList and the listeners later need.
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        // loadCache itself waits on mTabsReady, so calling it before the tab listener is bound
        // still builds the list only after the group tabs exist.
        if (!isOver) {
            loadCache();
        }
        bindListener();
    }

    /**
     * Groups in tab order, with the "全部" and "关注" defaults kept at the front. It is null until the
     * initViews query returns, and after setNewInstance it is the same list object as
     * editGroupAdapter's data, so several handlers reassign it from adapter.getData().
     */
    private List<CarGroup> mCarGroup; // 分组集合
    /**
     * The edit sheet, its adapter and its title and footer views are rebuilt on every tap of the
     * edit icon; the fields keep the latest ones so later callbacks, such as onActivityResult and
     * autoAddGroup, can refresh the sheet.
     */
    private EditGroupAdapter editGroupAdapter;
    private BottomSheetDialog editGroupDialog;
    private TextView tv_title_dialog;
    private View tv_add_group;

    /**
     * Binds tab selection to rebuilding the car list, and the edit icon to building the
     * group-editing bottom sheet with its drag, tap, menu and button handlers.
     */
    private void bindListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab with no text cannot be matched to a group, because updateCarList picks
                // cars by the tab title, so such a selection is ignored.
                if (tab == null || tab.getText() == null) {
                    return;
                }
                updateCarList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Each tap creates a fresh sheet, adapter and ItemTouchHelper; nothing from an earlier
        // sheet is reused except what the fields point to.
        findViewById(R.id.iv_edit_group).setOnClickListener(v -> {
            editGroupDialog = new BottomSheetDialog(mActivity);
            View view = View.inflate(mActivity, R.layout.layout_bottom_sheet_edit_group, null);
            BottomSheetBehavior<FrameLayout> behavior = editGroupDialog.getBehavior();
            // Integer division runs first, so on an 1800 px screen both the peek and the maximum
            // height are 1800 / 3 * 2 = 1200 px; on a 2000 px screen they are 666 * 2 = 1332.
            behavior.setPeekHeight(ScreenUtils.getScreenHeight() / 3 * 2);//弹开高度
            behavior.setMaxHeight(ScreenUtils.getScreenHeight() / 3 * 2);//展开最大高度
            editGroupDialog.setContentView(view);
            tv_title_dialog = view.findViewById(R.id.tv_title);
            // One is subtracted so that the "全部" entry, whose row convert treats as a plain
            // all-cars entry, is not counted; with only the two default groups the title reads
            // 车辆标签(1).
            tv_title_dialog.setText("车辆标签(" + (mCarGroup.size() - 1) + ")");
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            editGroupAdapter = new EditGroupAdapter();
            recyclerView.setAdapter(editGroupAdapter);
            // The footer row sits after the data, so any adapter position equal to or beyond
            // getData().size() belongs to the footer, which is why the drag callbacks compare
            // against that size.
            View foot = View.inflate(mActivity, R.layout.layout_edit_footerview, null);
            tv_add_group = foot.findViewById(R.id.tv_add_group);

            editGroupAdapter.setFooterView(foot);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
                @Override
                public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                    // The footer row gets no drag or swipe flags, so it can never be picked up.
                    if (viewHolder.getBindingAdapterPosition() >= editGroupAdapter.getData().size()) {
                        return makeMovementFlags(0, 0);
                    }
                    CarGroup data = editGroupAdapter.getItem(viewHolder.getBindingAdapterPosition());
                    // The "关注" row is pinned; every other data row may be dragged up or down. The
                    // swipe flags are 0, so onSwiped is never reached.
                    if (data.getTitle().equals("关注")) {
                        return makeMovementFlags(0, 0);
                    } else {
                        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                    }
                }

                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                    CarGroup data = editGroupAdapter.getItem(viewHolder.getBindingAdapterPosition());
                    // Refuses any move that involves "全部", "关注" or adapter position 0, so the
                    // default groups keep their leading places.
                    if (data.getTitle().equals("全部")
                            || data.getTitle().equals("关注")
                            || viewHolder.getBindingAdapterPosition() == 0
                            || target.getBindingAdapterPosition() == 0) {
                        return false;
                    }
                    if (viewHolder.getBindingAdapterPosition() == 1
                            && target.getBindingAdapterPosition() == 0) {
                        return false;
                    }
                    if (viewHolder.getBindingAdapterPosition() == 2
                            && target.getBindingAdapterPosition() == 1) {
                        return false;
                    }
                    // A drop onto the footer row would index past the data list in the swaps
                    // below, so it is rejected.
                    if (target.getBindingAdapterPosition() >=
                            editGroupAdapter.getData().size()) {
                        return false;
                    }
                    // Selecting tab 0 first keeps the current tab out of the texts that are about
                    // to be swapped. Tabs mirror mCarGroup index for index, so the texts at the
                    // source and target are swapped, reading titles from the data before it is
                    // reordered.
                    setResult(RESULT_OK);
                    tabLayout.selectTab(tabLayout.getTabAt(0));
                    tabLayout.getTabAt(viewHolder.getBindingAdapterPosition()).setText(editGroupAdapter.getData().get(target.getBindingAdapterPosition()).getTitle());
                    tabLayout.getTabAt(target.getBindingAdapterPosition()).setText(editGroupAdapter.getData().get(viewHolder.getBindingAdapterPosition()).getTitle());

                    // Removing and then inserting moves the group object; notifyItemMoved lets the
                    // RecyclerView animate the row instead of rebinding everything.
                    editGroupAdapter.getData().remove(viewHolder.getBindingAdapterPosition());
                    editGroupAdapter.getData().add(target.getBindingAdapterPosition(), data);
                    editGroupAdapter.notifyItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                    // Every group's position is rewritten to its new index, so dragging the group
                    // at 3 to 2 stores positions 2 and 3 the other way round. The save is
                    // subscribed without handlers.
                    mCarGroup = editGroupAdapter.getData();
                    for (int i = 0; i < mCarGroup.size(); i++) {
                        CarGroup group = mCarGroup.get(i);
                        group.setPosition(i);
                    }
                    CarRepository.getInstance().updateCarGroup_Completable(mCarGroup).subscribe();
                    return true;
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                }
            });
            // Tapping a group closes the sheet and selects the tab with the same title; rename
            // rejects duplicate titles, so the first match is the group's tab.
            editGroupAdapter.setOnItemClickListener((adapter, view1, position) -> {
                editGroupDialog.cancel();
                CarGroup data = (CarGroup) adapter.getItem(position);
                if (data == null) {
                    return;
                }
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab != null && Objects.requireNonNull(tab.getText()).toString().equals(data.getTitle())) {
                        tabLayout.selectTab(tab);
                        break;
                    }
                }
            });
            // Handles taps on the tv_edit and tv_color views, which the EditGroupAdapter
            // constructor registers as clickable children.
            editGroupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    CarGroup data = (CarGroup) adapter.getItem(position);
                    if (view.getId() == R.id.tv_edit) {
                        // "关注" gets bulk star and unstar actions in place of rename and delete,
                        // which keeps that default group from being renamed or removed from here.
                        String[] options;
                        if (data.getTitle().equals("关注")) {
                            options = new String[]{"编辑车辆", "全部关注", "全部取消"};
                        } else {
                            options = new String[]{"编辑车辆", "编辑名称", "删除标签"};
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                        builder.setTitle(data.getTitle())
                                .setItems(options, (dialog, which) -> {
                                    // The switch matches on the option text rather than the index,
                                    // so one handler serves both option arrays.
                                    switch (options[which]) {
                                        case "编辑车辆": {
                                            // The group travels as the "Object" parcelable; the
                                            // other activity's answer comes back in
                                            // onActivityResult under REQUEST_CHANGE_CAR.
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable("Object", data);
                                            ActivityUtils.startActivityForResult(bundle, mActivity, ChangeGroupCarAcitivty.class, REQUEST_CHANGE_CAR);
                                            break;
                                        }
                                        case "编辑名称": {
                                            View edit_group = View.inflate(mActivity, R.layout.dialog_edit_group_title, null);
                                            TextInputLayout til = edit_group.findViewById(R.id.til);
                                            EditText et = edit_group.findViewById(R.id.et);
                                            et.setText(data.getTitle());
                                            et.setSelection(data.getTitle().length());
                                            AlertDialog build = new AlertDialog.Builder(mActivity)
                                                    .setTitle("编辑标签")
                                                    .setView(edit_group)
                                                    .create();
                                            edit_group.findViewById(R.id.btn_cancel)
                                                    .setOnClickListener(v -> build.dismiss());
                                            // A title is rejected when it is empty, longer than 7
                                            // UTF-16 chars (a 7-character Chinese title is exactly
                                            // 7) or equal to any existing group title. The current
                                            // title counts too, so saving it unchanged shows the
                                            // duplicate error.
                                            edit_group.findViewById(R.id.btn_ok).setOnClickListener(v -> {
                                                String title = et.getText().toString();
                                                if (TextUtils.isEmpty(title)) {
                                                    til.setError("请输入组名");
                                                    return;
                                                }
                                                if (title.length() > 7) {
                                                    til.setError("不可超过7个文字");
                                                    return;
                                                }
                                                // The loop variable shadows the mCarGroup field;
                                                // each element is a single group being compared by
                                                // title.
                                                for (CarGroup mCarGroup : mCarGroup) {
                                                    if (mCarGroup.getTitle().equals(title)) {
                                                        til.setError("已存在相同名称的组名");
                                                        return;
                                                    }
                                                }
                                                // Tabs are found by the old title, because data
                                                // still holds it until setTitle below.
                                                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                                                    if (tabLayout.getTabAt(i).getText().toString().equals(data.getTitle())) {
                                                        tabLayout.getTabAt(i).setText(title);
                                                    }
                                                }
                                                data.setTitle(title);
                                                adapter.notifyItemChanged(position);
                                                // The renamed group is written back through
                                                // insertGroup_Completable, subscribed without
                                                // handlers.
                                                CarRepository.getInstance().insertGroup_Completable(data).subscribe();
                                                setResult(RESULT_OK);
                                                build.dismiss();
                                                // When the renamed group is the selected tab, the
                                                // toolbar title, which updateCarList sets from the
                                                // tab text, is updated to the new name.
                                                mAdapter.notifyDataSetChanged();
                                                TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                                                if (selectedTab != null && selectedTab.getText() != null
                                                        && title.equals(selectedTab.getText().toString())) {
                                                    getToolbar().setTitle(title);
                                                }
                                            });
                                            build.show();
                                            // Opens the soft keyboard on the title field so the
                                            // user can edit the name straight away.
                                            KeyboardUtils.showSoftInput(et);
                                            break;
                                        }
                                        case "删除标签": {

                                            // Looks up the group's cars, builds one
                                            // CarGroupCrossRef per car and deletes those links on
                                            // the io scheduler. This chain runs on its own while
                                            // the UI changes below go ahead at once.
                                            CarRepository.getInstance().getGroupWithNewCar_Single(data.getGroupId())
                                                    .map(groupWithNewCar -> {
                                                        List<CarGroupCrossRef> refs = new ArrayList<>();
                                                        if (groupWithNewCar.getCarInfos() != null)
                                                            for (NewCarInfo carInfo : groupWithNewCar.getCarInfos()) {
                                                                refs.add(new CarGroupCrossRef(data.getGroupId(), carInfo.getSoid()));
                                                            }
                                                        return refs;
                                                    })
                                                    .flatMapCompletable(carGroupCrossRefs ->
                                                            CarRepository.getInstance().deleteCarGroupCrossRef_Completable(carGroupCrossRefs))
                                                    .subscribeOn(Schedulers.io())
                                                    .to(RxLife.toMain(mActivity))
                                                    .subscribe();

                                            // After removal the remaining groups are renumbered
                                            // 0..n-1 and saved, as in onMove.
                                            adapter.removeAt(position);
                                            mCarGroup = (List<CarGroup>) adapter.getData();
                                            for (int i = 0; i < mCarGroup.size(); i++) {
                                                CarGroup group = mCarGroup.get(i);
                                                group.setPosition(i);
                                            }
                                            CarRepository.getInstance().updateCarGroup_Completable(mCarGroup).subscribe();
                                            // The loop keeps the last tab whose text equals the
                                            // deleted title; requireNonNull throws if any tab or
                                            // its text is null.
                                            TabLayout.Tab findTab = null;
                                            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                                                if (Objects.requireNonNull(Objects.requireNonNull(tabLayout.getTabAt(i)).getText()).toString().equals(data.getTitle())) {
                                                    findTab = tabLayout.getTabAt(i);
                                                }
                                            }
                                            if (findTab != null) {
                                                // If the deleted group's tab is showing, tab 0 is
                                                // selected first so the selection does not land on a
                                                // removed tab.
                                                if (findTab.isSelected()) {
                                                    tabLayout.selectTab(tabLayout.getTabAt(0));
                                                }
                                                tabLayout.removeTab(findTab);
                                                if (mCarGroup.size() >= tabLayout.getTabCount() + 1) {
                                                    String title = mCarGroup.get(tabLayout.getTabCount() - 1).getTitle();
                                                    tabLayout.addTab(tabLayout.newTab().setText(title));
                                                }
                                            }
                                            // Refreshes the sheet's header count, which excludes
                                            // "全部" as when the sheet opened.
                                            tv_title_dialog.setText("车辆标签(" + (mCarGroup.size() - 1) + ")");
                                            setResult(RESULT_OK);
                                            break;
                                        }
                                        // Counts in-service cars. When there are more than
                                        // MainActivity.MAX_CAR_COUNT, only a toast is shown and no
                                        // car is starred; otherwise every in-service car is
                                        // starred and the "关注" row is rebound so its count
                                        // refreshes.
                                        case "全部关注": {
                                            if (mCarInfoList == null) {
                                                mCarInfoList = new ArrayList<>();
                                            }
                                            int count = 0;
                                            for (NewCarInfo car : mCarInfoList) {
                                                if (CyroTiaUtils.isService(car)) {
                                                    count++;
                                                }
                                            }
                                            if (count > MainActivity.MAX_CAR_COUNT) {
                                                ToastUtils.showShort("关注量不可超过" + MainActivity.MAX_CAR_COUNT + "!");
                                            } else {
                                                monitorAllCar(true);
                                                editGroupAdapter.notifyItemChanged(position);
                                            }
                                            break;
                                        }
                                        // Unstars every car through monitorAllCar(false) and
                                        // rebinds the "关注" row so its count reads anew.
                                        case "全部取消": {
                                            if (mCarInfoList == null) {
                                                mCarInfoList = new ArrayList<>();
                                            }
                                            monitorAllCar(false);
                                            editGroupAdapter.notifyItemChanged(position);
                                            break;
                                        }
                                    }
                                }).show();
                    } else if (view.getId() == R.id.tv_color) {
                        // The picked colour is stored on the group, the row is rebound so convert
                        // re-tints it, and the group is written back.
                        new GroupTagColorDialog.Builder(mActivity).setOnTagCheckedListener(tagColor -> {
                            data.setColor(tagColor);
                            adapter.notifyItemChanged(position);
                            CarRepository.getInstance().insertGroup_Completable(data).subscribe();
                            setResult(RESULT_OK);
                        }).show();
                    }
                }
            });
            itemTouchHelper.attachToRecyclerView(recyclerView);
            // After this call the adapter and the mCarGroup field hold the same list, which is
            // what lets later handlers read it back through getData().
            editGroupAdapter.setNewInstance(mCarGroup);
            // With two groups or fewer, that is only the defaults, automatic grouping starts at
            // once; otherwise the user must confirm, because it clears every group except "全部" and
            // "关注".
            view.findViewById(R.id.bt_auto).setOnClickListener(v1 -> {
                if (mCarGroup.size() <= 2) {
                    autoAddGroup();
                } else {
                    new AlertDialog.Builder(mActivity)
                            .setMessage("该操作将清空关注外全部标签并重新分组，是否转换？")
                            .setPositiveButton("清空并转换", (dialog, which) -> autoAddGroup())
                            .setNegativeButton("取消", null)
                            .show();
                }

            });
            // deletAllGroup swaps mCarGroup for the two defaults as soon as it is called, so
            // setNewInstance on the next line already sees the reduced list. The tabs are then
            // rebuilt to match, and the first one selected.
            view.findViewById(R.id.bt_delet_all).setOnClickListener(v1 -> {
                DialogHelper.showMessageDialog("确定清空除关注外所有分组吗？", (dialog, which) -> {
                    deletAllGroup().subscribe();
                    editGroupAdapter.setNewInstance(mCarGroup);
                    tabLayout.removeAllTabs();
                    tabLayout.addTab(tabLayout.newTab().setText("全部"));
                    tabLayout.addTab(tabLayout.newTab().setText("关注"));
                    tabLayout.selectTab(tabLayout.getTabAt(0));
                    CarRepository.getInstance().deleteAllCarGroupCrossRef_Completable().subscribe();
                    tv_title_dialog.setText("车辆标签(" + (mCarGroup.size() - 1) + ")");
                    setResult(RESULT_OK);
                });
            });
            // Starts ChangeGroupCarAcitivty with no group; the new group's name comes back under
            // REQUEST_ADD_GROUP.
            tv_add_group.setOnClickListener(v1 -> {
                ActivityUtils.startActivityForResult(this, ChangeGroupCarAcitivty.class, REQUEST_ADD_GROUP);
            });
            editGroupDialog.show();
        });
    }

    /**
     * Asks for a grouping method, resets the tabs to the two defaults, clears the stored groups
     * and has GroupUtils.carMarshal build new ones from mCarInfoList; the resulting groups become
     * tabs and sheet rows.
     */
    private void autoAddGroup() {
        String[] items = {"自动按部门", "自动按公司"};
        new AlertDialog.Builder(mActivity)
                .setTitle("选择分组方式")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "全部" is selected here, so the updateCarList calls in the callbacks below
                        // use every car and do not consult the mCarGroup that is still being
                        // replaced.
                        tabLayout.removeAllTabs();
                        tabLayout.addTab(tabLayout.newTab().setText("全部"));
                        tabLayout.addTab(tabLayout.newTab().setText("关注"));
                        tabLayout.selectTab(tabLayout.getTabAt(0));
                        showLoading();
                        // 1 = by department, 2 = by company
                        deletAllGroup().andThen(GroupUtils.INSTANCE.carMarshal(mCarInfoList, which == 0 ? 1 : 2, false))
                                .to(RxLife.toMain(mActivity))
                                .subscribe(mCarGroup -> {
                                    // updateCarList runs before the field is reassigned; that is
                                    // harmless because the selected tab is "全部", which never looks
                                    // up a group.
                                    hideLoading();
                                    updateCarList();
                                    CarsManageActivity.this.mCarGroup = mCarGroup;
                                    for (CarGroup lg : mCarGroup) {
                                        // The defaults already have tabs from the reset above, so
                                        // only the newly generated groups add tabs.
                                        if (!lg.getTitle().equals("全部") && !lg.getTitle().equals("关注")) {
                                            tabLayout.addTab(tabLayout.newTab().setText(lg.getTitle()));
                                        }
                                    }
                                    editGroupAdapter.setNewInstance(CarsManageActivity.this.mCarGroup);
                                    tv_title_dialog.setText("车辆标签(" + (CarsManageActivity.this.mCarGroup.size() - 1) + ")");
                                }, e -> {
                                    hideLoading();
                                    updateCarList();
                                    // An error whose message is "车辆为空" closes quietly without a
                                    // toast; any other error, or one with no message, reports that
                                    // grouping failed.
                                    if (e.getMessage() == null || !e.getMessage().equals("车辆为空")) {
                                        ToastUtils.showShort("初始化分组失败");
                                    }
                                });
                        // The result is set when a method is picked, before the asynchronous
                        // grouping finishes.
                        setResult(RESULT_OK);
                    }
                })
                .show();
    }

    /**
     * Walks up to 10 adapter nodes from index start, headers included in the count, collects the
     * terminal signs of the car nodes, then fetches their GPS. Example: with start 5 and 12 nodes
     * it visits indices 5 to 11.
     */
    private void refreshGPS(int start) {
        List<BaseNode> data = mAdapter.getData();
        List<String> tsigns = new ArrayList<>();
        ArrayList<Integer> position = new ArrayList<>();
        for (int i = 0; start <= data.size() - 1 && i < 10; start++, i++) {
            BaseNode item = data.get(start);
            if (!(item instanceof CarsManageAdapter.CarNode)) {
                continue;
            }
            tsigns.add(((CarsManageAdapter.CarNode) item).getCarInfo().getTerminalSign());
            position.add(start);
        }
        if (!tsigns.isEmpty()) {
            NewHttpUtils.INSTANCE.getGPS(tsigns)
                    .to(RxLife.toMain(this))
                    .subscribe(new BaseObserver<List<PackInfo>>() {
                        @Override
                        public void onNext(List<PackInfo> info) {
                            // A null response leaves the rows and mGpsMap as they are.
                            if (info == null) {
                                return;
                            }
                            // The fetched packs are written to the repository, which loadCache
                            // later reads back as each car's PackInfo.
                            CarRepository.getInstance().insertAllGPS_Completable(info).subscribe();
                            for (Integer po : position) {
                                BaseNode item = data.get(po);
                                if (!(item instanceof CarsManageAdapter.CarNode)) {
                                    continue;
                                }
                                CarsManageAdapter.CarNode carNode = (CarsManageAdapter.CarNode) item;
                                for (PackInfo pi : info) {
                                    // Cars and packs match by soid. getViewByPosition returns null
                                    // for rows that are not laid out, hence the null checks; those
                                    // rows take the pack from mGpsMap when they are next bound.
                                    if (carNode.getCarInfo().getSoid() == pi.getSoid()) {
                                        mGpsMap.put(pi.getSoid(), pi);
                                        ImageView ivStatus = (ImageView) mAdapter.getViewByPosition(po, R.id.iv_car_status);
                                        TextView tvTodayKm = (TextView) mAdapter.getViewByPosition(po, R.id.tv_today_mileage);
                                        if (tvTodayKm != null)
                                            tvTodayKm.setText("今日" + CyroTiaUtils.getDayDis(pi) + "公里");
                                        if (ivStatus != null) {
                                            ivStatus.setImageResource(CyroTiaUtils.getCarRunningStatusIcon(carNode.getCarInfo(), pi));
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Keeps only the "全部" and "关注" entries, always in that order whatever their earlier order, and
     * replaces mCarGroup at once. The returned Completable stores that list and deletes every
     * group link on the io scheduler, but nothing is written until it is subscribed.
     */
    private Completable deletAllGroup() {
        CarGroup all = null;
        CarGroup follow = null;
        for (CarGroup carGroup : mCarGroup) {
            if (carGroup.getTitle().equals("全部")) {
                all = carGroup;
            }
            if (carGroup.getTitle().equals("关注")) {
                follow = carGroup;
            }
        }
        List<CarGroup> clearGroups = new ArrayList<>();
        if (all != null) {
            clearGroups.add(all);
        }
        if (follow != null) {
            clearGroups.add(follow);
        }
        mCarGroup = clearGroups;
        return CarRepository.getInstance().updateCarGroup_Completable(clearGroups)
                .andThen(CarRepository.getInstance().deleteAllCarGroupCrossRef_Completable())
                .subscribeOn(Schedulers.io());
    }


    private AlertDialog carsAddDialog;
    /**
     * Every car known to this screen, filled by loadCache and replaced wholesale by
     * ChangeMonitorEvent; the other handlers edit its elements in place.
     */
    private List<NewCarInfo> mCarInfoList = new ArrayList<>();
    private final int tabCount = 10;//每次请求的车辆量
    /**
     * Latest PackInfo per car, keyed by soid; loadCache fills it, refreshGPS updates it, and
     * initCarAndGps hands it to the adapter.
     */
    private SparseArray<PackInfo> mGpsMap = new SparseArray<>();

    /**
     * Only in-service cars take the requested star state; an out-of-service car is always
     * unstarred, even on "全部关注". A copy of the list is persisted after the on-screen list is
     * rebuilt.
     */
    private void monitorAllCar(boolean isMonitor) {
        if (mCarInfoList == null) {
            mCarInfoList = new ArrayList<>();
        }
        for (NewCarInfo car : mCarInfoList) {
            if (CyroTiaUtils.isService(car)) {
                car.setStarCar(isMonitor);
            } else {
                car.setStarCar(false);
            }
        }
        updateCarList();
        CarRepository.getInstance().updataAllCar_Completable(new ArrayList<>(mCarInfoList)).subscribe();
        setResult(RESULT_OK);
    }

    /**
     * Rebuilds the list for the selected tab. It picks the cars on the io scheduler, sorts them,
     * buckets them into header nodes and applies the result on the main thread. With no tab, no
     * tab text or no cars it clears the list and shows 0 at once.
     */
    private void updateCarList() {
        TabLayout tabLayout = CarsManageActivity.this.tabLayout;
        TabLayout.Tab selectedTab = tabLayout == null ? null : tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        CharSequence selectedTabText = selectedTab == null ? null : selectedTab.getText();
        if (tabLayout == null ||
                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()) == null ||
                selectedTabText == null ||
                ObjectUtils.isEmpty(mCarInfoList)) {
            getToolbar().setTitle(selectedTabText);
            getToolbar().setSubtitle("0");
            mAdapter.setList(null);
            return;
        }

        // A one-element array lets the io-side lambda count cars; the main-thread subscriber reads
        // the count only after map has finished.
        final int[] carCount = {0};
        // Working on a copy keeps the sort and the filtering away from mCarInfoList, which event
        // handlers change on the main thread.
        final List<NewCarInfo> allCars = new ArrayList<>(mCarInfoList);
        Single.create((SingleOnSubscribe<List<NewCarInfo>>) emitter -> {
            List<NewCarInfo> mCars;
            if (selectedTabText.equals("全部") || selectedTabText.equals("关注")) {
                mCars = allCars;
            } else {
                // -1 marks "no group found"; if several groups share the title, the last one wins.
                // No match ends in the error branch, which shows an empty list.
                long groupId = -1;
                for (CarGroup mGroup : mCarGroup) {
                    if (mGroup.getTitle().equals(selectedTabText.toString())) {
                        groupId = mGroup.getGroupId();
                    }
                }
                if (groupId == -1) {
                    emitter.onError(new Exception());
                    return;
                }
                // This synchronous repository call is safe to block on because the Single is
                // subscribed on the io scheduler.
                mCars = CarRepository.getInstance().getGroupWithNewCar(groupId).getCarInfos();
            }
            emitter.onSuccess(mCars);
        }).map(mCars -> {
            String sortType = SettingsCarListManager.getSortType();
            // Sorts in place; for "全部" and "关注" this reorders a copy of mCarInfoList. Empty keys
            // go last. Example: "B", "", "A" sorts to "A", "B", "".
            Collections.sort(mCars, (o1, o2) -> {
                String s1 = "", s2 = "";
                switch (sortType) {
                    case "SORT_TYPE_SELF_NUMBER":
                        s1 = o1.getSelfNum();
                        s2 = o2.getSelfNum();
                        break;
                    case "SORT_TYPE_CAR_NUMBER":
                    default:
                        s1 = o1.getCarBrand();
                        s2 = o2.getCarBrand();
                        break;
                }
                if (TextUtils.isEmpty(s1) && TextUtils.isEmpty(s2)) return 0;
                if (TextUtils.isEmpty(s1)) return 1;
                if (TextUtils.isEmpty(s2)) return -1;
                return s1.compareTo(s2);
            });

            // Headers come from a HashMap, so their order does not follow the car order; the "未知"
            // and "欠费停机" buckets are appended after them, and only when they have children.
            List<BaseNode> groups = new ArrayList<>();
            String orgfilter = SettingsCarListManager.getManageGroupType();
            Map<String, CarsManageAdapter.TitleNode> groupMap = new HashMap<>();
            CarsManageAdapter.TitleNode unKnowTitle = new CarsManageAdapter.TitleNode("未知");
            CarsManageAdapter.TitleNode offTitle = new CarsManageAdapter.TitleNode("欠费停机");
            for (NewCarInfo carInfo : mCars) {
                // The "关注" tab is built from all cars, keeping only starred ones; skipped cars are
                // left out of the subtitle count.
                if (selectedTabText.equals("关注") && !carInfo.getStarCar()) {
                    continue;
                }
                // The count includes out-of-service cars, which go under "欠费停机" whatever grouping
                // mode is set.
                carCount[0]++;
                if (!CyroTiaUtils.isService(carInfo)) {
                    offTitle.addSubItem(new CarsManageAdapter.CarNode(carInfo));
                    continue;
                }
                switch (orgfilter) {
                    case "MANAGE_GROUP_TYPE_COMPANY":
                        // An empty enterprise name is filed under "未知"; otherwise cars with the
                        // same name share one header. Example: two cars of one company and one
                        // with an empty name give one company header with two cars, followed by 未知
                        // with one.
                        String com = TextUtils.isEmpty(carInfo.getEnterprise().getValue())
                                ? "未知" : carInfo.getEnterprise().getValue();
                        if (com.equals("未知")) {
                            unKnowTitle.addSubItem(new CarsManageAdapter.CarNode(carInfo));
                            break;
                        }
                        CarsManageAdapter.TitleNode comNode = groupMap.get(com);
                        if (comNode == null) {
                            comNode = new CarsManageAdapter.TitleNode(com);
                        }
                        comNode.addSubItem(new CarsManageAdapter.CarNode(carInfo));
                        groupMap.put(com, comNode);
                        break;
                    case "MANAGE_GROUP_TYPE_DEPT":
                    default:
                        // Department is the default, so any stored mode other than the company
                        // value groups by department.
                        String dept = TextUtils.isEmpty(carInfo.getDept().getValue())
                                ? "未知" : carInfo.getDept().getValue();
                        if (dept.equals("未知")) {
                            unKnowTitle.addSubItem(new CarsManageAdapter.CarNode(carInfo));
                            break;
                        }
                        CarsManageAdapter.TitleNode titleNode = groupMap.get(dept);
                        if (titleNode == null) {
                            titleNode = new CarsManageAdapter.TitleNode(dept);
                        }
                        titleNode.addSubItem(new CarsManageAdapter.CarNode(carInfo));
                        groupMap.put(dept, titleNode);
                        break;
                }
            }
            groups.addAll(groupMap.values());
            if (!ObjectUtils.isEmpty(unKnowTitle.getChildNode())) {
                groups.add(unKnowTitle);
            }
            if (!ObjectUtils.isEmpty(offTitle.getChildNode())) {
                groups.add(offTitle);
            }
            return groups;
        }).subscribeOn(Schedulers.io())
                .to(RxLife.toMain(mActivity))
                .subscribe(groups -> {
                    mAdapter.setList(groups);
                    getToolbar().setTitle(selectedTabText);
                    getToolbar().setSubtitle("" + carCount[0]);
                }, e -> {
                    getToolbar().setTitle(selectedTabText);
                    getToolbar().setSubtitle("0");
                    mAdapter.setList(null);
                });
    }

    /**
     * Waits for mTabsReady, because updateCarList needs a selected tab. It then clears and refills
     * mCarInfoList and mGpsMap from the stored car-and-pack rows; the empty string only signals
     * that loading is done.
     */
    private void loadCache() {
        showLoading();
        mTabsReady.andThen(CarRepository.getInstance().getAllCarAndPack_Single())
                .map(carAndPacks -> {
                    mCarInfoList.clear();
                    mGpsMap.clear();
                    for (CarAndPack carAndPack : carAndPacks) {
                        NewCarInfo carInfo = carAndPack.getNewCarInfo();
                        mCarInfoList.add(carInfo);
                        PackInfo pack = carAndPack.getPackInfo();
                        // A car without a stored pack simply has no entry in mGpsMap.
                        if (pack != null) {
                            mGpsMap.put(pack.getSoid(), pack);
                        }
                    }
                    return "";
                })
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    initCarAndGps();
                });
    }

    /**
     * With no cars it either shows a "still loading" dialog, when the home style is not 0 and
     * loading has not finished, or reports that no cars are available. Otherwise it passes the GPS
     * map to the adapter, builds groups if automatic grouping is not yet set, and refreshes the
     * list.
     */
    private void initCarAndGps() {
        if (ObjectUtils.isEmpty(mCarInfoList)) {
            // The loading indicator stays up in this branch; a later HomeLoadCarsFinishEvent with
            // isOver true calls loadCache again, which comes back here with data or falls into the
            // "no cars" branch.
            if (HomeStyleUtils.getStyleType() != 0 && !isOver) {
                // The dialog is created once and reused until a later pass dismisses it and sets
                // it back to null.
                if (carsAddDialog == null) {
                    carsAddDialog = DialogHelper.getDialog(mActivity)
                            .setCancelable(true)
                            .setMessage("车辆加载中，请稍后...")
                            .setPositiveButton("知道了", null)
                            .create();
                }
                carsAddDialog.show();
            } else {
                DialogHelper.showMessageDialog("没有可用车辆");
                hideLoading();
                if (carsAddDialog != null) {
                    carsAddDialog.dismiss();
                    carsAddDialog = null;
                }
            }
            return;
        }
        mAdapter.setGpsMap(mGpsMap);
        if (!SettingsCarListManager.getAutomaticGrouping()) {
            // Mode 1 is grouping by department, as in autoAddGroup. Once the groups are back, the
            // tabs are rebuilt from them and showAutoDialog may announce the automatic grouping.
            GroupUtils.INSTANCE.carMarshal(mCarInfoList, 1, true)
                    .to(RxLife.toMain(mActivity))
                    .subscribe(mCarGroup -> {
                        hideLoading();
                        updateCarList();
                        CarsManageActivity.this.mCarGroup = mCarGroup;
                        // Clearing and re-adding tabs selects the first new tab, and that
                        // selection runs updateCarList again through the tab listener.
                        tabLayout.removeAllTabs();
                        for (CarGroup group : mCarGroup) {
                            tabLayout.addTab(tabLayout.newTab().setText(group.getTitle()));
                        }
                        showAutoDialog();
                    }, e -> {
                        hideLoading();
                        updateCarList();
                        if (e.getMessage() == null || !e.getMessage().equals("车辆为空")) {
                            ToastUtils.showShort("初始化分组失败");
                        }
                    });
        } else {
            hideLoading();
            updateCarList();
            showAutoDialog();
        }
        // Runs in every non-empty case, right after grouping starts, so a "still loading" dialog
        // left from an earlier pass closes.
        if (carsAddDialog != null) {
            carsAddDialog.dismiss();
            carsAddDialog = null;
        }
    }

    /**
     * A one-shot notice: the flag is cleared before the dialog shows, so it appears at most once
     * per true setting.
     */
    private void showAutoDialog() {
        if (SettingsCarListManager.getShowAutomaticGrouping()) {
            SettingsCarListManager.setShowAutomaticGrouping(false);
            DialogHelper.showMessageDialog("车辆总数较多，已自动分组！");
        }
    }

    /**
     * Loads the stored groups; when none exist it seeds "全部" and "关注" and saves them. Adding the
     * first tab selects it, which triggers updateCarList, before mTabsReady completes and releases
     * loadCache.
     */
    private void initViews() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        CarRepository.getInstance().getCarGroups_Single().to(RxLife.toMain(this))
                .subscribe(mCarGroup -> {
                    CarsManageActivity.this.mCarGroup = mCarGroup;
                    if (mCarGroup == null || mCarGroup.isEmpty()) {
                        CarsManageActivity.this.mCarGroup = new ArrayList<>();
                        CarsManageActivity.this.mCarGroup.add(new CarGroup("全部", 0));
                        CarsManageActivity.this.mCarGroup.add(new CarGroup("关注", 0));
                        CarRepository.getInstance().insertGroup_Completable(CarsManageActivity.this.mCarGroup).subscribe();
                    }
                    for (CarGroup group : CarsManageActivity.this.mCarGroup) {
                        tabLayout.addTab(tabLayout.newTab().setText(group.getTitle()));
                    }
                    mTabsReady.onComplete();
                });
        // Keeps section headers pinned while scrolling; tapping a pinned header expands or
        // collapses that section when its node is a BaseExpandNode.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration
                .Builder(0)
                .enableDivider(true)
                .setDividerId(android.R.drawable.divider_horizontal_bright)
                .setHeaderClickListener(new OnHeaderClickAdapter() {
                    @Override
                    public void onHeaderClick(View view, int id, int position) {
                        BaseNode item = CarsManageActivity.this.mAdapter.getItem(position);
                        if (item instanceof BaseExpandNode) {
                            CarsManageActivity.this.mAdapter.expandOrCollapse(position);
                        }
                    }
                })
                .create());
        // The adapter shows the view_empty layout whenever setList receives no items.
        mAdapter = new CarsManageAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);
    }

    private void findViews() {
        tabLayout = findViewById(R.id.tabLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected String getToolBarTitle() {
        return "全部车辆";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cars_manage;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Position of the row whose detail screen was opened last. It is stored before the null check,
     * and onChangeDreiverEvent refreshes that row.
     */
    private static int carDetailPosition;

    /**
     * An in-service car opens its detail screen; any other car opens ServiceRemindActivity.
     */
    public static void toCarDetailActivity(NewCarInfo carInfo, int position) {
        carDetailPosition = position;
        if (carInfo == null) {
            LogUtils.d("车辆信息为空");
            return;
        }
        if (CyroTiaUtils.isService(carInfo)) {
            CarDetailInfoActivity.start(carInfo);
        } else {
            ServiceRemindActivity.start(carInfo);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The type item is labelled with the mode it switches to: when the stored mode is
        // department it reads "按公司", otherwise "按部门".
        String filter = SettingsCarListManager.getManageGroupType();
        menu.add(0, MENU_ID_SEARCH, 0, "搜索")
                .setIcon(R.drawable.ic_menu_search_wihte)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, MENU_ID_FOLD, 0, "全部折叠")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(0, MENU_ID_TYPE, 0, filter.equals("MANAGE_GROUP_TYPE_DEPT") ? "按公司" : "按部门")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ID_SEARCH:
                ActivityUtils.startActivity(CarsManageSearchActivity.class);
                break;
            case MENU_ID_FOLD:
                // The loop reads the size on every pass: collapsing the header at i removes its
                // children from the data, so the next index lands on the next header.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (item.getTitle().equals("全部折叠")) {
                        mAdapter.collapse(i, false);
                    } else {
                        mAdapter.expand(i, false);
                    }
                }
                // The item title holds the state, so the same item alternates between folding and
                // unfolding.
                item.setTitle(item.getTitle().equals("全部折叠") ? "全部展开" : "全部折叠");
                break;
            case MENU_ID_TYPE:
                // Flips the stored mode between department and company, relabels the item to the
                // mode it will switch to next, and rebuilds the list in the new mode.
                String filter = SettingsCarListManager.getManageGroupType();
                item.setTitle(filter.equals("MANAGE_GROUP_TYPE_DEPT") ? "按部门" : "按公司");
                SettingsCarListManager.setManagGroupType(filter.equals("MANAGE_GROUP_TYPE_DEPT")
                        ? "MANAGE_GROUP_TYPE_COMPANY" : "MANAGE_GROUP_TYPE_DEPT");
                updateCarList();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled child screen changes nothing here.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHANGE_CAR:
                if (data != null) {
                    setResult(RESULT_OK);
                    // The child screen returns a group title under "String". The list is rebuilt
                    // only when that group is the selected tab and is not "关注", and the sheet is
                    // closed so the next open rebuilds it with fresh counts.
                    String title = data.getStringExtra("String");
                    TabLayout tabLayout = CarsManageActivity.this.tabLayout;
                    String groupTitle = Objects.requireNonNull(Objects.requireNonNull(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()))
                            .getText()).toString();
                    if (!title.equals("关注") && groupTitle.equals(title)) {
                        updateCarList();
                    }
                    if (editGroupDialog != null) {
                        editGroupDialog.cancel();
                    }
                }
                break;
            case REQUEST_ADD_GROUP:
                if (data != null) {
                    setResult(RESULT_OK);
                    String groupName = data.getStringExtra("String");
                    // Groups are reloaded so mCarGroup includes the new group. A tab is added with
                    // the returned name and selected 10 ms later through a Handler on the main
                    // looper.
                    CarRepository.getInstance().getCarGroups_Single().to(RxLife.toMain(mActivity))
                            .subscribe(carGroups -> {
                                CarsManageActivity.this.mCarGroup = carGroups;
                                TabLayout.Tab newTab = tabLayout.newTab().setText(groupName);
                                tabLayout.addTab(newTab);
                                new Handler().postDelayed(() -> tabLayout.selectTab(newTab), 10);
                                // editGroupAdapter is set only once the sheet has been opened;
                                // when it exists, the sheet's rows and count are refreshed.
                                if (editGroupAdapter != null) {
                                    editGroupAdapter.setNewInstance(mCarGroup);
                                    tv_title_dialog.setText("车辆标签(" + (mCarGroup.size() - 1) + ")");
                                }
                            });
                }
                break;
        }
    }

    /**
     * Rebinds the first row showing the changed car, matched by soid, and marks the result even
     * when the event carries no car.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarManageRefreshEvent(CarManageRefreshEvent event) {
        if (event.carInfo != null) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                BaseNode item = mAdapter.getData().get(i);
                if (!(item instanceof CarsManageAdapter.CarNode)) {
                    continue;
                }
                if (((CarsManageAdapter.CarNode) item).getCarInfo().getSoid() == event.carInfo.getSoid()) {
                    mAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
        setResult(RESULT_OK);
    }

    /**
     * A full list replaces mCarInfoList and rebuilds the screen; a single car only copies its star
     * flag into the matching entries, without refreshing the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCarTrackEvent(ChangeMonitorEvent event) {
        if (event.carInfos != null) {
            mCarInfoList = event.carInfos;
            updateCarList();
        } else if (event.carInfo != null) {
            for (NewCarInfo carInfo : mCarInfoList) {
                if (carInfo.getSoid() == event.carInfo.getSoid()) {
                    carInfo.setStarCar(event.carInfo.getStarCar());
                }
            }
        }
        setResult(RESULT_OK);
    }

    /**
     * 司机更新通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeDreiverEvent(ChangeDreiverEvent event) {
        // Drivers are copied into both mCarInfoList and the car nodes on screen, because a group
        // tab's nodes hold car objects loaded from the repository rather than those in
        // mCarInfoList. Only the row at carDetailPosition is rebound.
        if (event.getCarInfo() == null) {
            return;
        }
        for (NewCarInfo carInfo : mCarInfoList) {
            if (carInfo.getSoid() == event.getCarInfo().getSoid()) {
                carInfo.setDrivers(event.getCarInfo().getDrivers());
            }
        }
        if (mAdapter == null || mAdapter.getData().isEmpty()) {
            return;
        }
        for (BaseNode node : mAdapter.getData()) {
            if (!(node instanceof CarsManageAdapter.CarNode)) {
                continue;
            }
            NewCarInfo carInfo = ((CarsManageAdapter.CarNode) node).getCarInfo();
            if (carInfo.getSoid() == event.getCarInfo().getSoid()) {
                carInfo.setDrivers(event.getCarInfo().getDrivers());
            }
        }
        mAdapter.notifyItemChanged(carDetailPosition);
    }

    /**
     * Sticky delivery hands over the last posted event even when it was posted before this screen
     * registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHomeLoadCarsFinishEvent(HomeLoadCarsFinishEvent event) {
        if (ObjectUtils.isEmpty(event)) {
            return;
        }
        isOver = event.isOver;
        // When loading has finished, loadCache reads the now-complete car table; it still waits on
        // mTabsReady if the tabs are not built yet.
        if (isOver) {
            loadCache();
        }
    }

    /**
     * Copies the star flag to the first car with the same soid and rebuilds the list, so the "关注"
     * tab reflects the change at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonitorSingleCarEvent(MonitorSingleCarEvent event) {
        NewCarInfo carInfo = event.getCarInfo();
        if (carInfo == null) return;
        for (NewCarInfo mCarInfo : mCarInfoList) {
            if (mCarInfo.getSoid() == carInfo.getSoid()) {
                mCarInfo.setStarCar(carInfo.getStarCar());
                break;
            }
        }
        updateCarList();
    }

    /**
     * Rows of the group-editing sheet: title, colour swatch and car count. The "全部" row hides its
     * tr view and gets neither tint nor count.
     */
    private class EditGroupAdapter extends BaseQuickAdapter<CarGroup, BaseViewHolder> {
        public EditGroupAdapter() {
            super(R.layout.item_car_group_edit);
            // Registers the edit and colour views as clickable children, which is what routes
            // their taps to the sheet's OnItemChildClickListener.
            addChildClickViewIds(R.id.tv_edit, R.id.tv_color);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, CarGroup carGroup) {
            baseViewHolder.setText(R.id.tv_title, carGroup.getTitle())
                    .setGone(R.id.tr, carGroup.getTitle().equals("全部"));
            if (!carGroup.getTitle().equals("全部")) {
                setTvTint(baseViewHolder.getView(R.id.tv_color), carGroup.getColor());
                TextView tv_count = baseViewHolder.getView(R.id.tv_count);
                // Each bind starts its own count query on io. "关注" counts starred cars in
                // mCarInfoList; another group counts its stored cars and shows an empty string
                // when the group has none.
                Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    String count = "";
                    if (carGroup.getTitle().equals("关注")) {
                        int i = 0;
                        for (NewCarInfo car : mCarInfoList) {
                            if (car.getStarCar()) {
                                i++;
                            }
                        }
                        count = i + "";
                    } else {
                        GroupWithNewCar groupWithNewCar = CarRepository.getInstance().getGroupWithNewCar(carGroup.getGroupId());
                        if (groupWithNewCar != null && groupWithNewCar.getCarInfos() != null) {
                            count = groupWithNewCar.getCarInfos().size() + "";
                        }
                    }
                    emitter.onNext(count);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TestObserver<String>() {
                            @Override
                            public void onNext(@NonNull String s) {
                                super.onNext(s);
                                tv_count.setText(s);
                            }
                        });
            }
        }

        /**
         * mutate gives this view its own drawable state, so the tint does not spread to other
         * views sharing the same background resource. Color.parseColor throws
         * IllegalArgumentException for a string that is not a valid colour.
         */
        private void setTvTint(TextView tv, String color) {
            Drawable background = tv.getBackground().mutate();
            DrawableCompat.setTint(background, Color.parseColor(color));
            tv.setBackground(background);
        }
    }
}
