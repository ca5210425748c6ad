/*
 * Lets the user pick one reason for cancelling a repair order and submits it with the repair ID
 * from the launching intent. The four checkboxes act as a single-choice group through their change
 * listeners, and the free-text field is enabled only while the "other" box is checked.
 * submit_click turns the checked box into a reason string and checks it before making the network
 * call. On success it closes this screen with RESULT_OK.
 */
package com.lanlevio.activity.myinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.RepairUtil;

public class CancelOrderActivity extends CommonActivity {

	private CheckBox cb_equipment_restore;
	private CheckBox cb_info_error;
	private CheckBox cb_car_notin;
	private CheckBox cb_other;
	private EditText et_otherinfo;
	/**
	 * Reason text sent with the cancellation; every submit_click call sets it, and it is null when
	 * no box is checked.
	 */
	private String info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_order_lanlevio);
		initTitle();
		// findView must run before bindListener, because the listeners are attached to the fields
		// it fills.
		findView();
		bindListener();
	}

	private void bindListener() {
		// Each listener makes its box exclusive: checking it unchecks the other three. Those
		// setChecked(false) calls fire the other boxes' listeners with isChecked false, which only
		// matters for cb_other, whose else branch disables the text field again.
		cb_equipment_restore
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							cb_info_error.setChecked(false);
							cb_car_notin.setChecked(false);
							cb_other.setChecked(false);
							// A fixed reason never needs typed text, so the field stays disabled.
							et_otherinfo.setEnabled(false);
						}
					}
				});
		cb_info_error.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb_equipment_restore.setChecked(false);
					cb_car_notin.setChecked(false);
					cb_other.setChecked(false);
					et_otherinfo.setEnabled(false);
				}
			}
		});
		cb_car_notin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb_equipment_restore.setChecked(false);
					cb_info_error.setChecked(false);
					cb_other.setChecked(false);
					et_otherinfo.setEnabled(false);
				}
			}
		});
		cb_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb_equipment_restore.setChecked(false);
					cb_car_notin.setChecked(false);
					cb_info_error.setChecked(false);
					// Only this box lets the user type a custom reason; unchecking it, directly or
					// because another box was checked, disables the field again.
					et_otherinfo.setEnabled(true);
				} else {
					et_otherinfo.setEnabled(false);
				}
			}
		});
	}

	private void findView() {
		cb_equipment_restore = (CheckBox) findViewById(R.id.cb_equipment_restore);
		cb_info_error = (CheckBox) findViewById(R.id.cb_info_error);
		cb_car_notin = (CheckBox) findViewById(R.id.cb_car_notin);
		cb_other = (CheckBox) findViewById(R.id.cb_other);
		et_otherinfo = (EditText) findViewById(R.id.et_otherinfo);
	}

	public void submit_click(View view) {

		// The listeners keep at most one box checked, so the first match is the only one. The last
		// branch is the exact complement of the others, so info is reassigned on every call and
		// never keeps a value from an earlier tap.
		if (cb_equipment_restore.isChecked()) {
			info = "设备已恢复";
		} else if (cb_info_error.isChecked()) {
			info = "信息填写错误";
		} else if (cb_car_notin.isChecked()) {
			info = "车辆不在";
		} else if (cb_other.isChecked()) {
			info = et_otherinfo.getText().toString();
		} else if (!cb_equipment_restore.isChecked()
				&& !cb_info_error.isChecked() && !cb_car_notin.isChecked()
				&& !cb_other.isChecked()) {
			info = null;
		}
		if (info == null) {
			showMessage("请选择或输入撤销原因");
			return;
		}

		// An empty custom reason gives "" rather than null above, so it passes the null check and
		// is caught here instead.
		if (cb_other.isChecked()
				&& TextUtils.isEmpty(et_otherinfo.getText().toString())) {
			showMessage("请填写其他信息");
			return;
		} else {
			// Bundle.getInt returns 0 when the "Int" key is absent; getExtras() must not be null
			// here.
			int repairID = getIntent().getExtras().getInt("Int");
			RepairUtil.CancelRepair(this, repairID + "", info,
					new RepairUtil.CancelRepairCallBack() {
						@Override
						public void onSuccess() {
							showMessage("撤销成功");
							// With the "close" extra, the static MyServiceDetailsActivity instance
							// is finished as well, provided it is still set.
							if ("close".equals(getIntent().getStringExtra(
									"String")) && MyServiceDetailsActivity.instance != null)
								MyServiceDetailsActivity.instance.finish();
							// RESULT_OK tells a caller that used startActivityForResult that the
							// cancellation succeeded.
							setResult(RESULT_OK);
							finish();
						}
					});
		}
	}

	private void initTitle() {
		Button btn_left = (Button) findViewById(R.id.btn_left);
		TextView bar_name = (TextView) findViewById(R.id.bar_name);
		Button btn_right = (Button) findViewById(R.id.btn_right);

		// The title bar shows only the back button, which closes the screen without submitting
		// anything.
		btn_right.setVisibility(View.GONE);
		bar_name.setText("取消原因");
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
