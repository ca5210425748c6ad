/*
 * Holds a customer-service contact as public Serializable fields: nickname, person id, picture
 * URL, HXPassword value and customerType. toString lists all five fields.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * 客服Bean
 */
public class CustomerInfo implements Serializable {
    //昵称
    public String NickName;
    //客户ID
    public String PersonID;
    //照片
    public String PicUrl;
    //环信token
    public String HXPassword;
    public int customerType;


    @Override
    public String toString() {
        return "CustomerInfo [NickName=" + NickName + ", PersonID=" + PersonID + ", PicUrl=" + PicUrl + ", HXPassword="
                + HXPassword + ", customerType=" + customerType + "]";
    }

}
