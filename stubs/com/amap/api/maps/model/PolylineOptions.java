// Stand-in for AMap 3D map SDK (com.amap.api.maps.model.PolylineOptions): the points and style of a line.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects points and style through chainable setters, starting at width 10, colour 0xff000000 and
 * transparency 1; colorValues keeps the caller's list itself.
 */
public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10f;
    int color = 0xff000000;
    float transparency = 1f;
    BitmapDescriptor customTexture;
    List<Integer> colorValues;
    boolean visible = true;

    public PolylineOptions add(LatLng... points) {
        Collections.addAll(this.points, points);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng p : points) this.points.add(p);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        customTexture = texture;
        return this;
    }

    /** One colour per segment. */
    public PolylineOptions colorValues(List<Integer> colors) {
        colorValues = colors;
        return this;
    }

    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public float getTransparency() {
        return transparency;
    }

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }

    public List<Integer> getColorValues() {
        return colorValues;
    }
}
