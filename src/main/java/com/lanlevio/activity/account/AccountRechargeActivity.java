/*
 * Lets the user top up their own account: the top half shows the stored profile and the balance
 * passed in by the caller, and the bottom takes an amount and a payment channel. Text typed into
 * et_price is mirrored into tv_total, and the confirm button reads the amount back from tv_total,
 * not from the input field. A valid amount goes to SaveAndPay, which saves a recharge order, asks
 * for payment on the returned order number, and only then hands the new order number to the chosen
 * channel. PayType is the state shared between the channel rows and that pay chain.
 */
package com.lanlevio.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apl.compact.app.CommonActivity;
import apl.compact.view.ClearEditText;
import apl.compact.view.GlideCircleTransform;

import com.bumptech.glide.Glide;
import com.alrivel.xrcl.net.request.OrderUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.lanlevio.activity.myinfo.R;
import com.lanlevio.activity.payment.PaymentUtil;
import com.lanlevio.util.ValueUtil;
import com.lanlevio.xrcl.entity.DataRegister;
import com.lanlevio.xrcl.entity.OrderContentInfo;
import com.lanlevio.xrcl.entity.OrderInfo;

/**
 * Title 账户充值
 */
public class AccountRechargeActivity extends CommonActivity {

    //上半布局(个人信息和账户余额)
    private TextView bar_name;// 标题
    private Button btn_left, btn_right;
    private ImageView iv_head;
    private TextView tv_companyname, tv_name, tv_phone;
    private TextView tv_starBill;
    private ClearEditText et_price;
    private TextView tv_total;
    private Button btn_sure;
    private RelativeLayout rtl_wxpayType, rtl_alipayType;
    private CheckBox cb_alipay, cb_wx;
    private DataRegister register;
    /**
     * Payment channel code: the alipay row sets 1 and the wx row sets 2. It starts at 1, so the
     * alipay code is used if the user never taps a row.
     */
    private int PayType = 1;
    /**
     * Order type written into the saved order; the literal 5 passed to PaymentUtil in SaveAndPay
     * has the same value.
     */
    private final int ACCOUNT_RECHARGE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_account_lanlevio);
        // These four steps run in this order because initView and bindListener use the view fields
        // that initHeadViews and findviews fill in; calling them earlier would dereference null
        // fields.
        initHeadViews();
        findviews();
        initView();
        bindListener();
    }


    private void initView() {
        // The profile comes from local storage. When it is null the header views keep their layout
        // defaults, while the balance line below is still filled.
        register = SpUtils.readDataRegister(this);
        // Balance handed in by the caller under the key "Double"; a missing extra shows as 0.
        double StarBill = getIntent().getDoubleExtra("Double", 0);
        if (register != null) {
            // The photo is cropped to a circle, and the default head icon shows while it loads and
            // when the load fails.
            Glide.with(this).load(register.PhotoUrl)
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.drawable.icon_user_head)
                    .error(R.drawable.icon_user_head)
                    .into(iv_head);
            tv_companyname.setText(register.Company.CompanyName);
            tv_phone.setText(register.Mobile);
            tv_name.setText(register.TrueName);
        }
        tv_starBill.setText("￥" + ValueUtil.double2String(StarBill));
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // tv_total mirrors the input as typed, without parsing it, so "12.5" shows "12.5".
                // Clearing the field shows "0" instead of a blank, which the confirm check then
                // parses as zero and rejects.
                if (TextUtils.isEmpty(s)) {
                    tv_total.setText("0");
                } else {
                    tv_total.setText(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 初始化头部
    private void initHeadViews() {
        btn_left = (Button) findViewById(R.id.btn_left);
        bar_name = (TextView) findViewById(R.id.bar_name);
        btn_right = (Button) findViewById(R.id.btn_right);
        bar_name.setText("账户充值");
        // INVISIBLE rather than GONE, so the hidden button still occupies its layout space.
        btn_right.setVisibility(View.INVISIBLE);
    }

    private void findviews() {
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_companyname = (TextView) findViewById(R.id.tv_companyname);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_starBill = (TextView) findViewById(R.id.tv_starBill);
        et_price = (ClearEditText) findViewById(R.id.et_price);
        tv_total = (TextView) findViewById(R.id.tv_total);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        //选择支付方式
        rtl_wxpayType = (RelativeLayout) findViewById(R.id.rtl_wxpayType);
        rtl_alipayType = (RelativeLayout) findViewById(R.id.rtl_alipayType);
        cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
        cb_wx = (CheckBox) findViewById(R.id.cb_wx);
    }


    private void bindListener() {
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each channel row sets PayType and unchecks the other box, so these two handlers leave
        // only one box checked.
        rtl_wxpayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayType = 2;
                cb_alipay.setChecked(false);
                cb_wx.setChecked(true);
            }
        });
        rtl_alipayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayType = 1;
                cb_wx.setChecked(false);
                cb_alipay.setChecked(true);
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: "50" gives 50.0 and goes on to pay. "0" or a negative value fails the
                // positive check. "." or "1.2.3" throws NumberFormatException, falls back to 0,
                // and shows the same error.
                double amount;
                try {
                    amount = Double.valueOf(getPayAmount());
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    showMessage("请输入正确的充值金额!");
                } else if (PayType == 0) {
                    showMessage("请选择支付方式!");
                } else {
                    SaveAndPay(amount);
                }
            }
        });
    }

    /**
     * Reads the amount from the mirrored total rather than from et_price; trim removes surrounding
     * spaces before parsing.
     */
    private String getPayAmount() {
        String pay_amount = tv_total.getText().toString().trim();
        return pay_amount;
    }

    private void SaveAndPay(final double OrderPrice) {
        // The steps are chained through callbacks. Payment is requested only from the save's
        // onSuccess, and the channel payment starts only from the pay request's onSuccess, using
        // the number that request returns. If a step does not succeed, the later ones are not
        // started.
        OrderUtil.SaveOrder(this, createSaveOrderInfo(OrderPrice), new OrderUtil.SaveOrderCallBack() {
            @Override
            public void onSuccess(String orderNO) {
                final PaymentUtil paymentUtil = new PaymentUtil(aty, orderNO, 5);
                // PayType is read here, when the save returns, not when the button was pressed. 0
                // is passed alongside it to build the pay request.
                OrderUtil.PayOrder(aty, paymentUtil.PayOrderRequest(0, PayType), new OrderUtil.PayOrderCallBack() {
                    @Override
                    public void onSuccess(String newOrderNO) {
                        paymentUtil.payBytype(PayType, OrderPrice, newOrderNO);
                    }
                });
            }
        });
    }

    /**
     * Builds the order body with type ACCOUNT_RECHARGE, Source fixed at 2, and the amount inside
     * the content object; for example, 50.0 yields OrderContent.Amount = 50.0.
     */
    public OrderInfo createSaveOrderInfo(double OrderPrice) {
        OrderInfo info = new OrderInfo();
        OrderContentInfo contentInfo = new OrderContentInfo();
        info.Source = 2;
        info.OrderType = ACCOUNT_RECHARGE;
        contentInfo.Amount = OrderPrice;
        info.OrderContent = contentInfo;
        return info;
    }
}
