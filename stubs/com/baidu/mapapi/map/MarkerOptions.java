// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.MarkerOptions): the settings a marker is added with.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private Bundle extraInfo;
    private boolean clickable = true;

    /**
     * A null position is simply stored in this stub, unlike the Baidu SDK, which throws
     * IllegalArgumentException.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * A null icon is simply stored in this stub, unlike the Baidu SDK, which throws
     * IllegalArgumentException.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    /** Where the icon sits on the point; nothing is drawn, so it changes nothing. */
    public MarkerOptions anchor(float x, float y) {
        return this;
    }

    public MarkerOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    @Override
    Overlay create() {
        Marker m = new Marker(position, icon, title, clickable);
        m.extraInfo = extraInfo;
        return m;
    }
}
