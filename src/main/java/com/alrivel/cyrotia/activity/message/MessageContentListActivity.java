/*
 * Shows a paged, pull-to-refresh list of messages of one type, taken from the "Int" intent extra.
 * Type 7 (alarms) uses an alarm adapter and a BaseQuery sent through NewHttpUtils, and may hand
 * that query to AlarmDetailListActivity and close instead. Every other type builds a JSON filter
 * string into a QueryInfo sent through HttpUtils. Both paths use the refresh layout's loading
 * state to choose between replacing the list (refresh) and appending a page (load more), and both
 * roll the page index back when a load-more request fails. For alarm lists, a toolbar menu appears
 * once the vehicle for the SOID is fetched; it sends a message, calls a driver or opens
 * per-vehicle message settings.
 */
package com.alrivel.cyrotia.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.SendMessageActivity;
import com.alrivel.cyrotia.activity.message.alarm.AlarmDetailActivity;
import com.alrivel.cyrotia.activity.message.elock.ElockMessageListActivity;
import com.alrivel.cyrotia.activity.message.expire.HaltCarQueryActivity;
import com.alrivel.cyrotia.activity.message.report.ReportOperationListActivity;
import com.alrivel.cyrotia.activity.myinfo.service.MyServiceDetailsActivity;
import com.alrivel.cyrotia.activity.setting.SetCarInfoActivity;
import com.alrivel.cyrotia.adapter.MessageContentListAdapter;
import com.alrivel.cyrotia.adapter.MessageContentListAlarmAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.Message;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.newbean.AlarmInfo;
import com.alrivel.cyrotia.entity.newbean.BaseQuery;
import com.alrivel.cyrotia.entity.newbean.CarDriverInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.QueryAlarm;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.net.result.GetMessageListResult;
import com.alrivel.cyrotia.util.DialogHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.Collections;
import java.util.List;

public class MessageContentListActivity extends CommonBarActivity {

