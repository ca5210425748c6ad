/*
 * Renews service packages for a set of cars passed in by the launching intent. It picks a default
 * package and end month, asks the server for per-car fees and rebates, and shows them in a list
 * with a payable total. Changing the package, the end month or the auto-renew box re-runs that
 * query. Coupons chosen on CouponsActivity come back through onActivityResult and lower the
 * payable price. Settlement saves an order built from the current per-car list and chosen coupons,
 * then opens the success screen when nothing is left to pay and the payment screen otherwise.
 */
package com.alrivel.cyrotia.activity.account;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.payment.OrderPaymentActivity;
import com.alrivel.cyrotia.activity.payment.PayResultSuccessActivity;
import com.alrivel.cyrotia.adapter.RechargeCarAdapter;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.entity.CarMTCoupon;
import com.alrivel.cyrotia.entity.CarMTQuery;
import com.alrivel.cyrotia.entity.CardInfo;
import com.alrivel.cyrotia.entity.OrderContentInfo;
import com.alrivel.cyrotia.entity.OrderInfo;
import com.alrivel.cyrotia.entity.PackageType;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.ValueUtil;
import com.alrivel.cyrotia.view.QuickMealPop;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanlevio.xrcl.entity.CarInfomation;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 套餐续费
 */
public class SetMealActivity extends CommonActivity {
	
	/**
	 * Reused for each query: initData clears it before joining the car IDs.
	 */
	private StringBuffer buffer = new StringBuffer();
	
	private Button btn_settlement;
	private TextView tv_describe, tv_meal_free, tv_cash_coupon_num, tv_coupon_num, tv_meal, tv_time_length;
	private View llt_cash_coupon, llt_coupon, tr_meal, tr_time_length;
	private CheckBox cb_is_select;
	private RecyclerView recyclerView;
	
	/**
	 * Latest server result, one entry per car; settlement is refused while it is empty.
	 */
	private ArrayList<CarMTCoupon> carMTCoupons = new ArrayList<>();
	private RechargeCarAdapter adapter;
	private PackageType packageType;
	
	/**
	 * Default extension in months past the latest service month, used by splitTime.
	 */
	private static final int DEFULT_RECHARGE_TIME = 12;
	/**
	 * Price state shared by the query, coupon and order code: TOTAL_MT and REBATE are server sums,
	 * TOTAL_AMOUNT is their difference, and CASH_PRICE and COUPON_PRICE are read back from the
	 * coupon labels.
	 */
	private double OrderPrice,TOTAL_MT, REBATE, TOTAL_AMOUNT, CASH_PRICE, COUPON_PRICE;
	
	private int thisYear = Calendar.getInstance().get(Calendar.YEAR); // 今年
	
	/**
	 * One-based month, so it matches "yyyy-MM" text and the month keys built in splitTime.
	 */
	private int thisMonth = Calendar.getInstance().get(Calendar.MONTH) + 1; // 当前月
	
	/**
	 * Number of selectable months counting the current one; splitTime caps its result at
	 * TimeLength - 1, the same 59-month limit the date picker sets.
	 */
	private int TimeLength = 60;
	
