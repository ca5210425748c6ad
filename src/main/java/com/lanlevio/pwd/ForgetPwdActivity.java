/*
 * Runs the forgot-password step: the user enters an account, asks for a security code, then enters
 * that code to move on to the password reset screen. The code request goes through
 * GetSecurityCodeUtil, and on success the account field is locked and a notice dialog appears. The
 * check button compares the typed code with the value SpUtils holds under the Identifying_Code
 * key. On a match, it hands the account and code to ResetPasswordActivity and closes.
 */
package com.lanlevio.pwd;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.util.StringUtils;
import apl.compact.view.ClearEditText;
import apl.compact.widget.TimeButton;

import com.alrivel.xrcl.net.request.GetSecurityCodeUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.xrcl.login.R;
import com.lanlevio.setting.ResetPasswordActivity;

/**
 * 
 * 修改密码
 * 
 */

public class ForgetPwdActivity extends CommonActivity {

	private Button btn_left, btn_right;// 左右键
	private TextView bar_name;
	private ClearEditText et_account, et_identify_code;// 账号、验证码
	private Button btn_check;
	private TimeButton tbtn_counter; // 倒计时

	/**
	 * Refreshed from the account field on every tap of either button, so it holds the text as of
	 * the latest tap.
	 */
	private String account; // 账号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd_lanlevio);
		findViews();
		initView();
		bindListener();
	}

	private void findViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		et_account = (ClearEditText) findViewById(R.id.et_account);
		et_identify_code = (ClearEditText) findViewById(R.id.et_identify_code);
		btn_check = (Button) findViewById(R.id.btn_check);
		tbtn_counter = (TimeButton) findViewById(R.id.tbtn_counter);
	}

	private void initView() {
		bar_name.setText("重置密码");
		btn_right.setVisibility(View.INVISIBLE);
	}

	private void bindListener() {
		// Keeps a touch outside the window from finishing the activity when it is shown with a
		// dialog-style theme.
		setFinishOnTouchOutside(false);
		btn_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ForgetPwdActivity.this.finish();
			}
		});
		tbtn_counter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				account = et_account.getText().toString();
				// The account is not trimmed, so input made only of spaces passes this check.
				if (TextUtils.isEmpty(account)) {
					showMessage("请输入您的账号");
				} else {
					GetCodeByLogName(account, 2);
					tbtn_counter.setTag("1");
				}

			}
		});
		btn_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				account = et_account.getText().toString();
				String codeStr = et_identify_code.getText().toString().trim();
				String resultIdentifyingCode = SpUtils.getString(aty,
						"Identifying_Code");
				if (TextUtils.isEmpty(account)) {
					showMessage("请输入您的账号");
				} else {
					if (!StringUtils.isEmpty(codeStr)) {
						// TextUtils.equals is null-safe: if nothing is stored under the key, any
						// non-empty code fails here and shows the same message as an empty code.
						if (TextUtils.equals(codeStr, resultIdentifyingCode)) {
							Intent intent = new Intent(aty,
									ResetPasswordActivity.class);
							intent.putExtra(
									"username",
									account);
							intent.putExtra(
									"Identifying_Code",
									codeStr);
							startActivity(intent);
							// Finishing removes this screen from the back stack, so leaving the
							// reset screen does not come back here.
							finish();
						} else {
							showMessage("请输入正确的验证码");
						}
					} else {
						showMessage("请输入正确的验证码");
					}

				}
			}
		});
	}

	private void GetCodeByLogName(String account2, int codeType) {
		// The request is sent with the literal type 2, and only the success callback is handled.
		GetSecurityCodeUtil.GetCodeByLogName(ForgetPwdActivity.this, account2,
				2, new GetSecurityCodeUtil.GetCodeCallBack() {

					@Override
					public void onSuccess() {

						// Disabling the field after a successful send stops the account from
						// changing between requesting and checking the code.
						et_account.setEnabled(false);
						et_account.setTextColor(Color.GRAY);
						showDialog();

					}

				});
	}

	/**
	 * 获取验证码成功
	 */

	private void showDialog() {
		new AlertDialog.Builder(this)
				.setTitle("发送成功")
				.setMessage("验证码已发送到绑定的手机号码，请在10分钟内输入!")
				.setNegativeButton("好的", null).show();

	}

}
