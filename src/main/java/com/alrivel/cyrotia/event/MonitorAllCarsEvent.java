/*
 * Carries a monitor on/off flag together with the car list it applies to; both are set only in the
 * constructor and exposed through getters.
 */
package com.alrivel.cyrotia.event;

import com.alrivel.cyrotia.entity.newbean.NewCarInfo;

import java.util.List;

/**
 * 实时监控所有车辆
 */
public class MonitorAllCarsEvent {
    private boolean mIsMonitor;
    private List<NewCarInfo> mCarInfoList;

    public MonitorAllCarsEvent(boolean isMonitor, List<NewCarInfo> carInfoList) {
        mIsMonitor = isMonitor;
        mCarInfoList = carInfoList;
    }

    public List<NewCarInfo> getCarInfoList() {
        return mCarInfoList;
    }

    public boolean isMonitor() {
        return mIsMonitor;
    }
}
