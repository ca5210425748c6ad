/*
 * Registration form screen whose UI setup is split across three overrides: populateUI looks up the
 * views, bindUI fills in the title and the department choices, and bindListener attaches the click
 * handlers. bindUI and bindListener use fields that only populateUI assigns, so populateUI has to
 * run before either of them. The department field starts with the first choice and can be changed
 * through a list dialog.
 */
package com.alrivel.cyrotia.context.portal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.context.BaseActivity;

public class RegisterActivity extends BaseActivity{

	private Button mLeftBtn;
	private TextView mTitleTxt;
	private EditText mUsernameEdt;
	private EditText mPasswordEdt;
	private EditText mRepPasswordEdt;
	private Button mRegisterBtn;
	private ImageView mDepartSelect;
	private EditText mAutoNumEdt;
	private EditText mCarNumEdt;
	private EditText mServiceIdEdt;
	private EditText mDepartEdt;
	/**
	 * Filled in bindUI with four department names from string resources, and read by the dialog in
	 * bindListener, so it stays null until bindUI has run.
	 */
	private String[] items = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreated(R.layout.register);
	}

	@Override
	public void bindUI() {
		mLeftBtn.setVisibility(View.VISIBLE);
		mLeftBtn.setText("返回");
		mTitleTxt.setVisibility(View.VISIBLE);
		mTitleTxt.setText(getResources().getString(R.string.userregiste));
		items = new String[]{
								getResources().getString(R.string.depart_plan),
								getResources().getString(R.string.depart_develop),
								getResources().getString(R.string.depart_sale),
								getResources().getString(R.string.depart_person)
							};
		mDepartEdt.setText(items[0]);
	}

	@Override
	public void populateUI() {
		mLeftBtn =(Button) findViewById(R.id.left_btn);
		mTitleTxt =(TextView) findViewById(R.id.title_txt);
		mUsernameEdt = (EditText) findViewById(R.id.portal_username_edt);
		mPasswordEdt = (EditText) findViewById(R.id.portal_password_edt);
		mRepPasswordEdt = (EditText) findViewById(R.id.portal_reppassword_edt);
		mRegisterBtn = (Button) findViewById(R.id.portal_reg_btn);
		mDepartSelect = (ImageView) findViewById(R.id.depart_select);
		mCarNumEdt = (EditText) findViewById(R.id.portal_carnum_edt);
		mServiceIdEdt = (EditText) findViewById(R.id.portal_service_edt);
		mAutoNumEdt = (EditText) findViewById(R.id.portal_autonum_edt);
		mDepartEdt = (EditText) findViewById(R.id.portal_depart_edt);
	}

	@Override
	public void bindListener() {
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//返回主界面
				finish();
			}
		});
		mDepartSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder=new AlertDialog.Builder(RegisterActivity.this);
				builder.setTitle("选择部门").setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the position of the tapped row in items, from 0 to 3; tapping
						// the third entry shows the depart_sale text.
						mDepartEdt.setText(items[which]);
					}
				});
				builder.create().show();
			}
		});
	}

}
