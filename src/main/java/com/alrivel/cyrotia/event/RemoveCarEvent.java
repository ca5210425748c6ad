/*
 * Carries one car, set in the constructor, that receivers should remove from their lists.
 */
package com.alrivel.cyrotia.event;

import com.alrivel.cyrotia.entity.newbean.NewCarInfo;

/**
 * 移除已经关注或与我组队的车辆
 */
public class RemoveCarEvent {
    private NewCarInfo mCarInfo;

    public RemoveCarEvent(NewCarInfo carInfo) {
        mCarInfo = carInfo;
    }

    public NewCarInfo getCarInfo() {
        return mCarInfo;
    }
}
