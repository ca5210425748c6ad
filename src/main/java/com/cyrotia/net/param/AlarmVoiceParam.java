/*
 * Request parameters that add an alarm handling id and an audio-filter flag to the fields
 * inherited from BaseParam; the flag stays 0 unless set.
 */
package com.cyrotia.net.param;

public class AlarmVoiceParam extends BaseParam{

    /** 报警处理ID */
    private String alarmHandleGUID;

    /**
     * 是否为追加屏蔽声音 1追加;0不追加  默认：0
     */
    private int     enableFilterAudio;


    public String getAlarmHandleGUID() {
        return alarmHandleGUID;
    }

    public void setAlarmHandleGUID(String alarmHandleGUID) {
        this.alarmHandleGUID = alarmHandleGUID;
    }

    public int getEnableFilterAudio() {
        return enableFilterAudio;
    }

    public void setEnableFilterAudio(int enableFilterAudio) {
        this.enableFilterAudio = enableFilterAudio;
    }
}
