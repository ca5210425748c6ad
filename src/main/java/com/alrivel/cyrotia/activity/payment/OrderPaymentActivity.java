/*
 * Pays an order opened through start(OrderInfo), which refuses an order with no number and passes
 * the order to the page as a serializable extra. The page shows the order's amounts and refreshes
 * the account balance. Account payment is enabled only when that balance covers the payable
 * amount. The three payment rows set mPayType, and the pay button acts on it. Account payment
 * calls payOrder and moves to a success or failure page. Alipay writes the returned code into a
 * cached HTML file and opens it in WebViewActivity, while WeChat opens WeChatPayDialog on the
 * returned link. After a third-party payment starts, an event sets a flag, so returning here opens
 * the order detail, which also closes the recharge and result screens.
 */
package com.alrivel.cyrotia.activity.payment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.activity.account.AccountRechargeActivity;
import com.alrivel.cyrotia.activity.account.BusRechargeActivity;
import com.alrivel.cyrotia.activity.account.SetMealActivity;
import com.alrivel.cyrotia.activity.order.OrderDetailActivity;
import com.alrivel.cyrotia.activity.start.WebViewActivity;
import com.alrivel.cyrotia.app.CommonBarActivity;
import com.alrivel.cyrotia.entity.AccountInfo;
import com.alrivel.cyrotia.entity.OrderInfo;
import com.alrivel.cyrotia.entity.PayOrderInfo;
import com.alrivel.cyrotia.entity.PayValueBean;
import com.alrivel.cyrotia.entity.WebPayParam;
import com.alrivel.cyrotia.event.MyInfoRefreshEvent;
import com.alrivel.cyrotia.event.OrderPayStartWeChatOrAliPayEvent;
import com.alrivel.cyrotia.net.HttpUtils;
import com.alrivel.cyrotia.net.callback.HttpResultCallback;
import com.alrivel.cyrotia.net.result.PayOrderResult;
import com.alrivel.cyrotia.util.DataRegisterUtils;
import com.alrivel.cyrotia.util.DialogHelper;
import com.alrivel.cyrotia.util.LoginInfoUtils;
import com.alrivel.cyrotia.util.MyAccountUtils;
import com.alrivel.cyrotia.view.WeChatPayDialog;

import java.io.File;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单支付页面
 */
public class OrderPaymentActivity extends CommonBarActivity {

    private TextView tv_order_number, tv_order_type, tv_order_amount, tv_discount_amount, tv_pay_amount,
            tv_balance;
    private Button btn_pay;
    private View view_pay_account, view_account_alert, view_pay_ali, view_pay_we_chat;
    private RadioButton rb_pay_account, rb_pay_ali, rb_pay_we_chat;
    /**
     * 订单实体类
     */
    private OrderInfo mOrderInfo;
    /**
     * 支付方式：0账户；1支付宝；2微信
     */
    private Integer mPayType;
    /**
     * 是否已调起第三方支付，若是则返回本页时直接跳转到订单详情
     */
    private boolean mIsStartWeChatOrAliPaySuccess = false;

    @Override
    protected String getToolBarTitle() {
        return "支付方式";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_payment;
    }

