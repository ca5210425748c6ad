/*
 * Lists the user's saved invoice headers in pages of ten, with pull-to-refresh at the top and
 * load-more at the bottom. Both gestures call initData. Its callback decides whether to replace or
 * append by checking which gesture is active, and onAfter rolls the page back on failure and
 * re-enables the gesture that was switched off. When the "Boolean" extra is true, tapping a row
 * returns it to the caller; otherwise taps and the add button open the edit screen, and a
 * RESULT_OK from it reloads page one.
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
import com.alrivel.xrcl.net.request.InvoiceUtil;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.xrcl.entity.InvoiceInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票信息列表
 *
 */
public class InvoiceInfoListActivity extends CommonActivity implements SwipeRefreshLayout.OnRefreshListener,
		com.chad.library.adapter.base.listener.OnLoadMoreListener {

	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerView recyclerView;
	private Button btn_add;
	private MyAdapter adapter;
	private ArrayList<InvoiceInfo> invoiceInfos = new ArrayList<InvoiceInfo>();
	/**
	 * PageIndex is the page last requested, starting at 1. total is the overall count reported
	 * with each page and bounds load-more.
	 */
	private int PageIndex = 1, PageSize = 10,total;
	private QueryInfo query = new QueryInfo();
	/**
	 * isErr is set before a load-more request and cleared on success, so onAfter can spot a failed
	 * page and undo the increment. select is the caller's choose-and-return flag.
	 */
	private boolean isErr = false,select;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoice_info_list_lanlevio);
		select = this.getIntent().getBooleanExtra("Boolean", false);
		initHeadViews();
		findViews();
		initViews();
		initData();
		bindListener();
	}

	private void initViews() {
		swipeRefreshLayout.setColorSchemeResources(R.color.text_blue);
		swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
		swipeRefreshLayout.setRefreshing(true);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		adapter = new MyAdapter(invoiceInfos);
		adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
		adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false));
		recyclerView.setAdapter(adapter);
	}

	private void initData() {
		query.PageIndex = PageIndex;
		query.PageSize = PageSize;
		InvoiceUtil.GetInvoiceList(this, query, new InvoiceUtil.GetInvoiceListCallBack() {

			@Override
			public void onSuccess(ArrayList<InvoiceInfo> infos, int Total) {
				isErr = false;
				total = Total;
				// The spinner is on for the first load and for every refresh, so page one replaces
				// the list; during load-more the page is appended instead.
				if (swipeRefreshLayout.isRefreshing())
					adapter.setNewInstance(infos);
				if (adapter.getLoadMoreModule().isLoading())
					adapter.addData(infos);
			}

			@Override
			public void onAfter() {
				// For example, a failure while fetching page 2 leaves isErr true, so PageIndex
				// drops back to 1 and the next scroll asks for page 2 again.
				if (isErr) {
					PageIndex--;
					adapter.getLoadMoreModule().loadMoreFail();
				} else {
					adapter.getLoadMoreModule().loadMoreComplete();
				}
				// onRefresh switched load-more off; it is switched back on only once a refresh
				// finishes.
				if (swipeRefreshLayout.isRefreshing()) {
					adapter.getLoadMoreModule().setEnableLoadMore(true);
				}
				swipeRefreshLayout.setRefreshing(false);
				swipeRefreshLayout.setEnabled(true);
			}
		});
	}

	private void bindListener() {
		swipeRefreshLayout.setOnRefreshListener(this);
		adapter.getLoadMoreModule().setOnLoadMoreListener(this);
		adapter.setOnItemClickListener(new OnItemClickListener() {
		    @Override
		    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
				InvoiceInfo info = (InvoiceInfo) adapter.getItem(position);
				if(select){
					InvoiceInfoListActivity.this.setResult(RESULT_OK, new Intent().putExtra("Object", info));
					InvoiceInfoListActivity.this.finish();
				}
				else{
					// Opens the edit screen by action string with the tapped item. Request code 1
					// ties its result to onActivityResult.
					Intent intent = new Intent("android.intent.action.SaveInvoiceInfoActivity");
					intent.putExtra("Object", info);
					InvoiceInfoListActivity.this.startActivityForResult(intent,1);
				}
			}
		});

		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InvoiceInfoListActivity.this.startActivityForResult(new Intent("android.intent.action.SaveInvoiceInfoActivity"),1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK)
		switch (requestCode) {
		case 1:
			// The spinner must be on before reloading, because onSuccess replaces the list only
			// while it is showing.
			swipeRefreshLayout.setRefreshing(true);
			onRefresh();
			break;
		default:
			break;
		}
	}

	private void findViews() {
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		btn_add = (Button) findViewById(R.id.btn_add);
	}

	private void initHeadViews() {
		Button btn_left = (Button) findViewById(R.id.btn_left);
		TextView bar_name = (TextView) findViewById(R.id.bar_name);
		Button btn_right = (Button) findViewById(R.id.btn_right);

		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InvoiceInfoListActivity.this.finish();
			}
		});

		bar_name.setText("发票信息");
		btn_right.setVisibility(View.INVISIBLE);
	}

	class MyAdapter extends BaseQuickAdapter<InvoiceInfo, BaseViewHolder> implements com.chad.library.adapter.base.module.LoadMoreModule {

		public MyAdapter(List<InvoiceInfo> data) {
			super(R.layout.invoice_info_item, data);
		}

		@Override
		protected void convert(BaseViewHolder helper, InvoiceInfo item) {
			// The default badge is made visible only when IsDefault is 1.
			helper.setText(R.id.tv_name, item.Name)
			      .setVisible(R.id.tv_isDefault, item.IsDefault==1);
		}

	}

	@Override
	public void onRefresh() {
		// Load-more is paused while page one reloads so the two requests cannot mix their results.
		// The reset and reload are posted to run after the current frame.
		adapter.getLoadMoreModule().setEnableLoadMore(false);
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
		// Pull-to-refresh stays blocked until onAfter or the end check below turns it back on.
		swipeRefreshLayout.setEnabled(false);
		recyclerView.post(new Runnable() {

			@Override
			public void run() {
				// For example, with total 23 and PageSize 10, pages 2 and 3 load because 10 and 20
				// are below 23. After page 3, the test 30 >= 23 ends paging.
				if (PageIndex * PageSize >= total) {
					adapter.getLoadMoreModule().loadMoreEnd();
					swipeRefreshLayout.setEnabled(true);
				} else {
					isErr = true;
					PageIndex++;
					initData();
				}
			}
		});
	}

}
