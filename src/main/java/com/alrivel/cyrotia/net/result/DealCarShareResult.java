/*
 * Carries an int code, a share URL, a share ID and an error message; toString prints them in
 * braces and quotes each of the three strings.
 */
package com.alrivel.cyrotia.net.result;

public class DealCarShareResult {
    public int DealCarShareResult;
    public String shareUrl;
    public String shareID;
    public String errorMsg;

    @Override
    public String toString() {
        return "DealCarShareResult{" +
                "DealCarShareResult=" + DealCarShareResult +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareID='" + shareID + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
