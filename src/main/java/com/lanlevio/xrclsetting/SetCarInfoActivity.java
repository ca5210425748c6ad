/*
 * Settings screen with three toggles, where the first one shows or hides a block of options.
 * Leaving by the title back button or the hardware back key returns an Intent extra "Int" holding
 * 1 or 0 for that toggle. A separate click handler opens the car selection screen.
 */
package com.lanlevio.xrclsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import apl.compact.app.CommonActivity;

public class SetCarInfoActivity extends CommonActivity {

	private ToggleButton tb_isShow;
	private ToggleButton tb_parking;
	private ToggleButton tb_speed;
	private LinearLayout ll_isShow;
	private TextView tv_selectcar_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_car_info_lanlevio);
		initTitle();
		findView();
		// bindListener must run after findView, because the listeners are attached to the views
		// that findView stores in fields.
		bindListener();
	}

	/*
	 * @设置车辆类型
	 */
	public void selectCar_Click(View view) {
		// Opens the selection screen with startActivity, so no result comes back to this activity
		// from it.
		startActivity(new Intent(aty, SetSelectCarActivity.class));
	}

	/*
	 * 绑定监听
	 */
	private void bindListener() {
		tb_isShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// The toggle state drives visibility directly: checked shows the block, and
					// unchecked uses GONE, which removes the block from the layout instead of
					// leaving empty space.
					ll_isShow.setVisibility(View.VISIBLE);
				} else {
					ll_isShow.setVisibility(View.GONE);
				}
			}
		});

		tb_parking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

			}
		});

		tb_speed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

			}
		});

	}

	/*
	 * 查找点击控件
	 */
	private void findView() {
		tb_isShow = (ToggleButton) findViewById(R.id.tb_isShow);
		tb_parking = (ToggleButton) findViewById(R.id.tb_parking);
		tb_speed = (ToggleButton) findViewById(R.id.tb_speed);
		ll_isShow = (LinearLayout) findViewById(R.id.ll_isShow);
		tv_selectcar_type = (TextView) findViewById(R.id.tv_selectcar_type);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		Button btn_left = (Button) findViewById(R.id.btn_left);
		TextView bar_name = (TextView) findViewById(R.id.bar_name);
		Button btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("车辆消息");
		btn_right.setVisibility(View.GONE);
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backInfo();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here by returning true, so the default finish never runs; backInfo sets
		// the result and finishes instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backInfo();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回信息
	 */
	private void backInfo() {
		Intent intent = new Intent();
		// Example: a checked toggle gives Int=1, and an unchecked one gives Int=0.
		intent.putExtra("Int", tb_isShow.isChecked() ? 1 : 0);
		setResult(RESULT_OK, intent);
		finish();
	}

}
