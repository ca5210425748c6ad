/*
 * Describes one handling action on an alarm: the constructor fixes SOID and GUID, and the other
 * fields are filled in afterwards.
 */
package com.alrivel.cyrotia.entity;

/**
 * 报警处理
 */
public class AlarmHandle {
    public int SOID;
    public String GUID;
    //处理方式
    public int HandleType;
    //处理内容
    public String Content;
    public String VoiceContent;
    //处理结果
    public int Result;
    public AlarmHandle(int SOID,String guid){
        this.SOID=SOID;
        this.GUID=guid;
    }
}
