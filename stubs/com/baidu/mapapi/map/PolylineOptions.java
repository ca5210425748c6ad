// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.PolylineOptions): the points and style of a line.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int width = 5;
    private int color = 0xff000000;
    private boolean keepScale;
    private BitmapDescriptor customTexture;

    public PolylineOptions points(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /**
     * keepScale is stored but create never passes it on, so it changes nothing here, unlike the
     * SDK, where it sets whether the texture keeps its proportions.
     */
    public PolylineOptions keepScale(boolean keepScale) {
        this.keepScale = keepScale;
        return this;
    }

    public PolylineOptions customTexture(BitmapDescriptor texture) {
        customTexture = texture;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    @Override
    Overlay create() {
        return new Polyline(new ArrayList<>(points), width, color, customTexture);
    }
}
