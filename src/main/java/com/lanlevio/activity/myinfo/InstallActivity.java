/*
 * Runs a screen for filling in and saving an installation request form, either as a new
 * application or as an edit of a saved form. onCreate reads the form id from the intent, where -1
 * means a new application. It then binds the views and starts two requests. The first fetches the
 * car-type enum list, and its success loads the saved form when editing. The second fetches
 * service addresses to prefill the contact. The car types, the selected key, the two source codes
 * and the picked date and time live in fields that the pickers and radio listeners write and
 * submit_click reads before it builds a RepairFormInfo and saves it.
 */
package com.lanlevio.activity.myinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.AddressUtil;
import com.alrivel.xrcl.net.request.RepairUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.alrivel.cyrotia.activity.address.AddressListActivity;
import com.lanlevio.xrcl.entity.AddressInfo;
import com.alrivel.cyrotia.entity.BaseData;
import com.alrivel.cyrotia.entity.Data;
import com.lanlevio.xrcl.entity.DataRegister;
import com.lanlevio.xrcl.entity.QueryInfo;
import com.lanlevio.xrcl.entity.RepairFormInfo;

import java.util.ArrayList;

public class InstallActivity extends CommonActivity {

	private TextView te_companyName;
	private TextView tv_name;
	private TextView tv_num;
	private TextView tv_address;
	/**
	 * Holds the install count, or the car plate number when editing a form whose repair type is
	 * not 0.
	 */
	private EditText et_installCount;
	private EditText sp_carTypes;
	private EditText et_terminalType;
	private EditText et_platform;
	private EditText et_bestServiceTime;
	private EditText et_remark;
	/**
	 * Label whose text setUpFormInfo switches so that it names what et_installCount currently
	 * holds.
	 */
	private TextView anzhuan;

	/**
	 * Source codes 1 to 3 sent with the form. Both start at 1 and change through the radio groups
	 * or when a loaded form sets them.
	 */
	private int equipmentSource = 1;
	private int SIMSource = 1;

	// 获取到的车辆类型
	private ArrayList<BaseData> carInfo;
	// 选中车辆类型的KEY值
	private String carTypeKey;
	/**
	 * Last date confirmed in bestServiceTime_click, with a 1-based month.
	 */
	private int year;
	private int month;
	private int day;

	/**
	 * Last time confirmed in the 24-hour time dialog.
	 */
	private int hour;
	private int minute;

	private RadioButton rb_new;
	private RadioButton rb_before;
	private RadioButton rb_oneself;
	private RadioButton rb_lanlevio;
	private RadioButton rb_befores;
	private RadioButton rb_consumer;

	private RadioGroup rg_device;
	private RadioGroup rg_sim;

