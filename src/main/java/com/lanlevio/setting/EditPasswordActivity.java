/*
 * Password-change screen for a signed-in user: it validates the new password typed twice, then
 * sends the old and new passwords together with the value stored under "login_key". The show
 * checkbox switches all three fields between masked and plain text together. isPwdOK both checks
 * the input and stores the new password in newPwd, which save and its success callback read
 * afterwards, so it must run first. On success the new password is also written to local storage
 * under "password".
 */
package com.lanlevio.setting;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.util.StringUtils;
import apl.compact.view.ClearEditText;

import com.alrivel.xrcl.net.request.DataRegisterUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.xrcl.entity.DataRegister;
import com.lanlevio.xrcl.login.R;

public class EditPasswordActivity extends CommonActivity {

	private Button btn_left;
	private TextView bar_name;
	private Button btn_right;
	private ClearEditText et_old_pwd;
	private ClearEditText et_new_pwd;
	private ClearEditText et_new_pwd_again;
	private CheckBox cb_is_show;
	private Button btn_save;
	/**
	 * Set only by isPwdOK; save relies on that call having happened earlier on the same tap.
	 */
	private String newPwd;
	private DataRegister register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_edit_pwd_lanlevio);
		findViews();
		initViews();
		bindListener();
	}

	private void findViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		et_old_pwd = (ClearEditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (ClearEditText) findViewById(R.id.et_new_pwd);
		et_new_pwd_again = (ClearEditText) findViewById(R.id.et_new_pwd_again);
		cb_is_show = (CheckBox) findViewById(R.id.cb_is_show);
		btn_save = (Button) findViewById(R.id.btn_save);
	}

	private void initViews() {
		bar_name.setText("修改密码");
		btn_right.setVisibility(View.INVISIBLE);
	}

	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isPwdOK()) {
					save();
				}
			}
		});
		// The toggle applies to the old, new and repeated fields together, so they always share
		// one display mode.
		cb_is_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					et_old_pwd
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					et_new_pwd
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					et_new_pwd_again
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());

				} else {
					et_old_pwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					et_new_pwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					et_new_pwd_again
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}
				// Changing the transformation method moves the cursor, so each field's cursor is
				// put back at the end of its text.
				et_old_pwd.setSelection(et_old_pwd.getText().length());
				et_new_pwd.setSelection(et_new_pwd.getText().length());
				et_new_pwd_again.setSelection(et_new_pwd_again.getText()
						.length());
			}
		});
	}

	/**
	 * 判断新密码是否至少6位且同时包含字母和数字；
	 * 
	 * @return
	 */
	private boolean isPwdOK() {
		// Requires at least one ASCII letter and one digit, allows only those characters, and
		// needs six or more of them. For example, "abc123" passes, "abcdef" has no digit, "ab12"
		// is too short and "abc_123" contains a disallowed character.
		String match = "^(?=.*?[a-zA-Z])(?=.*?[0-9])[a-zA-Z0-9]{6,}$";
		newPwd = et_new_pwd.getText().toString();
		String reNewPwd = et_new_pwd_again.getText().toString();
		// Checks run in this order and only the first failure is shown; the old password is not
		// checked here at all.
		if (StringUtils.isEmpty(newPwd)) {
			showMessage("请输入新密码");
		} else if (StringUtils.isEmpty(reNewPwd)) {
			showMessage("请重复输入新密码");
		} else if (!newPwd.equals(reNewPwd)) {
			showMessage("两次输入的新密码不一致");
		} else if (!newPwd.matches(match)) {
			showMessage("新密码格式不符合要求");
		} else {
			return true;
		}
		return false;
	}

	protected void save() {
		// The old password is trimmed of surrounding spaces, while the new one is sent exactly as
		// typed.
		register = new DataRegister(null, et_old_pwd.getText().toString()
				.trim(), SpUtils.getString(this, "login_key"));
		register.NewPassword = newPwd;
		DataRegisterUtil.SaveRegister(this, register,
				7,
				new DataRegisterUtil.SaveRegisterCallBack() {

					@Override
					public void onSuccess() {
						showMessage("密码修改成功！");
						setResult(RESULT_OK);
						// The new password is stored locally only inside the success callback, so
						// a request that does not succeed leaves the stored value unchanged.
						SpUtils.put(aty, "password", newPwd);
						finish();
					}
				});
	}
}
