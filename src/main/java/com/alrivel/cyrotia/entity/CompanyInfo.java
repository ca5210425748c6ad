/*
 * Holds a company's registration profile as public Serializable fields: account, address, area,
 * id, name, contact, email, industry, mobile, star rating and status. Three documents appear twice
 * each, once as raw bytes and once as a URL string. CompanyID is a String here. toString prints
 * everything and uses Arrays.toString for the byte arrays.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.Arrays;

public class CompanyInfo implements Serializable {


    /**
     * 账户
     */
    public String Account;

    /**
     * 地址
     */
    public String Address;

    /**
     * 地区
     */
    public String Area;

    /**
     * 公司ID
     */
    public String CompanyID;

    /**
     * 公司名称
     */
    public String CompanyName;

    /**
     * 联系人
     */
    public String Contact;

    /**
     * 邮箱
     */
    public String Email;

    /**
     * 行业
     */
    public String Industry;

    /**
     * 营业执照
     */
    public byte[] Instrument;

    /**
     * 营业执照
     */
    public String InstrumentURL;

    /**
     * 法人身份证背面
     */
    public byte[] LegalPersonBehind;

    /**
     * 法人身份证背面
     */
    public String LegalPersonBehindURL;

    /**
     * 法人身份证正面
     */
    public byte[] LegalPersonFront;

    /**
     * 法人身份证正面
     */
    public String LegalPersonFrontURL;

    /**
     * 手机
     */
    public String Mobile;

    /**
     * 星级
     */
    public int Star;

    /**
     * 状态
     */
    public int Status;

    /**
     * Arrays.toString prints each byte as a signed number, so a 3-byte array {1, -2, 3} shows as
     * [1, -2, 3]. A large array therefore yields a string several times its length, and a null
     * array prints as null.
     */
    @Override
    public String toString() {
        return "CompanyInfo{" +
                "Account='" + Account + '\'' +
                ", Address='" + Address + '\'' +
                ", Area='" + Area + '\'' +
                ", CompanyID='" + CompanyID + '\'' +
                ", CompanyName='" + CompanyName + '\'' +
                ", Contact='" + Contact + '\'' +
                ", Email='" + Email + '\'' +
                ", Industry='" + Industry + '\'' +
                ", Instrument=" + Arrays.toString(Instrument) +
                ", InstrumentURL='" + InstrumentURL + '\'' +
                ", LegalPersonBehind=" + Arrays.toString(LegalPersonBehind) +
                ", LegalPersonBehindURL='" + LegalPersonBehindURL + '\'' +
                ", LegalPersonFront=" + Arrays.toString(LegalPersonFront) +
                ", LegalPersonFrontURL='" + LegalPersonFrontURL + '\'' +
                ", Mobile='" + Mobile + '\'' +
                ", Star=" + Star +
                ", Status=" + Status +
                '}';
    }
}
