/*
 * A search screen over the locally stored car list. On start it loads every car from the
 * repository, then each edit of the search box goes through a debounced subject that filters cars
 * by plate text and replaces the adapter's rows. Each row shows plate, self number, department or
 * enterprise and main driver, plus a label line built on an io thread from the car's groups; that
 * same load also caches the groups in groupMap. The row's more button opens a menu to edit the
 * car's tags or open today's alarms, track or fuel report. Setup must run in order: findView,
 * initView, initData, then bindListener.
 */
package com.alrivel.cyrotia.activity.bus;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rxjava.rxlife.RxLife;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.history.CarStrokeActivity;
import com.alrivel.cyrotia.activity.message.AlarmDetailListActivity;
import com.alrivel.cyrotia.activity.report.StatisticsResultActivity;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.data.CarWithNewGroup;
import com.alrivel.cyrotia.entity.CarGroup;
import com.alrivel.cyrotia.entity.CarGroupCrossRef;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.newbean.BaseQuery;
import com.alrivel.cyrotia.entity.newbean.CarDriverInfo;
import com.alrivel.cyrotia.entity.newbean.MenuInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.QueryAlarm;
import com.alrivel.cyrotia.event.CarManageRefreshEvent;
import com.alrivel.cyrotia.event.ChangeMonitorEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.LoginInfoUtils;
import com.alrivel.cyrotia.util.LoginManager;
import com.alrivel.cyrotia.util.CyroTiaUtils;
import com.alrivel.cyrotia.util.SettingsCarListManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarsManageSearchActivity extends CommonActivity {
    private EditText et_search;
    private RecyclerView recyclerView;
    /**
     * The switch in bindListener maps menu positions 0–3 to actions, so order matters here;
     * initData replaces this array, and dropping the fourth entry makes case 3 unreachable.
     */
    private String[] lable = {"车辆标签","今日报警","今日轨迹","今日油耗"};
    /**
     * Formats only today's date for the From and To fields of the fuel report filter; it is used
     * from click handlers on the main thread.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Keyed by soid. It is filled from the label load in convert, so a car whose row has not been
     * bound yet has no entry, and none of its groups start checked in the tag dialog.
     */
    private SparseArray<List<CarGroup>> groupMap = new SparseArray<>();
    /**
     * Stays null until the repository load succeeds; until then the search pipeline yields an
     * empty list.
     */
    private List<NewCarInfo> mCarInfoList;
    private CarsManageSearchAdapter mAdapter;
    /**
     * Receives every search text change; initView must create it before initData's callback or the
     * text watcher push to it.
     */
    private PublishSubject<String> mPublishSubject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run first because initView and bindListener use et_search and
        // recyclerView, and initData's callback needs mPublishSubject from initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cars_manage_search);
        findView();
        initView();
        initData();
        bindListener();
    }

    private void bindListener() {
        findViewById(R.id.view_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke is pushed; the debounce in initView collapses fast typing into
                // one filter pass.
                mPublishSubject.onNext(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            NewCarInfo carInfo = mAdapter.getItem(position);
            // Guards against a position no longer backed by an item.
            if (carInfo == null) return;
            CarsManageActivity.toCarDetailActivity(carInfo,position);
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // iv_more is the only child view registered in the adapter constructor, so this is
                // the only case handled.
                if(view.getId() == R.id.iv_more){
                    NewCarInfo item = (NewCarInfo) adapter.getItem(position);
                    new AlertDialog.Builder(mActivity)
                            .setItems(lable, (dialog, which) -> {
                                switch (which){
                                    case 0:
                                        // Tag editing: loads all groups, trims the list, opens a
                                        // multi-choice dialog, then rewrites the car's group links
                                        // and star flag.
                                        CarRepository.getInstance().getCarGroups_Single().to(RxLife.toMain(mActivity))
                                                .subscribe(carGroups -> {
                                                    if (carGroups == null || carGroups.isEmpty()) {
                                                        ToastUtils.showShort("请添加分组后再进行操作");
                                                        return;
                                                    }
                                                    // Only a leading "全部" entry is removed; one
                                                    // appearing at another index stays.
                                                    if ((carGroups.get(0).getTitle()).equals("全部")) {
                                                        carGroups.remove(0);
                                                    }
                                                    // When the check fails, only the first "关注" entry is
                                                    // removed from the choices.
                                                    if (!CyroTiaUtils.isService(item)) {//非维护权限，不显示关注分组
                                                        int index = -1;
                                                        for (int i = 0; i < carGroups.size(); i++) {
                                                            if (carGroups.get(i).getTitle().equals("关注")) {
                                                                index = i;
                                                                break;
                                                            }
                                                        }
                                                        if (index != -1) carGroups.remove(index);
                                                    }

                                                    // Current memberships come from the cache filled by
                                                    // convert, not from a fresh query.
                                                    List<Long> groupIds = new ArrayList<>();
                                                    if (groupMap.get(item.getSoid()) != null){
                                                        for (CarGroup carGroup : groupMap.get(item.getSoid())){
                                                            groupIds.add(carGroup.getGroupId());
                                                        }
                                                    }

                                                    // name and checks stay aligned with carGroups after
                                                    // the removals. For example, groups [全部, 关注, A, B]
                                                    // on a car passing the check become [关注, A, B] with
                                                    // checks [starCar, A linked, B linked].
                                                    String[] name = new String[carGroups.size()];
                                                    boolean[] checks = new boolean[carGroups.size()];
                                                    for (int i = 0; i < carGroups.size(); i++) {
                                                        name[i] = carGroups.get(i).getTitle();
                                                        if (carGroups.get(i).getTitle().equals("关注")) {
                                                            checks[i] = item.getStarCar();
                                                        } else
                                                            checks[i] = groupIds.contains(carGroups.get(i).getGroupId());
                                                    }
                                                    new AlertDialog.Builder(mActivity)
                                                            .setTitle("设置车辆标签")
                                                            .setMultiChoiceItems(name, checks, (dialog1, which1, isChecked) -> {
                                                            }).
                                                            setNegativeButton("取消", null)
                                                            .setPositiveButton("确定", (dialog12, which12) -> {
                                                                for (int j = 0; j < checks.length; j++) {
                                                                    // The "关注" entry is stored as the car's star flag,
                                                                    // not as a group link; the event lets other screens
                                                                    // and onRefreshCarTrackEvent pick up the change.
                                                                    if (name[j].equals("关注")) {
                                                                        item.setStarCar(checks[j]);
                                                                        CarRepository.getInstance().updateCar_Completable(item).subscribe();
                                                                        EventBus.getDefault().post(new ChangeMonitorEvent(item));
                                                                    } else {
                                                                        // Each other group is handled by deleting the link
                                                                        // first and re-inserting it when checked, so an
                                                                        // unchecked group ends with no link and a checked
                                                                        // one with exactly one. The writes run
                                                                        // fire-and-forget.
                                                                        Completable link = CarRepository.getInstance().deleteCarGroupCrossRef_Completable
                                                                                (new CarGroupCrossRef(carGroups.get(j).getGroupId(), item.getSoid()));

                                                                        if (checks[j]) {
                                                                            link = link.andThen(CarRepository.getInstance().insertCarGroupCrossRef_Completable(new CarGroupCrossRef(carGroups.get(j).getGroupId(), item.getSoid())));
                                                                        }
                                                                        link.subscribe();
                                                                    }
                                                                }
                                                                // notifyItemChanged re-runs convert, which reloads
                                                                // the label text and refreshes groupMap for this
                                                                // car.
                                                                EventBus.getDefault().post(new CarManageRefreshEvent(item));
                                                                adapter.notifyItemChanged(position);
                                                            }).show();

                                                });

                                        break;
                                    case 1:

                                        // Alarm list starts at page 1 with 15 per page, filtered
                                        // to this single car.
                                        BaseQuery<QueryAlarm> baseQuery = new BaseQuery();
                                        QueryAlarm queryAlarm = new QueryAlarm();
                                        ArrayList<Integer> arrayList = new ArrayList<>();
                                        arrayList.add(item.getSoid());
                                        queryAlarm.setSoids(arrayList);
                                        baseQuery.setPageSize(15);
                                        baseQuery.setPageIndex(1);
                                        baseQuery.setData(queryAlarm);
                                        Bundle bundles = new Bundle();
                                        bundles.putParcelable("Object", baseQuery);
                                        bundles.putString("CompanyName", item.getCarBrand());
                                        bundles.putInt("SOID", item.getSoid());
                                        ActivityUtils.startActivity(bundles, AlarmDetailListActivity.class);
                                        break;
                                    case 2:
                                        // The return leaves the menu lambda, so no screen opens
                                        // without the "GJCX" permit.
                                        if (!LoginManager.INSTANCE.checkPermit("GJCX")){
                                            ToastUtils.showShort("无轨迹回放权限");
                                            return;
                                        }
                                        int compression = SettingsCarListManager.getCompression();
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("Boolean", true);
                                        bundle.putInt("Int", 1);
                                        bundle.putInt("compression", compression);
                                        bundle.putInt("SOID", item.getSoid());
                                        String[] strings = new String[2];
                                        Calendar calendar = Calendar.getInstance();
                                        // The range runs from today at 00:00:00 to the current
                                        // time, both from the same Calendar snapshot.
                                        strings[0] = String.format("%s00:00:00", DateFormat.format("yyyy-MM-dd ", calendar));
                                        strings[1] = DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar).toString();
                                        bundle.putStringArray("String_Array", strings);
                                        ActivityUtils.startActivity(bundle, CarStrokeActivity.class);
                                        break;
                                    case 3:

                                        QueryInfo queryInfo = new QueryInfo();
                                        // Built by string concatenation, giving {"UserID":<log
                                        // id>,"RPT":3,"QueryType":3,"SOIDs":"<soid>","From":"<today>","To":"<today>"};
                                        // SOIDs and the dates are quoted, the rest are not.
                                        queryInfo.Filter =
                                                "{"+"\"UserID"+"\":"+LoginInfoUtils.getLogID()+","
                                                        +"\"RPT"+"\":"+3+","+"\"QueryType"+"\":"+3+","
                                                        +"\"SOIDs"+"\":"+"\""+item.getSoid()+"\""+","
                                                        +"\"From"+"\":"+"\""+format.format(Calendar.getInstance().getTime())+"\""+","
                                                        +"\"To"+"\":"+"\""+format.format(Calendar.getInstance().getTime())+"\""+"}";
                                        // Paired with hideLoading in onFinish, which the callback
                                        // runs whether or not onSuccess does.
                                        CarsManageSearchActivity.this.showLoading();
                                        HttpUtils.getReportFormUrl(CarsManageSearchActivity.this.mActivity, queryInfo, new HttpResultCallback<String>() {
                                            @Override
                                            public void onSuccess(String msg) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("String",msg);
                                                bundle.putInt("Int",6);
                                                ActivityUtils.startActivity(bundle, StatisticsResultActivity.class);
                                            }

                                            @Override
                                            public void onFinish() {
                                                CarsManageSearchActivity.this.hideLoading();
                                            }
                                        });
                                        break;

                                }
                            }).show();
                }
            }
        });
    }


    /**
     * 选择标签、今日报警、今日轨迹、今日油耗
     */

    private void initData() {
        // The "YH" permit decides whether the fourth menu entry, and so case 3, is offered.
        List<MenuInfo> menuInfo = LoginManager.INSTANCE.getMenuInfo();
        if (LoginManager.INSTANCE.checkPermit(menuInfo,"YH"))
            lable = new String[]{"车辆标签", "今日报警", "今日轨迹", "今日油耗"};
        else
            lable = new String[]{"车辆标签", "今日报警", "今日轨迹"};
        // Loading shows on subscribe and hides on success or error; on error mCarInfoList stays
        // null and the list stays empty.
        CarRepository.getInstance().getAllCar_Single().
                doOnSubscribe(disposable -> showLoading())
                .to(RxLife.toMain(this))
                .subscribe(carInfoList -> {
                    hideLoading();
                    mCarInfoList = carInfoList;
                    // An empty query shows the full list, after the same 200 ms debounce.
                    mPublishSubject.onNext("");
                }, throwable -> hideLoading());
    }

    private void initView() {
        mAdapter = new CarsManageSearchAdapter();
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);
        // Opens the keyboard so the user can type at once.
        KeyboardUtils.showSoftInput(et_search);

        mPublishSubject = PublishSubject.create();
        mPublishSubject
                .debounce(200, TimeUnit.MILLISECONDS)
                .map(s -> {
                    if (mCarInfoList == null || mCarInfoList.isEmpty()) return new ArrayList<NewCarInfo>();
                    // An empty query hands the adapter the repository list itself rather than a
                    // copy.
                    if (TextUtils.isEmpty(s)) return mCarInfoList;

                    // Matching is case-insensitive substring on the plate, e.g. query "ab" matches
                    // plate "XAB12".
                    String lowercaseString = s.toLowerCase();
                    List<NewCarInfo> searchList = new ArrayList<>();
                    for (NewCarInfo carInfo : mCarInfoList) {
                        String carNum = carInfo.getCarBrand();
                        // Cars with no plate never match a non-empty query.
                        if (TextUtils.isEmpty(carNum)) continue;
                        if (carNum.toLowerCase().contains(lowercaseString))
                            searchList.add(carInfo);
                    }
                    return searchList;
                })
                .to(RxLife.toMain(mActivity))
                .subscribe(cars -> mAdapter.setNewInstance(cars));
    }

    private void findView() {
        et_search = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * Copies the star flag onto every loaded car with the same soid. The adapter shows these same
     * objects, so a rebound row shows the new flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCarTrackEvent(ChangeMonitorEvent event){
        if(event.carInfo != null){
            for (NewCarInfo carInfo: mCarInfoList){
                if(carInfo.getSoid() == event.carInfo.getSoid())
                    carInfo.setStarCar(event.carInfo.getStarCar());
            }
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private class CarsManageSearchAdapter extends BaseQuickAdapter<NewCarInfo, BaseViewHolder>{

        /**
         * Registering iv_more makes its taps reach setOnItemChildClickListener instead of the item
         * click listener.
         */
        public CarsManageSearchAdapter() {
            super(R.layout.item_cars_manage);
            addChildClickViewIds(R.id.iv_more);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, NewCarInfo info) {

            // The main driver is the first driver whose isMain() equals "YES"; the field stays
            // blank when there is none.
            String mainDriver = "";
            for (CarDriverInfo carDriverInfo: info.getDrivers()){
                if(carDriverInfo.isMain().equals("YES")){
                    mainDriver = carDriverInfo.getPersonName();
                    break;
                }
            }
            baseViewHolder
                    .setText(R.id.tv_car_number, info.getCarBrand() + " " + "("+info.getSelfNum()+")")
                    .setText(R.id.tv_dept, (TextUtils.isEmpty(info.getDept().getValue()) ? info.getEnterprise() : info.getDept()).getValue())
                    .setText(R.id.tv_driver_name, mainDriver);
            // Holders are recycled, so a label load still running for the row's previous car is
            // disposed before it can write stale text into this row.
            Object previous = baseViewHolder.itemView.getTag(R.id.tv_label);
            if (previous instanceof Disposable) ((Disposable) previous).dispose();
            // Label text is "关注 " when starred, then each group title followed by a space; the
            // repository lookup runs on an io thread.
            Disposable labelLoad = Observable.create((ObservableOnSubscribe<String>) emitter -> {
                StringBuilder stringBuilder = new StringBuilder();
                if (info.getStarCar()) stringBuilder.append("关注 ");
                CarWithNewGroup carWithNewGroup = CarRepository.getInstance().getCarWithNewGroup(info.getSoid());
                if(carWithNewGroup.getCarGroups()!=null){
                    for (CarGroup carGroup : carWithNewGroup.getCarGroups()) {
                        stringBuilder.append(carGroup.getTitle()).append(" ");
                    }
                }
                // groupMap is written on the main thread, where the tag dialog reads it, rather
                // than from this io thread.
                AndroidSchedulers.mainThread().scheduleDirect(() -> groupMap.put(info.getSoid(),carWithNewGroup.getCarGroups()));
                emitter.onNext(stringBuilder.toString());
                emitter.onComplete();
            })
                    .subscribeOn(Schedulers.io())
                    .to(RxLife.toMain(mActivity))
                    .subscribe(str -> baseViewHolder.setText(R.id.tv_label, str), throwable -> LogUtils.d(throwable.getMessage()));
            // Keyed by the tv_label id so the next bind of this view can find and dispose this
            // load.
            baseViewHolder.itemView.setTag(R.id.tv_label, labelLoad);
        }
    }
}
