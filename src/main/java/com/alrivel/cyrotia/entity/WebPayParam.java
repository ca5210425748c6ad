/*
 * Packs a payment request: pay channel, a trade type derived from it, description, order number,
 * amount, and an attach value copied from the order number.
 */
package com.alrivel.cyrotia.entity;

/******************************************
 * 类描述：支付参数封装
 ******************************************/

public class WebPayParam {
    private int Pay;            // 类型：1-微信支付,２－支付宝支付
    private int tradeType;      // 交易类型
    private String Body;
    private String Out_Trade_No;
    private double Amount;
    private String Attach;

    public WebPayParam(int pay, String body, String outTradeNo, double amount) {
        Pay = pay;
        // Pay 1 sets trade type 3 and pay 2 sets 4; any other value leaves tradeType at its
        // default of 0.
        switch (pay) {
            case 1:
                tradeType = 3;   // 微信设置为 APP的方式
                break;
            case 2:
                tradeType = 4;      // 支付宝固定值
                break;
        }
        Body = body;
        Out_Trade_No = outTradeNo;
        Amount = amount;
        Attach = outTradeNo;
    }

}
