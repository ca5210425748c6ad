/*
 * Operation codes 1 through 7, one for each account or address action, such as registering,
 * approving, saving or deleting an address, and changing the password.
 */
package com.alrivel.xrcl.constants;

public interface OperateType {
    /**
     * 注册
     */
    int Register=1;
    /**
     * 审批
     */
    int Approve=2;
    /**
     * 保存地址
     */
    int Address=3;
    /**
     * 删除地址
     */
    int AddressDelete=4;
    /**
     * 账户信息
     */
    int PersonInfo=5;
    /**
     * 身份验证
     */
    int AuthTel=6;
    /**
     * 密码更改
     */
    int UpdatePwd=7;
    }
