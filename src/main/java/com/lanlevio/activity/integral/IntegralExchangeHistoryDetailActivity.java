/*
 * Shows the details of one past exchange: a header, a square item picture half the screen width,
 * and text views for the item, quantity, contact, address, remark, exchange time and acceptance
 * information. onCreate sets the layout, looks up the header and body views, reads the screen
 * width into w, sizes the picture from it and binds the back button. initView depends on both
 * findviews and initdata having run. The text views are looked up but keep the layout's own text.
 */
package com.lanlevio.activity.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.view.ScreenUtils;

import com.lanlevio.activity.myinfo.R;

public class IntegralExchangeHistoryDetailActivity extends CommonActivity {

	private Button btn_left;
	private TextView bar_name;
	private Button btn_right;
	private TextView tv_detail_info;
	private TextView tv_item_integral;
	private TextView tv_item_name;
	private ImageView iv_item_pic;
	private TextView tv_address;
	private TextView tv_contact;
	private TextView tv_mobile;
	private TextView tv_num;
	private TextView tv_integral;
	private TextView tv_remark;
	private TextView tv_exchange_time;
	private TextView tv_acceptance_state;
	private TextView tv_accept_person;
	private TextView tv_accept_time;
	private TextView tv_accept_remark;
	/**
	 * Screen width in pixels, set by initdata; it is 0 before that runs.
	 */
	int w = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_exchange_history_detail);
		initHeadViews();
		findviews();
		initdata();
		initView();
		bindListener();

	}

	private void initView() {
		// The side is w / 2 with integer division, so 1080 gives 540 and 1081 also gives 540. The
		// LinearLayout params assume the picture sits directly in a LinearLayout.
		iv_item_pic.setLayoutParams(new LinearLayout.LayoutParams(w / 2, w / 2));
	}

	private void initdata() {
		w = ScreenUtils.getScreenW(this);
	}

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("礼品兑换详情");
		// INVISIBLE keeps the right button's space in the title bar, so the title sits where it
		// would if the button were shown.
		btn_right.setVisibility(View.INVISIBLE);
	}

	private void findviews() {
		iv_item_pic = (ImageView) findViewById(R.id.iv_item_pic);
		tv_detail_info = (TextView) findViewById(R.id.tv_detail_info);
		tv_item_integral = (TextView) findViewById(R.id.tv_item_integral);
		tv_item_name = (TextView) findViewById(R.id.tv_item_name);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_contact = (TextView) findViewById(R.id.tv_contact);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		tv_exchange_time = (TextView) findViewById(R.id.tv_exchange_time);
		tv_acceptance_state = (TextView) findViewById(R.id.tv_acceptance_state);
		tv_accept_person = (TextView) findViewById(R.id.tv_accept_person);
		tv_accept_time = (TextView) findViewById(R.id.tv_accept_time);
		tv_accept_remark = (TextView) findViewById(R.id.tv_accept_remark);
	}

	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntegralExchangeHistoryDetailActivity.this.finish();
			}
		});
	}

}
