/*
 * Pairs an int result code with a TripData object; toString prints the code, then tripData through
 * its own toString or as null.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.TripData;

public class GetTripDataResult {

    public int GetTripDataResult;
    public TripData tripData;
    @Override
    public String toString() {
        return "GetTripDataResult{" +
                "GetTripDataResult=" + GetTripDataResult +
                ", tripData=" + tripData +
                '}';
    }
}
