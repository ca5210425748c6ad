/*
 * Public int code and error message, with no toString override.
 */
package com.alrivel.cyrotia.net.result;

public class DealCarInspectionResult {
    public int DealCarInspectionResult;
    public String errorMsg;
}
