/*
 * Holds one order as public fields: a type code and a status code, each paired with a display-text
 * field, plus order number, amount, count, nested OrderContent and Source.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    public int OrderType;
    public String OrderTypeText;
    public String OrderNo;
    public int OrderStatus;
    public String OrderStatusText;
    public double Amount;
    public int Count;
    /**
     * String concatenation in toString prints this nested object through its own toString, or
     * "null" if it is unset.
     */
    public OrderContentInfo OrderContent;
    public int Source;

    @Override
    public String toString() {
        return "OrderInfo [OrderType=" + OrderType + ", OrderTypeText="
                + OrderTypeText + ", OrderNo=" + OrderNo + ", OrderStatus="
                + OrderStatus + ", OrderStatusText=" + OrderStatusText
                + ", Amount=" + Amount + ", Count=" + Count + ", OrderContent="
                + OrderContent + "]";
    }


}
