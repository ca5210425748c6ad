/*
 * Loads a paged list of repair records filtered on RepairStatus 3, optionally narrowed to a
 * RepairType by the hosting activity's queryPosition, into a refreshable list. Refresh and
 * load-more both go through lazyLoad. lazyLoad tracks the current page in a single shared
 * QueryInfo, pages of 15. The reply either replaces the list or extends it, and then enables or
 * disables further loading by comparing the rows requested so far with the server's total.
 */
package com.alrivel.cyrotia.activity.myinfo.service.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.myinfo.service.MyServiceActivity;
import com.alrivel.cyrotia.adapter.MyServiceAdapter;
import com.alrivel.cyrotia.app.CommonFragment;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.event.MyServiceRefreshEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetMyRepairListResult;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已完成页面
 */
public class CompletedFragment extends CommonFragment {

    private QueryInfo mQuery;
    private RecyclerView recyclerView;
    private MyServiceAdapter mAdapter;
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Each string is sent as QueryInfo.Filter; only the RepairType part differs between positions
     * 1 to 4.
     */
    private String[] queryInfos = {"{\"RepairStatus\":3}", "{\"RepairType\":2,\"RepairStatus\":3}", "{\"RepairType\":1,\"RepairStatus\":3}", "{\"RepairType\":3,\"RepairStatus\":3}"
            , "{\"RepairType\":4,\"RepairStatus\":3}"};


    @Override
    protected boolean isRegisterEventBus() { //这个页面需要注册EventBus
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventData(MyServiceRefreshEvent eventEntity) {
         mRefreshLayout.autoRefresh();
    }


    @Override
    protected int getMiddleLayout() {
        return R.layout.fragment_accepting;
    }

    @Override
    protected void findViews(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

    }

    @Override
    public void bindListener() {
        // Both directions share one loader, which tells them apart through
        // mRefreshLayout.isLoading rather than through a parameter.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                lazyLoad();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                lazyLoad();
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Starts only the header animation, without a request; a later call to lazyLoad must close
        // it through finishRefresh.
        mRefreshLayout.autoRefreshAnimationOnly();
        mAdapter = new MyServiceAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);
    }

    @Override
    protected void lazyLoad() {
        // Built once and kept across calls, so PageIndex carries over from one pull-up to the
        // next.
        if (mQuery == null) {
            mQuery = new QueryInfo();
            mQuery.PageSize = 15;
            mQuery.PageIndex = 1;
        }
        mQuery.Filter = getActivity() != null ? queryInfos[((MyServiceActivity) getActivity()).queryPosition] : "";
        if (mRefreshLayout.isLoading()) {
            mQuery.PageIndex += 1;
        } else {
            mQuery.PageIndex = 1;
        }
        HttpUtils.getMyRepairList(this, mQuery, new HttpResultCallback<GetMyRepairListResult>() {
            @Override
            public void onSuccess(GetMyRepairListResult result) {
                if (mRefreshLayout.isLoading()) {
                    mAdapter.addData(result.repairs);
                    mRefreshLayout.finishLoadMore(true);
                } else {
                    mAdapter.setNewData(result.repairs);
                    mRefreshLayout.finishRefresh(true);
                }
                // Example: after page 3 the 45 requested rows are compared with the total, so a
                // total of 45 or fewer ends paging.
                mRefreshLayout.setNoMoreData(mQuery.PageIndex * mQuery.PageSize >= result.total);
            }
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mRefreshLayout.isLoading()) {
                    // Without this the failed page would be skipped on the next pull-up.
                    mQuery.PageIndex--;
                    mRefreshLayout.finishLoadMore(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }
}
