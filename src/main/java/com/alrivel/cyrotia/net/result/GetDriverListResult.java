/*
 * Pairs an int code with a List of DreiverInfo entries; toString prints both in braces, relying on
 * each element's toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.DreiverInfo;

import java.util.List;

public class GetDriverListResult {

    public int GetDriverListResult;
    public List<DreiverInfo> driverInfos;

    @Override
    public String toString() {
        return "GetDriverListResult{" +
                "GetDriverListResult=" + GetDriverListResult +
                ", driverInfos=" + driverInfos +
                '}';
    }

}
