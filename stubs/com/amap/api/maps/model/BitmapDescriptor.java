// Stand-in for AMap 3D map SDK (com.amap.api.maps.model.BitmapDescriptor): holds the icon bitmap and, when it
// came from a resource, that resource id.
package com.amap.api.maps.model;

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

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /** The drawable resource this icon was made from, 0 otherwise. */
    public int getResourceId() {
        return resourceId;
    }
}
