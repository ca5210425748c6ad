/*
 * Holds the summary of one repair as eight private fields with plain getters and setters: id,
 * number, type and status codes, car brand, latest dynamic, phone and IsJudge. Unlike
 * RepairContentInfo it holds no nested details, and it does not implement Serializable.
 */
package com.lanlevio.xrcl.entity;

public class RepairInfo {

    private int RepairID;
    /**
     * RepairNO is a string kept apart from the numeric RepairID; nothing here keeps the two in
     * step.
     */
    private String RepairNO;
    private int RepairType;
    private String CarBrand;
    private int RepairStatus;
    private String LatestDynamic;
    private String Phone;
    /**
     * IsJudge is a plain int; no values are defined or checked here, and it reads 0 until set.
     */
    private int IsJudge;

    public int getRepairID() {
        return RepairID;
    }

    public void setRepairID(int repairID) {
        RepairID = repairID;
    }

    public String getRepairNO() {
        return RepairNO;
    }

    public void setRepairNO(String repairNO) {
        RepairNO = repairNO;
    }

    public int getRepairType() {
        return RepairType;
    }

    public void setRepairType(int repairType) {
        RepairType = repairType;
    }

    public String getCarBrand() {
        return CarBrand;
    }

    public void setCarBrand(String carBrand) {
        CarBrand = carBrand;
    }

    public int getRepairStatus() {
        return RepairStatus;
    }

    public void setRepairStatus(int repairStatus) {
        RepairStatus = repairStatus;
    }

    public String getLatestDynamic() {
        return LatestDynamic;
    }

    public void setLatestDynamic(String latestDynamic) {
        LatestDynamic = latestDynamic;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public int getIsJudge() {
        return IsJudge;
    }

    public void setIsJudge(int isJudge) {
        IsJudge = isJudge;
    }

    /**
     * Prints all eight fields in declaration order.
     */
    @Override
    public String toString() {
        return "RepairInfo [RepairID=" + RepairID + ", RepairNO=" + RepairNO
                + ", RepairType=" + RepairType + ", CarBrand=" + CarBrand
                + ", RepairStatus=" + RepairStatus + ", LatestDynamic="
                + LatestDynamic + ", Phone=" + Phone + ", IsJudge=" + IsJudge
                + "]";
    }

}
