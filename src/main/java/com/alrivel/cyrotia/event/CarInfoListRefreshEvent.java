/*
 * Carries a car info list plus a flag telling receivers whether GPS should also be refreshed; the
 * one-argument constructor leaves that flag false.
 */
package com.alrivel.cyrotia.event;

import com.alrivel.cyrotia.entity.newbean.NewCarInfo;

import java.util.List;

/**
 * 更新车辆列表
 */
public class CarInfoListRefreshEvent {
    private List<NewCarInfo> mCarInfoList;
    private boolean refreshGPS;

    public CarInfoListRefreshEvent(List<NewCarInfo> carInfoList) {
        mCarInfoList = carInfoList;
        refreshGPS = false;
    }

    public CarInfoListRefreshEvent(List<NewCarInfo> carInfoList, boolean settingGPS) {
        mCarInfoList = carInfoList;
        this.refreshGPS = settingGPS;
    }

    public List<NewCarInfo> getCarInfoList() {
        return mCarInfoList;
    }

    public boolean isRefreshGPS() {
        return refreshGPS;
    }
}
