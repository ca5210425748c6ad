/*
 * Holds an int code and error message; toString keeps Object's class-name-and-hash form.
 */
package com.alrivel.cyrotia.net.result;

public class DealTempOpenResult {

    public int DealTempOpenResult;
    public String errorMsg;

    @Override
    public String toString() {
        return super.toString();
    }
}
