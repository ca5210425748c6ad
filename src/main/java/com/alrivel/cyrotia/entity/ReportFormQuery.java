/*
 * Carries the conditions for a report query on top of those in QueryInfo: report type, area type,
 * statistics mode, a run time, and lists of terminal and area IDs. The fields are public, so
 * callers set them directly. Only RunTime also has a setter.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 报表查询条件
 */
public class ReportFormQuery extends QueryInfo implements Serializable {
    /**
     * 报表类型
     */
    public int Type;
    /**
     * 区域类型
     */
    public int Area;
    /**
     * 统计方式
     */
    public int StatMode;
    /**
     * 时长
     */
    public int RunTime;
    /**
     * 终端 ID
     */
    public ArrayList<Integer> SOIDS;
    /**
     * 区域 ID
     */
    public ArrayList<Integer> AreaIDS;

    public int getType() {
        return Type;
    }

    public int getArea() {
        return Area;
    }

    public int getStatMode() {
        return StatMode;
    }

    public int getRunTime() {
        return RunTime;
    }

    public void setRunTime(int runTime) {
        RunTime = runTime;
    }

    /**
     * A null list gives a new empty ArrayList that is not stored, so adding to it changes nothing
     * here. Assign the field itself to keep the IDs.
     */
    public ArrayList<Integer> getSOIDS() {
        if(SOIDS == null){
            return new ArrayList<>();
        }

        return SOIDS;
    }

    public ArrayList<Integer> getAreaIDS() {
        if(AreaIDS == null){
            return new ArrayList<>();
        }
        return AreaIDS;
    }

    @Override
    public String toString() {
        return "ReportFormQuery{" +
                "Type=" + Type +
                ", Area=" + Area +
                ", StatMode=" + StatMode +
                ", RunTime=" + RunTime +
                ", SOIDS=" + SOIDS +
                ", AreaIDS=" + AreaIDS +
                '}';
    }
}
