/*
 * Groups a time string with a list of AccountBill records, and toString prints each bill.
 */
package com.lanlevio.xrcl.entity;

import java.util.ArrayList;

public class AccountBillBean
{
    public String time;
    public ArrayList<AccountBill> list;

    @Override
    public String toString() {
        return "AccountBillBean [time=" + time + ", list=" + list + "]";
    }
}
