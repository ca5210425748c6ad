/*
 * Collects company details and up to three photos for account verification, then submits them
 * through DataRegisterUtil.SaveRegister with operation type 2. The DataRegister stored by SpUtils
 * is loaded at start, gets a CompanyInfo built from the form, and is sent whole. Each photo slot
 * pairs a layout, an image view and a checkbox. Tapping an empty slot records its checkbox in
 * cb_current_check and opens the picture popup, and the camera result fills the matching image and
 * ticks the box. The area comes back from a location picker started for result. Both the skip
 * button and a successful submit open the personal info screen in a fresh task.
 */
package com.lanlevio.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.util.StringUtils;

import com.alrivel.xrcl.net.request.DataRegisterUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.MyWindowDialog;
import com.lanlevio.view.PicturePop;
import com.lanlevio.xrcl.entity.CompanyInfo;
import com.lanlevio.xrcl.entity.DataRegister;
import com.lanlevio.xrcl.login.R;

/**
 * 
 * 开户认证
 * 
 */

public class AuthenticationActivity extends CommonActivity {
	/**
	 * Confirmation dialog shown when a slot whose checkbox is already ticked is tapped.
	 */
	private BooleanDel del; // 删除接口
	private Button btn_left, btn_right;// 左右键
	private TextView bar_name;// 标题
	// ----------------------------------控件-------------------------------------//
	private TextView tv_industry, tv_area;// 行业、地区
	private EditText et_companyname, et_address, et_contact, et_mobile,
			et_email;// 公司名称、详细地址、联系人、联系电话、邮箱
	private Button btn_common;
	private RelativeLayout rtl_instrument, rtl_front, rtl_behind;
	private ImageView iv_instrument, iv_front, iv_behind;
	private CheckBox cb_instrument, cb_front, cb_behind;

	// ----------------------------------变量-------------------------------------//
	// ----------------------------------请求参数-------------------------------------//
	private String requestEntity = "";
	/**
	 * Filled by checkOK from the form just before submission, so these hold meaningful values only
	 * after it runs.
	 */
	private String industryStr = "";
	private String areaStr = "";
	private String addressStr = "";
	private String contactStr = "";
	private String mobileStr = "";
	private String companyNameStr = "";
	private String emailStr = "";

	// ----------------------------------响应类实例-------------------------------------//
	private DataRegister register;
	// ----------------------------------popWindow-------------------------------------//
	private PicturePop pop;

	// ----------------------------------checkBox-------------------------------------//
	private CheckBox cb_current_check = null;

