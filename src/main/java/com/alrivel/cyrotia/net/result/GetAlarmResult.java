/*
 * Pairs an int code with one Alarm; toString prints both in square brackets.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.Alarm;

public class GetAlarmResult {
    public int GetAlarmResult;
    public Alarm alarm;

    @Override
    public String toString() {
        return "GetAlarmResult [GetAlarmResult=" + GetAlarmResult
                + ", alarm=" + alarm + "]";
    }
}
