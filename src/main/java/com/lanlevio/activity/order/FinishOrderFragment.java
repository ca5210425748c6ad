/*
 * Lists finished orders with pull-to-refresh and paged load-more, using the same flow as the
 * all-orders list but without cancel or pay buttons. The first load, each refresh and each next
 * page all go through initData with the fixed Filter string. Its callback replaces the rows while
 * the refresh spinner shows and appends them while load-more is active. onRefresh, onLoadMore and
 * the callbacks share pageIndex, TOTAL_NUM and isErr.
 */
package com.lanlevio.activity.order;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import apl.compact.app.CommonFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.net.request.OrderUtil;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.adapter.MyOrderAdapter;
import com.lanlevio.xrcl.entity.OrderInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

public class FinishOrderFragment extends CommonFragment implements SwipeRefreshLayout.OnRefreshListener,com.chad.library.adapter.base.listener.OnLoadMoreListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MyOrderAdapter adapter;
    private boolean mHasLoadedOnce;
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Server total from the last success; onLoadMore stops once pageIndex * pageSize reaches it,
     * for example 30 >= 25 at page 3.
     */
    private int TOTAL_NUM = 0;
    private ArrayList<OrderInfo> finishOrderList = new ArrayList<>();
    /**
     * JSON filter sent unchanged with every request from this list, always with a null key.
     */
    private String Filter= "{\"OrderStatus\":1}";
    private boolean hasInit = false;
    private QueryInfo query =  new QueryInfo();
    /**
     * True only between starting a load-more request and its onSuccess; if onAfter still sees it
     * set, it undoes pageIndex++.
     */
    private boolean isErr = false;

    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_order_lanlevio;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup runs once per instance; lazyLoad comes last because it does nothing until hasInit
        // is true.
        if (!hasInit) {
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            initViews();
            bindListener();
            hasInit = true;
            lazyLoad();
        }
    }
    private void bindListener() {
        //下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(this);
        //上拉加载更多监听
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        //列表点击监听

    }

    @Override
    protected void lazyLoad() {
        // Loads only when the views are bound, the inherited isVisible flag is set and no response
        // has succeeded yet.
        if (!hasInit || !isVisible || mHasLoadedOnce) {
            return;
        }
        //加载数据
        swipeRefreshLayout.setRefreshing(true);
        // The spinner is already on, so onSuccess treats this first page as a replacement.
        initData(null,Filter);
    }


    private void initViews() {
        //SwipeRefreshLayout 设置属性
        swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        //创建适配器,启用加载动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyOrderAdapter(finishOrderList);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                OrderInfo orderInfo =  (OrderInfo)adapter.getItem(position);
                // Reaches the detail screen by an implicit action name and passes the tapped
                // OrderInfo under "Object".
                startActivity(new Intent("android.intent.action.OrderDetailActivity").putExtra("Object", orderInfo));
            }
        });
    }
    //加载数据
    private void initData(String key,String filter) {
        query.PageIndex = pageIndex;
        query.PageSize = pageSize;
        query.Key = key;
        // Shared query object; each call overwrites all four fields.
        query.Filter = filter;
        OrderUtil.GetMyOrder(getActivity(), query, new OrderUtil.GetMyOrderCallBack() {
            @Override
            public void onSuccess(ArrayList<OrderInfo> infos, int total) {
                mHasLoadedOnce = true;
                isErr = false;
                TOTAL_NUM = total;
                // Replace on refresh or the first load, append on load-more; a second page of 10
                // becomes rows 11 to 20.
                if (swipeRefreshLayout.isRefreshing()) {//下拉刷新数据
                    adapter.setNewInstance(infos);
                }
                if (adapter.getLoadMoreModule().isLoading()) {//上拉加载更多数据
                    adapter.addData(infos);
                }
            }
            @Override
            public void onAfter() {
                if (isErr) {//如果数据错误
                    pageIndex--;//页码减一
                    adapter.getLoadMoreModule().loadMoreFail();//加载失败
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();  //加载完成
                }
                // Checked before setRefreshing(false) so that load-more, turned off in onRefresh,
                // is turned back on.
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    //下拉刷新数据
    @Override
    public void onRefresh() {
        // 刷新期间禁用上拉加载，防止 swipeRefreshLayout 和 RecyclerView 冲突
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                isErr = false;
                // A refresh restarts at page 1 and clears any leftover error flag.
                pageIndex = 1;
                initData(null, Filter);
            }
        });
    }
    //上拉加载更多数据
    @Override
    public void onLoadMore() {
        // Pull-to-refresh is off only while the posted task runs and is on again before the
        // response returns.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (pageIndex * pageSize >= TOTAL_NUM) {//如果数据已经完整
                    adapter.getLoadMoreModule().loadMoreEnd();//设置布局完成
                } else {//加载数据
                    // Cleared by onSuccess; if it is still true in onAfter, pageIndex is stepped
                    // back and the same page is asked for next time.
                    isErr = true;
                    pageIndex++;
                    initData(null, Filter);
                }
                swipeRefreshLayout.setEnabled(true);
            }
        });
    }
}
