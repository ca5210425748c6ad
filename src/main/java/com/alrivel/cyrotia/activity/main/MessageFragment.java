/*
 * Shows a message tab that stacks general messages above alarm records in one RecyclerView through
 * a ConcatAdapter. lazyLoad fetches the first ten messages, drops those of type 7, then calls
 * loadAlarm. loadAlarm pages alarm records fifteen at a time and uses the refresh layout's loading
 * state to choose between replacing the list and appending to it. A filter picked in the search
 * screen, or cleared with the close button, goes through reload. reload stores the filter in
 * mAlarmItem, writes its id into the shared mQuery and reruns lazyLoad. onResume pulls again once
 * the last successful alarm load is more than five minutes old.
 */
package com.alrivel.cyrotia.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.message.MessageContentListActivity;
import com.alrivel.cyrotia.activity.message.search.MessageSearchActivity;
import com.alrivel.cyrotia.adapter.MessageAdapter;
import com.alrivel.cyrotia.adapter.MessageAlarmAdapter;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.AlarmItem;
import com.alrivel.cyrotia.entity.Message;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.newbean.AlarmInfo;
import com.alrivel.cyrotia.entity.newbean.BaseQuery;
import com.alrivel.cyrotia.entity.newbean.QueryAlarm;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.net.result.GetMessageListResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * @function: 消息页面
 */
public class MessageFragment extends CommonFragment {

    /**
     * Request code for the search screen; onActivityResult only acts on results that carry it.
     */
    private static final int SEARCH_MESSAGE = 1001;
    private Toolbar mToolbar;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private MessageAdapter mAdapter;
    private TextView tv_alarm_code;
    private View view_close;
    private View view_alarm_code;
    private MessageAlarmAdapter alarmAdapter;
    /**
     * Current alarm filter, or null for no filter; onRefresh reuses it, and alarm clicks read its
     * AlarmID.
     */
    private AlarmItem mAlarmItem;
    /**
     * Milliseconds of the last successful alarm response; it stays zero until the first one, which
     * keeps onResume from refreshing before any data has arrived.
     */
    private long mLastRefreshTime;
    /**
     * Alarm query built once in loadAlarm and then mutated in place; its page index carries over
     * between calls, and reload reads its data, so loadAlarm must have run first.
     */
    private BaseQuery<QueryAlarm> mQuery;

