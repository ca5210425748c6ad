// Stand-in for the old AMap location API (com.amap.api.location.LocationManagerProxy), which no served
// location version has: there is no positioning here, so registered listeners get no fix until a test gives
// one with feedLocation.
package com.amap.api.location;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationManagerProxy {
    private static LocationManagerProxy instance;
    private final List<AMapLocationListener> listeners = new CopyOnWriteArrayList<>();

    private LocationManagerProxy() {
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) instance = new LocationManagerProxy();
        return instance;
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    /** Ends this proxy: its listeners are dropped and the next getInstance makes a new one. */
    public void destory() {
        listeners.clear();
        synchronized (LocationManagerProxy.class) {
            if (instance == this) instance = null;
        }
    }

    /** Hook for tests: gives this fix to every registered listener. */
    public static void feedLocation(AMapLocation location) {
        LocationManagerProxy p = instance;
        if (p != null) for (AMapLocationListener l : p.listeners) l.onLocationChanged(location);
    }
}
