/*
 * Shows a bottom payment popup with the order number and amount. The user can close it or tap one
 * of two payment buttons, which dismiss it and open the order screen. The constructor inflates and
 * binds the views before setting the window flags. setView must be called before showPop to fill
 * the two fields. Showing dims the activity to half alpha, and the dismiss listener restores it.
 */
package com.lanlevio.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlevio.activity.myinfo.R;
import com.lanlevio.util.PopUtil;
import com.lanlevio.xrcl.entity.OrderInfo;

public class PayOrderPop extends PopupWindow{
	private LayoutInflater inflater;
	private View contentViev;
	private TextView tv_order_num;
	private TextView tv_amount;
	private TextView bar_name;
	private ImageButton ibtn_wx;
	private ImageButton ibtn_alipay;
	private Button btn_left;
	private Button btn_right;
	private Activity aty;
	private String orderNo;
	private double Amount;
	private String orderAmount;
	
	@SuppressLint("NewApi")
	public PayOrderPop(Activity aty){
		this.aty = aty;
		// findPopViews comes first because it inflates contentViev and finds the views that the
		// next two calls use.
		findPopViews();
		initpopViews();
		bindListener();
		setFocusable(true);
		setOutsideTouchable(true);
		// A background is set so that touches outside the popup can dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(R.style.AnimBottom);
		setContentView(contentViev);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		update();
	}

	private void initpopViews() {
//		左边隐藏，右边设置图标，标题为付款详情
		Drawable right = aty.getResources().getDrawable(R.drawable.clear_ed);
		// setCompoundDrawables draws a drawable only within its bounds, so the bounds are first
		// set to its minimum size.
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
		btn_right.setCompoundDrawables(null, null, right, null);
		bar_name.setText("付款详情");
		btn_left.setVisibility(View.GONE);
	}

	/**
	 * 显示订单编号和订单金额
	 */
	public void setView(OrderInfo infoOfCentre) {
		this.orderNo = infoOfCentre.OrderNo;
		this.Amount = infoOfCentre.OrderContent.Amount;
		// String.valueOf on a double keeps a decimal point, so 12 shows as 12.0 and 12.5 as 12.5.
		this.orderAmount = String.valueOf(Amount);
		tv_order_num.setText(orderNo);
		tv_amount.setText(orderAmount);
	}
	public void showPop(View parent, int gravity, int x, int y){
		PopUtil.SetBackAlpha(aty, 0.5f);
		this.showAtLocation(parent, gravity, x, y);
	}

	private void findPopViews() {
		inflater = (LayoutInflater) aty.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentViev = inflater.inflate(R.layout.layout_pay_order, null);
		tv_order_num = (TextView) contentViev.findViewById(R.id.tv_order_num);
		tv_amount = (TextView) contentViev.findViewById(R.id.tv_amount);
		bar_name = (TextView) contentViev.findViewById(R.id.bar_name);
		ibtn_wx = (ImageButton) contentViev.findViewById(R.id.ibtn_wx);
		ibtn_alipay = (ImageButton) contentViev.findViewById(R.id.ibtn_alipay);
		btn_left = (Button) contentViev.findViewById(R.id.btn_left);
		btn_right = (Button) contentViev.findViewById(R.id.btn_right);
	}
	private void bindListener(){
		setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				PopUtil.SetBackAlpha(aty, 1.0f);
			}
		});
		btn_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ibtn_wx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing first runs the listener that restores the alpha, and then the next
				// screen starts.
				dismiss();
				aty.startActivity(toCreateIntent(2));
			}
		});
		ibtn_alipay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				aty.startActivity(toCreateIntent(1));
			}
		});
	}

	private Intent toCreateIntent(int payType) {
		// Builds an implicit intent, which is resolved by whichever activity declares this action.
		Intent intent = new Intent("android.intent.action.MyOrderActivity");
		return intent;
	}
}
