/*
 * Combines one repair's summary values (id, type, status, car brand, time length, latest dynamic,
 * phone) with its nested RepairContent, its ServiceContent, a JudgeInfo and a list of
 * OperateRecord entries. Every field is private, behind a plain getter and setter. toString prints
 * the nested objects through their own toString.
 */
package com.lanlevio.xrcl.entity;

import com.alrivel.cyrotia.entity.JudgeInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Default serialization writes every non-transient field. Serializing this object therefore also
 * writes repairContent, serviceContent, judgeInfo and each OperateRecord, and each of those types
 * must be Serializable or writeObject throws NotSerializableException.
 */
public class RepairContentInfo implements Serializable {
    private int RepairID;
    /**
     * RepairType and RepairStatus are raw int codes; this class gives them no names and no range
     * checks.
     */
    private int RepairType;
    private int RepairStatus;
    private String CarBrand;
    private String TimeLength;
    private String LatestDynamic;
    private String Phone;
    private RepairContent repairContent;
    private ServiceContent serviceContent;
    private JudgeInfo judgeInfo;
    /**
     * Null until set. getOperateRecords returns this same list, so a caller that adds or removes
     * entries changes this object's state.
     */
    private ArrayList<OperateRecord> OperateRecords;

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

    public int getRepairStatus() {
        return RepairStatus;
    }

    public void setRepairStatus(int repairStatus) {
        RepairStatus = repairStatus;
    }

    public String getCarBrand() {
        return CarBrand;
    }

    public void setCarBrand(String carBrand) {
        CarBrand = carBrand;
    }

    public String getTimeLength() {
        return TimeLength;
    }

    public void setTimeLength(String timeLength) {
        TimeLength = timeLength;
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

    public RepairContent getRepairContent() {
        return repairContent;
    }

    public void setRepairContent(RepairContent repairContent) {
        this.repairContent = repairContent;
    }

    public ServiceContent getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(ServiceContent serviceContent) {
        this.serviceContent = serviceContent;
    }

    public JudgeInfo getJudgeInfo() {
        return judgeInfo;
    }

    public void setJudgeInfo(JudgeInfo judgeInfo) {
        this.judgeInfo = judgeInfo;
    }

    public ArrayList<OperateRecord> getOperateRecords() {
        return OperateRecords;
    }

    public void setOperateRecords(ArrayList<OperateRecord> operateRecords) {
        OperateRecords = operateRecords;
    }

    /**
     * Prints all eleven fields in declaration order; an unset nested object or list appears as
     * "null".
     */
    @Override
    public String toString() {
        return "RepairContentInfo [RepairID=" + RepairID + ", RepairType="
                + RepairType + ", RepairStatus=" + RepairStatus + ", CarBrand="
                + CarBrand + ", TimeLength=" + TimeLength + ", LatestDynamic="
                + LatestDynamic + ", Phone=" + Phone + ", repairContent="
                + repairContent + ", serviceContent=" + serviceContent
                + ", judgeInfo=" + judgeInfo + ", OperateRecords="
                + OperateRecords + "]";
    }

}
