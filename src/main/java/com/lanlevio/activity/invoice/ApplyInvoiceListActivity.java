/*
 * Shows the user's billable orders as a checklist and returns the chosen ones to the calling
 * screen. One request fills billOrders, and orders whose OrderNO is already in the map passed in
 * under "Object" start checked. Taps on rows and on the select-all button keep each order's
 * isSelect flag and the selectOrders map, keyed by OrderNO, in step. The confirm button sends that
 * map back under the same "Object" key with RESULT_OK.
 */
package com.lanlevio.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alrivel.xrcl.net.request.OrderUtil;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.xrcl.entity.BillOrder;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyInvoiceListActivity extends CommonActivity {

	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	private Button btn_confirm;
	private ApplyInvoiceListAdapter adapter;
	/**
	 * Backing list handed to the adapter; it starts empty, so the adapter shows the empty view
	 * until the load callback appends to it.
	 */
	private ArrayList<BillOrder> billOrders = new ArrayList<BillOrder>();
	private Button btn_left;
	private Button btn_right;
	private HashMap<String, BillOrder> selectOrders;
	/**
	 * Select-all state. It starts false even when earlier choices are passed in, so the first
	 * press always checks every row.
	 */
	private boolean all_select = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_invoice_list_lanlevio);
		// Views must be looked up before initViews uses them, and the adapter must exist before
		// initData's callback and bindListener touch it.
		initHeadViews();
		findViews();
		initViews();
		initData();
		bindListener();
	}

	private void initViews() {
		// The caller may pass earlier choices so they show as checked again. This may be null; the
		// first successful load or select-all replaces null with an empty map.
		selectOrders = (HashMap<String, BillOrder>)this.getIntent().getSerializableExtra("Object");
		
		swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
		swipeRefreshLayout.setProgressViewOffset(false, 0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
		swipeRefreshLayout.setRefreshing(true);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		adapter = new ApplyInvoiceListAdapter(billOrders);
		adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
		adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
		recyclerView.setAdapter(adapter);
	}

	private void findViews() {
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
	}

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_left.setCompoundDrawables(null, null, null, null);
		btn_left.setText("取消");
		TextView bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("选择订单");
		btn_right.setCompoundDrawables(null, null, null, null);
		btn_right.setText("全选");
	}

	private void bindListener() {
		
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each press flips the state and rebuilds the map from scratch. With three loaded
				// orders, the first press checks all three and leaves three entries; the second
				// press unchecks them and leaves the map empty.
				all_select = !all_select;
				if(selectOrders == null)
					selectOrders = new HashMap<String, BillOrder>();
				selectOrders.clear();
				for(BillOrder billOrder : billOrders){
					billOrder.isSelect = all_select;
					if(all_select)
						selectOrders.put(billOrder.OrderNO, billOrder);
				}
				adapter.notifyDataSetChanged();
			}
		});
		
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With nothing chosen, a message is shown and the screen stays open.
				if(selectOrders == null || selectOrders.size()==0)
					showMessage("请选择要开发票的订单！");
				else{
					Intent intent = new Intent();
					intent.putExtra("Object", selectOrders);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh only hides the spinner; the list is not reloaded.
				swipeRefreshLayout.setRefreshing(false);
			}
		});

		adapter.setOnItemClickListener(new OnItemClickListener() {
		    @Override
		    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				BillOrder billOrder = (BillOrder) adapter.getItem(position);
				// The row flag and the map change together so the check box drawn by convert and
				// the result sent on confirm agree. Two orders sharing an OrderNO would share one
				// map entry.
				billOrder.isSelect = !billOrder.isSelect;
				if(billOrder.isSelect)
					selectOrders.put(billOrder.OrderNO, billOrder);
				else
					selectOrders.remove(billOrder.OrderNO);
				adapter.notifyItemChanged(position);
			}
		});
	}


	private void initData() {
		OrderUtil.GetBillOrderList(this, new QueryInfo(),  new OrderUtil.GetBillOrderListCallBack() {
			
			@Override
			public void onSuccess(ArrayList<BillOrder> infos, int total) {
				// Without earlier choices a fresh map is made. Otherwise each loaded order whose
				// number is in the map is marked checked before it is shown.
				if(selectOrders == null) 
					selectOrders = new HashMap<String, BillOrder>();
				else{
					for(BillOrder billOrder:infos){
						if(selectOrders.get(billOrder.OrderNO)!=null){
							billOrder.isSelect = true;
						}
					}
				}
				// Appends rather than replaces, so results would pile up if this callback ran more
				// than once.
				billOrders.addAll(infos);

				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onAfter() {
				// Hides the spinner that initViews turned on.
				swipeRefreshLayout.setRefreshing(false);
			}
		});
	}


	class ApplyInvoiceListAdapter extends BaseQuickAdapter<BillOrder,BaseViewHolder> {

		public ApplyInvoiceListAdapter(List<BillOrder> data) {
			super(R.layout.apply_invoice_item, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, BillOrder item) {
			// The check box is set from isSelect on every bind, because recycled row views would
			// otherwise keep another order's state.
			helper.setText(R.id.tv_order_type, item.Type)
					.setText(R.id.tv_order_number, "订单号："+item.OrderNO)
					.setText(R.id.tv_amount, "可开金额："+item.UseAmount)
					;
			((android.widget.CompoundButton) helper.getView(R.id.cb_isSelect)).setChecked(item.isSelect);
		}

	}
}
