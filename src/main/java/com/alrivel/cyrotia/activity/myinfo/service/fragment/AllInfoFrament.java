/*
 * Loads a paged list of repair records filtered on RepairStatus 0, plus a RepairType chosen by the
 * hosting activity's queryPosition, into a pull-to-refresh list. The QueryInfo is created once and
 * reused, and its Filter and PageIndex are rewritten on every load. A pull-down or a
 * MyServiceRefreshEvent replaces the list with page 1, and a pull-up appends the following page. A
 * failed request leaves the rows already shown in place.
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
 * 全部页面
 */
public class AllInfoFrament extends CommonFragment {

    private QueryInfo mQuery;
    private RecyclerView recyclerView;
    private MyServiceAdapter mAdapter;
    public SmartRefreshLayout mRefreshLayout;
    /**
     * Five entries, so queryPosition outside 0 to 4 throws ArrayIndexOutOfBoundsException in
     * lazyLoad.
     */
    private String[] queryInfos = {"{\"RepairStatus\":0}", "{\"RepairType\":2,\"RepairStatus\":0}", "{\"RepairType\":1,\"RepairStatus\":0}", "{\"RepairType\":3,\"RepairStatus\":0}"
            , "{\"RepairType\":4,\"RepairStatus\":0}"};

    @Override
    protected boolean isRegisterEventBus() { //这个页面需要注册EventBus
        return true;
    }

    /**
     * Delivered on the main thread, so touching the layout is allowed; autoRefresh goes through
     * onRefresh and therefore reloads page 1.
     */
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
        // Both views stay null until this runs, and bindListener, initViews and lazyLoad all
        // dereference them.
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
        // Read on every call, so a new queryPosition in the activity applies from the next
        // refresh; with no attached activity the filter becomes an empty string.
        mQuery.Filter = getActivity() != null ? queryInfos[((MyServiceActivity) getActivity()).queryPosition] : "";
        if (mRefreshLayout.isLoading()) {
            mQuery.PageIndex += 1;
        } else {
            mQuery.PageIndex = 1;
        }
        HttpUtils.getMyRepairList(this, mQuery, new HttpResultCallback<GetMyRepairListResult>() {
            @Override
            public void onSuccess(GetMyRepairListResult result) {
                // Still true here for a pull-up, because finishLoadMore has not yet run.
                if (mRefreshLayout.isLoading()) {
                    mAdapter.addData(result.repairs);
                    mRefreshLayout.finishLoadMore(true);
                } else {
                    mAdapter.setNewData(result.repairs);
                    mRefreshLayout.finishRefresh(true);
                }
                mRefreshLayout.setNoMoreData(mQuery.PageIndex * mQuery.PageSize >= result.total);
            }
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mRefreshLayout.isLoading()) {
                    mQuery.PageIndex--;
                    mRefreshLayout.finishLoadMore(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }
}
