/*
 * Carries the newly selected car, set in the constructor and read back through getCarInfo.
 */
package com.alrivel.cyrotia.event;

import com.alrivel.cyrotia.entity.newbean.NewCarInfo;

/**
 * 切换服务中当前选中车辆事件
 */
public class ChangeDreiverEvent {
    private NewCarInfo carInfo;

    public ChangeDreiverEvent(NewCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    public NewCarInfo getCarInfo() {
        return carInfo;
    }
}
