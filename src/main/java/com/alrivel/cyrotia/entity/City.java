/*
 * Holds one region's name, id and parent id as strings behind getters and setters.
 */
package com.alrivel.cyrotia.entity;

public class City {

    public String getRegName() {
        return RegName;
    }

    public void setRegName(String regName) {
        RegName = regName;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getRegId() {
        return RegId;
    }

    public void setRegId(String regId) {
        RegId = regId;
    }

    private String RegName;
    private String ParentId;
    private String RegId;

    /**
     * Returns only RegName, so wherever a City is converted to text it shows as its name. A null
     * RegName makes this method return null.
     */
    @Override
    public String toString() {
        return RegName;
    }
}
