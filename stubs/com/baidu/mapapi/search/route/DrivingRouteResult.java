// Stand-in for Baidu Map SDK (com.baidu.mapapi.search.route.DrivingRouteResult): the answer of a driving search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> routeLines = new ArrayList<>();

    public DrivingRouteResult(ERRORNO error) {
        super(error);
    }

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
