/*
 * Shows a paged list of one vehicle's alarms, driven by a BaseQuery taken from the launching
 * intent and changed in place for every request. onCreate finds the views, sets up the query,
 * adapter and video-scroll helper, fires the first load and only then binds the listeners.
 * Pull-to-refresh and load-more both go through initData, which chooses page 1 or the next page by
 * whether the refresh layout is loading more. The filter popup rewrites the query's rank and
 * status fields and refreshes only when one of them changed. Scrolling feeds the autoplay helper
 * and keeps the date button on the first visible alarm, while the toolbar menu fills in once the
 * car record for the intent's SOID arrives.
 */
package com.alrivel.cyrotia.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.SendMessageActivity;
import com.alrivel.cyrotia.activity.setting.SetCarInfoActivity;
import com.alrivel.cyrotia.adapter.AlarmDetailListAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.newbean.AlarmInfo;
import com.alrivel.cyrotia.entity.newbean.BaseQuery;
import com.alrivel.cyrotia.entity.newbean.CarDriverInfo;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.QueryAlarm;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.ScrollCalculatorHelper;
import com.alrivel.cyrotia.view.AlarmFilterPopupWindow;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.Collections;
import java.util.List;

public class AlarmDetailListActivity extends CommonBarActivity {
    private Button btn_date;
    private Button btn_filter;
    private Button btn_count;
    private RefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;

    private AlarmDetailListAdapter mAdapter;
    private BaseQuery<QueryAlarm> mQuery;
    private ScrollCalculatorHelper mScrollCalculatorHelper;
    private NewCarInfo mCarInfo;
    /**
     * Adapter position of the first visible row, rewritten on every scroll callback and starting
     * at 0.
     */
    private int firstVisibleItem = 0;

