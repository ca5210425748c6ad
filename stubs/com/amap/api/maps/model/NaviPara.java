// Stand-in for AMap 3D map SDK (com.amap.api.maps.model.NaviPara): target and style of a navigation request.
package com.amap.api.maps.model;

public class NaviPara {
    private LatLng targetPoint;

    public void setTargetPoint(LatLng targetPoint) {
        this.targetPoint = targetPoint;
    }

    public LatLng getTargetPoint() {
        return targetPoint;
    }
}
