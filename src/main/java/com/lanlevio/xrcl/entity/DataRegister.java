package com.lanlevio.xrcl.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds CompanyInfo, AddressInfo, CustomerInfo and DeviceInfo, so each of those types must stay
 * Serializable.
 */
public class DataRegister implements Serializable {

	public String Mobile;//	N	手机号
	public int TelIsAuth;//	N		0 未认证 ，1 已认证	

	public String IdentifyingCode;//	Y		验证码
	public String Area;//		Y	区域编码AreaCode
	public String Password;//	Y		密码
	public String Name;//		Y		昵称
	public String Email;//		N	邮箱		
	public String TrueName;//		Y 	真实姓名

	public CompanyInfo Company;

	public ArrayList<AddressInfo> ArrAddress;//	Y		地址信息

	public CustomerInfo customerInfo;//客服

	public DeviceInfo DeciveInfo;//设备信息
	public String LoginKey;
	public int UserType;// 1客服 2工程人员 3分配

	//运维所用
	public int[] Photo;
	public String NewPassword;
	// 头像
	public String PhotoUrl;
	public int IsPermit;//1允许测试权限

    @Override
    public String toString() {
        return "DataRegister [Mobile=" + Mobile + ", TelIsAuth=" + TelIsAuth + ", IdentifyingCode=" + IdentifyingCode
                + ", Area=" + Area + ", Password=" + Password + ", Name=" + Name + ", Email=" + Email + ", TrueName="
                + TrueName + ", Company=" + Company + ", ArrAddress=" + ArrAddress + ", customerInfo=" + customerInfo
                + ", DeciveInfo=" + DeciveInfo + ", LoginKey=" + LoginKey + ", UserType=" + UserType + "]";
    }

    /**
     * Login constructor that sets only mobile, password and key. Every other field stays null or
     * 0.
     */
    public DataRegister(String mobile,String password,String loginKey){
		this.Mobile = mobile;
		this.Password = password;
		this.LoginKey = loginKey;
	}
	/**
	 * No-argument constructor for building the object one field at a time.
	 */
	public DataRegister(){

	}

}
