/*
 * Builds a payment request for one order and sends it down the chosen channel. The activity, order
 * number and order type are shared by all methods. PayOrderRequest must run before payBytype for
 * Alipay or WeChat, because both read payOrderInfo.NonceStr. Alipay reports back asynchronously
 * through aliPayHandler, which opens the success or failure screen. For WeChat, the order number
 * and type are stored in SpUtils before the payment starts. Types 5 and 4 open
 * PayResultSuccessActivity directly.
 */
package com.lanlevio.activity.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alrivel.cyrotia.MD5;
import com.alrivel.cyrotia.WxPayUtil;
import com.alrivel.xrcl.utils.SpUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanlevio.xrcl.ali_pay.AliPayUtil;
import com.lanlevio.xrcl.ali_pay.PayResult;
import com.lanlevio.xrcl.entity.PayOrderInfo;

import java.security.SecureRandom;

public class PaymentUtil {

    /**
     * Used for toasts, SpUtils reads and writes, and for starting the result screens.
     */
    private Activity aty;

    // 微信支付标识
    static final int WXPAY = 2;

    // 支付宝支付标识
    static final int ALIPAY = 1;

    // 账户个人支付标识
    static final int PAY_0_TYPE = 5;

    // 订单号
    private String orderNo;

    // 支付信息
    private PayOrderInfo payOrderInfo;
    // 微信
    private IWXAPI msgApi;

    /**
     * Chooses the title and body texts and is passed on to the result screen and to SpUtils.
     */
    private int orderType;

    public PaymentUtil(Activity aty, String orderNo,int orderType) {
        this.aty = aty;
        this.orderNo = orderNo;
        this.orderType = orderType;
        // This instance only checks whether WeChat is installed and supports payment. The payment
        // itself uses a separate API instance created in payBytype.
        msgApi = WXAPIFactory.createWXAPI(aty, null);

    }

