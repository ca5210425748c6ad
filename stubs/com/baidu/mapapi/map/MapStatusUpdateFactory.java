// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.MapStatusUpdateFactory): status changes; zoom kept in [4, 21].
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(map -> {
            if (target != null) map.target = target;
        });
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(map -> map.zoom = clamp(zoom));
    }

    public static MapStatusUpdate zoomBy(float amount) {
        return new MapStatusUpdate(map -> map.zoom = clamp(map.zoom + amount));
    }

    /** Centres on the bounds at the zoom that fits them in the view. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate(map -> {
            if (bounds.southwest == null) return;
            map.target = Projection.center(bounds);
            map.zoom = clamp(Projection.fitZoom(bounds, map.width(), map.height()));
        });
    }

    private static float clamp(float zoom) {
        return Math.max(4, Math.min(21, zoom));
    }
}