	// -------------------------------------------------------------------------//
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_authentication);
		initHeadViews();
		findViews();
		initViews();
		bindListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results are ignored, so the slot keeps its old image and its box stays
		// unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				// 拍摄后
				ImageView iv_current = cb_current_check == cb_front ? iv_front
						: cb_current_check == cb_behind ? iv_behind : iv_instrument;
				// The target view follows the slot last tapped: cb_front gives iv_front, cb_behind
				// gives iv_behind, and anything else, including cb_instrument, gives
				// iv_instrument. The image is read from the URI the popup kept, not from the
				// result intent.
				iv_current.setImageURI(pop.getCurrentUri());
				// The box was unchecked when the popup opened, so this click ticks it, and the
				// next tap on that slot opens the dialog instead of the popup.
				updateCB();

				break;
			case 2:
				// 从相册选择后
				data.getData();

				break;
			case 3:
				// Request code 3 matches the location picker started from tv_area; its result
				// carries the chosen area under the Area extra.
				String area = data.getStringExtra("Area");
				tv_area.setText(area);
			default:
				break;
			}
		}
	}

	/**
	 * 
	 * 头部初始化
	 */

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("开户认证");
		// Clearing the drawables leaves the right header button as a text-only skip button.
		btn_right.setCompoundDrawables(null, null, null, null);
		btn_right.setText("跳过");

	}

	private void initViews() {
		// The stored registration is reused so the company data is sent together with the account
		// fields already saved.
		register = SpUtils.readDataRegister(this);
		pop = new PicturePop(this, 1.0, 0.5);
		del = new BooleanDel(this, R.style.float_style);
	}

	/**
	 * 
	 * 绑定监听事件
	 */
	private void bindListener() {
		// 返回
		btn_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AuthenticationActivity.this.finish();
			}
		});
		// 跳过
		btn_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Skipping sends nothing and goes straight to the next screen.
				startActivity(actionIntent());
			}
		});
		btn_common.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkOK()) {
					CompanyInfo company = new CompanyInfo();
					company.Address = addressStr;
					company.Area = areaStr;
					company.CompanyName = companyNameStr;
					company.Contact = contactStr;
					company.Industry = industryStr;
					company.Email = emailStr;
					company.Mobile = mobileStr;
					// The new company replaces any Company already on the loaded registration.
					register.Company = company;
					authenticationRequest(register);
				}
			}
		});
		tv_industry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		tv_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(
						"android.intent.action.LocationPickerActivity");
				// The result comes back to onActivityResult under request code 3.
				startActivityForResult(it, 3);
			}
		});
		// 图片点击事件--------------------------------------

		rtl_instrument.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unchecked means the slot has no photo yet; the front and back slots below repeat
				// the same test and branching.
				if (!cb_instrument.isChecked()) {
					cb_current_check = cb_instrument;
					pop.show();
				} else {
					del.show();
				}
			}
		});
		rtl_front.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!cb_front.isChecked()) {
					cb_current_check = cb_front;
					pop.show();

				} else {
					del.show();
				}

			}
		});
		rtl_behind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!cb_behind.isChecked()) {
					cb_current_check = cb_behind;
					pop.show();

				} else {
					del.show();
				}
			}
		});
	}

	private void findViews() {
		et_address = (EditText) findViewById(R.id.et_address);
		et_contact = (EditText) findViewById(R.id.et_contact);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_email = (EditText) findViewById(R.id.et_email);
		et_companyname = (EditText) findViewById(R.id.et_companyname);
		tv_industry = (TextView) findViewById(R.id.tv_industry);
		tv_area = (TextView) findViewById(R.id.tv_area);
		btn_common = (Button) findViewById(R.id.btn_common);
		rtl_instrument = (RelativeLayout) findViewById(R.id.rtl_instrument);
		iv_instrument = (ImageView) findViewById(R.id.iv_instrument);
		cb_instrument = (CheckBox) findViewById(R.id.cb_instrument);

		rtl_front = (RelativeLayout) findViewById(R.id.rtl_front);
		iv_front = (ImageView) findViewById(R.id.iv_front);
		cb_front = (CheckBox) findViewById(R.id.cb_front);

		rtl_behind = (RelativeLayout) findViewById(R.id.rtl_behind);
		iv_behind = (ImageView) findViewById(R.id.iv_behind);
		cb_behind = (CheckBox) findViewById(R.id.cb_behind);

	}

	/**
	 * Reads every field into the request strings, then stops at the first empty required one and
	 * shows its message. Email is read but not required, so an empty email still passes.
	 */
	private boolean checkOK() {
		boolean isCheckOK = false;
		companyNameStr = et_companyname.getText().toString();
		industryStr = tv_industry.getText().toString();
		areaStr = tv_area.getText().toString();
		addressStr = et_address.getText().toString();
		contactStr = et_contact.getText().toString();
		mobileStr = et_mobile.getText().toString();
		emailStr = et_email.getText().toString();
		if (StringUtils.isEmpty(companyNameStr)) {
			showMessage("请输入公司名称");
		} else if (StringUtils.isEmpty(industryStr)) {
			showMessage("请选择行业");
		} else if (StringUtils.isEmpty(areaStr)) {
			showMessage("请选择地区");
		} else if (StringUtils.isEmpty(addressStr)) {
			showMessage("请输入详细地址");
		} else if (StringUtils.isEmpty(contactStr)) {
			showMessage("请输入联系人");
		} else if (StringUtils.isEmpty(mobileStr)) {
			showMessage("请输入联系电话");
		} else {
			isCheckOK = true;
		}
		return isCheckOK;
	}

	/**
	 * checkbox点击
	 * 
	 */

	private void updateCB() {
		// Does nothing if no slot has been tapped yet.
		if (cb_current_check != null)
			cb_current_check.performClick();
	}

	/**
	 * 界面跳转
	 * 
	 * @return
	 */

	private Intent actionIntent() {
		Intent it = new Intent("android.intent.action.MyinfoSettingActivity");
		// CLEAR_TASK with NEW_TASK clears the current task before the target starts, so going back
		// from there does not return to the registration screens.
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		return it;
	}

	/**
	 * 
	 * 开户认证请求
	 * 
	 * @param register
	 */

	private void authenticationRequest(DataRegister register) {
		DataRegisterUtil.SaveRegister(this, register, 2,
				new DataRegisterUtil.SaveRegisterCallBack() {
					@Override
					public void onSuccess() {
						// Only success is handled here; otherwise the user stays on this form.
						startActivity(actionIntent());
					}

				});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 弹出框----------------------------------------------------------------------------------------------------
	class BooleanDel implements View.OnClickListener {
		private Context context;
		private MyWindowDialog dlg;
		private TextView title;
		private Button btn_cancle, btn_sure;

		/**
		 * 构造函数
		 * 
		 * @param context
		 * @param theme
		 */
		public BooleanDel(Context context, int theme) {
			// The dialog must exist and the context must be set before findDlgViews runs, since
			// that method inflates with the context and sets the dialog's content view.
			dlg = new MyWindowDialog(context, theme);
			this.context = context;
			findDlgViews();
		}

		private void findDlgViews() {
			View v = LayoutInflater.from(context).inflate(
					R.layout.sure_del_dlg, null);
			title = (TextView) v.findViewById(R.id.tv_titleinfo);
			btn_cancle = (Button) v.findViewById(R.id.btn_cancle);
			btn_sure = (Button) v.findViewById(R.id.btn_sure);
			dlg.setContentView(v);
			dlg.setDialogPath(0.9, 0, true, Gravity.CENTER);
			btn_sure.setOnClickListener(this);
			btn_cancle.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Both buttons only dismiss the dialog; neither clears the photo nor unticks the
			// slot's checkbox.
			if (v.getId() == R.id.btn_sure) {
				dlg.dismiss();
			} else if (v.getId() == R.id.btn_cancle) {
				dlg.dismiss();
			}

		}

		/**
		 * Usable only after construction, since the title view is looked up in findDlgViews.
		 */
		public void setTitle(String txt) {
			title.setText(txt);
		}

		public void show() {
			dlg.show();
		}

	}// 弹出框--------------------------------------------------------------------

}
