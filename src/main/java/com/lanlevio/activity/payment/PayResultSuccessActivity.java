/*
 * Shows the result screen after a successful payment. It reads an order number and order type from
 * the launching intent, queries that order through OrderUtil.GetMyOrder, and fills the screen only
 * when the first returned order arrives. Type 5 shows an account-recharge panel and adds the paid
 * amount to the balance kept in SpUtils under "StarBill". Every other type parses the order's JSON
 * content into a list of car rows. The header back button, the "watch order" link and the hardware
 * back key all leave through goMyOrderList, which clears the payment screens and opens the order
 * list.
 */
package com.lanlevio.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alrivel.xrcl.net.request.OrderUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.activity.account.AccountRechargeActivity;
import com.lanlevio.activity.account.BusRechargeActivity;
import com.alrivel.cyrotia.activity.account.SetMealActivity;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.activity.order.MyOrderActivity;
import com.alrivel.cyrotia.activity.order.OrderDetailActivity;
import com.lanlevio.util.ValueUtil;
import com.lanlevio.xrcl.entity.DataRegister;
import com.lanlevio.xrcl.entity.OrderCarInfo;
import com.lanlevio.xrcl.entity.OrderInfo;
import com.lanlevio.xrcl.entity.QueryInfo;

import java.util.ArrayList;
import java.util.List;

public class PayResultSuccessActivity extends CommonActivity {

    private ListView lv_container;

    private LinearLayout llt_acount_recharge, llt_car_recharge;

    private TextView tv_watch_order, tv_acount, tv_price, tv_sum;

    private String orderNo;

    /**
     * Besides 5, any other value, including the default 0 when the extra is missing, takes the
     * car-list branch of initView.
     */
    private int orderType;   // 订单类型  5 为账户充值

    private OrderInfo orderInfo;

    /**
     * Guards the one-time balance increment in initView. It survives recreation through the saved
     * instance state.
     */
    private boolean billUpdated;   // 余额是否已更新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_pay_result);
        // On a fresh start there is no bundle, so the flag is false. After recreation it keeps its
        // saved value, so the reloaded order does not add its amount to the stored balance a
        // second time.
        billUpdated = savedInstanceState != null && savedInstanceState.getBoolean("billUpdated");

        initHeadViews();
        // Views must be looked up before initData, because the order callback it starts calls
        // initView, which writes to these fields.
        findviews();
        initData();

        bindListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("billUpdated", billUpdated);
    }

    private void initHeadViews() {
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到订单列表界面  刷新订单
                goMyOrderList(2);
            }
        });
        ((TextView) findViewById(R.id.bar_name)).setText("交易成功");
        // The right header button is only hidden, so it still takes up its space in the bar.
        findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
    }

    private void findviews() {

        tv_watch_order = (TextView) findViewById(R.id.tv_watch_order);

        llt_acount_recharge = (LinearLayout) findViewById(R.id.llt_acount_recharge);
        tv_acount = (TextView) findViewById(R.id.tv_acount);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_sum = (TextView) findViewById(R.id.tv_sum);

        llt_car_recharge = (LinearLayout) findViewById(R.id.llt_car_recharge);
        lv_container = (ListView) findViewById(R.id.lv_container);
    }

    /**
     * Runs only from the GetMyOrder success callback, after orderInfo has been assigned.
     */
    private void initView() {

        if (orderInfo == null){
            showMessage("获取订单信息失败!");
            return;
        }

        if(orderType == 5){
            // 显示账号充值界面
            llt_acount_recharge.setVisibility(View.VISIBLE);

            DataRegister register = SpUtils.readDataRegister(aty);
            tv_acount.setText(register == null ? "-" : register.Name);
            tv_price.setText(orderInfo.Amount + "元");
            // 获取到之前的余额
            double sum = Double.parseDouble(SpUtils.getString(aty,"StarBill"));
            if (!billUpdated) {
                sum = sum + orderInfo.Amount;

                // 更新余额
                SpUtils.put(aty,"StarBill",sum + "");
                billUpdated = true;
            }
            tv_sum.setText(sum + "元");
        }else{
            // 显示车辆充值界面
            llt_car_recharge.setVisibility(View.VISIBLE);
            Gson gson = new GsonBuilder().create();
            // The TypeToken supplies the generic list type that erasure would otherwise lose, so
            // Gson can build OrderCarInfo elements from the JSON held in OrderContent.Content.
            ArrayList<OrderCarInfo> dataList = gson.fromJson(orderInfo.OrderContent.Content, new TypeToken<List<OrderCarInfo>>(){}.getType());

            // The adapter reports zero rows when the parsed list is null.
            PayResultAdapter adapter = new PayResultAdapter(dataList);
            lv_container.setAdapter(adapter);
        }

    }

    private void bindListener() {

        tv_watch_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 跳转到订单列表界面  刷新订单
                goMyOrderList(2);
            }
        });
    }

    private void initData() {
        // The extra keys "String" and "Int" match those put by PaymentUtil when it launches this
        // screen.
        orderNo = getIntent().getStringExtra("String");
        orderType = getIntent().getIntExtra("Int", 0);

        // With no order number, only a message is shown and no query runs, so neither result panel
        // is made visible.
        if(TextUtils.isEmpty(orderNo))
        {
            showMessage("订单号码为空，不能获取订单数据");
        }
        else
        {
            QueryInfo query = new QueryInfo();
            query.Key = orderNo;
            GetMyOrder(query);
        }
    }

    /**
     * The callback takes element 0 of the returned list as this screen's order. onAfter does
     * nothing here.
     */
    public void GetMyOrder(QueryInfo query) {
        OrderUtil.GetMyOrder(this, query, new OrderUtil.GetMyOrderCallBack() {

            @Override
            public void onSuccess(ArrayList<OrderInfo> dataList,int acountBill) {
                orderInfo = dataList.get(0);
                initView();
            }

            @Override
            public void onAfter() {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first back-key event (repeat count 0) is redirected to the order list and
        // consumed. Every other key event, including repeats, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            // 跳转到订单列表界面  刷新订单
            goMyOrderList(2);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void goMyOrderList( int resultType){
        // Lists the recharge, package, payment, order-list and order-detail screens that are
        // handed to finishActivity before the order list is opened again.
        final Object[] activities = new Object[]{AccountRechargeActivity.class,BusRechargeActivity.class
                ,SetMealActivity.class,OrderPaymentActivity.class,MyOrderActivity.class,OrderDetailActivity.class};
        finishActivity(activities);

        // Opens the order list through an implicit action string, passing resultType under "Int".
        // Finishing afterwards removes this screen from the back stack.
        startActivity(new Intent("android.intent.action.MyOrderActivity").putExtra("Int", resultType));
        finish();
    }

    /**
     * Binds each OrderCarInfo to a pay_result_item row. A null list shows as empty.
     */
    class PayResultAdapter extends BaseAdapter{

        private ArrayList<OrderCarInfo> list;

        public PayResultAdapter(ArrayList<OrderCarInfo> list){
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public OrderCarInfo getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PayResultHolder holder;

            // Inflates a row and looks up its TextViews only once per recycled view. Reused views
            // get their holder back from the tag.
            if(convertView == null){
                holder = new PayResultHolder();
                convertView = LayoutInflater.from(aty).inflate(R.layout.pay_result_item, null);
                holder.tv_carNumber = (TextView)convertView.findViewById(R.id.tv_carnumber);
                holder.tv_amount = (TextView)convertView.findViewById(R.id.tv_amount);
                holder.tv_serviceTime = (TextView)convertView.findViewById(R.id.tv_service_time);

                convertView.setTag(holder);
            }
            else{
                holder = (PayResultHolder)convertView.getTag();
            }

            OrderCarInfo carInfo = getItem(position);

            holder.tv_carNumber.setText(carInfo.CarBrand);
            // Shows the fee minus the rebate. For example, an MTFee of 120 and a Rebate of 20
            // gives 100, formatted by ValueUtil.double2String.
            holder.tv_amount.setText(ValueUtil.double2String(carInfo.MTFee - carInfo.Rebate));
            holder.tv_serviceTime.setText(carInfo.MoneyDate);

            return convertView;
        }

    }

    /**
     * Caches a row's three TextViews so getView does not search the layout again on reuse.
     */
    static class PayResultHolder{
        TextView tv_carNumber;
        TextView tv_amount;
        TextView tv_serviceTime;
    }
}
