/*
 * Lists past exchanges in a ListView under a header with a back button, and tapping any row opens
 * the history detail screen through an implicit intent action. The adapter inflates one row layout
 * for each new row and caches its child views in a HistoryIntegralHolder, so rows the ListView
 * hands back can be reused. onCreate must look up lv before initView sets the adapter and
 * bindListener adds the row click handler.
 */
package com.lanlevio.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.lanlevio.activity.myinfo.R;

public class IntegralExchangeHistoryActivity extends CommonActivity {

	private Button btn_left;
	private TextView bar_name;
	private Button btn_right;
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_history);
		initHeadViews();
		findviews();
		initView();
		bindListener();
	}

	private void initView() {

		lv.setAdapter(new gridAdapter());
	}

	class gridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Always seven rows, independent of any data.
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
			HistoryIntegralHolder holder = null;
			// New rows are inflated and their views are cached in a holder set as the tag; a
			// recycled row returns the holder from its tag. Every row shows the content declared
			// in the integral_history_item layout.
			if (convertView == null) {
				holder = new HistoryIntegralHolder();
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.integral_history_item, null);
				holder.iv_icon = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				holder.tv_item_name = (TextView) convertView
						.findViewById(R.id.tv_item_name);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.tv_price_discribe = (TextView) convertView
						.findViewById(R.id.tv_price_discribe);
				holder.tv_datetime = (TextView) convertView
						.findViewById(R.id.tv_datetime);
				convertView.setTag(holder);
			} else {
				holder = (HistoryIntegralHolder) convertView.getTag();
			}
			return convertView;
		}
	}

	/**
	 * Holds one row's child views so recycled rows skip findViewById. It is static, so it keeps no
	 * reference to the activity.
	 */
	static class HistoryIntegralHolder {
		ImageView iv_icon;
		TextView tv_item_name;
		TextView tv_price;
		TextView tv_price_discribe;
		TextView tv_datetime;
	}

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("兑换记录");
		btn_right.setVisibility(View.INVISIBLE);
	}

	private void findviews() {

		lv = (ListView) findViewById(R.id.lv);
	}

	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntegralExchangeHistoryActivity.this.finish();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked position and id are not passed on, so every row opens the same
				// detail screen with no extras.
				startActivity(new Intent(
						"android.intent.action.IntegralExchangeHistoryDetailActivity"));
			}
		});
	}
}
