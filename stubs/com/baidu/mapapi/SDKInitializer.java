// Stand-in for Baidu Map SDK (com.baidu.mapapi.SDKInitializer): keeps the privacy consent, key and coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy, initialized;
    private static String apiKey;
    private static CoordType coordType = CoordType.BD09LL;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static boolean isAgreePrivacy() {
        return agreePrivacy;
    }

    /** Takes effect only after privacy consent, as with the SDK. */
    public static void initialize(Context context) {
        initialized = agreePrivacy;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
