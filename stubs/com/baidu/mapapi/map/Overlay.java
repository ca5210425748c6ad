// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.Overlay): what all overlays share.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    BaiduMap map;
    Bundle extraInfo;
    boolean visible = true;

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Whether the overlay has been taken off its map (by remove or clear). */
    public boolean isRemoved() {
        return map == null;
    }

    public void remove() {
        if (map != null) map.getOverlays().remove(this);
        map = null;
    }
}
