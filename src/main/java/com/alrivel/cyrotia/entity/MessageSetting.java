/*
 * Holds eight int settings in public fields with no logic; each one stays 0 until set, and
 * toString prints all eight.
 */
package com.alrivel.cyrotia.entity;

public class MessageSetting {
    public int Expire;
    public int Service;
    public int Order;
    public int Alarm;
    public int Report;
    public int Task;
    public int CarReport;
    public int ELock;


    @Override
    public String toString() {
        return "MessageSetting{" +
                "Expire=" + Expire +
                ", Service=" + Service +
                ", Order=" + Order +
                ", Alarm=" + Alarm +
                ", Report='" + Report + '\'' +
                ", Task=" + Task +
                ", CarReport=" + CarReport +
                ", ELock=" + ELock +
                '}';
    }
}
