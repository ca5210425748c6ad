/*
 * Query parameters for electronic lock lookups by SOID, optionally narrowed to one lock id; LockID
 * stays null when only SOID is given.
 */
package com.alrivel.cyrotia.entity;

public class ELockQuery extends QueryInfo {

    public int SOID;
    public String LockID;

    public ELockQuery(int SOID) {
        this.SOID = SOID;
    }

    public ELockQuery(int SOID, String lockID) {
        this.SOID = SOID;
        LockID = lockID;
    }
}
