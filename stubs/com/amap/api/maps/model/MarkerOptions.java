// Stand-in for AMap 3D map SDK (com.amap.api.maps.model.MarkerOptions): the settings a marker is added with.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;
    boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Where the icon sits on the point; nothing is drawn, so it changes nothing. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    /** Whether the icon lies flat on the map; nothing is drawn, so it changes nothing. */
    public MarkerOptions setFlat(boolean flat) {
        return this;
    }

    /** Markers are not dragged here, so it changes nothing. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
