/*
 * Shows the user's orders in a paged list with pull-to-refresh and scroll-to-load-more, and lets a
 * row open, cancel or pay its order. Views are bound once in onViewCreated, and the first request
 * goes out from lazyLoad only when the fragment is both set up and visible. Every request goes
 * through initData, which writes the shared pageIndex and pageSize into one reused QueryInfo. Its
 * callback replaces or appends rows depending on which spinner is active, so onRefresh and
 * onLoadMore must put the UI in the matching state before calling it.
 */
package com.lanlevio.activity.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.lanlevio.activity.payment.OrderPaymentActivity;
import com.lanlevio.activity.payment.PayResultSuccessActivity;
import com.lanlevio.activity.payment.PaymentUtil;
import com.lanlevio.adapter.MyOrderAdapter;
import com.lanlevio.xrcl.entity.OrderInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

public class AllOrderFragment extends CommonFragment implements com.chad.library.adapter.base.listener.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MyOrderAdapter adapter;
    /**
     * Set by the first successful response; after that lazyLoad no longer starts a load, and later
     * reloads come only from pull-to-refresh.
     */
    private boolean mHasLoadedOnce;
    boolean hasInit = false;
    /**
     * 1-based number of the last page requested; onLoadMore advances it before a request and
     * onAfter steps it back if that request did not reach onSuccess.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Total order count from the server's last success; onLoadMore compares it with pageIndex *
     * pageSize to decide whether more pages remain.
     */
    private int TOTAL_NUM = 0;
    private ArrayList<OrderInfo> allOrderList = new ArrayList<>();
    private QueryInfo query = new QueryInfo();
    /**
     * Set true just before a load-more request and cleared in onSuccess, so onAfter can tell a
     * failed page load from a good one.
     */
    private boolean isErr = false;
    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_order_lanlevio;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup and the first load run once per fragment instance; any later call skips them.
        if (!hasInit) {
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            initViews();
            bindListener();
            hasInit = true;
            // Called only after hasInit is set because lazyLoad returns early until then; if the
            // fragment is not visible yet, nothing loads here.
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

    /**
     * 取消订单对话框
     */
    private void dialog(final String orderNo,final int position) {
        // Choosing "否" just closes the dialog; on "是" the order is closed on the server, and the
        // row is removed only after that close succeeds.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("取消订单").setMessage("订单取消后将不可恢复，是否要取消？");
        builder.setNegativeButton("否", null);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                OrderUtil.CloseOrder(getActivity(), orderNo, new OrderUtil.CloseOrderCallBack() {
                    @Override
                    public void onSuccess() {
                        // Removes the row that currently holds this order, if it is still listed.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            // Matching on the order number rather than the clicked position still
                            // finds the right row if the list was refreshed or extended while the
                            // request ran.
                            if (orderNo.equals(adapter.getData().get(i).OrderNo)) {
                                adapter.remove(i);
                                break;
                            }
                        }
                        showMessage("订单已取消：" + orderNo);
                    }
                });
            }
        });
        builder.show();
    }
    /**
     * 支付操作
     */
    protected void pay(final OrderInfo info) {
        // The item-child handler calls this only for orders whose amount is zero or less, and the
        // request is built with amount 0 and pay way 0.
        PaymentUtil paymentUtil = new PaymentUtil(getActivity(), info.OrderNo, info.OrderType);
        double payAmount = 0;
        int payWay = 0;
        OrderUtil.PayOrder(getActivity(), paymentUtil.PayOrderRequest(payAmount, payWay), new OrderUtil.PayOrderCallBack() {
            @Override
            public void onSuccess(String newOrderNO) {//支付成功返回
                // The result screen gets the order number returned in the callback rather than
                // info.OrderNo, along with the order type.
                Intent it = new Intent(getActivity(), PayResultSuccessActivity.class);
                it.putExtra("String",newOrderNO);
                it.putExtra("Int",info.OrderType);
                startActivity(it);
            }
        });
    }


    @Override
    protected void lazyLoad() {
        // Waits until the views are bound and the inherited isVisible flag is set, and never
        // repeats once a response has succeeded.
        if (!hasInit || !isVisible || mHasLoadedOnce) {
            return;
        }
        //加载数据
        swipeRefreshLayout.setRefreshing(true);
        // The spinner is turned on first because onSuccess uses isRefreshing() to decide to
        // replace the list rather than append to it.
        initData(null, null);
    }

    private void initViews() {
        //SwipeRefreshLayout 设置属性
        swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        // 24 dp converted to pixels, for example 72 px at density 3; the cast drops any fraction.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Shows the spinner at once, even when lazyLoad then returns early because the fragment is
        // not visible.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        //创建适配器,启用加载动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyOrderAdapter(allOrderList);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        // The parent only supplies layout parameters; with attachToRoot false the adapter decides
        // where to show the empty view.
        adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                OrderInfo orderInfo =  (OrderInfo)adapter.getItem(position);
                // Opens the detail screen by an implicit action name and passes the whole
                // OrderInfo under "Object", which compiles only because OrderInfo can be stored as
                // an Intent extra.
                startActivity(new Intent("android.intent.action.OrderDetailActivity").putExtra("Object", orderInfo));
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                final OrderInfo info =  (OrderInfo)adapter.getItem(position);
                if (view.getId() == R.id.btn_cancel) {//取消
                    dialog(info.OrderNo, position);
                }
                if (view.getId() == R.id.btn_pay) {//支付
                    // Orders with nothing to pay, including negative amounts, are paid at once
                    // through pay(); every other order opens the payment screen with the full
                    // OrderInfo.
                    if(info.OrderContent.Amount <= 0){//需要支付的金额为0，直接支付成功
                        pay(info);
                    }
                    else{
                        Intent intent = new Intent(getActivity(), OrderPaymentActivity.class);
                        intent.putExtra("Object", info);
                        startActivity(intent);
                    }
                }
            }
        });
    }
    //加载数据
    private void initData(String key,String filter) {
        // query is one shared object, so each call overwrites all four fields; a null key or
        // filter is sent as null.
        query.PageIndex = pageIndex;
        query.PageSize = pageSize;
        query.Key = key;
        query.Filter = filter;
        OrderUtil.GetMyOrder(getActivity(), query, new OrderUtil.GetMyOrderCallBack() {
            @Override
            public void onSuccess(ArrayList<OrderInfo> infos, int total) {
                mHasLoadedOnce = true;
                isErr = false;
                TOTAL_NUM = total;
                // The first load or a pull-to-refresh has the spinner on, so the page replaces the
                // list; during load-more the page is appended. Example: page 1 replaces the rows,
                // page 2 adds rows 11 to 20.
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
                    // Undoes the increment from onLoadMore, so the next attempt asks for the same
                    // page again.
                    pageIndex--;//页码减一
                    adapter.getLoadMoreModule().loadMoreFail();//加载失败
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();  //加载完成
                }
                // This check has to come before setRefreshing(false) below; after that,
                // isRefreshing() is false and load-more, turned off in onRefresh, would stay off.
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
        // post runs the reset and the request later from the UI thread's message queue, not inside
        // the refresh listener.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                isErr = false;
                // A refresh always restarts at page 1 and clears isErr, so an error flag left by
                // load-more cannot roll the index back.
                pageIndex = 1;
                initData(null, null);
            }
        });
    }
    //上拉加载数据
    @Override
    public void onLoadMore() {
        // Pull-to-refresh is blocked only while the posted task runs and is enabled again at its
        // end, before the response arrives.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // With pageSize 10 and TOTAL_NUM 25: at pageIndex 2, 20 < 25, so page 3 is
                // requested; at pageIndex 3, 30 >= 25, so loading ends. With TOTAL_NUM 0 it ends
                // at once.
                if (pageIndex * pageSize >= TOTAL_NUM) {//如果数据已经是完整的
                    adapter.getLoadMoreModule().loadMoreEnd();//设置布局完成
                } else {//加载数据
                    // Set before the request, so a call that never reaches onSuccess leaves it
                    // true and onAfter rolls back pageIndex.
                    isErr = true;
                    pageIndex++;
                    initData(null, null);
                }
                swipeRefreshLayout.setEnabled(true);
            }
        });
    }
}
