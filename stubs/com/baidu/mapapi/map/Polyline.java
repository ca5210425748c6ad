// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.Polyline): a line on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int width, color;
    private final BitmapDescriptor texture;

    Polyline(List<LatLng> points, int width, int color, BitmapDescriptor texture) {
        this.points = points;
        this.width = width;
        this.color = color;
        this.texture = texture;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public BitmapDescriptor getTexture() {
        return texture;
    }
}
