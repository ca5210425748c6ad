// Stand-in for Baidu Map SDK (com.baidu.mapapi.animation.Transformation): moves a marker through points.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {
    private final LatLng[] points;

    public Transformation(LatLng... points) {
        this.points = points;
    }

    /** Where the move ends; null when there are no points. */
    public LatLng getEnd() {
        return points.length == 0 ? null : points[points.length - 1];
    }
}
