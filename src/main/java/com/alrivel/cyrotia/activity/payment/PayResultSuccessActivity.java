/*
 * Screen shown after a successful payment. Its single button and the back key both call
 * toOrderDetail, which opens OrderDetailActivity with the "String" extra this screen received. It
 * then finishes the recharge, payment and both result screens, the same exit the failure screen
 * uses, so either result leaves a back stack without the payment flow.
 */
package com.alrivel.cyrotia.activity.payment;

import android.os.Bundle;
import android.widget.Button;

import com.blankj.utilcode.util.ActivityUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.account.AccountRechargeActivity;
import com.alrivel.cyrotia.activity.account.BusRechargeActivity;
import com.alrivel.cyrotia.activity.account.PayCarActivity;
import com.alrivel.cyrotia.activity.order.OrderDetailActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;

public class PayResultSuccessActivity extends CommonBarActivity {

    private Button btn_watch_order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result_success;
    }

    @Override
    protected String getToolBarTitle() {
        return "交易成功";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        bindListener();
    }

    /**
     * Overridden so back cannot return to the payment screen; it takes the same exit as the
     * button.
     */
    @Override
    public void onBackPressed() {
        toOrderDetail();
    }

    private void findViews() {
        btn_watch_order = findViewById(R.id.btn_watch_order);
    }

    private void bindListener() {
        btn_watch_order.setOnClickListener(view -> toOrderDetail());
    }

    /**
     * The detail screen is started before the finishes, so closing this screen, which is listed
     * among them, does not leave the user with nothing to show.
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

}
