/*
 * Carries the parameters for a temporary activation: an identifier, the customer's identifier and
 * name, and the number of days. It is Serializable, so it can go through Java serialization, and
 * its values are set through the setters or the public fields.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

/**
 * 临时开通参数
 */

public class TempOpenParam implements Serializable {
    public String sguid;
    public String companyGuid;
    public String companyName;
    public int tempDay;


    public void setSguid(String sguid) {
        this.sguid = sguid;
    }

    public void setCompanyGuid(String companyGuid) {
        this.companyGuid = companyGuid;
    }

    /**
     * Sets companyName, despite the method's name.
     */
    public void setCompanyNamed(String companyName) {
        this.companyName = companyName;
    }

    public void setTempDay(int tempDay) {
        this.tempDay = tempDay;
    }

    @Override
    public String toString() {
        return "TempOpenParam{" +
                "sguid='" + sguid + '\'' +
                ", companyGuid=" + companyGuid +
                ", companyName='" + companyName + '\'' +
                ", tempDay='" + tempDay + '\'' +
                '}';
    }
}
