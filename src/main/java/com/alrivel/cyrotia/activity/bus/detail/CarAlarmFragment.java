/*
 * Shows a paged list of one vehicle's alarms from the last seven days, with pull-to-refresh and
 * load-more. The car comes in through the "Object" argument set by getInstance and is read in
 * initViews. bindListener sends both refresh and load-more to lazyLoad. lazyLoad builds one query,
 * reuses it, and moves its page index. Results either replace the list or are appended to it,
 * depending on whether the refresh layout is loading more. Tapping a row opens the alarm detail
 * screen with that alarm's GUID.
 */
package com.alrivel.cyrotia.activity.bus.detail;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.message.alarm.AlarmDetailActivity;
import com.alrivel.cyrotia.adapter.MessageContentListAlarmAdapter;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.newbean.AlarmInfo;
import com.alrivel.cyrotia.entity.newbean.BaseQuery;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.entity.newbean.QueryAlarm;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 单车报警
 */
public class CarAlarmFragment extends CommonFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private MessageContentListAlarmAdapter mAdapter;

    private NewCarInfo     mCarInfo;
    private BaseQuery<QueryAlarm> mQuery;

    /**
     * Stores the car under key "Object", which initViews reads back. lazyLoad then reads the car's
     * soid, so a null car here fails on the first load.
     */
    public static Fragment getInstance(NewCarInfo carInfo) {
        final CarAlarmFragment fragment = new CarAlarmFragment();
        final Bundle           bundle   = new Bundle();
        bundle.putParcelable("Object", carInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String setTitle() {
        return "报警";
    }

    @Override
    protected void findViews(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_car_alarm;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Plays only the refresh header animation and does not invoke the refresh listener, so the
        // actual request has to come from a lazyLoad call.
        mRefreshLayout.autoRefreshAnimationOnly();
        mCarInfo = getArguments().getParcelable("Object");
        mAdapter = new MessageContentListAlarmAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);
    }

    @Override
    protected void bindListener() {
        // Both gestures call the same loader. lazyLoad tells them apart by isLoading(), which is
        // true only while a load-more is in progress.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                lazyLoad();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                lazyLoad();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            final AlarmInfo item = (AlarmInfo) adapter.getItem(position);
            if (item == null) {
                return;
            }
            final Bundle bundle = new Bundle();
            // The detail screen receives the alarm's GUID under key "String".
            bundle.putString("String", item.getAlarmGUID());
            ActivityUtils.startActivity(bundle, AlarmDetailActivity.class);
        });
    }

    @Override
    protected void lazyLoad() {
        // Built once per fragment instance with page size 10, filtered to this car's soid and
        // etype "LIST". Later calls change only the page index and the time window.
        if (mQuery == null) {
            mQuery = new BaseQuery<>();
            mQuery.setPageIndex(1);
            mQuery.setPageSize(10);
            final QueryAlarm search = new QueryAlarm();
            final List<Integer> list = new ArrayList<>();
            list.add(mCarInfo.getSoid());
            search.setSoids(list);
            search.setEtype("LIST");
            mQuery.setData(search);
        }
        // Example: the first load-more after a refresh moves the page from 1 to 2, the next to 3;
        // any refresh resets it to 1.
        if (mRefreshLayout.isLoading()) {
            mQuery.setPageIndex(mQuery.getPageIndex() + 1);
        } else {
            mQuery.setPageIndex(1);
        }
        // The window is recomputed on every call as now minus seven days up to now, so each
        // request covers a sliding seven-day range.
        mQuery.setStartTime(TimeUtils.getStringByNow(-7, TimeConstants.DAY));
        mQuery.setEndTime(TimeUtils.getNowString());
        NewHttpUtils.INSTANCE.getMessageList(mQuery).to(RxLife.toMain(this)).subscribe(new BaseObserver<List<AlarmInfo>>() {
            @Override
            public void onNext(List<AlarmInfo> alarmInfos) {
                // isLoading() is checked again here because one observer serves both gestures:
                // load-more appends, refresh replaces the whole list.
                if (mRefreshLayout.isLoading()) {
                    mAdapter.addData(alarmInfos);
                    mRefreshLayout.finishLoadMore(true);
                } else {
                    mAdapter.setNewInstance(alarmInfos);
                    mRefreshLayout.finishRefresh(true);
                }
                // An empty page turns off further load-more and rolls the index back. For example,
                // if page 3 comes back empty the index returns to 2, matching the last page that
                // had data.
                mRefreshLayout.setNoMoreData(ObjectUtils.isEmpty(alarmInfos));
                if (ObjectUtils.isEmpty(alarmInfos)) {
                    mQuery.setPageIndex(mQuery.getPageIndex() - 1);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed load-more rolls the index back so the next attempt asks for the same
                // page again. A failed refresh only stops the header.
                if (mRefreshLayout.isLoading()) {
                    mQuery.setPageIndex(mQuery.getPageIndex() - 1);
                    mRefreshLayout.finishLoadMore(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }
}