	private ArrayList<CarInfomation> carInfomations;
	private ArrayList<PackageType> packageTypes;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_renew);
		// Views must be found before initView fills them, and initView must set packageType, the
		// cars, the end month and the adapter before initData reads them; listeners are bound
		// last, so nothing fires during setup.
		initHeadViews();
		findviews();
		initView();
		initData();
		bindListener();
	}

	private void initData() {
		buffer.setLength(0);
		for (int i = 0; i < carInfomations.size(); i++) {
			int carID = carInfomations.get(i).CarID;
			buffer.append(carID).append(",");
		}
		CarMTQuery carMTQuery = new CarMTQuery();
		// Drops the trailing comma, e.g. cars 7 and 9 give "7,9".
		carMTQuery.CarID=buffer.toString().substring(0, buffer.toString().length()-1);
		carMTQuery.Type=packageType.Type;
		// The end month is sent as the "yyyy-MM" text shown on screen.
		carMTQuery.ServiceDate=tv_time_length.getText().toString();
		carMTQuery.IsAuto=cb_is_select.isChecked() ? 1:0;
		
		HttpUtils.getCarMTCoupon(this, carMTQuery, new HttpResultCallback<List<CarMTCoupon>>() {
			@Override
			public void onSuccess(List<CarMTCoupon> list) {
				// A null result is treated as an empty list, so the price fields and the list are
				// still reset.
				ArrayList<CarMTCoupon> infos = list == null ? new ArrayList<>() : new ArrayList<>(list);
				if (infos.isEmpty())
					ToastUtils.showShort("没有符合条件的车辆，请重新选择！");
				// Prices are worked out before the list is swapped in, so coupon filters built
				// later use the new TOTAL_AMOUNT.
				calculatePrice(infos);
				carMTCoupons=infos;
				adapter.setNewInstance(carMTCoupons);
			}
		});
		
	}

	@SuppressWarnings("unchecked")
	private void initView() {
		// Expects the older screens' package types under "Object" (copied by their fields into the
		// type the package sheet takes), with the first one as the default, and the selected cars under "tag".
		packageTypes= GsonUtils.fromJson(GsonUtils.toJson(getIntent().getSerializableExtra("Object")), GsonUtils.getListType(PackageType.class));
		carInfomations=(ArrayList<CarInfomation>) getIntent().getSerializableExtra("tag");
		// The first package type is the default until the user picks another in the package sheet.
		packageType=packageTypes.get(0);
		tv_meal.setText(packageType.TypeName);
		Calendar calendar = Calendar.getInstance();
		// Starts the end month the number of months from now that splitTime works out from the
		// cars' current service dates.
		calendar.add(Calendar.MONTH, splitTime(carInfomations));
		tv_time_length.setText(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.getTime()));
		adapter = new RechargeCarAdapter();
		recyclerView.setAdapter(adapter);
		adapter.setEmptyView(R.layout.view_empty);
	}
	
	/**
	 * Sums fees and rebates over the returned cars and refreshes the rebate label and the total
	 * line.
	 */
	private void calculatePrice(ArrayList<CarMTCoupon> carMTCoupons) {
		BigDecimal total_MTFee = BigDecimal.ZERO;
		BigDecimal total_Rebate = BigDecimal.ZERO;
		for (CarMTCoupon info : carMTCoupons) {
			// Going through Double.toString into BigDecimal adds the decimal values as written, so
			// fees such as 0.1 and 0.2 sum to 0.3 rather than to a binary approximation.
			total_MTFee = total_MTFee.add(new BigDecimal(Double.toString(info.MTFee)));
			total_Rebate = total_Rebate.add(new BigDecimal(Double.toString(info.Rebate)));
		}
		TOTAL_MT = total_MTFee.doubleValue();
		REBATE = total_Rebate.doubleValue();
		tv_meal_free.setText("" + REBATE);
		TOTAL_AMOUNT = ValueUtil.DecimalSubtract(TOTAL_MT, REBATE).doubleValue();
		// Here only the cash coupon amount is taken off the payable figure; the coupon label
		// handlers recompute it with both coupon amounts.
		tv_describe.setText("总金额：" + TOTAL_MT + ",待支付：" + ValueUtil.DecimalSubtract(TOTAL_AMOUNT, CASH_PRICE).doubleValue());
	}

	private void findviews() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		btn_settlement = (Button) findViewById(R.id.btn_settlement);
		
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		tv_meal_free = (TextView) findViewById(R.id.tv_meal_free);
		tv_cash_coupon_num = (TextView) findViewById(R.id.tv_cash_coupon_num);
		tv_coupon_num = (TextView) findViewById(R.id.tv_coupon_num);
		llt_cash_coupon = findViewById(R.id.llt_cash_coupon);
		llt_coupon = findViewById(R.id.llt_coupon);
		
		tr_meal = findViewById(R.id.tr_meal);
		tv_meal = (TextView) findViewById(R.id.tv_meal);
		
		tr_time_length = findViewById(R.id.tr_time_length);
		tv_time_length = (TextView) findViewById(R.id.tv_time_length);
		
		cb_is_select = (CheckBox) findViewById(R.id.cb_is_select);
	}

	private void bindListener() {
		cb_is_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Auto-renew is part of the query, so toggling it fetches new fees.
				initData();
			}
		});
		btn_settlement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (carMTCoupons.isEmpty())
					ToastUtils.showShort("没有符合条件的车辆，请重新选择！");
				else
					SaveOrder();
			}
		});
		tr_meal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createQuickMealPop();
			}
		});
		llt_cash_coupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QueryInfo query = new QueryInfo();
				// Cash coupons use card type 1; request code 5 routes the returned list to
				// updateCashCouponMoney.
				query.Filter = "{CardType:1}";
				Intent it = new Intent(SetMealActivity.this, CouponsActivity.class);
				it.putExtra("Boolean", true);
				it.putExtra("String", "现金券");
				it.putExtra("Object", query);
				startActivityForResult(it, 5);
			}
		});
		llt_coupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QueryInfo query = new QueryInfo();
				// Coupons use card type 2 and pass the current total so the list can be filtered
				// by it; request code 6 routes the single returned card to updateCouponMoney.
				query.Filter = "{CardType:2,Total:" + TOTAL_AMOUNT + "}";
				Intent it = new Intent(SetMealActivity.this, CouponsActivity.class);
				it.putExtra("String", "优惠券");
				it.putExtra("Object", query);
				startActivityForResult(it, 6);
			}
		});
		tr_time_length.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateDialog();
			}
		});

	}
	
	/**
	 * Created on the first tap and kept, so later taps only move its date.
	 */
	private MyDatePickerDialog datePickerDialog;
	
	/**
	 * Year-and-month picker whose title follows the selection.
	 */
	class MyDatePickerDialog extends DatePickerDialog {

		public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
			super(context, callBack, year,  monthOfYear, dayOfMonth);
		}
		
		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			// DatePicker months are zero-based, hence the + 1.
			datePickerDialog.setTitle("充值期限:" + year + "年" + (month + 1) + "月");
		}
		
		// Intentionally skips the default onStop behaviour
		@Override
		protected void onStop() {
		}
	}
	
	private void showDateDialog() {
	    // Reads the "yyyy-MM" label as year and month; the month is passed as index - 1 because
	    // DatePicker counts from zero.
	    String[] split = tv_time_length.getText().toString().split("-");
	    
	    Calendar calendar = Calendar.getInstance();
		if (datePickerDialog == null) {
			// On a set date the label is rewritten with a zero-padded month, e.g. index 2 becomes
			// "03", and the fees are fetched again.
			datePickerDialog = new MyDatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					tv_time_length.setText(year + "-" + (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)));
					initData();
				}
			}, Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, calendar.get(Calendar.DATE));
		    // The range runs from today to 59 months later, 60 selectable months in all; it is set
		    // only when the dialog is first built.
		    datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
		    calendar.add(Calendar.MONTH, 59);
		    datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
		}else{
			// The day is today's, since only year and month matter.
			datePickerDialog.updateDate(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, calendar.get(Calendar.DATE));
		}
	    datePickerDialog.show();

	    // Hide the day column so only year and month can be picked
	    DatePicker dp= findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());
	    // Hiding the day column relies on the picker's inner view layout; if no picker is found,
	    // nothing is hidden.
	    if(dp!=null){
	     ((ViewGroup)((ViewGroup)dp.getChildAt(0)).getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
	     }
	}

	/**
	 * Depth-first search returning the first DatePicker under the group, or null if there is none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
	    if (group != null) {
	        for (int i = 0, j = group.getChildCount(); i < j; i++) {
	            View child = group.getChildAt(i);
	    
	            if (child instanceof DatePicker) {
	                return (DatePicker) child;
	            } else if (child instanceof ViewGroup) {
	     
	                DatePicker result = findDatePicker((ViewGroup) child);
	     
	                if (result != null)
	                    return result;
	     
	            }
	     
	        }
	    }
	 
	    return null;
	}


	/**
	 * Only called when carMTCoupons is non-empty; the closing bracket is added after the last car,
	 * so an empty list would leave "[" open.
	 */
	private void SaveOrder() {
		OrderInfo orderInfo = new OrderInfo(OrderInfo.ORDER_TYPE_CAR_RECHARGE);
		OrderContentInfo con = new OrderContentInfo();
		StringBuilder CarMTBuilder = new StringBuilder("[");
		for (int i = 0; i < carMTCoupons.size(); i++) {
			CarMTCoupon carInfo = carMTCoupons.get(i);
			Log.e("carInfo", carInfo.toString());
			
			// Each car becomes e.g. {MTID:3,CarID:7,MoneyDate:"…",CouponID:null}, with unquoted
			// keys; an empty CouponID is written as a bare null.
			CarMTBuilder.append("{MTID:").append(carInfo.MTID).append(",CarID:").append(carInfo.CarID);
			CarMTBuilder.append(",MoneyDate:").append("\""+carInfo.ServiceDate+"\"");
			CarMTBuilder.append(",CouponID:").append(StringUtils.isEmpty(carInfo.CouponID) ? null:"\""+carInfo.CouponID+"\"").append("}");
			
			if (i == carMTCoupons.size() - 1) {
				CarMTBuilder.append("]");
			} else {
				CarMTBuilder.append(",");
			}
		}
		
		con.Content = CarMTBuilder.toString();
		// Coupon IDs go in a separate field built by toDerateContentStr, which may be an empty
		// string.
		con.DerateContent = toDerateContentStr();
		orderInfo.OrderContent = con;
		// The order amount is fees minus rebates, never below 0.
		orderInfo.Amount = ValueUtil.DecimalSubtract(TOTAL_MT, REBATE).doubleValue() < 0 ? 0 : ValueUtil.DecimalSubtract(TOTAL_MT, REBATE).doubleValue();
		orderInfo.Count = carMTCoupons.size();
		HttpUtils.saveOrder(SetMealActivity.this, orderInfo, new HttpResultCallback<String>() {
			@Override
			public void onSuccess(String orderNO) {
				// Nothing left after coupons means no payment step, so the order number goes
				// straight to the success screen.
				if (TOTAL_AMOUNT - CASH_PRICE - COUPON_PRICE <= 0) {
					Intent intent = new Intent(SetMealActivity.this, PayResultSuccessActivity.class);
					intent.putExtra("String", orderNO);
					intent.putExtra("Int", 1);
					startActivity(intent);
				} else {
					orderInfo.OrderNo = orderNO;
					// The payment screen shows and charges what the coupons leave of the amount.
					con.Amount = ValueUtil.DecimalSubtract(orderInfo.Amount, CASH_PRICE, COUPON_PRICE);
					// e.g. amount 280 with cash coupons 50 and coupon 30 gives a payable amount of
					// 200 and a derate of 80.
					con.Derate = ValueUtil.DecimalSubtract(orderInfo.Amount, con.Amount);
					OrderPaymentActivity.start(orderInfo);
				}
			}
		});
	}
	
	/**
	 * Set from request 6 and read by toDerateContentStr when the order is saved.
	 */
	private CardInfo coupon;
	private ArrayList<CardInfo> cashCoupons;
	
	/**
	 * Shows the chosen coupon's amount and recomputes the payable price from both coupon labels.
	 */
	private void updateCouponMoney(CardInfo in) {
		double showAmount = in.Amount;
		tv_coupon_num.setVisibility(showAmount == 0 ? View.INVISIBLE : View.VISIBLE);
		tv_coupon_num.setText(ValueUtil.double2String(showAmount));
		
		// Both prices are parsed back from the labels, so whatever double2String writes is what
		// the price is taken from.
		CASH_PRICE = Double.valueOf(tv_cash_coupon_num.getText().toString());
		COUPON_PRICE = Double.valueOf(tv_coupon_num.getText().toString());
		OrderPrice = ValueUtil.DecimalSubtract(TOTAL_AMOUNT, CASH_PRICE, COUPON_PRICE);
		// Coupons larger than the total give 0, e.g. total 100 with coupons 80 and 30 pays 0, not
		// -10.
		if (OrderPrice < 0) OrderPrice = 0;
		tv_describe.setText("总金额：" + TOTAL_MT + ",待支付：" + OrderPrice);
	}
	
	/**
	 * Sums the amounts of all chosen cash coupons into the cash label, then recomputes the payable
	 * price as updateCouponMoney does.
	 */
	private void updateCashCouponMoney(ArrayList<CardInfo> list) {
		double showAmount = 0;
		for (int i = 0; i < list.size(); i++) {
			showAmount += list.get(i).Amount;
		}
		tv_cash_coupon_num.setVisibility(showAmount == 0 ? View.INVISIBLE : View.VISIBLE);
		tv_cash_coupon_num.setText(ValueUtil.double2String(showAmount));
		
		CASH_PRICE = Double.valueOf(tv_cash_coupon_num.getText().toString());
		COUPON_PRICE = Double.valueOf(tv_coupon_num.getText().toString());
		OrderPrice = ValueUtil.DecimalSubtract(TOTAL_AMOUNT, CASH_PRICE, COUPON_PRICE);
		if (OrderPrice < 0) OrderPrice = 0;
		tv_describe.setText("总金额：" + TOTAL_MT + ",待支付：" + OrderPrice);
	}
	
	/**
	 * Lists cash coupons first and then the single coupon, e.g. [{CouponID:"A"},{CouponID:"B"}];
	 * with none chosen it returns "" rather than "[]".
	 */
	private String toDerateContentStr() {
		StringBuilder DerateBuilder = new StringBuilder("[");
		String str;
		if (cashCoupons != null && cashCoupons.size() != 0) {
			for (int i = 0; i < cashCoupons.size(); i++) {
				CardInfo info = cashCoupons.get(i);
				DerateBuilder.append("{CouponID:").append("\"").append(info.CardID).append("\"},");
			}
		}
		if (coupon != null && !TextUtils.isEmpty(coupon.CardID)) {
			DerateBuilder.append("{CouponID:").append("\"").append(coupon.CardID).append("\"},");
		}
		
		if ((str = DerateBuilder.toString()).endsWith("[")) {
			str = "";
		} else {
			if (str.endsWith(",")) {
				str = str.substring(0, str.length() - 1);
			}
			str = str + "]";
		}
		return str;
	}
	
	
	
	private void createQuickMealPop() {
		// A new sheet is built on each tap, so it always starts from the package shown now; it
		// opens the package descriptions itself.
		new QuickMealPop(this, packageTypes, packageType).setOnClickListener(meal -> {
			// The chosen package replaces the current one, and its fees are fetched again.
			packageType=meal;
			tv_meal.setText(meal.TypeName);
			initData();
		}).show();
	}

	/**
	 * Returns how many months from now the default end month lies: 12 if no car is serviced past
	 * this month, else the latest service month plus 12, capped at 59.
	 */
	private int splitTime(ArrayList<CarInfomation> data) {
		// Months are compared as yyyyMM numbers, e.g. year Y and March become Y*100+3.
		long currentTime=Long.parseLong(thisYear + "" + (thisMonth < 10 ? "0"+thisMonth:thisMonth));
		long maxProgress = 0,maxTime = 0, tempTime;
		String serviceDate;
		// maxTime ends as the later of now and the latest car service month; dates are expected as
		// "yyyy-MM…", optionally followed by a space and a time.
		for (int i = 0; i < data.size(); i++) {
			serviceDate = data.get(i).ServiceDate;
			String[] split = serviceDate.split(" ")[0].split("-");
			tempTime=Long.parseLong(split[0]+""+split[1]);
			if(currentTime>=tempTime){
				if(currentTime > maxTime){
					maxTime = currentTime;
				}
			}else{
				if(tempTime > maxTime){
					maxTime = tempTime;
				}
			}
		}
		// The latest month the picker allows, 59 months ahead.
		String[] split = getTime(TimeLength - 1).split("-");
		maxProgress=Long.parseLong(split[0]+""+split[1]);
		int i;
		
		// One year past maxTime, added as 100 in yyyyMM form, reaching that limit caps the result
		// at 59.
		if((DEFULT_RECHARGE_TIME / 12) * 100 + maxTime >= maxProgress){
		    i=TimeLength - 1;
		}else if(DEFULT_RECHARGE_TIME + maxTime < maxProgress && maxTime > currentTime){
		    // Adding 12 to a yyyyMM number raises the month digits, e.g. (Y+1)05 becomes (Y+1)17,
		    // normalised below to year Y+2, month 5.
		    String temp=DEFULT_RECHARGE_TIME + maxTime+"";
		    int tempYear=Integer.parseInt(temp.substring(0,4));
		    int tempMonth=Integer.parseInt(temp.substring(4));
		    // A month that is a multiple of 12 stays at 12: month 24 adds one year and becomes
		    // month 12.
		    if(tempMonth > 12){
			    tempYear = tempYear + (tempMonth%12 == 0 ? tempMonth/12 - 1 : tempMonth/12);
			    tempMonth=(tempMonth%12 == 0 ? 12 : tempMonth%12);
		   }
		    int currentYear=Integer.parseInt((currentTime+"").substring(0,4));
		    int currentMonth=Integer.parseInt((currentTime+"").substring(4));
		    if(tempYear > currentYear){
			    // From current month Y-03, a target of Y+2 month 5 gives 12*2 + (5-3) = 26 months.
			    i=12*(tempYear-currentYear)+(tempMonth-currentMonth);
		    }else{
			    i=(tempMonth-currentMonth);
		    }
		}else{
		    // No car serviced past this month, so the default 12 months applies.
		    i= DEFULT_RECHARGE_TIME;
		}
		
		return i;
	}

	
	/**
	 * Gives the "yyyy-MM" month that lies progress months after the current one, e.g. from month
	 * 3, progress 59 gives 62, which is year + 5, month 2.
	 */
	private String getTime(int progress) {
		int tempYear = thisYear, tempMonth = thisMonth + progress;
		if (tempMonth > 12) {
			tempYear += (tempMonth % 12 == 0 ? tempMonth / 12 - 1 : tempMonth / 12);
			tempMonth = (tempMonth % 12 == 0 ? 12 : tempMonth % 12);
		}
		return tempYear + "-" + (tempMonth < 10 ? "0" + tempMonth : tempMonth);
	}

	/**
	 * Back finishes the screen; the right header button is hidden.
	 */
	private void initHeadViews() {
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.bar_name)).setText("订单确认");
		findViewById(R.id.btn_right).setVisibility(View.GONE);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers leave the coupon state unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 5:
					// Request 5 returns a list of cash coupons, kept for the order's derate
					// content.
					cashCoupons = ((ArrayList<CardInfo>) data.getSerializableExtra("Object"));
					updateCashCouponMoney(cashCoupons);
					break;
				case 6:
					coupon = (CardInfo) data.getSerializableExtra("Object");
					updateCouponMoney(coupon);
					break;
				default:
					break;
			}
		}
	}


}
