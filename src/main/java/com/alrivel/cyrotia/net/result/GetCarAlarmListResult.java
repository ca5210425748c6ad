/*
 * Public int code, List of Alarm entries and int total, with no toString override.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.Alarm;

import java.util.List;

public class GetCarAlarmListResult {
    public int GetCarAlarmListResult;
    public List<Alarm> alarmlist;
    public int total;
}
