/*
 * Holds a complaint tied to a repair by RepairID, with complaint text and remark, behind getters
 * and setters. It is Serializable and printable through toString.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

public class ComplainInfo implements Serializable {
    private int RepairID;
    private String Complain;
    private String Remark;

    /**
     * Fields start as 0 and null until the setters fill them.
     */
    public ComplainInfo() {
    }

    public int getRepairID() {
        return RepairID;
    }

    public void setRepairID(int repairID) {
        RepairID = repairID;
    }

    public String getComplain() {
        return Complain;
    }

    public void setComplain(String complain) {
        Complain = complain;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * Strings are printed unquoted, so a null Complain shows as Complain=null.
     */
    @Override
    public String toString() {
        return "ComplainInfo [RepairID=" + RepairID + ", Complain=" + Complain + ", Remark=" + Remark + "]";
    }
}
