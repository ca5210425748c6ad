// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.WinRound): the map view's rectangle in pixels.
package com.baidu.mapapi.map;

public final class WinRound {
    public int left, right, top, bottom;

    WinRound(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
