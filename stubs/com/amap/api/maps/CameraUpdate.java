// Stand-in for AMap 3D map SDK (com.amap.api.maps.CameraUpdate): a change of camera, made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(AMap map, CameraPosition from);
    }

    private final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }

    CameraPosition apply(AMap map, CameraPosition from) {
        return change.apply(map, from);
    }
}
