/*
 * Carries an int code, an error message and a CarAuth; toString prints them in braces, quoting
 * only the message.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.CarAuth;

public class DealCarAuthResult {
    public int DealCarAuthResult;
    public String errorMsg;
    public CarAuth outCarAuth;

    @Override
    public String toString() {
        return "DealCarAuthResult{" +
                "DealCarAuthResult=" + DealCarAuthResult +
                ", errorMsg='" + errorMsg + '\'' +
                ", outCarAuth=" + outCarAuth +
                '}';
    }
}
