/*
 * Holds one terminal check result as public fields: model code and name, the last work time as a
 * string, and IsWork as an int. toString prints all four fields.
 */
package com.lanlevio.xrcl.entity;

public class TerminalCheckInfo {
    public String ModelCode;
    public String ModelName;
    public String LastWorkTime;
    public int IsWork;

    @Override
    public String toString() {
        return "TerminalCheckInfo [ModelCode=" + ModelCode + ", ModelName="
                + ModelName + ", LastWorkTime=" + LastWorkTime + ", IsWork="
                + IsWork + "]";
    }

}
