/*
 * Holds an amount, a car brand and a service date as public fields. ServiceDate is kept as an
 * unparsed string.
 */
package com.lanlevio.xrcl.entity;

public class RechargeCarInfo {
    public double Amount;
    public String CarBrand;
    public String ServiceDate;

    @Override
    public String toString() {
        return "RechargeCarInfo [CarBrand=" + CarBrand + ", Amount=" + Amount
                + ", ServiceDate=" + ServiceDate + "]";
    }


}
