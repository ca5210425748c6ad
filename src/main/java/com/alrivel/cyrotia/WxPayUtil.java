package com.alrivel.cyrotia;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat app payment of one order for the old payment flow (PaymentUtil): sends WeChat a PayReq
 * with the order number, the pay center's nonce and the order's title, content and price. Without
 * WeChat installed nothing is sent and a toast says so, as PaymentUtil does.
 */
public class WxPayUtil {

    private final IWXAPI msgApi;
    private final String title;
    private final String content;
    private final String orderNo;
    private final String price;
    private final String nonceStr;

    public WxPayUtil(Activity aty, IWXAPI msgApi, String title, String content, String orderNo, String price, String nonceStr) {
        this.msgApi = msgApi;
        this.title = title;
        this.content = content;
        this.orderNo = orderNo;
        this.price = price;
        this.nonceStr = nonceStr;
    }

    public void pay() {
        if (!msgApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信!");
            return;
        }
        PayReq req = new PayReq();
        req.prepayId = orderNo;
        req.nonceStr = nonceStr;
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = "Sign=WXPay";
        req.extData = title + "|" + content + "|" + price;
        msgApi.sendReq(req);
    }
}
