/*
 * Collects a nickname and a password typed twice for a new account, checks them, and saves them
 * through DataRegisterUtil.SaveRegister with operation type 1. The security code stored under the
 * Identifying_Code key is read once when the screen is created and sent with the form. A checkbox,
 * or a tap on the label beside it, switches both password fields between hidden and visible input.
 * After the save succeeds, the screen starts the activity registered for the
 * AuthenticationActivity action.
 */
package com.lanlevio.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
 * 开户设置
 * 
 */

public class AccountSettingActivity extends CommonActivity {
	private Button btn_left, btn_right;// 左右键
	private TextView bar_name;
	private EditText et_account_name, et_pwd, et_repwd;// 昵称、密码、确认密码
	private CheckBox cb_pwd_visible;// 密码是否可见
	private Button btn_common;
	private TextView tv_isvisbile;
	private DataRegister register;// 用户信息
	private String accountName = "";
	private String pwd = "";
	private String rePwd = "";
	/**
	 * Read once in initViews; a code stored later while this screen is open is not picked up.
	 */
	private String IdentifyingCode = ""; // 确认码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_setting);
		// findViews must run before initViews and bindListener, since both use the widgets it
		// looks up; initHeadViews looks up its own header widgets.
		initHeadViews();
		findViews();
		initViews();
		bindListener();
	}

	/**
	 * 
	 * 控件初始化
	 */

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		bar_name.setText("用户注册");
		btn_right.setVisibility(View.INVISIBLE);
		btn_left.setVisibility(View.INVISIBLE);
	}

	private void initViews() {
		btn_common.setText("确定");
		IdentifyingCode = SpUtils.getString(this,
				"Identifying_Code");
	}

	private void bindListener() {
		cb_pwd_visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setPwdStyle(isChecked);

			}
		});
		tv_isvisbile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// performClick toggles the checkbox, which fires the listener above, so the label
				// and the box stay in step.
				cb_pwd_visible.performClick();

			}
		});
		btn_common.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 密码确认
				if (ischeckOk()) {
					register = new DataRegister();
					register.IdentifyingCode = IdentifyingCode;
					register.Name = accountName;
					register.Password = pwd;
					// UserType and TelIsAuth are fixed at 1 for every registration sent from this
					// screen.
					register.UserType = 1; // 用户类型
					register.TelIsAuth = 1;
					setAccount(register);
				}

			}
		});
	}

	private boolean ischeckOk() {

		// Checks run in order and stop at the first failure, so only one message shows; as a side
		// effect the three fields are refreshed from the inputs. For example, pwd "abc" and rePwd
		// "abd" pass the empty checks, fail the match, show 密码不一致 and return false.
		boolean ischeck = false;
		accountName = et_account_name.getText().toString();// 昵称
		pwd = et_pwd.getText().toString(); // 密码
		rePwd = et_repwd.getText().toString();// 重复密码
		if (StringUtils.isEmpty(accountName)) {
			showMessage("请输入昵称");
		} else if (StringUtils.isEmpty(pwd)) {
			showMessage("请输入密码");
		} else if (StringUtils.isEmpty(rePwd)) {
			showMessage("请再次输入密码");
		} else if (!pwd.equals(rePwd)) {
			showMessage("密码不一致");
		} else {
			ischeck = true;
		}
		return ischeck;

	}

	/**
	 * 
	 * 获取控件
	 */
	private void findViews() {
		et_account_name = (EditText) findViewById(R.id.et_account_name);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_repwd = (EditText) findViewById(R.id.et_repwd);
		cb_pwd_visible = (CheckBox) findViewById(R.id.cb_common);
		btn_common = (Button) findViewById(R.id.btn_common);
		tv_isvisbile = (TextView) findViewById(R.id.tv_isvisbile);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 设置密码显示模式
	 * 
	 * @param isChecked
	 */
	private void setPwdStyle(boolean isChecked) {
		// Both fields always get the same input type, so the password and its confirmation are
		// shown or hidden together.
		if (isChecked) {
			// 设置EditText的密码为可见的
			et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			et_repwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

		} else {
			// 设置EditText的密码为隐藏
			et_pwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			et_repwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * 
	 * 保存注册信息
	 * 
	 * @param register
	 *            用户注册信息
	 */

	private void setAccount(DataRegister register) {
		// Only success is handled; this screen does not call finish, so it stays under the one it
		// starts.
		DataRegisterUtil.SaveRegister(AccountSettingActivity.this, register, 1,
				new DataRegisterUtil.SaveRegisterCallBack() {
					@Override
					public void onSuccess() {

						startActivity(new Intent(
								"android.intent.action.AuthenticationActivity"));
					}

				});
	}
}
