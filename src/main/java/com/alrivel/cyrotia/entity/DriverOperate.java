/*
 * Names one operation on a car within a company as three int codes that callers set directly.
 */
package com.alrivel.cyrotia.entity;

public class DriverOperate {
    /**
     * 车ID
     */
    public int CarID;
    public int OperateType;
    /**
     * 公司ID
     */
    public int CompanyID;

    @Override
    public String toString() {
        return "DriverOperate{" +
                "CarID=" + CarID +
                ", OperateType=" + OperateType +
                ", CompanyID=" + CompanyID +
                '}';
    }
}
