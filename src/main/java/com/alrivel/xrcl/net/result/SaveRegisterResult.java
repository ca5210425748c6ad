/*
 * Holds one int result under the same field name that RegisterResult uses, and toString prints it.
 */
package com.alrivel.xrcl.net.result;

public class SaveRegisterResult {

    public int SaveRegisterResult;

    @Override
    public String toString() {
        return "SaveRegisterResult [SaveRegisterResult=" + SaveRegisterResult+ "]";
    }
}
