/*
 * Links one groupId to one vehicle SOID; a vehicle in several groups needs one instance for each
 * group.
 */
package com.alrivel.cyrotia.entity;

/**
 * 组与车辆之间的交叉引用
 */
public class CarGroupCrossRef {

    public long groupId;
    public int SOID;

    public CarGroupCrossRef() {
    }

    public CarGroupCrossRef(long groupId, int SOID) {
        this.groupId = groupId;
        this.SOID = SOID;
    }
}
