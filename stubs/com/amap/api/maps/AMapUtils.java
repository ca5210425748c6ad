// Stand-in for AMap 3D map SDK (com.amap.api.maps.AMapUtils): great-circle distance (haversine) and hand-over
// of a navigation to the AMap app through its URI scheme.
package com.amap.api.maps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.NaviPara;

public final class AMapUtils {
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";

    private AMapUtils() {
    }

    /** Metres between two points on a sphere of radius 6371 km; 0 when either is null. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        if (a == null || b == null) return 0;
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return (float) (2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /** Opens navigation to the target in the AMap app; throws when that app is not installed. */
    public static void openAMapNavi(NaviPara para, Context context) throws AMapException {
        try {
            context.getPackageManager().getPackageInfo(AMAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AMapException(AMapException.AMAP_NOT_SUPPORT);
        }
        LatLng t = para.getTargetPoint();
        Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + context.getPackageName()
                + "&lat=" + t.latitude + "&lon=" + t.longitude + "&dev=0");
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(AMAP_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
