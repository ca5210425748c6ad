/*
 * Shows the payment-method screen for one order and starts payment with the chosen method. The
 * order comes from the intent, or is looked up by its number in initData; for OrderType 1 the
 * account balance is fetched first. initView and bindListener run only after orderInfo, and for
 * type 1 accountInfo, are set. bindListener sets PayType (1 Alipay, 2 WeChat, 4 account balance)
 * and the checkbox states. Confirm calls orderPay, which requests a new order number through
 * OrderUtil.PayOrder and hands the rest of the amount to PaymentUtil. When isShowDialog is set,
 * back navigation asks before leaving.
 */
package com.lanlevio.activity.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.alrivel.xrcl.net.request.OrderUtil;
import com.alrivel.xrcl.net.request.XRAccountUtil;
import com.lanlevio.activity.account.BusRechargeActivity;
import com.alrivel.cyrotia.activity.account.SetMealActivity;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.activity.order.MyOrderActivity;
import com.alrivel.cyrotia.activity.order.OrderDetailActivity;
import com.lanlevio.util.ValueUtil;
import com.lanlevio.xrcl.entity.AccountInfo;
import com.lanlevio.xrcl.entity.OrderInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;

/*
 * 订单支付页面
 */
public class OrderPaymentActivity extends CommonActivity
{

