/*
 * Shows a paged list of bills with pull-to-refresh, load-more paging, a detail screen on row tap
 * and cancellation from a row's child views. Each fetch goes through initData, which sends
 * PageIndex and PageSize via BillUtil.GetBillList. Whether a response replaces or extends the list
 * depends on UI state at arrival: a refresh in progress replaces the data, and a load-more in
 * progress appends. onRefresh and onLoadMore each disable the other gesture until onAfter
 * re-enables it, so only one fetch mode runs at a time. A successful return from the apply screen
 * triggers a refresh.
 */
package com.lanlevio.activity.invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.net.request.BillUtil;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.adapter.InvoiceAdapter;
import com.alrivel.cyrotia.entity.BillInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

public class InvoiceListActivity extends CommonActivity implements SwipeRefreshLayout.OnRefreshListener,com.chad.library.adapter.base.listener.OnLoadMoreListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private InvoiceAdapter adapter;
    /**
     * Set by load-more and cleared when a response arrives, so onAfter knows whether to undo the
     * page advance made by load-more.
     */
    private boolean isErr = false;
    /**
     * Total record count from the last successful response; onLoadMore compares it with PageIndex
     * * PageSize to decide whether more pages remain.
     */
    private int total;
    private ArrayList<BillInfo> billInfoList = new ArrayList<>();
    /**
     * One-based page number. Load-more advances it before requesting, and onAfter rolls it back if
     * that request fails.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    private QueryInfo query = new QueryInfo();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list_lanlevio);
        initHeadViews();
        findviews();
        initView();
        initData();
        bindListener();
    }

    /**
     * The result is routed by UI state, not by the request. If neither the spinner is showing nor
     * load-more is loading, the returned rows are dropped.
     */
    private void initData() {
        query.PageIndex = PageIndex;
        query.PageSize = PageSize;
        BillUtil.GetBillList(this, query, new BillUtil.GetBillListCallBack() {
            @Override
            public void onSuccess(ArrayList<BillInfo> infos, int Total) {
                isErr = false;
                total = Total;
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.setNewInstance(infos);
                }
                if (adapter.getLoadMoreModule().isLoading()) {
                    adapter.addData(infos);
                }
            }

            @Override
            public void onAfter() {
                // isErr is still true only when a load-more started and no onSuccess cleared it.
                // Example: on page 2, a failed request puts PageIndex back to 1 so the next
                // attempt requests page 2 again.
                if (isErr) {
                    PageIndex -= 1;
                    adapter.getLoadMoreModule().loadMoreFail();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // This check must come before setRefreshing(false) below, or load-more, disabled
                // in onRefresh, would never be re-enabled.
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
            }
        });
    }



    private void initView() {

        swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The spinner is turned on before initData runs, so the first page takes the isRefreshing
        // branch and replaces the data instead of being dropped.
        swipeRefreshLayout.setRefreshing(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new InvoiceAdapter(billInfoList);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        // The empty view is shown while the adapter has no rows, including when the first load
        // fails.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
    }

    private void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // getItem can return null for an out-of-range position; such taps are ignored.
                BillInfo billInfo = (BillInfo) adapter.getItem(position);

                if(billInfo != null){
                    Intent intent = new Intent(InvoiceListActivity.this, InvoiceDetailActivity.class);
                    // The detail screen receives the bill's GUID under the extra key "String".
                    intent.putExtra("String", billInfo.GUID);
                    startActivity(intent);
                }

            }
        });
        // Every child-view click the adapter reports opens the cancel dialog for that row's
        // position.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                showCancelBillDialog(position);
            }
        });
    }

    /**
     * 撤销开发票
     */
    private void showCancelBillDialog(final int position) {
        new AlertDialog.Builder(this)
                .setTitle("发票撤销")
                .setMessage("开票金额将退回单位总额度，是否要撤销？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CancelBill(position);
                    }
                })
                .show();
    }

    /**
     * The bill is the one at the position captured when the dialog opened; its row is removed only
     * after the server confirms.
     */
    private void CancelBill(final int position){
        // The bill object is captured now because rows can shift before the server replies.
        final BillInfo billInfo = adapter.getItem(position);
        BillUtil.CancelBill(this, billInfo.GUID, new BillUtil.CancelBillCallBack() {
            @Override
            public void onSuccess() {
                // The row is found again by indexOf, because a refresh or another removal may have
                // moved or replaced it. If it is no longer present, nothing is removed.
                int index = adapter.getData().indexOf(billInfo);
                if (index >= 0) {
                    adapter.remove(index);
                }
            }
        });
    }

    private void findviews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initHeadViews() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.bar_name)).setText("发票服务");
        Button btn_right = (Button) findViewById(R.id.btn_right);
        btn_right.setVisibility(View.VISIBLE);
        Drawable right = ContextCompat.getDrawable(InvoiceListActivity.this, R.drawable.right_add);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first.
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        btn_right.setCompoundDrawables(null, null, right, null);
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the one onActivityResult checks before refreshing.
                startActivityForResult(new Intent("android.intent.action.ApplyInvoiceActivity"),1);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more stays off during a refresh so a scroll cannot append onto the list being
        // replaced. onAfter turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                isErr = false;
                // A refresh always restarts from the first page and clears any pending load-more
                // rollback.
                PageIndex = 1;
                initData();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh is disabled while a page loads. It is re-enabled here when the end is
        // reached, or in onAfter otherwise.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Example: with PageSize 10 and total 25, page 1 gives 10 < 25 and page 2 gives 20
                // < 25, so both load the next page. At page 3, 30 >= 25, so the end is shown.
                if (PageIndex * PageSize >= total) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    // isErr is set before the request so that, if no success arrives, onAfter
                    // undoes this page advance.
                    isErr = true;
                    PageIndex += 1;
                    initData();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The spinner must be showing before onRefresh, because initData only replaces the
            // list while refreshing.
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
