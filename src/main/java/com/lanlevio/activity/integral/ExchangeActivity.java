/*
 * Builds a form screen for exchanging an item. onCreate sets the layout, then looks up the header
 * views, then the body views, then binds click handlers, in that order because each step reads
 * views set by the step before. The back button closes the screen, and tapping the address row
 * opens another screen found through an implicit intent action. Views are only looked up here, so
 * their text stays whatever the layout declares.
 */
package com.lanlevio.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.widget.TimeButton;

import com.lanlevio.activity.myinfo.R;

public class ExchangeActivity extends CommonActivity {
	private Button btn_left;
	private TextView bar_name;
	private Button btn_right;

	private ImageView iv_address;
	private LinearLayout llt_address;
	private ImageView iv_item_pic;
	private TextView tv_item_name;
	private TextView tv_item_integral;
	private TextView tv_address;
	private TextView tv_contact;
	private TextView tv_mobile;
	private EditText et_exchange_num;
	private TextView tv_exchange_integral;
	private EditText et_remark;
	private EditText et_identifyingcode;
	private TimeButton tbtn_counter;
	private Button btn_exchange;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange);
		initHeadViews();
		findviews();
		initView();
		bindListener();
	}

	private void initView() {

	}

	/**
	 * The right header button is made INVISIBLE rather than GONE, so it still takes up its space
	 * and the title stays where it would be with the button shown.
	 */
	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("积分兑换");
		btn_right.setVisibility(View.INVISIBLE);
	}

	private void findviews() {
		iv_address = (ImageView) findViewById(R.id.iv_address);
		llt_address = (LinearLayout) findViewById(R.id.llt_address);
		iv_item_pic = (ImageView) findViewById(R.id.iv_item_pic);
		tv_item_name = (TextView) findViewById(R.id.tv_item_name);
		tv_item_integral = (TextView) findViewById(R.id.tv_item_integral);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_contact = (TextView) findViewById(R.id.tv_contact);
		tv_mobile = (TextView) findViewById(R.id.tv_mobile);
		et_exchange_num = (EditText) findViewById(R.id.et_exchange_num);
		tv_exchange_integral = (TextView) findViewById(R.id.tv_exchange_integral);
		et_remark = (EditText) findViewById(R.id.et_remark);
		et_identifyingcode = (EditText) findViewById(R.id.et_identifyingcode);
		tbtn_counter = (TimeButton) findViewById(R.id.tbtn_counter);
		btn_exchange = (Button) findViewById(R.id.btn_exchange);
	}

	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ExchangeActivity.this.finish();
			}
		});
		tbtn_counter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tbtn_counter.setTag("1");

			}
		});
		llt_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intent carries only an action string and no extras, so the opened screen
				// gets no data from here. If no installed activity declares this action,
				// startActivity throws ActivityNotFoundException.
				startActivity(new Intent(
						"android.intent.action.AddressSelectActivity"));
			}
		});
		btn_exchange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

}
