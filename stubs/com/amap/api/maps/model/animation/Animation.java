// Stand-in for AMap 3D map SDK (com.amap.api.maps.model.animation.Animation): duration and interpolator.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

/**
 * Holds a duration and an interpolator only; this class starts nothing.
 */
public abstract class Animation {
    private long duration;
    private Interpolator interpolator;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }
}
