/*
 * Carries an int code, an error message and a CompanyAuth; toString prints them in braces, quoting
 * only the message string.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.CompanyAuth;

public class DealCompanyAuthResult {
    public int DealCompanyAuthResult;
    public String errorMsg;
    public CompanyAuth outCompanyAuth;

    @Override
    public String toString() {
        return "DealCompanyAuthResult{" +
                "DealCompanyAuthResult=" + DealCompanyAuthResult +
                ", errorMsg='" + errorMsg + '\'' +
                ", outCompanyAuth=" + outCompanyAuth +
                '}';
    }
}
