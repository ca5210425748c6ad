/*
 * Lets the user pick orders to invoice and hands the chosen ones back to the calling screen. A map
 * of orders already chosen, keyed by order number, may arrive in the "Object" extra. Each load
 * from getBillOrderList marks the matching rows as selected. Row taps and the select-all menu item
 * update both the row's isSelect flag and the map, and the confirm button returns the map with
 * RESULT_OK. The map and the list of loaded orders are the state that every handler reads and
 * writes.
 */
package com.alrivel.cyrotia.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.BillOrder;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.GetBillOrderListResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 开发票时选择订单
 */
public class ApplyInvoiceListActivity extends CommonBarActivity {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    private Button btn_confirm;
    private ApplyInvoiceListAdapter adapter;
    /**
     * Orders chosen so far, keyed by OrderNO, so choosing the same order twice still leaves one
     * entry; this map is what the confirm button returns.
     */
    private HashMap<String, BillOrder> selectOrders;
    /**
     * A copy of the loaded list that holds references to the same BillOrder objects the adapter
     * draws, so setting isSelect here changes what the rows show after notifyDataSetChanged.
     */
    private ArrayList<BillOrder> billOrders = new ArrayList<>();
    /**
     * Flips on each press of the select-all item; because it starts false, the first press selects
     * every order.
     */
    private boolean all_select = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initViews();
        initData();
        bindListener();
    }

    @Override
    protected String getToolBarTitle() {
        return "选择订单";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_invoice_list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        // The commit menu item is reused as the select-all toggle by changing its condensed title.
        menu.findItem(R.id.action_commit).setTitleCondensed("全选");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_commit:
                all_select = !all_select;
                if (selectOrders == null) selectOrders = new HashMap<>();
                // The map is rebuilt from scratch. A press that sets all_select true puts every
                // loaded order in it, and the next press leaves it empty, which also drops any
                // rows chosen by tapping.
                selectOrders.clear();
                for (BillOrder bo : billOrders) {
                    bo.isSelect = all_select;
                    if(all_select) selectOrders.put(bo.OrderNO, bo);
                }
                adapter.notifyDataSetChanged();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        // Null when the caller passed no map; the load callback then creates an empty one.
        selectOrders = (HashMap<String, BillOrder>) getIntent().getSerializableExtra("Object");
        // This only plays the refresh animation. The actual first load is the initData call in
        // onCreate, whose onFinish stops the animation.
        mRefreshLayout.autoRefreshAnimationOnly();
        adapter = new ApplyInvoiceListAdapter(billOrders);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.view_empty);
    }

    private void findViews() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        btn_confirm = findViewById(R.id.btn_confirm);
    }

    private void bindListener() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty map means nothing has been chosen, so the screen stays open.
                if (selectOrders == null || selectOrders.size() == 0) {
                    ToastUtils.showShort("请选择要开发票的订单！");
                } else {
                    Intent intent = new Intent();
                    // Sends back the whole map under the same "Object" key it arrived with.
                    intent.putExtra("Object", selectOrders);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Toggles the row and keeps the map in step with it. For example, tapping unselected
            // order A1 sets isSelect and adds A1; tapping it again clears the flag and removes A1.
            // Only that row is redrawn.
            BillOrder billOrder = (BillOrder) adapter.getItem(position);
            billOrder.isSelect = !billOrder.isSelect;
            if (billOrder.isSelect)
                selectOrders.put(billOrder.OrderNO, billOrder);
            else selectOrders.remove(billOrder.OrderNO);
            adapter.notifyItemChanged(position);
        });
    }

    private void initData() {
        QueryInfo queryInfo = new QueryInfo();
        HttpUtils.getBillOrderList(ApplyInvoiceListActivity.this, queryInfo, new HttpResultCallback<GetBillOrderListResult>() {
            @Override
            public void onSuccess(GetBillOrderListResult result) {
                // Selections survive a reload: every new order whose OrderNO is already a key in
                // the map gets isSelect set, so its checkbox comes back checked. If the map was
                // null, it is created empty and no row is marked.
                if (!ObjectUtils.isEmpty(result.billOrders)) {
                    billOrders = new ArrayList<>(result.billOrders);
                    if(selectOrders == null) selectOrders = new HashMap<>();
                    else {
                        for (BillOrder billOrder : result.billOrders) {
                            if (selectOrders.get(billOrder.OrderNO) != null)
                                billOrder.isSelect = true;
                        }
                    }
                } else {
                    billOrders = new ArrayList<>();
                }
                // The adapter receives the result list itself, while billOrders holds a copy of
                // the same element references, so both see the same flags.
                adapter.setNewData(result.billOrders);
            }

            @Override
            public void onFinish() {
                // Stops the refresh indicator, whether the load began at startup or from a pull.
                mRefreshLayout.finishRefresh();
            }
        });
    }

    static class ApplyInvoiceListAdapter extends BaseQuickAdapter<BillOrder, BaseViewHolder> {
        ApplyInvoiceListAdapter(List<BillOrder> data) {
            super(R.layout.apply_invoice_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BillOrder item) {
            // Each row shows the order type, the order number and the amount still open for
            // invoicing. The checkbox only mirrors isSelect; selection changes come from the item
            // click listener.
            helper.setText(R.id.tv_order_type, item.Type)
                    .setText(R.id.tv_order_number, "订单号：" + item.OrderNO)
                    .setText(R.id.tv_amount, "可开金额：" + item.UseAmount);
            final CheckBox cb_isSelect = helper.getView(R.id.cb_isSelect);
            cb_isSelect.setChecked(item.isSelect);
        }
    }
}
