package com.lanlevio.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.net.request.AddressUtil;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.adapter.AddressListAdapter;
import com.lanlevio.xrcl.entity.AddressInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

/**
 * Shows the user's addresses page by page with pull-to-refresh and load-more. When started with
 * the "Boolean" extra true, tapping an item returns it to the caller instead of opening it for
 * editing.
 */
public class AddressListActivity extends CommonActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llt_add_address;
    private ArrayList<AddressInfo> list = new ArrayList<>();
    private AddressListAdapter adapter;
    private boolean select;
    private Button btn_left;
    private TextView bar_name;
    private Button btn_right;
    private static final int ADDRESS_ADD = 1001;
    private static final int ADDRESS_EDIT = 1002;
    private int total = 0;
    /**
     * PageIndex is 1-based. Each request asks for PageSize records from page PageIndex.
     */
    private int PageSize = 10;
    private int PageIndex = 1;
    /**
     * Starts true and is set false only by onSuccess. onAfter reads it to tell whether this
     * request delivered data.
     */
    private boolean isErr = true;
    private QueryInfo queryInfo = new QueryInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);

        // True puts the list in picking mode. This only changes what an item tap does.
        select = getIntent().getBooleanExtra("Boolean", false);

        initHeadViews();
        findviews();
        initView();
        initData();
        bindListener();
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
        // 给刷新图标设置颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        // 设置刷新图标的起始位置与结束位置
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        // 显示刷新图标
        swipeRefreshLayout.setRefreshing(true);

        // Item布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item变化不影响RecyclerView的大小
        recyclerView.setHasFixedSize(true);
        // Item增、删添加动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new AddressListAdapter(list);
        // Item进入动画
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // 无内容的view
        adapter.setEmptyView(getLayoutInflater().inflate(
                R.layout.view_empty, (ViewGroup) recyclerView
                        .getParent(), false));
        recyclerView.setAdapter(adapter);
    }

    private void initHeadViews() {
        btn_left = (Button) findViewById(R.id.btn_left);
        bar_name = (TextView) findViewById(R.id.bar_name);
        btn_right = (Button) findViewById(R.id.btn_right);


        btn_right.setCompoundDrawables(null, null, null, null);
        bar_name.setText("收货服务地址");
        btn_right.setVisibility(View.INVISIBLE);
    }

    private void findviews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        llt_add_address = (LinearLayout) findViewById(R.id.llt_add_address);
    }

    private void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // 监听数据加载
        adapter.setOnLoadMoreListener(this);

        llt_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Boolean" true opens PlaceManageActivity in add mode, which prefills from the
                // current location and hides delete.
                Intent it = new Intent("android.intent.action.PlaceManageActivity");
                it.putExtra("Boolean", true);
                startActivityForResult(it, ADDRESS_ADD);
            }
        });

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                AddressInfo addressInfo = (AddressInfo) adapter.getItem(position);
                if (select) {
                    // -1 is RESULT_OK. The caller reads the chosen address under "Object".
                    setResult(-1, new Intent().putExtra("Object", addressInfo));
                    finish();
                } else {
                    Intent it = new Intent("android.intent.action.PlaceManageActivity");
                    it.putExtra("Boolean", false);
                    it.putExtra("Object", addressInfo);
                    startActivityForResult(it, ADDRESS_EDIT);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PlaceManageActivity sets -1 only after a successful save or delete. Backing out leaves
        // the list as it is.
        if (resultCode == -1) {
            switch (requestCode) {
                case ADDRESS_ADD:
                    // The spinner must be showing before reloading, because onSuccess only
                    // replaces the list while refreshing. Without it the reloaded page would be
                    // dropped.
                    swipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                    break;
                case ADDRESS_EDIT:
                    swipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                    break;
            }
        }
    }

    private void GetAddressList(QueryInfo queryInfo) {
        AddressUtil.GetAddressList(this, queryInfo, new AddressUtil.GetAddressListCallBack() {
            @Override
            public void onSuccess(ArrayList<AddressInfo> infos, int Total) {
                isErr = false;
                total = Total;
                // The active mode decides where data goes. A refresh replaces the list and a
                // load-more appends. The first page also takes this path because initView turns
                // the spinner on.
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.setNewData(infos);
                }
                if (adapter.isLoading()) {
                    adapter.addData(infos);
                }
            }

            @Override
            public void onAfter() {
                if (isErr) {
                    // Undo the increment made in onLoadMoreRequested so the next load-more asks
                    // for the same page again.
                    PageIndex--;
                    adapter.loadMoreFail();
                } else {
                    adapter.loadMoreComplete();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // 刷新时禁止加载更多
        adapter.setEnableLoadMore(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Cleared so that a failed refresh does not decrement PageIndex below 1.
                isErr = false;
                PageIndex = 1;
                initData();
                adapter.setEnableLoadMore(true);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is blocked while a page loads, for the same reason load-more is blocked
        // during a refresh.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // With PageIndex 3, PageSize 10 and total 25, 30 >= 25, so there are no more
                // pages. While total is still 0, this ends at once.
                if (PageIndex * PageSize >= total) {
                    adapter.loadMoreEnd();
                } else {
                    isErr = true;
                    PageIndex++;
                    initData();
                }
                swipeRefreshLayout.setEnabled(true);
            }
        });
    }
}
