/*
 * Personal center tab that shows the user's profile, balance and counters and routes taps to other
 * screens. initData starts two independent asynchronous loads: the profile callback stores
 * register, fills the header, reveals permitted entries and may prompt for phone binding, while
 * the account callback stores account, ends the refresh spinner and fills the balance and
 * counters. Click handlers read these two fields, so those needing the account do nothing or show
 * a message until it loads. Pull-to-refresh and a successful return from profile editing or phone
 * binding rerun initData.
 */
package com.lanlevio.activity.myinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.app.TabChildActivity;
import apl.compact.view.GlideCircleTransform;

import com.bumptech.glide.Glide;
import com.alrivel.xrcl.net.request.DataRegisterUtil;
import com.alrivel.xrcl.net.request.XRAccountUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.activity.account.AccountRechargeActivity;
import com.lanlevio.activity.account.BusRechargeActivity;
import com.lanlevio.activity.invoice.InvoiceListActivity;
import com.lanlevio.activity.order.MyOrderActivity;
import com.lanlevio.util.CheckObjectUtil;
import com.lanlevio.util.ValueUtil;
import com.lanlevio.view.MobileBindPop;
import com.lanlevio.xrcl.entity.AccountInfo;
import com.lanlevio.xrcl.entity.CompanyInfo;
import com.lanlevio.xrcl.entity.DataRegister;

/**
 * 个人中心页面
 * */
public class MyinfoActivity extends TabChildActivity {