    /**
     * Item ids used both when items are added in onCreateOptionsMenu and when they are dispatched
     * in onOptionsItemSelected.
     */
    private static final int ITEM_SEND_MESSAGE = 1;
    private static final int ITEM_CALL_DRIVER = 2;
    private static final int ITEM_MESSAGE_SETTINGS = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_detail_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        initData();
        bindListener();
    }

    private void bindListener() {
        btn_filter.setOnClickListener(new View.OnClickListener() {
            // Created on the first click and kept in this listener, so later clicks reopen the
            // same popup with its last selection.
            AlarmFilterPopupWindow mPopupWindow;

            @Override
            public void onClick(View view) {
                if (mPopupWindow == null) {
                    mPopupWindow = new AlarmFilterPopupWindow(mActivity);
                    mPopupWindow.setOnDismissListener((title, rank, status) -> {
                        btn_filter.setText(title);
                        String alarmStatus = "";
                        String endStatus = "";
                        // UNRELEASED and RELEASED set only endStatus, and UNTREATED and PROCESSED
                        // set only alarmStatus. Any other value, such as an empty "all" choice,
                        // leaves both empty.
                        switch (status) {
                            case "UNRELEASED":
                                endStatus = "UNRELEASED";
                                break;
                            case "UNTREATED":
                                alarmStatus = "UNTREATED";
                                break;
                            case "PROCESSED":
                                alarmStatus = "PROCESSED";
                                endStatus = "";
                                break;
                            case "RELEASED":
                                endStatus = "RELEASED";
                                break;
                        }
                        // The caller may send a query without filter data, so it is created here
                        // before the comparisons below read it.
                        if (mQuery.getData() == null)
                            mQuery.setData(new QueryAlarm());
                        // Null or empty stored values compare as "", the same as an empty popup
                        // choice. For example, a stored status of null and a new alarmStatus of ""
                        // count as equal, so reopening the popup without changing anything does
                        // not reload.
                        if (!ObjectUtils.equals(ObjectUtils.isEmpty(mQuery.getData().getAlarmRanks()) ? "" : mQuery.getData().getAlarmRanks().get(0), rank)
                            || !ObjectUtils.equals(mQuery.getData().getStatus() == null ? "" : mQuery.getData().getStatus(), alarmStatus)
                            || !ObjectUtils.equals(mQuery.getData().getEndStatus() == null ? "" : mQuery.getData().getEndStatus(), endStatus)) {
                            // Empty selections are stored as null rather than "", so each field
                            // matches the null-or-empty form compared above.
                            mQuery.getData().setAlarmRanks(TextUtils.isEmpty(rank) ? null : Collections.singletonList(rank));
                            mQuery.getData().setStatus(TextUtils.isEmpty(alarmStatus) ? null : alarmStatus);
                            mQuery.getData().setEndStatus(TextUtils.isEmpty(endStatus) ? null : endStatus);
                            // This starts the layout's refresh, which reaches onRefresh and so
                            // initData with page 1 and a fresh time window.
                            mRefreshLayout.autoRefresh();
                        }
                    });
                }
                // The popup is anchored to the button's parent view, so it drops below the whole
                // button bar.
                mPopupWindow.showAsDropDown((View) view.getParent());
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more and refresh share initData, which tells them apart through
                // mRefreshLayout.isLoading().
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The visible span is last minus first, so rows 3 to 5 give 2.
                mScrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                // Runs on every scroll callback; getAlarmCount returns early when the date has not
                // changed.
                getAlarmCount(firstVisibleItem);
            }
        });
    }

    //按当前首个可见报警的开始日期更新日期按钮
    private void getAlarmCount(int position) {
        // Without loaded data there is no row to read a date from.
        if (ObjectUtils.isEmpty(mAdapter.getData()))
            return;
        AlarmInfo alarmInfo = mAdapter.getItem(position);
        if (alarmInfo == null) return;
        CharSequence format = DateFormat.format("yyyy-MM-dd", TimeUtils.string2Millis(alarmInfo.getStartTime()));
        // Returning here keeps btn_count untouched while the first visible alarm stays on the same
        // day.
        if (format.equals(btn_date.getText())) return;
        btn_date.setText(format);
        // The count text is cleared whenever the shown day changes.
        btn_count.setText(null);
    }

    private void initData() {
        // These values are captured before any change, so a failed refresh can put back the page
        // and time window that match the rows still on screen.
        final int previousPageIndex = mQuery.getPageIndex();
        final String previousStartTime = mQuery.getStartTime();
        final String previousEndTime = mQuery.getEndTime();
        // isLoading() is true only during load-more, which advances one page. Everything else,
        // including the first call from onCreate where only the refresh animation was started,
        // restarts at page 1.
        if (mRefreshLayout.isLoading()) {
            mQuery.setPageIndex(mQuery.getPageIndex() + 1);
        } else {
            mQuery.setPageIndex(1);
            // Recomputed only when starting from page 1: the window runs from 356 days before now
            // up to now, and later pages keep the same end time.
            mQuery.setStartTime(TimeUtils.getStringByNow(-356L, TimeConstants.DAY));
            mQuery.setEndTime(TimeUtils.getNowString());
        }
        // RxLife.toMain delivers results on the main thread and ends the subscription with this
        // activity's lifecycle.
        NewHttpUtils.INSTANCE.getMessageList(mQuery)
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<List<AlarmInfo>>() {
                    @Override
                    public void onNext(List<AlarmInfo> results) {
                        // The same isLoading() check chooses between appending a page and
                        // replacing the list, so it relies on the layout still being in load-more
                        // state when the result arrives.
                        if (mRefreshLayout.isLoading()) {
                            mAdapter.addData(results);
                            mRefreshLayout.finishLoadMore(true);
                        } else {
                            mAdapter.setNewInstance(results);
                            mRefreshLayout.finishRefresh(true);
                            if (!ObjectUtils.isEmpty(results)) {
                                long startTime = TimeUtils.string2Millis(results.get(0).getStartTime());
                                // After a refresh, the date button shows the first returned
                                // alarm's start day.
                                btn_date.setText(DateFormat.format("yyyy-MM-dd", startTime));
                            }
                        }
                        // An empty page turns load-more off. Stepping the index back means a later
                        // load asks for the same page again: if page 3 comes back empty, the index
                        // returns to 2.
                        mRefreshLayout.setNoMoreData(ObjectUtils.isEmpty(results));
                        if (ObjectUtils.isEmpty(results))
                            mQuery.setPageIndex(mQuery.getPageIndex() - 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mRefreshLayout.isLoading()) {
                            // A failed load-more undoes the increment, so a retry requests the
                            // same page.
                            mQuery.setPageIndex(mQuery.getPageIndex() - 1);
                            mRefreshLayout.finishLoadMore(false);
                        } else {
                            // The shown pages stay, so the index and window go back to match
                            // them.
                            mQuery.setPageIndex(previousPageIndex);
                            mQuery.setStartTime(previousStartTime);
                            mQuery.setEndTime(previousEndTime);
                            mRefreshLayout.finishRefresh(false);
                        }

                    }
                });
    }

    private void initViews() {
        // This starts only the refresh animation and does not call onRefresh. The listener is not
        // bound yet, and onCreate calls initData directly.
        mRefreshLayout.autoRefreshAnimationOnly();
        btn_date.setText(DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
        // The query must come from the caller under the "Object" extra, because every later
        // request and filter change reads and writes it.
        mQuery = getIntent().getParcelableExtra("Object");
        // Five alarms per page.
        mQuery.setPageSize(5);
        mAdapter = new AlarmDetailListAdapter(mActivity);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);
        // The play band runs 180 dp above and below the screen centre. On a 1920 px screen at
        // density 3, that is 960 ∓ 540, which gives 420 to 1500 px.
        int playTop = CommonUtil.getScreenHeight(mActivity) / 2 - CommonUtil.dip2px(mActivity, 180);
        int playBottom = CommonUtil.getScreenHeight(mActivity) / 2 + CommonUtil.dip2px(mActivity, 180);
        // The helper receives the video view id and this band, and every scroll event is passed to
        // it from bindListener.
        mScrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_view, playTop, playBottom);
    }

    private void findViews() {
        btn_date = findViewById(R.id.btn_date);
        btn_filter = findViewById(R.id.btn_filter);
        btn_count = findViewById(R.id.btn_count);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected String getToolBarTitle() {
        // The title comes from the caller's "CompanyName" extra.
        return getIntent().getStringExtra("CompanyName");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request 100 returns OK, the adapter gets true only when the current filter status
        // is exactly "UNTREATED".
        if (resultCode == Activity.RESULT_OK && requestCode == 100)
        {
            // Filter data is created if absent, so the status read below never calls getStatus on
            // null.
            if (mQuery.getData() == null)
                mQuery.setData(new QueryAlarm());
            mAdapter.personHandleAlarm(mQuery.getData().getStatus() != null && mQuery.getData().getStatus().equals("UNTREATED"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // -1 stands for an absent SOID.
        int soid = getIntent().getIntExtra("SOID", -1);
        // Items are added only when the car lookup emits, after this method has returned, so until
        // then the menu has none of them. The record kept in mCarInfo is what the send-message and
        // call-driver items use.
        CarRepository.getInstance()
                .getCarBySoId_Single(soid)
                .to(RxLife.toMain(this))
                .subscribe(carInfo -> {
                    mCarInfo = carInfo;
                    MenuItem item1 = menu.add(0, ITEM_SEND_MESSAGE, 0, "发送消息");
                    item1.setIcon(R.drawable.ic_menu_send_message);
                    item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    MenuItem item2 = menu.add(0, ITEM_CALL_DRIVER, 0, "联系司机");
                    item2.setIcon(android.R.drawable.ic_menu_call);
                    item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    MenuItem item3 = menu.add(0, ITEM_MESSAGE_SETTINGS, 0, "单车消息设置");
                    item3.setIcon(R.drawable.ic_menu_settings);
                    item3.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ITEM_SEND_MESSAGE: {
                Bundle bundle = new Bundle();
                bundle.putParcelable("Object", mCarInfo);
                ActivityUtils.startActivity(bundle, SendMessageActivity.class);
            }
            break;
            case ITEM_MESSAGE_SETTINGS: {
                int soid = getIntent().getIntExtra("SOID", -1);
                // A SOID of zero or less, including the -1 default, shows an error dialog instead
                // of opening settings.
                if (soid <= 0)
                    DialogHelper.showMessageDialog("车辆SOID不存在！");
                else {
                    Intent intent = new Intent(mActivity, SetCarInfoActivity.class);
                    intent.putExtra("Int", 1);
                    intent.putExtra("SOID", soid);
                    startActivity(intent);
                }
            }
            break;
            case ITEM_CALL_DRIVER: {
                // The chain first requires a car record, then fetches driver info for it and
                // requires a non-empty driver list. It shows a loading indicator from subscription
                // until the chain ends, and handles the result on the main thread.
                Observable
                        .create(emitter -> {
                            // The exception is thrown inside create, so it reaches the error
                            // callback below.
                            if (mCarInfo == null)
                                throw new Exception("未获取到驾驶员信息！");
                            emitter.onNext(mCarInfo);
                            emitter.onComplete();
                        })
                        .flatMap(updateCarInfo -> NewHttpUtils.INSTANCE.getDriverInfoCar(mCarInfo))
                        .map(newCarInfo -> {
                            if (ObjectUtils.isEmpty(newCarInfo.getDrivers()))
                                throw new Exception("未获取到驾驶员信息！");
                            return newCarInfo;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> showLoading())
                        .doFinally(this::hideLoading)
                        .to(RxLife.toMain(mActivity))
                        .subscribe(newCarInfo -> {
                                    mCarInfo = newCarInfo;
                                    // Each row reads "name phone" in driver-list order, so tapping
                                    // row i dials the i-th driver's phone.
                                    String[] items = new String[mCarInfo.getDrivers().size()];
                                    for (int i = 0; i < mCarInfo.getDrivers().size(); i++) {
                                        CarDriverInfo driver = mCarInfo.getDrivers().get(i);
                                        items[i] = driver.getPersonName() + " " + driver.getPersonPhone();
                                    }
                                    new AlertDialog.Builder(mActivity)
                                            .setTitle(mCarInfo.getDept().getValue())
                                            .setItems(items, (dialogInterface, i) -> {
                                                ActivityUtils.startActivity(IntentUtils.getDialIntent(mCarInfo.getDrivers().get(i).getPersonPhone()));
                                            })
                                            .setNegativeButton(android.R.string.cancel, null)
                                            .show();
                                },
                                e -> {
                                    // Without a car record this shows a plain message dialog.
                                    // Otherwise it shows a dialog titled with the car's
                                    // department.
                                    if (mCarInfo == null)
                                        DialogHelper.showMessageDialog("未获取到驾驶员信息！");
                                    else
                                        new AlertDialog.Builder(mActivity)
                                                .setTitle(mCarInfo.getDept().getValue())
                                                .setMessage("未获取到驾驶员信息！")
                                                .setNegativeButton(android.R.string.cancel, null)
                                                .show();
                                });
            }
            break;
        }
        // Returns true for every item id, including ids not matched above.
        return true;
    }

    private static class Filter {
        public String PrimaryID;
        public String AlarmCode; //报警编码
        public Integer Status;  //报警状态
        public Integer AlarmRank; //报警级别
        public String From;
        public String To;
        public int MessageType;
        public int SOID;
    }
}
