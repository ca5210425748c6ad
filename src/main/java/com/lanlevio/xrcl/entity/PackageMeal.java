/*
 * Holds one package offer as public fields: id, name, price, type id and type name, and Month.
 * toString prints all six fields in declaration order.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class PackageMeal implements Serializable {
    public int PackageID;
    public String PackageName;
    public double Price;
    public int TypeID;
    public String TypeName;
    public int Month;
    @Override
    public String toString() {
        return "PackageMeal [PackageID=" + PackageID + ", PackageName="
                + PackageName + ", Price=" + Price + ", TypeID=" + TypeID
                + ", TypeName=" + TypeName + ", Month=" + Month + "]";
    }


}
