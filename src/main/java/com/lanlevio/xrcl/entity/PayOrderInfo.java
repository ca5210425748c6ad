/*
 * Holds an order number, amount, nonce string, source, pay type, title and body as public fields.
 * It does not implement Serializable, so default Java serialization rejects it.
 */
package com.lanlevio.xrcl.entity;

public class PayOrderInfo {
    public String OrderNO;
    public double AccountAmount;
    public String NonceStr;
    public int Source;
    public int PayType;
    public String Title;
    public String Body;

    @Override
    public String toString() {
        return "PayOrderInfo [OrderNO=" + OrderNO + ", AccountAmount="
                + AccountAmount + ", NonceStr=" + NonceStr + ", Source="
                + Source + ", Title=" + Title + ", Body=" + Body + "]";
    }

}
