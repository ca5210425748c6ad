// Stand-in for the Hikvision VMS SDK (com.hikvision.vmsnetsdk.ABS_TIME): a wall time; dwMonth is 0-based as in Calendar.
package com.hikvision.vmsnetsdk;

import java.util.Calendar;

public class ABS_TIME {
    public int dwYear, dwMonth, dwDay, dwHour, dwMinute, dwSecond;

    public ABS_TIME() {
    }

    public ABS_TIME(Calendar c) {
        dwYear = c.get(Calendar.YEAR);
        dwMonth = c.get(Calendar.MONTH);
        dwDay = c.get(Calendar.DAY_OF_MONTH);
        dwHour = c.get(Calendar.HOUR_OF_DAY);
        dwMinute = c.get(Calendar.MINUTE);
        dwSecond = c.get(Calendar.SECOND);
    }

    @Override
    public String toString() {
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", dwYear, dwMonth + 1, dwDay, dwHour, dwMinute, dwSecond);
    }
}
