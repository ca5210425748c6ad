/*
 * Holds a contact's nickname, ids, photo URL, password and type as public fields, with toString as
 * its only behaviour.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class CustomerInfo implements Serializable {
    public String NickName;// 昵称

    public String PersonID;// 环信所用的userid

    public String PicUrl;// 提交后台 头像url

    public String HXPassword;// 环信密码

    /**
     * Nothing assigns a default, so customerType stays 0 until it is set.
     */
    public int customerType;

    @Override
    public String toString() {
        return "CustomerInfo [NickName=" + NickName + ", PersonID=" + PersonID + ", PicUrl=" + PicUrl + ", HXPassword="
                + HXPassword + ", customerType=" + customerType + "]";
    }

}