    /**
     * Built once, on the first initData call for a non-alarm type; after that its Filter stays
     * fixed and only PageIndex changes between requests.
     */
    private QueryInfo mQuery;
    private MessageContentListAdapter mAdapter;
    /**
     * Only one of mAdapter and alarmAdapter is created, depending on messageType, so the other
     * stays null and bindListener skips it.
     */
    private MessageContentListAlarmAdapter alarmAdapter;
    /**
     * Built once, on the first alarm-path initData call; holds the SOID, the optional alarm code
     * and the paging state for every later request.
     */
    private BaseQuery<QueryAlarm> mBaseQuery;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set from the "Int" extra in initViews; 7 selects the alarm path everywhere in this class.
     */
    private int messageType;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViews must run first because initViews uses mRefreshLayout and recyclerView, and
        // initData depends on messageType, which initViews sets. bindListener still runs if
        // initData has already called finish().
        findViews();
        initViews();
        initData();
        bindListener();

    }

    @Override
    protected String getToolBarTitle() {
        return getIntent().getStringExtra("CompanyName");
    }

    private void bindListener() {
        // Refresh and load more both call initData, which tells them apart only by
        // mRefreshLayout.isLoading().
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                Message item = ((MessageContentListAdapter) adapter).getItem(position);
                if (item == null) return;
                Intent intent = null;
                // Any type not listed here leaves intent null, so tapping the item does nothing.
                switch (messageType) {
                    case 5:// 过期提醒
                    {
                        intent = new Intent(mActivity, HaltCarQueryActivity.class);
                    }
                    break;
                    case 6: {
                        intent = new Intent(mActivity, MyServiceDetailsActivity.class);
                        // PrimaryID must be an integer string for this type, because parseInt
                        // throws on anything else.
                        intent.putExtra("Int", Integer.parseInt(item.PrimaryID));
                    }
                    break;
                    case 7: {
                        intent = new Intent(mActivity, AlarmDetailActivity.class);
                        intent.putExtra("String", item.PrimaryID);
                    }
                    break;
                    case 30: {
                        intent = new Intent(mActivity, ReportOperationListActivity.class);
                        intent.putExtra("tag", item.Title);
                        intent.putExtra("String", item.PrimaryID);
                    }
                    break;
                    case 31:
                        intent = new Intent(mActivity, ElockMessageListActivity.class);
                        intent.putExtra("String", item.Title);
                        intent.putExtra("Int", item.LockType);
                        // Lock type 3 passes PrimaryID under "tag"; every other lock type passes
                        // the SOID instead.
                        if (item.LockType == 3) {
                            intent.putExtra("tag", item.PrimaryID);
                        } else {
                            intent.putExtra("SOID", item.SOID);
                        }
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            });
        }
        if (alarmAdapter != null) {
            // Alarm items open the same detail screen as case 7 above, keyed by the alarm GUID
            // under the same "String" extra.
            alarmAdapter.setOnItemClickListener((adapter, view, position) -> {
                AlarmInfo item1 = ((MessageContentListAlarmAdapter) adapter).getItem(position);
                if (item1 == null) return;
                Intent intent = new Intent(mActivity, AlarmDetailActivity.class);
                intent.putExtra("String", item1.getAlarmGUID());
                startActivity(intent);
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_content_list;
    }

    private void initData() {
        if (messageType == 7) {
            if (mBaseQuery == null) {
                mBaseQuery = new BaseQuery<>();
                QueryAlarm queryAlarm = new QueryAlarm();
                queryAlarm.setEtype("LIST");
                queryAlarm.setSoids(Collections.singletonList(getSOID()));
                // -999 marks a missing extra; the query then has no alarm item filter and covers
                // every alarm for the SOID.
                int alarmCode = getIntent().getIntExtra("alarmCode", -999);//报警ID
                if (alarmCode != -999) {
                    queryAlarm.setAlarmItemIds(Collections.singletonList(alarmCode));
                }
                mBaseQuery.setPageSize(15);
                mBaseQuery.setPageIndex(1);
                mBaseQuery.setData(queryAlarm);
            }

            // The preference defaults to true, and then the prepared query is forwarded and this
            // activity finishes. The list below loads only when the preference is explicitly
            // false.
            boolean b = SPUtils.getInstance().getBoolean("alarm_list_detail", true);
            if (b) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("Object", mBaseQuery);
                bundle.putString("CompanyName", getIntent().getStringExtra("CompanyName"));
                bundle.putInt("SOID", getSOID());
                ActivityUtils.startActivity(bundle, AlarmDetailListActivity.class);
                finish();
                return;
            }
            // isLoading() is true only during load more. For example, after pages 1 and 2 are
            // shown, load more requests page 3, while a pull-down refresh restarts at page 1.
            if (mRefreshLayout.isLoading()) {
                mBaseQuery.setPageIndex(mBaseQuery.getPageIndex() + 1);
            } else {
                mBaseQuery.setPageIndex(1);
            }
            // The time window runs from 356 days before now (356 × 86400000 ms) up to now, and it
            // is recomputed on every request.
            mBaseQuery.setStartTime(TimeUtils.getStringByNow(-356, 86400000));
            mBaseQuery.setEndTime(TimeUtils.getNowString());
            NewHttpUtils.INSTANCE.getMessageList(mBaseQuery).to(RxLife.toMain(this)).subscribe(new BaseObserver<List<AlarmInfo>>() {
                @Override
                public void onNext(List<AlarmInfo> alarmInfos) {
                    // The same isLoading() check as above decides whether this page is appended or
                    // replaces the list, and which finish call ends the matching animation.
                    if (mRefreshLayout.isLoading()) {
                        alarmAdapter.addData(alarmInfos);
                        mRefreshLayout.finishLoadMore(true);
                    } else {
                        alarmAdapter.setNewInstance(alarmInfos);
                        mRefreshLayout.finishRefresh(true);
                    }
                    //没有更多数据了
                    mRefreshLayout.setNoMoreData(ObjectUtils.isEmpty(alarmInfos));
                    // An empty page means no more data. The index steps back so the next load more
                    // asks for the same page again; for example, an empty page 3 sets the index
                    // back to 2.
                    if (ObjectUtils.isEmpty(alarmInfos)) {
                        mBaseQuery.setPageIndex(mBaseQuery.getPageIndex() - 1);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // On a failed load more, the index is stepped back so a retry requests the
                    // same page; a failed refresh leaves it at 1.
                    if (mRefreshLayout.isLoading()) {
                        mBaseQuery.setPageIndex(mBaseQuery.getPageIndex() - 1);
                        mRefreshLayout.finishLoadMore(false);
                    } else {
                        mRefreshLayout.finishRefresh(false);
                    }
                }
            });
        } else {
            if (mQuery == null) {
                mQuery = new QueryInfo();
                mQuery.PageSize = 15;
                mQuery.PageIndex = 1;
                // With "Boolean" set, the filter is MessageType "7" plus the SOID extra (default
                // 0), with AlarmCode added when "String" is non-empty. For example, SOID 12 with
                // no "String" gives {"MessageType":"7","SOID":"12"}.
                if (getIntent().getBooleanExtra("Boolean", false)) {// 根据 SOID 分组查询 的条件为  “单车报警消息”
                    if (TextUtils.isEmpty(getIntent().getStringExtra("String"))) {
                        mQuery.Filter = "{\"MessageType\":\"7\",\"SOID\":\"" + getIntent().getIntExtra("SOID", 0) + "\"}";
                    } else {
                        mQuery.Filter = "{\"MessageType\":\"7\",\"AlarmCode\":\"" + getIntent().getStringExtra("String") + "\",\"SOID\":\"" + getIntent().getIntExtra("SOID", 0) + "\"}";
                    }
                } else {
                    // PrimaryID comes from "String" and goes into the JSON unquoted, so for type
                    // 30 and "45" the filter is {"MessageType":30,"PrimaryID":45}.
                    String str = getIntent().getStringExtra("String");
                    String alarmCode = getIntent().getStringExtra("alarmCode");//报警ID
                    if (TextUtils.isEmpty(alarmCode)) {
                        mQuery.Filter = "{\"MessageType\":" + messageType + ",\"PrimaryID\":" + str + "}";
                    } else {
                        if (TextUtils.isEmpty(getIntent().getStringExtra("tag"))) {
                            mQuery.Filter = "{\"MessageType\":" + messageType + ",\"PrimaryID\":" + str + ",\"AlarmCode\":\"" + alarmCode + "\"}";
                        } else {
                            // The "tag" text is appended verbatim between the quoted AlarmCode and
                            // the closing brace.
                            mQuery.Filter = "{\"MessageType\":" + messageType + ",\"PrimaryID\":" + str + ",\"AlarmCode\":\"" + alarmCode + "\"" +
                                    getIntent().getStringExtra("tag") + "}";
                        }
                    }
                }
            }

            // Same paging rule as the alarm path: increment on load more, reset to 1 on refresh.
            if (mRefreshLayout.isLoading()) {
                mQuery.PageIndex++;
            } else {
                mQuery.PageIndex = 1;
            }

            HttpUtils.getMessageList(this, mQuery, new HttpResultCallback<GetMessageListResult>() {
                @Override
                public void onSuccess(GetMessageListResult result) {
                    if (mRefreshLayout.isLoading()) {
                        mAdapter.addData(result.messages);
                        mRefreshLayout.finishLoadMore(true);
                    } else {
                        mAdapter.setNewData(result.messages);
                        mRefreshLayout.finishRefresh(true);
                    }
                    // End of data is judged against the server total. For example, page 2 × 15 =
                    // 30 >= total 28 means no more. Unlike the alarm path, the index is not
                    // stepped back here.
                    mRefreshLayout.setNoMoreData(mQuery.PageIndex * mQuery.PageSize >= result.total);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    if (mRefreshLayout.isLoading()) {
                        mQuery.PageIndex--;
                        mRefreshLayout.finishLoadMore(false);
                    } else {
                        mRefreshLayout.finishRefresh(false);
                    }
                }
            });
        }
    }

    private void initViews() {

        // Must be read before any adapter is chosen, because the adapter type and the item layout
        // both depend on it.
        messageType = getIntent().getIntExtra("Int", 0);

        // Starts only the refresh animation. The first load comes from the initData call in
        // onCreate; isLoading() is false then, so it is treated as a refresh, and its
        // finishRefresh stops the animation.
        mRefreshLayout.autoRefreshAnimationOnly();

        if (messageType == 7) {//报警
            alarmAdapter = new MessageContentListAlarmAdapter();
            recyclerView.setAdapter(alarmAdapter);
            alarmAdapter.setEmptyView(R.layout.view_empty);
        } else {
            // Types without a case below keep this default item layout.
            int layoutId = R.layout.item_message_content;
            switch (messageType) {
                case 5:// 过期提醒
                    layoutId = R.layout.item_message_expire_remind;
                    break;
                case 7:
                    layoutId = R.layout.item_message_content_alarminfo;
                    break;
                case 30:
                    layoutId = R.layout.item_message;
                    break;
                case 31:
                    layoutId = R.layout.item_elock_message;
            }
            // The adapter receives the type as well as the layout, so it can bind fields
            // differently per type.
            mAdapter = new MessageContentListAdapter(layoutId, messageType);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setEmptyView(R.layout.view_empty);
        }
    }

    private void findViews() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    /**
     * Menu item IDs used in onCreateOptionsMenu and matched again in onOptionsItemSelected.
     */
    private static final int ITEM_SEND_MESSAGE = 1;
    private static final int ITEM_CALL_DRIVER = 2;
    private static final int ITEM_MESSAGE_SETTINGS = 3;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only alarm lists get a menu. Its items are added only after the vehicle lookup emits, so
        // until then the menu is empty.
        int messageType = getIntent().getIntExtra("Int", 0);
        if (messageType == 7) {
            int SOID = getSOID();
            //查询SOID对应车辆信息
            CarRepository.getInstance().getCarBySoId_Single(SOID).to(RxLife.toMain(this)).subscribe(carInfo -> {
                // The car is cached for the send-message and call-driver items. Those items exist
                // only after this assignment, so mCarInfo is set whenever either is tapped.
                mCarInfo = carInfo;
                MenuItem menuItem = menu.add(Menu.NONE, ITEM_SEND_MESSAGE, Menu.NONE, "发送消息");
                menuItem.setIcon(R.drawable.ic_menu_send_message);
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                MenuItem item2 = menu.add(Menu.NONE, ITEM_CALL_DRIVER, Menu.NONE, "联系司机");
                item2.setIcon(android.R.drawable.ic_menu_call);
                item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                MenuItem item3 = menu.add(Menu.NONE, ITEM_MESSAGE_SETTINGS, Menu.NONE, "单车消息设置");
                item3.setIcon(R.drawable.ic_menu_settings);
                item3.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            });
        }
        return true;
    }

    /**
     * Stays null until the SOID lookup emits; the call-driver chain later replaces it with the
     * copy that carries driver details.
     */
    private NewCarInfo mCarInfo;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ITEM_SEND_MESSAGE: {
                Bundle bundle = new Bundle();
                // The cached vehicle is passed whole to the message screen as a Parcelable.
                bundle.putParcelable("Object", mCarInfo);
                ActivityUtils.startActivity(bundle, SendMessageActivity.class);
            }
            break;
            case ITEM_CALL_DRIVER:
                // The cached car is emitted, its driver info is fetched, and an empty driver list
                // is turned into an error. A loading indicator is shown from subscription until
                // the chain ends, whether it succeeds or fails.
                Observable.create(emitter -> {
                            if (mCarInfo == null) {
                                throw new Exception("未获取到驾驶员信息！");
                            }
                            emitter.onNext(mCarInfo);
                            emitter.onComplete();
                        }).flatMap(o -> NewHttpUtils.INSTANCE.getDriverInfoCar(mCarInfo))
                        .map(carInfo -> {
                            if (ObjectUtils.isEmpty(carInfo.getDrivers())) {
                                throw new Exception("未获取到驾驶员信息！");
                            }
                            return carInfo;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> showLoading())
                        .doFinally(this::hideLoading)
                        .to(RxLife.toMain(mActivity))
                        .subscribe(carInfo -> {
                            // The cached car is replaced with the fetched one, so the dial handler
                            // indexes the same driver list used to build items.
                            mCarInfo = carInfo;
                            String[] items = new String[carInfo.getDrivers().size()];
                            for (int i = 0; i < carInfo.getDrivers().size(); i++) {
                                CarDriverInfo driverInfo = carInfo.getDrivers().get(i);
                                // Each entry reads "name phone", and tapping entry which dials
                                // that driver's phone number.
                                items[i] = driverInfo.getPersonName() + " " + driverInfo.getPersonPhone();
                            }
                            new AlertDialog.Builder(mActivity)
                                    .setTitle(carInfo.getDept().getValue())
                                    .setItems(items, (dialog, which) ->
                                            ActivityUtils.startActivity(IntentUtils.getDialIntent(mCarInfo.getDrivers().get(which).getPersonPhone())))
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .show();
                        }, throwable -> {
                            // Any failure shows the same text: a plain dialog if no car is cached,
                            // otherwise a dialog titled with the car's department.
                            if (mCarInfo == null) {
                                DialogHelper.showMessageDialog("未获取到驾驶员信息！");
                            } else {
                                new AlertDialog.Builder(mActivity)
                                        .setTitle(mCarInfo.getDept().getValue())
                                        .setMessage("未获取到驾驶员信息！")
                                        .setNegativeButton(android.R.string.cancel, null)
                                        .show();
                            }
                        });
                break;
            case ITEM_MESSAGE_SETTINGS: {
                int soid = getSOID();
                // getSOID returns 0 when the extras are missing or unparseable, so any value <= 0
                // is refused here.
                if (soid <= 0) {
                    DialogHelper.showMessageDialog("车辆SOID不存在！");
                    return true;
                }
                Intent intent = new Intent(mActivity, SetCarInfoActivity.class);
                // The settings screen is opened with "Int" 1 and the vehicle's SOID.
                intent.putExtra("Int", 1);
                intent.putExtra("SOID", soid);
                startActivity(intent);
            }
            break;
        }
        return true;
    }

    /**
     * A non-empty "String" extra is parsed as the SOID, and non-numeric text logs the error and
     * returns 0. A missing or empty "String" falls back to the "SOID" int extra, which defaults to
     * 0. For example, "123" gives 123 and "abc" gives 0.
     */
    private int getSOID() {
        String String = getIntent().getStringExtra("String");
        if (!TextUtils.isEmpty(String)) {
            try {
                return Integer.parseInt(String);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return getIntent().getIntExtra("SOID", 0);
        }
        return 0;
    }

}
