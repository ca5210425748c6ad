/*
 * Carries an int code, a DrivingAuth and an error message; toString prints them in braces, quoting
 * only the message string.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.DrivingAuth;

public class DealDrivingAuthResult {
    public int DealDrivingAuthResult;
    public DrivingAuth drivingAuth;
    public String errorMsg;

    @Override
    public String toString() {
        return "DealDrivingAuthResult{" +
                "DealDrivingAuthResult=" + DealDrivingAuthResult +
                ", drivingAuth=" + drivingAuth +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
