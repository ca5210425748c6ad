/*
 * Alarm-message screen with a visible back button and title; the button closes the activity, and
 * the back key's effect depends on the show_index preference.
 */
package com.alrivel.cyrotia.context.portal;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrivel.cyrotia.context.BaseActivity;
import com.alrivel.cyrotia.context.XRGPSApplication;
import com.alrivel.cyrotia.context.car.R;

public class MessageActivity extends BaseActivity {

	private Button mLeftBtn;
	private TextView mTitleTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// Registers with the application object; populateUI must come before bindUI and
		// bindListener, which use the fields it assigns.
		XRGPSApplication.getInstance().addActivity(this);
		populateUI();
		bindUI();
		bindListener();
	}

	@Override
	public void bindUI() {
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setText("返回");
		mTitleTxt.setVisibility(View.VISIBLE);
		mTitleTxt.setText("报警消息");
	}

	@Override
	public void populateUI() {
		mLeftBtn = (Button) findViewById(R.id.left_btn);
		mTitleTxt = (TextView) findViewById(R.id.title_txt);
	}

	@Override
	public void bindListener() {
		mLeftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A missing show_index counts as 1, so back finishes; any other value leaves the
			// activity open, and every key returns false without calling super.
			int show = PreferenceManager.getDefaultSharedPreferences(this).getInt("show_index", 1);
			if(show == 1) finish();
		}
		return false;
		
	}
}
