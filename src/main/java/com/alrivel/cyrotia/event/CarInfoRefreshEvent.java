/*
 * Carries one updated car info object to receivers, set once in the constructor.
 */
package com.alrivel.cyrotia.event;

import com.alrivel.cyrotia.entity.newbean.NewCarInfo;

/**
 * 更新车辆信息事件
 */
public class CarInfoRefreshEvent {
    private NewCarInfo mCarInfo;

    public CarInfoRefreshEvent(NewCarInfo carInfo) {
        mCarInfo = carInfo;
    }

    public NewCarInfo getCarInfo() {
        return mCarInfo;
    }
}
