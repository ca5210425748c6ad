/*
 * Combines an int code, a list of CarAlarmSetting entries and an error message; toString prints
 * all three in braces.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.CarAlarmSetting;

import java.util.ArrayList;

public class DealCarAlarmMsgSettingResult {
    public int DealCarAlarmMsgSettingResult;
    /**
     * Printed through ArrayList's toString, which calls each element's toString.
     */
    public ArrayList<CarAlarmSetting> outCarAlarmSettings;
    public String errorMsg;

    @Override
    public String toString() {
        return "DealCarAlarmMsgSettingResult{" +
                "DealCarAlarmMsgSettingResult=" + DealCarAlarmMsgSettingResult +
                ", outCarAlarmSettings=" + outCarAlarmSettings +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
