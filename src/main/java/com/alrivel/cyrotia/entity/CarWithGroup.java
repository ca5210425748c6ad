/*
 * Pairs one CarInfo with a list of CarGroup entries in public fields.
 */
package com.alrivel.cyrotia.entity;

import java.util.List;

public class CarWithGroup {
    public CarInfo carInfo;
    public List<CarGroup> carGroups;

    public CarWithGroup() {
    }
}
