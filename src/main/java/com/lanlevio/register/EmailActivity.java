/*
 * Edits the nickname and email of the stored registration and sends the change through
 * DataRegisterUtil.SaveRegister with operation type 5. The DataRegister loaded from SpUtils fills
 * the form and the phone and name labels. On save it is updated in place and sent back. On success
 * the screen returns RESULT_OK to its caller and closes.
 */
package com.lanlevio.register;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.util.StringUtils;

import com.alrivel.xrcl.net.request.DataRegisterUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.xrcl.entity.DataRegister;
import com.lanlevio.xrcl.login.R;

/**
 * 
 * 修改邮箱
 * 
 */

public class EmailActivity extends CommonActivity {
	private Button btn_left, btn_right;// 左右键
	private TextView bar_name;
	private EditText et_account_name, et_email;// 昵称，邮箱
	private TextView tv_account_name, tv_phone;// 昵称
	private Button btn_common;// 保存

	private DataRegister register; // 用户注册信息
	// --------------------------------变量------------------------------------//
	private String accountStr = ""; // 昵称
	private String emailStr = ""; // 邮箱

	// -------------------------------------------------------------------------//

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_email);
		initHeadViews();
		findViews();
		initViews();
		bindListener();
	}

	/**
	 * 
	 * 头部初始化
	 */

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("我的信息");
		btn_right.setVisibility(View.INVISIBLE);
	}

	private void initViews() {
		// The loaded registration is kept and later modified and sent, so fields not on this form
		// go out as loaded.
		register = SpUtils.readDataRegister(this);
		btn_common.setText("保存");
		et_account_name.setText(register.Name);
		et_email.setText(register.Email);
		tv_phone.setText(register.Mobile);
		// The label shows the name as loaded and is not refreshed while the edit field changes.
		tv_account_name.setText(register.Name);
	}

	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EmailActivity.this.finish();
			}
		});
		btn_common.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isOK()) {
					register.Name = accountStr;
					register.Email = emailStr;
					changeEmail(register, 5); // 5表示更新邮箱
				}
			}
		});
	}

	/**
	 * Checks stop at the first failure: empty name, then empty email, then format, and only a
	 * well-formed email returns true. For example, a non-empty name with an empty email shows
	 * 邮箱不能为空 and returns false.
	 */
	private boolean isOK() {
		accountStr = et_account_name.getText().toString();
		emailStr = et_email.getText().toString();
		if (StringUtils.isEmpty(accountStr)) {
			showMessage("用户名不能为空");
		} else if (StringUtils.isEmpty(emailStr)) {
			showMessage("邮箱不能为空");
		} else if (StringUtils.isEmail(emailStr)) {
			return true;
		} else {
			showMessage("邮箱格式错误");
		}
		return false;
	}

	/**
	 * 
	 * 获取控件
	 */
	private void findViews() {
		et_account_name = (EditText) findViewById(R.id.et_account_name);
		et_email = (EditText) findViewById(R.id.et_email);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_account_name = (TextView) findViewById(R.id.tv_account_name);
		btn_common = (Button) findViewById(R.id.btn_common);

	}

	private void changeEmail(DataRegister register, int operateType) {
		DataRegisterUtil.SaveRegister(this, register, operateType,
				new DataRegisterUtil.SaveRegisterCallBack() {

					@Override
					public void onSuccess() {
						// RESULT_OK tells a caller that started this screen for result that the
						// change was saved; leaving with back returns the default canceled result.
						EmailActivity.this.setResult(RESULT_OK);
						EmailActivity.this.finish();
					}

				});
	}
}
