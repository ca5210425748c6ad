/*
 * Holds a login-by-code reply in public fields: the int result, an error message, and an instance
 * of the Info type nested in CyroTiaLoginResult.
 */
package com.alrivel.xrcl.net.result;

import com.lanlevio.xrcl.cyrotia.entity.CyroTiaLoginResult;

public class LoginByCodeReuslt {
    public int LoginByCodeResult;

    public String errorMsg;
    public CyroTiaLoginResult.Info info;

    @Override
    public String toString() {
        return "LoginByCodeReuslt [LoginByCodeResult=" + LoginByCodeResult + ", errorMsg=" + errorMsg + ", info=" + info + "]";
    }
}
