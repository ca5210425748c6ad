package com.alrivel.cyrotia.entity;

/**
 * One entry of the plate-prefix asset read by ProvinceCityUtil.queryCarPlace, matched by its code.
 */
public class QueryCarPlaceEntity {
    private String code;

    public String getCode() {
        return code;
    }
}
