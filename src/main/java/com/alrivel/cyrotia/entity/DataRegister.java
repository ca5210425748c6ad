/*
 * Carries user account data between screens and requests: login and registration credentials,
 * profile and authorisation flags, company, addresses, device details and menu permissions.
 * Callers set the public fields directly or through the credentials constructor. Only the menu
 * permission goes through accessors, and its getter filters out one fixed value. Java
 * serialization of an instance also needs the CompanyInfo, AddressInfo, CustomerInfo and
 * DeviceInfo objects it holds to be serializable, or those fields to be null.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class DataRegister implements Serializable {
    public int UserType;

    /**
     * 1：手机已认证，其他：未认证
     */
    public int TelIsAuth;
    public String Area;

    public String Mobile;
    public String IdentifyingCode;
    public String Password;
    public String NewPassword;
    public String Name;
    public String Email;

    public int DriverLicenseIsAuth;
    public String TrueName;
    public String PhotoUrl;
    public int[] Photo;
    public CompanyInfo Company;
    public ArrayList<AddressInfo> ArrAddress;
    public CustomerInfo customerInfo;
    public DeviceInfo DeciveInfo;
    public String LoginKey;

    public int IsPermit;
    private String MenuPermit;

    public int IsWxBind;

    public int IsValidPwd;

    public int Type;

    /**
     * True only for the value 1; 0 and every other value count as not authenticated, as the note
     * on TelIsAuth says.
     */
    public boolean isTelAuth() {
        return TelIsAuth == 1;
    }

    /**
     * Fills only the three login values; every other field keeps its default of 0 or null.
     */
    public DataRegister(String mobile, String password, String loginKey) {
        Mobile = mobile;
        Password = password;
        LoginKey = loginKey;
    }

    public DataRegister() {

    }

    /**
     * Returns "" for null and for the exact JSON text shown, otherwise the stored string
     * unchanged; the same JSON with different spacing is passed through.
     */
    public String getMenuPermit() {
        if (MenuPermit != null && !MenuPermit.equals("{\"My\":[\"YHZX\"]}")) {
            return MenuPermit;
        }
        return "";
    }

    public void setMenuPermit(String menuPermit) {
        MenuPermit = menuPermit;
    }


    /**
     * Prints MenuPermit raw, not through getMenuPermit, and leaves out DriverLicenseIsAuth.
     */
    @Override
    public String toString() {
        return "DataRegister{" +
                "UserType=" + UserType +
                ", Mobile='" + Mobile + '\'' +
                ", TelIsAuth=" + TelIsAuth +
                ", IdentifyingCode='" + IdentifyingCode + '\'' +
                ", Area='" + Area + '\'' +
                ", Password='" + Password + '\'' +
                ", NewPassword='" + NewPassword + '\'' +
                ", Name='" + Name + '\'' +
                ", Email='" + Email + '\'' +
                ", TrueName='" + TrueName + '\'' +
                ", PhotoUrl='" + PhotoUrl + '\'' +
                ", Photo=" + Arrays.toString(Photo) +
                ", Company=" + Company +
                ", ArrAddress=" + ArrAddress +
                ", customerInfo=" + customerInfo +
                ", DeciveInfo=" + DeciveInfo +
                ", LoginKey='" + LoginKey + '\'' +
                ", IsPermit=" + IsPermit +
                ", MenuPermit='" + MenuPermit + '\'' +
                ", IsWxBind=" + IsWxBind +
                ", IsValidPwd=" + IsValidPwd +
                ", Type=" + Type +
                '}';
    }
}
