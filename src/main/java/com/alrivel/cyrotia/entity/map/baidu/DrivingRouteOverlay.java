/*
 * Draws one Baidu driving route as a polyline through the way points of every step, with a marker
 * at the start and one at the end. setData stores the route, and addToMap reads it. Each overlay
 * the map returns is kept in mOverlays, so removeFromMap takes them off and onMarkerClick can tell
 * this route's markers from others.
 */
package com.alrivel.cyrotia.entity.map.baidu;

import android.graphics.Color;

import com.alrivel.cyrotia.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度驾车路线覆盖物：路线上的点连成一条线，起点和终点各放一个标记。
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {

    /**
     * The map to draw on; addToMap does nothing when it is null.
     */
    private final BaiduMap mMap;
    /**
     * Nothing is drawn until addToMap runs after this is set.
     */
    private DrivingRouteLine mRouteLine;
    /**
     * Every line and marker this overlay put on the map, in the order added.
     */
    private final List<Overlay> mOverlays = new ArrayList<>();

    public DrivingRouteOverlay(BaiduMap map) {
        mMap = map;
    }

    public void setData(DrivingRouteLine routeLine) {
        mRouteLine = routeLine;
    }

    /** Draws the route, replacing what this overlay drew before; a route of fewer than two points draws nothing. */
    public void addToMap() {
        // Clears first, so calling twice does not stack duplicate lines.
        removeFromMap();
        if (mMap == null || mRouteLine == null) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        // Joins the way points step by step, so the line follows the route's order.
        for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
            points.addAll(step.getWayPoints());
        }
        // For example, a single point has no line and no distinct end, so nothing is drawn.
        if (points.size() < 2) {
            return;
        }
        mOverlays.add(mMap.addOverlay(new PolylineOptions().points(points).width(10).color(Color.rgb(0x16, 0x77, 0xFF))));
        // The first way point becomes the start marker.
        mOverlays.add(mMap.addOverlay(new MarkerOptions().position(points.get(0)).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked))));
        // The last way point becomes the end; with exactly two points, the markers sit at index 0
        // and index 1.
        mOverlays.add(mMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1)).title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked))));
    }

    public void removeFromMap() {
        for (Overlay overlay : mOverlays) {
            overlay.remove();
        }
        // Emptied so a later addToMap starts with no stale overlays.
        mOverlays.clear();
    }

    /** Clicks on the route's own markers are taken; all others are left to the map. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // True only for a marker this overlay added.
        return mOverlays.contains(marker);
    }
}
