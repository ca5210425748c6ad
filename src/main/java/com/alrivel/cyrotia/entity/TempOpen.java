/*
 * Holds one temporary-activation application for a customer: its number, customer, vehicle list as
 * a JSON string, vehicle count, day count, reason, status and applicant. Fields are public. Each
 * String getter returns an empty string in place of null, so reads through getters never see null,
 * while direct field reads and toString can.
 */
package com.alrivel.cyrotia.entity;

public class TempOpen {

    public String Key;          // 申请编号
    public int CompanyID;       // 客户编号
    public String CompanyName;  // 客户名称
    /**
     * Count is stored on its own and is not computed from this JSON.
     */
    public String CarJson;      // 车辆列表[array]
    public int Count;           // 车辆数量
    public int TempDay;         // 临时开通天数
    public String Remark;       // 申请事由
    /**
     * iStatus is the numeric status code and Status its text; each is set separately, and nothing
     * here derives one from the other.
     */
    public int iStatus;         // 状态
    public String Status;       // 状态
    public String AddUser;      // 申请人
    public String AddTime;      // 申请时间

    public String getKey() {
        return Key == null ? "" : Key;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public String getCompanyName() {
        return CompanyName == null ? "" : CompanyName;
    }

    public String getCarJson() {
        return CarJson == null ? "" : CarJson;
    }

    public int getCount() {
        return Count;
    }

    public int getTempDay() {
        return TempDay;
    }

    public String getRemark() {
        return Remark == null ? "" : Remark;
    }

    public int getiStatus() {
        return iStatus;
    }

    public String getStatus() {
        return Status == null ? "" : Status;
    }

    public String getAddUser() {
        return AddUser == null ? "" : AddUser;
    }

    public String getAddTime() {
        return AddTime == null ? "" : AddTime;
    }

    @Override
    public String toString() {
        return "TempOpen{" +
                "Key='" + Key + '\'' +
                ", CompanyID=" + CompanyID +
                ", CompanyName='" + CompanyName + '\'' +
                ", CarJson='" + CarJson + '\'' +
                ", Count=" + Count +
                ", TempDay=" + TempDay +
                ", Remark='" + Remark + '\'' +
                ", iStatus=" + iStatus +
                ", Status='" + Status + '\'' +
                ", AddUser='" + AddUser + '\'' +
                ", AddTime='" + AddTime + '\'' +
                '}';
    }
}
