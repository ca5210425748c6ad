/*
 * Pairs one CarGroup with a list of CarInfo entries; holds no logic.
 */
package com.alrivel.cyrotia.entity;

import java.util.List;

public class GroupWithCar {

    public CarGroup carGroup;
    public List<CarInfo> carInfos;

}