    private void showMessage(String message) {
        Toast.makeText(aty, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 生成支付订单信息
     */
    public PayOrderInfo PayOrderRequest(double TotalMoney, int PayType) {

        // Each call replaces the previous request. The title and body are built from orderType and
        // from the orderNo current at the time of the call.
        payOrderInfo = new PayOrderInfo();
        payOrderInfo.OrderNO = orderNo;
        payOrderInfo.AccountAmount = TotalMoney;
        payOrderInfo.PayType = PayType;
        payOrderInfo.NonceStr = genNonceStr();
        payOrderInfo.Source = 2;
        payOrderInfo.Title = getOrderTypeText();
        payOrderInfo.Body = getOrderContent();

        return payOrderInfo;
    }
    
    public String genNonceStr() {
        // Hashes 16 random bytes with MD5.getMessageDigest. The same nonce is reused in both the
        // Alipay and WeChat payloads.
        SecureRandom random = new SecureRandom();
        byte[] seed = new byte[16];
        random.nextBytes(seed);
        return MD5.getMessageDigest(seed);
    }

    /**
     * 按支付方式支付
     */
    public void payBytype(int type, double orderPrice, String newOrderNo) {

        // Every payload below, and the extras sent to the result screens, use this new number.
        // payOrderInfo.OrderNO keeps the number given at construction.
        this.orderNo = newOrderNo;

        switch (type) {
            //支付宝
            case ALIPAY:
                AliPayUtil payUtil = new AliPayUtil(aty);
                // The body joins four parts with commas: the order content, the stored login_key,
                // 2, and the nonce. For example, it looks like "账号:… -
                // 订单号:N1,<login_key>,2,<nonce>".
                String ordercontent = AliPayUtil.MakeOrderInfo(getOrderTitle(),
                        getOrderContent() + "," + SpUtils.getString(aty, "login_key") + "," + 2 + "," + payOrderInfo.NonceStr, orderNo, String.valueOf(orderPrice));
                // The result arrives later as a message on aliPayHandler.
                payUtil.pay(aty, ordercontent, aliPayHandler);
                break;
            //微信
            case WXPAY:
                // If WeChat is missing or too old, only a toast is shown, nothing is stored and no
                // payment starts.
                if (!msgApi.isWXAppInstalled()) {// 判断手机是否安装微信客户端
                    showMessage("您还没有安装微信!");
                    break;
                } else {
                    if (!msgApi.isWXAppSupportAPI()) {// 判断已安装的微信版本是否支持支付
                        showMessage("安装版本暂不支持微信支付，请先升级！");
                        break;
                    }
                }

                // Saved before WeChat is launched, so they remain available after control returns
                // from the WeChat app.
                SpUtils.put(aty,"orderNo",orderNo);
                SpUtils.put(aty,"orderType",orderType);

                WxPayUtil wx_pay = new WxPayUtil(aty, com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(aty, null), getOrderTitle(), getOrderContent(), orderNo, String.valueOf(orderPrice), payOrderInfo.NonceStr);
                wx_pay.pay();
                break;
            // 账户个人充值
            case PAY_0_TYPE:

                // 跳转到本地账户充值成功界面
                Intent it = new Intent(aty, PayResultSuccessActivity.class);
                // Account payment (5) and type 4 need no external channel and go straight to the
                // success screen with the same extras. Any other type falls through the switch and
                // does nothing.
                it.putExtra("String", orderNo);
                it.putExtra("Int", orderType);
                aty.startActivity(it);
                break;
            case 4:
                // 跳转到订单支付成功
                Intent intent = new Intent(aty, PayResultSuccessActivity.class);
                intent.putExtra("String", orderNo);
                intent.putExtra("Int", orderType);
                aty.startActivity(intent);
                break;
        }
    }

    /**
     * Because no Looper is passed, the Handler binds to the looper of the thread that constructs
     * this PaymentUtil.
     */
    Handler aliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only messages whose what equals ALIPAY are handled. All others are ignored.
                case ALIPAY: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    Log.e("alipayResultInfo", resultInfo);
                    // There are three outcomes: the success screen, a toast for "8000" with no
                    // navigation, and PayResultFailActivity for any other status.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // 跳转到支付成功界面
                        Intent it = new Intent(aty, PayResultSuccessActivity.class);
                        // Same extras as the direct cases in payBytype, using the order number set
                        // by the latest payBytype call.
                        it.putExtra("String", orderNo);
                        it.putExtra("Int", orderType);
                        aty.startActivity(it);

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // “8000”代表支付结果还在等待确认
                        showMessage("订单确认中!");
                    } else {
                        // 跳转到交易失败页面
                        aty.startActivity(new Intent(aty, PayResultFailActivity.class));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private String getOrderTitle() {
        // Example: with orderType 1, the title is the company name followed by "车辆充值".
        return SpUtils.readDataRegister(aty).Company.CompanyName + getOrderTypeText();
    }

    private String getOrderTypeText() {
        String orderTypeTxt = "";
        // Types 1 to 5 each have their own text. Any other value, including 0, becomes "充值".
        switch (orderType) {
            case 1:
                orderTypeTxt = "车辆充值";
                break;
            case 2:
                orderTypeTxt = "入网购买";
                break;
            case 3:
                orderTypeTxt = "注销付款";
                break;
            case 4:
                orderTypeTxt = "短信充值";
                break;
            case 5:
                orderTypeTxt = "账户充值";
                break;
            default:
                orderTypeTxt = "充值";
        }
        return orderTypeTxt;
    }

    private String getOrderContent() {
        String orderContent = "";

        // Types 1 and 5 include the account name and company. Any other type gives only the
        // number, with no colon; for example, type 3 with orderNo "A1" gives " - 订单号A1".
        switch (orderType) {
            case 1:
                orderContent = "账号:" + SpUtils.readDataRegister(aty).Name + " - 单位:" + SpUtils.readDataRegister(aty).Company.CompanyName + " - 订单号:" + orderNo;
                break;
            case PAY_0_TYPE:
                orderContent = "账号:" + SpUtils.readDataRegister(aty).Name + " - 单位:" + SpUtils.readDataRegister(aty).Company.CompanyName + " - 订单号:" + orderNo;
                break;
            default:
                orderContent = " - 订单号" + orderNo;
        }

        return orderContent;
    }
}
