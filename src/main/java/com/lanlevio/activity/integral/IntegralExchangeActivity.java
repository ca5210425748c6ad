/*
 * Shows a grid of exchangeable items with a header, a type selector and a link to the exchange
 * history. onCreate sets the layout, looks up views, starts an account request and reads screen
 * metrics into w and blank. Only then does it attach the grid adapter, whose getView sizes each
 * item image from those two fields. Each grid cell opens either the exchange form or the item
 * detail through implicit intents. The selector icon shows a drop-down popup anchored under the
 * selector row; the popup is built on the first tap and kept in pop for reuse.
 */
package com.lanlevio.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.view.ScreenUtils;

import com.alrivel.xrcl.net.request.XRAccountUtil;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.view.PopDiscount;
import com.lanlevio.xrcl.entity.AccountInfo;

import java.util.ArrayList;

public class IntegralExchangeActivity extends CommonActivity {
	private Button btn_left;
	private TextView bar_name;
	private Button btn_right;
	private LinearLayout llt_select;
	private TextView tv_search_type;
	private TextView tv_current_integral;
	private TextView tv_exchange_history;
	private ImageView iv_select_type;
	private GridView gv_container;
	private PopDiscount pop;
	/**
	 * Screen width in pixels, filled by initScreendata. It stays 0 until then, so it must be set
	 * before the grid lays out its cells.
	 */
	int w = 0;
	/**
	 * The value ScreenUtils.dp2px returns for 40. It is subtracted from the width before halving,
	 * so each item image side is half of what remains.
	 */
	int blank = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_exchange);
		initHeadViews();
		findviews();
		initData();
		// Must run before initView, because the adapter's getView reads w and blank when the grid
		// first lays out its cells.
		initScreendata();
		initView();
		bindListener();
	}

	private void initScreendata() {
		w = ScreenUtils.getScreenW(this);
		blank = ScreenUtils.dp2px(this, 40);
	}

	private void initView() {
		gv_container.setAdapter(new gridAdapter());
	}

	class gridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The grid always shows seven cells, independent of any data. getItem and getItemId
			// return fixed values that nothing in this class reads.
			return 7;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ExchangeHolder holder = null;
			// A null convertView means no recycled cell is available. A new cell is then inflated,
			// and its child views are looked up once and cached in an ExchangeHolder stored as the
			// view tag. Recycled cells take the holder back from the tag instead of searching
			// again.
			if (convertView == null) {
				holder = new ExchangeHolder();
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.grid_integral_item, null);
				holder.iv_item_pic = (ImageView) convertView
						.findViewById(R.id.iv_item_pic);
				holder.tv_item_integral = (TextView) convertView
						.findViewById(R.id.tv_item_integral);
				holder.tv_item_name = (TextView) convertView
						.findViewById(R.id.tv_item_name);
				holder.btn_exchange = (Button) convertView
						.findViewById(R.id.btn_exchange);
				holder.llt_item = (LinearLayout) convertView
						.findViewById(R.id.llt_item);
				// The image is a square of side (w - blank) / 2 with integer division. For
				// example, w = 1080 and blank = 120 give (1080 - 120) / 2 = 480 pixels, and w =
				// 1081 gives 961 / 2 = 480 as well.
				holder.iv_item_pic.setLayoutParams(new LinearLayout.LayoutParams(
						(w - blank)/2, (w - blank)/2));
				convertView.setTag(holder);
			} else {
				holder = (ExchangeHolder) convertView.getTag();
			}
			// Listeners are set on every call, not only when inflating, so a recycled cell
			// replaces the handlers it had for its earlier position.
			holder.btn_exchange.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showMessage("兑换");
					startActivity(new Intent(
							"android.intent.action.ExchangeActivity"));
				}
			});
			holder.llt_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(
							"android.intent.action.IntegralExchangeDetailActivity"));
				}
			});
			return convertView;
		}

	}

	/**
	 * Caches one cell's child views so getView skips findViewById when a cell is recycled. It is
	 * static, so it holds no reference to the activity.
	 */
	static class ExchangeHolder {
		LinearLayout llt_item;
		ImageView iv_item_pic;
		TextView tv_item_integral;
		TextView tv_item_name;
		Button btn_exchange;
	}

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("积分兑换");
		btn_right.setVisibility(View.INVISIBLE);
	}

	private void findviews() {
		llt_select = (LinearLayout) findViewById(R.id.llt_select);
		tv_search_type = (TextView) findViewById(R.id.tv_search_type);
		tv_current_integral = (TextView) findViewById(R.id.tv_current_integral);
		tv_exchange_history = (TextView) findViewById(R.id.tv_exchange_history);
		iv_select_type = (ImageView) findViewById(R.id.iv_select_type);
		gv_container = (GridView) findViewById(R.id.gv_container);
	}

	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntegralExchangeActivity.this.finish();
			}
		});
		tv_exchange_history.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						"android.intent.action.IntegralExchangeHistoryActivity"));
			}
		});
		iv_select_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The popup is built only on the first tap and reused afterwards. Its width is a
				// quarter of the screen width, its height wraps its content, and its list starts
				// empty.
				if (pop == null) {
					pop = new PopDiscount(aty, new ArrayList<>(),
							new PopDiscount.OnItemClickCallBack() {
								@Override
								public void onChoose(int p) {
								}
							}, ScreenUtils.getScreenW(aty) / 4,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				// These settings are reapplied on every tap, including when the popup already
				// exists.
				pop.setOutSideClick(true);
				pop.setItemBackGround(getResources().getDrawable(
						R.drawable.layout_grey_selector));
				pop.showDrop(llt_select);
			}
		});
	}

	private void initData() {
		// The callback only logs the returned account info; no view in this class is updated from
		// it.
		XRAccountUtil.get(IntegralExchangeActivity.this, 4,
				new XRAccountUtil.GetAccountInfoCallBack() {

					@Override
					public void onSuccess(AccountInfo accountInfo) {
						Log.e("AccountInfo", accountInfo.toString());
					}

				});
	}
}
