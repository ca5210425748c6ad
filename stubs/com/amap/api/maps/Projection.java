// Stand-in for AMap 3D map SDK (com.amap.api.maps.Projection): Web Mercator (256-pixel tiles) between
// screen pixels of the map view and coordinates, for the current camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point p) {
        double world = 256 * Math.pow(2, camera.zoom);
        double x = x(camera.target.longitude) + (p.x - width / 2.0) / world;
        double y = y(camera.target.latitude) + (p.y - height / 2.0) / world;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height)), nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0)), farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /** x of a longitude on the world square, 0..1. */
    static double x(double lng) {
        return (lng + 180) / 360;
    }

    /** y of a latitude on the world square, 0 (north) .. 1 (south). */
    static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /** The camera that shows the bounds within a width x height view less padding, zoom in [3, 20]. */
    static CameraPosition fit(LatLngBounds b, int width, int height, int padding, CameraPosition from) {
        if (b.southwest == null) return from;
        double dx = x(b.northeast.longitude) - x(b.southwest.longitude);
        double dy = y(b.southwest.latitude) - y(b.northeast.latitude);
        double w = Math.max(1, width - 2 * padding), h = Math.max(1, height - 2 * padding);
        double zoom = Math.min(Math.log(w / 256 / Math.max(dx, 1e-12)), Math.log(h / 256 / Math.max(dy, 1e-12))) / Math.log(2);
        double cy = (y(b.northeast.latitude) + y(b.southwest.latitude)) / 2;
        LatLng center = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * cy)))),
                (b.northeast.longitude + b.southwest.longitude) / 2);
        return new CameraPosition(center, (float) Math.max(3, Math.min(20, zoom)), from.tilt, from.bearing);
    }
}
