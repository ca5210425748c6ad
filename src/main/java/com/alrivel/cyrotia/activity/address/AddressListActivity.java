package com.alrivel.cyrotia.activity.address;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.AddressListAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.AddressInfo;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.DeleteAddressInfoResult;
import com.alrivel.cyrotia.net.result.GetAddressListResult;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * Shows the user's addresses page by page with pull-to-refresh and load-more. When started with
 * the "Boolean" extra true, tapping an item returns it to the caller instead of opening it for
 * editing.
 */
public class AddressListActivity extends CommonBarActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout llt_add_address;
    private AddressListAdapter adapter;
    private boolean select;
    private static final int ADDRESS_ADD = 1001;
    private static final int ADDRESS_EDIT = 1002;
    private int total = 0;
    /**
     * PageIndex is 1-based. Each request asks for PageSize records from page PageIndex.
     */
    private int PageSize = 10;
    private int PageIndex = 1;
    private QueryInfo queryInfo = new QueryInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // True puts the list in picking mode. This only changes what an item tap does.
        select = getIntent().getBooleanExtra("Boolean", false);

        findviews();
        initView();
        initData();
        bindListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected String getToolBarTitle() {
        return "收货服务地址";
    }

    /**
     * Copies the current paging state into the shared query before each request.
     */
    private void initData() {
        queryInfo.PageIndex = PageIndex;
        queryInfo.PageSize = PageSize;
        GetAddressList(queryInfo);
    }

    private void initView() {
        // Item布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item变化不影响RecyclerView的大小
        recyclerView.setHasFixedSize(true);
        // Item增、删添加动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new AddressListAdapter();
        // 无内容的view
        adapter.setEmptyView(R.layout.view_empty);
        recyclerView.setAdapter(adapter);
    }

    private void findviews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        llt_add_address = findViewById(R.id.llt_add_address);
    }

    private void bindListener() {
        refreshLayout.setOnRefreshListener(layout -> onRefresh());
        // 监听数据加载
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMoreRequested());

        llt_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Boolean" true opens PlaceManageActivity in add mode, which prefills from the
                // current location and hides delete.
                Intent it = new Intent(mActivity, PlaceManageActivity.class);
                it.putExtra("Boolean", true);
                startActivityForResult(it, ADDRESS_ADD);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            AddressInfo addressInfo = (AddressInfo) adapter.getItem(position);
            if (select) {
                // The caller reads the chosen address under "Object".
                setResult(RESULT_OK, new Intent().putExtra("Object", addressInfo));
                finish();
            } else {
                edit(addressInfo);
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AddressInfo addressInfo = (AddressInfo) adapter.getItem(position);
            if (view.getId() == R.id.iv_edit) {
                edit(addressInfo);
            } else if (view.getId() == R.id.tv_delete) {
                new AlertDialog.Builder(mActivity).setTitle("删除地址")
                        .setMessage("是否要删除该地址信息？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", (dialog, which) -> delete(addressInfo))
                        .show();
            }
        });
    }

    private void edit(AddressInfo addressInfo) {
        Intent it = new Intent(mActivity, PlaceManageActivity.class);
        it.putExtra("Boolean", false);
        it.putExtra("Object", addressInfo);
        startActivityForResult(it, ADDRESS_EDIT);
    }

    private void delete(AddressInfo addressInfo) {
        showLoading();
        HttpUtils.deleteAddressInfo(this, addressInfo.GUID, new HttpResultCallback<DeleteAddressInfoResult>() {
            @Override
            public void onSuccess(DeleteAddressInfoResult data) {
                ToastUtils.showShort("地址信息已删除");
                onRefresh();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PlaceManageActivity sets RESULT_OK only after a successful save or delete. Backing out
        // leaves the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDRESS_ADD:
                case ADDRESS_EDIT:
                    onRefresh();
                    break;
            }
        }
    }

    private void GetAddressList(QueryInfo queryInfo) {
        HttpUtils.getAddressList(this, queryInfo, new HttpResultCallback<GetAddressListResult>() {
            @Override
            public void onSuccess(GetAddressListResult result) {
                total = result.total;
                ArrayList<AddressInfo> infos = result.addressInfos == null ? new ArrayList<>() : new ArrayList<>(result.addressInfos);
                // Page 1 replaces the list and a later page appends.
                if (PageIndex == 1) {
                    adapter.setList(infos);
                } else {
                    adapter.addData(infos);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (PageIndex > 1) {
                    // Undo the increment made in onLoadMoreRequested so the next load-more asks
                    // for the same page again.
                    PageIndex--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    private void onRefresh() {
        PageIndex = 1;
        refreshLayout.setNoMoreData(false);
        initData();
    }

    private void onLoadMoreRequested() {
        // With PageIndex 3, PageSize 10 and total 25, 30 >= 25, so there are no more pages.
        if (PageIndex * PageSize >= total) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            PageIndex++;
            initData();
        }
    }
}
