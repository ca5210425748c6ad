/*
 * Shows a header titled with a fixed account label whose only action is the left button, which
 * closes the screen. initHeadViews must run before bindListener because it assigns btn_left. The
 * right button is made invisible, which still keeps its space in the header.
 */
package com.lanlevio.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.lanlevio.activity.myinfo.R;

public class MsgDetailActivity extends CommonActivity {

	private Button btn_left;
	private TextView bar_name;
	private Button btn_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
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
		bar_name.setText("我的账户");
		btn_right.setVisibility(View.INVISIBLE);

	}

	private void findviews() {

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
