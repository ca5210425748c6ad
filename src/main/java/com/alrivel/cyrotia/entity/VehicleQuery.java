/*
 * Query for vehicle service records: key, status, operation and business type, paging, and filters
 * by plate or ID.
 */
package com.alrivel.cyrotia.entity;

import java.util.List;

public class VehicleQuery {
    /**
     * Status : 1
     * PageIndex : 0
     * PageSize : 10
     */

    public String Key;
    public int Status;
    public int OperType;
    public int BusinessType;
    public int PageIndex;
    public int PageSize;

    public String CarBrand;
    public List<Integer> CarIDs;
}
