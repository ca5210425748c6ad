/*
 * Lists the user's repair orders whose RepairStatus is 1, five per page, with pull-to-refresh and
 * load-more. onViewCreated builds the views and the adapter, and setUserVisibleHint and onResume
 * both call initData. initData sends one page request, and its callback either replaces the list
 * while the refresh spinner shows or appends while load-more runs. onRefresh and onLoadMore set
 * pageIndex and isErr before calling initData, and onAfter reads isErr to roll the page back and
 * report the outcome to the load-more module. Tapping a row opens its details, a child tap
 * cancels, dials or evaluates by status, and a successful cancel or evaluation removes that row.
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
 * 已接用户
 * 用户下面有哪些要－》Filter（“{RepairStatus:1}”）接单
 *
 */
public class AcceptingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,com.chad.library.adapter.base.listener.OnLoadMoreListener{

    /**
     * Starts false, is set by onLoadMore before a request and is cleared by onSuccess. onAfter
     * reads it to decide whether to roll back pageIndex.
     */
    private boolean isErr = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MyServiceAdapter adapter;
    private ArrayList<RepairInfo> info = new ArrayList<>();
    /**
     * Page number starting at 1, sent as PageIndex. onRefresh resets it to 1, onLoadMore raises
     * it, and onAfter lowers it again when a load-more gets no data.
     */
    private int pageIndex = 1;
    private int pageSize = 5;
    /**
     * Total item count from the last successful response, which onLoadMore compares with pageIndex
     * * pageSize. It is 0 until a response arrives.
     */
    private int TOTAL_NUM;
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private final int CHE_XIAO = 100;
    private final int PING_JIA = 200;
    /**
     * Adapter position of the row whose child view was tapped last. onActivityResult removes this
     * row.
     */
    private int updatePosition;
    /**
     * JSON filter sent as QueryInfo.Filter on every request from this fragment.
     */
    public String query = "{\"RepairStatus\":1}";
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
        // Showing the spinner before the first request makes the first onSuccess take the replace
        // branch.
        swipeRefreshLayout.setRefreshing(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        // The adapter shows this view whenever its data list is empty.
        adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Reloads each time the fragment becomes visible, using whatever page pageIndex
            // currently holds.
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
        // Sends the page the caller left in pageIndex; this method never changes it.
        queryInfo.PageIndex = pageIndex;
        queryInfo.PageSize = pageSize;
        RepairUtil.GetMyRepairList(getActivity(), queryInfo, new RepairUtil.GetMyRepairListCallBack() {
            @Override
            public void onSuccess(ArrayList<RepairInfo> arrayList, int total) {
                isErr = false;
                TOTAL_NUM = total;
                // Refresh and load-more are told apart by UI state, not by a parameter: a showing
                // spinner means replace and an active load-more means append. When neither is
                // active, the page is not put into the adapter and only TOTAL_NUM changes.
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.setNewInstance(arrayList);
                }
                if (adapter.getLoadMoreModule().isLoading()) {
                    adapter.addData(arrayList);
                }
            }

            @Override
            public void onAfter() {
                // A true isErr here means the request from onLoadMore got no onSuccess. The page
                // that was added is taken back and the footer is put into its failed state.
                if (isErr) {
                    pageIndex--;
                    adapter.getLoadMoreModule().loadMoreFail();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();

                }
                // This is read before the next line clears the spinner. It turns load-more back on
                // only after a refresh, undoing the setEnableLoadMore(false) in onRefresh.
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
                // Passes the repair ID under the key Int, the same key the cancel and evaluation
                // screens receive.
                intent.putExtra("Int",((RepairInfo)adapter.getItem(position)).getRepairID());
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Stored before any screen is launched, so onActivityResult knows which row to
                // remove.
                updatePosition = position;
                RepairInfo info = (RepairInfo) adapter.getItem(position);
                // Status 1 opens cancellation and 2 to 5 dial the order's phone. Statuses 6 to 8
                // open evaluation only when IsJudge is 0, and any other status does nothing.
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
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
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
        // Load-more is off while the refresh runs, so both don't act on the adapter. It is
        // switched back on when the request returns.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // Posting to the RecyclerView defers the reset and request to a later pass of the UI
        // thread's message queue.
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
        // Pull-to-refresh is off while the load-more check runs and is switched back on at the end
        // of the posted task.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // With pageSize 5 and TOTAL_NUM 12: after page 1, 5 < 12 loads page 2; 10 < 12
                // loads page 3; then 15 >= 12 ends loading.
                if (pageIndex * pageSize >= TOTAL_NUM) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    // Set before the request so that onAfter can tell a page that never arrived,
                    // since onSuccess clears it.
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
        // Cancel and evaluation both drop the tapped row on RESULT_OK. Any other result code
        // leaves the list unchanged.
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
