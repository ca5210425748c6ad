/*
 * Shows a paged, pull-to-refresh list of message summaries fetched through
 * MessageNotificationUtil.GetMessageList, and opens MessageContentListActivity for the tapped
 * entry. Refresh and load-more share PageIndex, total and isErr. The callback's onSuccess replaces
 * or appends data depending on which of the two is active. onAfter then settles the load-more
 * state and stops the spinner. onCreate sends no request: the first load comes from onResume,
 * because last_refresh_time starts at zero.
 */
package com.lanlevio.activity.message;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apl.compact.app.TabChildActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.net.request.MessageNotificationUtil;
import com.lanlevio.adapter.MessageAdapter;
import com.lanlevio.xrcl.entity.Message;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.message.R;

import java.util.ArrayList;
import java.util.Calendar;

public class MessageActivity extends TabChildActivity implements SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.listener.OnLoadMoreListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Milliseconds of the last successful fetch; zero until then, so the first onResume always
     * reloads.
     */
    private long last_refresh_time;
    private int PageIndex = 1;
    private int PageSize = 10;
    private int total;
    /**
     * Set before each load-more request and cleared by onSuccess, so onAfter can tell whether that
     * page arrived. A refresh clears it first, so a failed refresh never rolls PageIndex back.
     */
    private boolean isErr = true;
    private ArrayList<Message> messages = new ArrayList();
    private QueryInfo query = new QueryInfo();
    private MessageAdapter adapter;

    /**
     * bindListener runs after initViews because the adapter it attaches listeners to is created
     * there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_lanlevio);
        initHeadViews();
        findViews();
        initViews();
        bindListener();
    }

    private void initViews() {
        //本列表为下拉刷新,这里执行进度条显示
        swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setRefreshing(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MessageAdapter(messages);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Copies the current page into the shared query object before each request.
     */
    private void initData() {
        query.PageIndex = PageIndex;
        query.PageSize = PageSize;
        GetMessageList(query);
    }

    private void bindListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Message message = (Message) adapter.getItem(position);
                if (message.IsRead == 0) {
                    message.IsRead = 1;
                    adapter.notifyDataSetChanged();
                }

                Intent intent = new Intent(MessageActivity.this, MessageContentListActivity.class);
                intent.putExtra("String", message.PrimaryID);
                intent.putExtra("Int", message.MessageType);
                intent.putExtra("CompanyName", message.MessageTypeText);
                startActivity(intent);
            }
        });
    }

    private void findViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initHeadViews() {
        findViewById(R.id.btn_left).setVisibility(View.GONE);
        findViewById(R.id.btn_right).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.bar_name)).setText("消息");
    }

    private void GetMessageList(QueryInfo query) {
        MessageNotificationUtil.GetMessageList(this, query, new MessageNotificationUtil.GetMessageListCallBack() {
            @Override
            public void onSuccess(ArrayList<Message> infos, int Total) {
                last_refresh_time = Calendar.getInstance().getTimeInMillis();
                isErr = false;
                total = Total;
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.setNewInstance(infos);
                }

                if (adapter.getLoadMoreModule().isLoading()) {
                    adapter.addData(infos);
                }
            }

            @Override
            public void onAfter() {
                // A failed load-more undoes the increment from onLoadMore, so the retry asks for
                // the same page again.
                if (isErr) {
                    PageIndex--;
                    adapter.getLoadMoreModule().loadMoreFail();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // Checked before setRefreshing(false) below, which would erase the sign that this
                // was a refresh; load-more is re-enabled only when a refresh ends.
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 距上次成功刷新超过一分钟才重新加载
        long current_time = Calendar.getInstance().getTimeInMillis();
        // Returning 30 seconds after a successful load skips the reload. Returning after 90
        // seconds, or before any success, shows the spinner and reloads page 1.
        if (current_time - last_refresh_time > 1000 * 60) {
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until the page 1 request has finished, so a refresh and a load-more
        // cannot both be in flight.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // Posting defers the reset and request until after the current callback returns, on the UI
        // thread.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                isErr = false;
                PageIndex = 1;
                initData();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh is off while the next page is decided, and it is turned back on at the
        // end of the same posted task.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {

                // Loading stops once the loaded pages cover the total. With total 25, pages 2 and
                // 3 are requested, then 3*10=30 >= 25 ends loading.
                if (PageIndex * PageSize >= total) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    isErr = true;
                    PageIndex = PageIndex + 1;
                    initData();
                }
                swipeRefreshLayout.setEnabled(true);
            }
        });
    }
}
