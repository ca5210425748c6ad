/*
 * Loads a paged list of repair records filtered on RepairStatus 2, optionally narrowed to a
 * RepairType by the hosting activity's queryPosition. Pull-down and pull-up both run lazyLoad,
 * which resets or advances PageIndex according to whether the layout is loading more. The callback
 * then sets or appends the adapter data and closes the matching header or footer. A
 * MyServiceRefreshEvent triggers a refresh from page 1. Two helpers build intents to open the
 * dialer or the evaluation screen for a repair.
 */
package com.alrivel.cyrotia.activity.myinfo.service.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.myinfo.service.EvaluationActivity;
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
 * 处理中页面
 */
public class ProceedingFragment extends CommonFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private QueryInfo mQuery;
    private MyServiceAdapter mAdapter;
    /**
     * Indexed by the activity's queryPosition, so only 0 to 4 are valid; entry 0 sets no
     * RepairType.
     */
    private String[] queryInfos = {"{\"RepairStatus\":2}", "{\"RepairType\":2,\"RepairStatus\":2}", "{\"RepairType\":1,\"RepairStatus\":2}", "{\"RepairType\":3,\"RepairStatus\":2}"
            , "{\"RepairType\":4,\"RepairStatus\":2}"};


    @Override
    protected boolean isRegisterEventBus() { //这个页面需要注册EventBus
        return true;
    }

    /**
     * Runs on the main thread; autoRefresh calls onRefresh, so the list reloads from page 1 with
     * the current filter.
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
        // Only plays the refresh animation; the data arrives through lazyLoad, whose callback
        // calls finishRefresh.
        mRefreshLayout.autoRefreshAnimationOnly();
        mAdapter = new MyServiceAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.view_empty);

    }

    /**
     * Builds a dial intent for the given number and starts it, which opens the dialer with the
     * number filled in rather than placing the call.
     */
    private void callPhone(String tel) {
        ActivityUtils.startActivity(IntentUtils.getDialIntent(tel));
    }

    /**
     * The repair ID travels under the extra key "Int", so the receiving activity must read that
     * same key.
     */
    private void goEvaluationActivity(int repairID) {
        Intent intent = new Intent(getActivity(), EvaluationActivity.class);
        intent.putExtra("Int", repairID);
        startActivity(intent);
    }


    @Override
    protected void lazyLoad() {
        if (mQuery == null) {
            mQuery = new QueryInfo();
            mQuery.PageSize = 15;
            mQuery.PageIndex = 1;
        }
        // With no attached activity the filter falls back to an empty string instead of a status
        // filter.
        mQuery.Filter = getActivity() != null ? queryInfos[((MyServiceActivity) getActivity()).queryPosition] : "";
        // A pull-up moves to the next page, and anything else restarts at page 1, discarding
        // earlier paging.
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
                // Example: page 1 of size 15 against a total of 12 gives 15 ≥ 12, so load-more is
                // disabled at once.
                mRefreshLayout.setNoMoreData(mQuery.PageIndex * mQuery.PageSize >= result.total);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (mRefreshLayout.isLoading()) {
                    // Restores the page number so a retried pull-up requests the page that failed.
                    mQuery.PageIndex--;
                    mRefreshLayout.finishLoadMore(false);
                } else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

}
