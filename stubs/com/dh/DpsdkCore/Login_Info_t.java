// Stand-in for the Dahua DPSDK (com.dh.DpsdkCore.Login_Info_t): a platform login.
package com.dh.DpsdkCore;

public class Login_Info_t {
    public byte[] szIp, szUsername, szPassword;
    public int nPort, nProtocol;
}
