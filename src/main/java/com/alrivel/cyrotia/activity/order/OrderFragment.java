/*
 * Shows one tab of the user's payment orders in a pull-to-refresh list that pages through server
 * results. The tab can show all orders, only unpaid ones or only paid ones. The status given to
 * getInstance is read back in initViews and turned into a PayOrderStatus filter the first time
 * lazyLoad builds the shared query. Pull-down and pull-up both call lazyLoad, which uses
 * isLoading() to tell them apart and then resets or advances the page. Row buttons open the QR
 * code or payment screens or cancel the order. Two EventBus subscriptions reload the list when an
 * order is cancelled elsewhere or the selected company changes.
 */
package com.alrivel.cyrotia.activity.order;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.payment.CreatePayQRCodeActivity;
import com.alrivel.cyrotia.activity.payment.OrderPayActivity;
import com.alrivel.cyrotia.adapter.MyOrderAdapter;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.newbean.BaseGetParam;
import com.alrivel.cyrotia.entity.newbean.BaseKeyValue;
import com.alrivel.cyrotia.entity.newbean.BaseNetBean;
import com.alrivel.cyrotia.entity.newbean.FeeOrderInfo;
import com.alrivel.cyrotia.entity.newbean.PayOrderStatus;
import com.alrivel.cyrotia.entity.newbean.QueryFeeOrderParam;
import com.alrivel.cyrotia.event.MyInfoRefreshEvent;
import com.alrivel.cyrotia.event.OrderCanceledEvent;
import com.alrivel.cyrotia.net.NewHttpUtils;
import com.alrivel.cyrotia.net.observer.BaseObserver;
import com.alrivel.cyrotia.net.observer.LoadingObserver;
import com.alrivel.cyrotia.util.LoginManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends CommonFragment {

    /**
     * Tab kinds, passed to getInstance and mapped to a server status filter in lazyLoad.
     */
    public static final int ORDER_ALL = 0;
    public static final int ORDER_WAIT = 1;
    public static final int ORDER_DONE = 2;

    @IntDef({ORDER_ALL, ORDER_WAIT, ORDER_DONE})
    public @interface OrderStatus {
    }

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * One of the OrderStatus values, read from the arguments in initViews; it picks the query
     * filter and decides how a cancellation updates the list.
     */
    private int mOrderStatus;
    private MyOrderAdapter mAdapter;
    /**
     * Built on the first load and then reused, so its page index carries across refresh and
     * load-more calls.
     */
    private QueryFeeOrderParam mQuery;
    /**
     * Company key sent with every query; onChangeCompanyEvent replaces it.
     */
    private String companyGuid = "";

    /**
     * The status is stored under the key "Int", which initViews reads back after the fragment is
     * created.
     */
    public static Fragment getInstance(@OrderStatus int status) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Int", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindListener() {
        // Both gestures go to lazyLoad, which checks isLoading() to choose between fetching the
        // next page and restarting at page one.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                lazyLoad();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                lazyLoad();
            }
        });

        mAdapter.setOnItemClickListener((adapter, view0, position) -> {
            FeeOrderInfo data = (FeeOrderInfo) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("Object", data);
            ActivityUtils.startActivity(bundle, OrderDetailActivity.class);
        });

        // Rows with no item are ignored; the next screen gets the order under "Object" and its
        // order number under "String".
        mAdapter.setOnItemChildClickListener((adapter, view0, position) -> {
            FeeOrderInfo data = (FeeOrderInfo) adapter.getItem(position);
            if (data == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("Object", data);
            bundle.putString("String", data.getOutSkdNo());
            switch (view0.getId()) {
                //创建二维码
                case R.id.btn_create_qr_code:
                    ActivityUtils.startActivity(bundle, CreatePayQRCodeActivity.class);
                    break;

                //立即支付
                case R.id.btn_pay:
                    ActivityUtils.startActivity(bundle, OrderPayActivity.class);
                    break;

                //取消订单
                case R.id.btn_cancel:
                    showCancelOrderDialog(data.getOutSkdNo(), position);
                    break;
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Shows the refresh spinner without calling the refresh listener.
        mRefreshLayout.autoRefreshAnimationOnly();
        mOrderStatus = getArguments().getInt("Int");
        // mAdapter is created here, and bindListener dereferences it, so listeners can only be
        // bound after this has run.
        recyclerView.setAdapter(mAdapter = new MyOrderAdapter());
        mAdapter.setEmptyView(R.layout.view_empty);
    }

    @Override
    protected void findViews(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
    }


    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_order;
    }

    /**
     * 取消订单
     */
    private void showCancelOrderDialog(String orderNo, int position) {
        new AlertDialog.Builder(getActivity())
                .setTitle("取消订单")
                .setMessage("订单取消后将不可恢复，是否要取消？")
                .setNegativeButton("否", null)
                .setPositiveButton("是", (di, which) -> closeOrder(orderNo, position))
                .show();
    }

    /**
     * position is the index captured when the dialog opened. On the unpaid and paid tabs that row
     * is removed in place, while the all tab reloads the whole list. MyInfoRefreshEvent lets other
     * subscribers reload.
     */
    private void closeOrder(String orderNo, int position) {
        NewHttpUtils.INSTANCE.closePayOrder(new BaseGetParam(orderNo))
                .to(RxLife.toMain(this))
                .subscribe(new LoadingObserver<String>(this) {
                    @Override
                    public void onNext(String rep) {
                        if (mOrderStatus == ORDER_ALL) {
                            mRefreshLayout.autoRefresh();
                        } else {
                            mAdapter.remove(position);
                        }
                        ToastUtils.showShort("订单已取消：" + orderNo);
                        EventBus.getDefault().post(new MyInfoRefreshEvent());
                    }
                });
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void lazyLoad() {
        // Built only once; the company key set here is replaced by companyGuid below before each
        // request.
        if (mQuery == null) {
            mQuery = new QueryFeeOrderParam();
            mQuery.setPageSize(15);
            mQuery.setPageIndex(1);
            mQuery.setCompanyGuid(LoginManager.INSTANCE.getCompany().getKey());
            switch (mOrderStatus) {
                case ORDER_ALL:
                    mQuery.setStatus(PayOrderStatus.ALL);
                    break;
                case ORDER_WAIT:
                    mQuery.setStatus(PayOrderStatus.UNPAID);
                    break;
                case ORDER_DONE:
                    mQuery.setStatus(PayOrderStatus.PAID);
                    break;
            }
        }

        // A load-more advances the page, for example from 2 to 3, and a null index starts at 1; a
        // refresh always restarts at page 1.
        if (mRefreshLayout.isLoading()) {
            mQuery.setPageIndex(mQuery.getPageIndex() != null ? mQuery.getPageIndex() + 1 : 1);
        } else {
            mQuery.setPageIndex(1);
        }
        mQuery.setCompanyGuid(companyGuid);

        NewHttpUtils.INSTANCE.getPayOrder(mQuery)
                .to(RxLife.toMain(this))
                .subscribe(new BaseObserver<BaseNetBean<List<FeeOrderInfo>>>() {
                    @Override
                    public void onNext(BaseNetBean<List<FeeOrderInfo>> rep) {
                        // A load-more appends the new page, while a refresh replaces the whole
                        // list.
                        if (mRefreshLayout.isLoading()) {
                            mAdapter.addData(rep.getData());
                            mRefreshLayout.finishLoadMore(true);
                        } else {
                            mAdapter.setNewInstance(rep.getData());
                            mRefreshLayout.finishRefresh(true);
                        }
                        // Paging stops once the rows requested so far reach the total. Page 2 of
                        // size 15 with a total of 30 gives 30 >= 30, which disables load-more;
                        // with a total of 31 it stays enabled.
                        mRefreshLayout.setNoMoreData(mQuery.getPageIndex() * mQuery.getPageSize() >= rep.getTotal());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mRefreshLayout.isLoading()) {
                            // Undoes the increment from the failed load-more so the next attempt
                            // asks for the same page again.
                            mQuery.setPageIndex(mQuery.getPageIndex() != null ? mQuery.getPageIndex() - 1 : 1);
                            mRefreshLayout.finishLoadMore(false);
                        } else {
                            mRefreshLayout.finishRefresh(false);
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderCanceledEvent(OrderCanceledEvent event) {
        // Only the all and unpaid tabs reload when an order is cancelled elsewhere; the paid tab
        // is left as it is.
        if (mOrderStatus == ORDER_ALL || mOrderStatus == ORDER_WAIT) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Because the subscription is sticky, a fragment that registers after the activity posted the
     * company still gets the latest one. Each delivery stores the key and triggers a refresh,
     * which reloads from page one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChangeCompanyEvent(BaseKeyValue event) {
        if (event != null) {
            companyGuid = event.getKey();
            mRefreshLayout.autoRefresh();
        }
    }
}
