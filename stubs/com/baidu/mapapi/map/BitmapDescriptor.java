// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.BitmapDescriptor): holds the icon bitmap and, when it came
// from a resource, that resource id.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The drawable resource this icon was made from, 0 otherwise. */
    public int getResourceId() {
        return resourceId;
    }
}
