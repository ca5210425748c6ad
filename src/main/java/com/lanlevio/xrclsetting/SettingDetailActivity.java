/*
 * A settings screen with a header bar and three toggle switches. onCreate inflates the layout
 * first, since every later findViewById lookup depends on it, then sets up the header, looks up
 * the toggles and attaches listeners; the back button only finishes the activity.
 */
package com.lanlevio.xrclsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import apl.compact.app.CommonActivity;

public class SettingDetailActivity extends CommonActivity {

	private TextView bar_name;
	private Button btn_left, btn_right;
	private ToggleButton tog_temperature, tog_oil_mass, tog_signal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_setting);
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
		tog_temperature
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

					}
				});
		tog_oil_mass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

			}
		});
		tog_signal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

			}
		});
	}

	private void initView() {

	}

	private void findviews() {
		// These lookups must follow setContentView; an id missing from the layout yields null, and
		// bindListener would then throw when it attaches a listener to that toggle.
		tog_temperature = (ToggleButton) findViewById(R.id.tog_temperature);
		tog_oil_mass = (ToggleButton) findViewById(R.id.tog_oil_mass);
		tog_signal = (ToggleButton) findViewById(R.id.tog_signal);
	}

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);

		// Clearing all four compound drawables removes any icon the shared header layout gives the
		// right button. INVISIBLE, unlike GONE, keeps the button's space in the header.
		btn_right.setCompoundDrawables(null, null, null, null);

		bar_name.setText("消息设置");
		btn_right.setVisibility(View.INVISIBLE);
	}
}
