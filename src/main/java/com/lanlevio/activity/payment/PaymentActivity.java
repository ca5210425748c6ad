/*
 * Shows a payment-method picker as a dialog-styled activity sized to 90% of the screen width. Each
 * option row returns a result code under "Int" through setResultWithIntValue: 0 for the account, 1
 * for Alipay and 2 for WeChat. Codes 1 and 2 equal PaymentUtil's ALIPAY and WXPAY. The close icon
 * finishes the screen without setting a result.
 */
package com.lanlevio.activity.payment;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import apl.compact.app.CommonActivity;

import com.lanlevio.activity.myinfo.R;

/**
 * 支付选择activity
 */
public class PaymentActivity extends CommonActivity {

	// 控件
	private ImageView iv_close;

	private RelativeLayout rtl_account,rlt_wx,rtl_alipay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_activity_payment);

		// 设置dialog的宽度为屏幕宽度的90%
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Example: on a 1080-pixel-wide display the window becomes 972 pixels wide, because the
		// cast truncates the product.
		p.width = (int) (d.getWidth() * 0.9);
		getWindow().setAttributes(p);

		findviews();
		initView();
		bindListener();
	}

	private void initView() {

	}

	private void findviews() {
		iv_close = (ImageView) findViewById(R.id.iv_close);

		rtl_account = (RelativeLayout) findViewById(R.id.rtl_account);
		rlt_wx = (RelativeLayout) findViewById(R.id.rlt_wx);
		rtl_alipay = (RelativeLayout) findViewById(R.id.rtl_alipay);
	}

	private void bindListener() {

		// Touches outside the window do not dismiss it, so the user must pick an option or tap the
		// close icon.
		setFinishOnTouchOutside(false);

		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		rtl_account.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 0 selects the personal account balance.
				setResultWithIntValue(aty, "Int", 0);
			}
		});
		
		rlt_wx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResultWithIntValue(aty, "Int", 2);
			}
		});
		
		rtl_alipay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResultWithIntValue(aty, "Int", 1);
			}
		});
		
	}

}
