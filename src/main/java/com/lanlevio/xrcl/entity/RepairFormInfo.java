/*
 * Holds the values of one repair form: id and type, contact name, telephone and address, install
 * count, car and terminal settings, equipment and SIM sources, platform, preferred service time,
 * remark, car numbers, fault and attention text, plus a nested RepairCarInfo. Every field is
 * private, behind a getter and setter that store and return values unchanged. It implements
 * Serializable.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the field list changes the computed one and
 * stops older serialized forms from reading.
 */
public class RepairFormInfo implements Serializable {

    private int RepairID;
    private int RepairType;
    private String LinkName;
    private String Telephone;
    private String Address;
    private int InstallCount;
    /**
     * CarType, EquipmentSource and SIMSource are int codes here. RepairContent keeps CarType and
     * EquipmentSource as strings, so copying between the two types needs a conversion.
     */
    private int CarType;
    private String TerminalType;
    private int EquipmentSource;
    private int SIMSource;
    private String Platform;
    /**
     * BestServiceTime is an unparsed string, as it is in RepairContent.
     */
    private String BestServiceTime;
    private String Remark;
    /**
     * CarNumber and NewCarNumber are independent strings; nothing here copies or compares them.
     */
    private String CarNumber;
    private String FaultDesc;
    private String AttentionDec;
    private String NewCarNumber;

    /**
     * Holds the reference passed to setRepairCarInfo, so later changes to that RepairCarInfo show
     * through this form.
     */
    private RepairCarInfo repairCarInfo;

    /**
     * The accessors below read and write fields directly with no validation; int fields read as 0
     * until set and object fields read as null.
     */
    public int getRepairID() {
        return RepairID;
    }

    public void setRepairID(int repairID) {
        RepairID = repairID;
    }

    public int getRepairType() {
        return RepairType;
    }

    public void setRepairType(int repairType) {
        RepairType = repairType;
    }

    public String getLinkName() {
        return LinkName;
    }

    public void setLinkName(String linkName) {
        LinkName = linkName;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public int getInstallCount() {
        return InstallCount;
    }

    public void setInstallCount(int installCount) {
        InstallCount = installCount;
    }

    public int getCarType() {
        return CarType;
    }

    public void setCarType(int carType) {
        CarType = carType;
    }

    public String getTerminalType() {
        return TerminalType;
    }

    public void setTerminalType(String terminalType) {
        TerminalType = terminalType;
    }

    public int getEquipmentSource() {
        return EquipmentSource;
    }

    public void setEquipmentSource(int equipmentSource) {
        EquipmentSource = equipmentSource;
    }

    public int getSIMSource() {
        return SIMSource;
    }

    public void setSIMSource(int sIMSource) {
        SIMSource = sIMSource;
    }

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    public String getBestServiceTime() {
        return BestServiceTime;
    }

    public void setBestServiceTime(String bestServiceTime) {
        BestServiceTime = bestServiceTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    public String getFaultDesc() {
        return FaultDesc;
    }

    public void setFaultDesc(String faultDesc) {
        FaultDesc = faultDesc;
    }

    public String getAttentionDec() {
        return AttentionDec;
    }

    public void setAttentionDec(String attentionDec) {
        AttentionDec = attentionDec;
    }

    public String getNewCarNumber() {
        return NewCarNumber;
    }

    public void setNewCarNumber(String newCarNumber) {
        NewCarNumber = newCarNumber;
    }

    public RepairCarInfo getRepairCarInfo() {
        return repairCarInfo;
    }

    public void setRepairCarInfo(RepairCarInfo repairCarInfo) {
        this.repairCarInfo = repairCarInfo;
    }

    /**
     * Lists the seventeen scalar fields in declaration order, then repairCarInfo through its own
     * toString, or "null" if it is unset.
     */
    @Override
    public String toString() {
        return "RepairFormInfo [RepairID=" + RepairID + ", RepairType="
                + RepairType + ", LinkName=" + LinkName + ", Telephone="
                + Telephone + ", Address=" + Address + ", InstallCount="
                + InstallCount + ", CarType=" + CarType + ", TerminalType="
                + TerminalType + ", EquipmentSource=" + EquipmentSource
                + ", SIMSource=" + SIMSource + ", Platform=" + Platform
                + ", BestServiceTime=" + BestServiceTime + ", Remark=" + Remark
                + ", CarNumber=" + CarNumber + ", FaultDesc=" + FaultDesc
                + ", AttentionDec=" + AttentionDec + ", NewCarNumber="
                + NewCarNumber + ", repairCarInfo=" + repairCarInfo + "]";
    }

}
