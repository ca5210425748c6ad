/*
 * Shows cars as a two-level expandable list in which full-width TitleNode headers hold CarNode
 * rows, each drawn by its own node provider. A car row combines data from the car itself, the
 * latest position packets in mGpsMap keyed by soid, and group labels loaded from CarRepository on
 * an io thread. Because rows are recycled, each row's itemView is tagged with the CarNode it is
 * bound to, and async callbacks drop their result when the tag no longer matches. The row's more
 * button opens an action dialog. Its label action rewrites the car's group links and star flag,
 * and removeItem then takes the car out of the header for the selected tab.
 */
package com.alrivel.cyrotia.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.CarsManageActivity;
import com.alrivel.cyrotia.activity.history.CarStrokeActivity;
import com.alrivel.cyrotia.activity.message.AlarmDetailListActivity;
import com.alrivel.cyrotia.activity.report.ReportOilActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.data.CarWithNewGroup;
import com.alrivel.cyrotia.entity.CarGroup;
import com.alrivel.cyrotia.entity.CarGroupCrossRef;
import com.alrivel.cyrotia.entity.newbean.AreaType;
import com.alrivel.cyrotia.entity.newbean.BaseQuery;
import com.alrivel.cyrotia.entity.newbean.CarDriverInfo;
import com.alrivel.cyrotia.entity.newbean.MenuInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.PackInfo;
import com.alrivel.cyrotia.entity.newbean.QueryAlarm;
import com.alrivel.cyrotia.entity.newbean.ReportFormParam;
import com.alrivel.cyrotia.entity.newbean.ReportStatModel;
import com.alrivel.cyrotia.entity.newbean.ReportType;
import com.alrivel.cyrotia.event.ChangeMonitorEvent;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsCarListManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 车辆管理 适配器
 */
public class CarsManageAdapter extends BaseNodeAdapter {

    /**
     * View types returned by getItemType and matched by the two providers' getItemViewType.
     */
    public static final int ITEM_TITLE = 0x00;
    public static final int ITEM_CONTENT = 0x01;

    /**
     * Latest packets keyed by car soid; until setGpsMap is called, every row shows "今日0公里" and the
     * offline icon.
     */
    private SparseArray<PackInfo> mGpsMap;
    private final CarsManageActivity activity;

    /**
     * Menu permissions read once when the adapter is built; they decide whether the fuel entry is
     * offered in the more dialog.
     */
    private List<MenuInfo> menuInfo = LoginManager.INSTANCE.getMenuInfo();

    /**
     * The title provider is registered as full span so headers stretch across all columns when a
     * grid layout is used.
     */
    public CarsManageAdapter(CarsManageActivity context) {
        activity = context;
        addFullSpanNodeProvider(new TitleNodeProvider());
        addNodeProvider(new CarNodeProvider());
    }

    /**
     * Group header whose children are CarNodes; the expanded state inherited from BaseExpandNode
     * drives the arrow icon.
     */
    public static class TitleNode extends BaseExpandNode {

        private String title;
        private List<BaseNode> childNode;

        public TitleNode(String title) {
            this.title = title;
            this.childNode = new ArrayList<>();
        }

        public String getTitle() {
            return title;
        }

        public void addSubItem(CarNode carNode) {
            this.getChildNode().add(carNode);
        }

        /**
         * Recreates the list when the field is null, so callers such as addSubItem and the count
         * text never get null.
         */
        @Override
        public List<BaseNode> getChildNode() {
            if (childNode == null) {
                childNode = new ArrayList<>();
            }
            return childNode;
        }
    }

    /**
     * Leaf row for one car; carGroups is filled in asynchronously by the row binding and is read
     * by the label dialog to pre-check groups.
     */
    public static class CarNode extends BaseNode {

        public List<CarGroup> carGroups;
        private NewCarInfo carInfo;

        public CarNode(NewCarInfo carInfo) {
            this.carInfo = carInfo;
        }

        public NewCarInfo getCarInfo() {
            return carInfo;
        }


        public void setCarInfo(NewCarInfo carInfo) {
            this.carInfo = carInfo;
        }

        /**
         * Returning null marks this node as a leaf with no children.
         */
        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }

    /**
     * A null map is replaced with an empty one, so later lookups just miss by soid; the full
     * rebind refreshes every mileage text and status icon.
     */
    public void setGpsMap(SparseArray<PackInfo> GpsMap) {
        mGpsMap = GpsMap == null ? new SparseArray<>() : GpsMap;
        notifyDataSetChanged();
    }

