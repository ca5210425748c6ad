// Stand-in for AMap 3D map SDK (com.amap.api.maps.utils.overlay.MovingPointOverlay): moves a marker along
// points; with no frames to draw, a move ends at once on the last point.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    private final Marker marker;
    private final List<LatLng> points = new ArrayList<>();

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
    }

    /** The move takes no time here. */
    public void setTotalDuration(int seconds) {
    }

    public void startSmoothMove() {
        if (!points.isEmpty()) marker.setPosition(points.get(points.size() - 1));
    }

    public void destroy() {
        points.clear();
    }
}
