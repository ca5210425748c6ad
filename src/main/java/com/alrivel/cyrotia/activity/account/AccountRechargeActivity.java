/*
 * Lets the user type a top-up amount, shows their profile and current balance, then creates a
 * recharge order on the server and opens the payment screen for it. onCreate runs findViews,
 * initView and bindListener in that order, because the later two read the view fields the first
 * one assigns. The next button is enabled only while the field holds a positive number. On click,
 * saveOrder builds an OrderInfo, sends it, stores the order number the server returns, and hands
 * the order to OrderPaymentActivity.
 */
package com.alrivel.cyrotia.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.payment.OrderPaymentActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.AccountInfo;
import com.alrivel.cyrotia.entity.DataRegister;
import com.alrivel.cyrotia.entity.OrderContentInfo;
import com.alrivel.cyrotia.entity.OrderInfo;
import com.alrivel.cyrotia.event.MyInfoRefreshEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.util.CashierInputFilter;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.MyAccountUtils;

import org.greenrobot.eventbus.EventBus;

public class AccountRechargeActivity extends CommonBarActivity {
    private ShapeableImageView iv_head;
    private TextView tv_name;
    private TextView tv_company_name;
    private TextView tv_balance;
    private EditText et_amount;
    private Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();
        initView();
        bindListener();
    }

    private void initView() {
        // Brings up a numeric keyboard with a decimal point. CashierInputFilter then screens each
        // edit before the text watcher sees it.
        et_amount.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        et_amount.setFilters(new InputFilter[]{new CashierInputFilter()});

        iv_head.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCornerSizes(ShapeAppearanceModel.PILL).build());

        // With no registered data the method stops here, so the avatar, names and balance stay
        // empty and the account request is never sent.
        DataRegister data = DataRegisterUtils.get();
        if (data == null) {
            return;
        }
        // Caching is turned off in both memory and disk, so the photo is fetched again on every
        // visit.
        Glide.with(this)
                .load(data.PhotoUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_default_user_photo)
                .into(iv_head);
        tv_name.setText(data.TrueName);
        tv_company_name.setText(data.Company.CompanyName);
        // The callback ignores its result and reads the balance from MyAccountUtils. For example,
        // a balance of 12.5 is shown as ￥12.5.
        HttpUtils.getMyAccount(this, 1, new HttpResultCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo result) {
                tv_balance.setText(String.format("￥%s", MyAccountUtils.getBalance()));
            }
        });
    }

    private void findViews() {
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_balance = findViewById(R.id.tv_balance);
        et_amount = findViewById(R.id.et_amount);
        btn_next = findViewById(R.id.btn_next);
    }

    private void bindListener() {
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field disables the button. Otherwise the button follows the parsed
                // value: "0" disables it and "0.5" enables it.
                if (TextUtils.isEmpty(s)) {
                    btn_next.setEnabled(false);
                } else {
                    btn_next.setEnabled(Double.parseDouble(s.toString()) > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_next.setOnClickListener(v -> {
            String amount = et_amount.getText().toString();
            // The click handler repeats the empty and non-positive checks instead of relying only
            // on the button's enabled state.
            if (TextUtils.isEmpty(amount)) {
                ToastUtils.showShort("请输入充值金额");
                return;
            }
            double money = Double.parseDouble(amount);
            if (money <= 0) {
                ToastUtils.showShort("请输入正确的充值金额");
                return;
            }
            saveOrder(money);
        });
    }

    private void saveOrder(double money) {
        // The same amount goes into both the order and its content, so both carry the recharge
        // value.
        OrderInfo order = new OrderInfo(OrderInfo.ORDER_TYPE_ACCOUNT_RECHARGE);
        order.Amount = money;
        order.OrderContent = new OrderContentInfo();
        order.OrderContent.Amount = money;

        showLoading();
        HttpUtils.saveOrder(this, order, new HttpResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Other screens are told to refresh before moving on. The server's response string
                // becomes the order number that the payment screen receives.
                EventBus.getDefault().post(new MyInfoRefreshEvent());
                order.OrderNo = data;

                OrderPaymentActivity.start(order);
            }

            @Override
            public void onFinish() {
                // Hides the loading indicator that was shown just before the request.
                hideLoading();
            }
        });
    }

    @Override
    protected String getToolBarTitle() {
        return "账户充值";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_account;
    }
}
