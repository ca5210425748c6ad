/*
 * Shows a paged list of orders whose filter asks for OrderStatus 0, with pull-to-refresh and
 * load-more. The first load starts from lazyLoad once the views are set up and the fragment is
 * visible. A refresh resets to page 1 and replaces the adapter data, while load-more advances
 * pageIndex and appends. The shared result callback tells the two apart by the swipe spinner's
 * state, and isErr lets onAfter roll back a failed page. Row buttons cancel an order after
 * confirmation or start its payment, and tapping a row opens the detail screen.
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

/**
 * 我的订单
 */
public class WaitOrderFragment extends CommonFragment implements SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.listener.OnLoadMoreListener {


    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    protected MyOrderAdapter adapter;

    /**
     * Page last requested, starting at 1; stepped back by one when a load-more fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Total count reported by the server. It is compared with pageIndex * pageSize to decide when
     * loading more should stop.
     */
    protected int TOTAL_NUM = 0;
    private ArrayList<OrderInfo> waitOrderList = new ArrayList<>();
    /**
     * JSON filter sent with every request this fragment makes.
     */
    private String Filter = "{\"OrderStatus\":0}";
    /**
     * mHasLoadedOnce turns true only on a successful load, so lazyLoad keeps trying until one
     * succeeds. hasInit keeps the views from being set up twice.
     */
    private boolean mHasLoadedOnce, hasInit = false;
    private QueryInfo query = new QueryInfo();
    /**
     * Set before a load-more request and cleared on success; if it is still set in onAfter, that
     * page counts as failed.
     */
    private boolean isErr = false;



    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!hasInit) {
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

            // initViews must run before bindListener, because bindListener uses the adapter that
            // initViews creates.
            initViews();
            bindListener();

            hasInit = true;
            lazyLoad();
        }
    }

    private void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);

    }
    
    /**
     * 取消确认
     */
    private void dialog(final String orderNo, final int position) {
        // The order is closed only after the user confirms. Rows are then searched by order number
        // instead of using position, so the right row is removed even if the list moved in the
        // meantime.
        new AlertDialog.Builder(getActivity()).setTitle("取消订单").setMessage("订单取消后将不可恢复，是否要取消？").setNegativeButton("否", null).setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                OrderUtil.CloseOrder(getActivity(), orderNo, new OrderUtil.CloseOrderCallBack() {

                    @Override public void onSuccess() {
                        // Removes the row that currently holds this order, if it is still listed.
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (orderNo.equals(adapter.getData().get(i).OrderNo)) {
                                adapter.remove(i);
                                break;
                            }
                        }
                        showMessage("订单已取消：" + orderNo);
                    }
                });
            }
        }).show();
    }

    /**
     * Pays an order with nothing to charge: the request built by PaymentUtil carries 0.0 and 0. On
     * success the result screen receives the order number the server returned, together with the
     * order's type.
     */
    protected void pay(final OrderInfo info) {
            PaymentUtil paymentUtil = new PaymentUtil(getActivity(), info.OrderNo, info.OrderType);
            OrderUtil.PayOrder(getActivity(),
                    paymentUtil.PayOrderRequest(0.0, 0),
                    new OrderUtil.PayOrderCallBack() {

                        @Override public void onSuccess(String newOrderNO) {
                            Intent it = new Intent(getActivity(), PayResultSuccessActivity.class);
                            it.putExtra("String", newOrderNO);
                            it.putExtra("Int", info.OrderType);
                            startActivity(it);
                        }
                    });
    }

    @Override protected void lazyLoad() {
        // Runs only once the views exist, the fragment is visible and no load has yet succeeded.
        // The spinner is turned on first because the result callback treats a refreshing spinner
        // as a load that replaces the list.
        if (hasInit && isVisible && !mHasLoadedOnce) {
            swipeRefreshLayout.setRefreshing(true);
            initData(null,Filter);
        }
    }

    @Override protected int getMiddleLayout() {
        return R.layout.fragment_order_lanlevio;
    }

    private void initViews() {
        swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setRefreshing(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyOrderAdapter(waitOrderList);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        adapter.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                OrderInfo orderInfo = (OrderInfo) adapter.getItem(position);
                // The detail screen is started by an action string, with the row's order under the
                // Object key.
                startActivity(new Intent("android.intent.action.OrderDetailActivity").putExtra("Object", orderInfo));
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                OrderInfo info = (OrderInfo) adapter.getItem(position);
				if (view.getId() == R.id.btn_cancel) {
					dialog(info.OrderNo, position);
				}
				if (view.getId() == R.id.btn_pay) {
						// An order with nothing to pay (0 or less) is paid at once through pay;
						// any positive amount opens the payment screen with the order.
						if (info.OrderContent.Amount <= 0) {
							pay(info);
						} else {
							Intent intent = new Intent(getActivity(), OrderPaymentActivity.class);
							intent.putExtra("Object", info);
							startActivity(intent);
						}
				}
            }
        });
    }
    /**
     * 获取订单列表
     */
    private void initData(String Key,String filter) {
        // The same query object is reused for every request, so page, size, key and filter are
        // overwritten before each send.
        query.PageIndex = pageIndex;
        query.PageSize = pageSize;
        query.Key = Key;
        query.Filter=filter;
        OrderUtil.GetMyOrder(getActivity(), query, new OrderUtil.GetMyOrderCallBack() {

            @Override
            public void onSuccess(ArrayList<OrderInfo> infos, int total) {
                mHasLoadedOnce = true;
                isErr = false;
                TOTAL_NUM = total;
                // A refresh, the first load included, replaces the list, and a running load-more
                // appends to it. If neither state is active, the rows are not shown.
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.setNewInstance(infos);
                }
                if (adapter.getLoadMoreModule().isLoading()) {
                    adapter.addData(infos);
                }
            }

            @Override public void onAfter() {
                // isErr still being true here means the load-more did not succeed, so the page
                // number is stepped back and the next attempt asks for the same page.
                if (isErr) {
                    pageIndex--;
                    adapter.getLoadMoreModule().loadMoreFail();
                } else
                    adapter.getLoadMoreModule().loadMoreComplete();
                // Has to be checked before the spinner is stopped below; it re-enables load-more
                // only after a refresh.
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override public void onRefresh() {
        // Load-more is disabled while a refresh is queued so the two cannot run together. It is
        // re-enabled when the refresh request has finished.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        recyclerView.post(new Runnable() {

            @Override public void run() {
                // Clearing isErr keeps onAfter from stepping back the page after a refresh.
                isErr = false;
                pageIndex = 1;
                initData(null, Filter);
            }
        });
    }

    @Override public void onLoadMore() {
        // Pull-to-refresh is disabled while the load-more step is decided, so a refresh cannot
        // start in between.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.post(new Runnable() {

            @Override public void run() {
                // Stops once the fetched pages cover the total. With 25 orders, page 3 gives 30 >=
                // 25 and ends, while page 2 gives 20 < 25 and goes on to load page 3.
                if (pageIndex * pageSize >= TOTAL_NUM) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    isErr = true;
                    pageIndex++;
                    initData(null, Filter);
                }
                swipeRefreshLayout.setEnabled(true);
            }
        });
    }
}
