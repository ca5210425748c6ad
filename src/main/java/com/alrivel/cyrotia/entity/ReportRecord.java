/*
 * Holds one operation record for a report, linked to it by ReportGUID, with public fields for the
 * item, time and status. Status is text, while iStatus holds a numeric status.
 */
package com.alrivel.cyrotia.entity;

/**
 * 举报记录
 */
public class ReportRecord {
    /**
     * 记录guid
     */
    public String GUID;
    /**
     * 举报Guid
     */
    public String ReportGUID;
    /**
     * 操作项目
     */
    public String OperateItem;
    /**
     * 操作时间
     */
    public String OperateTime;
    /**
     * 操作状态
     */
    public String Status;

    /**
     * 后台操作状态
     */
    public int iStatus;


    /**
     * Prints the String Status but leaves out the int iStatus.
     */
    @Override
    public String toString() {
        return "ReportRecord{" +
                "GUID='" + GUID + '\'' +
                ", ReportGUID='" + ReportGUID + '\'' +
                ", OperateItem='" + OperateItem + '\'' +
                ", OperateTime='" + OperateTime + '\'' +
                ", Status='" + Status + '\'' +
                '}';
    }
}