	private String OrderNo; // 订单编号
	private boolean isShowDialog; // 是否显示弹出框
	private OrderInfo orderInfo; // 订单信息
	private Button btn_confirm;
	private RelativeLayout rtl_accountPayType; // 账户余额Layout
	private RelativeLayout rtl_alipayType; // 支付宝支付Layout
	private RelativeLayout rtl_wxpayType; // 微信支付Layout
	private CheckBox cb_alipay; // 支付宝支付
	private CheckBox cb_wx; // 微信支付
	private CheckBox cb_payTxt; // 是否选择账余额
	private TextView tv_starBill; // 星际币账户
	private double OrderPrice; // 原订单价格
	private TextView tv_total_price; // 订单总价
	private View llt_remind; // 提示
	/**
	 * Passed to payBytype in place of PayType when the order price is zero or less.
	 */
	static final int PAY_0_TYPE = 5;// 支付金额为0元
	/**
	 * Zero means nothing chosen yet, and the confirm button refuses to pay in that state.
	 */
	private int PayType = 0;// 支付方式 1：支付宝 2：微信 4：星际币
	protected AccountInfo accountInfo;
	boolean isAccountPay = true; // 是否选择用余额支付
	/**
	 * Set in orderPay before the request and read again in its success callback.
	 */
	double accountPay;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_payment_lanlevio);

		initHeadViews();

		findviews();
		// The order number, order object and dialog flag arrive under the extra keys "String",
		// "Object" and "Boolean".
		OrderNo = getIntent().getStringExtra("String");
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("Object");
		isShowDialog = getIntent().getBooleanExtra("Boolean", false);
		if (orderInfo == null)// 只有订单编号
		{
			initData(this.OrderNo);

		} else
		{

			// Type 1 orders can use the account balance, so the balance must be loaded before the
			// views and listeners are set up.
			if (orderInfo.OrderType == 1)
			{
				getMyAccount();
			} else
			{
				initView();
				bindListener();
			}
		}
	}

	/**
	 * @ Description：findViews方法
	 */
	private void findviews()
	{
		rtl_accountPayType = (RelativeLayout) findViewById(R.id.rtl_payType);
		rtl_wxpayType = (RelativeLayout) findViewById(R.id.rtl_wxpayType);
		rtl_alipayType = (RelativeLayout) findViewById(R.id.rtl_alipayType);
		cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
		cb_wx = (CheckBox) findViewById(R.id.cb_wx);
		cb_payTxt = (CheckBox) findViewById(R.id.cb_payTxt);
		llt_remind = findViewById(R.id.llt_remind);
		tv_starBill = (TextView) findViewById(R.id.tv_starBill);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
	}

	/**
	 * @ Description：头部
	 */
	private void initHeadViews()
	{
		findViewById(R.id.btn_left).setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View v)
					{
						// An order that was just created asks before leaving; otherwise the screen
						// simply closes.
						if (isShowDialog)
						{
							showDialog();
						} else
						{
							finish();
						}
					}
				});

		((TextView) findViewById(R.id.bar_name)).setText("支付方式");
		findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
	}

	/**
	 * @ Description：初始化一些控件
	 */
	private void initView()
	{
		// OrderPrice is set here from Amount and Derate, so initView must run before bindListener,
		// which compares the balance with it.
		OrderPrice = ValueUtil.DecimalSubtract(orderInfo.Amount,
				orderInfo.OrderContent.Derate);
		if (orderInfo.OrderType == 1)
		{
			rtl_accountPayType.setVisibility(View.VISIBLE);
			// accountInfo is only read on the type 1 path, which always goes through getMyAccount
			// first.
			tv_starBill.setText("账户余额：" + accountInfo.StarBill);

			// For status 5 the account row is greyed out and not clickable, and the box only shows
			// whether the order already recorded an account amount.
			if (orderInfo.OrderStatus == 5)
			{
				rtl_accountPayType.setBackgroundResource(R.color.bg_color);
				llt_remind.setVisibility(View.VISIBLE);
				rtl_accountPayType.setClickable(false);
				cb_payTxt.setChecked(orderInfo.OrderContent.AccountAmount > 0);
			} else
			{
				cb_payTxt.setChecked(isAccountPay);
			}
		}
	}

	/**
	 * @ Description：初始化监听
	 */
	private void bindListener()
	{
		// The checkbox listener is attached only when the balance cannot cover the whole price,
		// because only then is the account combined with another method.
		if (accountInfo == null || accountInfo.StarBill <= OrderPrice)// 账户余额不能支付原价
		{
			cb_payTxt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked)
				{
					if (isChecked)
					{
					    double deductAmount ;
					    // The recorded AccountAmount is deducted if it is nonzero, otherwise the
					    // whole balance; for example price 50 and balance 20 show "... = 50 - 20
					    // 元".
					    if(orderInfo.OrderContent.AccountAmount==0){// 没有用账户余额支付
					        deductAmount=accountInfo.StarBill;// 则用账户总余额
					    }else{
					        deductAmount=orderInfo.OrderContent.AccountAmount;
					    }
						tv_total_price.setText(ValueUtil.DecimalSubtract(OrderPrice,deductAmount)
								+ " = " + OrderPrice + " - " +deductAmount+ " 元");
					} else
					{
						tv_total_price.setText(OrderPrice + "元");
					}
				}

			});
		} else
		{
			tv_total_price.setText(OrderPrice + "元");
		}

		// The account row can be toggled only for type 1 orders with a positive balance that are
		// not in status 5.
		if (orderInfo.OrderType == 1 && accountInfo.StarBill > 0
				&& orderInfo.OrderStatus != 5)
		{
			rtl_accountPayType.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					isAccountPay = !isAccountPay;
					cb_payTxt.setChecked(isAccountPay);

					// Only a balance that covers the price switches between account-only (4) and
					// Alipay (1); with a smaller balance only the checkbox changes and PayType is
					// kept.
					if (accountInfo.StarBill >= OrderPrice)
					{
						if (cb_payTxt.isChecked())
						{
							PayType = 4;
							cb_alipay.setChecked(false);
							cb_wx.setChecked(false);
						} else
						{
							PayType = 1;
							cb_wx.setChecked(false);
							cb_alipay.setChecked(true);
						}
					}
				}
			});

			// A sufficient balance makes account-only the default, and choosing Alipay or WeChat
			// clears the account box so that only one method pays.
			if (accountInfo.StarBill >= OrderPrice)
			{
				// 账户余额够
				PayType = 4;
				isAccountPay = true;
				cb_payTxt.setChecked(isAccountPay);

				cb_alipay.setChecked(false);
				cb_wx.setChecked(false);

				rtl_alipayType.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						PayType = 1;
						isAccountPay = false;
						cb_payTxt.setChecked(isAccountPay);
						cb_wx.setChecked(false);
						cb_alipay.setChecked(true);
					}
				});

				rtl_wxpayType.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						PayType = 2;
						isAccountPay = false;
						cb_payTxt.setChecked(isAccountPay);
						cb_alipay.setChecked(false);
						cb_wx.setChecked(true);
					}
				});
			} else
			{
				// With a short balance Alipay is the default, and the account box may stay checked
				// to pay part of the price.
				PayType = 1;

				cb_alipay.setChecked(true);
				rtl_alipayType.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						PayType = 1;
						cb_wx.setChecked(false);
						cb_alipay.setChecked(true);
					}
				});

				rtl_wxpayType.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						PayType = 2;
						cb_alipay.setChecked(false);
						cb_wx.setChecked(true);
					}
				});
			}
		} else
		{
			// Without account payment, Alipay is preselected and the two rows switch between
			// methods 1 and 2.
			PayType = 1;
			cb_alipay.setChecked(true);
			rtl_wxpayType.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					PayType = 2;
					cb_alipay.setChecked(false);
					cb_wx.setChecked(true);
				}
			});

			rtl_alipayType.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					PayType = 1;
					cb_wx.setChecked(false);
					cb_alipay.setChecked(true);
				}
			});
		}

		btn_confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (PayType == 0)
				{
					showMessage("请选择支付方式!");
				} else
				{
					orderPay();
				}
			}
		});
		
		// Sets the first total text: the split form only when the account is combined with another
		// method, otherwise the full price.
		if(cb_payTxt.isChecked()&&(cb_alipay.isChecked()||cb_wx.isChecked())){
		    double deductAmount;
		    if(orderInfo.OrderContent.AccountAmount==0){
		        deductAmount=accountInfo.StarBill;
		    }else{
		        deductAmount=orderInfo.OrderContent.AccountAmount;
		    }
		    tv_total_price.setText(ValueUtil.DecimalSubtract(OrderPrice,
					deductAmount)
					+ "="
					+ OrderPrice
					+ "-"
					+ deductAmount
					+ "元");
		}else{
		    tv_total_price.setText(OrderPrice + "元");
		}
		
	}

	/**
	 * 支付订单
	 */
	private void orderPay()
	{
		
		final PaymentUtil paymentUtil = new PaymentUtil(aty, orderInfo.OrderNo,
				orderInfo.OrderType);
		
		// A price of zero or less skips the server request and pays the original order number with
		// PAY_0_TYPE and amount 0.
		if (OrderPrice <= 0)
		{
			paymentUtil.payBytype(PAY_0_TYPE, 0, orderInfo.OrderNo);
		} else
		{
			// Reset on each press so that an earlier choice does not carry over once the account
			// box is cleared.
			accountPay = 0;// 默认为0
			if (accountInfo != null)
			{
				if (cb_payTxt.isChecked())
				{
					// The account pays at most the price, for example balance 20 and price 50
					// gives accountPay 20, leaving 30 for the chosen method.
					// A recorded account amount is used when paying alongside another method.
					accountPay = orderInfo.OrderContent.AccountAmount != 0 && PayType != 4 ? orderInfo.OrderContent.AccountAmount
							: accountInfo.StarBill >= OrderPrice ? OrderPrice
							: accountInfo.StarBill;// 金额充足的情况下支付原价
				}

			}

			// 用实际支付方式请求支付，拿到新的订单编号
			OrderUtil.PayOrder(this,
					paymentUtil.PayOrderRequest(accountPay, PayType),
					new OrderUtil.PayOrderCallBack()
					{
						public void onSuccess(String newOrderNO)
						{// 用新的订单编号发起支付
							// The chosen method is charged the DecimalSubtract result of
							// OrderPrice and accountPay, under the new number.
							paymentUtil.payBytype(PayType, ValueUtil
									.DecimalSubtract(OrderPrice, accountPay),
									newOrderNO);
						}
					});
		}
	}
	
	private void showDialog()
	{
		// The cancel button only closes the dialog; confirming abandons payment and opens the
		// order list.
		new AlertDialog.Builder(this).setTitle("订单已生成").setMessage("是否放弃支付并返回订单列表？")
				.setNegativeButton("取消", null).setPositiveButton("确定",new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
					    goMyOrderList(1);
				}}).show();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean ret = true;
		// Only the first back event is taken over, and only when the dialog flag is set; every
		// other key keeps the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& isShowDialog)
		{
			showDialog();
		} else
		{
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * 获取账户
	 */
	private void getMyAccount()
	{
		// On success the balance is stored, then initView and bindListener run in that order.
		XRAccountUtil.get(this, 1, new XRAccountUtil.GetAccountInfoCallBack()
		{
			@Override
			public void onSuccess(AccountInfo info)
			{
				accountInfo = info;
				initView();
				bindListener();
			}
		});
	}

	/**
	 * @ Description：根据订单编号找到订单信息
	 */
	private void initData(String key)
	{
		QueryInfo query = new QueryInfo();
		query.Key = key;
		OrderUtil.GetMyOrder(this, query, new OrderUtil.GetMyOrderCallBack()
		{
			@Override
			public void onSuccess(ArrayList<OrderInfo> orderInfos, int total)
			{
				// The first order returned for the key is used, and the same type check as in
				// onCreate decides whether the balance is loaded.
				orderInfo = orderInfos.get(0);
				if (orderInfo.OrderType == 1)
				{
					getMyAccount();
				} else
				{
					initView();
					bindListener();
				}
			}

			@Override
			public void onAfter()
			{

			}
		});
	}

	/**
	 * @ Description：去订单列表页面
	 */
	private void goMyOrderList(int orderType)
	{
		// These screens are closed before the order list opens, so going back cannot return to the
		// purchase flow.
		Object[] obj = new Object[]
		{ BusRechargeActivity.class, SetMealActivity.class,
				MyOrderActivity.class, OrderDetailActivity.class };
		finishActivity(obj);
		// The order list is opened by action name, with the order type passed under the "Int"
		// extra.
		startActivity(new Intent("android.intent.action.MyOrderActivity").putExtra(
				"Int", orderType));
		finish();
	}

}
