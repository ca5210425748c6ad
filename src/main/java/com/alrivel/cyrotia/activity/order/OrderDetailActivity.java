/*
 * Shows one order's details. The order number it receives is sent to the server through
 * getMyOrder, and when the reply arrives the first returned order is stored in info and drawn by
 * initViews. initViews fills the shared header and status fields, then opens one of five
 * type-specific panels; the bus-recharge panel also lists the order's cars through BusAdapter,
 * which parses the order content JSON. The pay button sends a non-zero order to the payment screen
 * and a zero one straight to the success screen. The cancel button asks for confirmation, closes
 * the order on the server, then reopens the order list.
 */
package com.alrivel.cyrotia.activity.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.payment.OrderPaymentActivity;
import com.alrivel.cyrotia.activity.payment.PayResultSuccessActivity;
import com.alrivel.cyrotia.app.CommonActivity;
import com.alrivel.cyrotia.entity.OrderCarInfo;
import com.alrivel.cyrotia.entity.OrderInfo;
import com.alrivel.cyrotia.entity.QueryInfo;
import com.alrivel.cyrotia.entity.newbean.FeeOrderInfo;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.CloseOrderResult;
import com.alrivel.cyrotia.net.result.GetMyOrderResult;
import com.alrivel.cyrotia.util.ValueUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：订单详情类
 */
public class OrderDetailActivity extends CommonActivity {

    private LinearLayout llt_bus_cancle, llt_bus_recharge, llt_bus_msg,
            llt_order_enternet, llt_account_recharge;
    private TextView tv_order_code, tv_create_time, tv_pay_time,
            tv_operation_time,tv_order_type,tv_creator;
    private LinearLayout llt_order_state;
    private ImageView iv_order_status;
    private Button btn_cancel_order, btn_pay_order, btn_left, btn_right;
    private TextView bar_name;
    /**
     * Null until the server returns the order; it stays null when no order number was given or
     * when the reply held no orders.
     */
    private OrderInfo info;
    private ScrollView sv;
    /**
     * Car rows of a bus-recharge order, filled by the BusAdapter constructor; null when the order
     * has no content.
     */
    private ArrayList<OrderCarInfo> carList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // The main order lists pass a FeeOrderInfo, the payment screens only its number.
        FeeOrderInfo feeOrder = getIntent().getParcelableExtra("Object");
        // Header and body views are looked up first, because the GetMyOrder callback fills them.
        initHeadViews();
        findViews();
        // A missing or empty number leaves the screen unfilled, because initData then sends no
        // request.
        initData(feeOrder != null ? feeOrder.getOutSkdNo() : getIntent().getStringExtra("String"));

