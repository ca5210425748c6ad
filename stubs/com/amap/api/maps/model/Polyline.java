// Stand-in for AMap 3D map SDK (com.amap.api.maps.model.Polyline): a line kept by its map.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies points and style from the options when made; setPoints copies its list too, and remove
 * drops this line from its map's polyline list.
 */
public final class Polyline {
    private final AMap map;
    private List<LatLng> points;
    private final float width;
    private final int color;
    private final List<Integer> colorValues;
    private final BitmapDescriptor customTexture;
    private boolean visible;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        colorValues = options.colorValues;
        customTexture = options.customTexture;
        visible = options.visible;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public List<Integer> getColorValues() {
        return colorValues;
    }

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        map.getPolylines().remove(this);
    }
}
