/*
 * Holds an int code and an error message; toString prints both in braces, quoting the message.
 */
package com.alrivel.cyrotia.net.result;

public class DealPersonResult {
    public int DealPersonResult;
    public String errorMsg;

    @Override
    public String toString() {
        return "DealPersonResult{" +
                "DealPersonResult=" + DealPersonResult +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
