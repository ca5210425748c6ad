/*
 * A paged list of electronic-lock requests with pull-to-refresh and load-more. Both gestures call
 * initData, which builds the fixed query from the intent on first use. It then either resets the
 * page or advances it, depending on whether a load-more is running, and either replaces or appends
 * rows. Tapping a row opens ElockMessageDetailActivity for a result and remembers the row
 * position; a record returned with RESULT_OK replaces that row in place.
 */
package com.alrivel.cyrotia.activity.message.elock;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.ELockApplyRecord;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetELockApplyRecordsResult;

/**
 * @Description 电子锁操作记录
 */
public class ElockMessageListActivity extends CommonBarActivity {
    /**
     * The request code that onActivityResult matches to pick out results from the detail screen.
     */
    private static final int UPDATE_OPERATION_TYPE = 100;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private ElockMessageListAdapter mAdapter;
    private QueryInfo mQuery;
    /**
     * The adapter position of the row last opened. onActivityResult writes the returned record
     * back to this position.
     */
    private int mUpdatePostion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_elock_message_list;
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
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ELockApplyRecord record = mAdapter.getItem(position);
            if (record == null) return;
            mUpdatePostion = position;//更新的索引值
            final Intent intent = new Intent(mActivity, ElockMessageDetailActivity.class);
            intent.putExtra("Object", record);
            startActivityForResult(intent, UPDATE_OPERATION_TYPE);
        });
    }

    private void initData() {
        // The query is built only once; later calls change only PageIndex. OperType 3 uses the
        // "tag" string as key. Every other type uses the SOID extra as a string, which is "0" when
        // the extra is missing.
        if (mQuery == null) {//初始化固定查询条件
            mQuery = new QueryInfo();
            mQuery.PageSize = 15;
            mQuery.PageIndex = 1;
            mQuery.OperType = getIntent().getIntExtra("Int", 0);
            if (mQuery.OperType == 3) {
                mQuery.Key = getIntent().getStringExtra("tag");
            } else {
                mQuery.Key = String.valueOf(getIntent().getIntExtra("SOID", 0));
            }
        }

        // isLoading is true only during load-more, so it tells the two shared listener paths
        // apart. A refresh always goes back to page 1.
        if (mRefreshLayout.isLoading()) {
            mQuery.PageIndex++;
        } else {
            mQuery.PageIndex = 1;
        }

        HttpUtils.getELockApplyRecords(mActivity, mQuery, new HttpResultCallback<GetELockApplyRecordsResult>() {
            @Override
            public void onSuccess(GetELockApplyRecordsResult getMessagesResult) {
                if (mRefreshLayout.isLoading()) {
                    mAdapter.addData(getMessagesResult.records);
                    mRefreshLayout.finishLoadMore(true);
                } else {
                    mAdapter.setNewData(getMessagesResult.records);
                    mRefreshLayout.finishRefresh(true);
                }
                // For example, with a page size of 15 and a total of 31: page 2 gives 30 >= 31,
                // which is false, so more pages remain. Page 3 gives 45 >= 31, which is true, so
                // load-more is switched off.
                mRefreshLayout.setNoMoreData(mQuery.PageIndex * mQuery.PageSize >= getMessagesResult.total);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mRefreshLayout.isLoading()) {
                    // Undoes the page increment, so the next load-more asks for the same page
                    // again.
                    mQuery.PageIndex--;
                    mRefreshLayout.finishLoadMore(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

    private void initViews() {
        // This only starts the animation; onCreate calls initData directly to fetch the first
        // page.
        mRefreshLayout.autoRefreshAnimationOnly();
        mAdapter = new ElockMessageListAdapter(mActivity);
        recyclerView.setAdapter(mAdapter);
    }

    private void findViews() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected String getToolBarTitle() {
        // The toolbar title comes from the "String" extra of the starting intent.
        return getIntent().getStringExtra("String");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Only a RESULT_OK reply to the detail request is applied. Any exception while reading the
        // extra or replacing the row is printed, and the list is left unchanged.
        if (resultCode == RESULT_OK && requestCode == UPDATE_OPERATION_TYPE) {//操作类型点击确认的刷新
            try {
                ELockApplyRecord record = data.getParcelableExtra("Object");
                mAdapter.setData(mUpdatePostion, record);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
