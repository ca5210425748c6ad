/*
 * Screen shown after a failed payment, with two actions: opening the dialer with a fixed number,
 * or going to the order detail screen. Both the order button and the back key go through
 * toOrderDetail. That method passes this screen's "String" extra on to OrderDetailActivity, then
 * finishes the recharge, payment and result screens so the payment flow leaves the back stack.
 */
package com.alrivel.cyrotia.activity.payment;

import android.os.Bundle;
import android.widget.Button;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.account.AccountRechargeActivity;
import com.alrivel.cyrotia.activity.account.BusRechargeActivity;
import com.alrivel.cyrotia.activity.account.PayCarActivity;
import com.alrivel.cyrotia.activity.order.OrderDetailActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;

public class PayResultFailActivity extends CommonBarActivity {

    private Button btn_order;
    private Button btn_contact;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result_fail;
    }

    @Override
    protected String getToolBarTitle() {
        return "交易失败";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        bindListener();
    }

    private void findViews() {
        btn_order = findViewById(R.id.btn_order);
        btn_contact = findViewById(R.id.btn_contact);
    }

    private void bindListener() {
        btn_order.setOnClickListener(view -> toOrderDetail());
        // The dial intent only opens the dialer with the number filled in; no call is placed from
        // here.
        btn_contact.setOnClickListener(view -> ActivityUtils.startActivity(IntentUtils.getDialIntent("95000000")));
    }

    /**
     * Starts the detail screen first and only then finishes the payment-flow screens, this one and
     * the success screen included, so back from order detail cannot land in the payment flow. If
     * the "String" extra is absent, null is put into the bundle.
     */
    private void toOrderDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("String",getIntent().getStringExtra("String"));
        ActivityUtils.startActivity(bundle,OrderDetailActivity.class);
        ActivityUtils.finishActivity(AccountRechargeActivity.class);
        ActivityUtils.finishActivity(BusRechargeActivity.class);
        ActivityUtils.finishActivity(PayCarActivity.class);
        ActivityUtils.finishActivity(OrderPayActivity.class);
        ActivityUtils.finishActivity(PayResultFailActivity.class);
        ActivityUtils.finishActivity(PayResultSuccessActivity.class);
    }

    /**
     * Back takes the same exit as the order button instead of returning to the screen that
     * produced this result.
     */
    @Override
    public void onBackPressed() {
        toOrderDetail();
    }
}
