/*
 * Combines an int code, a List of CarShare entries and a separate int total; toString prints all
 * three in braces.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.CarShare;

import java.util.List;

public class GetCarShareListResult {
    public int GetCarShareListResult;
    public List<CarShare> carShares;
    public int total;

    @Override
    public String toString() {
        return "GetCarShareListResult{" +
                "GetCarShareListResult=" + GetCarShareListResult +
                ", carShares=" + carShares +
                ", total=" + total +
                '}';
    }
}
