/*
 * Sends text messages to one car's terminal and lists the commands already sent, with paging. The
 * car comes from the intent in initViews, which must run before initData and bindListener because
 * both read mCarInfo or mAdapter. Sending and per-row cancel or resend all go through
 * dealTerminalCommand, whose OperType decides whether the result is inserted at the top or
 * replaces a row. Refresh and load-more share the single mQuery: a refresh resets it to page 1,
 * load-more advances a page, and a failed load-more steps back.
 */
package com.alrivel.cyrotia.activity.bus;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.TerminalCommand;
import com.alrivel.cyrotia.entity.TerminalCommandQuery;
import com.alrivel.cyrotia.entity.newbean.NewCarInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetTerminalCommandListResult;

import java.util.ArrayList;
import java.util.List;

public class SendMessageActivity extends CommonBarActivity {
    private TextView tv_car_number;
    private CheckBox  cb_display;
    private CheckBox  cb_led;
    private CheckBox cb_voice;
    private EditText et_message;
    private Button btn_send;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<TerminalCommand, BaseViewHolder> mAdapter;
    private NewCarInfo mCarInfo;
    /**
     * Created on the first initData and reused for every page. Its PageIndex is the page last
     * requested.
     */
    private TerminalCommandQuery mQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        initData();
        bindListener();
    }

    private void bindListener() {
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked mode adds one code, 1, 2 or 4. For example, display plus voice
                // sends [1, 4]. At least one mode and a non-empty message are required before
                // sending.
                List<Integer> showType = new ArrayList<>();
                if (cb_display.isChecked()) showType.add(1);
                if (cb_led.isChecked()) showType.add(2);
                if (cb_voice.isChecked()) showType.add(4);
                if (showType.isEmpty()) {
                    ToastUtils.showShort("请选择显示方式");
                    return;
                }
                String message = et_message.getText().toString();
                if(TextUtils.isEmpty(message)){
                    et_message.requestFocus();
                    et_message.setError("请输入消息内容");
                    return;
                }
                dealTerminalCommand(new QueryInfo(1),
                        new TerminalCommand(mCarInfo.getSoid(),message,showType));
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                initData();
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TerminalCommand command = (TerminalCommand) adapter.getItem(position);
                if (view.getId() == R.id.btn_cancel) {
                    // Status 0 or 1 makes the row button a cancel request (OperType 2). Any other
                    // status resends the same command as a new send (OperType 1). This matches the
                    // label and colour chosen in convert.
                    if(command.iStatus == 0 || command.iStatus == 1){
                        dealTerminalCommand(new QueryInfo(2),command);
                    }else {
                        dealTerminalCommand(new QueryInfo(1),command);
                    }
                }
            }
        });
    }

    private synchronized void  dealTerminalCommand(QueryInfo queryInfo,TerminalCommand command){
        showLoading();
        HttpUtils.dealTerminalCommand(this, queryInfo, command, new HttpResultCallback<TerminalCommand>() {
            @Override
            public void onSuccess(TerminalCommand terminalCommand) {
                // OperType 1, used by both send and resend, clears the input and puts the returned
                // command at the top. Other types look up the row with the same ID, swap in the
                // returned command with its button hidden, and stop at the first match. With no
                // match the list is unchanged.
                if(queryInfo.OperType == 1){
                    et_message.setText("");
                    mAdapter.addData(0,terminalCommand);
                    recyclerView.scrollToPosition(0);
                }else {
                    List<TerminalCommand> data = mAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        TerminalCommand command1 = data.get(i);
                        if(command1.ID == terminalCommand.ID){
                            terminalCommand.setHideCancelButton(true);
                            data.set(i, terminalCommand);
                            mAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void initData() {
        if(mQuery == null){
            mQuery = new TerminalCommandQuery(mCarInfo.getSoid());
            mQuery.PageIndex = 1;
            mQuery.PageSize = 10;
        }
        // isLoading is true only when the user pulled to load more. Page 1 with load-more becomes
        // page 2, and any refresh goes back to page 1.
        if(mRefreshLayout.isLoading()){
            mQuery.PageIndex++;
        }else {
            mQuery.PageIndex = 1;
        }
        HttpUtils.getTerminalCommandList(this, mQuery, new HttpResultCallback<GetTerminalCommandListResult>() {
            @Override
            public void onSuccess(GetTerminalCommandListResult getTerminalCommandListResult) {
                 // The loading state is checked again here to choose between appending a page and
                 // replacing the whole list.
                 if(mRefreshLayout.isLoading()){
                     mAdapter.addData(getTerminalCommandListResult.commands);
                     mRefreshLayout.finishLoadMore(true);
                 }else {
                     mAdapter.setNewData(getTerminalCommandListResult.commands);
                     mRefreshLayout.finishRefresh(true);
                 }
                 // Paging stops once the pages requested cover the total. Page 2 with size 10 and
                 // total 18 gives 20 >= 18, so no more data.
                 mRefreshLayout.setNoMoreData((mQuery.PageIndex * mQuery.PageSize) >= getTerminalCommandListResult.total);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if(mRefreshLayout.isLoading()){
                    // This undoes the increment from the failed load-more, so the next attempt
                    // asks for the same page again.
                    mQuery.PageIndex--;
                    mRefreshLayout.finishLoadMore(false);
                }else {
                    mRefreshLayout.finishRefresh(false);
                }
            }
        });
    }

    private void initViews() {
        // The "Boolean" extra, false by default, makes the tr_show row visible.
        boolean showCommand = getIntent().getBooleanExtra("Boolean",false);
        if(showCommand){
            findViewById(R.id.tr_show).setVisibility(View.VISIBLE);
        }
        mCarInfo = getIntent().getParcelableExtra("Object");
        tv_car_number.setText(mCarInfo.getCarBrand());
        // Only the refresh animation is started here. The first page is loaded by the initData
        // call in onCreate.
        mRefreshLayout.autoRefreshAnimationOnly();
        recyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mAdapter = new BaseQuickAdapter<TerminalCommand, BaseViewHolder>(R.layout.item_terminal_command) {
            @Override
            protected void convert(BaseViewHolder helper, TerminalCommand item) {
                helper.setText(R.id.tv_send_time, item.SendTime)
                        .setText(R.id.tv_status, item.Status)
                        .setText(R.id.tv_content, item.getMSGType() + item.Content)
                        .setVisible(R.id.btn_cancel, !item.isHideCancelButton())
                        .setText(R.id.btn_cancel, (item.iStatus == 0 || item.iStatus == 1) ? "取消" : "重发");
                Button btn_cancel = helper.getView(R.id.btn_cancel);
                if(item.iStatus == 0 || item.iStatus == 1){
                    btn_cancel.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.red_normal)));
                }else {
                    btn_cancel.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(mActivity, R.color.blue_norma3)));
                }
            }
        };
        // The button must be registered as a child-click view, or the child click listener in
        // bindListener never fires.
        mAdapter.addChildClickViewIds(R.id.btn_cancel);
        recyclerView.setAdapter(mAdapter);
    }

    private void findViews() {
        tv_car_number = findViewById(R.id.tv_car_number);
        cb_display = findViewById(R.id.cb_display);
        cb_led = findViewById(R.id.cb_led);
        cb_voice = findViewById(R.id.cb_voice);
        et_message = findViewById(R.id.et_message);
        btn_send = findViewById(R.id.btn_send);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected String getToolBarTitle() {
        return "消息发送";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_message;
    }
}
