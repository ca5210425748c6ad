/*
 * Shows the detail page of a vehicle cancellation. It sets the header title, hides the right
 * header button and looks up the views for the car image, car number, entry and finish times,
 * contact, reason, arrears, applicant, accept, result, operator and explanation fields. onCreate
 * runs the header setup, then the view lookup, then the listener binding. Only the back button
 * reacts to input, and it finishes the activity.
 */
package com.lanlevio.activity.cancellation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.lanlevio.activity.myinfo.R;

public class CancellationDetailActivity extends CommonActivity {

	/**
	 * These come from the shared header layout. btn_left is the back button, and btn_right is
	 * hidden in initHeadViews.
	 */
	private Button btn_left,btn_right;
	private TextView bar_name;
	private ImageView iv_car;
	private TextView tv_carNumber;
	private TextView tv_enter_net_time;
	private TextView tv_finish_time;
	private TextView tv_contact;
	private TextView tv_reason;
	private TextView tv_arrears;
	private TextView tv_apply_man;
	private TextView tv_apply_time;
	private TextView tv_accept_person;
	private TextView tv_accept_time;
	private TextView tv_result;
	private TextView tv_operate_person;
	private TextView tv_explain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancellation_detail);
		// Header lookup comes before bindListener because the back listener is set on btn_left.
		initHeadViews();
		findviews();
		initView();
		bindListener();
	}
	

	private void initView() {
		
	}
	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right =(Button) findViewById(R.id.btn_right);
		bar_name.setText("注销车辆");
		// INVISIBLE keeps the right button's space, so the title stays where it sits on screens
		// that show the button.
		btn_right.setVisibility(View.INVISIBLE);
	}

	/**
	 * Binds the detail views to their fields by id only. No values are written into them here.
	 */
	private void findviews() {
		iv_car = (ImageView) findViewById(R.id.iv_car);
		tv_carNumber = (TextView) findViewById(R.id.tv_carNumber);
		tv_enter_net_time = (TextView) findViewById(R.id.tv_enter_net_time);
		tv_finish_time = (TextView) findViewById(R.id.tv_finish_time);
		tv_contact = (TextView) findViewById(R.id.tv_contact);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		tv_arrears = (TextView) findViewById(R.id.tv_arrears);
		tv_apply_man = (TextView) findViewById(R.id.tv_apply_man);
		tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
		tv_accept_person = (TextView) findViewById(R.id.tv_accept_person);
		tv_accept_time = (TextView) findViewById(R.id.tv_accept_time);
		tv_result = (TextView) findViewById(R.id.tv_result);
		tv_operate_person = (TextView) findViewById(R.id.tv_operate_person);
		tv_explain = (TextView) findViewById(R.id.tv_explain);
	}

	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
}
