/*
 * Extends a service application with its status, times, applicant and approver, plus per-plate
 * repair times in CarBrandTime.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.List;

public class VehicleServiceData extends VehicleService implements Serializable {
    public int Status;                      // 状态
    public String LastRepairTime;           // 最后维修时间
    public String ApplyTime;                // 申请时间
    public String ApplyPerson;              // 申请人
    public int ApplyPersonID;               // 申请人ID
    public List<VehicleCarBrand> CarBrandTime;
    public String Approver;                 // 审批人
    public int ApproverID;                  // 审批人ID
    public String ApprovalTime;             // 审批时间

    /**
     * Maps codes 1 to 4 to fixed labels; any other code, such as 5, is returned as its number text
     * "5".
     */
    public String getStatusStr() {
        switch (Status) {
            case 1:
                return "待审批";
            case 2:
                return "审批通过";
            case 3:
                return "已退回";
            case 4:
                return "待终审";
        }
        return String.valueOf(Status);
    }


}
