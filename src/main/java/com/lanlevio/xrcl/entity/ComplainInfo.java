/*
 * Holds one complaint in three private fields behind plain getters and setters. The setters store
 * values as given, with no checks.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class ComplainInfo implements Serializable
{
    /**
     * RepairID is an int, so an unset instance reports 0, not null.
     */
    private int RepairID;

    private String Complain;

    private String Remark;

    public int getRepairID()
    {
        return RepairID;
    }

    public void setRepairID(int repairID)
    {
        RepairID = repairID;
    }

    public String getComplain()
    {
        return Complain;
    }

    public void setComplain(String complain)
    {
        Complain = complain;
    }

    public String getRemark()
    {
        return Remark;
    }

    public void setRemark(String remark)
    {
        Remark = remark;
    }

    @Override
    public String toString() {
        return "ComplainInfo [RepairID=" + RepairID + ", Complain=" + Complain + ", Remark=" + Remark + "]";
    }
}
