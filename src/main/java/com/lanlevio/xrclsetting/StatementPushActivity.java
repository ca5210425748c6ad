/*
 * Shows a header and three checkboxes, cb_daily, cb_weekly and cb_monthly; the checkboxes are
 * looked up, but the only listener bound is on the back button, which finishes the activity.
 */
package com.lanlevio.xrclsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

public class StatementPushActivity extends CommonActivity {

	private Button btn_left;
	private CheckBox cb_daily, cb_weekly, cb_monthly;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statement_push);
		initHeadView();
		findViews();
		initViews();
		bindLisener();
	}

	private void bindLisener() {
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initViews() {

	}

	private void findViews() {
		cb_daily = (CheckBox) findViewById(R.id.cb_daily);
		cb_weekly = (CheckBox) findViewById(R.id.cb_weekly);
		cb_monthly = (CheckBox) findViewById(R.id.cb_monthly);
	}

	/**
	 * 初始化头部
	 */
	private void initHeadView() {
		btn_left = (Button) findViewById(R.id.btn_left);
		// Only btn_left is kept as a field because bindLisener needs it; the title and right
		// button are used just here, and GONE makes the right button take no space.
		TextView bar_name = (TextView) findViewById(R.id.bar_name);
		bar_name.setText("报表推送");
		Button btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);

	}

}
