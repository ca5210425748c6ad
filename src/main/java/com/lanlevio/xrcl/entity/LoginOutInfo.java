/*
 * Holds the SOID, name, mobile and reason that CarInfomation nests as its LoginOut field.
 */
package com.lanlevio.xrcl.entity;

import java.io.Serializable;

public class LoginOutInfo implements Serializable
{
    public int SOID;

    public String Name;

    public String Mobile;

    public String Reason;

    @Override
    public String toString() {
        return "LoginOutInfo [SOID=" + SOID + ", Name=" + Name + ", Mobile=" + Mobile + ", Reason=" + Reason + "]";
    }

}
