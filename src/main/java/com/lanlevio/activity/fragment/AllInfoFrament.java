/*
 * Lists all of the user's repair orders page by page, with pull-to-refresh, load-more and per-row
 * actions, using whatever filter callers have put in the public query field. The view setup in
 * onViewCreated comes first. Visibility changes and onResume then request the current page through
 * initData. The response callback replaces the adapter's data during a refresh and appends it
 * during load-more. onAfter uses isErr to decide between the failed and completed footer states
 * and rolls pageIndex back only for a failed load-more. Row taps open details, and child taps
 * cancel, dial or open evaluation depending on the order status; a successful result from cancel
 * or evaluation removes the row.
 */
package com.lanlevio.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
 * 用户的全部
 */
public class AllInfoFrament extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.listener.OnLoadMoreListener{

    /**
     * Starts true, so a response that ends without onSuccess before any other request is also
     * reported as failed in onAfter. onLoadMore sets it true, while onRefresh and onSuccess set it
     * false.
     */
    private boolean isErr = true;
    public SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MyServiceAdapter adapter;
    private ArrayList<RepairInfo> info = new ArrayList<>();
    /**
     * Page number starting at 1 that goes into each request. onRefresh resets it, onLoadMore
     * raises it, and a failed load-more lowers it.
     */
    private int pageIndex = 1;
    private int pageSize = 5;
    /**
     * Total from the last successful response. It is 0 until the first one arrives.
     */
    private int TOTAL_NUM;
    /**
     * Request codes that onActivityResult uses to tell the cancel screen from the evaluation
     * screen.
     */
    private final int CHE_XIAO = 100;
    private final int PING_JIA = 200;
    /**
     * Row position saved on each child tap so a successful result can remove the same row.
     */
    private int updatePosition;
    /**
     * Filter string sent with every request. It stays null until a caller assigns it, and then
     * Filter goes out as null.
     */
    public String query;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_accepting_lanlevio, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        initViews();
    }
    private void initViews() {
        swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        // With the spinner showing, the first response goes through setNewInstance instead of
        // addData.
        swipeRefreshLayout.setRefreshing(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        // Shown by the adapter whenever its list is empty.
        adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Requests the page currently held in pageIndex each time the fragment becomes
            // visible.
            initData(query);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData(query);
    }


    public void initData(String custom_querydemo) {
        QueryInfo queryInfo;
        queryInfo = new QueryInfo();
        queryInfo.Filter = custom_querydemo;
        // Uses the page the caller set; nothing in this method moves pageIndex.
        queryInfo.PageIndex = pageIndex;
        queryInfo.PageSize = pageSize;
        RepairUtil.GetMyRepairList(getActivity(), queryInfo, new RepairUtil.GetMyRepairListCallBack() {
            @Override
            public void onSuccess(ArrayList<RepairInfo> arrayList, int total) {
                isErr = false;
                TOTAL_NUM = total;
                // The branch is picked from UI state: the refresh spinner means replace, and
                // active load-more means append. If neither holds, the rows are not shown and only
                // TOTAL_NUM is updated.
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.setNewInstance(arrayList);
                }
                if (adapter.getLoadMoreModule().isLoading()) {
                    adapter.addData(arrayList);
                }
            }

            @Override
            public void onAfter() {
                if (isErr) {
                    // Only a load-more raised pageIndex, so only then is it lowered. A failed
                    // refresh or first load keeps the page as it is.
                    if (adapter.getLoadMoreModule().isLoading()) {
                        pageIndex--;
                    }
                    adapter.getLoadMoreModule().loadMoreFail();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();

                }
                // Checked before the spinner is cleared below, so load-more is re-enabled only at
                // the end of a refresh.
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    //寻找
    private void findView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new MyServiceAdapter(info);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getActivity(),MyServiceDetailsActivity.class);
                // Passes the repair ID under the key Int, which the other order screens also read.
                intent.putExtra("Int",((RepairInfo)adapter.getItem(position)).getRepairID());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Saved first so that onActivityResult can remove this row.
                updatePosition = position;
                RepairInfo info = (RepairInfo) adapter.getItem(position);
                // Status 1 leads to cancellation, 2 through 5 dial the order's phone number, and 6
                // through 8 open evaluation only while IsJudge is 0. Other statuses are ignored.
                switch (info.getRepairStatus()){
                    case 1:
                        Intent intent = new Intent(getActivity(), CancelOrderActivity.class);
                        intent.putExtra("Int",info.getRepairID());
                        startActivityForResult(intent,CHE_XIAO);
                        break;
                    case 2:
                        callPhone(info.getPhone());
                        break;
                    case 3:
                        callPhone(info.getPhone());
                        break;
                    case 4:
                        callPhone(info.getPhone());
                        break;
                    case 5:
                        callPhone(info.getPhone());
                        break;
                    case 6:
                        if (info.getIsJudge() == 0){
                            goEvaluationActivity(info.getRepairID());
                        }
                        break;
                    case 7:
                        if (info.getIsJudge() == 0){//0未评价  1已评价
                            goEvaluationActivity(info.getRepairID());
                        }
                        break;
                    case 8:
                        if (info.getIsJudge() == 0){
                            goEvaluationActivity(info.getRepairID());
                        }
                        break;
                }
            }
        });
    }
    //拨打电话
    private void callPhone(String phoneNumber){
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    //跳转到评价界面
    private void goEvaluationActivity(int repairID){
        Intent intent = new Intent(getActivity(),EvaluationActivity.class);
        intent.putExtra("Int",repairID);
        startActivityForResult(intent,PING_JIA);
    }
    //刷新
    @Override
    public void onRefresh() {
        // Load-more stays off while a refresh runs. It is re-enabled when the response has
        // arrived.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // The reset and reload run later on the UI thread through the RecyclerView's message
        // queue.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                isErr = false;
                pageIndex = 1;
                initData(query);
            }
        });
    }
    //加载更多
    @Override
    public void onLoadMore() {
        // Refresh gestures are blocked until the posted task below has finished.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // For example, with pageSize 5 and TOTAL_NUM 7: after page 1, 5 < 7 loads page 2;
                // after that, 10 >= 7 marks the end.
                if (pageIndex * pageSize >= TOTAL_NUM) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    // Marked as failed up front; onSuccess clears it when the page arrives.
                    isErr = true;
                    pageIndex++;
                    initData(query);
                }

                swipeRefreshLayout.setEnabled(true);
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a cancel and an evaluation drop the saved row when they return RESULT_OK. Other
        // result codes change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case CHE_XIAO:
                    adapter.remove(updatePosition);
                    break;
                case PING_JIA:
                    adapter.remove(updatePosition);
                    break;
            }
        }
    }
}
