/*
 * Registration screen that checks a phone number, requests a verification code for it, and on
 * confirmation opens an account-settings screen. onCreate looks up the header and form views
 * before binding click listeners that read those fields, so the lookups must run first. The code
 * typed in is compared with the value stored under "Identifying_Code" through SpUtils, read at the
 * moment of the tap. The agreement checkbox must be ticked before any code comparison happens.
 */
package com.lanlevio.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.util.StringUtils;
import apl.compact.widget.TimeButton;

import com.alrivel.xrcl.net.request.GetSecurityCodeUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.view.Xieyi_Dialog;
import com.lanlevio.xrcl.login.R;

/**
 * 注册页面；
 */
public class RegisterActivity extends CommonActivity {
	private Button btn_left;
	private TextView bar_name;
	private Button btn_right;
	private EditText et_phone;
	private EditText et_identify_code;
	private CheckBox cb_agree;
	private TextView tv_agree;
	private TextView tv_xieyi;
	private Button btn_common;

	/**
	 * Counter button that triggers the code request; each tap sets its tag to "0" or "1" to record
	 * whether the number passed the check.
	 */
	private TimeButton btn_counter;
	private Xieyi_Dialog dlg;

	/**
	 * Number read on the last tap of the counter button; overwritten on every tap, whether or not
	 * it passes.
	 */
	private String mobileStr = "";
	private String IdentifyingCodestr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initHeadViews();
		// Must run before bindListener, which dereferences the fields found here.
		findViews();
		initViews();
		bindListener();
	}

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("用户注册");
		btn_right.setVisibility(View.INVISIBLE);
	}

	private void initViews() {

	}

	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 获取验证码；
		 */
		btn_counter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mobileStr = et_phone.getText().toString();
				// A number passes only if it is non-empty, starts with "1" and is exactly 11
				// characters long. For example, "12345678901" passes, while "1234567890" (10
				// characters) and "22345678901" fail.
				if (StringUtils.isEmpty(mobileStr)
						|| !mobileStr.startsWith("1") || mobileStr.length() != 11) {
					// The tag is set before the message so anything reading the button's tag sees
					// this tap's outcome.
					btn_counter.setTag("0");
					showMessage("请正确输入手机号");
				} else {
					// 调用验证码接口
					btn_counter.setTag("1");
					getIdentifyingCode(mobileStr);
				}

			}
		});
		btn_common.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cb_agree.isChecked()) {

					String codeStr = et_identify_code.getText().toString();
					// Read fresh on each tap, so a value stored after the request finished is
					// picked up. The match is an exact, case-sensitive string comparison.
					IdentifyingCodestr = SpUtils.getString(RegisterActivity.this, "Identifying_Code");
					if (StringUtils.isEmpty(codeStr)
							|| !codeStr.equals(IdentifyingCodestr)) {
						showMessage("请正确输入验证码");
					} else {
						// 验证码验证成功，就可以取完善资料设置密码；
						startActivity(new Intent(
								"android.intent.action.AccountSettingActivity"));

					}
				} else {
					showMessage("请先勾选云帆服务协议");
				}

			}
		});
		tv_xieyi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is built on the first tap and the same instance is reused afterwards.
				if (dlg == null) {
					dlg = new Xieyi_Dialog(RegisterActivity.this);
				}
				dlg.show();

			}
		});
		tv_agree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the label toggles the checkbox as if the box itself were tapped.
				cb_agree.performClick();

			}
		});
	}

	private void findViews() {
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_identify_code = (EditText) findViewById(R.id.et_identify_code);
		btn_counter = (TimeButton) findViewById(R.id.btn_counter);
		cb_agree = (CheckBox) findViewById(R.id.cb_common);
		tv_agree = (TextView) findViewById(R.id.tv_agree);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		btn_common = (Button) findViewById(R.id.btn_common);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 
	 * @param mobileStr
	 *            请求验证码；
	 */

	private void getIdentifyingCode(String mobileStr) {

		// Only the success path has a handler, which shows a message once the helper reports the
		// code was sent.
		GetSecurityCodeUtil.GetIdentifyingCode(this, mobileStr,
				1,
				new GetSecurityCodeUtil.GetCodeCallBack() {

					@Override
					public void onSuccess() {
						showMessage("验证码已发送");

					}
				});

	}
}
