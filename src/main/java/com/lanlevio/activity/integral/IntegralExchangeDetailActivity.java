/*
 * Shows one gift's details with a header, a picture sized from the screen width, and an exchange
 * button that opens the exchange form through an implicit intent action. onCreate sets the layout,
 * looks up views, reads the screen width, sizes the picture and binds clicks, in that order
 * because initView needs both iv_item_pic and w.
 */
package com.lanlevio.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.view.ScreenUtils;

import com.lanlevio.activity.myinfo.R;

public class IntegralExchangeDetailActivity extends CommonActivity {

	private Button btn_left;
	private TextView bar_name;
	private Button btn_right;
	private TextView tv_detail_info;
	private TextView tv_item_integral;
	private TextView tv_item_name;
	private ImageView iv_item_pic;
	private Button btn_exchange;
	/**
	 * Screen width in pixels, set by initdata; it is 0 until then.
	 */
	int w = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_exchange_detail);
		initHeadViews();
		findviews();
		initdata();
		initView();
		bindListener();
	}

	private void initdata() {
		w = ScreenUtils.getScreenW(this);
	}

	private void initView() {
		// The picture is a square one third of the screen width; for example, 1080 gives 360
		// pixels. The LinearLayout params type must match the picture's parent layout.
		iv_item_pic.setLayoutParams(new LinearLayout.LayoutParams(w / 3, w / 3));
	}

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("查看礼品");
		btn_right.setVisibility(View.INVISIBLE);
	}

	private void findviews() {
		tv_detail_info = (TextView) findViewById(R.id.tv_detail_info);
		tv_item_integral = (TextView) findViewById(R.id.tv_item_integral);
		tv_item_name = (TextView) findViewById(R.id.tv_item_name);
		iv_item_pic = (ImageView) findViewById(R.id.iv_item_pic);
		btn_exchange = (Button) findViewById(R.id.btn_exchange);
	}

	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntegralExchangeDetailActivity.this.finish();
			}
		});
		btn_exchange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No extras are attached, so the form opened here gets no item data from this
				// screen.
				startActivity(new Intent(
						"android.intent.action.ExchangeActivity"));
			}
		});
	}

}
