// Stand-in for the Dahua DPSDK (com.dh.DpsdkCore.fMediaDataCallback): receives stream data.
package com.dh.DpsdkCore;

public interface fMediaDataCallback {
    void invoke(int nPDLLHandle, int nSeq, int nMediaType, byte[] szNodeId, int nParamVal, byte[] szData, int nDataLen);
}
