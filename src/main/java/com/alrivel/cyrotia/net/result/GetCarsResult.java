/*
 * Holds a List of CarInfo entries under the class's own name plus an int return value; toString
 * prints both in braces.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.CarInfo;

import java.util.List;

public class GetCarsResult {
    public List<CarInfo> GetCarsResult;
    public int intReturn;

    @Override
    public String toString() {
        return "GetCarsResult{" +
                "GetCarsResult=" + GetCarsResult +
                ", intReturn=" + intReturn +
                '}';
    }
}
