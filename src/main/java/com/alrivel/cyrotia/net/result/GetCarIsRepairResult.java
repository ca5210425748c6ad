/*
 * Pairs an int code with a List of RepairCarInfo entries; toString prints both in braces, relying
 * on each element's toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.RepairCarInfo;

import java.util.List;

public class GetCarIsRepairResult {

    public int GetCarIsRepairResult;
    public List<RepairCarInfo> repairCarInfos;

    @Override
    public String toString() {
        return "GetCarIsRepairResult{" +
                "GetCarIsRepairResult=" + GetCarIsRepairResult +
                ", repairCarInfos=" + repairCarInfos +
                '}';
    }

}
