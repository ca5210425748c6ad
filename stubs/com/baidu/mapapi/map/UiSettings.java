// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.UiSettings): keeps the gesture settings.
package com.baidu.mapapi.map;

/**
 * Zoom gestures can only be switched through setAllGesturesEnabled in this stub; Baidu's
 * UiSettings also has setZoomGesturesEnabled.
 */
public final class UiSettings {
    private boolean rotate = true, overlooking = true, scroll = true, zoom = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotate;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlooking;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scroll = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scroll;
    }

    public boolean isZoomGesturesEnabled() {
        return zoom;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        rotate = overlooking = scroll = zoom = enabled;
    }
}
