/*
 * Carries either one car or a list of cars to monitor; each constructor sets only its own field,
 * so the other stays null and receivers must check which one is present.
 */
package com.alrivel.cyrotia.event;

import com.alrivel.cyrotia.entity.newbean.NewCarInfo;

import java.util.List;

/**
 * EventBus参数，更换车辆进行监控
 */
public class ChangeMonitorEvent {
    public NewCarInfo carInfo;
    public List<NewCarInfo> carInfos;

    public ChangeMonitorEvent(NewCarInfo carInfo) {
        this.carInfo = carInfo;
    }

    /**
     * 跟踪多辆车
     */
    public ChangeMonitorEvent(List<NewCarInfo> list) {
        this.carInfos = list;
    }
}
