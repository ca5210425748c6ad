/*
 * Holds one public int result code, which stays 0 until assigned, and toString prints it.
 */
package com.alrivel.xrcl.net.result;

public class RestPasswordResult {

    public int RestPasswordResult;

    @Override
    public String toString() {
        return "RestPasswordResult [RestPasswordResult=" + RestPasswordResult+ "]";
    }
}
