// Stand-in for the Dahua play library (com.company.PlaySDK.IPlaySDK): stream ports are opened and
// closed (nonzero port / 1 is success, 0 failure); input data is dropped, nothing is decoded.
package com.company.PlaySDK;

import android.view.SurfaceView;

import java.util.HashSet;
import java.util.Set;

public class IPlaySDK {
    private static final Set<Integer> PORTS = new HashSet<>();
    private static int nextPort = 1;

    public static synchronized int PLAYCreateStream(int bufferSize) {
        PORTS.add(nextPort);
        return nextPort++;
    }

    public static synchronized int PLAYPlay(int port, SurfaceView surfaceView) { return PORTS.contains(port) ? 1 : 0; }

    public static synchronized int PLAYInputData(int port, byte[] data, int length) { return PORTS.contains(port) ? 1 : 0; }

    public static synchronized int PLAYStop(int port) { return PORTS.contains(port) ? 1 : 0; }

    public static synchronized int PLAYCloseStream(int port) { return PORTS.remove(port) ? 1 : 0; }
}
