/*
 * Shows the vehicle list for picking cars to cancel, with a search field above a non-scrolling
 * list. The header's right button becomes a text-only confirm button that opens the apply screen
 * through an implicit intent. The back button finishes the activity.
 */
package com.lanlevio.activity.cancellation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.widget.NoScrollListview;

import com.lanlevio.activity.myinfo.R;
import com.lanlevio.adapter.CancellationListAdapter;

public class VehicleCancellationListActivity extends CommonActivity {

	private Button btn_left, btn_right;
	private TextView bar_name;
	private EditText et_search;
	/**
	 * A NoScrollListview is used here in place of a plain ListView, so the list sits in the layout
	 * together with the search field.
	 */
	private NoScrollListview lv_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancellation_list);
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
		btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("注销车辆");
		// Removing the icon leaves the button showing only the "确定" text.
		btn_right.setCompoundDrawables(null, null, null, null);
		btn_right.setText("确定");
	}

	private void findviews() {
		et_search = (EditText) findViewById(R.id.et_search);
		lv_list = (NoScrollListview) findViewById(R.id.lv_list);
		// The rows are built by CancellationListAdapter from the context alone. et_search is
		// looked up but has no listener.
		CancellationListAdapter adapter = new CancellationListAdapter(this);
		lv_list.setAdapter(adapter);
	}

	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the apply screen by its action string, with no extras attached.
				startActivity(new Intent("android.intent.action.CancellationApplyActivity"));
			}
		});
	}

}
