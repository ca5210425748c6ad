/*
 * Holds one delivery address for a bill as public fields. IsReceive and IsService are int flags,
 * and it is Serializable so BillContentInfo can be serialized with it.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * 账单收货地址
 */
public class AddressInfo implements Serializable {

    //区域
    public String Area;
    //详细地址
    public String Address;
    //收件人
    public String Name;
    //收件电话
    public String Mobile;
    //是否默认
    public int IsReceive;
    //是否为服务地址
    public int IsService;

    public String GUID;

    @Override
    public String toString() {
        return "AddressInfo [Name=" + Name + ", Mobile=" + Mobile
                + ", Area=" + Area + ", Address=" + Address
                + ", IsReceive=" + IsReceive + ", IsService=" + IsService + "]";
    }
}
