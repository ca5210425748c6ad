/*
 * Adds a vehicle SOID to the paging query inherited from QueryInfo; toString prints only SOID.
 */
package com.alrivel.cyrotia.entity;

public class TempOpenQuery extends QueryInfo {
    /**
     * SOID : 2119897
     * PageIndex : 0
     * PageSize : 10
     */

    public int SOID;


    @Override
    public String toString() {
        return "TempOpenQuery{" +
                "SOID=" + SOID +
                '}';
    }
}
