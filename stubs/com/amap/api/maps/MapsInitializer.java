// Stand-in for AMap 3D map SDK (com.amap.api.maps.MapsInitializer): keeps the key and the privacy consent.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static String apiKey;
    private static boolean privacyShown, privacyContained, privacyAgreed;

    private MapsInitializer() {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** Whether the privacy text was shown, contained the map terms, and was agreed to. */
    public static boolean isPrivacyAccepted() {
        return privacyShown && privacyContained && privacyAgreed;
    }
}
