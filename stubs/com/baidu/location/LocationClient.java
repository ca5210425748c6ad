// Stand-in for Baidu Location SDK (com.baidu.location.LocationClient): there is no positioning here, so a
// started client reports no fix until a test gives one with feedLocation.
package com.baidu.location;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final List<LocationClient> started = new CopyOnWriteArrayList<>();
    private static boolean agreePrivacy;
    private static String key;

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public static boolean isAgreePrivacy() {
        return agreePrivacy;
    }

    public static void setKey(String key) {
        LocationClient.key = key;
    }

    public static String getKey() {
        return key;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (!started.contains(this)) started.add(this);
    }

    public void stop() {
        started.remove(this);
    }

    public boolean isStarted() {
        return started.contains(this);
    }

    /** Hook for tests: gives this fix to the listeners of every started client. */
    public static void feedLocation(BDLocation location) {
        for (LocationClient c : started) {
            for (BDAbstractLocationListener l : c.listeners) l.onReceiveLocation(location);
        }
    }
}
