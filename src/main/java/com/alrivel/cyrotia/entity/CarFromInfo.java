/*
 * Plain holder for a vehicle's identifiers, self number, status strings and terminal sign, with
 * its enterprise as a BaseKeyValue.
 */
package com.alrivel.cyrotia.entity;

import com.alrivel.cyrotia.entity.newbean.BaseKeyValue;

public class CarFromInfo {

    public String carBrand;

    public String carGuid;

    public String selfNum;

    public String customerGuid;

    /**
     * Status and status are separate fields, because Java names are case-sensitive.
     */
    public String Status;

    public String inStatus;

    public String sguid;

    public String name;

    public String code;

    public String status;

    public String isProgressFwd;

    public String terminalSign;

    public BaseKeyValue enterprise;


}
