// Stand-in for Baidu Map SDK (com.baidu.mapapi.map.MapStatusUpdate): a change of centre or zoom.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        void apply(BaiduMap map);
    }

    private final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }

    void apply(BaiduMap map) {
        change.apply(map);
    }
}
