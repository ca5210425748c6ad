/*
 * Keeps track of the polylines and station markers a subclass adds to an AMap, so all of them can
 * be removed at once, and frames the camera on the route. A subclass sets mAMap, startPoint and
 * endPoint, then calls addPolyLine and addStationMarker. Anything added while mAMap is null is
 * dropped. zoomToSpan uses the bounds the subclass returns, and removeFromMap clears both lists so
 * the same overlay can draw again.
 */
package com.alrivel.cyrotia.entity.map;

import android.graphics.Color;

import com.alrivel.cyrotia.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德路线覆盖物的基类：记下加到地图上的线和站点标记，以便一起移除，并可把镜头移到路线范围。
 */
public abstract class RouteOverlay {
    /**
     * Must be set before adding; while it is null, the add methods and zoomToSpan do nothing.
     */
    protected AMap mAMap;
    /**
     * zoomToSpan needs both this and endPoint to be non-null before it asks for bounds.
     */
    protected LatLng startPoint;
    protected LatLng endPoint;
    /** Whether the station markers added from now on are shown. */
    protected boolean nodeIconVisible = true;
    /**
     * The objects returned by the map, kept so removeFromMap can take each one off.
     */
    private final List<Polyline> allPolyLines = new ArrayList<>();
    private final List<Marker> stationMarkers = new ArrayList<>();

    /** The area the camera shows in {@link #zoomToSpan()}. */
    protected abstract LatLngBounds getLatLngBounds();

    /**
     * The default line width; public and non-final, so a subclass can change it.
     */
    public float getRouteWidth() {
        return 18f;
    }

    protected int getDriveColor() {
        // Parsed from an RGB hex string, so the color is fully opaque.
        return Color.parseColor("#537EDC");
    }

    protected BitmapDescriptor getDriveBitmapDescriptor() {
        // Builds a fresh descriptor from the drawable on each call.
        return BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked);
    }

    protected void addPolyLine(PolylineOptions options) {
        if (options != null && mAMap != null) {
            // Keeps the Polyline the map returns, not the options, since only the former can be
            // removed.
            allPolyLines.add(mAMap.addPolyline(options));
        }
    }

    protected void addStationMarker(MarkerOptions options) {
        if (options != null && mAMap != null) {
            // Same rule as for polylines: a null options or map adds nothing.
            stationMarkers.add(mAMap.addMarker(options));
        }
    }

    /** Shows or hides the station markers, those already added and those to come. */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
        // Applies to markers that are already on the map.
        for (Marker marker : stationMarkers) {
            marker.setVisible(visible);
        }
    }

    /** Moves the camera so the route fits the map, with a 100 px margin. */
    public void zoomToSpan() {
        if (mAMap != null && startPoint != null && endPoint != null) {
            // Calls getLatLngBounds only after the null checks, so a subclass may assume the
            // points are set.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getLatLngBounds(), 100));
        }
    }

    public void removeFromMap() {
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        // Emptied after removal, so a second call does nothing and new adds start fresh.
        allPolyLines.clear();
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        // Clearing the list keeps the removed markers from being touched again by
        // setNodeIconVisibility.
        stationMarkers.clear();
    }
}
