/*
 * Loads a paged list of repair records filtered on RepairStatus 1, plus a RepairType when the
 * hosting activity's selected position is above 0. Pull-down and pull-up both call lazyLoad.
 * lazyLoad uses the refresh layout's loading state to choose between restarting at page 1 and
 * asking for the next page. The network callback checks the same state to replace or append
 * adapter rows. A MyServiceRefreshEvent from EventBus forces a reload from page 1.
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
 * 维修进度页面
 */
public class AcceptingFragment extends CommonFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private QueryInfo mQuery;
    private MyServiceAdapter mAdapter;
    /**
     * Indexed by MyServiceActivity.queryPosition, which must be 0 to 4; index 0 filters on status
     * alone and indexes 1 to 4 also fix a RepairType.
     */
    private String[] queryInfos = {"{\"RepairStatus\":1}", "{\"RepairType\":2,\"RepairStatus\":1}", "{\"RepairType\":1,\"RepairStatus\":1}", "{\"RepairType\":3,\"RepairStatus\":1}"
            , "{\"RepairType\":4,\"RepairStatus\":1}"};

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
        // Shows the refresh header without firing onRefresh, so the header stays open until
        // finishRefresh runs in the lazyLoad callback.
        mRefreshLayout.autoRefreshAnimationOnly();
        mAdapter = new MyServiceAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);
    }

    @Override
    protected void lazyLoad() {
        if (mQuery == null) {
            mQuery = new QueryInfo();
            mQuery.PageSize = 15;
            mQuery.PageIndex = 1;
        }
        mQuery.Filter = getActivity() != null ? queryInfos[((MyServiceActivity) getActivity()).queryPosition] : "";
        // isLoading is true only during a pull-up, so load-more asks for page n+1 while a refresh
        // or first load restarts at page 1.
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
                // Example: page 2 of size 15 covers 30 rows, so with a total of 28 load-more is
                // switched off, while with a total of 40 it stays on.
                mRefreshLayout.setNoMoreData(mQuery.PageIndex * mQuery.PageSize >= result.total);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mRefreshLayout.isLoading()) {
                    // Undoes the increment made before the request, so the next pull-up asks for
                    // the same page again.
                    mQuery.PageIndex--;
                    mRefreshLayout.finishLoadMore(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

}
