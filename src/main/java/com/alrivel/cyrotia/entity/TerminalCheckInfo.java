/*
 * Holds one terminal's check result: model code and name, last working time, a working flag, and
 * the terminal's ID and number. It is Serializable, with public fields and a toString that prints
 * all six.
 */
package com.alrivel.cyrotia.entity;

import java.io.Serializable;

public class TerminalCheckInfo implements Serializable {

    public String ModelCode;        // 终端型号
    public String ModelName;        // 终端型号名称
    public String LastWorkTime;     // 最后一次工作时间
    public int IsWork;              // 是否工作: 0-不正常，1-正常
    public String ID;               // 终端ID
    public String Number;           // 终端号

    @Override
    public String toString() {
        return "TerminalCheckInfo{" +
                "ModelCode='" + ModelCode + '\'' +
                ", ModelName='" + ModelName + '\'' +
                ", LastWorkTime='" + LastWorkTime + '\'' +
                ", IsWork=" + IsWork +
                ", ID='" + ID + '\'' +
                ", Number=" + Number +
                '}';
    }
}
