/*
 * Carries the values for an electronic lock request. Each constructor fills a different subset of
 * report id, set type, SOID and lock id, and leaves the rest at 0 or null. Type holds two codes: 1
 * for unlock and 2 for lock.
 */
package com.alrivel.cyrotia.entity;

public class ELock {

    public String ReportGUID;
    public int SetType;

    public ELock(String reportGUID, int setType) {
        ReportGUID = reportGUID;
        SetType = setType;
    }




    public int SOID;
    public String LockID;

    public ELock(String lockID) {
        LockID = lockID;
    }

    public ELock(int soID, String lockID, int setType) {
        SOID = soID;
        LockID = lockID;
        SetType = setType;
    }



    public GPS_LockID gpsLockInfo;

    /**
     * 数据类型
     */
    public @interface Type {
        /**
         * 解锁
         */
        int UNLOCK = 1;
        /**
         * 锁车
         */
        int LOCK = 2;
    }
}
