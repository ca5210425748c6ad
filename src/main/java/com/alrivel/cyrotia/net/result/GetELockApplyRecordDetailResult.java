/*
 * Public int code and one ELockApplyRecord, with no toString override.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.ELockApplyRecord;

public class GetELockApplyRecordDetailResult {
    public int GetELockApplyRecordDetailResult;
    public ELockApplyRecord record;
}
