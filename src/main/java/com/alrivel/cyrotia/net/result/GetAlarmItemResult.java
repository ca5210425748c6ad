/*
 * Pairs an int code with a List of AlarmItem entries; toString prints both in braces, using the
 * list's toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.AlarmItem;

import java.util.List;

public class GetAlarmItemResult {
    public int GetAlarmItemResult;
    public List<AlarmItem> outAlarmItems;

    @Override
    public String toString() {
        return "GetAlarmItemResult{" +
                "GetAlarmItemResult=" + GetAlarmItemResult +
                ", outAlarmItems=" + outAlarmItems +
                '}';
    }
}