    @Override
    public void onResume() {
        super.onResume();
        // 1000 * 60 * 5 = 300000 ms; a resume 301000 ms after the last load refreshes, while one
        // at 200000 ms does nothing.
        if (mLastRefreshTime > 0 && Calendar.getInstance().getTimeInMillis() - mLastRefreshTime > 1000 * 60 * 5) {
            mRecyclerView.scrollToPosition(0);
            // autoRefresh fires onRefresh, which reloads with the filter that is still in
            // mAlarmItem.
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mToolbar.setTitle("消息");
        // Added with item id 0 as the only menu item, because bindListener looks it up with
        // getItem(0).
        mToolbar.getMenu().add(0, 0, 0, "搜索").setIcon(R.drawable.ic_menu_search_wihte).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mAdapter = new MessageAdapter(getContext(), new ArrayList<>());

        alarmAdapter = new MessageAlarmAdapter(getContext(), new ArrayList<>());
        // Order of the adapters sets the display order: all messages first, then all alarm
        // records.
        ConcatAdapter concatAdapter = new ConcatAdapter(mAdapter, alarmAdapter);
        mRecyclerView.setAdapter(concatAdapter);
        // Plays only the header animation without calling onRefresh; the data comes from lazyLoad,
        // and loadAlarm's finishRefresh ends the animation.
        mRefreshLayout.autoRefreshAnimationOnly();
    }

    @Override
    protected void bindListener() {
        // 搜索
        mToolbar.getMenu().getItem(0).setOnMenuItemClickListener(item -> {
            startActivityForResult(new Intent(getContext(), MessageSearchActivity.class), SEARCH_MESSAGE);
            return true;
        });
        // 关闭
        view_close.setOnClickListener(v -> {
            mRefreshLayout.autoRefreshAnimationOnly();
            // Passing null clears the filter banner and the alarm ids, then reloads both lists.
            reload(null);
        });
        // 刷新加载
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is in progress here, so loadAlarm advances to the next page.
                loadAlarm();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads messages and page 1 of alarms, keeping the current
                // filter.
                reload(mAlarmItem);
            }
        });
        // 消息点击
        mAdapter.setOnItemClickListener((item, itemView, position) -> {
            // Marks the item read locally and redraws that row before opening it.
            if (item.IsRead == 0) {
                item.IsRead = 1;
                mAdapter.notifyItemChanged(position);
            }
            startMessageContentListActivity(item.PrimaryID, item.MessageTypeText, item.MessageType, false);
        });
        // 报警点击
        alarmAdapter.setOnItemClickListener((item, itemView, position) -> {
            if (!item.readType()) {
                item.setReadType(true);
                alarmAdapter.notifyItemChanged(position);
            }
            // Alarms open the detail screen as type 7, the type the message list filters out, with
            // the soid turned into a string id.
            startMessageContentListActivity("" + item.getSoid(), item.getCarBrand(), 7, true);
        });
    }

    @Override
    protected void lazyLoad() {

        // Only the first page of ten messages is requested; load-more pages alarms, not messages.
        QueryInfo info = new QueryInfo();
        info.PageSize = 10;
        info.PageIndex = 1;
        HttpUtils.getMessageList(this, info, new HttpResultCallback<GetMessageListResult>() {
            @Override
            public void onSuccess(GetMessageListResult result) {
                // A null list becomes empty, so the adapter is cleared rather than left stale.
                if (result.messages == null) {
                    result.messages = new ArrayList<>();
                }

                List<Message> messageList = new ArrayList<>();
                for (Message message : result.messages) {
                    if (message.MessageType != 7) {//过滤类型为7的消息
                        messageList.add(message);
                    }
                }
                mAdapter.setNewInstance(messageList);
            }
        });


        //报警
        loadAlarm();
    }

    /**
     * Loads one page of alarm records into alarmAdapter and closes the refresh or load-more state
     * on the refresh layout.
     */
    private void loadAlarm() {
        if (mQuery == null) {
            mQuery = new BaseQuery<>();
            QueryAlarm queryAlarm = new QueryAlarm();
            queryAlarm.setEtype("GROUP");
            mQuery.setPageSize(15);
            mQuery.setPageIndex(1);
            mQuery.setData(queryAlarm);
        }

        // During load-more the index moves forward (pages 1 and 2 loaded, so request 3); any other
        // call starts again at page 1.
        if (mRefreshLayout.isLoading()) {
            mQuery.setPageIndex(mQuery.getPageIndex() + 1);
        } else {
            mQuery.setPageIndex(1);
        }
        // 近一年内
        mQuery.setStartTime(TimeUtils.getStringByNow(-365 + 9, TimeConstants.DAY));
        // With the start set just above to -365 + 9 = -356 days, the window covers the last 356
        // days up to now and is recomputed on every call.
        mQuery.setEndTime(TimeUtils.getNowString());
        // RxLife.toMain delivers the result on the main thread, tied to this fragment's lifecycle.
        NewHttpUtils.INSTANCE.getMessageList(mQuery)
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<List<AlarmInfo>>() {
                    @Override
                    public void onNext(List<AlarmInfo> alarmInfos) {
                        mLastRefreshTime = Calendar.getInstance().getTimeInMillis();
                        // Same check as before the request: during load-more the page is appended,
                        // otherwise the list is replaced.
                        if (mRefreshLayout.isLoading()) {
                            alarmAdapter.addData(alarmInfos);
                            mRefreshLayout.finishLoadMore(true);
                        } else {
                            alarmAdapter.setNewInstance(alarmInfos);
                            mRefreshLayout.finishRefresh(true);
                        }
                        // An empty page marks no more data and rolls the index back, so page 3
                        // coming back empty leaves it at 2 and the next load-more asks for 3
                        // again.
                        mRefreshLayout.setNoMoreData(ObjectUtils.isEmpty(alarmInfos));
                        if (ObjectUtils.isEmpty(alarmInfos)) {
                            mQuery.setPageIndex(mQuery.getPageIndex() - 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed load-more rolls the index back so it can be retried; a failed
                        // refresh leaves the index at 1.
                        if (mRefreshLayout.isLoading()) {
                            mQuery.setPageIndex(mQuery.getPageIndex() - 1);
                            mRefreshLayout.finishLoadMore(false);
                        } else {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }
                });
    }


    @Override
    protected void findViews(View rootView) {
        mToolbar = rootView.findViewById(R.id.toolbar);
        view_alarm_code = rootView.findViewById(R.id.view_alarm_code);
        tv_alarm_code = rootView.findViewById(R.id.tv_alarm_code);
        view_close = rootView.findViewById(R.id.view_close);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        mRecyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_message;
    }


    /**
     * Extras use the keys "String" for the id, "Int" for the type, "CompanyName" and "Boolean",
     * which is always false; "alarmCode" is added only for alarms while a filter is set.
     */
    private void startMessageContentListActivity(String id, String companyName, int messageType, boolean isAlarm) {
        Intent intent = new Intent(getContext(), MessageContentListActivity.class);
        intent.putExtra("String", id);
        if (isAlarm) {
            if (mAlarmItem != null)
                intent.putExtra("alarmCode", mAlarmItem.AlarmID);
        }
        intent.putExtra("Int", messageType);
        intent.putExtra("CompanyName", companyName);
        intent.putExtra("Boolean", false);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen returns the chosen AlarmItem under "Object"; data is read without a
        // null check.
        if (resultCode == Activity.RESULT_OK && requestCode == SEARCH_MESSAGE) {
            // 选择报警
            mRefreshLayout.autoRefreshAnimationOnly();
            reload(data.getParcelableExtra("Object"));
        }
    }

    /**
     * Resets the filter; ObjectUtils.isEmpty is true for null, which gives an empty id list.
     * Otherwise the query gets a one-element list holding AlarmID. Both paths then rerun lazyLoad,
     * and loadAlarm restarts at page 1 because the refresh layout is not loading.
     */
    private void reload(AlarmItem item) {
        this.mAlarmItem = item;
        if (ObjectUtils.isEmpty(item)) {
            tv_alarm_code.setText(null);
            view_alarm_code.setVisibility(View.GONE);
            if (mQuery.getData() == null)
                mQuery.setData(new QueryAlarm());
            mQuery.getData().setAlarmItemIds(new ArrayList<>());
        } else {
            tv_alarm_code.setText(item.AlarmName);
            view_alarm_code.setVisibility(View.VISIBLE);
            if (mQuery.getData() == null)
                mQuery.setData(new QueryAlarm());
            mQuery.getData().setAlarmItemIds(Collections.singletonList(item.AlarmID));
        }
        lazyLoad();
    }
}
