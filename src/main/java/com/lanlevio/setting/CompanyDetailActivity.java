/*
 * Company detail screen that shows the company held inside a locally saved register object, lets
 * the contact fields be edited, and uploads the whole register on save. initCompanyView loads the
 * register once in onCreate and keeps it in a field; doRequest then writes the on-screen values
 * into its company entry, and submit sends it. On success the screen returns RESULT_OK to its
 * caller and closes.
 */
package com.lanlevio.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.DataRegisterUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.util.CheckObjectUtil;
import com.lanlevio.xrcl.entity.CompanyInfo;
import com.lanlevio.xrcl.entity.DataRegister;
import com.lanlevio.xrcl.login.R;

public class CompanyDetailActivity extends CommonActivity {
	private CompanyInfo companyInfo;

	private Button btn_back;
	private ImageView iv_company;
	private TextView tv_company_name;
	private TextView tv_no_pass;

	private TextView tv_industry;
	private TextView tv_area;
	private EditText et_address;
	private EditText et_contact;
	private EditText et_mobile;
	private EditText et_email;
	private Button btn_save;
	private RatingBar rating;
	/**
	 * Loaded in initCompanyView and later sent whole by submit. doRequest dereferences it, so it
	 * must already have been loaded.
	 */
	private DataRegister register;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_details);
		findViews();

		initCompanyView();

		bindListener();

	}

	/**
	 * 显示公司信息；
	 */

	private void initCompanyView() {

		register = SpUtils.readDataRegister(this);
		companyInfo = register.Company;
		// When no company is stored, the views keep their layout defaults, and doRequest later
		// creates a fresh company object.
		if (CheckObjectUtil.isEmpty(companyInfo)) {
		} else {

			tv_company_name.setText(companyInfo.CompanyName);
			et_mobile.setText(companyInfo.Mobile);
			et_contact.setText(companyInfo.Contact);
			et_address.setText(companyInfo.Address);
			et_email.setText(companyInfo.Email);
			tv_area.setText(companyInfo.Area);
			tv_industry.setText(companyInfo.Industry);
			// Star is shown on the rating bar but is never read back in doRequest, so the saved
			// value is whatever companyInfo already held.
			rating.setRating(companyInfo.Star);
		}
	}

	private void bindListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		iv_company.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doRequest();
			}
		});
	}

	private void findViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		iv_company = (ImageView) findViewById(R.id.iv_company);
		tv_company_name = (TextView) findViewById(R.id.tv_company_name);
		tv_no_pass = (TextView) findViewById(R.id.tv_no_pass);
		tv_industry = (TextView) findViewById(R.id.tv_industry);
		tv_area = (TextView) findViewById(R.id.tv_area);
		et_address = (EditText) findViewById(R.id.et_address);
		et_contact = (EditText) findViewById(R.id.et_contact);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_email = (EditText) findViewById(R.id.et_email);
		btn_save = (Button) findViewById(R.id.btn_save);
		rating = (RatingBar) findViewById(R.id.rating);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 *          提交前进行数据绑定：；
	 */
	private void doRequest() {

		if (CheckObjectUtil.isEmpty(companyInfo)) {
			companyInfo = new CompanyInfo();
		}
		companyInfo.Address = et_address.getText().toString();
		// Area, name and industry come from plain text views that this screen never edits, so they
		// resend the values that were loaded.
		companyInfo.Area = tv_area.getText().toString();
		companyInfo.CompanyName = tv_company_name.getText().toString();
		companyInfo.Industry = tv_industry.getText().toString();
		companyInfo.Contact = et_contact.getText().toString();
		companyInfo.Mobile = et_mobile.getText().toString();
		companyInfo.Email = et_email.getText().toString();
		// Reattached because companyInfo may have been newly created above, so the upload carries
		// the edited entry.
		register.Company = companyInfo;

		submit();

	}

	private void submit() {
		DataRegisterUtil.SaveRegister(this, register,
				2,
				new DataRegisterUtil.SaveRegisterCallBack() {

					@Override
					public void onSuccess() {
						// Sets RESULT_OK before finish so a caller that started this screen for a
						// result is told the save succeeded.
						setResult(RESULT_OK);
						finish();
					}
				});
	}

}
