/*
 * Carries one car info in a public field, readable directly or through getCarInfo.
 */
package com.alrivel.cyrotia.event;

import com.alrivel.cyrotia.entity.newbean.NewCarInfo;

/**
 * 车辆列表刷新的事件
 */
public class CarManageRefreshEvent {
    public NewCarInfo carInfo;

    public CarManageRefreshEvent(NewCarInfo cars) {
        this.carInfo = cars;
    }

    public NewCarInfo getCarInfo() {
        return carInfo;
    }
}
