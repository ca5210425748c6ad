/*
 * Carries an int result and an order-number string in public fields, and toString prints both,
 * showing "null" for an unset order number.
 */
package com.alrivel.xrcl.net.result;

public class PayOrderResult {
    public int PayOrderResult;
    public String newOrderNO;
    @Override
    public String toString() {
        return "PayOrderResult [PayOrderResult=" + PayOrderResult + ", newOrderNO=" + newOrderNO + "]";
    }
}
