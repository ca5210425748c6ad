/*
 * Holds a company's authentication submission as public fields: legal person, registration,
 * address, photo, contact, telephone, remark, review reason and status. Status uses the same 0 to
 * 3 numbering as CarInformation.AuthenticStatus.
 */
package com.alrivel.cyrotia.entity;

/**
 * 公司认证信息
 */
public class CompanyAuth {

    /**
     * 法人姓名
     */
    public String LegalPerson;

    /**
     * 法人身份证号
     */
    public String CreditCode;

    /**
     * 营业执照注册
     */
    public String RegID;

    /**
     * 地址
     */
    public String Address;

    /**
     * 照片
     */
    public String Photo;

    /**
     * 联系人
     */
    public String Contact;

    /**
     * 联系电话
     */
    public String Telephone;

    /**
     * 备注
     */
    public String Remark;

    public String Reason;

    /**
     * 0:未认证
     * 1:待审核
     * 2:已认证
     * 3:认证失败
     */
    public int Status;

    /**
     * Wraps every string field in single quotes, so a null Address prints as 'null', the same
     * output as the text "null".
     */
    @Override
    public String toString() {
        return "CompanyAuth{" +
                "LegalPerson='" + LegalPerson + '\'' +
                ", CreditCode='" + CreditCode + '\'' +
                ", RegID='" + RegID + '\'' +
                ", Address='" + Address + '\'' +
                ", Photo='" + Photo + '\'' +
                ", Contact='" + Contact + '\'' +
                ", Telephone='" + Telephone + '\'' +
                ", Remark='" + Remark + '\'' +
                ", Reason='" + Reason + '\'' +
                ", Status=" + Status +
                '}';
    }
}
