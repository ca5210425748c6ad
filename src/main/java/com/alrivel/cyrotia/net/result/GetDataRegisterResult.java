/*
 * Pairs an int field named LoginResult with a DataRegister; toString labels its output
 * LoginResult, not the class name.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.DataRegister;

public class GetDataRegisterResult {

    public int LoginResult;
    public DataRegister register;

    @Override
    public String toString() {
        return "LoginResult [LoginResult=" + LoginResult + ", register="
                + register + "]";
    }

}
