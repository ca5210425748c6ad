/*
 * Pairs an int code with a List of ELockRecord entries; toString prints both in braces, using the
 * list's toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.ELockRecord;

import java.util.List;

public class GetELockRecordResult {
    public int GetELockRecordResult;
    public List<ELockRecord> records;

    @Override
    public String toString() {
        return "GetELockRecordResult{" +
                "GetELockRecordResult=" + GetELockRecordResult +
                ", records=" + records +
                '}';
    }
}
