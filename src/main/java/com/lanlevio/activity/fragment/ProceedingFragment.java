/*
 * Lists the user's repair orders with RepairStatus 2 in a pull-to-refresh RecyclerView that loads
 * one page at a time through RepairUtil.GetMyRepairList. onViewCreated wires the views and the
 * adapter. initData runs on resume, when the fragment becomes visible, on refresh and on
 * load-more. Refresh and load-more share pageIndex, TOTAL_NUM and isErr: refresh fetches page 1
 * and replaces the rows, load-more moves to the next page and appends it, and onAfter steps back a
 * page when a request did not succeed. Row taps open details, child taps cancel, dial or open
 * evaluation by status, and evaluation is started without waiting for a result.
 */
package com.lanlevio.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.net.request.RepairUtil;
import com.lanlevio.activity.myinfo.CancelOrderActivity;
import com.lanlevio.activity.myinfo.EvaluationActivity;
import com.lanlevio.activity.myinfo.MyServiceDetailsActivity;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.adapter.MyServiceAdapter;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.entity.RepairInfo;

import java.util.ArrayList;

/**
 * 维修中
 **/
public class ProceedingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.listener.OnLoadMoreListener {
    //record catch exception
    private boolean isErr = false;
    //total data num
    private int TOTAL_NUM;


    public SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Created in findView, so it is only usable after onViewCreated has run.
     */
    private MyServiceAdapter adapter;

    private ArrayList<RepairInfo> info = new ArrayList<>();

    /**
     * 1-based page sent as PageIndex; load-more raises it, refresh sets it to 1, and a failed
     * load-more is undone in onAfter.
     */
    private int pageIndex = 1;
    /**
     * With 5 rows per page and TOTAL_NUM 7, page 2 is fetched, then 2 * 5 = 10 >= 7 stops further
     * loading.
     */
    private int pageSize = 5;

    /**
     * JSON filter sent as QueryInfo.Filter, selecting orders with RepairStatus 2.
     */
    public String query = "{\"RepairStatus\":2}";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accepting_lanlevio, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findView builds the adapter that initViews then configures, so this order is required.
        findView(view);
        initViews();

    }

    private void initViews() {

        swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        // The spinner's end offset is 24dp converted to pixels, for example 72 px at a display
        // density of 3.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()));
        // The initial refreshing state lets the first response fill the list through
        // setNewInstance.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        // The empty view is inflated against the RecyclerView's parent only for layout params; the
        // adapter shows it while there are no rows.
        adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }


    //当本Fragment对用户可见 或 不可见时，会回调此方法
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            initData(query);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current page on every resume; outside a refresh or load-more, only TOTAL_NUM
        // changes and the rows stay the same.
        initData(query);
    }

    /**
     * 网络获取数据
     * query: 查询谓词，List value
     */

    public void initData(String query) {
        // Reads pageIndex and pageSize when called, so refresh and load-more change pageIndex
        // first.
        QueryInfo queryInfo = new QueryInfo();
        queryInfo.Filter = query;
        queryInfo.PageIndex = pageIndex;
        queryInfo.PageSize = pageSize;
        RepairUtil.GetMyRepairList(getActivity(), queryInfo, new RepairUtil.GetMyRepairListCallBack() {
            @Override
            public void onSuccess(ArrayList<RepairInfo> o, int TotalCount) {
                // Success clears the flag set by onLoadMore, so onAfter keeps the advanced
                // pageIndex.
                isErr = false;
                TOTAL_NUM = TotalCount;


                // The refreshing spinner selects a full replace; an active load-more selects an
                // append. Both are checked against the widgets' states at callback time.
                if (swipeRefreshLayout.isRefreshing()) {

                    adapter.setNewInstance(o);
                }


                if (adapter.getLoadMoreModule().isLoading()) {

                    adapter.addData(o);

                }

            }

            @Override
            public void onAfter() {

                // isErr still being true means onSuccess never ran for this load-more, so
                // pageIndex is stepped back and the footer shows a failure.
                if (isErr) {
                    pageIndex--;
                    adapter.getLoadMoreModule().loadMoreFail();

                } else {

                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // Re-enables load-more that onRefresh disabled; it has to run before the spinner
                // is turned off below, or the check fails.
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void findView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new MyServiceAdapter(info);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), MyServiceDetailsActivity.class);
                RepairInfo item = (RepairInfo) adapter.getItem(position);
                // The extra key "Int" passes the repair ID to the details screen.
                intent.putExtra("Int", item.getRepairID());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RepairInfo item = (RepairInfo) adapter.getItem(position);
                // Status 1 opens cancel, 2 to 5 dial the row's phone, and 6 to 8 open evaluation
                // only when IsJudge is 0; other values are ignored.
                switch (item.getRepairStatus()) {
                    case 1:
                        Intent intent = new Intent(getActivity(), CancelOrderActivity.class);
                        intent.putExtra("Int", item.getRepairID());
                        startActivity(intent);
                        break;
                    case 2:
                        callPhone(item.getPhone());
                        break;
                    case 3:
                        callPhone(item.getPhone());
                        break;
                    case 4:
                        callPhone(item.getPhone());
                        break;
                    case 5:
                        callPhone(item.getPhone());
                        break;
                    case 6:
                        if (item.getIsJudge() == 0) {
                            goEvaluationActivity(item.getRepairID());
                        }
                        break;
                    case 7:
                        if (item.getIsJudge() == 0) {
                            goEvaluationActivity(item.getRepairID());
                        }
                        break;
                    case 8:
                        if (item.getIsJudge() == 0) {
                            goEvaluationActivity(item.getRepairID());
                        }
                        break;
                }
            }
        });
    }

    private void callPhone(String phone) {
        // ACTION_DIAL fills in the dialer with the "tel:" URI and leaves the user to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void goEvaluationActivity(int id) {
        Intent intent = new Intent(getActivity(), EvaluationActivity.class);
        intent.putExtra("Int", id);
        // Started without a result, so the row's IsJudge is only refreshed by a later reload.
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until the refresh request has finished, so the two never change
        // pageIndex at once.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // Resetting isErr and pageIndex is posted to the RecyclerView's queue before the reload
        // runs.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {

                isErr = false;
                pageIndex = 1;
                initData(query);

            }
        });
    }

    @Override
    public void onLoadMore() {
        // Refresh is blocked while the posted load-more step decides and starts the next page, and
        // is allowed again at its end.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {

                // Stops once pageIndex * pageSize reaches TOTAL_NUM; otherwise the next page is
                // requested.
                if (pageIndex * pageSize >= TOTAL_NUM) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    // Set before the request and cleared only in onSuccess, so a load without
                    // success makes onAfter undo the increment.
                    isErr = true;
                    pageIndex++;
                    initData(query);
                }
                swipeRefreshLayout.setEnabled(true);

            }
        });

    }


}
