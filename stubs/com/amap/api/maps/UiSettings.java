// Stand-in for AMap 3D map SDK (com.amap.api.maps.UiSettings): keeps the gesture and control settings.
package com.amap.api.maps;

/**
 * Settings are only stored and read back here; unlike the SDK, this stub has no separate scroll or
 * zoom gesture setters, so only setAllGesturesEnabled changes those two.
 */
public final class UiSettings {
    private boolean rotateGestures = true, tiltGestures = true, scrollGestures = true, zoomGestures = true;
    private boolean scaleControls;
    private int zoomPosition = AMapOptions.ZOOM_POSITION_RIGHT_BUTTOM;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGestures;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        rotateGestures = tiltGestures = scrollGestures = zoomGestures = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControls;
    }

    public void setZoomPosition(int position) {
        zoomPosition = position;
    }

    public int getZoomPosition() {
        return zoomPosition;
    }

    /** No logo is drawn, so the margin changes nothing. */
    public void setLogoBottomMargin(int margin) {
    }
}
