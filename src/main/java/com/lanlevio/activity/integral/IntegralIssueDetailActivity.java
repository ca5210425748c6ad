/*
 * Shows one record's details: a header, an image view and several text views. onCreate sets the
 * layout, looks up the header and body views, and binds the back button, which finishes the
 * activity. The body views keep the layout's own content.
 */
package com.lanlevio.activity.integral;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.lanlevio.activity.myinfo.R;

public class IntegralIssueDetailActivity extends CommonActivity {

	private Button btn_left;
	private TextView bar_name;
	private Button btn_right;
	private ImageView iv_integral_img;
	private TextView tv_remark;
	private TextView tv_time;
	private TextView tv_hair_man;
	private TextView tv_integral;
	private TextView tv_discribe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_issue_detail);
		initHeadViews();
		findviews();
		initView();
		bindListener();
	}

	private void initView() {

	}

	/**
	 * Must follow setContentView, because findViewById returns null before a layout is set and the
	 * next lines use bar_name and btn_right.
	 */
	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("积分下发详情");
		btn_right.setVisibility(View.INVISIBLE);
	}

	private void findviews() {
		iv_integral_img = (ImageView) findViewById(R.id.iv_integral_img);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_hair_man = (TextView) findViewById(R.id.tv_hair_man);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_discribe = (TextView) findViewById(R.id.tv_discribe);
	}

	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntegralIssueDetailActivity.this.finish();
			}
		});
	}

}
