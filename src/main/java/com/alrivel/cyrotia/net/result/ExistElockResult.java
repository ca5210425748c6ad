/*
 * Public int code, ELock and error message, without a toString override.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.ELock;

public class ExistElockResult {
    public int ExistElockResult;
    public ELock elock;
    public String errorMsg;
}
