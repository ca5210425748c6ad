// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.Projection): Web Mercator (256-pixel tiles) between screen
// pixels of the map view and coordinates, for the current centre and zoom.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class Projection {
    private final LatLng target;
    private final double world;
    private final int width, height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.world = 256 * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point p) {
        return new LatLng(lat(y(target.latitude) + (p.y - height / 2.0) / world), (x(target.longitude) + (p.x - width / 2.0) / world) * 360 - 180);
    }

    static double x(double lng) {
        return (lng + 180) / 360;
    }

    static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double lat(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    static LatLng center(LatLngBounds b) {
        return new LatLng(lat((y(b.northeast.latitude) + y(b.southwest.latitude)) / 2), (b.northeast.longitude + b.southwest.longitude) / 2);
    }

    /** The zoom at which the bounds just fill a width x height view. */
    static float fitZoom(LatLngBounds b, int width, int height) {
        double dx = Math.max(x(b.northeast.longitude) - x(b.southwest.longitude), 1e-12);
        double dy = Math.max(y(b.southwest.latitude) - y(b.northeast.latitude), 1e-12);
        return (float) (Math.min(Math.log(width / 256.0 / dx), Math.log(height / 256.0 / dy)) / Math.log(2));
    }
}
