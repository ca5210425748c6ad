// Stand-in for the Dahua DPSDK (com.dh.DpsdkCore.IDpsdkCore): SDK handles are made locally; login succeeds
// when the platform address (szIp:nPort) takes a TCP connection within the time-out; a logged-in handle's real
// stream requests succeed (with a request number; the media callback gets no data), closing an open request
// number succeeds, and its logout succeeds;
// a handle not logged in gets DPSDK_RET_NET_ERROR, an unknown one DPSDK_RET_INVALID_HANDLE (0 is success).
package com.dh.DpsdkCore;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

public class IDpsdkCore {
    public static final int DPSDK_RET_SUCCESS = 0;
    /** The stand-in's error codes: no such handle; the platform could not be reached. */
    public static final int DPSDK_RET_INVALID_HANDLE = 1, DPSDK_RET_NET_ERROR = 2;

    private static final Set<Integer> HANDLES = new HashSet<>(), LOGGED_IN = new HashSet<>(), STREAMS = new HashSet<>();
    private static int nextHandle = 1, nextSeq = 1;

    public static synchronized int DPSDK_Create(int sdkType, Return_Value_Info_t handle) {
        handle.nReturnValue = nextHandle++;
        HANDLES.add(handle.nReturnValue);
        return DPSDK_RET_SUCCESS;
    }

    public static synchronized int DPSDK_Destroy(int handle) {
        LOGGED_IN.remove(handle);
        return HANDLES.remove(handle) ? DPSDK_RET_SUCCESS : DPSDK_RET_INVALID_HANDLE;
    }

    public static int DPSDK_Login(int handle, Login_Info_t loginInfo, int timeout) {
        synchronized (IDpsdkCore.class) {
            if (!HANDLES.contains(handle)) return DPSDK_RET_INVALID_HANDLE;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(new String(loginInfo.szIp), loginInfo.nPort), timeout);
            synchronized (IDpsdkCore.class) {
                LOGGED_IN.add(handle);
            }
            return DPSDK_RET_SUCCESS;
        } catch (IOException | IllegalArgumentException e) {
            return DPSDK_RET_NET_ERROR;
        }
    }

    public static synchronized int DPSDK_Logout(int handle, int timeout) {
        if (LOGGED_IN.remove(handle)) return DPSDK_RET_SUCCESS;
        return HANDLES.contains(handle) ? DPSDK_RET_NET_ERROR : DPSDK_RET_INVALID_HANDLE;
    }

    public static synchronized int DPSDK_GetRealStream(int handle, Return_Value_Info_t seq, Get_RealStream_Info_t info,
                                                       fMediaDataCallback callback, int timeout) {
        if (!LOGGED_IN.contains(handle)) return HANDLES.contains(handle) ? DPSDK_RET_NET_ERROR : DPSDK_RET_INVALID_HANDLE;
        seq.nReturnValue = nextSeq++;
        STREAMS.add(seq.nReturnValue);
        return DPSDK_RET_SUCCESS;
    }

    public static synchronized int DPSDK_CloseRealStreamBySeq(int handle, int seq, int timeout) {
        if (!LOGGED_IN.contains(handle)) return HANDLES.contains(handle) ? DPSDK_RET_NET_ERROR : DPSDK_RET_INVALID_HANDLE;
        return STREAMS.remove(seq) ? DPSDK_RET_SUCCESS : DPSDK_RET_NET_ERROR;
    }
}
