/*
 * Shows the user's cars as a grouped, expandable list and runs the bottom-sheet panel that chooses
 * which groups are shown and how the list is laid out. lazyLoad takes the car list, group map and
 * GPS map from the hosting MainActivity. updateCarList then filters cars by the checked groups,
 * sorts them, buckets them under title nodes and hands the tree to MainCarsAdapter. The bottom
 * sheet, swipe gestures and event-bus handlers change group checks and star flags, save them
 * through CarRepository and call updateCarList again. The refreshGPS flag tells the next rebuild
 * whether to post a RefreshGPSEvent. findViews and initViews must run before bindListener and
 * lazyLoad, because those use mToolbar and mAdapter.
 */
package com.alrivel.cyrotia.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.MyCarsActivity;
import com.alrivel.cyrotia.activity.bus.SearchCarActivity;
import com.alrivel.cyrotia.activity.bus.ServiceRemindActivity;
import com.alrivel.cyrotia.activity.bus.detail.CarDetailInfoActivity;
import com.alrivel.cyrotia.activity.myinfo.AuthMobileActivity;
import com.alrivel.cyrotia.adapter.CarGroupAdapter;
import com.alrivel.cyrotia.adapter.MainCarsAdapter;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.data.GroupWithNewCar;
import com.alrivel.cyrotia.databinding.LayoutBottomSheetCarsBinding;
import com.alrivel.cyrotia.entity.CarGroup;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.event.CarInfoListRefreshEvent;
import com.alrivel.cyrotia.event.CarInfoRefreshEvent;
import com.alrivel.cyrotia.event.ChangeRefreshIntervalEvent;
import com.alrivel.cyrotia.event.GPSInfoRefreshEvent;
import com.alrivel.cyrotia.event.GroupChangeEvent;
import com.alrivel.cyrotia.event.MainCarsLoadOverEvent;
import com.alrivel.cyrotia.event.MonitorAllCarsEvent;
import com.alrivel.cyrotia.event.MonitorSingleCarEvent;
import com.alrivel.cyrotia.event.RefreshCarsEvent;
import com.alrivel.cyrotia.event.RefreshGPSEvent;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsCarListManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarsFragment extends CommonFragment {

    /**
     * Ids given to the two toolbar menu items in initViews and looked up again in bindListener, so
     * both places must use the same values and the two must differ.
     */
    private static final int MENU_ID_SEARCH = 1;
    private static final int MENU_ID_BOTTOM_SHEET = 2;
    /**
     * Request code for the search screen; onActivityResult only acts on results that carry this
     * code.
     */
    private static final int REQUEST_SEARCH_CAR = 2001;

    private Toolbar mToolbar;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private MainCarsAdapter mAdapter;

    /**
     * Full list of cars, taken from MainActivity's cache in lazyLoad or replaced by
     * CarInfoListRefreshEvent. Star flags on its elements are changed in place by the swipe and
     * monitor handlers.
     */
    private List<NewCarInfo> mCarInfoList;

    /**
     * GPS packets keyed by car soid. updateCarList reads it only when grouping by running status.
     */
    private SparseArray<PackInfo> mGPSMap;

    /**
     * Terminal signs of the in-service cars in the current selection. Each pass of updateCarList
     * rebuilds it, and the showDetail filter has no effect on it. It is the payload of
     * RefreshGPSEvent.
     */
    public ArrayList<String> mShowSignList;
    /**
     * Groups keyed by group id. The empty initial map is replaced in lazyLoad. The checkCar flag
     * on each CarGroup decides which cars updateCarList shows.
     */
    private LinkedHashMap<Long, GroupWithNewCar> mGroupMap = new LinkedHashMap<>();

    /**
     * Created together with the bottom sheet, so it stays null until the sheet is first opened;
     * every use outside the sheet checks for null.
     */
    private CarGroupAdapter groupAdapter;
    
    /**
     * One-shot request flag. updateCarList posts RefreshGPSEvent when it is set and clears it only
     * after reaching the end of a full rebuild.
     */
    private boolean refreshGPS;
    /**
     * Expanded or collapsed state of the group grid in the sheet. trMoreGroup flips it, reset sets
     * it back to false, and every setNewData call receives it.
     */
    private boolean closeGroup=false;
    /**
     * Title of the only checked group, or "车辆" when several are checked. The row-removal paths
     * reuse it to rewrite the count in the toolbar.
     */
    private String baseTitle;

    // 车辆管理底部弹窗
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Inflated once, together with mBottomSheetDialog. onGroupChangeEvent drops the dialog, so the
     * next opening inflates a new binding and registers the listeners again.
     */
    private LayoutBottomSheetCarsBinding mBottomSheetCarsBinding;
    private MaterialButton showDefaultBtn;
    private MaterialButton showDeviceNameBtn;

    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_cars;
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Does nothing unless hosted by MainActivity. mAdapter must already exist, because the GPS
     * list is pushed into it before the rebuild. onGroupChangeEvent also calls this to reload
     * after a group change.
     */
    @Override
    protected void lazyLoad() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            mGPSMap = ((MainActivity) activity).getGPSMap();

            mCarInfoList = ((MainActivity) activity).getCacheCarList();
            mGroupMap = ((MainActivity) activity).getGroupMap();
            mAdapter.setGPSList(((MainActivity) activity).getCacheGPSList());

            updateCarList();
        }
    }



    /**
     * 更新车辆列表显示
     */
    private void updateCarList() {
        // No cars or no groups: clear the list and show the plain title. This early return skips
        // the reset of refreshGPS at the end, so a pending GPS request survives until a later full
        // rebuild.
        if (ObjectUtils.isEmpty(mCarInfoList) || ObjectUtils.isEmpty(mGroupMap)) {
            mToolbar.setTitle("车辆");
            mAdapter.setList(null);
            mShowSignList = new ArrayList<>();
            return;
        }

        // Groups are matched by exact title text. "全部" and "关注" get special handling below, and
        // every checked group, including those two, is collected.
        List<CarGroup> checkGroupList = new ArrayList<>();
        boolean allSelect = false;
        boolean starSelect = false;
        List<GroupWithNewCar> groupList = new ArrayList<>(mGroupMap.values());
        for (GroupWithNewCar temp : groupList) {
            if (temp.getCarGroup().checkCar) {
                if (temp.getCarGroup().getTitle().equals("全部")) {
                    allSelect = true;
                }
                if (temp.getCarGroup().getTitle().equals("关注")) {
                    starSelect = true;
                }
                checkGroupList.add(temp.getCarGroup());
            }
        }
        // Groups exist but none is checked: the list is shown empty in the same way as when there
        // is no data.
        if (checkGroupList.isEmpty()) {
            mToolbar.setTitle("车辆");
            mAdapter.setList(null);
            mShowSignList = new ArrayList<>();
            return;
        }

        // For example, if only "关注" is checked the toolbar later reads "关注(n)"; with two groups
        // checked it reads "车辆(n)".
        baseTitle = checkGroupList.size() == 1 ? checkGroupList.get(0).getTitle() : "车辆";

        List<NewCarInfo> showCarInfoList = new ArrayList<>();
        mShowSignList = new ArrayList<>();
        // When this preference is true, only cars whose gainIsDefault() returns true are listed.
        // The sign list below still takes every in-service car in the selection.
        boolean showDetail = SPUtils.getInstance().getBoolean("car_list_show_detail", false);
        //全部不区分车辆关注 与否
        if (allSelect) {
            for (NewCarInfo newCarInfo : mCarInfoList) {
                if (showDetail) {
                    if (newCarInfo.gainIsDefault()) {
                        showCarInfoList.add(newCarInfo);
                    }
                } else {
                    showCarInfoList.add(newCarInfo);
                }
            }
            for (NewCarInfo newCarInfo : mCarInfoList) {
                if (newCarInfo.isInService()) {
                    mShowSignList.add(newCarInfo.getTerminalSign());
                }
            }

        } else {
            // Keyed by soid, so a car that is starred and also in a checked group, or that sits in
            // two checked groups, is listed once. A later put replaces the earlier entry for the
            // same soid.
            SparseArray<NewCarInfo> tempArray = new SparseArray<>();
            // 选中关注组时加入所有关注车辆
            if (starSelect) {
                for (NewCarInfo newCarInfo : mCarInfoList) {
                    if (newCarInfo.getStarCar()) {
                        tempArray.put(newCarInfo.getSoid(), newCarInfo);
                    }
                }
            }

            for (CarGroup carGroup : checkGroupList) {
                GroupWithNewCar groupWithNewCar = mGroupMap.get(carGroup.getGroupId());
                if (groupWithNewCar != null && groupWithNewCar.getCarInfos() != null && carGroup.checkCar) {
                    List<NewCarInfo> carInfos = groupWithNewCar.getCarInfos();
                    for (NewCarInfo info : carInfos) {
                        tempArray.put(info.getSoid(), info);
                    }
                }
            }
            // SparseArray iterates in ascending soid order. That order is discarded by the sort
            // that follows.
            for (int i = 0; i < tempArray.size(); i++) {
                NewCarInfo newCarInfo = tempArray.valueAt(i);
                if (showDetail) {
                    if (newCarInfo.gainIsDefault()) {
                        showCarInfoList.add(newCarInfo);
                    }
                } else {
                    showCarInfoList.add(newCarInfo);
                }

                if (newCarInfo.isInService()) {
                    mShowSignList.add(newCarInfo.getTerminalSign());
                }
            }
        }

        //显示加载动画
        showLoading();

        // 排序
        String sortType = SettingsCarListManager.getSortType();
        // Empty or null names go last and equal names compare as 0. Otherwise the order is plain
        // String.compareTo, which compares UTF-16 code units and is case-sensitive. For example,
        // "B12", "", "A3" sorts to "A3", "B12", "". Any sort type not listed falls to the
        // car-brand key through default.
        Collections.sort(showCarInfoList, (o1, o2) -> {
            String name1;
            String name2;
            switch (sortType) {
                default:
                case "SORT_TYPE_CAR_NUMBER":
                    name1 = o1.getCarBrand();
                    name2 = o2.getCarBrand();
                    break;
                case "SORT_TYPE_SELF_NUMBER":
                    name1 = o1.getSelfNum();
                    name2 = o2.getSelfNum();
                    break;
            }
            if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2)) {
                return 0;
            } else if (TextUtils.isEmpty(name1)) {
                return 1;
            } else if (TextUtils.isEmpty(name2)) {
                return -1;
            }
            return name1.compareTo(name2);
        });

        // 分组
        String groupType = SettingsCarListManager.getGroupType();
        Map<String, MainCarsAdapter.TitleNode> titleNodeMap = new HashMap<>();
        MainCarsAdapter.TitleNode closeNode = new MainCarsAdapter.TitleNode("欠费停机");
        MainCarsAdapter.TitleNode drivingNode = new MainCarsAdapter.TitleNode("行驶中");
        MainCarsAdapter.TitleNode stopNode = new MainCarsAdapter.TitleNode("停止");
        MainCarsAdapter.TitleNode lowSignalNode = new MainCarsAdapter.TitleNode("信号弱");
        MainCarsAdapter.TitleNode idleNode = new MainCarsAdapter.TitleNode("离线");
        MainCarsAdapter.TitleNode focusedNode = new MainCarsAdapter.TitleNode("我的车辆");
        // Cars that are not in service always go under the "欠费停机" node, whatever the grouping
        // type. The other cars get a header key, which stays "未知" when the relevant value is
        // empty.
        for (NewCarInfo newCarInfo : showCarInfoList) {
            if (!newCarInfo.isInService()) {
                closeNode.addSubItem(new MainCarsAdapter.CarNode(newCarInfo));
                continue;
            }

            String key = "未知";
            switch (groupType) {
                // Cars whose soid is in MainActivity's my-car list go under focusedNode and skip
                // the keyed headers. Any other car, or every car when the activity is gone or
                // finishing, is grouped by enterprise.
                case "GROUP_TYPE_MY_CAR":
                    // 我的车辆
                    FragmentActivity activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        if (activity instanceof MainActivity && ((MainActivity) activity).getMyCarSOIDList().contains(
                                newCarInfo.getSoid())) {
                            focusedNode.addSubItem(new MainCarsAdapter.CarNode(newCarInfo));
                            continue;
                        }
                    }
                    // 不属于我的车辆时按企业分组
                    if (!TextUtils.isEmpty(newCarInfo.getEnterprise().getValue())) {
                        key = newCarInfo.getEnterprise().getValue();
                    }
                    break;
                case "GROUP_TYPE_STATUS":
                    // 车辆状态
                    int carRunningStatus = CyroTiaUtils.getCarRunningStatus(mGPSMap.get(newCarInfo.getSoid()));
                    switch (carRunningStatus) {
                        case CyroTiaUtils.RUNNING:
                            drivingNode.addSubItem(new MainCarsAdapter.CarNode(newCarInfo));
                            break;
                        case CyroTiaUtils.STOP:
                            stopNode.addSubItem(new MainCarsAdapter.CarNode(newCarInfo));
                            break;
                        case CyroTiaUtils.UNLOCK:
                            lowSignalNode.addSubItem(new MainCarsAdapter.CarNode(newCarInfo));
                            break;
                        case CyroTiaUtils.OFFLINE:
                            idleNode.addSubItem(new MainCarsAdapter.CarNode(newCarInfo));
                            break;
                    }
                    continue;
                case "GROUP_TYPE_DEPT":
                    // 部门
                    if (!TextUtils.isEmpty(newCarInfo.getDept().getValue())) {
                        key = newCarInfo.getDept().getValue();
                    }
                    break;
                // Any unrecognised group type is treated as grouping by company.
                default:
                case "GROUP_TYPE_COMPANY":
                    // 企业
                    if (!TextUtils.isEmpty(newCarInfo.getEnterprise().getValue())) {
                        key = newCarInfo.getEnterprise().getValue();
                    }
                    break;
            }
            // Get or create the header for this key. The put is repeated for existing keys with
            // the same object, so it has no effect then.
            MainCarsAdapter.TitleNode t = titleNodeMap.get(key);
            if (t == null) {
                t = new MainCarsAdapter.TitleNode(key);
            }
            t.addSubItem(new MainCarsAdapter.CarNode(newCarInfo));
            titleNodeMap.put(key, t);
        }
        // The count is the size of the filtered list, so it includes the cars under the "欠费停机"
        // node.
        mToolbar.setTitle(baseTitle+"(" + showCarInfoList.size() + ")");

        // Top-level order: focusedNode first, then the keyed headers in HashMap order (neither
        // sorted nor insertion order), then the status nodes in fixed order, then the "欠费停机" node
        // last.
        List<BaseNode> list = new ArrayList<>(titleNodeMap.values());
        if (SettingsCarListManager.isGroupTypeByMyCar()) {
            // Added even when it has no children, unlike the status nodes and the "欠费停机" node,
            // which are skipped when empty.
            list.add(0, focusedNode);
        }

        if (SettingsCarListManager.isGroupTypeByStatus()) {
            if (!ObjectUtils.isEmpty(drivingNode.getChildNode())) {
                list.add(drivingNode);
            }
            if (!ObjectUtils.isEmpty(stopNode.getChildNode())) {
                list.add(stopNode);
            }
            if (!ObjectUtils.isEmpty(lowSignalNode.getChildNode())) {
                list.add(lowSignalNode);
            }
            if (!ObjectUtils.isEmpty(idleNode.getChildNode())) {
                list.add(idleNode);
            }
        }
        if (!ObjectUtils.isEmpty(closeNode.getChildNode())) {
            list.add(closeNode);
        }

        //关闭加载动画
        hideLoading();

        mAdapter.setList(list);

        // The GPS request is posted only after the adapter holds the new list. Clearing the flag
        // means rebuilds triggered by GPS updates do not post another request.
        if (refreshGPS) {
            EventBus.getDefault().post(new RefreshGPSEvent(mShowSignList));
        }
        refreshGPS=false;
        // Lets the open group sheet redraw its checks and counts from the same group objects.
        if (groupAdapter != null) {
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void bindListener() {
        // 搜索
        mToolbar.getMenu().findItem(MENU_ID_SEARCH).setOnMenuItemClickListener(menuItem -> {
            startActivityForResult(new Intent(getContext(), SearchCarActivity.class), REQUEST_SEARCH_CAR);
            return true;
        });

        // 车辆管理
        mToolbar.getMenu().findItem(MENU_ID_BOTTOM_SHEET).setOnMenuItemClickListener(menuItem -> {
            showBottomSheetDialog();
            return true;
        });

        // 下拉刷新车辆
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            EventBus.getDefault().post(new RefreshCarsEvent(false, true));
            mRefreshLayout.finishRefresh();
        });

        // Swiping a car row in either direction toggles its starred state. Dragging is never
        // enabled.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only CarNode rows whose car passes CyroTiaUtils.isService can be swiped.
                // Headers, out-of-service cars, and positions where getItem throws all return 0,
                // which means no movement.
                try {
                    BaseNode item = mAdapter.getItem(viewHolder.getLayoutPosition());
                    if (item instanceof MainCarsAdapter.CarNode) {
                        MainCarsAdapter.CarNode carNode = (MainCarsAdapter.CarNode) item;
                        NewCarInfo carInfo = carNode.getCarInfo();
                        if (CyroTiaUtils.isService(carInfo)) {
                            return makeMovementFlags(0, ItemTouchHelper.END | ItemTouchHelper.START);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Moving is never allowed; the drag flags above are always 0.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                int layoutPosition = viewHolder.getLayoutPosition();
                BaseNode item = mAdapter.getItem(layoutPosition);
                if (item instanceof MainCarsAdapter.CarNode) {
                    MainCarsAdapter.CarNode carNode = (MainCarsAdapter.CarNode) item;
                    NewCarInfo carInfo = carNode.getCarInfo();
                    // The star flag is flipped on the same NewCarInfo object the row holds. The
                    // repository write is subscribed without callbacks, so the UI goes on without
                    // waiting for it.
                    carInfo.setStarCar(!carInfo.getStarCar());
                    carNode.setCarInfo(carInfo);

                    CarRepository.getInstance().updateCar_Completable(carInfo).subscribe();

                    //如果取消关注则从当前列表移除,关注车辆刷新左侧 关注组列表
                    if (!carInfo.getStarCar()) {
                        boolean isHas = false;
                        List<GroupWithNewCar> groupList = new ArrayList<>(mGroupMap.values());
                        for (GroupWithNewCar temp : groupList) {
                            if (temp.getCarGroup().getTitle().equals("全部") && temp.getCarGroup().checkCar) {
                                isHas = true;
                                break;
                            } else {
                                if (temp.getCarGroup().checkCar && temp.getCarInfos() != null) {
                                    for (NewCarInfo info : temp.getCarInfos()) {
                                        if (info.getSoid() == carInfo.getSoid()) {
                                            isHas = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        //都不包含则真正移除
                        if (!isHas) {
                            // findParentNode gives the header's position in the flat data. The
                            // size check keeps get() inside the list.
                            int parentNode = mAdapter.findParentNode(item);
                            if (mAdapter.getData().size() >= parentNode + 1) {
                                BaseNode baseNode = mAdapter.getData().get(parentNode);
                                if (baseNode instanceof MainCarsAdapter.TitleNode) {
                                    mAdapter.nodeRemoveData(baseNode, item);
                                    if (baseNode.getChildNode().isEmpty()) {
                                        mAdapter.removeAt(parentNode);
                                    }
                                    // The toolbar count is recomputed as the number of CarNode
                                    // entries now in the adapter's data, after the removal.
                                    int count = 0;
                                    for (BaseNode node : mAdapter.getData()) {
                                        if (node instanceof MainCarsAdapter.CarNode) {
                                            count += 1;
                                        }
                                    }
                                    mToolbar.setTitle(baseTitle+"(" + count + ")");
                                }
                            }
                        }
                    } else {
                        // On star, the row stays in place and is rebound so it shows the new
                        // state.
                        mAdapter.notifyItemChanged(viewHolder.getLayoutPosition());
                    }
                    // Position 1 of the group sheet is refreshed only when its title is "关注", so
                    // that group's display follows the star change.
                    if (groupAdapter != null && groupAdapter.getData().size() > 1 && groupAdapter.getData().get(1).getTitle().equals("关注")) {
                        groupAdapter.notifyItemChanged(1);
                    }

                    // This fragment also subscribes to this event, so onMonitorSingleCarEvent runs
                    // for the same car and copies the flag into mCarInfoList.
                    EventBus.getDefault().post(new MonitorSingleCarEvent(carInfo));
                }
            }


            /** 绘制侧滑的那部分View */
            @Override
            public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // Paints a hint into the strip the swiped row has uncovered. When dX > 0 the strip
                // is from left to left+dX; otherwise it is from right+dX to right. For example,
                // with left 0, right 1080 and dX -300, the clip is 780..1080 and the origin moves
                // to x 780.
                super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {   // 侧滑进行中
                    if (!isViewCreateByAdapter(viewHolder)) {
                        View itemView = viewHolder.itemView;
                        // save and restore bracket the clip and translate so they do not carry
                        // into later drawing on this canvas.
                        c.save();
                        if (dX > 0) {
                            c.clipRect(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom());
                            c.translate(itemView.getLeft(), itemView.getTop());
                        } else {
                            c.clipRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                            c.translate(itemView.getRight() + dX, itemView.getTop());
                        }
                        int layoutPosition = viewHolder.getLayoutPosition();
                        try {
                            BaseNode item = mAdapter.getItem(layoutPosition);
                            if (item instanceof MainCarsAdapter.CarNode) {
                                MainCarsAdapter.CarNode carNode = (MainCarsAdapter.CarNode) item;
                                NewCarInfo carInfo = carNode.getCarInfo();
                                if (CyroTiaUtils.isService(carInfo)) {
                                    // The text is drawn 50 px in and 150 px down from the strip's
                                    // origin at 80 px size. It is red with the unstar hint when
                                    // the car is already starred, otherwise blue with the star
                                    // hint.
                                    Paint mPaint = new Paint();
                                    mPaint.setTextSize(80f);
                                    if (carNode.getCarInfo().getStarCar()) {
                                        mPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.holo_red_light));
                                        c.drawText("再次滑动取消关注车辆", 50, 150, mPaint);
                                    } else {
                                        mPaint.setColor(ContextCompat.getColor(getContext(), android.R.color.holo_blue_light));
                                        c.drawText("滑动即可关注此车辆", 50, 150, mPaint);
                                    }

                                }
                            }
                            c.restore();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // 头部、加载更多、底部、空布局这些由适配器创建的视图类型
            private boolean isViewCreateByAdapter(RecyclerView.ViewHolder viewHolder) {
                // Returns true only for these four fixed view types. Car rows and title rows
                // return false.
                int type = viewHolder.getItemViewType();
                return type == 268435729 ||
                        type == 268436002 ||
                        type == 268436275 ||
                        type == 268436821;
            }
        });
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    private void showBottomSheetDialog() {
        // The dialog and all its listeners are built once and reused. onGroupChangeEvent sets the
        // dialog to null, which makes the next call build it again.
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new BottomSheetDialog(getContext());
            BottomSheetBehavior<FrameLayout> behavior = mBottomSheetDialog.getBehavior();
            // Integer division comes first. For example, a 2340 px screen gives 2340 / 5 * 4 =
            // 1872 px for both the peek height and the maximum height.
            behavior.setPeekHeight(ScreenUtils.getScreenHeight() / 5 * 4);
            behavior.setMaxHeight(ScreenUtils.getScreenHeight() / 5 * 4);
            mBottomSheetCarsBinding =
                    DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_bottom_sheet_cars, null, false);
            mBottomSheetDialog.setContentView(mBottomSheetCarsBinding.getRoot());
            mBottomSheetDialog.setDismissWithAnimation(true);

            // The group grid works on the shared mGroupMap. Toggling a group's checkCar there
            // changes what updateCarList shows.
            groupAdapter = new CarGroupAdapter(mGroupMap, 1);
            mBottomSheetCarsBinding.recyclerViewGroup.setAdapter(groupAdapter);
            groupAdapter.setNewData(mCarInfoList, mGroupMap, closeGroup, mBottomSheetCarsBinding.ivRotationGroup
                    , mBottomSheetCarsBinding.tvMoreGroup);
            // The expand-more row appears only when there are more than 9 groups.
            mBottomSheetCarsBinding.trMoreGroup.setVisibility(mGroupMap.size()>9?View.VISIBLE:View.GONE);
            // Needs groupAdapter and the binding set above, because it counts checked groups and
            // sets the reset button's visibility.
            setGroupReset();

            // 列表数据（关注或全部）
            String carListType = SettingsCarListManager.getCarListType();

            // The toggles are set to the stored settings before any listener is attached, so
            // restoring them does not save again or rebuild the list.
            switch (carListType) {
                default:
                case "CAR_LIST_ALL":
                    mBottomSheetCarsBinding.tgCarList.check(R.id.btn_car_list_all);
                    break;
                case "CAR_LIST_MONITOR":
                    mBottomSheetCarsBinding.tgCarList.check(R.id.btn_car_list_monitor);
                    break;
            }
            // 分组
            String groupType = SettingsCarListManager.getGroupType();
            switch (groupType) {
                case "GROUP_TYPE_MY_CAR":
                    mBottomSheetCarsBinding.tgGroupType.check(R.id.btn_group_my_car);
                    break;
                default:
                case "GROUP_TYPE_COMPANY":
                    mBottomSheetCarsBinding.tgGroupType.check(R.id.btn_group_company);
                    break;
                case "GROUP_TYPE_DEPT":
                    mBottomSheetCarsBinding.tgGroupType.check(R.id.btn_group_dept);
                    break;
                case "GROUP_TYPE_STATUS":
                    mBottomSheetCarsBinding.tgGroupType.check(R.id.btn_group_status);
                    break;
            }

            // 显示默认数据或详细数据
            boolean showDetail = SPUtils.getInstance().getBoolean("car_list_show_detail", false);
            // The button's selected state and colours mirror the stored preference. The click
            // handler below reads isSelected() to decide which way to flip.
            if (showDetail) {
                mBottomSheetCarsBinding.btnShowDefault.setBackgroundColor(ColorUtils.getColor(R.color.blue_light));
                mBottomSheetCarsBinding.btnShowDefault.setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(R.color.blue_norma3)));
                mBottomSheetCarsBinding.btnShowDefault.setSelected(true);
            } else {
                mBottomSheetCarsBinding.btnShowDefault.setBackgroundColor(ColorUtils.getColor(R.color.white));
                mBottomSheetCarsBinding.btnShowDefault.setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(R.color.touch_bg)));
                mBottomSheetCarsBinding.btnShowDefault.setSelected(false);
            }

            // 显示车辆名称或设备名称
            boolean showDeviceName = SPUtils.getInstance().getBoolean("car_list_show_device_name", false);
            if (showDeviceName) {
                mBottomSheetCarsBinding.btnShowDeviceName.setBackgroundColor(ColorUtils.getColor(R.color.blue_light));
                mBottomSheetCarsBinding.btnShowDeviceName.setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(R.color.blue_norma3)));

                mBottomSheetCarsBinding.btnShowDeviceName.setSelected(true);
            } else {
                mBottomSheetCarsBinding.btnShowDeviceName.setBackgroundColor(ColorUtils.getColor(R.color.white));
                mBottomSheetCarsBinding.btnShowDeviceName.setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(R.color.touch_bg)));
                mBottomSheetCarsBinding.btnShowDeviceName.setSelected(false);
            }

            // 排序
            String sortType = SettingsCarListManager.getSortType();
            switch (sortType) {
                default:
                case "SORT_TYPE_CAR_NUMBER":
                    mBottomSheetCarsBinding.tgSortType.check(R.id.btn_sort_car_number);
                    break;
                case "SORT_TYPE_SELF_NUMBER":
                    mBottomSheetCarsBinding.tgSortType.check(R.id.btn_sort_self_number);
                    break;
            }

            // Uncheck callbacks are ignored, so only the newly checked button writes a value. An
            // unknown id stores 30.
            mBottomSheetCarsBinding.tgRefreshInterval.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
                if (!isChecked) return;
                switch (checkedId) {
                    default:
                    case R.id.btn_refresh_interval_30s:
                        SettingsCarListManager.setRefreshInterval(30);
                        break;
                    case R.id.btn_refresh_interval_15s:
                        SettingsCarListManager.setRefreshInterval(15);
                        break;
                    case R.id.btn_refresh_interval_45s:
                        SettingsCarListManager.setRefreshInterval(45);
                        break;
                    case R.id.btn_refresh_interval_60s:
                        SettingsCarListManager.setRefreshInterval(60);
                        break;
                }
                // 刷新间隔改变
                EventBus.getDefault().post(new ChangeRefreshIntervalEvent());
            });
            // Saves the chosen list type and rebuilds the list.
            mBottomSheetCarsBinding.tgCarList.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
                if (!isChecked) return;
                if (checkedId == R.id.btn_car_list_all) {
                    // 全部
                    SettingsCarListManager.setCarListType("CAR_LIST_ALL");
                } else if (checkedId == R.id.btn_car_list_monitor) {
                    // 关注
                    SettingsCarListManager.setCarListType("CAR_LIST_MONITOR");
                }
                updateCarList();
            });
            // Checked collapses and unchecked expands each top-level position of the current flat
            // data, without animation.
            mBottomSheetCarsBinding.tbListDefaultStatus.setOnCheckedChangeListener((buttonView, isChecked) -> {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (isChecked) {
                        mAdapter.collapse(i, false);
                    } else {
                        mAdapter.expand(i, false);
                    }
                }
            });
            // The sheet is cancelled before the bulk star change, so the rebuilt list is seen
            // without the sheet over it.
            mBottomSheetCarsBinding.btnMonitorAll.setOnClickListener(v -> {
                mBottomSheetDialog.cancel();
                monitorAllCar(true);
            });
            mBottomSheetCarsBinding.btnCancelMonitorAll.setOnClickListener(v -> {
                mBottomSheetDialog.cancel();
                monitorAllCar(false);
            });
            // Flips the selected state and colours and stores "car_list_show_detail", which
            // updateCarList reads to keep only cars whose gainIsDefault() is true.
            mBottomSheetCarsBinding.btnShowDefault.setOnClickListener(v -> {
                mBottomSheetDialog.cancel();

                if (v.isSelected()) {
                    v.setSelected(false);
                    v.setBackgroundColor(ColorUtils.getColor(R.color.white));
                    ((MaterialButton)v).setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(R.color.touch_bg)));
                    SPUtils.getInstance().put("car_list_show_detail", false);
                } else {
                    v.setSelected(true);
                    v.setBackgroundColor(ColorUtils.getColor(R.color.blue_light));
                    ((MaterialButton)v).setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(R.color.blue_norma3)));
                    SPUtils.getInstance().put("car_list_show_detail", true);
                }
                updateCarList();
            });
            // Same toggle pattern as the button above, but stored under
            // "car_list_show_device_name", followed by a rebuild.
            mBottomSheetCarsBinding.btnShowDeviceName.setOnClickListener(v -> {
                mBottomSheetDialog.cancel();

                if (v.isSelected()) {
                    v.setSelected(false);
                    v.setBackgroundColor(ColorUtils.getColor(R.color.white));
                    ((MaterialButton)v).setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(R.color.touch_bg)));
                    SPUtils.getInstance().put("car_list_show_device_name", false);
                } else {
                    v.setSelected(true);
                    v.setBackgroundColor(ColorUtils.getColor(R.color.blue_light));
                    ((MaterialButton)v).setStrokeColor(ColorStateList.valueOf(ColorUtils.getColor(R.color.blue_norma3)));
                    SPUtils.getInstance().put("car_list_show_device_name", true);
                }
                updateCarList();
            });
            // Stores the grouping mode that updateCarList switches on, then rebuilds. Uncheck
            // callbacks are ignored.
            mBottomSheetCarsBinding.tgGroupType.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
                if (!isChecked) {
                    return;
                }
                if (checkedId == R.id.btn_group_my_car) {
                    SettingsCarListManager.setGroupType("GROUP_TYPE_MY_CAR");
                } else if (checkedId == R.id.btn_group_company) {
                    SettingsCarListManager.setGroupType("GROUP_TYPE_COMPANY");
                } else if (checkedId == R.id.btn_group_dept) {
                    SettingsCarListManager.setGroupType("GROUP_TYPE_DEPT");
                } else if (checkedId == R.id.btn_group_status) {
                    SettingsCarListManager.setGroupType("GROUP_TYPE_STATUS");
                }
                updateCarList();
            });
            // Stores the sort key read by the comparator in updateCarList, then rebuilds.
            mBottomSheetCarsBinding.tgSortType.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
                if (!isChecked) return;
                if (checkedId == R.id.btn_sort_car_number) {
                    SettingsCarListManager.setSortType("SORT_TYPE_CAR_NUMBER");
                } else if (checkedId == R.id.btn_sort_self_number) {
                    SettingsCarListManager.setSortType("SORT_TYPE_SELF_NUMBER");
                }
                updateCarList();
            });
            mBottomSheetCarsBinding.btnRefreshCars.setOnClickListener(v -> {
                mBottomSheetDialog.cancel();
                EventBus.getDefault().post(new RefreshCarsEvent(false));
            });
            // 我的车辆
            mBottomSheetCarsBinding.btnMyCars.setOnClickListener(v -> {
                // Only users whose LoginManager audit check returns true may open the my-cars
                // screen; all others get the verification prompt.
                mBottomSheetDialog.cancel();
                if (LoginManager.INSTANCE.getUserIsAudit()) {
                    ActivityUtils.startActivity(MyCarsActivity.class);
                } else {
                    showBindMobileDialog();
                }
            });
            mBottomSheetCarsBinding.btReset.setOnClickListener(v -> {
                // Restores the default selection. Because && binds tighter than ||, only "关注" is
                // checked when there are more than MAX_CAR_COUNT cars; otherwise only "全部" is
                // checked. Every other group is unchecked, so a single group remains and the reset
                // button can be hidden.
                mBottomSheetCarsBinding.btReset.setVisibility(View.GONE);
                List<GroupWithNewCar> groupList = new ArrayList<>(mGroupMap.values());
                for (GroupWithNewCar temp : groupList) {
                    temp.getCarGroup().checkCar = mCarInfoList.size() > MainActivity.MAX_CAR_COUNT && temp.getCarGroup().getTitle().equals("关注") ||
                            mCarInfoList.size()<=MainActivity.MAX_CAR_COUNT &&temp.getCarGroup().getTitle().equals("全部");
                }
                closeGroup = false;
                // Reloads the grid in its collapsed state, saves the new checks and rebuilds the
                // list. refreshGPS is not set on this path.
                groupAdapter.setNewData(mCarInfoList, mGroupMap, closeGroup, mBottomSheetCarsBinding.ivRotationGroup
                        , mBottomSheetCarsBinding.tvMoreGroup);
                List<CarGroup> data = groupAdapter.getData();
                CarRepository.getInstance().insertGroup_Completable(data).subscribe();
                updateCarList();

            });
            // 车辆管理
            mBottomSheetCarsBinding.btManage.setOnClickListener(v -> {
                mBottomSheetDialog.cancel();
                ((MainActivity) getActivity()).startCarManage();
            });

            mBottomSheetCarsBinding.trMoreGroup.setOnClickListener(v -> {
                // Flips the grid between its expanded and collapsed states and redraws it with the
                // same data.
                closeGroup = !closeGroup;
                groupAdapter.setNewData(mCarInfoList, mGroupMap, closeGroup, mBottomSheetCarsBinding.ivRotationGroup
                        , mBottomSheetCarsBinding.tvMoreGroup);
            });

            groupAdapter.setOnItemClickListener((adapter, view, position) -> {
                //修改分组的显示数据
                List<CarGroup> data = groupAdapter.getData();
                CarGroup info = (CarGroup) adapter.getItem(position);

                // Snapshot of every group's check, by position, so that a selection over the car
                // limit can be rolled back in full.
                List<Boolean> oldChecks = new ArrayList<>();
                for (CarGroup carGroup : data) {
                    oldChecks.add(carGroup.checkCar);
                }
                info.checkCar = !info.checkCar;
                //单独较验
                if (info.getTitle().equals("全部") && info.checkCar && mCarInfoList != null
                        && mCarInfoList.size() > MainActivity.MAX_CAR_COUNT) {
                    ToastUtils.showShort("监控车辆过多，请分组选择！");
                    if (info.checkCar) {
                        info.checkCar = false;
                    }
                    groupAdapter.notifyDataSetChanged();
                    return;
                }

                // Members of the clicked group, filled only when the click checked it. They are
                // used below when the selection is cut back to this group alone.
                List<NewCarInfo> carInfos = new ArrayList<>();
                if (info.checkCar) {
                    GroupWithNewCar listCarInGroup = mGroupMap.get(info.getGroupId());
                    if (listCarInGroup != null) {
                        carInfos = listCarInGroup.getCarInfos();
                    }
                }
                // data includes the clicked group, so this becomes false only when the click
                // unchecked the last checked group. That click is reversed.
                boolean checkSomeCar = info.checkCar;
                for (CarGroup carGroup : data) {
                    if (carGroup.checkCar) {
                        checkSomeCar = true;
                        break;
                    }
                }
                // 没有选中的分组时不能取消
                if (!checkSomeCar) {
                    info.checkCar = true;
                    groupAdapter.notifyDataSetChanged();
                    return;
                }
                // 互斥操作
                if (info.checkCar){
                    if(info.getTitle().equals("全部")){
                        for (CarGroup carGroup : data) {
                            if(!carGroup.getTitle().equals("全部")){
                                carGroup.checkCar=false;
                            }
                        }

                    }else {
                        for (CarGroup carGroup : data) {
                            if(carGroup.getTitle().equals("全部")){
                                carGroup.checkCar=false;
                            }
                        }
                    }
                }

                //多选的情况
                List<NewCarInfo> tempList = new ArrayList<>();
                 // Position 0 or "全部" assigns the same list object as mCarInfoList, not a copy,
                 // and it is only read afterwards.
                 if (position == 0 || info.getTitle().equals("全部")) {
                     tempList = mCarInfoList;
                } else {
                    // Union by soid of the member lists of every checked group other than "全部". A
                    // car in two checked groups counts once toward the limit.
                    SparseArray<NewCarInfo> carInfoSparseArray = new SparseArray<>();
                    for (CarGroup carGroup : data) {
                        if (carGroup.getTitle().equals("全部")) {
                            continue;
                        }
                        List<NewCarInfo> carInfos1 = new ArrayList<>();

                        if (carGroup.checkCar) {
                            if (mGroupMap != null && mGroupMap.get(carGroup.getGroupId()) != null && mGroupMap.get(carGroup.getGroupId()).getCarInfos() != null) {
                                carInfos1 = mGroupMap.get(carGroup.getGroupId()).getCarInfos();
                            }
                            if (carInfos1 != null) {
                                for (NewCarInfo carInfo1 : carInfos1) {
                                    carInfoSparseArray.put(carInfo1.getSoid(), carInfo1);
                                }
                            }
                        }
                    }

                    for (int i = 0; i < carInfoSparseArray.size(); i++) {
                        tempList.add(carInfoSparseArray.valueAt(i));
                    }

                    // 超过上限且只选了两组时，只保留当前组
                    if (info.checkCar && tempList.size() > MainActivity.MAX_CAR_COUNT) {
                        // result counts every checked group, the clicked one included. With
                        // exactly two, the other is unchecked and only the clicked group's members
                        // are checked against the limit. With three or more, nothing is trimmed
                        // and the check below decides.
                        int result = 0;
                        for (int j = 0; j < data.size(); j++) {
                            if (data.get(j).checkCar) {
                                result += 1;
                            }
                        }
                        if (result == 2) {
                            //取消其它组的选择
                            for (CarGroup carGroup : data) {
                                if (carGroup.getGroupId() != info.getGroupId()) {
                                    carGroup.checkCar = false;
                                }
                            }
                            tempList = carInfos;
                        }
                    }
                }

                // Still over the limit: show a toast and, if the click checked a group, restore
                // every flag from the snapshot. Nothing is saved or rebuilt.
                if (tempList.size() > MainActivity.MAX_CAR_COUNT) {
                    ToastUtils.showShort("监控车辆过多，请分组选择！");
                    if (info.checkCar) {
                        for (int k = 0; k < data.size(); k++) {
                            data.get(k).checkCar = oldChecks.get(k);
                        }
                    }
                    groupAdapter.notifyDataSetChanged();
                    return;
                }



                // Accepted change: save all group checks, redraw the grid, update the reset
                // button, and ask the rebuild to request GPS for the new selection.
                CarRepository.getInstance().insertGroup_Completable(data).subscribe();
                groupAdapter.notifyDataSetChanged();
                setGroupReset();

                refreshGPS = true;
                updateCarList();
            });

        }

        switch (SettingsCarListManager.getRefreshInterval()) {
            default:
            case 30:
                mBottomSheetCarsBinding.tgRefreshInterval.check(R.id.btn_refresh_interval_30s);
                break;
            case 15:
                mBottomSheetCarsBinding.tgRefreshInterval.check(R.id.btn_refresh_interval_15s);
                break;
            case 45:
                mBottomSheetCarsBinding.tgRefreshInterval.check(R.id.btn_refresh_interval_45s);
                break;
            case 60:
                mBottomSheetCarsBinding.tgRefreshInterval.check(R.id.btn_refresh_interval_60s);
                break;
        }

        mBottomSheetDialog.show();
    }

    private void setGroupReset() {
        int count=0;
        for (CarGroup carGroup : groupAdapter.getData()) {
            if (carGroup.checkCar) {
                count++;
            }
        }
        // The reset button shows only when two or more groups are checked; with zero or one
        // checked it is hidden.
        mBottomSheetCarsBinding.btReset.setVisibility(count<=1?View.GONE:View.VISIBLE);
    }


    /**
     * 提示认证手机
     */
    private void showBindMobileDialog() {
        // A null negative listener means that button only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setMessage("您的账号未认证，请认证后再到“我的车辆”进行确认。")
                .setNegativeButton("我知道了",null)
                .setPositiveButton("现在去认证", (dialogInterface, i) -> ActivityUtils.startActivity(AuthMobileActivity.class))
                .show();
    }

    /**
     * 关注或取消关注所有正常车辆
     *
     * @param star 是否是关注
     */
    private void monitorAllCar(boolean star) {
        // A null list becomes an empty list, so the loops and the posted event below work on zero
        // cars without failing.
        if (mCarInfoList == null) {
            mCarInfoList = new ArrayList<>();
        }
        int count = 0;
        for (NewCarInfo info : mCarInfoList) {
            if (info.isInService()) {
                count++;
            }
            // The limit applies only when starring. The check runs after each increment, so the
            // toast appears as soon as the (MAX_CAR_COUNT + 1)th in-service car is reached, and
            // nothing is changed.
            if (count > MainActivity.MAX_CAR_COUNT && star) {
                ToastUtils.showShort("关注车辆过多");
                return;
            }
        }

        for (NewCarInfo newCarInfo : mCarInfoList) {
            // Each car ends up starred only if it is in service and star is true. Cancelling
            // clears every car, and starring also clears out-of-service cars.
            newCarInfo.setStarCar(newCarInfo.isInService() && star);
        }
        // The repository gets a new list holding the same car objects. The write is started
        // without waiting for it.
        CarRepository.getInstance().updataAllCar_Completable(new ArrayList<>(mCarInfoList)).subscribe();
        Collection<GroupWithNewCar> values = mGroupMap.values();
        Iterator<GroupWithNewCar> iterator = values.iterator();
        // Group member lists get the same rule, so star flags agree whether they are read through
        // a group or through mCarInfoList.
        while (iterator.hasNext()) {
            GroupWithNewCar next = iterator.next();
            if (next.getCarInfos() != null) {
                for (NewCarInfo info1 : next.getCarInfos()) {
                    info1.setStarCar(info1.isInService() && star);
                }
            }
        }
        EventBus.getDefault().post(new MonitorAllCarsEvent(star, mCarInfoList));

        // Rebuilds the list so the new star flags take effect in a "关注" selection.
        updateCarList();
    }

    /**
     * Routes a car to the detail screen when CyroTiaUtils.isService accepts it, and to the service
     * reminder otherwise. A null car is only logged.
     */
    public static void toCarDetailActivity(NewCarInfo newCarInfo) {
        if (newCarInfo == null) {
            LogUtils.d("车辆信息为空");
            return;
        }

        if (CyroTiaUtils.isService(newCarInfo)) {
            // 正常开通
            CarDetailInfoActivity.start(newCarInfo);
        } else {
            // 未开通或欠费停机
            ServiceRemindActivity.start(newCarInfo);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A true "Boolean" extra on the host's intent adds a back arrow that forwards to the
        // activity's back handling. getActivity() is assumed to be non-null here.
        if (getActivity().getIntent().getBooleanExtra("Boolean", false)) {
            mToolbar.setNavigationIcon(R.drawable.ic_menu_back);
            mToolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        }

        mToolbar.getMenu().add(Menu.NONE, MENU_ID_SEARCH, Menu.NONE, "搜索")
                .setIcon(R.drawable.ic_menu_search_wihte)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        mToolbar.getMenu().add(Menu.NONE, MENU_ID_BOTTOM_SHEET, Menu.NONE, "菜单")
                .setIcon(R.drawable.ic_menu_menu_wihte)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Keeps headers pinned while scrolling. Tapping a pinned header toggles that group only
        // when the item at the position is an expandable node.
        PinnedHeaderItemDecoration pinnedHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(0)
                .enableDivider(true)
                .setHeaderClickListener(new OnHeaderClickAdapter() {
                    @Override
                    public void onHeaderClick(View view, int id, int position) {
                        Object object = mAdapter.getItem(position);
                        if (object instanceof BaseExpandNode) {
                            mAdapter.expandOrCollapse(position);
                        }
                    }
                })
                .setDividerId(android.R.drawable.divider_horizontal_bright)
                .create();

        mRecyclerView.addItemDecoration(pinnedHeaderItemDecoration);
        // mAdapter exists from this point on. lazyLoad, the event handlers and the swipe callback
        // all dereference it.
        mAdapter = new MainCarsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);
    }

    @Override
    protected void findViews(View v) {
        mToolbar = v.findViewById(R.id.toolbar);
        mRefreshLayout = v.findViewById(R.id.refreshLayout);
        mRecyclerView = v.findViewById(R.id.recyclerView);
    }

    // region 生命周期

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful search returns the chosen car under the "Object" extra, and it is routed
        // the same way as a tap in the list.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEARCH_CAR && data != null) {
            NewCarInfo carInfo = data.getParcelableExtra("Object");
            toCarDetailActivity(carInfo);
        }
    }

    // endregion

    // region 事件处理

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainCarsLoadOverEvent(MainCarsLoadOverEvent event) {
        // Events that arrive before initViews are ignored. Otherwise the empty view switches
        // between the loading layout and the plain empty layout.
        if (mAdapter == null) return;

        mAdapter.setEmptyView(event.isLoad ? R.layout.view_empty_load : R.layout.view_empty);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupChangeEvent(GroupChangeEvent event) {
        // Cancels and drops the sheet so its next opening is built against the reloaded group map.
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.cancel();
        }
        mBottomSheetDialog = null;
        FragmentActivity activity = getActivity();
        // A GPS request is queued only when the cars tab is the selected bottom-navigation item;
        // lazyLoad then reloads and rebuilds.
        if (activity instanceof MainActivity && ((MainActivity) activity).getBottomNavigationCheckID() == R.id.navigation_cars) {
            refreshGPS = true;
        }
        lazyLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGPSInfoRefreshEvent(GPSInfoRefreshEvent event) {
        // An empty list does not replace the adapter's GPS data, and a single packet updates one
        // entry. Only status grouping depends on GPS, so only that mode triggers a full rebuild.
        if (!ObjectUtils.isEmpty(event.getGpsInfoList())) {
            mAdapter.setGPSList(event.getGpsInfoList());
        }
        if (event.getGpsInfo() != null) {
            mAdapter.setGPS(event.getGpsInfo());
        }
        if (SettingsCarListManager.isGroupTypeByStatus()) {
            updateCarList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarInfoRefreshEvent(CarInfoRefreshEvent event) {
        if (event.getCarInfo() != null) {

            // Each title node's children are scanned by soid, and the first match under each
            // header gets a new CarNode, so every header holding this car is updated. Every child
            // is cast to CarNode.
            for (BaseNode node : mAdapter.getData()) {
                if (node instanceof MainCarsAdapter.TitleNode) {
                    List<BaseNode> childNode = node.getChildNode();
                    for (int i = 0; i < childNode.size(); i++) {
                        MainCarsAdapter.CarNode childNode1 = (MainCarsAdapter.CarNode) childNode.get(i);
                        if (childNode1.getCarInfo().getSoid() == event.getCarInfo().getSoid()) {
                            mAdapter.nodeSetData(node, i, new MainCarsAdapter.CarNode(event.getCarInfo()));
                            break;
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarInfoListRefreshEvent(CarInfoListRefreshEvent event) {
        // Takes the event's GPS flag and list, then rebuilds. If the sheet has been built, the
        // group grid is reloaded with the new list as well.
        refreshGPS=event.isRefreshGPS();
        mCarInfoList = event.getCarInfoList();
        updateCarList();
        // 刷新车辆组列表
        if (mBottomSheetDialog != null) {
            groupAdapter.setNewData(mCarInfoList, mGroupMap, closeGroup, mBottomSheetCarsBinding.ivRotationGroup
                    , mBottomSheetCarsBinding.tvMoreGroup);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonitorSingleCarEvent(MonitorSingleCarEvent event) {
        // Copies the star flag to the first car with the same soid in mCarInfoList. A null car is
        // ignored.
        NewCarInfo carInfo = event.getCarInfo();
        if (carInfo == null) return;
        if (!ObjectUtils.isEmpty(mCarInfoList)) {
            for (NewCarInfo newCarInfo : mCarInfoList) {
                if (newCarInfo.getSoid() == carInfo.getSoid()) {
                    newCarInfo.setStarCar(carInfo.getStarCar());
                    break;
                }
            }
        }
        // Finds the first row for this soid in the adapter's flat data. The row is kept if the
        // current selection still covers the car; otherwise it is removed together with an emptied
        // header, and the toolbar count is rewritten.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            BaseNode item = mAdapter.getData().get(i);
            if (item instanceof MainCarsAdapter.CarNode) {
                MainCarsAdapter.CarNode item1 = (MainCarsAdapter.CarNode) item;
                NewCarInfo carInfo1 = item1.getCarInfo();
                if (carInfo.getSoid() == carInfo1.getSoid()) {
                    //如果取消关注则从当前列表移除,关注车辆刷新左侧 关注组列表
                    boolean isHas = false;
                    List<GroupWithNewCar> groupList = new ArrayList<>(mGroupMap.values());
                    for (GroupWithNewCar temp : groupList) {
                        if (temp.getCarGroup().getTitle().equals("全部") && temp.getCarGroup().checkCar) {
                            isHas = true;
                            break;
                        } else {
                            if (temp.getCarGroup().checkCar && temp.getCarInfos() != null) {
                                for (NewCarInfo info : temp.getCarInfos()) {
                                    if (info.getSoid() == carInfo.getSoid()) {
                                        isHas = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    //都不包含则真正移除
                    if (!isHas) {
                        int parentNode = mAdapter.findParentNode(item);
                        if (mAdapter.getData().size() >= parentNode + 1) {
                            BaseNode baseNode = mAdapter.getData().get(parentNode);
                            if (baseNode instanceof MainCarsAdapter.TitleNode) {
                                mAdapter.nodeRemoveData(baseNode, item);
                                if (baseNode.getChildNode().isEmpty()) {
                                    mAdapter.removeAt(parentNode);
                                }
                                int count = 0;
                                for (BaseNode node : mAdapter.getData()) {
                                    if (node instanceof MainCarsAdapter.CarNode) {
                                        count += 1;
                                    }
                                }
                                mToolbar.setTitle(baseTitle+"(" + count + ")");
                            }

                        }
                    } else {
                        // The row is kept and rebound with the event's car object, which replaces
                        // the one it held before.
                        item1.setCarInfo(carInfo);
                        mAdapter.setData(i, item);
                    }

                    // As in onSwiped, the group grid refreshes position 1 only when that position
                    // is the "关注" group.
                    if (groupAdapter != null && groupAdapter.getData().size() > 1 && groupAdapter.getData().get(1).getTitle().equals("关注")) {
                        groupAdapter.notifyItemChanged(1);
                    }
                    break;
                }
            }
        }
    }

    // endregion
}
