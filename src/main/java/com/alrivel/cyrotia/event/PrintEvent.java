/*
 * Bundles public max, min and average strings, a car number, a start_end string array and a list
 * of position packs into one event; the constructor stores each argument as given.
 */
package com.alrivel.cyrotia.event;

import com.alrivel.cyrotia.entity.newbean.PackInfo;

import java.util.List;

public class PrintEvent {
    public String max;
    public String min;
    public String average;
    public String carNum;
    public String[] start_end;
    public List<PackInfo> lastGP;

    public PrintEvent(String max, String min, String average, String carNum, String[] start_end, List<PackInfo> lastGP) {
        this.max = max;
        this.min = min;
        this.average = average;
        this.carNum = carNum;
        this.start_end = start_end;
        this.lastGP = lastGP;
    }
}
