/*
 * Pairs an int code with a List of BaseData entries; toString prints both in braces via the list's
 * toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.BaseData;

import java.util.List;

public class GetEnumsResult {
    public int GetEnumsResult;
    public List<BaseData> baseDatas;

    @Override
    public String toString() {
        return "GetEnumsResult{" +
                "GetEnumsResult=" + GetEnumsResult +
                ", baseDatas=" + baseDatas +
                '}';
    }
}
