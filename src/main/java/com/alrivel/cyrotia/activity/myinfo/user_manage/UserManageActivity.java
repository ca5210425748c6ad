/*
 * Requests the person list with a new QueryInfo on open and on each pull. Each PersonManage is
 * bound to a row of the sorted-contacts layout with its catalog header hidden. The adapter is made
 * with the activity, and each load replaces its whole list.
 */
package com.alrivel.cyrotia.activity.myinfo.user_manage;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.PersonManage;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetPersonListResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 用户管理: the users of the account's company with their phone and state, pulled to refresh.
 */
public class UserManageActivity extends CommonBarActivity {
    private SmartRefreshLayout refreshLayout;
    private final BaseQuickAdapter<PersonManage, BaseViewHolder> adapter =
            new BaseQuickAdapter<PersonManage, BaseViewHolder>(R.layout.item_sort_contacts) {
                @Override
                protected void convert(BaseViewHolder holder, PersonManage item) {
                    // setGone(..., true) hides the catalog header of the shared row layout, since
                    // this list has no groups.
                    holder.setGone(R.id.catalog, true)
                            .setText(R.id.tv_name, item.getName())
                            .setText(R.id.tv_phone, item.getTelephone())
                            .setText(R.id.tv_status, item.getStatus());
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty);
        refreshLayout.setOnRefreshListener(layout -> initData());
        initData();
    }

    private void initData() {
        // The QueryInfo is freshly made and no filter is set on it.
        HttpUtils.getPersonList(this, new QueryInfo(), new HttpResultCallback<GetPersonListResult>() {
            @Override
            public void onSuccess(GetPersonListResult result) {
                // A missing persons list counts as empty, which shows the empty view set in
                // onCreate.
                adapter.setList(result.persons == null ? new ArrayList<>() : result.persons);
            }

            @Override
            public void onFinish() {
                // The refresh is ended in onFinish rather than onSuccess; it also runs after the
                // first load, when no pull is in progress.
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    protected String getToolBarTitle() {
        return "用户管理";
    }
}
