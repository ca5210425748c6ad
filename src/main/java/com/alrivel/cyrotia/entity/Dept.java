/*
 * Holds one department or group: its numeric id, its display name and the id of the company it
 * belongs to.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * 部门或者小组
 */
public class Dept implements Serializable {
    public long CompanyID;
    public int ID;
    public String Name;

    @Override
    public String toString() {
        return "Dept [CompanyID=" + CompanyID + ", ID=" + ID + ", Name=" + Name
                + "]";
    }
}