	/**
	 * Read from the intent extra "Int". -1 marks a new application, and any other value is the id
	 * of the form to load and edit.
	 */
	private int repairID;
	/**
	 * Stays null until GetRepairFormInfo returns a form. submit_click refuses to send an edit
	 * while it is null.
	 */
	private RepairFormInfo upDataRepairFormInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_install_lanlevio);
		// getExtras() must be non-null, so the screen needs the "Int" extra. The id is read first
		// because initTitle and initID branch on it.
		repairID = getIntent().getExtras().getInt("Int");
		initTitle();
		// Must run before initView, bindListener and initData, which all use the view fields it
		// fills.
		findView();
		initView();
		bindListener();
		initData();
	}

	private void initData() {
		// One showLoading covers both requests, and whichever callback runs hides it.
		showLoading();
		// Only enum type 2 is requested, so everywhere the list is read through its first entry,
		// carInfo.get(0).
		int[] types = { 2 };
		RepairUtil.GetEnums(this, types, new RepairUtil.GetEnumsCallBack() {

			@Override
			public void onSuccess(ArrayList<BaseData> data) {
				hideLoading();
				if (data != null) {
					carInfo = data;
					// Loading the form waits for the car types because setUpFormInfo looks up the
					// car type name in carInfo.
					initID();
				}
			}
		});
		QueryInfo query = new QueryInfo();
		// The filter asks the server for service addresses only.
		query.Filter = "{\"IsService\":1}";
		AddressUtil.GetAddressList(this, query, new AddressUtil.GetAddressListCallBack() {

			@Override
			public void onSuccess(ArrayList<AddressInfo> list, int rowCount) {
				// Every entry with IsService == 1 is written into the contact fields, so if
				// several match, the last one in the list is shown. When editing, the saved form's
				// contact is kept.
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).IsService == 1 && repairID == -1) {
						setUpAddress(list.get(i));
					}
				}
			}

			@Override
			public void onAfter() {
				hideLoading();
			}

		});
	}

	protected void initID() {
		if (repairID != -1) {
			// On success the form is both kept for submit_click and written into the views. A null
			// result leaves upDataRepairFormInfo null, which blocks submitting.
			RepairUtil.GetRepairFormInfo(this, repairID + "", new RepairUtil.GetRepairFormInfoCallBack() {

				@Override
				public void onSuccess(RepairFormInfo repairFormInfo) {
					if (repairFormInfo != null) {
						upDataRepairFormInfo = repairFormInfo;
						setUpFormInfo(repairFormInfo);
					}
				}
			});
		}
	}

	private void setUpFormInfo(RepairFormInfo repairFormInfo) {
		// Repair type 0 means the field holds a count. Any other type reuses the field for a plate
		// number and switches the input type so the keyboard matches.
		if (repairFormInfo.getRepairType() == 0) {
			anzhuan.setText("安装台数:  ");
			et_installCount.setText(repairFormInfo.getInstallCount() + "");
			et_installCount.setHint("请输入需要安装的设备台数  ");
			et_installCount.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			anzhuan.setText("车牌号:  ");
			et_installCount.setText(repairFormInfo.getCarNumber());
			et_installCount.setHint("请输入车牌号  ");
			et_installCount.setInputType(InputType.TYPE_CLASS_TEXT);
		}
		// Keys are strings, parsed to int to compare with the form's numeric car type, and a
		// non-numeric key throws NumberFormatException. For example, car type 3 matches the entry
		// with key "3", shows its value and sets carTypeKey to "3". With no match both keep their
		// earlier values.
		for (int i = 0; i < carInfo.get(0).getData().size(); i++) {
			if (Integer.parseInt(carInfo.get(0).getData().get(i).getKey()) == repairFormInfo.getCarType()) {
				sp_carTypes.setText(carInfo.get(0).getData().get(i).getValue());
				carTypeKey = repairFormInfo.getCarType() + "";
			}
		}
		et_terminalType.setText(repairFormInfo.getTerminalType());

		// bindListener has already run, so setChecked here fires the group listener, which also
		// recolors the buttons. A code outside 1 to 3 keeps the earlier field value and checks no
		// button here.
		if (repairFormInfo.getEquipmentSource() == 1) {
			rb_new.setChecked(true);
			equipmentSource = 1;
		} else if (repairFormInfo.getEquipmentSource() == 2) {
			rb_before.setChecked(true);
			equipmentSource = 2;
		} else if (repairFormInfo.getEquipmentSource() == 3) {
			rb_oneself.setChecked(true);
			equipmentSource = 3;
		}
		if (repairFormInfo.getSIMSource() == 1) {
			rb_lanlevio.setChecked(true);
			SIMSource = 1;
		} else if (repairFormInfo.getSIMSource() == 2) {
			rb_befores.setChecked(true);
			SIMSource = 2;
		} else if (repairFormInfo.getSIMSource() == 3) {
			rb_consumer.setChecked(true);
			SIMSource = 3;
		}

		et_platform.setText(repairFormInfo.getPlatform());
		et_bestServiceTime.setText(repairFormInfo.getBestServiceTime());
		tv_name.setText(repairFormInfo.getLinkName());
		tv_num.setText(repairFormInfo.getTelephone());
		tv_address.setText(repairFormInfo.getAddress());
		et_remark.setText(repairFormInfo.getRemark());
	}

	/**
	 * Area and Address are joined with no separator. onActivityResult builds the address text the
	 * same way.
	 */
	private void setUpAddress(AddressInfo addressInfo) {
		tv_name.setText(addressInfo.Name);
		tv_num.setText(addressInfo.Mobile);
		tv_address.setText(addressInfo.Area + addressInfo.Address);
	}

	/**
	 * Each listener stores the code for the checked button, paints that button white and paints
	 * the other two blue.
	 */
	private void bindListener() {
		rg_device.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// equipmentSource holds the code (1–3) that submit_click sends as EquipmentSource.
				// The typed terminal text is sent separately from et_terminalType.
				if (checkedId == rb_new.getId()) {
					equipmentSource = 1;
					rb_new.setTextColor(getResources().getColor(R.color.white));
					rb_before.setTextColor(getResources().getColor(R.color.text_blue));
					rb_oneself.setTextColor(getResources().getColor(R.color.text_blue));
				} else if (checkedId == findViewById(R.id.rb_before).getId()) {
					equipmentSource = 2;
					rb_new.setTextColor(getResources().getColor(R.color.text_blue));
					rb_before.setTextColor(getResources().getColor(R.color.white));
					rb_oneself.setTextColor(getResources().getColor(R.color.text_blue));
				} else if (checkedId == findViewById(R.id.rb_oneself).getId()) {
					equipmentSource = 3;
					rb_new.setTextColor(getResources().getColor(R.color.text_blue));
					rb_before.setTextColor(getResources().getColor(R.color.text_blue));
					rb_oneself.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});
		rg_sim.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Same scheme as the device group: rb_lanlevio, rb_befores and rb_consumer map to
				// SIM codes 1, 2 and 3.
				if (checkedId == findViewById(R.id.rb_lanlevio).getId()) {
					SIMSource = 1;
					rb_lanlevio.setTextColor(getResources().getColor(R.color.white));
					rb_befores.setTextColor(getResources().getColor(R.color.text_blue));
					rb_consumer.setTextColor(getResources().getColor(R.color.text_blue));
				} else if (checkedId == findViewById(R.id.rb_befores).getId()) {
					SIMSource = 2;
					rb_lanlevio.setTextColor(getResources().getColor(R.color.text_blue));
					rb_befores.setTextColor(getResources().getColor(R.color.white));
					rb_consumer.setTextColor(getResources().getColor(R.color.text_blue));
				} else if (checkedId == findViewById(R.id.rb_consumer).getId()) {
					SIMSource = 3;
					rb_lanlevio.setTextColor(getResources().getColor(R.color.text_blue));
					rb_befores.setTextColor(getResources().getColor(R.color.text_blue));
					rb_consumer.setTextColor(getResources().getColor(R.color.white));
				}

			}
		});
	}

	private void initView() {
		// Reads the stored registration data, of which only the company name is shown. Company
		// must be present.
		DataRegister dataRegisters = SpUtils.readDataRegister(this);
		te_companyName.setText(dataRegisters.Company.CompanyName);

	}

	private void findView() {
		te_companyName = (TextView) findViewById(R.id.te_companyName);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_address = (TextView) findViewById(R.id.tv_address);
		et_installCount = (EditText) findViewById(R.id.et_installCount);
		sp_carTypes = (EditText) findViewById(R.id.sp_carTypes);
		et_terminalType = (EditText) findViewById(R.id.et_terminalType);
		et_platform = (EditText) findViewById(R.id.et_platform);
		et_bestServiceTime = (EditText) findViewById(R.id.et_bestServiceTime);
		et_remark = (EditText) findViewById(R.id.et_remark);

		rg_device = (RadioGroup) findViewById(R.id.rg_device);
		rb_new = (RadioButton) findViewById(R.id.rb_new);
		rb_before = (RadioButton) findViewById(R.id.rb_before);
		rb_oneself = (RadioButton) findViewById(R.id.rb_oneself);
		rg_sim = (RadioGroup) findViewById(R.id.rg_sim);
		rb_lanlevio = (RadioButton) findViewById(R.id.rb_lanlevio);
		rb_befores = (RadioButton) findViewById(R.id.rb_befores);
		rb_consumer = (RadioButton) findViewById(R.id.rb_consumer);
		anzhuan = (TextView) findViewById(R.id.anzhuan);
	}

	public void select_cartype_click(View v) {
		// carInfo stays null until the enum request succeeds with non-null data, so until then the
		// picker only shows a message.
		if (carInfo == null) {
			showMessage("未获取到车辆类型");
		} else {
			// Dims the whole window to half opacity while the popup is open. The dismiss listener
			// restores full opacity on every way the popup closes.
			setAlpha(0.5f);
			View contentView = LayoutInflater.from(this).inflate(R.layout.lv_layout, null);
			final ListView lv = (ListView) contentView.findViewById(R.id.lv);
			final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popupWindow.setFocusable(true);
			popupWindow.setTouchable(true);
			popupWindow.setOutsideTouchable(true);
			/*
			 * PopupWindow浮动下拉框布局。
			 */
			popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
			// An outside touch dismisses the popup and is consumed, so it does not reach the views
			// beneath.
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						popupWindow.dismiss();
						return true;
					}
					return false;
				}
			});
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					setAlpha(1.0f);
				}
			});

			lv.setAdapter(new MyAdapter());
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes the same list the adapter shows, so the displayed name and
					// the stored key come from one entry.
					sp_carTypes.setText(carInfo.get(0).getData().get(position).getValue());
					carTypeKey = carInfo.get(0).getData().get(position).getKey();
					popupWindow.dismiss();
				}
			});
			// The popup is centered in the window, and v only supplies the window to attach to.
			popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Lists the value names from carInfo.get(0). The click handler reads carInfo by position, so
	 * getItem and getItemId are not relied on.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns the list size, so an empty list gives an empty popup.
			return carInfo.get(0).getData().size() == 0 ? 0 : carInfo.get(0).getData().size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows keep their TextView in the view tag, so inflating and lookup happen
			// only for new rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.tv_layout, null);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv.setText(carInfo.get(0).getData().get(position).getValue());
			return convertView;
		}

	}

	private class ViewHolder {
		private TextView tv;
	}

	/**
	 * Two-step picker. Confirming the date stores it, closes the date dialog and opens a 24-hour
	 * time dialog, whose confirm writes the combined text. Closing the time dialog without
	 * confirming leaves the field text unchanged, though the date fields are already updated.
	 */
	public void bestServiceTime_click(View v) {
		LayoutInflater dateInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dateDialogView = dateInflater.inflate(R.layout.date_dialog, null);
		final AlertDialog dateDialog = new AlertDialog.Builder(InstallActivity.this).create();
		final DatePicker dp_date = (DatePicker) dateDialogView.findViewById(R.id.dp_date);
		dp_date.setCalendarViewShown(false);
		Button bt_confirm = (Button) dateDialogView.findViewById(R.id.bt_confirm);
		bt_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				year = dp_date.getYear();
				// DatePicker months are 0-based, so index 0 becomes month 1.
				month = dp_date.getMonth() + 1;
				day = dp_date.getDayOfMonth();
				dateDialog.dismiss();

				LayoutInflater timeInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View timeDialogView = timeInflater.inflate(R.layout.time_dialog, null);
				final AlertDialog timeDialog = new AlertDialog.Builder(InstallActivity.this).create();
				final TimePicker tp_time = (TimePicker) timeDialogView.findViewById(R.id.tp_time);
				tp_time.setIs24HourView(true);
				Button bt_confirm = (Button) timeDialogView.findViewById(R.id.bt_confirm);
				bt_confirm.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						hour = tp_time.getCurrentHour();
						minute = tp_time.getCurrentMinute();
						timeDialog.dismiss();
						// Parts are not zero-padded. For example, month 3, day 7 and 9:05 give
						// "-3-7 9:5" after the year.
						et_bestServiceTime.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute);
					}
				});
				// Zero spacing lets the inflated layout fill the dialog.
				timeDialog.setView(timeDialogView, 0, 0, 0, 0);
				timeDialog.show();
			}
		});
		dateDialog.setView(dateDialogView, 0, 0, 0, 0);
		dateDialog.show();
	}

	public void service_address_click(View v) {
		// The result comes back in onActivityResult. The request code 2333 is set here but not
		// checked there.
		Intent intent = new Intent(mContext, AddressListActivity.class);
		intent.putExtra("Boolean", true);
		startActivityForResult(intent, 2333);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK result is read as an address, so data must carry an AddressInfo under
		// "Object".
		if (resultCode == RESULT_OK) {
			AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("Object");
			tv_name.setText(addressInfo.Name);
			tv_num.setText(addressInfo.Mobile);
			tv_address.setText(addressInfo.Area + addressInfo.Address);
		}
	}

	public void submit_click(View v) {
		// The empty-count check applies to new applications and to edits of install-count forms.
		// Other edits use the same field for a plate number.
		if (repairID != -1 && upDataRepairFormInfo == null) {
			showMessage("未获取到安装信息");
		} else if (TextUtils.isEmpty(et_installCount.getText().toString())
				&& (repairID == -1 || upDataRepairFormInfo.getRepairType() == 0)) {
			showMessage("请输入安装台数");
		} else if (TextUtils.isEmpty(sp_carTypes.getText().toString())) {
			showMessage("请输入车辆类型");
		} else if (TextUtils.isEmpty(et_bestServiceTime.getText().toString())) {
			showMessage("请选择最佳服务时间");
		} else {
			showLoading();
			RepairFormInfo repairFormInfo = new RepairFormInfo();
			// A new application carries RepairType 1. An edit keeps the loaded form's type: 0 for an
			// install count, otherwise 1.
			repairFormInfo.setRepairType(repairID != -1 && upDataRepairFormInfo.getRepairType() == 0 ? 0 : 1);
			if (repairID == -1) {
				// Integer.parseInt throws NumberFormatException for text that is not a valid int,
				// including values beyond the int range.
				repairFormInfo.setInstallCount(Integer.parseInt(et_installCount.getText().toString()));
			} else {
				repairFormInfo.setRepairID(Integer.parseInt(repairID + ""));
				if (upDataRepairFormInfo.getRepairType() == 0) {
					repairFormInfo.setInstallCount(Integer.parseInt(et_installCount.getText().toString()));
				} else {
					repairFormInfo.setCarNumber(et_installCount.getText().toString());
				}
			}
			// carTypeKey comes from the picker or from the loaded form's car type.
			repairFormInfo.setCarType(Integer.parseInt(carTypeKey));
			repairFormInfo.setTerminalType(et_terminalType.getText().toString());
			repairFormInfo.setEquipmentSource(equipmentSource);
			repairFormInfo.setSIMSource(SIMSource);
			repairFormInfo.setPlatform(et_platform.getText().toString());
			repairFormInfo.setBestServiceTime(et_bestServiceTime.getText().toString());
			repairFormInfo.setRemark(et_remark.getText().toString());
			// Contact values are taken from the displayed text, whether it came from the address
			// list, the picked address or the saved form.
			repairFormInfo.setLinkName(tv_name.getText().toString());
			repairFormInfo.setTelephone(tv_num.getText().toString());
			repairFormInfo.setAddress(tv_address.getText().toString());

			// On success the loading indicator is hidden, a message is shown and the screen
			// closes.
			RepairUtil.SaveRepair(this, repairFormInfo, new RepairUtil.SaveRepairCallBack() {

				@Override
				public void onSuccess() {
					hideLoading();
					showMessage("提交成功");
					finish();
				}
			});
		}

	}

	/**
	 * The title depends on repairID, so this must run after it is read. The right button is hidden
	 * and the left button closes the screen.
	 */
	private void initTitle() {
		Button btn_left = (Button) findViewById(R.id.btn_left);
		TextView bar_name = (TextView) findViewById(R.id.bar_name);
		Button btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		if (repairID == -1) {
			bar_name.setText("安装申请");
		} else {
			bar_name.setText("修改安装");
		}
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Changes the opacity of the whole activity window, not only the popup.
	 */
	private void setAlpha(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

}
