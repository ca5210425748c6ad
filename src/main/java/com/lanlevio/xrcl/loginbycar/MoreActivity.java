/*
 * Tab page titled "更多" with two rows: one opens the settings screen through an implicit action
 * carrying a Boolean extra of true, and the other opens the about screen.
 */
package com.lanlevio.xrcl.loginbycar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.app.TabChildActivity;

public class MoreActivity extends TabChildActivity {

	private Button btn_left,btn_right;
	private TextView bar_name;
	private RelativeLayout rtl_setting;
	private RelativeLayout rtl_about;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_lanlevio);
		findviews();
		bindListener();
	}

	private void findviews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);

		bar_name.setText("更多");
		// Both header buttons stay invisible but keep their space in the layout, unlike GONE.
		btn_right.setVisibility(View.INVISIBLE);
		btn_left.setVisibility(View.INVISIBLE);

		rtl_setting = (RelativeLayout) findViewById(R.id.rtl_setting);
		rtl_about = (RelativeLayout) findViewById(R.id.rtl_about);
	}

	private void bindListener() {
		rtl_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started by action string, so any activity that declares this action in its
				// intent filter can receive it.
				Intent intent = new Intent("android.intent.action.SettingMainActivity");
				intent.putExtra("Boolean", true);
				startActivity(intent);
			}
		});
		rtl_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("android.intent.action.AboutAppActivity");
				startActivity(intent);
			}
		});
	}
}
