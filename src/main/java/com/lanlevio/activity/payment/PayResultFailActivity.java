/*
 * Shows the failed-payment screen. The left button, the "my orders" text and the back key all lead
 * to goMyOrderList. That method closes the listed purchase and payment screens, including
 * OrderPaymentActivity, then opens the order list. In onCreate, findviews must run before
 * initView, which hides views it looks up, and initHeadViews must run before bindListener, which
 * uses btn_left.
 */
package com.lanlevio.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.lanlevio.activity.account.AccountRechargeActivity;
import com.lanlevio.activity.account.BusRechargeActivity;
import com.alrivel.cyrotia.activity.account.SetMealActivity;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.activity.order.MyOrderActivity;
import com.alrivel.cyrotia.activity.order.OrderDetailActivity;

/*
 * 支付结果失败
 */
public class PayResultFailActivity extends CommonActivity
{

	private Button btn_left;
	private TextView bar_name;
	private Button btn_right;
	private TextView tv_watch_myorder;
	private TextView tv_center_blank;
	private TextView tv_contact;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result_fail_lanlevio);

		initHeadViews();

		findviews();

		initView();

		bindListener();
	}

	/**
	 * @ Description：头部
	 */
	private void initHeadViews()
	{
		btn_left = (Button) findViewById(R.id.btn_left);
		bar_name = (TextView) findViewById(R.id.bar_name);
		btn_right = (Button) findViewById(R.id.btn_right);
		// The right button loses its icons and stays hidden, so the title bar keeps its layout but
		// offers no action.
		btn_right.setCompoundDrawables(null, null, null, null);
		bar_name.setText("交易未成功");
		btn_right.setVisibility(View.INVISIBLE);
	}

	/**
	 * @ Description：初始化一些控件
	 */
	private void initView()
	{
		tv_center_blank.setVisibility(View.GONE);
		tv_contact.setVisibility(View.GONE);
	}

	/**
	 * @ Description：findViews方法
	 */
	private void findviews()
	{
		tv_watch_myorder = (TextView) findViewById(R.id.tv_watch_myorder);
		tv_center_blank = (TextView) findViewById(R.id.tv_center_blank);
		tv_contact = (TextView) findViewById(R.id.tv_contact);
	}

	/**
	 * @ Description：初始化监听
	 */
	private void bindListener()
	{

		btn_left.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goMyOrderList(1);

			}
		});

		tv_watch_myorder.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				goMyOrderList(1);
			}
		});

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;
		// The first back press goes to the order list instead of returning to the payment screen;
		// repeats and other keys use the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
		    goMyOrderList(1);
		} else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	

	/**
	 * @ Description：去我的订单
	 */
	private void goMyOrderList(int orderType)
	{
		// Every listed screen is closed so the new order list is the only screen left from the
		// payment flow.
		Object[] obj = new Object[]
		{ AccountRechargeActivity.class, BusRechargeActivity.class,
				SetMealActivity.class, OrderPaymentActivity.class,
				MyOrderActivity.class,AccountRechargeActivity.class,OrderDetailActivity.class };
		finishActivity(obj);
		startActivity(new Intent("android.intent.action.MyOrderActivity").putExtra(
				"Int", orderType));
		finish();
	}
}
