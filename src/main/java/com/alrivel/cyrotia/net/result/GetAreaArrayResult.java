/*
 * Pairs an int code with a List of Area entries; toString prints both in braces via the list's
 * toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.Area;

import java.util.List;

public class GetAreaArrayResult {
    public int GetAreaArrayResult;
    public List<Area> areas;

    @Override
    public String toString() {
        return "GetAreaArrayResult{" +
                "GetAreaArrayResult=" + GetAreaArrayResult +
                ", areas=" + areas +
                '}';
    }
}
