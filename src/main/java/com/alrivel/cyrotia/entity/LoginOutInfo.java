/*
 * Serializable record of a vehicle ID, a name, a mobile number and a reason, with toString
 * printing all four.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

public class LoginOutInfo implements Serializable {

    public int SOID;
    public String Name;
    public String Mobile;
    public String Reason;

    @Override
    public String toString() {
        return "LoginOutInfo [SOID=" + SOID + ", Name=" + Name + ", Mobile="
                + Mobile + ", Reason=" + Reason + "]";
    }
}
