/*
 * Lists vehicle cancellations and acts as the entry to the cancellation flow. The header's right
 * button is turned into a text-only "注销" button that opens the selection list screen. Tapping a
 * row opens the detail screen. Both screens are started through implicit intents built from action
 * strings.
 */
package com.lanlevio.activity.cancellation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.lanlevio.activity.myinfo.R;
import com.lanlevio.adapter.CancellationListAdapter;

public class VehicleCancellationActivity extends CommonActivity {

	private Button btn_left, btn_right;
	private TextView bar_name;
	private ListView lv_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_cancellation);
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
		// Clearing all four compound drawables removes the header button's icon, so only the text
		// set below shows.
		btn_right.setCompoundDrawables(null, null, null, null);
		btn_right.setText("注销");
	}

	private void findviews() {
		lv_list = (ListView) findViewById(R.id.lv_list);
		// The adapter is built with the context alone, so the rows come from
		// CancellationListAdapter itself and not from this activity.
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
				// The target is found only through this action string, so it must match an intent
				// filter declared for that activity.
				startActivity(new Intent("android.intent.action.VehicleCancellationListActivity"));
			}
		});

		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Neither the position nor the id is put into the intent, so every row opens the
				// same detail screen.
				startActivity(new Intent("android.intent.action.CancellationDetailActivity"));

			}
		});
	}
}
