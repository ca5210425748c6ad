/*
 * Public int code and List of AlarmHandleRecord entries, with no toString override.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.AlarmHandleRecord;

import java.util.List;

public class GetAlarmNoticeResult {
    public int GetAlarmNoticeResult;
    public List<AlarmHandleRecord> alarmRecord;
}
