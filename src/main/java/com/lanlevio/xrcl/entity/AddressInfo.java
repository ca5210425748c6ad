/*
 * Holds one address entry as public fields, with two int flags kept alongside the contact data.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class AddressInfo implements Serializable{

	public String GUID ;

	public String Name;//	Y		姓名
	public String Mobile;//	Y		电话
	public String Area;//	Y		区域
	public String Address; ///	Y	详细地址
	public int IsReceive;
	public int IsService;//				 是否为服务中心地址（用于控制界面）

    /**
     * toString leaves out GUID, so two different records with the same contact data print
     * identically.
     */
    @Override
    public String toString() {
        return "AddressInfo [Name=" + Name + ", Mobile=" + Mobile + ", Area=" + Area + ", Address=" + Address
                + ", IsReceive=" + IsReceive + ", IsService=" + IsService + "]";
    }


}
