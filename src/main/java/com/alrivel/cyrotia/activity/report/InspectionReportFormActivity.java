/*
 * Shows a paged, expandable list of vehicle inspections for one day and lets the user act on each
 * reported exception. The CarInspeQuery extra is the shared request state: the previous-day,
 * next-day and date-picker controls rewrite its dates and trigger a refresh, and initData serves
 * both refresh and load-more, choosing the page from the refresh layout's loading state.
 * CarInspeInfo parent rows expand into CarExceptionInfo children, which lead to the repair flow or
 * the inspection report screen. A RESULT_OK return from that screen, or a MyServiceRefreshEvent,
 * reloads the list.
 */
package com.alrivel.cyrotia.activity.report;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.myinfo.service.MaintainActivity;
import com.alrivel.cyrotia.adapter.InspectionReportFormAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.data.CarRepository;
import com.alrivel.cyrotia.entity.CarExceptionInfo;
import com.alrivel.cyrotia.entity.CarInspeInfo;
import com.alrivel.cyrotia.entity.CarInspeQuery;
import com.alrivel.cyrotia.entity.RepairCarInfo;
import com.alrivel.cyrotia.event.MyServiceRefreshEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.CyroTiaUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 巡检报表
 */
public class InspectionReportFormActivity extends CommonBarActivity {
    private View view_before_day;
    private View view_latter_day;
    private TextView tv_date;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private InspectionReportFormAdapter mAdapter;
    private static final int REQUEST_DEAL_CAR_INSPECTION = 100;
    /**
     * Paging and the date controls change this object in place, so each request reads the latest
     * page index and day.
     */
    private CarInspeQuery mQuery;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspection_report_form;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before initViews uses them. initData runs before bindListener, so
        // the first load is issued directly and not through the refresh listener.
        findViews();
        initViews();
        initData();
        bindListener();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    private void initViews() {
        // This only plays the refresh animation. The first request comes from initData, whose
        // onFinish ends the animation with finishRefresh because no load-more is running.
        refreshLayout.autoRefreshAnimationOnly();
        // The caller must pass the query under "Object". Its StartTime becomes the label that
        // beforeOrLatterDay parses as yyyy-MM-dd.
        mQuery = getIntent().getParcelableExtra("Object");
        mQuery.PageSize = 10;
        tv_date.setText(mQuery.StartTime);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new InspectionReportFormAdapter();
        recyclerView.setAdapter(mAdapter);
        // Rows of item type 0 are pinned as sticky headers, and tapping a pinned header toggles
        // that group.
        recyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).enableDivider(true).setDividerId(android.R.drawable.divider_horizontal_bright).setHeaderClickListener(new OnHeaderClickAdapter() {
            @Override
            public void onHeaderClick(View view, int id, int position) {
                BaseNode baseNode = mAdapter.getItem(position);
                if (baseNode instanceof BaseExpandNode) {
                    mAdapter.expandOrCollapse(position);
                }
            }
        }).create());
    }

    private void initData() {
        // A load-more advances the page, while the first load and any refresh restart at page 1.
        // For example, with pages 1 and 2 loaded, a load-more asks for page 3.
        if (refreshLayout.isLoading()) {
            mQuery.PageIndex += 1;
        } else {
            mQuery.PageIndex = 1;
        }
        HttpUtils.getCarInspectionList(this, mQuery, new HttpResultCallback<List<CarInspeInfo>>() {
            // Each call creates a new callback, so this flag is set per request.
            private boolean mSuccess;

            @Override
            public void onSuccess(List<CarInspeInfo> data) {
                mSuccess = true;
                if (refreshLayout.isLoading()) {
                    mAdapter.addData(data);
                } else {
                    mAdapter.setList(data);
                }
                // With PageSize 10, a page of 7 rows or an empty page turns further load-more off,
                // while a full page of 10 keeps it on.
                refreshLayout.setNoMoreData(ObjectUtils.isEmpty(data) || data.size() < mQuery.PageSize);
            }

            @Override
            public void onFinish() {
                if (refreshLayout.isLoading()) {
                    // A failed load-more rolls the page index back, so the next attempt retries
                    // that page instead of skipping it.
                    if (!mSuccess) {
                        mQuery.PageIndex -= 1;
                    }
                    refreshLayout.finishLoadMore(mSuccess);
                } else {
                    refreshLayout.finishRefresh(mSuccess);
                }
            }
        });
    }

    private void bindListener() {
        view_before_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // beforeOrLatterDay has already updated the label. Start and end are the same day,
                // so the report covers only that date.
                Calendar calendar = beforeOrLatterDay(-1);
                mQuery.StartTime = DateFormat.format("yyyy-MM-dd", calendar).toString();
                mQuery.EndTime = DateFormat.format("yyyy-MM-dd", calendar).toString();
                refreshLayout.autoRefresh();
            }
        });

        view_latter_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = beforeOrLatterDay(1);
                mQuery.StartTime = DateFormat.format("yyyy-MM-dd", calendar).toString();
                mQuery.EndTime = DateFormat.format("yyyy-MM-dd", calendar).toString();
                refreshLayout.autoRefresh();
            }
        });

        tv_date.setOnClickListener(new View.OnClickListener() {
            private DatePickerDialog mDialog;

            @Override
            public void onClick(View v) {
                if (mDialog == null) {
                    Calendar instance = Calendar.getInstance();
                    // The dialog is built once and reused, so it opens on today at first and later
                    // keeps the date last picked.
                    DatePicker datePicker = (mDialog = new DatePickerDialog(mActivity, (view, year, month, dayOfMonth) -> {
                        Calendar c = Calendar.getInstance();
                        c.set(year, month, dayOfMonth);
                        mQuery.StartTime = DateFormat.format("yyyy-MM-dd", c).toString();
                        mQuery.EndTime = DateFormat.format("yyyy-MM-dd", c).toString();
                        refreshLayout.autoRefresh();
                        tv_date.setText(DateFormat.format("yyyy-MM-dd", c));
                    },
                            instance.get(Calendar.YEAR),
                            instance.get(Calendar.MONTH),
                            instance.get(Calendar.DAY_OF_MONTH))).getDatePicker();
                    // Dates can be picked from one year before today up to today.
                    datePicker.setMaxDate(System.currentTimeMillis());
                    instance.add(Calendar.YEAR, -1);
                    datePicker.setMinDate(instance.getTimeInMillis());
                }
                mDialog.show();
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CarExceptionInfo exceptionInfo = (CarExceptionInfo) mAdapter.getItem(position);
            // Only the repair button with a Status other than 2 starts a repair; every other child
            // click opens the report.
            if (view.getId() == R.id.btn_repair && exceptionInfo.Status != 2) {
                toRepair(exceptionInfo);
            } else {
                toReport(exceptionInfo);
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BaseNode node = mAdapter.getItem(position);
            // Parent rows toggle open or closed. A child row opens the report only when its Status
            // is not 0.
            if (node instanceof CarInspeInfo) {
                mAdapter.expandOrCollapse(position);
            } else {
                CarExceptionInfo exceptionInfo = (CarExceptionInfo) node;
                if (exceptionInfo.Status != 0) {
                    toReport(exceptionInfo);
                }
            }
        });
    }

    private void toRepair(CarExceptionInfo info) {
        // The car lookup result is delivered on the main thread and tied to this screen's
        // lifecycle.
        CarRepository.getInstance().getCarBySoId_Single(info.SOID).to(RxLife.toMain(this)).subscribe(carInfo -> {
            // Before any network call, an out-of-service car is refused with a toast about
            // suspension for unpaid fees, and a car outside the user's unit is refused with a
            // dialog.
            if(!CyroTiaUtils.isService(carInfo)){
                ToastUtils.showShort("车辆欠费停机，不可报修");
                return;
            }
            if (!carInfo.isOurDepartment()) {
                DialogHelper.showMessageDialog("该车辆不是本单位下的车");
                return;
            }
            // The loading indicator shown here is hidden in onFinish.
            showLoading();
            HttpUtils.getCarIsRepair(mActivity, Collections.singletonList(carInfo.getCarBrand()), new HttpResultCallback<List<RepairCarInfo>>() {
                @Override
                public void onSuccess(List<RepairCarInfo> repairCarInfos) {
                    if (ObjectUtils.isEmpty(repairCarInfos)) {
                        DialogHelper.showMessageDialog("没有查询到报修状态");
                        return;
                    }
                    // An IsRepair of "0" on the first record means no repair is open, so the
                    // maintenance screen opens with the plate and the exception content as the
                    // reason. Any other value reports the car as already under repair.
                    if ("0".equals(repairCarInfos.get(0).getIsRepair())) {
                        Bundle data = new Bundle();
                        data.putString("String", info.CarBrand);
                        data.putString("abnormal_reason", info.Content);
                        ActivityUtils.startActivity(data, MaintainActivity.class);
                    } else {
                        DialogHelper.showMessageDialog("车辆正在报修中");
                    }
                }

                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        });
    }

    private void toReport(CarExceptionInfo info) {
        Bundle data = new Bundle();
        data.putParcelable("Object", info);
        // The report screen gets a separate query with this car's SOID and the current day rather
        // than mQuery itself.
        CarInspeQuery query = new CarInspeQuery();
        query.StartTime = mQuery.StartTime;
        query.EndTime = mQuery.EndTime;
        query.SOID = info.SOID;
        data.putParcelable("tag", query);
        // The screen is started for a result so that onActivityResult can reload this list once
        // the inspection is handled.
        ActivityUtils.startActivityForResult(data, mActivity, InspectionReportActivity.class, REQUEST_DEAL_CAR_INSPECTION);
    }

    /**
     * Shifts the labelled date by the given number of days, writes it back to the label and
     * returns it. Calendar handles rollover, so one day before the first of a month gives the
     * previous month's last day.
     */
    private Calendar beforeOrLatterDay(int day) {
        Date date = TimeUtils.string2Date(tv_date.getText().toString(), "yyyy-MM-dd");
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.add(Calendar.DAY_OF_MONTH, day);
        tv_date.setText(DateFormat.format("yyyy-MM-dd", instance));
        return instance;
    }

    private void findViews() {
        view_before_day = findViewById(R.id.view_before_day);
        view_latter_day = findViewById(R.id.view_latter_day);
        tv_date = findViewById(R.id.tv_date);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected String getToolBarTitle() {
        return "巡检报表";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //巡检详情处理完成后，刷新当前列表
        if (resultCode == RESULT_OK && requestCode == REQUEST_DEAL_CAR_INSPECTION) {
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyServiceRefreshEvent(MyServiceRefreshEvent event) {
        LogUtils.d("已报修，刷新列表");
        refreshLayout.autoRefresh();
    }
}
