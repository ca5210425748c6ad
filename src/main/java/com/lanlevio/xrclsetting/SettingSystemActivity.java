/*
 * Lets the user choose the mobile positioning interval in seconds, 5, 10, 30 or 60, stored under
 * "map_refresh_time". initView labels the 30-second option, reads the stored value, and colours
 * and checks the matching button before bindListener attaches the group listener, so the restore
 * does its own highlighting. After that the listener recolours the buttons and sets the interval,
 * and onDestroy saves it.
 */
package com.lanlevio.xrclsetting;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.utils.SpUtils;

public class SettingSystemActivity extends CommonActivity {

	private TextView bar_name;
	private Button btn_left, btn_right;
	private RadioGroup rg_mobile_positioning_interval;
	private RadioButton rb_mobile_positioning_default, rb_11, rb_12, rb_14;

	/**
	 * Interval in seconds; 30 is the default both here and when nothing is stored.
	 */
	private int mobile_positioning_interval = 30;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_system);
		initHeadViews();
		findviews();
		initView();
		bindListener();
	}

	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rg_mobile_positioning_interval
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Every child of the group is cast to RadioButton and greyed, then the
						// checked button turns white, so only the selected option stands out; a
						// child that is not a RadioButton would throw ClassCastException.
						for (int i = 0; i < group.getChildCount(); i++) {
							RadioButton R_gView = (RadioButton) group
									.getChildAt(i);
							R_gView.setTextColor(Color.rgb(0x88, 0x88, 0x88));
						}

						RadioButton R_chView = (RadioButton) findViewById(checkedId);
						R_chView.setTextColor(Color.rgb(0xff, 0xff, 0xff));

						// Ids map to seconds: rb_11 to 5, rb_12 to 10, the default button to 30,
						// rb_14 to 60, and any other id to 30.
						if (checkedId == R.id.rb_11) {
							mobile_positioning_interval = 5; // 5s
						} else if (checkedId == R.id.rb_12) {
							mobile_positioning_interval = 10;
						} else if (checkedId == R.id.rb_mobile_positioning_default) {
							mobile_positioning_interval = 30;
						} else if (checkedId == R.id.rb_14) {
							mobile_positioning_interval = 60;
						} else {
							mobile_positioning_interval = 30;
						}
					}
				});
	}

	private void initView() {
		// getTextSize returns pixels and AbsoluteSizeSpan with dip false takes pixels, so the
		// first three chars keep the button's size and the last three shrink to 80%, e.g. 40 px
		// becomes 32 px.
		float size = rb_mobile_positioning_default.getTextSize();
		SpannableString ss30 = new SpannableString("30秒 推荐");
		ss30.setSpan(new AbsoluteSizeSpan((int) size, false), 0, 3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss30.setSpan(new AbsoluteSizeSpan((int) (size * 0.8), false), 3, 6,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		rb_mobile_positioning_default.setText(ss30);

		mobile_positioning_interval = SpUtils.getInt(this, "map_refresh_time",
				30);

		// A stored value outside 5, 10, 30 and 60, such as 20, checks the 30-second button while
		// the field keeps 20, so onDestroy saves 20 unless the user picks an option.
		switch (mobile_positioning_interval) {
		case 5:
			rb_11.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			rb_11.setChecked(true);
			break;
		case 10:
			rb_12.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			rb_12.setChecked(true);
			break;
		case 30:
			rb_mobile_positioning_default.setTextColor(Color.rgb(0xff, 0xff,
					0xff));
			rb_mobile_positioning_default.setChecked(true);
			break;
		case 60:
			rb_14.setTextColor(Color.rgb(0xff, 0xff, 0xff));
			rb_14.setChecked(true);
			break;
		default:
			rb_mobile_positioning_default.setTextColor(Color.rgb(0xff, 0xff,
					0xff));
			rb_mobile_positioning_default.setChecked(true);
			break;
		}

	}

	private void findviews() {
		rg_mobile_positioning_interval = (RadioGroup) findViewById(R.id.rg_mobile_positioning_interval);
		rb_mobile_positioning_default = (RadioButton) findViewById(R.id.rb_mobile_positioning_default);
		rb_11 = (RadioButton) findViewById(R.id.rb_11);
		rb_12 = (RadioButton) findViewById(R.id.rb_12);
		rb_14 = (RadioButton) findViewById(R.id.rb_14);
	}

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);

		btn_right.setCompoundDrawables(null, null, null, null);

		bar_name.setText("系统设置");
		btn_right.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SpUtils.put(this, "map_refresh_time", mobile_positioning_interval);
	}
}