    /**
     * Any node that is neither a TitleNode nor a CarNode gets -1, which neither provider handles.
     */
    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> list, int i) {
        BaseNode baseNode = list.get(i);
        if (baseNode instanceof TitleNode) {
            return ITEM_TITLE;
        } else if (baseNode instanceof CarNode) {
            return ITEM_CONTENT;
        }
        return -1;
    }

    /**
     * 车辆全部或标签父节点
     */
    private class TitleNodeProvider extends BaseNodeProvider {

        public TitleNodeProvider() {
        }

        @Override
        public int getItemViewType() {
            return ITEM_TITLE;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_main_car_title;
        }

        /**
         * The count is the number of child nodes, 0 when the list is empty; the arrow shows
         * whether the header is expanded.
         */
        @Override
        public void convert(@NotNull BaseViewHolder holder, BaseNode baseNode) {
            TitleNode item = (TitleNode) baseNode;
            holder.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_count, String.valueOf(ObjectUtils.isEmpty(item.getChildNode()) ? 0 : item.getChildNode().size()))
                    .setImageResource(R.id.iv_sub_status, item.isExpanded() ? R.drawable.ic_arrow_nested_expand : R.drawable.ic_arrow_nested_collapse);
        }

        /**
         * Tapping a header toggles its car rows in or out of the flat list.
         */
        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            getAdapter().expandOrCollapse(position);
        }
    }

    /**
     * 车辆信息节点
     */
    private class CarNodeProvider extends BaseNodeProvider {
        @Override
        public int getItemViewType() {
            return ITEM_CONTENT;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_cars_manage;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(@NotNull BaseViewHolder baseViewHolder, BaseNode baseNode) {
            CarNode carNode = (CarNode) baseNode;
            NewCarInfo carInfo = carNode.getCarInfo();
            // Records which node this recycled view now shows; both async callbacks below compare
            // against this tag before touching the view.
            baseViewHolder.itemView.setTag(R.id.tv_label, carNode);
            CarDriverInfo mainDriver = null;
            String driverName = "";
            // The first driver whose isMain is "YES" is the main driver; if none matches, the name
            // stays empty and no lookup is made.
            for (CarDriverInfo node : carInfo.getDrivers()) {
                if (node.isMain().equals("YES")) {
                    mainDriver = node;
                    driverName = node.getPersonName();
                    break;
                }
            }

            // Department text falls back to the enterprise when the department value is empty;
            // mileage and status icon come from the packet for this soid, or default to 0 km and
            // offline.
            baseViewHolder.setText(R.id.tv_car_number, carInfo.getCarBrand() + " (" + carInfo.getSelfNum() + ")")
                    .setText(R.id.tv_dept, TextUtils.isEmpty(carInfo.getDept().getValue()) ? carInfo.getEnterprise().getValue() : carInfo.getDept().getValue())
                    .setText(R.id.tv_driver_name, driverName) // 驾乘人员
                    .setText(R.id.tv_today_mileage, mGpsMap != null && mGpsMap.get(carInfo.getSoid()) != null ? "今日" + CyroTiaUtils.getDayDis(mGpsMap.get(carInfo.getSoid())) + "公里" : "今日0公里")
                    .setImageResource(R.id.iv_car_status, mGpsMap != null && mGpsMap.get(carInfo.getSoid()) != null ? CyroTiaUtils.getCarRunningStatusIcon(carInfo, mGpsMap.get(carInfo.getSoid())) : R.drawable.ic_car_status_offline);

            // 主驾乘人员有guid但无姓名时，先获取car的全部信息，然后重新赋值驾乘人员字段
            if (mainDriver != null && !mainDriver.getPersonGuid().isEmpty() && mainDriver.getPersonName().isEmpty()) {
                // The lookup is bound to the activity's lifecycle through RxLife and delivers its
                // result on the main thread.
                NewHttpUtils.INSTANCE.getDriverInfoCar(carInfo)
                        .to(RxLife.toMain(activity))
                        .subscribe(car -> {
                            carInfo.setDrivers(car.getDrivers());
                            // The drivers are stored on carInfo before this check, so a row that
                            // has been rebound to another car still keeps the fetched names for
                            // its next bind; only the text update is skipped.
                            if (baseViewHolder.itemView.getTag(R.id.tv_label) != carNode) {
                                return;
                            }
                            for (CarDriverInfo driverInfo : carInfo.getDrivers()) {
                                if (driverInfo.isMain().equals("YES")) {
                                    baseViewHolder.setText(R.id.tv_driver_name, driverInfo.getPersonName());
                                    break;
                                }
                            }
                        }, Throwable::printStackTrace);
            }

            // Builds the label text off the main thread: "关注 " when the car is starred, then each
            // group title with a trailing space. For example, a starred car in groups A and B
            // gives "关注 A B ". It also caches the groups on the node.
            Observable.<String>create((onSubscribe) -> {
                StringBuilder builder = new StringBuilder();
                if (carInfo.getStarCar()) {
                    builder.append("关注 ");
                }
                CarWithNewGroup car = CarRepository.getInstance().getCarWithNewGroup(carInfo.getSoid());
                for (CarGroup group : car.getCarGroups()) {
                    builder.append(group.getTitle()).append(" ");
                }
                carNode.carGroups = car.getCarGroups();
                onSubscribe.onNext(builder.toString());
                onSubscribe.onComplete();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TestObserver<String>() {
                        @Override
                        public void onNext(String text) {
                            super.onNext(text);
                            // Drops the text if this view was rebound to another car while the
                            // lookup ran.
                            if (baseViewHolder.itemView.getTag(R.id.tv_label) != carNode) {
                                return;
                            }
                            baseViewHolder.setText(R.id.tv_label, text);
                            // The label view is hidden when the car is neither starred nor in any
                            // group.
                            baseViewHolder.setVisible(R.id.tv_label, !TextUtils.isEmpty(text));
                        }
                    });
        }

        /**
         * Registers the more button so its taps reach onChildClick instead of the row click.
         */
        public CarNodeProvider() {
            addChildClickViewIds(R.id.iv_more);
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            CarNode carNode = (CarNode) data;
            NewCarInfo carInfo = carNode.getCarInfo();
            CarsManageActivity.toCarDetailActivity(carInfo, position);
        }

        /**
         * Day-only formatter; the fuel entry uses it to set both the start and end of the report
         * to today's date.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        @Override
        public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            super.onChildClick(helper, view, data, position);
            if (view.getId() == R.id.iv_more) {
                // Three actions by default, plus the fuel entry when the menu grants "YH"; the
                // handler below switches on the chosen text, so these strings must match its case
                // labels.
                String[] defaultData = {"车辆标签", "今日报警", "今日轨迹"};
                if (LoginManager.INSTANCE.checkPermit(menuInfo, "YH"))
                    // 有油耗权限时显示今日油耗
                    defaultData = new String[]{"车辆标签", "今日报警", "今日轨迹", "今日油耗"};
                CarNode carNode = (CarNode) data;
                NewCarInfo carInfo = carNode.getCarInfo();

                // The lambda needs a final reference, while defaultData may be reassigned above.
                final String[] finalDefaultData = defaultData;
                new AlertDialog.Builder(getContext())
                        .setTitle(carInfo.getCarBrand())
                        .setItems(defaultData, (dialogInterface, i) -> {
                            String choose = finalDefaultData[i];
                            switch (choose) {
                                case "车辆标签":
                                    // Loads every group, drops a leading "全部" entry and, for
                                    // non-service cars, the "关注" entry, then opens a multi-choice
                                    // dialog with the car's current choices pre-checked.
                                    CarRepository.getInstance()
                                            .getCarGroups_Single()
                                            .to(RxLife.toMain(activity))
                                            .subscribe(new TestObserver<List<CarGroup>>() {
                                                @SuppressLint("SimpleDateFormat")
                                                @Override
                                                public void onNext(List<CarGroup> list) {
                                                    super.onNext(list);
                                                    if (list == null || list.isEmpty()) {
                                                        ToastUtils.showShort("请添加分组后再进行操作");
                                                        return;
                                                    }
                                                    // Only the first element is checked for "全部".
                                                    if (list.get(0).getTitle().equals("全部")) {
                                                        list.remove(0);
                                                    }
                                                    if (!CyroTiaUtils.isService(carInfo)) {
                                                        //非服务账号 不显示关注
                                                        int foundIndex = -1;
                                                        for (int i = 0; i < list.size(); i++) {
                                                            if (list.get(i).getTitle().equals("关注")) {
                                                                foundIndex = i;
                                                                break;
                                                            }
                                                        }
                                                        if (foundIndex != -1) {
                                                            list.remove(foundIndex);
                                                        }
                                                    }

                                                    // Group ids come from the node's cached groups; if
                                                    // the label lookup has not finished, no group is
                                                    // pre-checked, and only the star reflects real
                                                    // state.
                                                    List<Long> hasGroupIds = new ArrayList<>();
                                                    if (carNode.carGroups != null) {
                                                        for (CarGroup group : carNode.carGroups) {
                                                            hasGroupIds.add(group.getGroupId());
                                                        }
                                                    }

                                                    String[] items = new String[list.size()];
                                                    // The same array is handed to setMultiChoiceItems,
                                                    // and the dialog writes each toggle into it, so the
                                                    // confirm handler reads the user's choices straight
                                                    // from beChosen and the empty listener is enough.
                                                    boolean[] beChosen = new boolean[list.size()];
                                                    for (int m = 0; m < list.size(); m++) {
                                                        items[m] = list.get(m).getTitle();
                                                        //关注 的选中状态取决于是否已关注此车
                                                        beChosen[m] = list.get(m).getTitle().equals("关注") ? carInfo.getStarCar() : hasGroupIds.contains(list.get(m).getGroupId());
                                                    }

                                                    AlertDialog labelDialog = new AlertDialog.Builder(getContext())
                                                            .setTitle("设置车辆标签")
                                                            .setMultiChoiceItems(items, beChosen, (dialog, which, isChecked) -> {

                                                            })
                                                            .setNegativeButton("取消", null)
                                                            .setPositiveButton("确定", (dialog, which) -> {
                                                                // Every listed group except the star is queued for
                                                                // unlinking, and the checked ones are queued for
                                                                // relinking. For example, with A checked and B
                                                                // unchecked, A and B are unlinked, A is linked again
                                                                // and removeItem runs for B.
                                                                List<CarGroupCrossRef> delectList = new ArrayList<>();
                                                                ArrayList<CarGroupCrossRef> addList = new ArrayList<>();
                                                                for (int i = 0; i < beChosen.length; i++) {
                                                                    //关注
                                                                    if (items[i].equals("关注")) {
                                                                        // The star flag is saved and a ChangeMonitorEvent is
                                                                        // posted even when the checkbox was not changed.
                                                                        carInfo.setStarCar(beChosen[i]);
                                                                        CarRepository.getInstance().updateCar_Completable(carInfo).subscribe();
                                                                        EventBus.getDefault().post(new ChangeMonitorEvent(carInfo));
                                                                        if (!beChosen[i]) {
                                                                            // An unchecked label may match the selected tab, in
                                                                            // which case removeItem takes the car out of the
                                                                            // visible list.
                                                                            removeItem(items[i], carNode);
                                                                        }
                                                                    } else {
                                                                        delectList.add(new CarGroupCrossRef(list.get(i).getGroupId(), carInfo.getSoid()));
                                                                        if (beChosen[i]) {
                                                                            //添加车辆分组信息
                                                                            addList.add(new CarGroupCrossRef(list.get(i).getGroupId(), carInfo.getSoid()));
                                                                        } else {
                                                                            removeItem(items[i], carNode);
                                                                        }
                                                                    }
                                                                }

                                                                //先删除原有分组关联，再插入选中的分组关联
                                                                CarRepository.getInstance().deleteCarGroupCrossRef_Completable(delectList)
                                                                        .onErrorComplete()
                                                                        .andThen(CarRepository.getInstance().insertCarGroupCrossRef_Completable(addList))
                                                                        .subscribe();

                                                                // The position is looked up again because removeItem
                                                                // may have removed or shifted the node; -1 means it
                                                                // is no longer shown.
                                                                int currentPosition = getData().indexOf(carNode);
                                                                if (currentPosition != -1) {
                                                                    notifyItemChanged(currentPosition);
                                                                }
                                                            })
                                                            .create();


                                                    labelDialog.show();

                                                }
                                            });
                                    break;

                                case "今日报警":
                                    // Alarm query for this one car, first page of 15, passed with
                                    // the brand and soid under the keys "Object", "CompanyName"
                                    // and "SOID".
                                    BaseQuery<QueryAlarm> queryAlarm = new BaseQuery<>();
                                    QueryAlarm alarm = new QueryAlarm();
                                    ArrayList<Integer> soids = new ArrayList<>();
                                    soids.add(carInfo.getSoid());
                                    alarm.setSoids(soids);
                                    queryAlarm.setPageSize(15);
                                    queryAlarm.setPageIndex(1);
                                    queryAlarm.setData(alarm);
                                    Bundle b = new Bundle();
                                    b.putParcelable("Object", queryAlarm);
                                    b.putString("CompanyName", carInfo.getCarBrand());
                                    b.putInt("SOID", carInfo.getSoid());
                                    ActivityUtils.startActivity(b, AlarmDetailListActivity.class);
                                    break;

                                case "今日轨迹":
                                    // Without the "GJCX" permission, a toast is shown and the
                                    // handler returns without opening the track screen.
                                    if (!LoginManager.INSTANCE.checkPermit("GJCX")) {
                                        ToastUtils.showShort("无轨迹回放权限");
                                        return;
                                    }
                                    // The saved compression setting is passed to the track screen
                                    // together with the car's soid.
                                    int compression = SettingsCarListManager.getCompression();

                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("Boolean", true);
                                    bundle.putInt("Int", 1);
                                    bundle.putInt("compression", compression);
                                    bundle.putInt("SOID", carInfo.getSoid());
                                    Calendar instance = Calendar.getInstance();
                                    // The range runs from midnight today to the current time; at
                                    // 14:05:09 the end is today's date plus "14:05:09" and the
                                    // start is today's date plus "00:00:00".
                                    String startTime = String.format("%s00:00:00", DateFormat.format("yyyy-MM-dd ", instance));
                                    String endTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", instance).toString();
                                    bundle.putStringArray("String_Array", new String[]{startTime, endTime});
                                    ActivityUtils.startActivity(bundle, CarStrokeActivity.class);
                                    break;
                                case "今日油耗":
                                    // Fuel report for this single car with daily statistics over
                                    // all areas, with today as both start and end date.
                                    BaseQuery<ReportFormParam> params = new BaseQuery<>();
                                    params.setStartTime(format.format(Calendar.getInstance().getTime()));
                                    params.setEndTime(format.format(Calendar.getInstance().getTime()));
                                    ReportFormParam param = new ReportFormParam();
                                    params.setData(param);
                                    param.setAreaType(AreaType.ALL);
                                    param.setType(ReportType.OIL);
                                    param.setStatModel(ReportStatModel.DAY);
                                    param.setSoid(Collections.singletonList(carInfo.getSoid()));
                                    Bundle bundles = new Bundle();
                                    bundles.putParcelable("Object", params);
                                    ActivityUtils.startActivity(bundles, ReportOilActivity.class);
                                    break;
                            }
                        }).show();
            }
        }

    }

    /**
     * Acts only when the selected tab is not "全部" and its text equals the label that was just
     * unchecked. It then removes the car from its header, removes the header once it has no cars,
     * and lowers the toolbar count by one.
     */
    private void removeItem(String title, CarNode carNode) {
        if (activity == null) {
            return;
        }
        //获取当前选中的标签名
        CharSequence tabName = Objects.requireNonNull(activity.tabLayout.getTabAt(activity.tabLayout.getSelectedTabPosition())).getText();
        if (tabName != null && !tabName.equals("全部")) {
            if (title.equals(tabName.toString())) { //取消某车辆标签(同时修改车辆统计数据)
                // findParentNode gives the header's index in the flat data list, or -1 when the
                // car has no parent.
                int index = findParentNode(carNode);
                if (index != -1) {
                    BaseNode parent = getData().get(index);
                    if (parent instanceof TitleNode) {
                        nodeRemoveData(parent, carNode);
                        // A header is removed once its last car has gone, so no empty group is
                        // left showing.
                        if (ObjectUtils.isEmpty(parent.getChildNode())) {
                            removeAt(index);
                        }
                    }
                }

                // The subtitle holds the car count as plain digits, so "12" becomes "11"; a null
                // or non-numeric subtitle throws, is caught and printed, and leaves the count
                // unchanged.
                try {
                    CharSequence subtitle = activity.getToolbar().getSubtitle();
                    String string = subtitle.toString();
                    if (!TextUtils.isEmpty(string)) {
                        int temp = Integer.parseInt(string);
                        activity.getToolbar().setSubtitle(String.valueOf(temp - 1));//更新车辆数量
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
