// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.Marker): a marker with position, icon, rotation, title and
// animation. With no frames to draw, an animation ends at once: a Transformation puts the marker on its
// last point, the others change nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private final boolean clickable;
    private float rotate;
    private Animation animation;
    private InfoWindow infoWindow;

    Marker(LatLng position, BitmapDescriptor icon, String title, boolean clickable) {
        this.position = position;
        this.icon = icon;
        this.title = title;
        this.clickable = clickable;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation instanceof Transformation && ((Transformation) animation).getEnd() != null) {
            position = ((Transformation) animation).getEnd();
        }
    }

    public void cancelAnimation() {
        animation = null;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        if (map != null) map.showInfoWindow(window);
    }

    public void hideInfoWindow() {
        if (isInfoWindowEnabled()) map.hideInfoWindow();
        infoWindow = null;
    }

    /** Whether this marker's info window is the one shown. */
    public boolean isInfoWindowEnabled() {
        return infoWindow != null && map != null && map.getInfoWindow() == infoWindow;
    }

    @Override
    public void remove() {
        hideInfoWindow();
        super.remove();
    }
}
