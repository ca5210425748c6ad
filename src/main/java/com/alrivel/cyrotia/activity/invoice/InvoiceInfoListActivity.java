/*
 * Lists saved invoice information one page at a time. Depending on the "Boolean" extra, a tapped
 * entry is either returned to the caller or opened for editing. initData serves both
 * pull-to-refresh and load-more. It checks whether the layout is loading more to decide between
 * going back to page 1 and moving to the next page, and the callback uses the same check to either
 * append rows or replace them. Coming back from the edit screen with RESULT_OK triggers a refresh,
 * so the list picks up any saved or deleted entry.
 */
package com.alrivel.cyrotia.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.InvoiceInfo;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetInvoiceListResult;

public class InvoiceInfoListActivity extends CommonBarActivity {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private Button btn_add;
    private MyAdapter mAdapter;
    /**
     * Paging state kept between loads; it is created on the first load with 15 rows per page.
     */
    private QueryInfo mQuery;
    /**
     * True when the screen was opened to pick an entry, in which case a tap returns that entry
     * instead of opening the editor.
     */
    private boolean select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        select = getIntent().getBooleanExtra("Boolean", false);
        findViews();
        initViews();
        initData();
        bindListener();
    }

    @Override
    protected String getToolBarTitle() {
        return "发票信息";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_info_list;
    }

    private void initViews() {
        mRefreshLayout.autoRefreshAnimationOnly();
        mAdapter = new MyAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);
    }

    private void initData() {
        if (mQuery == null) {
            mQuery = new QueryInfo();
            mQuery.PageSize = 15;
            mQuery.PageIndex = 1;
        }
        // isLoading is true only during load-more. For example, after page 2 has loaded, load-more
        // asks for page 3, while a pull-to-refresh or the first load asks for page 1 again.
        if (mRefreshLayout.isLoading()) {
            mQuery.PageIndex++;
        } else {
            mQuery.PageIndex = 1;
        }
        HttpUtils.getInvoiceList(this, mQuery, new HttpResultCallback<GetInvoiceListResult>() {
            @Override
            public void onSuccess(GetInvoiceListResult result) {
                // The same check decides whether the rows are appended for load-more or replace
                // the whole list for a refresh.
                if (mRefreshLayout.isLoading()) {
                    mAdapter.addData(result.invoiceInfos);
                    mRefreshLayout.finishLoadMore(true);
                } else {
                    mAdapter.setNewData(result.invoiceInfos);
                    mRefreshLayout.finishRefresh(true);
                }
                // Load-more is switched off once the rows requested so far reach the total. With
                // 15 rows per page, at page 2 and a total of 28, 30 >= 28 turns it off; with a
                // total of 31 it stays on.
                mRefreshLayout.setNoMoreData(mQuery.PageIndex * mQuery.PageSize >= result.total);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (mRefreshLayout.isLoading()) {
                    // Undoes the page increment so the next load-more asks for the same page
                    // again.
                    mQuery.PageIndex--;
                    mRefreshLayout.finishLoadMore(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

    private void bindListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            InvoiceInfo invoiceInfo = (InvoiceInfo) adapter.getItem(position);
            if(select){
                // Picker mode returns the tapped InvoiceInfo under "Object" and closes the screen.
                setResult(RESULT_OK, new Intent().putExtra("Object", invoiceInfo));
                finish();
            } else{
                Intent intent = new Intent(InvoiceInfoListActivity.this, SaveInvoiceInfoActivity.class);
                intent.putExtra("Object", invoiceInfo);
                // Request code 1 is the code onActivityResult checks before refreshing.
                startActivityForResult(intent, 1);
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvoiceInfoListActivity.this, SaveInvoiceInfoActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // autoRefresh shows the header and fires onRefresh, which reloads from page 1.
            mRefreshLayout.autoRefresh();
        }
    }

    private void findViews() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        btn_add = findViewById(R.id.btn_add);
    }

    static class MyAdapter extends BaseQuickAdapter<InvoiceInfo, BaseViewHolder> {
        MyAdapter() {
            super(R.layout.invoice_info_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, InvoiceInfo item) {
            // Only an IsDefault of 1 shows the default label; any other value hides it.
            helper.setText(R.id.tv_name, item.Name)
                    .setVisible(R.id.tv_isDefault, item.IsDefault == 1);
        }
    }
}
