/*
 * Password change screen: the new password, typed twice, is checked for format, then sent with the
 * trimmed old password and the stored login key through DataRegisterUtil. On success the new
 * password is written to shared preferences and the activity finishes with RESULT_OK. A checkbox
 * switches all three fields between masked and plain text.
 */
package com.lanlevio.activity.myinfo;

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

/**
 * 修改密码页面
 */
public class EditPasswordActivity extends CommonActivity {

	/**
	 * Built afresh on every save call.
	 */
	private DataRegister register;
	private ClearEditText et_old_pwd;
	private ClearEditText et_new_pwd;
	private Button btn_save;
	private ClearEditText et_new_pwd_again;
	private CheckBox cb_is_show;
	/**
	 * Set by isPwdOK and read by save and its success callback, so save must only run after
	 * isPwdOK returns true.
	 */
	private String newPwd;
	private Button btn_left;
	private TextView bar_name;
	private Button btn_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_edit_pwd_lanlevio);
		findViews();
		initViews();
		bindListener();
	}

	/**
	 * 初始化监听
	 */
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
				// Saving happens only when validation passes; each failure has already shown its
				// own message.
				if (isPwdOK()) {
					save();
				}
			}
		});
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
				// Changing the transformation method moves the caret, so it is put back at the end
				// of each field.
				et_old_pwd.setSelection(et_old_pwd.getText().length());
				et_new_pwd.setSelection(et_new_pwd.getText().length());
				et_new_pwd_again.setSelection(et_new_pwd_again.getText()
						.length());
			}
		});

	}

	private void findViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		// 原密码
		et_old_pwd = (ClearEditText) findViewById(R.id.et_old_pwd);
		// 新密码
		et_new_pwd = (ClearEditText) findViewById(R.id.et_new_pwd);
		// 重新输入新密码
		et_new_pwd_again = (ClearEditText) findViewById(R.id.et_new_pwd_again);
		// 是否显示密码
		cb_is_show = (CheckBox) findViewById(R.id.cb_is_show);

		btn_save = (Button) findViewById(R.id.btn_save);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// 设置标题
		bar_name.setText("修改密码");
		// 隐藏右边按钮
		btn_right.setVisibility(View.INVISIBLE);
	}

	/**
	 * Checks run in order: new password empty, repeat empty, mismatch, then format; the first
	 * failure shows its message and returns false. The old password is not checked here.
	 */
	private boolean isPwdOK() {
		// Needs at least one letter and one digit, ASCII letters and digits only, six or more
		// characters: "abc123" passes, "abcdef" fails for lack of a digit, and "abc12!" fails on
		// the "!".
		String pwdReg = "^(?=.*?[a-zA-Z])(?=.*?[0-9])[a-zA-Z0-9]{6,}$";
		newPwd = et_new_pwd.getText().toString();
		String reNewPwd = et_new_pwd_again.getText().toString();
		if (StringUtils.isEmpty(newPwd)) {
			showMessage("请输入新密码");
		} else if (StringUtils.isEmpty(reNewPwd)) {
			showMessage("请重复输入新密码");
		} else if (!newPwd.equals(reNewPwd)) {
			showMessage("两次输入的新密码不一致");
		} else {
			if (newPwd.matches(pwdReg)) {
				// 格式符合要求
				return true;
			} else {
				showMessage("新密码格式不符合要求");
			}
		}
		return false;
	}

	protected void save() {
		// The old password is trimmed, the new one is sent exactly as typed.
		register = new DataRegister(null, et_old_pwd.getText().toString()
				.trim(), SpUtils.getString(this, "login_key"));
		register.NewPassword = newPwd;
		// Only onSuccess is implemented in this callback.
		DataRegisterUtil.SaveRegister(this, register, 7, new DataRegisterUtil.SaveRegisterCallBack() {
			
			@Override
			public void onSuccess() {
				showMessage("密码修改成功！");
				setResult(RESULT_OK);
				// The stored password is replaced so it matches the account after the change.
				SpUtils.put(aty, "password", newPwd);
				finish();
			}
		});
	}
}
