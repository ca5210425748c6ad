/*
 * Combines an int code, an ArrayList of MyCarShare entries and an error message; toString prints
 * all three in braces, quoting the message.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.MyCarShare;

import java.util.ArrayList;

public class DealMyCarShareResult {
    public int DealMyCarShareResult;
    public ArrayList<MyCarShare> shares;
    public String errorMsg;

    @Override
    public String toString() {
        return "DealMyCarShareResult{" +
                "DealMyCarShareResult=" + DealMyCarShareResult +
                ", shares=" + shares +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
