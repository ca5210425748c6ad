package com.lanlevio.xrcl.ali_pay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

/**
 * Alipay payment of one order for the old payment flow (PaymentUtil): the order string is handed to
 * Alipay's PayTask off the main thread, and its answer reaches the handler as message 1.
 */
public class AliPayUtil {
    private static final int SDK_PAY_FLAG = 1;

    public AliPayUtil(Activity activity) {
    }

    public static String MakeOrderInfo(String subject, String body, String orderNo, String price) {
        return "out_trade_no=\"" + orderNo + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
    }

    public void pay(final Activity activity, final String orderInfo, final Handler handler) {
        new Thread(() -> handler.obtainMessage(SDK_PAY_FLAG, new PayTask(activity).pay(orderInfo, true)).sendToTarget()).start();
    }
}
