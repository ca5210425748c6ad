/*
 * Carries an int code, a LoginInfo and an int return value; toString renders all three in braces,
 * using LoginInfo's own toString.
 */
package com.alrivel.cyrotia.net.result;

import com.alrivel.cyrotia.entity.LoginInfo;

public class BindWXResult {
    public int BindWXResult;
    public LoginInfo info;
    public int intReturn;

    @Override
    public String toString() {
        return "BindWXResult{" +
                "BindWXResult=" + BindWXResult +
                ", info=" + info +
                ", intReturn=" + intReturn +
                '}';
    }
}
