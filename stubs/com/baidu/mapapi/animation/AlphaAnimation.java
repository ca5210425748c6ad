// Stand-in for Baidu Map SDK (com.baidu.mapapi.animation.AlphaAnimation): a marker fade.
package com.baidu.mapapi.animation;

public class AlphaAnimation extends Animation {
    public AlphaAnimation(float... alphas) {
    }
}
