/*
 * Holds paging and filtering parameters as public fields: page index and size, a filter string, a
 * key and an operation type. Unset ints read as 0.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class QueryInfo implements Serializable {
    public int PageIndex;
    public int PageSize;
    public String Filter;
    public String Key;
    public int OperType;

    @Override
    public String toString() {
        return "QueryInfo [Filter=" + Filter + ", Key=" + Key + ", PageIndex="
                + PageIndex + ", PageSize=" + PageSize + "]";
    }


}
