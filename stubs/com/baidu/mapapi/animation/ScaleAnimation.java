// Stand-in for Baidu Map SDK (com.baidu.mapapi.animation.ScaleAnimation): a marker scale animation.
package com.baidu.mapapi.animation;

public class ScaleAnimation extends Animation {
    public ScaleAnimation(float... scales) {
    }
}
