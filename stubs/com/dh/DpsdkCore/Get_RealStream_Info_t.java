// Stand-in for the Dahua DPSDK (com.dh.DpsdkCore.Get_RealStream_Info_t): a live stream request.
package com.dh.DpsdkCore;

public class Get_RealStream_Info_t {
    public byte[] szCameraId = new byte[64];
    public int nRight, nStreamType, nMediaType, nTransType;
}
