/*
 * Holds the permission reply read by UserManageUtil.GetPersonPermit: a result code and one
 * PersonManage.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.PersonManage;

public class GetPersonPermitResult {

    /**
     * GetPersonPermitResult : -1:需重新登录 1:成功
     */

    private int GetPersonPermitResult;
    /**
     * Read only when the code is 1. For any other code the caller never sees it.
     */
    private PersonManage person;

    public int getGetPersonPermitResult() {
        return GetPersonPermitResult;
    }

    public void setGetPersonPermitResult(int GetPersonPermitResult) {
        this.GetPersonPermitResult = GetPersonPermitResult;
    }

    public PersonManage getPerson() {
        return person;
    }

    public void setPerson(PersonManage person) {
        this.person = person;
    }

    @Override
    public String toString() {
        return "GetPersonPermitResult [GetPersonPermitResult=" + GetPersonPermitResult + ", person=" + person + "]";
    }
}
