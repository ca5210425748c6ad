/*
 * Edits four on/off message notifications exchanged through MessageNotificationUtil. onCreate
 * calls DealMessageSetting while messageSetting is still null; the success callback stores the
 * returned MessageSetting and initView copies its four values into the toggles. Each toggle
 * listener mirrors its switch as 1 or 0 in the matching int field, and onDestroy copies those
 * fields into the held setting and calls DealMessageSetting again with it.
 */
package com.lanlevio.xrclsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.MessageNotificationUtil;
import com.lanlevio.xrcl.entity.MessageSetting;

public class SettingMsgActivity extends CommonActivity {
	private TextView bar_name;
	private Button btn_left, btn_right;
	private ToggleButton tog_recharge_remind, tog_service_message,
			tog_order_message, tog_alarm_message;
	private LinearLayout llt_statement_push;
	private MessageSetting messageSetting;
	/**
	 * Flags in the form MessageSetting uses: 0 is off, and initView treats any nonzero value as
	 * on.
	 */
	private int Expire = 0,Service = 0,Order = 0,Alarm = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_setting);
		initHeadViews();
		findviews();
		// Listeners are bound before the first callback can reach initView, so its setChecked
		// calls fire them and the fields are rewritten as 0 or 1, e.g. a received Expire of 5
		// becomes 1.
		bindListener();
		DealMessageSetting();
	}


	private void bindListener() {
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		llt_statement_push.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(
						"android.intent.action.StatementPushActivity"));
			}
		});
		
		tog_recharge_remind
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						Expire = isChecked ? 1 : 0;
					}
				});
		tog_service_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Service = isChecked ? 1 : 0;
			}
		});
		tog_order_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Order = isChecked ? 1 : 0;
			}
		});
		tog_alarm_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Alarm = isChecked ? 1 : 0;
			}
		});
	}

	private void initView() {
		// With no received setting the fields keep their current values, 0 at first, so every
		// toggle is shown off.
		if (messageSetting != null) {
			Expire = messageSetting.Expire;
			Service = messageSetting.Service;
			Order = messageSetting.Order;
			Alarm = messageSetting.Alarm;
		}
		 
		 tog_recharge_remind.setChecked(Expire != 0 ? true : false);
		 tog_service_message.setChecked(Service != 0 ? true : false);
		 tog_order_message.setChecked(Order != 0 ? true : false);
		 tog_alarm_message.setChecked(Alarm != 0 ? true : false);
	}

	private void findviews() {
		tog_recharge_remind = (ToggleButton) findViewById(R.id.tog_recharge_remind);
		tog_service_message = (ToggleButton) findViewById(R.id.tog_service_message);
		tog_order_message = (ToggleButton) findViewById(R.id.tog_order_message);
		tog_alarm_message = (ToggleButton) findViewById(R.id.tog_alarm_message);
		llt_statement_push = (LinearLayout) findViewById(R.id.llt_statement_push);
	}

	private void initHeadViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);

		bar_name.setText("消息通知");
		// GONE takes the right button out of the layout entirely, unlike the INVISIBLE used on the
		// other settings screens.
		btn_right.setVisibility(View.GONE);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Without a received setting nothing is sent, so the stored settings are kept.
		if (messageSetting == null) {
			return;
		}
		
		messageSetting.Expire = Expire;
		messageSetting.Service = Service;
		messageSetting.Order = Order;
		messageSetting.Alarm = Alarm;
		
		DealMessageSetting();
	}
	
	private void DealMessageSetting() {
		MessageNotificationUtil.DealMessageSetting(this, messageSetting,
				new MessageNotificationUtil.DealMessageSettingCallBack() {
					
					@Override
					public void onSuccess(MessageSetting info) {
						// The callback replaces the held setting with the returned one, so
						// onDestroy sends back the most recent object received, carrying the
						// toggles' values.
						messageSetting = info;
						initView();
					}
				});
	}
}