        // Listeners are bound before the order has loaded, so the pay handler has to return early
        // while info is still null.
        bindListener();
    }

    /**
     * Whether an order in the list may still be cancelled: only an unpaid one the server has not
     * locked against changes.
     */
    public static boolean isShowCancel(FeeOrderInfo order) {
        // The constant is compared first, so a null status gives false instead of throwing.
        return "OBLIGATION".equals(order.getStatus()) && !order.getNotModify();
    }

    private void findViews() {
        llt_bus_cancle = (LinearLayout) findViewById(R.id.llt_bus_cancle);
        llt_bus_recharge = (LinearLayout) findViewById(R.id.llt_bus_recharge);
        llt_bus_msg = (LinearLayout) findViewById(R.id.llt_bus_msg);
        llt_order_enternet = (LinearLayout) findViewById(R.id.llt_order_enternet);
        llt_account_recharge = (LinearLayout) findViewById(R.id.llt_account_recharge);

        tv_order_code = (TextView) findViewById(R.id.tv_order_code);
        iv_order_status = (ImageView) findViewById(R.id.iv_order_status);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        llt_order_state = (LinearLayout) findViewById(R.id.llt_order_state);
        btn_cancel_order = (Button) findViewById(R.id.btn_cancel_order);
        btn_pay_order = (Button) findViewById(R.id.btn_pay_order);
        tv_creator = (TextView) findViewById(R.id.tv_creator);
        tv_operation_time = (TextView) findViewById(R.id.tv_operation_time);

        sv = (ScrollView) findViewById(R.id.sv);
    }

    /**
     * Must run only after info is set. It fills the common fields first and then chooses the panel
     * from OrderType.
     */
    private void initViews() {
    	 tv_order_code.setText(info.OrderNo);
         //根据订单状态设置图片
         if (info.OrderStatus == 0) {
         	iv_order_status.setBackgroundResource(R.drawable.order_status_0);
         } else if (info.OrderStatus == 1) {
         	iv_order_status.setBackgroundResource(R.drawable.order_status_1);
         }else if (info.OrderStatus == 4) {
         	iv_order_status.setBackgroundResource(R.drawable.order_status_4);
         } else if (info.OrderStatus == 5) {
         	iv_order_status.setBackgroundResource(R.drawable.order_status_5);
         }
         //根据订单状态设置创建人，付款时间，操作时间时间
         llt_order_state.setVisibility(info.OrderStatus==5?View.VISIBLE:View.GONE);
         // Creator, times and the operation label are filled only when the order carries content;
         // status 4 labels the time as a cancel time, every other status as a payment time.
         if(info.OrderContent!=null){
        	 tv_creator.setText(info.OrderContent.AddUser);
             tv_create_time.setText(info.OrderContent.AddTime);//创建时间
             tv_operation_time.setText(info.OrderStatus==4?"取消时间：":"付款时间：");//操作时间
             tv_pay_time.setText(info.OrderContent.PayTime);
         }
         //根据订单类型初始化不同的视图 
         switch (info.OrderType) {
         case 1:
        	 initBusRecharge();
         	break;
         case 2:
        	 initEnterNet();
         	break;
         case 3:
        	 initBusCancle();
         	break;
         case 4:
        	 initMsg();
         	break;
         case 5:
        	 initAccountRecharge();
         	break;
         // Types outside 1 to 5 show no type-specific panel.
         default:
         	break;
         }
    }
    /**
     * The close request is sent only after the user taps yes; the no button has no listener, so it
     * just dismisses. On success the list screen is restarted before the toast appears.
     */
    private void dialog(final String orderNo){
		new AlertDialog.Builder(this).setTitle("取消订单").setMessage("订单取消后将不可恢复，是否要取消？").setNegativeButton("否", null)
		.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				HttpUtils.closeOrder(OrderDetailActivity.this, orderNo, new HttpResultCallback<CloseOrderResult>() {
					
					@Override
					public void onSuccess(CloseOrderResult result) {
						goMyOrderList();
					    ToastUtils.showShort("订单已取消："+orderNo);
					}
				});
			}
		}).show();
	}
    private void initHeadViews() {
        btn_left = (Button)findViewById(R.id.btn_left);
        bar_name = (TextView) findViewById(R.id.bar_name);
        btn_right = (Button) findViewById(R.id.btn_right);
        bar_name.setText("订单详情");
        // INVISIBLE rather than GONE, so the hidden button still takes its place in the header
        // bar.
        btn_right.setVisibility(View.INVISIBLE);
    }

    private void bindListener() {
    	btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_pay_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Taps before the order has loaded, or on an order without content, do nothing.
            	if (info == null || info.OrderContent == null) {
            		return;
            	}
            	// Any non-zero amount, negative included, goes to the payment screen. Exactly 0
            	// skips payment and opens the success screen with the order number, an amount of
            	// 0.0 and the fixed value 5 under the Int key.
            	if(info.OrderContent.Amount!=0){
	                OrderPaymentActivity.start(info);
            	}else{
            		ToastUtils.showShort("该订单金额为0，直接支付");
            		Intent it = new Intent(OrderDetailActivity.this, PayResultSuccessActivity.class);
					it.putExtra("String", info.OrderNo);
					it.putExtra("Double", Double.valueOf(0d));
					it.putExtra("Int", 5);
					startActivity(it);
            	}
            }
        });
        btn_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog(info.OrderNo);
            }
        });
    }

    private void initMsg() {
        llt_bus_msg.setVisibility(View.VISIBLE);
    }
    
    /**
     * Fills the bus-recharge panel and its car list. tv_order_type is kept in a field, while the
     * other views are only local.
     */
    private void initBusRecharge() {
        llt_bus_recharge.setVisibility(View.VISIBLE);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        TextView tv_num = (TextView) findViewById(R.id.tv_num);
        TextView tv_amount = (TextView) findViewById(R.id.tv_amount);
        TextView tv_total = (TextView) findViewById(R.id.tv_total);
        TextView tv_discount = (TextView) findViewById(R.id.tv_discount);
        TextView tv_paytype = (TextView) findViewById(R.id.tv_paytype);
        TextView tv_account_amount = (TextView) findViewById(R.id.tv_account_amount);
        ListView lv = (ListView) findViewById(R.id.lv);
        tv_num.setText("数量" + info.Count);
        tv_order_type.setText(info.OrderTypeText);//订单类型
        tv_total.setText(ValueUtil.double2String(info.Amount));//订单总金额
        if(info.OrderContent!=null){
            tv_discount.setText(ValueUtil.double2String(info.OrderContent.Derate));//订单优惠金额
            // Status 1 shows the amounts the server recorded. Any other status leaves the account
            // amount blank and computes the price here as total minus discount; for example,
            // Amount 100 and Derate 15 give 85.
            if (info.OrderStatus == 1) {
                tv_account_amount.setText(ValueUtil.double2String(info.OrderContent.AccountAmount));//已支付金额
                tv_amount.setText(ValueUtil.double2String(info.OrderContent.Amount));//实际金额
            }else{
            	tv_account_amount.setText("");
                tv_amount.setText(ValueUtil.double2String(info.Amount-info.OrderContent.Derate));//实际金额
            }
            tv_paytype.setText(info.OrderContent.PayTypeText);//支付方式
        }
        // The adapter must be created after info is set, because its constructor reads
        // info.OrderContent.
        BusAdapter adapter = new BusAdapter();
        lv.setAdapter(adapter);
    }

    private void initBusCancle() {
        llt_bus_cancle.setVisibility(View.VISIBLE);
    }

    private void initEnterNet() {
        llt_order_enternet.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the same amount fields as the bus-recharge panel, but with no car list. The actual
     * amount is always the server's OrderContent.Amount, whatever the status.
     */
    private void initAccountRecharge() {
        llt_account_recharge.setVisibility(View.VISIBLE);
        TextView tv_total1 = (TextView) findViewById(R.id.tv_total1);
        TextView tv_order_type1 = (TextView) findViewById(R.id.tv_order_type1);
        TextView tv_amount1 = (TextView) findViewById(R.id.tv_amount1);
        TextView tv_discount1 = (TextView) findViewById(R.id.tv_discount1);
        TextView tv_paytype1 = (TextView) findViewById(R.id.tv_paytype1);

        tv_order_type1.setText(info.OrderTypeText);
        tv_total1.setText(ValueUtil.double2String(info.Amount));
        if(info.OrderContent!=null){
            tv_discount1.setText(ValueUtil.double2String(info.OrderContent.Derate));//订单优惠金额
            tv_amount1.setText(ValueUtil.double2String(info.OrderContent.Amount));//实际金额
            tv_paytype1.setText(info.OrderContent.PayTypeText);//支付方式
        }
    }

    /**
     * Queries by order number through the Key field. A null or empty number sends nothing, so no
     * loading indicator appears either.
     */
    private void initData(String OrderNo){
    	if (!TextUtils.isEmpty(OrderNo)) {
    		QueryInfo query=new QueryInfo();
            query.Key=OrderNo;
            GetMyOrder(query);
        }
    }
    
    /**
     * 获取订单列表
     */
    public void GetMyOrder(QueryInfo query) {
        showLoading();
        HttpUtils.getMyOrder(this, query, new HttpResultCallback<GetMyOrderResult>() {

            @Override
            public void onSuccess(GetMyOrderResult result) {
            	// Only the first returned order is shown. An empty or missing list leaves info
            	// untouched and the screen as the layout drew it.
            	List<OrderInfo> orderInfos = result.order;
            	if (orderInfos == null || orderInfos.size()==0) {
            		ToastUtils.showShort("没有找到该订单");
				}else{
					info=orderInfos.get(0);
					initViews();
				}
            }

			@Override
			public void onFinish() {
				// Hides the indicator that was shown before the request.
				hideLoading();
			}
        });
    }
    /**
     * Finishes any open OrderListActivity and starts a new one, so a fresh list is opened, then
     * closes this screen.
     */
    private void goMyOrderList() {
		ActivityUtils.finishActivity(OrderListActivity.class);
		ActivityUtils.startActivity(OrderListActivity.class);
		finish();
    }
    /**
     * Lists the cars parsed from the order's content JSON. The parsed list is stored in the
     * activity's carList field, not in the adapter.
     */
    class BusAdapter extends BaseAdapter {

        public BusAdapter() {
            // Gson turns the Content string into a list of OrderCarInfo. Without OrderContent the
            // list is null and getCount reports 0.
            carList = info.OrderContent == null ? null : new GsonBuilder().create().fromJson(info.OrderContent.Content, new TypeToken<List<OrderCarInfo>>(){}.getType());
        }

        @Override
        public int getCount() {
            return carList == null ? 0 : carList.size();
        }

        @Override
        public OrderCarInfo getItem(int position) {
            return carList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows get a ViewHolder stored as their tag, and recycled rows read it back, so
            // the four views are looked up only once per row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.order_bus_item, null);
                holder.tv_carnumber = (TextView) convertView.findViewById(R.id.tv_carnumber);
                holder.tv_mtname = (TextView) convertView.findViewById(R.id.tv_mtname);
                holder.tv_serviceDate = (TextView) convertView.findViewById(R.id.tv_serviceDate);
                holder.tv_mtfee = (TextView) convertView.findViewById(R.id.tv_mtfee);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_carnumber.setText(getItem(position).CarBrand);
            holder.tv_mtname.setText(getItem(position).MTName);
            holder.tv_serviceDate.setText(getItem(position).MoneyDate);
            // The fee shown is the fee minus the rebate; for example, MTFee 200 and Rebate 20 show
            // 180 after formatting.
            holder.tv_mtfee.setText(ValueUtil.double2String(getItem(position).MTFee-getItem(position).Rebate));

            return convertView;
        }

    }

    /**
     * Caches the four text views of one car row.
     */
    static class ViewHolder {
        TextView tv_carnumber, tv_mtname, tv_serviceDate, tv_mtfee;

    }
}
