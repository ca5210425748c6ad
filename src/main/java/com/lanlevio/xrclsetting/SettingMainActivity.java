/*
 * Lets the user pick a bus icon, a map type and a map label mode, and links to other settings
 * screens and a logout flow. initView loads the three choices from SpUtils and checks the matching
 * radio buttons before bindListener attaches any listener, so restoring the state fires no
 * handler. The handlers keep the choices in fields, and onDestroy writes them back under the same
 * keys, so a change is stored only when the activity is destroyed. Navigation uses implicit intent
 * actions, which resolve only through a matching intent filter.
 */
package com.lanlevio.xrclsetting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.util.DataCleanManager;

import com.alrivel.xrcl.net.request.LoginUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.busdriverlogin.LoginActivity;

public class SettingMainActivity extends CommonActivity implements
		CompoundButton.OnCheckedChangeListener {

	private TextView bar_name;
	private Button btn_left, btn_right;
	private LinearLayout llt_system_setting, llt_bus_detail,
			llt_offline_map, llt_msg_setting, llt_map_tag;
	private Button btn_logout;
	/**
	 * Last tag string read from a bus-icon button; Setting_Bus_icon_Tag holds its integer value,
	 * which initView maps to center_rb_1 through center_rb_7.
	 */
	private String Setting_Bus_icon;
	private int Setting_Bus_icon_Tag;
	private RadioButton center_rb_1, center_rb_2, center_rb_3, center_rb_4,
			center_rb_5, center_rb_6, center_rb_7, rb_map_normal, rb_map_satellite,
			rb_mark_car_number, rb_mark_self_number;
	/**
	 * MAP_TYPE is 1 for rb_map_normal and 2 for rb_map_satellite; MARK_TYPE is 1 for
	 * rb_mark_car_number and 2 for rb_mark_self_number, the same codes initView switches on.
	 */
	private int MAP_TYPE,MARK_TYPE;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_main);
		initHeadViews();
		findviews();
		initView();
		bindListener();
	}

	private void bindListener() {

		// All seven icon buttons share this activity's onCheckedChanged, which unchecks the others
		// by hand to keep one selected.
		center_rb_7.setOnCheckedChangeListener(this);
		center_rb_6.setOnCheckedChangeListener(this);
		center_rb_5.setOnCheckedChangeListener(this);
		center_rb_4.setOnCheckedChangeListener(this);
		center_rb_3.setOnCheckedChangeListener(this);
		center_rb_2.setOnCheckedChangeListener(this);
		center_rb_1.setOnCheckedChangeListener(this);

		rb_mark_car_number.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the checked event updates the field, so the uncheck event from the other
				// button of the pair leaves it alone.
				if(isChecked){
					MARK_TYPE = 1;
				}
			}
		});
		rb_mark_self_number.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					MARK_TYPE = 2;
				}
			}
		});
		
		rb_map_normal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					MAP_TYPE = 1;
				}
			}
		});
		rb_map_satellite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					MAP_TYPE = 2;
				}
			}
		});
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		llt_system_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// startActivity with a bare action string resolves through intent filters; with no
				// match it throws ActivityNotFoundException.
				startActivity(new Intent(
						"android.intent.action.SettingSystemActivity"));
			}
		});

		llt_bus_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						"android.intent.action.SettingDetailActivity"));
			}
		});
		llt_msg_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						"android.intent.action.SettingMsgActivity"));
			}
		});

		llt_offline_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						"android.intent.action.OfflineMapActivity"));
			}
		});

		btn_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}

		});

	}

	private void showDialog() {
		new AlertDialog.Builder(this)
				.setTitle("退出")
				.setMessage("退出登录后将清除本地保存的密码！")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// On confirm, LoginUtil.logout runs first, then the external
								// cache, files and internal cache are cleared for aty; the
								// negative button has a null listener and only dismisses the
								// dialog.
								LoginUtil.logout(aty);
								DataCleanManager.cleanExternalCache(aty);
								DataCleanManager.cleanFiles(aty);
								DataCleanManager.cleanInternalCache(aty);
								Intent it = new Intent(aty,
										LoginActivity.class);
								// NEW_TASK with CLEAR_TASK removes every activity in the current
								// task before the login screen starts, so Back cannot return to
								// the settings.
								it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(it);
							}
						}).show();
	}

	private void initView() {
		// An extra named "Boolean" set to true hides the message-setting and map-tag rows; when
		// the extra is absent it defaults to false and both rows stay visible.
		boolean hasExpired = getIntent().getBooleanExtra("Boolean", false);
		if (hasExpired) {
			llt_msg_setting.setVisibility(View.GONE);
			llt_map_tag.setVisibility(View.GONE);
		}

		// Defaults when nothing is stored are icon 2, map type 1 and mark type 1. A stored value
		// outside the switch cases checks the same default button, e.g. car_mark 9 checks
		// center_rb_2, but the field keeps 9 and onDestroy writes 9 back unless the user picks an
		// icon.
		Setting_Bus_icon_Tag = SpUtils.getInt(aty, "car_mark",
				2);
		
		MAP_TYPE = SpUtils.getInt(aty, "map_type", 1);
		MARK_TYPE = SpUtils.getInt(aty, "map_mark", 1);
		
		switch (MARK_TYPE) {
		case 1:
			rb_mark_car_number.setChecked(true);
			break;
		case 2:
			rb_mark_self_number.setChecked(true);
			break;
		default:
			rb_mark_car_number.setChecked(true);

		}
		
		switch (MAP_TYPE) {
		case 1:
			rb_map_normal.setChecked(true);
			break;
		case 2:
			rb_map_satellite.setChecked(true);
			break;
		default:
			rb_map_normal.setChecked(true);

		}
		switch (Setting_Bus_icon_Tag) {
		case 1:
			center_rb_1.setChecked(true);
			break;
		case 2:
			center_rb_2.setChecked(true);
			break;
		case 3:
			center_rb_3.setChecked(true);
			break;
		case 4:
			center_rb_4.setChecked(true);
			break;
		case 5:
			center_rb_5.setChecked(true);
			break;
		case 6:
			center_rb_6.setChecked(true);
			break;
		case 7:
			center_rb_7.setChecked(true);
			break;
		default:
			center_rb_2.setChecked(true);

		}
	}

	private void findviews() {
		btn_logout = (Button) findViewById(R.id.btn_logout);
		llt_system_setting = (LinearLayout) findViewById(R.id.llt_system_setting);
		llt_bus_detail = (LinearLayout) findViewById(R.id.llt_bus_detail);
		llt_msg_setting = (LinearLayout) findViewById(R.id.llt_msg_setting);
		llt_offline_map = (LinearLayout) findViewById(R.id.llt_offline_map);
		llt_map_tag = (LinearLayout) findViewById(R.id.llt_map_tag);

		// 实时页面公交车图标
		center_rb_7 = (RadioButton) findViewById(R.id.center_rb_7);
		center_rb_6 = (RadioButton) findViewById(R.id.center_rb_6);
		center_rb_5 = (RadioButton) findViewById(R.id.center_rb_5);
		center_rb_4 = (RadioButton) findViewById(R.id.center_rb_4);
		center_rb_3 = (RadioButton) findViewById(R.id.center_rb_3);
		center_rb_2 = (RadioButton) findViewById(R.id.center_rb_2);
		center_rb_1 = (RadioButton) findViewById(R.id.center_rb_1);
		
		//地图设置
		rb_map_normal = (RadioButton) findViewById(R.id.rb_map_normal);
		rb_map_satellite = (RadioButton) findViewById(R.id.rb_map_satellite);
		
		//地图标注设置
		rb_mark_car_number = (RadioButton) findViewById(R.id.rb_mark_car_number);
		rb_mark_self_number = (RadioButton) findViewById(R.id.rb_mark_self_number);

	}

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);

		btn_right.setCompoundDrawables(null, null, null, null);

		bar_name.setText("设置");
		btn_right.setVisibility(View.INVISIBLE);
	}

	/**
	 * Unchecks all seven icon buttons; each button that was checked also reports the change to
	 * onCheckedChanged.
	 */
	private void initRb() {
		center_rb_7.setChecked(false);
		center_rb_6.setChecked(false);
		center_rb_5.setChecked(false);
		center_rb_4.setChecked(false);
		center_rb_3.setChecked(false);
		center_rb_2.setChecked(false);
		center_rb_1.setChecked(false);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Runs for both checks and unchecks: it clears all seven buttons, puts the reporting
		// button back into the state it reported, and records that button's tag. The tag must be a
		// String holding an integer, e.g. "3" gives 3; a non-numeric or null tag makes
		// Integer.valueOf throw NumberFormatException, and a non-String tag fails the cast.
		initRb();
		buttonView.setChecked(isChecked);
		Setting_Bus_icon = (String) buttonView.getTag();
		Setting_Bus_icon_Tag = Integer.valueOf(Setting_Bus_icon);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The keys match those read in initView, so the next launch restores these choices.
		SpUtils.put(aty, "car_mark", Setting_Bus_icon_Tag);
		SpUtils.put(aty, "map_type", MAP_TYPE);
		SpUtils.put(aty, "map_mark", MARK_TYPE);
	}
}
