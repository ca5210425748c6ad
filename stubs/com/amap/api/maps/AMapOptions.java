// Stand-in for AMap 3D map SDK (com.amap.api.maps.AMapOptions): the zoom-control position constants.
package com.amap.api.maps;

public final class AMapOptions {
    public static final int ZOOM_POSITION_RIGHT_CENTER = 1;
    public static final int ZOOM_POSITION_RIGHT_BUTTOM = 2;
}