	private TextView tv_starBill;
	private TextView tv_month_num;
	private TextView tv_wait_pay;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_companyname;
	private TextView tv_telIsAuth;
	private ImageView iv_head;
	/**
	 * Profile from the latest profile callback; null until the first one arrives.
	 */
	private DataRegister register;
	private RelativeLayout rtl_my_info;
	private RelativeLayout rtl_account_recharge;//账户充值
	private RelativeLayout rtl_bus_recharge;
	private RelativeLayout rtl_my_order;
	private RelativeLayout rtl_coupon;
	private RelativeLayout rtl_service;
	private RelativeLayout rtl_invoice;
	private RelativeLayout rtl_setting;
	private RelativeLayout rtl_about;
	private LinearLayout rtl_account_price;//账户余额
	private LinearLayout rtl_msg_num;
	private LinearLayout rtl_wait_pay;
	/**
	 * Account data from the latest account callback; null until loaded, so handlers check it
	 * before use.
	 */
	private AccountInfo account;
	private SwipeRefreshLayout srl;
	/**
	 * Request codes that onActivityResult answers by reloading both data sets.
	 */
	private static final int REQUEST_SAVE_INFO = 1000;
	private static final int REQUEST_BIND_MOBILE = 1001;
	/**
	 * Created lazily by createMobileBindPop and reused for every later prompt.
	 */
	private MobileBindPop mobileBindPop;
	/**
	 * Anchor view for the phone-binding popup.
	 */
	private LinearLayout llt_pop_par;
	private LinearLayout llt_account_info;
	/**
	 * Views that isPermit makes visible together with the permitted entries.
	 */
	private View view1;
	private View view2;
	private View view6;
	private View view7;
	private View view3;
	private View view4;
	private View view5;
	/**
	 * Passed as the "Int" extra to open MyOrderActivity on its unpaid-orders tab.
	 */
	private static final int WAIT_ORDER_FRAGMENT = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo_detail);
		// findviews must run before initData and bindListener, since both use the fields it
		// assigns.
		findviews();
		initData();
		bindListener();
	}

	/** 初始化数据 */
	private void initData() {
		// The profile callback fills the header first, then isPermit and mobileBind, all of which
		// read register.
		DataRegisterUtil.GetDataRegister(this, new DataRegisterUtil.GetDataRegisterCallBack() {
			
			@Override
			public void onSuccess(DataRegister dataRegister) {
				register = dataRegister;
				initCompanyView();
				isPermit();
				mobileBind();
			}
		});
		//获取账户信息
		XRAccountUtil.get(this, 1, new XRAccountUtil.GetAccountInfoCallBack() {
			
			@Override
			public void onSuccess(AccountInfo accountInfo) {
				// Only this callback stops the refresh spinner, so the spinner ends when the
				// account load returns, whatever the profile load does.
				srl.setRefreshing(false);
				account = accountInfo;
				// The balance is also saved to SpUtils under "StarBill" as a string, e.g. 12.5
				// becomes "12.5".
				SpUtils.put(aty, "StarBill", accountInfo.StarBill+"");
				initView();
			}
		});
	}

	private void mobileBind() {
		if(register != null){
			// The prompt appears only when TelIsAuth is not 1 and the stored "TelIsAuth" flag is
			// false. The popup's cancel button sets that flag and so stops future prompts; its
			// close button only dismisses, so the prompt returns at the next profile load.
			if(register.TelIsAuth != 1){
				boolean isAuth = SpUtils.getBoolean(aty, "TelIsAuth");
				if(!isAuth){
					//没有认证
					createMobileBindPop();
					// Shown at the bottom of llt_pop_par with zero offsets.
					mobileBindPop.showAtLocation(llt_pop_par, Gravity.BOTTOM, 0, 0);
				}
			}
		}
	}

	/** 初始化用户信息 */
	private void initCompanyView() {
		tv_name.setText(register.TrueName);
		tv_phone.setText(register.Mobile);
		tv_telIsAuth.setVisibility(View.VISIBLE);
		// TelIsAuth 1 shows a white verified label; any other value shows a red unverified one.
		if(register.TelIsAuth == 1){
			tv_telIsAuth.setText("已认证");
			tv_telIsAuth.setTextColor(Color.WHITE);
		}else {
			tv_telIsAuth.setText("未认证");
			tv_telIsAuth.setTextColor(Color.RED);
		}
		CompanyInfo companyInfo = register.Company;
		// The company name is set only when the company is non-empty; otherwise tv_companyname
		// keeps its previous text.
		if(!CheckObjectUtil.isEmpty(companyInfo)){
			tv_companyname.setText(companyInfo.CompanyName);
		}
		// Glide loads the avatar cropped to a circle, showing the default head icon while loading
		// and on failure.
		Glide.with(this)
		.load(register.PhotoUrl)
		.transform(new GlideCircleTransform(this))
		.placeholder(R.drawable.icon_user_head)
		.error(R.drawable.icon_user_head)
		.into(iv_head);
	}

	/** 设置view */
	private void initView() {
		// Keeps the counters unchanged until an account has loaded.
		if(account != null){
			tv_starBill.setText(ValueUtil.double2String(account.StarBill));
			tv_month_num.setText(account.ExpireCount+"");
			tv_wait_pay.setText(account.PayCount+"");
		}
	}

	/** 初始化view */
	private void findviews() {
		iv_head = ((ImageView) findViewById(R.id.iv_head));
		tv_name = ((TextView) findViewById(R.id.tv_name));
		tv_companyname = ((TextView) findViewById(R.id.tv_companyname));
		tv_phone = ((TextView) findViewById(R.id.tv_phone));
		tv_telIsAuth = ((TextView) findViewById(R.id.tv_telIsAuth));
		rtl_my_info = (RelativeLayout) findViewById(R.id.rtl_my_info);
		srl = ((SwipeRefreshLayout) findViewById(R.id.srl));
		srl.setColorSchemeResources(R.color.blue_norma3);
		rtl_account_recharge = (RelativeLayout) findViewById(R.id.rtl_account_recharge);//账户充值
		rtl_bus_recharge = (RelativeLayout) findViewById(R.id.rtl_bus_recharge);
		rtl_my_order = (RelativeLayout) findViewById(R.id.rtl_my_order);
		rtl_coupon = (RelativeLayout) findViewById(R.id.rtl_coupon);
		rtl_service = (RelativeLayout) findViewById(R.id.rtl_service);
		rtl_invoice = (RelativeLayout) findViewById(R.id.rtl_invoice);
		rtl_setting = (RelativeLayout) findViewById(R.id.rtl_setting);
		rtl_about = (RelativeLayout) findViewById(R.id.rtl_about);
		tv_starBill = (TextView) findViewById(R.id.tv_starBill);
		tv_month_num = (TextView) findViewById(R.id.tv_month_num);
		llt_pop_par = (LinearLayout) findViewById(R.id.llt_pop_par);
		tv_wait_pay = (TextView) findViewById(R.id.tv_wait_pay);
		rtl_account_price = ((LinearLayout) findViewById(R.id.rtl_account_price));
		rtl_wait_pay = (LinearLayout) findViewById(R.id.rtl_wait_pay);
		rtl_msg_num = (LinearLayout) findViewById(R.id.rtl_msg_num);
		llt_account_info = (LinearLayout) findViewById(R.id.llt_account_info);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view4 = findViewById(R.id.view4);
		view5 = findViewById(R.id.view5);
		view6 = findViewById(R.id.view6);
		view7 = findViewById(R.id.view7);
	}

	/** 设置监听器 */
	private void bindListener() {
		rtl_my_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Implicit Intent by action string, resolved only if some activity declares that
				// action; a RESULT_OK return reloads the page.
				startActivityForResult(new Intent("android.intent.action.MyinfoEditActivity"),REQUEST_SAVE_INFO);
			}
		});
		rtl_account_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored until the account has loaded; the balance tile below opens the same
				// screen with the same extra.
				if(account == null){
					return;
				}
				Intent intent = new Intent(MyinfoActivity.this, AccountRechargeActivity.class);
				intent.putExtra("Double", account.StarBill);
				startActivity(intent);
			}
		});
		rtl_account_price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(account == null){
					return;
				}
				Intent intent = new Intent(MyinfoActivity.this, AccountRechargeActivity.class);
				intent.putExtra("Double", account.StarBill);
				startActivity(intent);
			}
		});
		rtl_bus_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//车辆充值
				startActivity(new Intent(MyinfoActivity.this, BusRechargeActivity.class));
			}
		});
		rtl_msg_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//本月车辆充值
				if(account == null || account.ExpireCount == 0){
					// Shown when there is no account yet or no vehicle expires this month;
					// otherwise the vehicle screen opens with "Int" 2.
					showMessage("本月无到期车辆");
					return;
				}
				startActivity(new Intent(MyinfoActivity.this, BusRechargeActivity.class).putExtra("Int", 2));
			}
		});
		// Request code 1 has no case in onActivityResult, so returning from the orders screen does
		// not reload.
		rtl_my_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//我的订单
				startActivityForResult(new Intent("android.intent.action.MyOrderActivity"), 1);
			}
		});
		rtl_coupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//优惠券
				Intent it=new Intent("android.intent.action.CouponsActivity");
				startActivity(it);
			}
		});
		rtl_wait_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//待支付的订单
				if(account == null || account.PayCount <= 0){
					// The check uses PayCount from the last account load, not the
					// MyOrderActivity.PAY_COUNT that onResume may display.
					showMessage("没有待付款的订单");
					return;
				}
				startActivity(new Intent("android.intent.action.MyOrderActivity").putExtra("Int", WAIT_ORDER_FRAGMENT));
			}
			});
		rtl_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//我的服务
				Intent it=new Intent(MyinfoActivity.this, MyInfoUIActivity.class);
				startActivity(it);
			}
		});
		rtl_invoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//我的发票
				startActivity(new Intent(MyinfoActivity.this, InvoiceListActivity.class));
			}
		});
		rtl_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//我的设置
				startActivity(new Intent("android.intent.action.SettingMainActivity"));
			}
		});
		rtl_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//关于我们
				startActivity(new Intent("android.intent.action.AboutAppActivity"));
			}
		});
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull reruns both loads; the spinner stops when the account callback returns.
				initData();
			}
		});
	}

	/** 是否允许客户进入充值页面 */
	protected void isPermit() {
		// Only ever makes views visible; a null register or any IsPermit other than 1 leaves them
		// as they already are.
		if(register != null && register.IsPermit == 1){
			llt_account_info.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.VISIBLE);
			view3.setVisibility(View.VISIBLE);
			view4.setVisibility(View.VISIBLE);
			view5.setVisibility(View.VISIBLE);
			rtl_account_recharge.setVisibility(View.VISIBLE);
			rtl_bus_recharge.setVisibility(View.VISIBLE);
			rtl_my_order.setVisibility(View.VISIBLE);
			rtl_coupon.setVisibility(View.VISIBLE);
			view6.setVisibility(View.VISIBLE);
			view7.setVisibility(View.VISIBLE);
			rtl_service.setVisibility(View.VISIBLE);
			rtl_invoice.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, and both known request codes reload the data.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case REQUEST_SAVE_INFO:
				initData();
				break;
			case REQUEST_BIND_MOBILE:
				initData();
				break;
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// -1 means no value; any other PAY_COUNT replaces the shown unpaid count, e.g. 3 shows
		// "3", until the next account callback writes PayCount again.
		if(MyOrderActivity.PAY_COUNT != -1){
			tv_wait_pay.setText(MyOrderActivity.PAY_COUNT+"");
		}
	}
	
	/** 手机绑定框 */
	private void createMobileBindPop() {
		// Built and wired only once; later prompts reuse the same popup and its listeners.
		if(mobileBindPop == null){
			mobileBindPop = new MobileBindPop(aty);
			mobileBindPop.setCloseClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mobileBindPop.dismiss();
				}
			});
			mobileBindPop.setCancelClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mobileBindPop.dismiss();
					// Persisting the flag makes mobileBind skip the prompt from now on.
					SpUtils.put(aty, "TelIsAuth", true);
				}
			});
			mobileBindPop.setBindClick(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mobileBindPop.dismiss();
					// A RESULT_OK return from the binding screen arrives as REQUEST_BIND_MOBILE
					// and triggers a reload.
					startActivityForResult(new Intent(MyinfoActivity.this, MobileBindActivity.class), REQUEST_BIND_MOBILE);
				}
			});
		}
	}
}
