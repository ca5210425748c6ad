package com.alrivel.cyrotia.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * One car row under a {@link CarPermissionsInfo} group of the car picker.
 */
public class CarItemChild extends BaseNode {

    /** Index of the group this car sits in. */
    public int position;
    /** 1 selected, 0 not. */
    public int isSelect;

    private int carID;
    private String carBrand;
    private String deptName;
    private boolean monitor;

    public int getCarID() {
        return carID;
    }

    public void setCarID(int carID) {
        this.carID = carID;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setMonitor(boolean monitor) {
        this.monitor = monitor;
    }

    public boolean isMonitor() {
        return monitor;
    }

    /** A car row has no children. */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
