/*
 * Carries the one car to monitor, set in the constructor and returned unchanged.
 */
package com.alrivel.cyrotia.event;

import com.alrivel.cyrotia.entity.newbean.NewCarInfo;

/**
 * 实时监控单辆车
 */
public class MonitorSingleCarEvent {
    private NewCarInfo mCarInfo;

    public MonitorSingleCarEvent(NewCarInfo carInfo) {
        mCarInfo = carInfo;
    }

    public NewCarInfo getCarInfo() {
        return mCarInfo;
    }
}
