/*
 * Shows the paged detail messages for one message type and id passed in the Intent extras, five
 * per page, and opens a type-specific screen when an item is tapped. The "Int" extra picks the row
 * layout, the adapter's mode, the JSON filter value and the click target. "String" supplies the
 * filter's PrimaryID, and "CompanyName" supplies the title. Refresh and load-more share one
 * GetMessageList callback, which replaces or appends data by checking which is active and reverts
 * PageIndex when a load-more fails. The first page is requested directly from onCreate.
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

import apl.compact.app.CommonActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.net.request.MessageNotificationUtil;
import com.lanlevio.activity.alarm.AlarmDetailActivity;
import com.lanlevio.activity.expire.HaltCarQueryActivity;
import com.lanlevio.activity.myinfo.MyServiceDetailsActivity;
import com.lanlevio.adapter.MessageContentListAdapter;
import com.lanlevio.xrcl.entity.Message;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.message.R;

import java.util.ArrayList;

public class MessageContentListActivity extends CommonActivity implements SwipeRefreshLayout.OnRefreshListener, com.chad.library.adapter.base.listener.OnLoadMoreListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set from the "Int" extra in initViews; when the extra is absent it is 0, which takes the
     * default layout and has no click target.
     */
    private int MessageType;
    private int total;
    private String PrimaryID;
    /**
     * Starts false so the first load, which is not a load-more, never decrements PageIndex; it is
     * raised before each load-more and cleared on success.
     */
    private boolean isErr = false;
    private int PageIndex = 1;
    private int PageSize = 5;
    private ArrayList<Message> messagesList = new ArrayList();
    private QueryInfo query = new QueryInfo();
    private MessageContentListAdapter adapter;

    /**
     * initViews must run before initData: it sets MessageType, which the filter embeds, and
     * creates the adapter that receives the response.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_content_list_lanlevio);
        initHeadViews();
        findViews();
        initViews();
        initData();
        bindLisener();
    }

    private void bindLisener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);

    }

    private void initData() {
        PrimaryID = getIntent().getStringExtra("String");
        // Built by string concatenation: MessageType 7 and PrimaryID "12" give
        // {"MessageType":7,"PrimaryID":12}, with the id text inserted without quotes. PrimaryID is
        // re-read from the Intent on every request.
        query.Filter = "{\"MessageType\":"+MessageType+",\"PrimaryID\":"+PrimaryID+"}";
        query.PageIndex = PageIndex;
        query.PageSize = PageSize;
        GetMessageList(query);
    }

    private void initViews() {
        MessageType = getIntent().getIntExtra("Int", 0);
        swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        swipeRefreshLayout.setRefreshing(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        int item_view;
        // Types 5 and 7 get their own row layouts, and every other type shares the generic one.
        // The same type is handed to the adapter.
        switch (MessageType) {
            case 5:
                item_view = R.layout.item_message_expire_remind;
                break;
            case 7:
                item_view = R.layout.item_message_content_alarm;
                break;
            default:
                item_view = R.layout.item_message_content;
                break;
        }
        adapter = new MessageContentListAdapter(item_view, messagesList, MessageType);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Message bean = (Message) adapter.getItem(position);
                Intent intent = null;
                // Types 4 to 7 each open a different screen. Type 4 names its target by an action
                // string rather than a class, and any other type leaves intent null, so the tap
                // does nothing.
                switch (MessageType) {
                    case 4:
                        intent = new Intent("android.intent.action.OrderDetailActivity");
                        intent.putExtra("String",bean.PrimaryID);
                        break;
                    case 5:
                        intent = new Intent(aty, HaltCarQueryActivity.class);
                        break;
                    case 6:
                        intent = new Intent(aty, MyServiceDetailsActivity.class);
                        // Integer.parseInt throws NumberFormatException if PrimaryID is not a
                        // decimal integer.
                        intent.putExtra("Int",Integer.parseInt(bean.PrimaryID));
                        break;
                    case 7:
                        intent = new Intent(aty, AlarmDetailActivity.class);
                        intent.putExtra("String",bean.PrimaryID);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    private void findViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initHeadViews() {
        // The back button only finishes this screen.
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        TextView bar_name = (TextView) findViewById(R.id.bar_name);
        bar_name.setText(getIntent().getStringExtra("CompanyName"));
        findViewById(R.id.btn_right).setVisibility(View.GONE);
    }


    private void GetMessageList(QueryInfo query) {
        MessageNotificationUtil.GetMessageList(this, query, new MessageNotificationUtil.GetMessageListCallBack() {
            @Override
            public void onSuccess(ArrayList<Message> infos, int Total) {
                isErr = false;
                total = Total;
                // A pull refresh, including the initial load started with the spinner already
                // showing, replaces the list; an active load-more appends to it.
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.setNewInstance(infos);
                }

                if (adapter.getLoadMoreModule().isLoading()) {
                    adapter.addData(infos);
                }
            }

            @Override
            public void onAfter() {
                // A failed load-more undoes the increment from onLoadMore, so the next attempt
                // asks for the same page.
                if (isErr) {
                    PageIndex--;
                    adapter.getLoadMoreModule().loadMoreFail();
                } else {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                // Must come before setRefreshing(false), so a finished refresh can re-enable
                // load-more.
                if (swipeRefreshLayout.isRefreshing()) {
                    adapter.getLoadMoreModule().setEnableLoadMore(true);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Load-more stays off until the page 1 response arrives, so a refresh and a load-more are
        // never pending together.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        // Posted so the reset and request run on the UI thread after this callback returns.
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
        // Pull-to-refresh is off while the next page is chosen, and it is re-enabled at the end of
        // the posted task.
        swipeRefreshLayout.setEnabled(false);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // With total 12, pages 2 and 3 are requested, then 3*5=15 >= 12 ends loading.
                // Before any success, total is 0, so load-more ends at once.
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
