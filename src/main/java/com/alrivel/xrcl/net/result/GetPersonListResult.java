/*
 * Holds the person-list reply read by UserManageUtil.GetPersonList: the result code it branches
 * on, the PersonManage entries and a total.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.entity.PersonManage;

import java.util.ArrayList;

public class GetPersonListResult {

    private int GetPersonListResult; //-1:需重新登录 1:成功
    private ArrayList<PersonManage> persons;
    /**
     * Passed to the caller together with persons, unchanged; it is not computed from the list.
     */
    private int total;

    public int getGetPersonListResult() {
        return GetPersonListResult;
    }

    public void setGetPersonListResult(int GetPersonListResult) {
        this.GetPersonListResult = GetPersonListResult;
    }

    public ArrayList<PersonManage> getPersons() {
        return persons;
    }

    public void setPersons(ArrayList<PersonManage> persons) {
        this.persons = persons;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "GetPersonListResult [GetPersonListResult=" + GetPersonListResult + ", persons=" + persons + ", total=" + total + "]";
    }
}
