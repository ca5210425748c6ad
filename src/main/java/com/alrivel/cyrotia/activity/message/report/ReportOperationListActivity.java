/*
 * Loads report records page by page through one shared query object. Pull-to-refresh restarts at
 * page 1 and load-more advances the page. The refresh layout's loading state decides, both before
 * the request and in its callbacks, whether the page index is bumped, whether results are appended
 * or replace the list, and which finish call ends the gesture. The toolbar title comes from a
 * "tag" extra and falls back to a default when that extra is empty or missing.
 */
package com.alrivel.cyrotia.activity.message.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.bus.LastReportDetailActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.ReportRecord;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetReportRecordsResult;

/**
 * Paged list of report records for the key passed in the "String" extra. Tapping a row opens the
 * detail of its report by the report's GUID.
 */
public class ReportOperationListActivity extends CommonBarActivity {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private ReportOperationListAdapter mAdapter;
    private QueryInfo mQuery;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_operation_list;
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            final ReportRecord reportRecord = (ReportRecord) adapter.getItem(position);
            if (reportRecord == null) {
                return;
            }
            Intent intent = new Intent(mActivity, LastReportDetailActivity.class);
            intent.putExtra("String", reportRecord.ReportGUID);
            startActivity(intent);
        });
    }

    private void initData() {
        // The query is built once and reused, so its key and page size persist across refreshes
        // and load-more calls.
        if (mQuery == null) {
            mQuery = new QueryInfo();
            mQuery.Key = getIntent().getStringExtra("String");
            mQuery.PageSize = 15;
            mQuery.PageIndex = 1;
        }
        // A load-more requests the next page; any other call, such as a refresh, restarts at page
        // 1.
        if (mRefreshLayout.isLoading()) {
            mQuery.PageIndex++;
        } else {
            mQuery.PageIndex = 1;
        }
        HttpUtils.getReportRecords(this, mQuery, new HttpResultCallback<GetReportRecordsResult>() {
            @Override
            public void onSuccess(GetReportRecordsResult result) {
                if (mRefreshLayout.isLoading()) {
                    mAdapter.addData(result.reportRecords);
                    mRefreshLayout.finishLoadMore(true);
                } else {
                    mAdapter.setNewData(result.reportRecords);
                    mRefreshLayout.finishRefresh(true);
                }
                // Load-more stops once the pages fetched cover the total. For example, page 2 with
                // a page size of 15 covers 30, so a total of 28 stops load-more while a total of
                // 40 leaves it on.
                mRefreshLayout.setNoMoreData(mQuery.PageIndex * mQuery.PageSize >= result.total);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mRefreshLayout.isLoading()) {
                    // Rolls back the page bump so the next load-more retries the same page instead
                    // of skipping it.
                    mQuery.PageIndex--;
                    mRefreshLayout.finishLoadMore(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

    private void initViews() {
        // Shows the refresh animation for the initial load made by initData; finishRefresh in the
        // success or error callback ends it.
        mRefreshLayout.autoRefreshAnimationOnly();
        mAdapter = new ReportOperationListAdapter(null);
        recyclerView.setAdapter(mAdapter);
        // The adapter shows this view while its list is empty, for example when the first page
        // returns no records.
        mAdapter.setEmptyView(R.layout.view_empty);
    }

    private void findViews() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected String getToolBarTitle() {
        String tag = getIntent().getStringExtra("tag");
        if (TextUtils.isEmpty(tag)) {
            return "上报记录";
        } else {
            return tag;
        }
    }
}
