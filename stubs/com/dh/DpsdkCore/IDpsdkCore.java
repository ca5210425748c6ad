// Stand-in for the Dahua DPSDK (com.dh.DpsdkCore.IDpsdkCore): SDK handles are made locally; there is
// no platform, so login and stream requests answer DPSDK_RET_NET_ERROR (0 is success).
package com.dh.DpsdkCore;

import java.util.HashSet;
import java.util.Set;

public class IDpsdkCore {
    public static final int DPSDK_RET_SUCCESS = 0;
    /** The stand-in's error codes: no such handle; the platform could not be reached. */
    public static final int DPSDK_RET_INVALID_HANDLE = 1, DPSDK_RET_NET_ERROR = 2;

    private static final Set<Integer> HANDLES = new HashSet<>();
    private static int nextHandle = 1;

    public static synchronized int DPSDK_Create(int sdkType, Return_Value_Info_t handle) {
        handle.nReturnValue = nextHandle++;
        HANDLES.add(handle.nReturnValue);
        return DPSDK_RET_SUCCESS;
    }

    public static synchronized int DPSDK_Destroy(int handle) {
        return HANDLES.remove(handle) ? DPSDK_RET_SUCCESS : DPSDK_RET_INVALID_HANDLE;
    }

    public static synchronized int DPSDK_Login(int handle, Login_Info_t loginInfo, int timeout) {
        return HANDLES.contains(handle) ? DPSDK_RET_NET_ERROR : DPSDK_RET_INVALID_HANDLE;
    }

    public static synchronized int DPSDK_Logout(int handle, int timeout) {
        return HANDLES.contains(handle) ? DPSDK_RET_NET_ERROR : DPSDK_RET_INVALID_HANDLE;
    }

    public static synchronized int DPSDK_GetRealStream(int handle, Return_Value_Info_t seq, Get_RealStream_Info_t info,
                                                       fMediaDataCallback callback, int timeout) {
        return HANDLES.contains(handle) ? DPSDK_RET_NET_ERROR : DPSDK_RET_INVALID_HANDLE;
    }
}