    /**
     * Static entry point. A null order or an empty order number shows a dialog and opens nothing;
     * the "Object" key must match the one initView reads.
     */
    public static void start(OrderInfo orderInfo) {
        if (orderInfo == null || TextUtils.isEmpty(orderInfo.OrderNo)) {
            DialogHelper.showMessageDialog("订单号为空！");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("Object", orderInfo);
        ActivityUtils.startActivity(bundle, OrderPaymentActivity.class);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // The @Subscribe method below receives events only while this activity is registered with
        // EventBus, which this flag asks for.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        bindListener();
        // initView runs after bindListener, and the handlers read mOrderInfo only when clicked. If
        // the order turns out to be invalid, the dialog finishes the page before any payment can
        // start.
        initView();
    }

    private void findViews() {
        tv_order_number = findViewById(R.id.tv_order_number);
        tv_order_type = findViewById(R.id.tv_order_type);
        tv_order_amount = findViewById(R.id.tv_order_amount);
        tv_discount_amount = findViewById(R.id.tv_discount_amount);
        tv_pay_amount = findViewById(R.id.tv_pay_amount);
        view_pay_account = findViewById(R.id.view_pay_account);
        tv_balance = findViewById(R.id.tv_balance);
        view_account_alert = findViewById(R.id.view_account_alert);
        rb_pay_account = findViewById(R.id.rb_pay_account);
        view_pay_ali = findViewById(R.id.view_pay_ali);
        rb_pay_ali = findViewById(R.id.rb_pay_ali);
        view_pay_we_chat = findViewById(R.id.view_pay_we_chat);
        rb_pay_we_chat = findViewById(R.id.rb_pay_we_chat);
        btn_pay = findViewById(R.id.btn_pay);
    }

    private void initView() {
        mOrderInfo = (OrderInfo) getIntent().getSerializableExtra("Object");
        // OrderContent is checked too, because the amounts here and in showBalance, accountPay and
        // thirdPartPay all dereference it.
        if (mOrderInfo == null || mOrderInfo.OrderContent == null) {
            DialogHelper.getMessageDialog("订单信息有误！", (dialog, which) -> finish())
                    .show();
            return;
        }

        tv_order_number.setText(mOrderInfo.OrderNo);
        tv_order_type.setText(mOrderInfo.OrderTypeText);
        tv_order_amount.setText(String.format("￥%s", mOrderInfo.Amount));
        tv_discount_amount.setText(String.format("￥%s", mOrderInfo.OrderContent.Derate));
        tv_pay_amount.setText(String.format("￥%s", mOrderInfo.OrderContent.Amount));

        //订单类型为5时不显示账户支付
        if (mOrderInfo.OrderType == OrderInfo.ORDER_TYPE_ACCOUNT_RECHARGE) {
            // For account-recharge orders the account row is hidden. showBalance later still
            // changes its alpha and enabled state, but not its visibility.
            view_pay_account.setVisibility(View.GONE);
        } else {
            view_pay_account.setVisibility(View.VISIBLE);
        }

        // The callback ignores its argument; showBalance reads the balance through MyAccountUtils
        // instead.
        HttpUtils.getMyAccount(this, 1, new HttpResultCallback<AccountInfo>() {
            @Override
            public void onSuccess(AccountInfo data) {
                showBalance();
            }
        });
    }

    private void showBalance() {
        double balance = MyAccountUtils.getBalance();
        // %s formats the double as Java prints it, so a balance of 100 shows as "100.0" and 12.5
        // as "12.5".
        tv_balance.setText(String.format("可用余额：￥%s元", balance));
        // The payable amount is OrderContent.Amount, the figure shown as the pay amount. For
        // example, payable 120 against a balance of 100 greys the row to half alpha, disables it,
        // shows the alert and hides the radio button. Equal amounts count as enough.
        if (mOrderInfo.OrderContent.Amount > balance) {
            view_pay_account.setAlpha(0.5f);
            view_pay_account.setEnabled(false);
            view_pay_account.setClickable(false);
            view_account_alert.setVisibility(View.VISIBLE);
            rb_pay_account.setVisibility(View.GONE);
        } else {
            view_pay_account.setAlpha(1);
            view_pay_account.setEnabled(true);
            view_pay_account.setClickable(true);
            view_account_alert.setVisibility(View.GONE);
            rb_pay_account.setVisibility(View.VISIBLE);
        }
    }

    private void bindListener() {
        view_pay_account.setOnClickListener(v -> setPayType(0));
        view_pay_ali.setOnClickListener(v -> setPayType(1));
        view_pay_we_chat.setOnClickListener(v -> setPayType(2));
        btn_pay.setOnClickListener(v -> {
            if (mPayType == null) {
                DialogHelper.showMessageDialog("请选择支付方式!");
                return;
            }
            // setPayType only ever receives 0, 1 or 2, and any other value would fall through with
            // no action.
            switch (mPayType) {
                case 0:      //账户支付
                    accountPay();
                    break;
                case 1:       //支付宝支付
                case 2:       //微信支付
                    thirdPartPay(mOrderInfo.OrderNo);
                    break;
            }
        });
    }

    /**
     * Each case sets all three radio buttons explicitly, so only the chosen one stays checked.
     */
    private void setPayType(int payType) {
        mPayType = payType;
        switch (payType) {
            case 0:      //账户支付
                rb_pay_account.setChecked(true);
                rb_pay_we_chat.setChecked(false);
                rb_pay_ali.setChecked(false);
                break;
            case 1:       //支付宝支付
                rb_pay_account.setChecked(false);
                rb_pay_we_chat.setChecked(false);
                rb_pay_ali.setChecked(true);
                break;
            case 2:       //微信支付
                rb_pay_account.setChecked(false);
                rb_pay_we_chat.setChecked(true);
                rb_pay_ali.setChecked(false);
                break;
        }
    }

    /**
     * 公司或个人账户支付
     */
    private void accountPay() {
        //构造订单支付中心实体类
        PayOrderInfo payOrderInfo = new PayOrderInfo(PayOrderInfo.PAY_TYPE_ACCOUNT);
        // The amount charged to the account is OrderContent.Amount, the discounted pay amount, not
        // the order's own Amount.
        payOrderInfo.OrderNO = mOrderInfo.OrderNo;
        payOrderInfo.AccountAmount = mOrderInfo.OrderContent.Amount;
        payOrderInfo.Title = mOrderInfo.OrderTypeText;
        payOrderInfo.Body = getOrderBody(mOrderInfo);

        showLoading();
        HttpUtils.payOrder(this, payOrderInfo, new HttpResultCallback<PayOrderResult>() {
            @Override
            public void onSuccess(PayOrderResult result) {
                // Only a PayOrderResult equal to 500 goes to the success page and posts
                // MyInfoRefreshEvent; any other value goes to the failure page. Both pages get the
                // order number under "String".
                if (result.PayOrderResult == 500) {
                    EventBus.getDefault().post(new MyInfoRefreshEvent());

                    //跳转到成功页面
                    Bundle bundle = new Bundle();
                    bundle.putString("String", mOrderInfo.OrderNo);
                    ActivityUtils.startActivity(bundle, PayResultSuccessActivity.class);
                } else {
                    //跳转到失败页面
                    Bundle bundle = new Bundle();
                    bundle.putString("String", mOrderInfo.OrderNo);
                    ActivityUtils.startActivity(bundle, PayResultFailActivity.class);
                }

                // Both outcomes finish this page after the result page is launched, so it is not
                // left beneath it.
                finish();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 第三方支付         微信和支付宝
     *
     * @param orderNo 支付单号；微信返回链接为空时追加随机后缀重新发起
     */
    private void thirdPartPay(final String orderNo) {
        //构造第三方支付的参数
        WebPayParam webPayParam = new WebPayParam(
                mPayType,
                getOrderBody(mOrderInfo),
                orderNo, mOrderInfo.OrderContent.Amount);

        // The WebPayParam above carries mPayType (1 or 2), the same body as account payment, and
        // OrderContent.Amount. On the WeChat retry, orderNo is the suffixed number.
        showLoading();
        HttpUtils.webPayOrder(mActivity, webPayParam, new HttpResultCallback<PayValueBean>() {
            @Override
            public void onSuccess(PayValueBean result) {
                switch (mPayType) {
                    case 1:       //支付宝支付
                        // An empty Alipay code shows a message and returns, so no file is written
                        // and no start event is posted.
                        if (TextUtils.isEmpty(result.Prepay_Str)) {
                            DialogHelper.showMessageDialog("服务器返回支付宝XML代码为空");
                            return;
                        }

                        //调起支付宝的H5支付网页
                        openToAlipay(result.Prepay_Str);
                        break;
                    case 2:       //微信支付
                        //注意：微信支付若链接为空，则需要重新发起请求，而且订单号变成了新的子订单
                        if (TextUtils.isEmpty(result.mweb_url)) {
                            // Retries once with a suffix from 0 to 998, for example "A1001" becomes
                            // "A1001_42". A second empty link shows a message instead.
                            if (!orderNo.equals(mOrderInfo.OrderNo)) {
                                // Reached only on the retry call, where orderNo carries the suffix
                                // and so differs from the stored order number.
                                DialogHelper.showMessageDialog("服务器返回微信支付链接为空");
                                return;
                            }
                            String subNewOrderNo = mOrderInfo.OrderNo + "_" + (new Random()).nextInt(999);
                            thirdPartPay(subNewOrderNo);
                            return;
                        }

                        //调起微信的H5支付
                        WeChatPayDialog weChatPayDialog = new WeChatPayDialog(mActivity);
                        weChatPayDialog.setUrl(result.mweb_url, result.Notify_Url);
                        // The dialog gets the original order number even when the link came from a
                        // request made with a suffixed one.
                        weChatPayDialog.setOrderNo(mOrderInfo.OrderNo).show();
                        break;
                }
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 跳转到支付宝的H5网页———一个本地网页，内容为支付宝返回的支付代码
     *
     * @param xmlCode 支付宝xml支付代码
     */
    private void openToAlipay(String xmlCode) {
        //1.创建本地存储支付宝代码的Html页面
        if (FileUtils.createFileByDeleteOldFile(getAlipayFile())) {
            //2.向本地的alipay.html文件中写入支付宝返回的支付参数
            if (FileIOUtils.writeFileFromString(getAlipayFile(), xmlCode)) {
                //3.调起支付宝的H5支付页面，alipay.html
                WebViewActivity.start(Uri.fromFile(getAlipayFile()).toString());

                //通知已调起第三方支付
                EventBus.getDefault().post(new OrderPayStartWeChatOrAliPayEvent());
            } else {
                // The file was created but the code could not be written into it, so no page opens
                // and no start event is posted.
                DialogHelper.showMessageDialog("本地写入支付JS文件失败");
            }
        } else {
            // createFileByDeleteOldFile removes any earlier alipay.html before creating the file;
            // if that fails, nothing is written or opened.
            DialogHelper.showMessageDialog("创建本地支付文件失败");
        }
    }

    /**
     * 缓存目录中的支付宝Html页面
     */
    private File getAlipayFile() {
        // A fixed name in the app's cache directory, so each Alipay payment replaces the page left
        // by the previous one.
        return new File(getCacheDir().getPath(), "alipay.html");
    }

    /**
     * 支付中心传过去的订单备注：订单类型为5时带登录名，否则带公司名
     *
     * @param orderInfo 订单实体类
     */
    private String getOrderBody(OrderInfo orderInfo) {
        // For any type other than account recharge, the body reads "OrderTypeText(CompanyName) -
        // 订单:OrderNo"; for recharge it uses the login name instead of the company name.
        if (orderInfo.OrderType != OrderInfo.ORDER_TYPE_ACCOUNT_RECHARGE) {
            return orderInfo.OrderTypeText + "(" + DataRegisterUtils.getCompany().CompanyName + ") - 订单:" + orderInfo.OrderNo;
        }
        return orderInfo.OrderTypeText + "(" + LoginInfoUtils.getLogName() + ") - 订单:" + orderInfo.OrderNo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //已调起第三方支付后返回本页时，直接跳转到订单详情页
        if (mIsStartWeChatOrAliPaySuccess) {
            // onResume also runs when the page first appears, but the flag is still false then.
            // After a third-party start, coming back goes straight to the detail, and this page is
            // closed there.
            toOrderDetail();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back action is never called; the page leaves only through the listener
        // passed to the dialog, which opens the order detail.
        DialogHelper.showMessageDialog("是否放弃支付订单？", (dialog, which) ->
                toOrderDetail()
        );
    }

    private void toOrderDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("String", mOrderInfo.OrderNo);
        // The detail page is started first, then every open activity of each listed class is
        // finished, this one included, so the recharge, payment and result screens are cleared
        // from the stack.
        ActivityUtils.startActivity(bundle, OrderDetailActivity.class);

        ActivityUtils.finishActivity(AccountRechargeActivity.class);
        ActivityUtils.finishActivity(BusRechargeActivity.class);
        ActivityUtils.finishActivity(SetMealActivity.class);
        ActivityUtils.finishActivity(OrderPaymentActivity.class);
        ActivityUtils.finishActivity(PayResultFailActivity.class);
        ActivityUtils.finishActivity(PayResultSuccessActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPayStartWeChatOrAliPayEvent(OrderPayStartWeChatOrAliPayEvent event) {
        //开始支付
        mIsStartWeChatOrAliPaySuccess = true;
    }
}
