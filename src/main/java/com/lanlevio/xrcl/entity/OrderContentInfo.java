package com.lanlevio.xrcl.entity;

import java.io.Serializable;

/**
 * PayType 0 means unpaid. For PayType 1 to 4, PayTypeText, PayUser and PayTime are required, and
 * Content is required when the type is 0 or 4. Nothing here subtracts Derate or AccountAmount from
 * Amount.
 */
public class OrderContentInfo implements Serializable{

//	Address	AddressInfo	 地址信息
	public AddressInfo Address;
	
//	Content	String	如类型为 0 或 4 是必传	服务内容
	public String Content;
	
//	PayType	int	 0未付款数据，1现金付款，2微信支付，3支付宝付款，4其他	 支付方式	
	public int PayType;
	
//	PayTypeText String	如PayType为 1 或 2 或 3 或 4是必传	 支付方式文字
	public String PayTypeText;
	
//	Amount	double			订单金额
	public double Amount;
	
//	AccountAmount double			账户消费金额
	public double AccountAmount;

//	DerateContent	String			优惠内容
	public String DerateContent;
	
//	Derate	double			优惠金额
	public double Derate;
	
//	AddUser	String	 编辑人
	public String AddUser;
	
//	PayUser	String	PayType为 1 或 2 或 3 或 4是必传	 收款人
	public String PayUser;
	
//	AddTime	String	 下单时间
	public String AddTime;
	
//	PayTime	String	PayType为 1 或 2 或 3 或 4是必传	 付款时间
	public String PayTime;
	
//	FinishTime	String	 完成时间
	public String FinishTime;

    @Override
    public String toString() {
        return "OrderContentInfo [Content=" + Content + ", Amount=" + Amount + ", DerateContent=" + DerateContent
                + ", Derate=" + Derate + ", PayType=" + PayType + ", Address=" + Address + ", AddTime=" + AddTime
                + ", PayTime=" + PayTime + ", FinishTime=" + FinishTime + "]";
    }

}
