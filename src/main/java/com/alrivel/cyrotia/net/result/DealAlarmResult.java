/*
 * Public int code and message string, with no toString override.
 */
package com.alrivel.cyrotia.net.result;

public class DealAlarmResult {

    public int DealAlarmResult;
    public String msg;
}
