/*
 * Shows the cancellation application form. It sets the header title, hides the header's right
 * button and looks up the reason, count, contact, phone, address and submit views. Only the back
 * button has a listener, and it closes the screen.
 */
package com.lanlevio.activity.cancellation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.lanlevio.activity.myinfo.R;

public class CancellationApplyActivity extends CommonActivity {

	/**
	 * These three views come from the shared header layout, looked up by btn_left, bar_name and
	 * btn_right.
	 */
	private Button btn_left,btn_right;
	private TextView bar_name;
	private EditText et_reason;
	private TextView tv_num;
	private TextView tv_contact;
	private TextView tv_phone;
	private TextView tv_address;
	private Button btn_submit;
	private LinearLayout llt_contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancellation_apply);
		// Must run before bindListener, which sets a listener on btn_left and would fail if the
		// field were still null.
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
		bar_name.setText("注销申请");
		// INVISIBLE, unlike GONE, keeps the button's space, so the header layout does not shift.
		btn_right.setVisibility(View.INVISIBLE);
	}

	private void findviews() {
		et_reason = (EditText) findViewById(R.id.et_reason);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_contact = (TextView) findViewById(R.id.tv_contact);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		llt_contact = (LinearLayout) findViewById(R.id.llt_contact);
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
