/*
 * Carries an int code, a LoginInfo and an error message; toString quotes the message, and a null
 * one prints as the word null.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.LoginInfo;

public class CarNumberLoginResult {
    public int CarNumberLoginResult;
    public LoginInfo dataLogin;
    public String errorMsg;

    @Override
    public String toString() {
        return "CarNumberLoginResult{" +
                "CarNumberLoginResult=" + CarNumberLoginResult +
                ", dataLogin=" + dataLogin +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
