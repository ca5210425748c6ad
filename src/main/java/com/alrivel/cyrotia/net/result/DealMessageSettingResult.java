/*
 * Pairs an int code with a MessageSetting; toString prints both in square brackets, using
 * MessageSetting's own toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.MessageSetting;

public class DealMessageSettingResult {

    public int DealMessageSettingResult;
    public MessageSetting outMessageSetting;

    @Override
    public String toString() {
        return "DealMessageSettingResult [DealMessageSettingResult=" + DealMessageSettingResult + ", outMessageSetting="
                + outMessageSetting + "]";
    }

}
