/*
 * Pairs an int code with a List of CarInformation entries; toString prints both inside square
 * brackets.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.CarInformation;

import java.util.List;

public class GetCarListResult {
    public int GetCarListResult;
    public List<CarInformation> car;

    @Override
    public String toString() {
        return "GetCarListResult [GetCarListResult=" + GetCarListResult
                + ", car=" + car + "]";
    }

}
