// Stand-in for the Dahua DPSDK (com.dh.DpsdkCore.Return_Value_Info_t): an int out-parameter.
package com.dh.DpsdkCore;

public class Return_Value_Info_t {
    public int nReturnValue;
}
