/*
 * Combines an int code, a List of MyCar entries and an error message; toString prints all three in
 * braces, quoting the message.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.MyCar;

import java.util.List;

public class DealMyCarsResult {
    public int DealMyCarsResult;
    public List<MyCar> cars;
    public String errorMsg;

    @Override
    public String toString() {
        return "DealMyCarsResult{" +
                "DealMyCarsResult=" + DealMyCarsResult +
                ", cars=" + cars +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
