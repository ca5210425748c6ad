/*
 * Serializable record of one rating tied to a RepairID, with attitude and quality scores, a remark
 * and its own ID, held in private fields behind getters and setters. Only getJudgeID replaces
 * null, returning "" so callers can use it without a null check; getName, getTime and getRemark
 * still return null when unset.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

public class JudgeInfo implements Serializable {

    private int RepairID;
    private String Name;
    private String Time;
    private int Attitude;
    private int Quality;
    private String Remark;
    private String JudgeID;

    public String getJudgeID() {
        // Maps an unset ID to "", so an empty result cannot tell a missing ID from an empty one.
        return JudgeID == null ? "" : JudgeID;
    }

    public void setJudgeID(String judgeID) {
        JudgeID = judgeID;
    }

    public int getRepairID() {
        return RepairID;
    }

    public void setRepairID(int repairID) {
        RepairID = repairID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public int getAttitude() {
        return Attitude;
    }

    public void setAttitude(int attitude) {
        Attitude = attitude;
    }

    public int getQuality() {
        return Quality;
    }

    public void setQuality(int quality) {
        Quality = quality;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    @Override
    public String toString() {
        return "JudgeInfo [RepairID=" + RepairID + ", Name=" + Name + ", Time="
                + Time + ", Attitude=" + Attitude + ", Quality=" + Quality
                + ", Remark=" + Remark + "]";
    }

}
