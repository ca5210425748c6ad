/*
 * Carries an int code, a Drivers object and an error message; toString prints them in braces,
 * quoting only the message.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.Drivers;

public class DealViceDriverResult {
    public int DealViceDriverResult;
    public Drivers outDrivers;
    public String errorMsg;

    @Override
    public String toString() {
        return "DealViceDriverResult{" +
                "DealViceDriverResult=" + DealViceDriverResult +
                ", outDrivers=" + outDrivers +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
