/*
 * Public int code, List of ELockApplyRecord entries and an int total, with no toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.ELockApplyRecord;

import java.util.List;

public class GetELockApplyRecordsResult {
    public int GetELockApplyRecordsResult;
    public List<ELockApplyRecord> records;
    public int total;
}
