/*
 * Pairs a plate number with its last repair time and repair person; Serializable.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

public class VehicleCarBrand implements Serializable {
    public String CarBrand;             // 车牌号
    public String LastRepairTime;       // 最后维修时间
    public String RepairPerson;         // 维修人员
}
