/*
 * Serializable holder of invoice details in public fields, with a toString that prints each one of
 * them.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;
import java.util.Arrays;

public class InvoiceInfo implements Serializable {

    public String GUID;
    public String Name;
    public String Tax;
    public String Address;
    public String Phone;
    public String Bank;
    public String BankID;
    public int[] FaxPhoto;
    public String FaxUrl;
    public int IsDefault;

    @Override
    public String toString() {
        // Arrays.toString shows FaxPhoto's elements, e.g. [1, 2], instead of an array identity
        // string, and prints null when the array is null.
        return "InvoiceInfo{" +
                "GUID='" + GUID + '\'' +
                ", Name='" + Name + '\'' +
                ", Tax='" + Tax + '\'' +
                ", Address='" + Address + '\'' +
                ", Phone='" + Phone + '\'' +
                ", Bank='" + Bank + '\'' +
                ", BankID='" + BankID + '\'' +
                ", FaxPhoto=" + Arrays.toString(FaxPhoto) +
                ", FaxUrl='" + FaxUrl + '\'' +
                ", IsDefault=" + IsDefault +
                '}';
    }
}
