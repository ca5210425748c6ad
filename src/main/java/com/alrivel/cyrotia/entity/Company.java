/*
 * Holds a company's id, name and IsUserAuthentic flag as public Serializable fields, with toString
 * for logging. CompanyID is a long here, while CompanyByCarInfo holds an int.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

public class Company implements Serializable {
    public long CompanyID;
    public String Name;
    public int IsUserAuthentic;

    @Override
    public String toString() {
        return "Company{" +
                "CompanyID=" + CompanyID +
                ", Name='" + Name + '\'' +
                ", IsUserAuthentic=" + IsUserAuthentic +
                '}';
    }
}
