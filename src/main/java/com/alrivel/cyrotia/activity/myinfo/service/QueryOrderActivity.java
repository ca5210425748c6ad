/*
 * Searches the user's repair orders by order number. initData reads the search box, builds a JSON
 * filter on RepairNO and requests the first page of up to 100 orders through
 * HttpUtils.getMyRepairList. On success it replaces the adapter's list, and on finish it stops the
 * refresh spinner. The search runs on open, on pull-to-refresh and on the keyboard's search or
 * enter key. onCreate calls initViews before initData because the request callbacks use the
 * adapter and refresh layout it sets up.
 */
package com.alrivel.cyrotia.activity.myinfo.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.adapter.MyServiceAdapter;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetMyRepairListResult;

/**
 * 查询订单 界面
 */
public class QueryOrderActivity extends CommonBarActivity {

    private EditText ed_search;
    private SmartRefreshLayout mRefreshLayout;
    private MyServiceAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_order;
    }

    @Override
    protected String getToolBarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findView();
        initViews();
        initData();
        bindListener();
    }


    private void bindListener(){
        // Pull-to-refresh reruns the query with the current search text.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> initData());
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the enter key; returning false lets the default editor handling
                // continue.
                if (actionId == EditorInfo.IME_NULL  || actionId== EditorInfo.IME_ACTION_SEARCH){
                    // Shows the spinner without firing the refresh listener, so initData is called
                    // once, explicitly.
                    mRefreshLayout.autoRefreshAnimationOnly();
                    initData();
                }
                return false;
            }
        });
    }

    private void initViews(){
        // Starts the spinner for the first load in onCreate; finishRefresh in onFinish stops it.
        mRefreshLayout.autoRefreshAnimationOnly();
        adapter = new MyServiceAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty);
    }
    private void initData(){
        String orderStr = ed_search.getText().toString();
        QueryInfo queryInfo = new QueryInfo();
        // 按工单号过滤，输入内容经 JSON 转义
        JsonObject filter = new JsonObject();
        filter.addProperty("RepairNO", orderStr);

        // Example: typing 123 gives the Filter string {"RepairNO":"123"}.
        queryInfo.Filter = filter.toString();
        queryInfo.PageIndex = 1;
        // One page of 100 is all that is requested; matches past the 100th are not fetched.
        queryInfo.PageSize = 100;
    
        HttpUtils.getMyRepairList(mActivity, queryInfo, new HttpResultCallback<GetMyRepairListResult>() {
            @Override
            public void onSuccess(GetMyRepairListResult data) {
                // Each result replaces the whole list rather than appending to it.
                adapter.setNewData(data.repairs);
            }

            @Override
            public void onFinish() {
                mRefreshLayout.finishRefresh();
            }
        });
    }




    private void findView(){
        ed_search = findViewById(R.id.ed_search);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
    }
    /**
     * @param url 电话号码
     */
    private void callPhone(String url ){
        // Opens the dialer with the given number filled in.
        ActivityUtils.startActivity(IntentUtils.getDialIntent(url));
    }
    /**
     * 跳转到评价界面
     * @param repairID 维修单号id
     */
    private void goEvaluationActivity(int repairID){
        Intent intent = new Intent(this, EvaluationActivity.class);
        // The repair id is passed under the extra key "Int".
        intent.putExtra("Int",repairID);
        startActivity(intent);
    }

    /**
     *  通用的返回界面。
     * @param view  默认view
     */
    public void cancel_click(View view) {
        finish();
    }

}
