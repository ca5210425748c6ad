/*
 * Collects proofreading text for an alarm. Each of the three buttons runs the same check: if the
 * text box is empty, it shows a prompt; otherwise it shows a success message and closes the
 * screen. The typed text is used only for that emptiness check.
 */
package com.lanlevio.activity.alarm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.lanlevio.xrcl.message.R;

public class AlarmProofreadActivity extends CommonActivity {

	private EditText et_content;
	private Button btn_normal, btn_error, btn_else;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_proofread_lanlevio);

		initHeadViews();
		findViews();
		bindLisener();
	}
	
	/**
	 * Only tests whether the input is empty. Whitespace alone counts as content, because
	 * TextUtils.isEmpty checks only the length.
	 */
	private void Proofread(){
		String content = et_content.getText().toString();
		if(TextUtils.isEmpty(content))
			showMessage("请输入校对信息");
		else{
			showMessage("信息提交成功");
			finish();
		}
	}

	/**
	 * All three buttons share one handler, so the button pressed does not change the result.
	 */
	private void bindLisener() {
		btn_normal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Proofread();
			}
		});
		btn_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Proofread();
			}
		});
		btn_else.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Proofread();
			}
		});
	}

	private void findViews() {
		et_content = (EditText) findViewById(R.id.et_content);
		btn_normal = (Button) findViewById(R.id.btn_normal);
		btn_error = (Button) findViewById(R.id.btn_error);
		btn_else = (Button) findViewById(R.id.btn_else);
	}

	/**
	 * The left header button closes the screen, and the unused right header button is hidden.
	 */
	private void initHeadViews() {
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.bar_name)).setText("报警详情");
		findViewById(R.id.btn_right).setVisibility(View.GONE);
	}

}
