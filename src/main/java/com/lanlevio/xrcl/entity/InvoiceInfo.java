package com.lanlevio.xrcl.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Serializable because BillContentInfo embeds it.
 */
public class InvoiceInfo implements Serializable{

	//		GUID	String 		编号
		public String GUID;
//		Name	String 	名称
		public String Name;
//		Tax	String 	纳税人识别号
		public String Tax;
//		Address	String	 地址
		public String Address;
//		Phone	String 	电话
		public String Phone;
//		Bank	String	 银行名称
		public String Bank;
//		BankID	String  银行卡号
		public String BankID;
		
//		IsDefault	int		用于控制配置界面显示
		public int IsDefault;
		
		/**
		 * FaxPhoto and FaxUrl are set independently. Neither is filled from the other here.
		 */
		public int[] FaxPhoto;
		public String FaxUrl;
		
		@Override
		public String toString() {
			return "InvoiceInfo [GUID=" + GUID + ", Name=" + Name + ", Tax=" + Tax + ", Address=" + Address + ", Phone="
					+ Phone + ", Bank=" + Bank + ", BankID=" + BankID + ", FaxPhoto=" + Arrays.toString(FaxPhoto)
					+ ", FaxUrl=" + FaxUrl + ", IsDefault=" + IsDefault + "]";
		}

}
