/*
 * Paging query for a vehicle's terminal commands, built from the vehicle SOID.
 */
package com.alrivel.cyrotia.entity;

public class TerminalCommandQuery extends QueryInfo {
    /**
     * SOID : 2119897
     * PageIndex : 0
     * PageSize : 10
     */

    public int SOID;

    public TerminalCommandQuery(int SOID) {
        this.SOID = SOID;
    }
}
