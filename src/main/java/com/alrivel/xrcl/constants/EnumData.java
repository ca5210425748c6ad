package com.alrivel.xrcl.constants;

/**
 * Category numbers 1 to 5 that say which enumeration list is meant: wiring, vehicle type, licence,
 * colour or network.
 */
public interface EnumData {
    /**
     * 接线方式
     */
    int WireWayType=1;

    /**
     * 车辆类型
     */
    int CarType=2;
    /**
     * 驾驶证
     */
    int DriveringType=3;

    /**
     * 车辆颜色
     */
    int CarColor=4;

    /**
     * 通讯方式
     */
    int NetworkType=5;

}
