/*
 * Shows a reminder screen whose title bar's left button closes it, with a handler that opens the
 * phone dialer on a fixed customer number.
 */
package com.lanlevio.activity.myinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

public class RemindActivity extends CommonActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind_lanlevio);
		initTitle();
	}

	/**
	 * The method is public and takes a View, as an XML onClick handler must. ACTION_DIAL fills in
	 * the number without placing the call.
	 */
	public void call_customer_click(View v){
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void initTitle(){
		Button btn_left, btn_right;// 左右按钮
		TextView bar_name; // 标题
		btn_left = ((Button) this.findViewById(R.id.btn_left));
		bar_name = ((TextView) this.findViewById(R.id.bar_name));
		btn_right = ((Button) this.findViewById(R.id.btn_right));
		bar_name.setText("提醒");
		// GONE removes the right button from the layout entirely instead of only hiding it.
		btn_right.setVisibility(View.GONE);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
